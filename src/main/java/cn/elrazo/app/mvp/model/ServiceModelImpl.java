/*
 * Provides the data for listing services: a paged, filtered service list, a classification list
 * for the filter, and the booster list. All three build a HomeApi client with "NO" on each call.
 * They pass the response through RxUtil.handleRestfullResult and share no state, so no call order
 * is required.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import rx.Observable;

/**
 * 服务列表
 */

public class ServiceModelImpl implements HomeContract.ServiceModel {

    @Override
    public Observable<ServicesListBean> getServiceList(int booster_id,String type, String page, String page_size) {
        // booster_id is the only int filter here; type, page and page_size are forwarded as
        // strings the caller has already formatted.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "NO")
                .getServicesList(booster_id,type,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<ConficBean> getCompanyClassify(String type) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "NO")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<List<BoosterBean>> getBoosterList() {
        // Takes no arguments, so the request is the same on every call.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "NO")
                .getBoosterList()
                .compose(RxUtil.handleRestfullResult());
    }
}
