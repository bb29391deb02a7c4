/*
 * Reads a paged message list and sends three message actions: mark all read, complete one and
 * cancel one. Every request goes through HomeApi on the ess_api base with the "ESS" tag. Each
 * action returns only a CommonResultBean, and nothing here reloads the list afterwards.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class MessageListModelImpl implements HomeContract.MessageListModel {
    @Override
    public Observable<MessageListBean> getMessageList(String page, String page_size) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .getMessageList(page,page_size)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * Takes no id or page, unlike the single-message actions below.
     */
    @Override
    public Observable<CommonResultBean> readAllMessage() {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .readAllMessage()
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * CompletedMessage and CancellMessage are keyed by business_id, and they map to
     * messageComplete and messageCancelled respectively.
     */
    @Override
    public Observable<CommonResultBean> CompletedMessage(int business_id) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .messageComplete(business_id)
                .compose(RxUtil.handleRestfullResult());
    }

    @Override
    public Observable<CommonResultBean> CancellMessage(int business_id) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/", "ESS")
                .messageCancelled(business_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
