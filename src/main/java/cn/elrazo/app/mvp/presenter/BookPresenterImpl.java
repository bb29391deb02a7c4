/*
 * Feeds the booking list screen with two independent requests: the list of boosters and a page of
 * bookings for one booster on one date. Each result type has its own view callback, and both share
 * showError for failures.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.BookBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import java.util.List;

import rx.functions.Action1;

public class BookPresenterImpl extends HomeContract.BookListPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getBoosterList() {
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

    @Override
    public void getBookList(String booster_id, String date, String page, String page_size) {
        // booster_id, date and paging are passed as given.
        mRxManager.add(mModel.getBookList(booster_id, date, page, page_size)
                .subscribe(new Action1<BookBean>() {
                    @Override
                    public void call(BookBean data) {
                        mView.showRoomResult(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
