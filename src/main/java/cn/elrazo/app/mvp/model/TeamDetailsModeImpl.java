/*
 * Supplies a team's data by company_id: the team record, a short staff list, and a request to exit
 * the team. Each method makes its own "ESS" HomeApi client per call and composes
 * RxUtil.handleRestfullResult. No state is shared between the three.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamDetailsBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 团队详情
 */

public class TeamDetailsModeImpl implements HomeContract.TeamDetailsModel {
    @Override
    public Observable<TeamDetailsBean> getTeamDetails(int company_id) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getTeamDetails(company_id)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<TeamStaffListBean> getStaffList(int company_id, String type) {
        // The page and size positions are fixed to "0" and "2", where StaffModelImpl passes the
        // caller's page and page_size. The caller therefore cannot page here, and every call sends
        // the same values.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getTeamStaffList(company_id,type,"0","2")
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<CommonResultBean> getExitTeam(int company_id) {
        // Only company_id is sent; the member who leaves is not among this method's arguments.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getExitTeam(company_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
