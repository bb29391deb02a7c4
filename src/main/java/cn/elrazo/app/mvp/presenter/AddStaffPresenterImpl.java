/*
 * Drives staff handling for a company: adding staff and searching its staff by keyword. Both
 * methods send their request through mModel, register the subscription with mRxManager, and
 * deliver a StaffListBean to a different view callback, while failures from either go to the same
 * showError.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.AddStaffBean;
import com.meltavel.sc.basenetworkframe.bean.login.StaffListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class AddStaffPresenterImpl extends HomeContract.AddStaffPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void addStaffList(int company_id, AddStaffBean bean) {
        mRxManager.add(mModel.addStaffList(company_id,bean)
                .subscribe(new Action1<StaffListBean>() {
                    @Override
                    public void call(StaffListBean data) {
                        mView.showResult(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getSearchList(int company_id, String key, String page, String page_size) {
        mRxManager.add(mModel.getSearchList(company_id, key, page, page_size)
                .subscribe(new Action1<StaffListBean>() {
                    @Override
                    public void call(StaffListBean data) {
                        mView.showSearchResult(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
