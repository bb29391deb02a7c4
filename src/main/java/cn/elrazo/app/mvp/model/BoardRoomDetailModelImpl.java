/*
 * Reads a room's detail for a configs_id and date, and posts an application through the same
 * postApplys call that ApplyModelImpl uses. Both requests go through HomeApi on the ess_api base
 * with the "ESS" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class BoardRoomDetailModelImpl implements HomeContract.BoardRoomDetailModel {
    /**
     * The date is passed as a string with no format check, so the caller must supply the form the
     * request expects.
     */
    @Override
    public Observable<BoardRoomDetailBean> getRoomDetail(int configs_id, String date) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getRoomDetail(configs_id,date)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<CommonResultBean> apply(ApplysBean bean) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .postApplys(bean)
                .compose(RxUtil.handleRestfullResult());
    }
}
