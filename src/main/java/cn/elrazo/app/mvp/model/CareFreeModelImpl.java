/*
 * Gathers four independent requests: a paged service list and a paged notice list scoped to a
 * booster, a paged information list, and the booster list. Each builds its own HomeApi on the
 * ess_api base with the "NO" tag. The methods share no state, so the caller decides their order
 * and whether to combine them.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import rx.Observable;

public class CareFreeModelImpl implements HomeContract.CareFreeModel {
    /**
     * The second argument to getServicesList is fixed to a constant here, so callers of this model
     * cannot set it. The booster_id is an int and the page arguments are strings.
     */
    @Override
    public Observable<ServicesListBean> getServiceList(int booster_id, String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getServicesList(booster_id,"",page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<NoticeBean> getNoticeList(String type, int booster_id, String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getNoticeList(type,booster_id,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }


    /**
     * Identical to InformationModelIml.getInfoList: all five strings go to getInformationList in
     * signature order.
     */
    @Override
    public Observable<HomeInfomationBean> getInfoList(String filter_name, String filter_params, String page, String page_size,String select) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getInformationList(filter_name,filter_params,page,page_size,select)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<List<BoosterBean>> getBoosterList() {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getBoosterList()
                .compose(RxUtil.handleRestfullResult());
    }
}
