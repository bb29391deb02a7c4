/*
 * Handles sign-up: requesting an SMS code, submitting the registration and loading user info. Each
 * method makes one model call and registers its subscription with mRxManager. Success goes to that
 * method's own view callback and errors go to showError. The class holds no state and does not
 * enforce any order among the three calls, so any sequence must come from the caller.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.RegistBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class RegistPresenterImpl
        extends HomeContract.RegistPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void getSmsCode(SmsCodeBean codeBean) {
        // The whole SmsCodeBean goes to the model unchanged, and the reply is shown through
        // showSmsContent.
        mRxManager.add(mModel.getSmsCode(codeBean).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showSmsContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getRegist(RegistBean registBean) {
        // The RegistBean is passed as the caller built it, and no field is checked here.
        mRxManager.add(mModel.getRegist(registBean).subscribe(new Action1<RegistResultBean>() {
            @Override
            public void call(RegistResultBean data) {
                mView.showRegistContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getUserInfo() {
        // No user id or other argument is passed from this presenter.
        mRxManager.add(mModel.getUserInfo().subscribe(new Action1<UserBean>() {
            @Override
            public void call(UserBean data) {
                mView.showUserInfoContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
