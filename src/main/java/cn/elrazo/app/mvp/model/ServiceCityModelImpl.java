/*
 * Loads service cities for a given level through a HomeApi client built on each call with "ESS",
 * composing the result with RxUtil.handleRestfullResult.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ServiecCityBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 服务城市
 */
public class ServiceCityModelImpl implements HomeContract.ServiceCityModel {


    @Override
    public Observable<ServiecCityBean> getCity(int level, int pagersize) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/","ESS")
                .getCityList(level,pagersize+"")
                .compose(RxUtil.handleRestfullResult());
    }
}
