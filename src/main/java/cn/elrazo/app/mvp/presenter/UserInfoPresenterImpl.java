/*
 * Backs the user profile screen with three independent requests: saving an edited UserBean,
 * fetching a JsImageBean, and uploading multipart parts to a caller-supplied URL. Each request
 * subscribes to the model's Observable and registers the subscription with mRxManager. It then
 * forwards the result to its own view method, or sends the error, cast to ApiException, to
 * showError. The presenter holds no state between these calls, so any order among them is left to
 * the view.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.JsImageBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import okhttp3.MultipartBody;

import rx.functions.Action1;

public class UserInfoPresenterImpl extends HomeContract.UserInfoPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void updateUserInfo(UserBean bean) {
        // The update reply is a CommonResultBean rather than the updated UserBean, so the view
        // learns only the outcome.
        mRxManager.add(mModel.updateUser(bean).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getAliyun() {
        mRxManager.add(mModel.getAliyun().subscribe(new Action1<JsImageBean>() {
            @Override
            public void call(JsImageBean data) {
                mView.showAlYunContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    /**
     * partList and url go to the model unchanged; the caller, not this presenter, chooses the
     * upload target.
     */
    @Override
    public void getPhotoUrl(List<MultipartBody.Part> partList, String url) {
        // The upload result is untyped, so showPhotoContent receives the raw Object and must
        // interpret it itself.
        mRxManager.add(mModel.getPhotoUrl(partList,url).subscribe(new Action1<Object>() {
            @Override
            public void call(Object data) {
                mView.showPhotoContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
