/*
 * Fetches a paged, filtered information list through HomeApi on the ess_api base with the "NO"
 * tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class InformationModelIml implements HomeContract.InformationModel {
    /**
     * The five strings go to getInformationList in signature order, and
     * CareFreeModelImpl.getInfoList makes the identical request.
     */
    @Override
    public Observable<HomeInfomationBean> getInfoList(String filter_name, String filter_params, String page, String page_size,String select) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getInformationList(filter_name,filter_params,page,page_size,select)
                .compose(RxUtil.handleRestfullResult());
    }
}
