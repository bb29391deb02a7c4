/*
 * Fetches the lease list with no arguments and shows either the list or the error on the view.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.login.MyLeaseBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

/**
 * 租用列表详情
 */

public class LeaseListPresenterImpl
        extends HomeContract.LeaseListPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void getLeaseList() {
        // The request takes no paging or filter values, so each call asks the model for the same
        // list. The subscription is kept by mRxManager.
        mRxManager.add(mModel.getLeaseList().subscribe(new Action1<MyLeaseBean>() {
            @Override
            public void call(MyLeaseBean data) {
                mView.showListContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
