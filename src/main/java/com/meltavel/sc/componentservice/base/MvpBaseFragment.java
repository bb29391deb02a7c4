/*
 * Base fragment that wires a presenter and model to the view, caches the inflated layout and
 * drives visibility-based lazy loading. onAttach stores the host as both Activity and Context, and
 * onCreateView inflates getLayoutId once and reuses that view afterwards. onViewCreated then runs
 * a fixed sequence: status bar, portrait lock, presenter and model setup, initUI, presenter
 * attach, optional EventBus registration, getBundle and initData. Visibility from
 * onActivityCreated and setUserVisibleHint triggers initLazyLoadData, and onDestroy detaches the
 * presenter and unregisters from the bus.
 */
package com.meltavel.sc.componentservice.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltavel.sc.baselibrary.utils.TUtil;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.stateview.StateView;

/**
 * @description fragment的base基类
 */
public abstract class MvpBaseFragment<T extends MvpBasePresenter, E extends MvpBaseModel> extends Fragment {

    /**
     * When true, lifecycle callbacks print to standard output, prefixed with TAG.
     */
    private boolean debugLifeCycler = true;
    protected String TAG;
    protected Activity mActivity;
    protected Context mContext;
    protected View rootView;  //缓存Fragment view
    protected StateView mStateView;   //页面状态切换页面
    protected Typeface iconfont;
    private boolean isCurrentStart = false;
    /**
     * Guards setUserVisibleHint, which a pager can call before the view exists; once set to true
     * it is never reset.
     */
    private boolean isViewCreated = false;
    public T mPresenter;
    public E mModel;

    public MvpBaseFragment() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above, onAttachToContext is left to the Context overload, so this override
        // skips it there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // The cast requires the host to be an Activity.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        iconfont = Typeface.createFromAsset(mActivity.getAssets(), "iconfont/iconfont.ttf");
        // Without a container no view is returned, so onViewCreated does not run for this
        // fragment.
        if (container == null) {
            return null;
        } else {
            if (rootView != null) {
                // The cached view may still sit in its old parent, and adding it to the new
                // container would then throw, so it is detached first.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } else {
                rootView = inflater.inflate(getLayoutId(), null);
            }
            return rootView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        setStatusBarColor();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/**手机屏幕锁死 */
        TAG = getClass().getSimpleName();
        // Presenter and model exist before initUI, so subclasses can use them there; the presenter
        // is attached only after initUI and only if the subclass implements MvpBaseView.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        mStateView = StateView.inject(view);
        initUI(view, savedInstanceState);
        if (this instanceof MvpBaseView) {
            mPresenter.attachVM((MvpBaseView) this, mModel);
        }
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !DataTransmissionProvider.getInstance().isRegistered(this)) {
            DataTransmissionProvider.getInstance().register(this);
        }
        // Arguments are handed over after initUI and before initData, so initData can use values
        // read in getBundle.
        getBundle(getArguments());
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设置状态栏颜色，由各页面按需覆盖。
     */
    public void setStatusBarColor() {

    }

    /**
     * 获取bundle：数据从上级界面传递到子项界面用
     */
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        // Unregisters whenever this fragment is registered, whether or not its class carries
        // BindEventBus.
        if (DataTransmissionProvider.getInstance().isRegistered(this)) {
            DataTransmissionProvider.getInstance().unregister(this);
        }
    }

    /**
     * 获取xml布局
     */
    public abstract int getLayoutId();

    public View getLayoutView() {
        return null;
    }

    public abstract void initUI(View view, @Nullable Bundle savedInstanceState);

    public void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (debugLifeCycler) {
            System.out.println(TAG + "：onActivityCreated");
        }
        // Covers a fragment that is already visible when its activity is created; later changes
        // arrive through setUserVisibleHint.
        if (getUserVisibleHint()) {
            this.lazyLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (debugLifeCycler) {
            System.out.println(TAG + "：onHiddenChanged --> hidden=" + hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (debugLifeCycler) {
            System.out.println(TAG + "：setUserVisibleHint --> isVisibleToUser=" + isVisibleToUser);
        }
        // Every time the fragment becomes visible after its view exists, it starts and loads
        // again, so initLazyLoadData can run more than once.
        if (this.isViewCreated) {
            if (this.getUserVisibleHint()) {
                this.onFragmentStart();
                this.lazyLoadData();
            } else {
                this.onFragmentStop();
            }
        }
    }

    public void onFragmentStart() {
        if (debugLifeCycler) {
            System.out.println(TAG + "：onFragmentStart");
        }
        this.isCurrentStart = true;
    }

    public void onFragmentStop() {
        if (debugLifeCycler) {
            System.out.println(TAG + "：onFragmentStop");
        }
        this.isCurrentStart = false;
    }

    /**
     * 在这里实现Fragment数据的缓加载
     */
    private void lazyLoadData() {
        this.initLazyLoadData();
    }

    public void initLazyLoadData() {
        if (debugLifeCycler) {
            System.out.println(TAG + "：setUserVisibleHint --> lazyLoadData");
        }
    }

    /**
     * 显示提示信息
     */
    public void showToast(String toastInfo) {
        // Relies on mContext, which is set only once the fragment is attached.
        ToastUtils.showToast(this.mContext, toastInfo, Toast.LENGTH_SHORT);
    }
}
