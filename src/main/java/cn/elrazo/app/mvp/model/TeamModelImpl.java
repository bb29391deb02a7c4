/*
 * Creates and edits teams. addTeam and modifyTeam each send a whole TeamBean and return a
 * TeamBean, and two further calls supply a classification list and a paged staff list. All four
 * create an "ESS" HomeApi client on each call and apply RxUtil.handleRestfullResult, keeping no
 * state between calls.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 团队创建/编辑
 */

public class TeamModelImpl implements HomeContract.TeamModel {

    @Override
    public Observable<TeamBean> addTeam(TeamBean bean) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .addTeam(bean)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<TeamBean> modifyTeam(TeamBean bean) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .modifyTeam(bean)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<ConficBean> getCompanyClassify(String type) {
        // Same request as getCompanyClassify in PolicyListModelImpl and ServiceModelImpl, except
        // that it passes "ESS" instead of "NO" to createApi.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getConficList(type)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<TeamStaffListBean> getStaffList(int company_id, String type, int page, int page_size) {
        // Converts page and page_size to strings the same way StaffModelImpl does, so page 1 with
        // size 20 is sent as "1" and "20".
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getTeamStaffList(company_id,type,page+"",page_size+"")
                .compose(RxUtil.handleRestfullResult());
    }
}
