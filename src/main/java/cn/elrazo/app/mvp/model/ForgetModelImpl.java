/*
 * Resets a forgotten password and requests the reset SMS code, both with the "BSS" tag. The
 * password request targets the api/bbp base, while the code request goes to ess_api.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class ForgetModelImpl implements HomeContract.ForgetModel {

    /**
     * All four strings, including the new password and secret_code, are sent as given. The reply
     * is untyped and is emitted as a plain Object.
     */
    @Override
    public Observable<Object> getModifyPass(String username, String new_password, String tenant_id, String secret_code) {
        return RxService.createApi(HomeApi.class, "https://app.example/api/bbp/","BSS")
                .forgetPassword(username,new_password,tenant_id,secret_code)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<CommonResultBean> getSmsCode(SmsCodeBean codeBean) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","BSS")
                .getRestSmsCode(codeBean)
                .compose(RxUtil.handleRestfullResult());
    }
}
