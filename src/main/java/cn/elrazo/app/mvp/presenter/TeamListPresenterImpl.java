/*
 * Loads one page of the team list for the view: getCompanyList forwards the filters and paging to
 * mModel, then delivers the MyTeamListBean to showResult or the error, as ApiException, to
 * showError.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class TeamListPresenterImpl extends HomeContract.TeamListPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getCompanyList(String filter_name, String filter_params, int page, int page_size, String select) {
        // page and page_size become strings by concatenation, so page 2 and page_size 20 are sent
        // as "2" and "20", matching the model's String parameters.
        mRxManager.add(mModel.getCompanyList(filter_name,filter_params,page+"",page_size+"",select).subscribe(new Action1<MyTeamListBean>() {
            @Override
            public void call(MyTeamListBean data) {
                mView.showResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
