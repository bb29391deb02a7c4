/*
 * Fetches the full list of boosters on each getBoosterList call and hands it to the view, or
 * passes the error to showError. Nothing is cached here; calling again subscribes to a fresh model
 * request and adds another subscription to mRxManager.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import rx.functions.Action1;

public class BoosterListPresenterImpl extends HomeContract.BoosterListPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getBoosterList() {
        mRxManager.add(mModel.getBoosterList()
                .subscribe(new Action1<List<BoosterBean>>() {
                    @Override
                    public void call(List<BoosterBean> data) {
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
