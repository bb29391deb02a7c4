/*
 * Adds a batch of staff to a company and searches that company's users. Both requests go through
 * HomeApi on the ess_api base with the "ESS" tag, and both yield a StaffListBean.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.AddStaffBean;
import com.meltavel.sc.basenetworkframe.bean.login.StaffListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class AddStaffModelImpl implements HomeContract.AddStaffModel {
    /**
     * The whole AddStaffBean is sent as one batch request for company_id, and the reply is typed
     * as a StaffListBean rather than a status for each entry.
     */
    @Override
    public Observable<StaffListBean> addStaffList(int company_id, AddStaffBean bean) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .addTeamBatch(company_id,bean)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * Search results are paged: key is sent with page and page_size after company_id.
     */
    @Override
    public Observable<StaffListBean> getSearchList(int company_id, String key, String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .getSearchUserList(company_id,key,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }
}
