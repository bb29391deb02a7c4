/*
 * Handles activity sign-up: fetching a list of SignUpBean for an activity_id and posting an
 * ApplysBean. Both calls use a fresh HomeApi client created with "ESS" and compose
 * RxUtil.handleRestfullResult. Neither keeps state, so the caller carries any data between them.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import rx.Observable;

/**
 * 报名
 */

public class SignUpModelImpl implements HomeContract.SignUpModel {
    @Override
    public Observable<List<SignUpBean>> getConfigList(int activity_id) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getSignUpList(activity_id)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * Posts the whole bean through postApplys and returns a CommonResultBean rather than echoing
     * the application back.
     */
    @Override
    public Observable<CommonResultBean> apply(ApplysBean bean) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .postApplys(bean)
                .compose(RxUtil.handleRestfullResult());
    }
}
