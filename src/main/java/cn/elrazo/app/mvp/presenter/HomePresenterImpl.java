/*
 * Fetches the home article list through the model and sends either the result or the error to the
 * view. Each call registers one RxJava subscription with mRxManager, and the outcome comes back
 * through one of the two callbacks.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class HomePresenterImpl
        extends HomeContract.HomePresenter {

    @Override
    public void onStart() {
    }

    /**
     * 获取文章列表
     *
     * @param filter_name
     * @param filter_params
     * @param page
     * @param page_size
     * @param select
     */
    @Override
    public void getHomeList(String filter_name, String filter_params, String page, String page_size, String select,final String tag) {
        // The five paging and filter strings go to the model as given. The tag is never sent to
        // the model; it is handed back unchanged with the data, so the caller can match the reply
        // to its request.
        mRxManager.add(mModel.getHomeList(filter_name, filter_params, page, page_size, select).subscribe(new Action1<HomeBean>() {
            @Override
            public void call(HomeBean data) {
                mView.showResult(data,tag);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
