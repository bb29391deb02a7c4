/*
 * Fetches one application's detail and cancels it, each keyed by the same apply_id. Both go
 * through HomeApi on the ess_api base with the "ESS" tag.
 */
package cn.elrazo.app.mvp.model;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.sc.basenetworkframe.net.rx.RxUtil;

import rx.Observable;

public class BookDetailModelImpl implements HomeContract.BookDetailModel {
    /**
     * The detail comes back as the same ApplysBean type that ApplyModelImpl posts.
     */
    @Override
    public Observable<ApplysBean> getBookDetail(int apply_id) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .getBookDetail(apply_id)
                .compose(RxUtil.handleRestfullResult());
    }

    /**
     * Cancelling returns only a CommonResultBean; the detail is not re-read here, so getBookDetail
     * has to be called again for current data.
     */
    @Override
    public Observable<CommonResultBean> cancelApply(int apply_id) {
        return RxService.createApi(HomeApi.class, "https://app.example/ess_api/","ESS")
                .cancelApply(apply_id)
                .compose(RxUtil.handleRestfullResult());
    }
}
