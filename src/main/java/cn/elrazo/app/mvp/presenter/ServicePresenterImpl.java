/*
 * Backs the service screen with three independent requests: a paged service list filtered by
 * booster id and type, the company classification for a type, and the booster list. Each call
 * subscribes once and hands the subscription to mRxManager. Success goes to that call's own view
 * method and any error goes to showError.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import rx.functions.Action1;

/**
 * 服务
 */

public class ServicePresenterImpl
        extends HomeContract.ServicePresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void getServiceList(int booster_id ,String type ,String page,String page_size) {
        // booster_id stays an int while page and page_size are strings, matching the model method.
        // The list goes to showList.
        mRxManager.add(mModel.getServiceList(booster_id, type, page, page_size).subscribe(new Action1<ServicesListBean>() {
            @Override
            public void call(ServicesListBean data) {
                mView.showList(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getCompanyClassify(String type) {
        // The type string alone selects the classification, and the ConficBean goes to
        // showCompanyContent.
        mRxManager.add(mModel.getCompanyClassify(type).subscribe(new Action1<ConficBean>() {
            @Override
            public void call(ConficBean data) {
                mView.showCompanyContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getBoosterList() {
        // The booster list arrives as a plain List of BoosterBean, and an empty list is passed on
        // as it is.
        mRxManager.add(mModel.getBoosterList().subscribe(new Action1<List<BoosterBean>>() {
            @Override
            public void call(List<BoosterBean> data) {
                mView.showContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }


}
