/*
 * Supplies the activity list to the HomeContract layer as an RxJava Observable, one page at a
 * time, filtered by activity status.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class ActivityListModelImpl implements HomeContract.ActivityListModel {
    /**
     * All three arguments are strings passed on unchanged, so no parsing or range check on page or
     * page_size happens here.
     */
    @Override
    public Observable<ActivityBean> getActivityList(String activity_status, String page, String page_size) {
        return RxService.createApi(HomeApi.class,"https://app.example/ess_api/","ESS")
                .getActivityList(activity_status,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }
}
