/*
 * Backs an application form that requests an SMS code and submits the filled ApplysBean. Both
 * calls go through mModel, have their subscriptions added to mRxManager, and yield a
 * CommonResultBean routed to separate view callbacks, so the view knows which step answered. This
 * class does not enforce that the code is fetched before apply; that order is left to the caller.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class ApplyPresenterImpl  extends HomeContract.ApplyPresenter{
    @Override
    public void onStart() {

    }

    @Override
    public void apply(ApplysBean bean) {
        mRxManager.add(mModel.apply(bean)
                .subscribe(new Action1<CommonResultBean>() {
                    @Override
                    public void call(CommonResultBean data) {
                        mView.showApplyResult(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getSmsCode(SmsCodeBean codeBean) {
        mRxManager.add(mModel.getSmsCode(codeBean)
                .subscribe(new Action1<CommonResultBean>() {
                    @Override
                    public void call(CommonResultBean data) {
                        mView.showSmsContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
