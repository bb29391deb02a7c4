/*
 * Fetches one enterprise's detail by enterprise_id through HomeApi on the ess_api base with the
 * "ESS" tag, returning an Observable of EnterpriceDetailBean.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriceDetailBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class EnterpriceDetailModelImpl implements HomeContract.EnterpriseDetailModel {
    /**
     * There is no id check here, so zero or negative values are sent unchanged.
     */
    @Override
    public Observable<EnterpriceDetailBean> getEnterpriseDetail(int enterprise_id) {
        return RxService.createApi(HomeApi.class,"https://app.example/ess_api/","ESS")
                .getEnterPriseDetail(enterprise_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
