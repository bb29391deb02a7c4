/*
 * Requests one page of notices, filtered by type and booster_id, through a HomeApi client built on
 * each call with "ESS". The page and page_size strings are forwarded unchanged, in the order the
 * caller gives them. The result is composed with RxUtil.handleRestfullResult.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 通知列表
 */

public class NoticeListModelImpl implements HomeContract.NoticeListModel {

    @Override
    public Observable<NoticeBean> getNoticeList(String type,int booster_id,String page,String page_size) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getNoticeList(type, booster_id, page, page_size)
                .compose(RxUtil.handleRestfullResult());
    }
}
