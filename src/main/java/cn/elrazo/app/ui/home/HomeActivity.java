/*
 * Hosts the main screen: a tab strip bound to a non-swipeable view pager whose pages and tab views
 * come from HomeViewPagerAdapter. It also acts as the view for the registration presenter. When
 * the user is logged in, it first requests rules for the ESS and LSS keys and, only after that
 * succeeds, asks the presenter for user info. That info comes back through showUserInfoContent and
 * is saved in LoginManager. Event-bus messages either jump to the second tab or refetch user info,
 * and the back key must be pressed twice within two seconds to exit the app.
 */
package cn.elrazo.app.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.elrazo.app.R;
import cn.elrazo.app.ZHApp;
import cn.elrazo.app.adapter.HomeViewPagerAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.RegistModelImpl;
import cn.elrazo.app.mvp.presenter.RegistPresenterImpl;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.action.app.SpaceActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.NoScrollViewPager;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeActivity extends MvpBaseActivity<RegistPresenterImpl, RegistModelImpl> implements HomeContract.RegistView {

    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private HomeViewPagerAdapter mViewPagerAdapter;
    //上次按返回键的时间
    private long mPressedTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    // 恢复极光推送
    @Override
    protected void onResume() {
        // Checked on every return to the foreground, so push is restarted if it was stopped while
        // this screen was away.
        super.onResume();
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // Swiping is disabled, so pages change only through tab taps.
        mViewPager.setNoScroll(true);
        mViewPager.clearAnimation();
        mViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        // Creates one tab per adapter page; this must run before the loop below, which reads
        // getTabCount.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Replaces each tab's content with the adapter's own view; indices below getTabCount
        // always give a non-null tab.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mViewPagerAdapter.getTabView(i));
        }
        // Custom views do not pick up the initial selection, so the first tab's view is marked
        // selected by hand; this needs the adapter to have at least one page.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches pages at once, without the slide animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Without a login nothing is requested, and user info is not refreshed on this start.
        if (LoginManager.getInstance().isLogin()) {
            ArrayList<String> list = new ArrayList<>();
            list.add("ESS");
            list.add("LSS");
            SmartSdk.getInstance().getCommonService().getRulesWithoutPremission(list, new ServiceCallback() {
                @Override
                public void onSuccess(String jsonObj) {


                    //获取需要的信息
                    mPresenter.getUserInfo();


                }

                // A failed rules request is ignored, so user info is not fetched on this start.
                @Override
                public void onError(ApiException error) {


                }

                // An invalid result is treated like an error: nothing is fetched and nothing is
                // shown.
                @Override
                public void onInvalid() {

                }
            });
        }

    }


    /*****************************************************************
     * 重写按键事件监听方法,拦截menu按键事件防止弹出menu菜单.
     * ***************************************************************
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true means the key is consumed; MENU falls into this with no action, so no menu appears.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                long mNowTime = System.currentTimeMillis();//获取本次按键时间
                // mPressedTime starts at 0, so the first press always shows the toast. Example:
                // press at t, press again at t+1500 ms gives exit; press again at t+2500 ms shows
                // the toast again and resets the time. A gap of exactly 2000 ms also exits.
                if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
                    ToastUtils.showToast(this, "再按一次退出程序");
                    mPressedTime = mNowTime;
                } else {//退出程序
                    finish();
                    ZHApp.getApplication().exitApp();
                }
                break;
            default:
                // Every other key goes to the default handling and returns its result.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Runs on the main thread, so touching the pager is allowed; only the "type_close_and_refresh"
     * type moves to the tab at index 1, without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpaceActivityAction spaceActivityAction) {
        if (spaceActivityAction != null) {
            if ("type_close_and_refresh".equals(spaceActivityAction.getType())) {
                //切换到第二个标签页
                mViewPager.setCurrentItem(1, false);

            }
        }
    }

    /**
     * The same type string from the apply flow triggers a new user-info request, which ends in
     * showUserInfoContent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        if (applyActivityAction != null) {
            if ("type_close_and_refresh".equals(applyActivityAction.getType())) {
                //刷新用户信息
                mPresenter.getUserInfo();

            }
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(com.meltavel.sc.basenetworkframe.net.exception.ApiException e) {
        // Shows the server's message text; this relies on errorInfo being set on the exception.
        ToastUtils.showToast(this, e.errorInfo.message);
    }

    /**
     * SMS and registration results are part of the shared contract but unused here.
     */
    @Override
    public void showSmsContent(CommonResultBean bean) {

    }

    @Override
    public void showRegistContent(RegistResultBean bean) {

    }

    @Override
    public void showUserInfoContent(UserBean data) {
        // The fetched user replaces what LoginManager holds, so other screens read the refreshed
        // data.
        LoginManager.getInstance().saveUserInfo(data);
    }

}
