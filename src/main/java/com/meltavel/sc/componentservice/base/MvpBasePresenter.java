/*
 * attachVM stores the view and model and then calls onStart, so onStart can already use both;
 * detachVM clears the subscriptions collected in mRxManager.
 */
package com.meltavel.sc.componentservice.base;

/**
 * @description presenter基类
 */
public abstract class MvpBasePresenter<M extends MvpBaseModel, V extends MvpBaseView> {

    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void attachVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void detachVM() {
        mRxManager.clear();
    }

    public abstract void onStart();
}
