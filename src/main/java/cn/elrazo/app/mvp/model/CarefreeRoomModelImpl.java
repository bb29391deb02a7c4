/*
 * Lists rooms of a given type for a booster and date, paged, and lists boosters. Both requests go
 * through HomeApi on the ess_api base with the "NO" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import rx.Observable;

public class CarefreeRoomModelImpl implements HomeContract.CareFreeRoomModel {
    /**
     * Nothing here checks the date or the paging values. They go to getRoomSettingList exactly as
     * received, so an empty or malformed date is sent as it is.
     */
    @Override
    public Observable<BoardRoomBean> getRoomList(String room_type, int booster_id, String date, String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getRoomSettingList(room_type,booster_id,date,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<List<BoosterBean>> getBoosterList() {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getBoosterList()
                .compose(RxUtil.handleRestfullResult());
    }

}
