/*
 * Fetches the policy detail for one enterprise id and shows it on the view, or shows the error
 * instead.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.PolicyDeatilBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class PolicyDetailPresenterImpl extends HomeContract.PolicyDetailPresenter{

    @Override
    public void onStart() {
    }

    @Override
    public void getPolicyDetail(int enterprise_id) {
        // Each call subscribes again and adds a new subscription to mRxManager. The error cast
        // expects an ApiException.
        mRxManager.add(mModel.getPolicyDetail(enterprise_id).subscribe(new Action1<PolicyDeatilBean>() {
            @Override
            public void call(PolicyDeatilBean data) {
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
