/*
 * Lists a team's staff page by page and grants or revokes manager status for one member,
 * identified by company_id and open_id. Every call builds its own "ESS" HomeApi client and
 * composes RxUtil.handleRestfullResult. No list is held here, so nothing is refreshed after
 * setManager or cancelManager.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 员工列表
 */

public class StaffModelImpl implements HomeContract.StaffModel {
    @Override
    public Observable<TeamStaffListBean> getStaffList(int company_id, String type, int page, int page_size) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getTeamStaffList(company_id,type,page+"",page_size+"")
                .compose(RxUtil.handleRestfullResult());    }

    @Override
    public Observable<CommonResultBean> setManager(int company_id, String open_id) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .setManager(company_id,open_id)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<CommonResultBean> cancelManager(int company_id, String open_id) {
        // Mirrors setManager with the same two arguments; only the HomeApi method called differs.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .cancelManager(company_id,open_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
