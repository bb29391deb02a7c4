/*
 * Fetches enterprise data in one unpaged request through HomeApi on the ess_api base with the
 * "ESS" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.EnterPriseBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class EnterPriceModelImpl implements HomeContract.EnterPriseModel {
    /**
     * The method name says lease list, but it calls getEnterPriseData and emits an EnterPriseBean.
     */
    @Override
    public Observable<EnterPriseBean> getLeaseList() {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .getEnterPriseData()
                .compose(RxUtil.handleRestfullResult());
    }
}
