/*
 * Loads the sign-up form configuration for an activity and submits an application, sending each
 * result or error to the view. Both requests register their subscriptions with mRxManager and are
 * independent of each other in this class.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import rx.functions.Action1;

public class SignUpPresenterImpl
        extends HomeContract.SignUpPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void getConfigList(int activity_id) {
        // The configuration is a List of SignUpBean for the given activity id, handed to
        // showConfigContent unchanged.
        mRxManager.add(mModel.getConfigList(activity_id).subscribe(new Action1<List<SignUpBean>>() {
            @Override
            public void call(List<SignUpBean> data) {
                mView.showConfigContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void apply(ApplysBean bean) {
        // The ApplysBean is sent as given. Its result reaches showApplyResult, which is separate
        // from the config callback.
        mRxManager.add(mModel.apply(bean).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showApplyResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
