/*
 * Sends the current and the new password to the model and passes either the untyped reply or the
 * error to the view.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class ModifyPasswordPresenterImpl
        extends HomeContract.ModifyPassWordPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void getModifyPass(String password ,String new_password) {
        // The reply is typed as Object, so the view gets whatever the model emits with no
        // conversion here.
        mRxManager.add(mModel.getModifyPass(password ,new_password).subscribe(new Action1<Object>() {
            @Override
            public void call(Object data) {
                mView.showListContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
