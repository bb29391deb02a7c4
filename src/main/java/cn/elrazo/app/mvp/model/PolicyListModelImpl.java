/*
 * Supplies one page of policies filtered by type and city, plus the classification lists used to
 * choose those filters. Every method creates its own HomeApi client when called and keeps no
 * state. Every result passes through RxUtil.handleRestfullResult before reaching the caller.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 政策列表
 */

public class PolicyListModelImpl implements HomeContract.PolicyListModel {
    @Override
    public Observable<PolicyBean> getPolicyList(String policy_type, String policy_city, String page, String page_size) {
        // Unlike the two classification calls below, this one passes "ESS" rather than "NO" to
        // createApi. The four filter and paging strings go to getEnterpiseList in the same order.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getEnterpiseList(policy_type,policy_city,page,page_size )
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<ConficBean> getCompanyClassify(String type) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "NO")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * The body is identical to getCompanyClassify, so whether a company or a city list comes back
     * depends only on the type string the caller supplies.
     */
    @Override
    public Observable<ConficBean> getCityClassify(String type) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "NO")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }
}
