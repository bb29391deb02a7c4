/*
 * Supplies a room list screen: a page of rooms of one type for a booster on a date, plus the
 * booster list. The two requests are independent; each adds its subscription to mRxManager and
 * reports to its own view callback, with shared error handling through showError.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import rx.functions.Action1;

public class CarefreeRoomPresenterImpl extends HomeContract.CareFreeRoomPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getRoomList(String room_type, int booster_id, String date, String page, String page_size) {
        mRxManager.add(mModel.getRoomList(room_type, booster_id, date, page, page_size)
                .subscribe(new Action1<BoardRoomBean>() {
                    @Override
                    public void call(BoardRoomBean data) {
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
    public void getBoosterList() {
        // The booster list result goes to the view's showListContent.
        mRxManager.add(mModel.getBoosterList()
                .subscribe(new Action1<List<BoosterBean>>() {
                    @Override
                    public void call(List<BoosterBean> data) {
                        mView.showListContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
