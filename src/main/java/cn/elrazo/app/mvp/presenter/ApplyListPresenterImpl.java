/*
 * Loads data for the apply-list screen: the company classification options and a paged list of
 * applications. Each method subscribes to one model request, registers the subscription with
 * mRxManager and routes the result to its own view callback. The two requests are independent, so
 * they can be issued in any order and their replies arrive separately.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class ApplyListPresenterImpl extends HomeContract.ApplyListPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getCompanyClassify(String type) {
        mRxManager.add(mModel.getCompanyClassify(type)
                .subscribe(new Action1<ConficBean>() {
                    @Override
                    public void call(ConficBean data) {
                        mView.showCompanyContent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }

    @Override
    public void getApplyList(String status, String page, String page_size, String type) {
        mRxManager.add(mModel.getApplyList(status, page, page_size, type)
                .subscribe(new Action1<MyOrderBean>() {
                    @Override
                    public void call(MyOrderBean data) {
                        mView.showList(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError((ApiException) e);
                    }
                }));
    }
}
