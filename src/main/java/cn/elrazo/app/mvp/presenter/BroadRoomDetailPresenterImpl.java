/*
 * Backs a room detail screen: it loads the detail for one room configuration on a given date and
 * submits an application. Both requests go through mModel with their subscriptions held by
 * mRxManager, and each success goes to its own view callback.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class BroadRoomDetailPresenterImpl extends HomeContract.BoardRoomDetailPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getRoomDetail(int configs_id, String date) {
        mRxManager.add(mModel.getRoomDetail(configs_id, date)
                .subscribe(new Action1<BoardRoomDetailBean>() {
                    @Override
                    public void call(BoardRoomDetailBean data) {
                        mView.showRoomResult(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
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
}
