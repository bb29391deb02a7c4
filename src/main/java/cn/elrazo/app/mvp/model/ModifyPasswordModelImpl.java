/*
 * Sends a password change with the current and new password through HomeApi.updatePassword and
 * returns the composed Observable. Unlike the other models in this package, it uses its own base
 * path and passes "USS" to createApi.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 修改密码
 */

public class ModifyPasswordModelImpl implements HomeContract.ModifyPassWordModel {
    @Override
    public Observable<Object> getModifyPass(String password, String new_password) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/api/bbp/", "USS")
                .updatePassword(password,new_password)
                .compose(RxUtil.handleRestfullResult());
    }
}
