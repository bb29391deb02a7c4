/*
 * Loads one service entry by id and shows it on the view, or shows the error instead.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class ServiceInfoPresenterImpl extends HomeContract.ServiceInfoPresenter{

    @Override
    public void onStart() {
    }

    @Override
    public void getServiceInfo(int service_id) {
        // The model emits one ServicesListBean.ListDataBean, a single list entry rather than the
        // full list bean, and it is passed to showContent as is.
        mRxManager.add(mModel.getServiceInfo(service_id).subscribe(new Action1<ServicesListBean.ListDataBean>() {
            @Override
            public void call(ServicesListBean.ListDataBean data) {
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
