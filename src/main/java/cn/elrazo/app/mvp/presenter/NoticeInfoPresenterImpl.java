/*
 * Loads one notice entry by service id and shows it on the view, or shows the error instead.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class NoticeInfoPresenterImpl extends HomeContract.NoticeInfoPresenter{

    @Override
    public void onStart() {
    }

    @Override
    public void getNoticeInfo(int service_id) {
        // The model emits a single NoticeBean.ListDataBean entry rather than a whole NoticeBean,
        // and that entry goes straight to showContent.
        mRxManager.add(mModel.getNoticeInfo(service_id).subscribe(new Action1<NoticeBean.ListDataBean>() {
            @Override
            public void call(NoticeBean.ListDataBean data) {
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
