/*
 * Covers registration: requesting an SMS code, submitting the registration, and loading the user's
 * profile. The first two send their request beans whole through a client created with "BSS", while
 * getUserInfo uses "ESS". Each result is the raw call composed with RxUtil.handleRestfullResult.
 * No state is kept between calls, so the caller decides their order.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.RegistBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 注册
 */
public class RegistModelImpl implements HomeContract.RegistModel {


    @Override
    public Observable<CommonResultBean> getSmsCode(SmsCodeBean codeBean) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/","BSS")
                .getSmsCode(codeBean)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<RegistResultBean> getRegist(RegistBean registBean) {

        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/","BSS")
                .getRegist(registBean)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<UserBean> getUserInfo() {
        // Takes no arguments, so the request carries no user identifier of its own and is the same
        // on every call.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/","ESS")
             .getUserInfo()
                .compose(RxUtil.handleRestfullResult());
    }


}
