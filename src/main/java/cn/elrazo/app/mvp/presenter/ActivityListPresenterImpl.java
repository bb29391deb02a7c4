/*
 * Asks the model for one page of activities filtered by status and pushes the reply, or the
 * failure, to the view. The request starts only when getActivityList is called, and its
 * subscription is handed to mRxManager rather than kept by this class.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class ActivityListPresenterImpl extends HomeContract.ActivityListPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getActivityList(String activity_status, String page, String page_size) {
        mRxManager.add(mModel.getActivityList(activity_status,page, page_size)
                .subscribe(new Action1<ActivityBean>() {
                    @Override
                    public void call(ActivityBean data) {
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
