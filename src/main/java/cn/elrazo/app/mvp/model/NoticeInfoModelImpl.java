/*
 * Fetches one notice's details by service_id through a HomeApi client built on each call with the
 * "ESS" argument. The raw call is composed with RxUtil.handleRestfullResult, so callers receive a
 * NoticeBean.ListDataBean stream.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

/**
 * 通知详情
 */

public class NoticeInfoModelImpl implements HomeContract.NoticeInfoModel {

    @Override
    public Observable<NoticeBean.ListDataBean> getNoticeInfo(int service_id) {
        return RxService.createApi(HomeApi.class, "https://api.app.example/ess_api/", "ESS")
                .getNoticeInfo(service_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
