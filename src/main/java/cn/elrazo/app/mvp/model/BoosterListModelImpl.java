/*
 * Fetches the whole booster list, with no paging, through HomeApi on the ess_api base with the
 * "NO" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import rx.Observable;

public class BoosterListModelImpl implements HomeContract.BoosterListModel {
    /**
     * BookModelImpl, CareFreeModelImpl and CarefreeRoomModelImpl make the same getBoosterList
     * request with the same tag.
     */
    @Override
    public Observable<List<BoosterBean>> getBoosterList() {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "NO")
                .getBoosterList()
                .compose(RxUtil.handleRestfullResult());
    }
}
