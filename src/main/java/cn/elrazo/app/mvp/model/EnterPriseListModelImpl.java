/*
 * Loads a paged enterprise list filtered by city and type, plus two ConficBean option lists
 * fetched by a type string. The list request uses the "ESS" tag and both option requests use "NO",
 * all on the ess_api base.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriseListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class EnterPriseListModelImpl implements HomeContract.EnterpriseListModel {
    @Override
    public Observable<EnterpriseListBean> getEnterpriseList(String enterprise_city, String enterprise_type, String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .getEnterpiseListData(enterprise_city,enterprise_type,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * getCompanyClassify and getCityClassify send the same getConficList request. Only the type
     * string the caller passes decides which options come back, so the two methods are
     * interchangeable.
     */
    @Override
    public Observable<ConficBean> getCompanyClassify(String type) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<ConficBean> getCityClassify(String type) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }
}
