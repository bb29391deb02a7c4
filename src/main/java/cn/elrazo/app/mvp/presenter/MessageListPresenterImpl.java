/*
 * Drives the message screen: loading a page of messages, marking all messages as read, and
 * completing or cancelling one message by business id. Each method starts one model request and
 * stores the subscription in mRxManager. Success goes to a view method and any error goes to
 * showError. Three of the four requests share one success callback.
 */
package cn.elrazo.app.mvp.presenter;

import cn.elrazo.app.mvp.constract.HomeContract;

import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

import rx.functions.Action1;

public class MessageListPresenterImpl
        extends HomeContract.MessageListPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void getMessageList(String page ,String page_size) {
        // page and page_size are strings passed through unchanged, and the loaded list goes to
        // showList.
        mRxManager.add(mModel.getMessageList(page,page_size).subscribe(new Action1<MessageListBean>() {
            @Override
            public void call(MessageListBean data) {
                mView.showList(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void readAllMessage() {
        mRxManager.add(mModel.readAllMessage().subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                // showReadAllContent also receives the results of CompletedMessage and
                // CancellMessage, so the view cannot tell from this callback alone which action
                // finished.
                mView.showReadAllContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void CompletedMessage(int business_id) {
        // Only the business id identifies the message. Its result comes back through the same
        // read-all callback.
        mRxManager.add(mModel.CompletedMessage(business_id).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showReadAllContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

    @Override
    public void CancellMessage(int business_id) {
        // Same flow as CompletedMessage, but this calls the model's cancel request.
        mRxManager.add(mModel.CancellMessage(business_id).subscribe(new Action1<CommonResultBean>() {
            @Override
            public void call(CommonResultBean data) {
                mView.showReadAllContent(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError((ApiException) throwable);
            }
        }));
    }

}
