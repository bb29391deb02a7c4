/*
 * Fetches the lease list through HomeApi, using the lss_api base and the "LSS" tag rather than
 * ess_api.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.login.MyLeaseBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class LeaseListModelImpl implements HomeContract.LeaseListModel {

    /**
     * Takes no arguments and no paging, and the result is a single MyLeaseBean.
     */
    @Override
    public Observable<MyLeaseBean> getLeaseList() {
        return RxService.createApi(HomeApi.class, "https://app.example/lss_api/", "LSS")
                .getLeaseList()
                .compose(RxUtil.handleRestfullResult());
    }
}
