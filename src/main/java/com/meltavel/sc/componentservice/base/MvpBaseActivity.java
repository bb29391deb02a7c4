/*
 * Base for screens built around a presenter and a model: onCreate sets the layout, obtains
 * mPresenter and mModel, attaches them when the activity also implements MvpBaseView, injects a
 * StateView over the content, registers with DataTransmissionProvider when the class carries
 * BindEventBus, and only then calls initView. onDestroy undoes this in turn: it detaches the
 * presenter, unregisters from the bus when the annotation asks for it, and closes the loading
 * dialog. Subclasses supply getLayoutId and initView and can share one lazily created LoadDialog
 * through showDialog.
 */
package com.meltavel.sc.componentservice.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.meltavel.sc.baselibrary.utils.TUtil;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.stateview.StateView;
import com.meltavel.sc.componentservice.dialog.LoadDialog;

/**
 * @description activity的base基类：布局、presenter/model绑定、事件总线、加载框
 */
public abstract class MvpBaseActivity<T extends MvpBasePresenter, E extends MvpBaseModel> extends AppCompatActivity {

    public T mPresenter;
    public E mModel;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected StateView mStateView;   //页面状态切换页面
    protected Typeface iconfont;
    private LoadDialog mLoadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        setContentView(getLayoutId());
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // Attached before initView, which may already call the presenter.
        if (this instanceof MvpBaseView && mPresenter != null) {
            mPresenter.attachVM((MvpBaseView) this, mModel);
        }
        // Injected after setContentView, so the overlay is added after the layout's views and sits
        // on top of them.
        mStateView = StateView.inject(findViewById(android.R.id.content));
        BindEventBus bind = getClass().getAnnotation(BindEventBus.class);
        // The isRegistered check keeps the same instance from being registered twice.
        if (bind != null && bind.bind() && !DataTransmissionProvider.getInstance().isRegistered(this)) {
            DataTransmissionProvider.getInstance().register(this);
        }
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        BindEventBus bind = getClass().getAnnotation(BindEventBus.class);
        if (bind != null && bind.unbind() && DataTransmissionProvider.getInstance().isRegistered(this)) {
            DataTransmissionProvider.getInstance().unregister(this);
        }
        // Closing it here keeps the dialog from outliving the activity's window.
        dismissDialog();
    }

    /**
     * 获取xml布局
     */
    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * 显示加载框，调用方再设置文字：showDialog().loading("...")
     */
    public LoadDialog showDialog() {
        // Created on first use and then reused, so repeated calls return the same dialog.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(this);
        }
        return mLoadDialog;
    }

    public void dismissDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
