/*
 * Loads policy detail through HomeApi.getPolicyDetail, keyed by the int the caller passes as
 * enterprise_id. A new client is created on every call with the "ESS" argument, and the stream is
 * composed with RxUtil.handleRestfullResult before it is returned.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyDeatilBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 政策详情
 */

public class PolicyDetialModelImpl implements HomeContract.PolicyDetailListModel {
    @Override
    public Observable<PolicyDeatilBean> getPolicyDetail(int enterprise_id) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getPolicyDetail(enterprise_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
