/*
 * Requests one company's details by id and passes either the loaded bean or the failure to the
 * view, registering the subscription with mRxManager.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.InfoDetailBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class InfoDetailsPresenterImpl
        extends HomeContract.InfomationPresenter {

    @Override
    public void onStart() {
    }

    /**
     * 获取企业详情
     * @param company_id
     */
    @Override
    public void getInfoDetails(int company_id) {
        // Each bean the model emits is shown, and no completion handler is supplied.
        mRxManager.add(mModel.getInfoDetails(company_id).subscribe(new Action1<InfoDetailBean>() {
            @Override
            public void call(InfoDetailBean data) {
                mView.showResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The cast requires that every error from this request is an ApiException.
                mView.showError((ApiException) throwable);
            }
        }));
    }
}
