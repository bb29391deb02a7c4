/*
 * Drives an enterprise listing: a paged, filtered list of enterprises plus two classification
 * lookups. All three methods go through mModel, add their subscriptions to mRxManager and share
 * showError for failures.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriseListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class EnterpriceListPresenterImpl extends HomeContract.EnterpriseListPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getEnterpriseList(String enterprise_city,String enterprise_type, String page, String page_size) {
        mRxManager.add(mModel.getEnterpriseList(enterprise_city, enterprise_type, page, page_size)
                .subscribe(new Action1<EnterpriseListBean>() {
                    @Override
                    public void call(EnterpriseListBean data) {
                        mView.showListContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getClassify(String type) {
        mRxManager.add(mModel.getCompanyClassify(type)
                .subscribe(new Action1<ConficBean>() {
                    @Override
                    public void call(ConficBean data) {
                        mView.showClassifyContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getCityClassify(String type) {
        mRxManager.add(mModel.getCompanyClassify(type)
                .subscribe(new Action1<ConficBean>() {
                    @Override
                    public void call(ConficBean data) {
                        mView.showCityContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
