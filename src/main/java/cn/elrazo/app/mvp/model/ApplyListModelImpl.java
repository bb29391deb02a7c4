/*
 * Loads classification options by type and a paged application list. Both requests go through
 * HomeApi on the ess_api base with the "ESS" tag and pass through RxUtil.handleRestfullResult().
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class ApplyListModelImpl implements HomeContract.ApplyListModel {


    /**
     * The type string selects which ConficBean list comes back. EnterPriseListModelImpl makes the
     * same getConficList call, but with the "NO" tag.
     */
    @Override
    public Observable<ConficBean> getCompanyClassify(String type) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<MyOrderBean> getApplyList(String status, String page, String page_size, String type) {
        // Status, page and page_size are passed first, then type.
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getApplyList(status,page,page_size,type)
                .compose(RxUtil.handleRestfullResult());
    }
}
