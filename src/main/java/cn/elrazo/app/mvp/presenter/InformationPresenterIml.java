/*
 * Loads a page of the company list and hands it to the view, or hands the error over instead.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

/**
 * 企业获取
 */

public class InformationPresenterIml
        extends HomeContract.InformationPresenter {

    @Override
    public void onStart() {
    }

    /**
     * 获取企业列表
     *
     * @param filter_name
     * @param filter_params
     * @param page
     * @param page_size
     * @param select
     */
    @Override
    public void getInfoList(String filter_name, String filter_params, int page, int page_size, String select) {
        // Page numbers arrive as ints and become strings by concatenation before reaching the
        // model. For example, page 2 and page_size 20 become "2" and "20". The returned
        // subscription is kept by mRxManager.
        mRxManager.add(mModel.getInfoList(filter_name, filter_params, page + "", page_size + "", select).subscribe(new Action1<HomeInfomationBean>() {
            @Override
            public void call(HomeInfomationBean data) {
                mView.showInfoContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
