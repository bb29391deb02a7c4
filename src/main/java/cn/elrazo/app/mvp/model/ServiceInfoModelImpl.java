/*
 * Fetches a single service's details by service_id through a HomeApi client created on each call
 * with "NO". It composes the result with RxUtil.handleRestfullResult into a
 * ServicesListBean.ListDataBean, the item type nested in ServicesListBean.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 服务详情
 */

public class ServiceInfoModelImpl implements HomeContract.ServiceInfoModel {
    @Override
    public Observable<ServicesListBean.ListDataBean> getServiceInfo(int service_id) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "NO")
                .getServicesInfo(service_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
