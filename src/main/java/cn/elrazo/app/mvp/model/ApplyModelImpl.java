/*
 * Submits an application and requests an SMS code. Both are sent as request beans through HomeApi
 * on the ess_api base with the "ESS" tag, and both are answered with a CommonResultBean.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class ApplyModelImpl implements HomeContract.ApplyModel {
    /**
     * The ApplysBean is sent whole through postApplys. BoardRoomDetailModelImpl.apply makes the
     * identical call, so a change to how applications are posted belongs in both.
     */
    @Override
    public Observable<CommonResultBean> apply(ApplysBean bean) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .postApplys(bean)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<CommonResultBean> getSmsCode(SmsCodeBean codeBean) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getSmsCode(codeBean)
                .compose(RxUtil.handleRestfullResult());
    }
}
