/*
 * Backs a policy list screen. One method loads a page of policies filtered by type and city, and
 * two methods load classification data for the filters. Each request is subscribed once and its
 * subscription is kept in mRxManager. Success goes to a view method and errors go to showError.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class PolicyListPresenterImpl extends HomeContract.PolicyListPresenter{

    @Override
    public void onStart() {
    }

    @Override
    public void getPolicyList(String policy_type ,String policy_city ,String page,String page_size) {
        // policy_type and policy_city are passed through as strings, and the loaded page goes to
        // showListContent.
        mRxManager.add(mModel.getPolicyList(policy_type, policy_city, page, page_size).subscribe(new Action1<PolicyBean>() {
            @Override
            public void call(PolicyBean data) {
                mView.showListContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getClassify(String type) {
        // getClassify and getCityClassify both send the same getCompanyClassify request with the
        // caller's type. Only the view callback differs, so the type value is the sole input that
        // tells the two requests apart.
        mRxManager.add(mModel.getCompanyClassify(type).subscribe(new Action1<ConficBean>() {
            @Override
            public void call(ConficBean data) {
                mView.showClassifyContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getCityClassify(String type) {
        mRxManager.add(mModel.getCompanyClassify(type).subscribe(new Action1<ConficBean>() {
            @Override
            public void call(ConficBean data) {
                mView.showCityContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
