/*
 * Manages a company's staff: loading a paged staff list, and granting or removing the manager role
 * for one member identified by open_id. Each method runs one model request and keeps the
 * subscription in mRxManager. Success goes to the view and errors go to showError.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

/**
 * 员工列表相关：逻辑处理
 */

public class StaffPresenterImpl extends HomeContract.StaffPresenter {

    @Override
    public void onStart() {
    }

    /**
     * 获取员工列表
     *
     * @param company_id
     * @param page
     * @param page_size
     */
    @Override
    public void getStaffList(final int company_id, String type, int page, int page_size,final String tag) {
        // page and page_size stay ints here. The tag is not sent to the model; it is returned with
        // the list so the view can match the reply to its request.
        mRxManager.add(mModel.getStaffList(company_id, type, page, page_size).subscribe(new Action1<TeamStaffListBean>() {
            @Override
            public void call(TeamStaffListBean data) {
                mView.showStaffList(data, tag);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void setManager(int company_id, String open_id) {
        mRxManager.add(mModel.setManager(company_id, open_id).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                // setManager and cancelManager both report through showManager, so the view gets
                // the same callback whether the role was granted or removed.
                mView.showManager(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void cancelManager(int company_id, String open_id) {
        // Takes the same company id and open_id pair as setManager.
        mRxManager.add(mModel.cancelManager(company_id, open_id).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showManager(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
