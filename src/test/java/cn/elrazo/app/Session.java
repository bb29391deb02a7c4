/*
 * Signs in through the real LoginActivity: it fills the phone and password fields, clicks login,
 * then settles the main looper in 100 ms steps until LoginManager has user info or 10 seconds
 * pass. The screen is then destroyed.
 */
package cn.elrazo.app;

import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.elrazo.app.ui.login.LoginActivity;

import com.meltavel.sc.basenetworkframe.login.LoginManager;

import static org.junit.Assert.assertTrue;

/** Signs in as a user would: phone and password on the sign-in screen. */
public final class Session {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private Session() {
    }

    public static void signIn() throws InterruptedException {
        signIn(PHONE, PASSWORD);
    }

    public static void signIn(String phone, String password) throws InterruptedException {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The deadline uses wall-clock time, and the loop ends early once user info appears.
        long end = System.currentTimeMillis() + 10000;
        while (LoginManager.getInstance().getUserInfo() == null && System.currentTimeMillis() < end) {
            Start.settle(100);
        }
        // Both isLogin and user info must hold, so a timeout fails here, with the phone in the
        // message.
        assertTrue("signed in as " + phone, LoginManager.getInstance().isLogin() && LoginManager.getInstance().getUserInfo() != null);
        // The sign-in screen is taken down so that callers start from their own activities.
        c.pause().stop().destroy();
    }
}
