/*
 * Updates the user profile and handles image upload through two separate calls. getAliyun asks a
 * separate upload host for a JsImageBean, and getPhotoUrl posts multipart parts to whatever base
 * URL the caller passes in. All three results pass through RxUtil.handleRestfullResult, and no
 * state is kept between calls.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.JsImageBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class UserInfoModelImpl implements HomeContract.UserInfoModel {


    @Override
    public Observable<CommonResultBean> updateUser(UserBean bean) {
        // Sends the whole UserBean through getUpdateUserInfo and returns only a CommonResultBean,
        // not the updated user.
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getUpdateUserInfo(bean)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * Uses the two-argument createApi, leaving out the third string that every other model in this
     * package passes.
     */
    @Override
    public Observable<JsImageBean> getAliyun() {
        // This base URL's host differs from the hosts used elsewhere.
        return RxService.createApi(HomeApi.class, "https://upload.test.app.example/")
                .postAliPhoto()
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<Object> getPhotoUrl(List<MultipartBody.Part> partList, String url) {
        // The url parameter becomes the client's base URL, so the target host changes with each
        // call. The parts list goes through postAliPhoto2 as given, and the result is typed only
        // as Object.
        return RxService.createApi(HomeApi.class, url, "NO")
                .postAliPhoto2(partList)
                .compose(RxUtil.handleRestfullResult());
    }

}
