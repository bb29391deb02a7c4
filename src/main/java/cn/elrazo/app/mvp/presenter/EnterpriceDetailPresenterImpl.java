/*
 * Loads one enterprise's detail by enterprise_id and shows it through showContent, or passes the
 * failure to showError. The model call's subscription goes to mRxManager, and each
 * getEnterpriseDetail call creates a new subscription with its own reply.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.EnterpriceDetailBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class EnterpriceDetailPresenterImpl  extends HomeContract.EnterpriseDetailPresenter{
    @Override
    public void onStart() {

    }

    @Override
    public void getEnterpriseDetail(int enterprise_id) {
        mRxManager.add(mModel.getEnterpriseDetail(enterprise_id)
                .subscribe(new Action1<EnterpriceDetailBean>() {
                    @Override
                    public void call(EnterpriceDetailBean data) {
                        mView.showContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
