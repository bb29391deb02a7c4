/*
 * Requests the enterprise lease list, which takes no parameters, and passes the EnterPriseBean to
 * showContent or the error to showError. The subscription is registered with mRxManager rather
 * than kept by this class.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.EnterPriseBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class EnterPricePresenterImpl extends HomeContract.EnterPrisePresenter {
    /**
     * Start-up does nothing; loading waits for getLeaseList.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void getLeaseList() {
        mRxManager.add(mModel.getLeaseList()
                .subscribe(new Action1<EnterPriseBean>() {
                    @Override
                    public void call(EnterPriseBean data) {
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
