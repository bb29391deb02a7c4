/*
 * Fetches a paged home list through HomeApi on the ess_api base with the "NO" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class HomeModelImpl implements HomeContract.HomeModel {
    /**
     * The signature matches InformationModelIml.getInfoList, but the request goes to getHomeList
     * and yields a HomeBean.
     */
    @Override
    public Observable<HomeBean> getHomeList(String filter_name, String filter_params, String page, String page_size, String select) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "NO")
                .getHomeList(filter_params,page,page_size,select)
                .compose(RxUtil.handleRestfullResult());
    }

}
