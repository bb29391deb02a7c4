/*
 * Requests a page of notices filtered by type and booster id and passes either the result or the
 * error to the view.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class NoticeListPresenterImpl extends HomeContract.NoticeListPresenter{

    @Override
    public void onStart() {
    }

    @Override
    public void getNoticeList(String type ,int booster_id ,String page ,String page_size) {
        // Arguments reach the model in the order received, with the page values kept as strings.
        // The whole NoticeBean is passed to showContent.
        mRxManager.add(mModel.getNoticeList(type ,booster_id ,page ,page_size).subscribe(new Action1<NoticeBean>() {
            @Override
            public void call(NoticeBean data) {
                mView.showContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
