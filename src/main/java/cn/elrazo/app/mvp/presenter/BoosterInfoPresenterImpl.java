/*
 * Loads the details of a single booster by its id and shows them, sending any failure to the
 * view's error display. The subscription is added to mRxManager instead of being stored here.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class BoosterInfoPresenterImpl extends HomeContract.BoosterInfoPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getBoosterList(int boosterId) {
        mRxManager.add(mModel.getBoosterList(boosterId)
                .subscribe(new Action1<BoosterInfoBean>() {
                    @Override
                    public void call(BoosterInfoBean data) {
                        mView.showListContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
