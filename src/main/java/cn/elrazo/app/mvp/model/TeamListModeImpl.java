/*
 * Requests one page of teams from HomeApi.getCompanyList through an "ESS" client built on each
 * call. It forwards filter_name, filter_params, page, page_size and select unchanged, in that
 * order. The result is composed with RxUtil.handleRestfullResult.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 团队列表
 */

public class TeamListModeImpl implements HomeContract.TeamListModel {

    @Override
    public Observable<MyTeamListBean> getCompanyList(String filter_name, String filter_params, String page, String page_size, String select) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/","ESS")
                .getCompanyList(filter_name,filter_params,page,page_size,select)
                .compose(RxUtil.handleRestfullResult());
    }
}
