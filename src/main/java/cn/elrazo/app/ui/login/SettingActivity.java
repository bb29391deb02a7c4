/*
 * Settings screen with four tappable entries, all routed through one click handler. Viewing user
 * info and changing the password go to their own screens when LoginManager reports a logged-in
 * user, and to LoginActivity otherwise. Logging out clears stored data and closes the screen. The
 * about entry always opens its screen.
 */
package cn.elrazo.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.home.AboutZhoneHaiActivity;

import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.smart_sdk.SmartSdk;

/**
 * 界面：设置界面
 */
public class SettingActivity extends MvpBaseActivity implements View.OnClickListener {

    private RelativeLayout rl_modify_password, rl_user_info ,rl_ablout_zh;
    private Button btn_logout;

    @Override
    public int getLayoutId () {
        return R.layout.mine_setting_activity;
    }

    /**
     * Views must be looked up before listeners are attached, because initListener calls methods on
     * these fields and would fail on null if the order were swapped.
     */
    @Override
    public void initView (Bundle savedInstanceState) {
        initView();
        initListener();
    }

    private void initView () {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onBackPressed();
            }
        });
        rl_user_info = (RelativeLayout) findViewById(R.id.rl_user_info);
        rl_modify_password = (RelativeLayout) findViewById(R.id.rl_modify_password);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        rl_ablout_zh=(RelativeLayout)findViewById(R.id.rl_ablout_zh);
    }

    private void initListener () {
        rl_user_info.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        rl_modify_password.setOnClickListener(this);
        rl_ablout_zh.setOnClickListener(this);
    }

    @Override
    public void onClick (View v) {
        // Branches compare the clicked view's id, so each entry needs a distinct layout id that is
        // also registered in initListener.
        if (v.getId() == R.id.rl_modify_password) {
            if (LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent(SettingActivity.this, EditPassWordActivity.class);
                startActivity(intent);
            } else {
                // 跳转登录
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }

        } else if (v.getId() == R.id.rl_user_info) {
            if (LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
                startActivity(intent);
            } else {
                // 跳转登录
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }

        } else if (v.getId() == R.id.btn_logout) {
            // SDK data is cleared before LoginManager.logout(), and both run only when a user is
            // logged in, so tapping logout while logged out does no cleanup.
            if (LoginManager.getInstance().isLogin()) {
                SmartSdk.getInstance().getCommonService().cleanAllInfo();
                LoginManager.getInstance().logout();
            }
            // The screen closes whether or not a logout happened.
            finish();
        }else if(v.getId()==R.id.rl_ablout_zh){
            Intent intent = new Intent(SettingActivity.this, AboutZhoneHaiActivity.class);
            startActivity(intent);
        }
    }
}
