/*
 * Fetches info for a single booster through HomeApi on the ess_api base with the "ESS" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class BoosterInfoModelImpl implements HomeContract.BoosterInfoModel {
    /**
     * Despite the method name, this calls getBoosterInfoList with one int id and emits a single
     * BoosterInfoBean.
     */
    @Override
    public Observable<BoosterInfoBean> getBoosterList(int boosterId) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getBoosterInfoList(boosterId)
                .compose(RxUtil.handleRestfullResult());
    }
}
