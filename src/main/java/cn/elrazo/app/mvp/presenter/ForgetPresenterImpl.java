/*
 * Handles password recovery: requesting an SMS code and submitting a new password with a secret
 * code. Each call goes through mModel, registers its subscription with mRxManager and reports to
 * its own view method, with failures going to showError. The two requests are not chained here, so
 * the view decides when to submit the password change.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class ForgetPresenterImpl  extends HomeContract.ForgetPresenter{
    @Override
    public void onStart() {

    }

    @Override
    public void getModifyPass(String username, String new_password, String tenant_id, String secret_code) {
        mRxManager.add(mModel.getModifyPass(username, new_password, tenant_id, secret_code)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object data) {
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
