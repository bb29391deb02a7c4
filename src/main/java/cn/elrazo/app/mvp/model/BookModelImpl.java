/*
 * Lists bookings for a booster and date, and lists boosters, through HomeApi on the ess_api base.
 * Both calls pass the "NO" tag rather than "ESS".
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BookBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import java.util.List;

import rx.Observable;

public class BookModelImpl implements HomeContract.BookListRoomModel {
    /**
     * booster_id arrives here as a string, while BoosterInfoModelImpl takes its booster id as an
     * int.
     */
    @Override
    public Observable<BookBean> getBookList(String booster_id, String date, String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getBookList(booster_id,date,page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * Returns a plain List<BoosterBean>, with no page arguments.
     */
    @Override
    public Observable<List<BoosterBean>> getBoosterList() {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","NO")
                .getBoosterList()
                .compose(RxUtil.handleRestfullResult());
    }

}
