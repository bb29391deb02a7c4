/*
 * Collects data for one screen from four independent requests: services and notices for a booster,
 * a filtered information list, and the list of boosters. Every method subscribes to one model
 * call, registers the subscription with mRxManager, and routes the reply to a view method of its
 * own, so the screen can fill its sections in any order as replies come. All four share one
 * failure path, handing the throwable to showError as an ApiException.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import rx.functions.Action1;

public class CareFreePresenterImpl extends HomeContract.CareFreePresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getServiceList(int booster_id, String page, String page_size) {
        mRxManager.add(mModel.getServiceList(booster_id, page, page_size)
                .subscribe(new Action1<ServicesListBean>() {
                    @Override
                    public void call(ServicesListBean data) {
                        mView.showList(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getNoticeList(String type, int booster_id, String page, String page_size) {
        mRxManager.add(mModel.getNoticeList(type, booster_id, page, page_size)
                .subscribe(new Action1<NoticeBean>() {
                    @Override
                    public void call(NoticeBean data) {
                        mView.showContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getInfoList(String filter_name, String filter_params, int page, int page_size, String select) {
        mRxManager.add(mModel.getInfoList(filter_name, filter_params, page + "", page_size + "", select)
                .subscribe(new Action1<HomeInfomationBean>() {
                    @Override
                    public void call(HomeInfomationBean data) {
                        mView.showInfoContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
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
