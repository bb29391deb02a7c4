/*
 * Drives the team create and edit screen: adding and modifying a TeamBean, loading classification
 * options and loading staff. Each of these goes through an mModel Observable whose subscription is
 * registered with mRxManager. Each success result goes to its own view callback, while every
 * failure is cast to ApiException and routed to showError. Two methods take a tag that is never
 * sent to the model; the callback captures it and hands it back with the data, letting the view
 * match a response to the request that produced it.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class TeamPresenterImpl extends HomeContract.TeamPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void addTeam(TeamBean teamBean) {
        // The TeamBean emitted by the model, not the argument passed in, is what reaches
        // showAddResult.
        mRxManager.add(mModel.addTeam(teamBean).subscribe(new Action1<TeamBean>() {
            @Override
            public void call(TeamBean data) {
                mView.showAddResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void modifyTeam(TeamBean teamBean) {
        // Modify results go to modifyAddResult, a separate callback from showAddResult, so the
        // view receives edits and creations through different methods.
        mRxManager.add(mModel.modifyTeam(teamBean).subscribe(new Action1<TeamBean>() {
            @Override
            public void call(TeamBean data) {
                mView.modifyAddResult(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getCompanyClassify(String type,String tag) {
        // Only type reaches the model; tag is read inside the anonymous callback, which Java
        // allows because the parameter is effectively final.
        mRxManager.add(mModel.getCompanyClassify(type).subscribe(new Action1<ConficBean>() {
            @Override
            public void call(ConficBean data) {
                mView.showCompanyContent(data,tag);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void getStaffList(int company_id, String type, int page,int page_size,String tag) {
        // page and page_size are passed as ints here, and tag again travels only to the view
        // together with the result.
        mRxManager.add(mModel.getStaffList(company_id, type,page,page_size).subscribe(new Action1<TeamStaffListBean>() {
            @Override
            public void call(TeamStaffListBean data) {
                mView.showStaffList(data,tag);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
