/*
 * Connects the team details screen to the model. Each request method subscribes to an Observable
 * from mModel, registers that subscription with mRxManager, and passes the emitted bean to a
 * matching mView method. The details, staff list and exit-team requests share one error path: the
 * Throwable is cast to ApiException and sent to mView.showError. onStart does nothing, so no
 * request runs until the view calls one of these methods.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamDetailsBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class TeamDetailsPresenterImpl extends HomeContract.TeamDetailsPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getTeamDetails(int company_id) {
        // The subscription is added to mRxManager instead of being dropped, so it stays tracked
        // with this presenter's other requests.
        mRxManager.add(mModel.getTeamDetails(company_id).subscribe(new Action1<TeamDetailsBean>() {
            @Override
            public void call(TeamDetailsBean data) {
                mView.showResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getStaffList(int company_id, String type) {
        // type goes to the model unchanged, and no paging arguments are sent, unlike
        // TeamPresenterImpl.getStaffList.
        mRxManager.add(mModel.getStaffList(company_id, type).subscribe(new Action1<TeamStaffListBean>() {
            @Override
            public void call(TeamStaffListBean data) {
                mView.showStaffList(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getExitTeam(int company_id) {
        // The exit reply arrives as a CommonResultBean and goes to showExitResult, kept separate
        // from the showResult used for team details.
        mRxManager.add(mModel.getExitTeam(company_id).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showExitResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
