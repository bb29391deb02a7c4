/*
 * Serves the booking detail screen: it loads one application by apply_id and can cancel it. Each
 * call subscribes to the matching model request, keeps the subscription in mRxManager and sends
 * the reply to its own view method, while any error is handed to showError after a cast to
 * ApiException.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class BookDetailPresenterImpl extends HomeContract.BookDetailPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getBookDetail(int apply_id) {
        mRxManager.add(mModel.getBookDetail(apply_id)
                .subscribe(new Action1<ApplysBean>() {
                    @Override
                    public void call(ApplysBean data) {
                        mView.showContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void cancelApply(int apply_id) {
        mRxManager.add(mModel.cancelApply(apply_id)
                .subscribe(new Action1<CommonResultBean>() {
                    @Override
                    public void call(CommonResultBean data) {
                        mView.showCancleContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

}
