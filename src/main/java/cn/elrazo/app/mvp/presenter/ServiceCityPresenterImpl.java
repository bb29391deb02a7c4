/*
 * Loads the service cities for a given level and page size and forwards either the result or the
 * error to the view.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ServiecCityBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

/**
 * 服务城市
 */

public class ServiceCityPresenterImpl
        extends HomeContract.ServiceCityPresenter {

    @Override
    public void onStart() {
    }

    /**
     * 获取城市
     *
     * @param level
     * @param pagersize
     */
    @Override
    public void getCity(int level, int pagersize) {
        // Both ints reach the model unchanged, unlike the string page values used by several other
        // presenters. The ServiecCityBean goes to showContent.
        mRxManager.add(mModel.getCity(level, pagersize).subscribe(new Action1<ServiecCityBean>() {
            @Override
            public void call(ServiecCityBean data) {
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
