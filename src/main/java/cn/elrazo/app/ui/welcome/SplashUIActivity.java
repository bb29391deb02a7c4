/*
 * Shows the splash layout for 1.2 seconds and then opens the guide or the home screen. initView
 * starts the countdown, and onFinish reads the stored first-open value. Only the exact string
 * "true" opens WelcomeActivity; any other value, null included, opens HomeActivity. The splash
 * finishes in both cases, and onDestroy cancels the timer so it cannot fire after the activity is
 * gone.
 */
package cn.elrazo.app.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.home.HomeActivity;

import com.meltavel.sc.basenetworkframe.helper.SharedPreferenceHelper;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;

/**
 * 闪屏页面
 */

public class SplashUIActivity extends MvpBaseActivity  {



    private final int COUT_DOWN_TIME = 1200;//倒计时时间

    /**
     * The 1000 ms tick interval is longer than the 1200 ms total and onTick is empty, so only
     * onFinish does any work.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUT_DOWN_TIME, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            String isFirstOpen = SharedPreferenceHelper.getFirstOpen();
            if ("true".equals(isFirstOpen)){
                Intent intent = new Intent(SplashUIActivity.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(SplashUIActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        countDownTimer.start();
    }

}
