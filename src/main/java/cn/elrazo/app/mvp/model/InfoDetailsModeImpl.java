/*
 * Fetches information details by company_id and picks the request tag from the current login
 * state.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.InfoDetailBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class InfoDetailsModeImpl implements HomeContract.InfomationDetailsModel {
    /**
     * isLogin() is read when this method runs, not when the Observable is subscribed. Logged in
     * selects "ESS" and logged out selects "NO", so an Observable built before logging in keeps
     * the "NO" request.
     */
    @Override
    public Observable<InfoDetailBean> getInfoDetails(int company_id) {
        return LoginManager.getInstance().isLogin()?RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getInfoDetails(company_id)
                .compose(RxUtil.handleRestfullResult()):RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getInfoDetails(company_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
