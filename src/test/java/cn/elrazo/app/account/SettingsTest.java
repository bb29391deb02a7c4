/*
 * Exercises the settings screen reached from the Mine tab: changing the password, the about screen
 * and signing out. The settings helper signs in, opens the Mine tab, taps its settings icon and
 * follows the started intent, so each test starts signed in. The password test walks the edit
 * form's checks in order, then proves the old password fails and the new one signs in.
 */
package cn.elrazo.app.account;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.meltavel.sc.basenetworkframe.login.LoginManager;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.AboutZhoneHaiActivity;
import cn.elrazo.app.ui.login.EditPassWordActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.ui.login.SettingActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (SettingActivity, from the Mine tab): change password, about, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Sign-in comes first so the Mine tab is opened for a signed-in user; Ui.follow then builds
     * the activity that the settings tap started.
     */
    private SettingActivity settings() throws InterruptedException {
        Session.signIn();
        Fragment mine = Ui.openMineTab();
        mine.getView().findViewById(R.id.iv_setting).performClick();
        return Ui.follow(mine.getActivity(), SettingActivity.class);
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_modify_password).performClick();
        EditPassWordActivity edit = Ui.follow(settings, EditPassWordActivity.class);
        // The form checks in this order: old password, new password, length, match; each is
        // refused before any request, so the wait is 0.
        assertEquals("请输入旧密码", Ui.toastAfterClick(edit, R.id.btn_comfirm, 0));
        Ui.type(edit, R.id.et_old_password, "000000");
        assertEquals("请输入新密码", Ui.toastAfterClick(edit, R.id.btn_comfirm, 0));
        Ui.type(edit, R.id.et_new_password, "12345");
        // "12345" has five characters, one short of the 6 to 18 range in the message.
        assertEquals("新密码长度为(6-18)", Ui.toastAfterClick(edit, R.id.btn_comfirm, 0));
        Ui.type(edit, R.id.et_new_password, "changed9");
        Ui.type(edit, R.id.et_config_password, "changed8");
        assertEquals("新密码两次输入不一致", Ui.toastAfterClick(edit, R.id.btn_comfirm, 0));
        Ui.type(edit, R.id.et_config_password, "changed9");
        // With all fields valid, the old password "000000" goes to the backend and is refused
        // there.
        assertEquals("旧密码错误", Ui.toastAfterClick(edit, R.id.btn_comfirm, 1500));
        Ui.type(edit, R.id.et_old_password, Session.PASSWORD);
        assertEquals("密码修改成功", Ui.toastAfterClick(edit, R.id.btn_comfirm, 1500));
        // A successful change ends the session: either not logged in or without user info.
        assertFalse(LoginManager.getInstance().isLogin() && LoginManager.getInstance().getUserInfo() != null);
        // The edit screen hands on to LoginActivity after the change.
        LoginActivity login = Ui.follow(edit, LoginActivity.class);
        Ui.type(login, R.id.et_phone, Session.PHONE);
        Ui.type(login, R.id.et_password, Session.PASSWORD);
        // The old password no longer works; the new one signs in on the next line.
        assertEquals("密码错误", Ui.toastAfterClick(login, R.id.btn_login, 1500));
        Session.signIn(Session.PHONE, "changed9");
    }

    @Test
    public void aboutShowsTheVersionAndSignOutEndsTheSession() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_ablout_zh).performClick();
        AboutZhoneHaiActivity about = Ui.follow(settings, AboutZhoneHaiActivity.class);
        // Expected version comes from the package manager; the about screen shows it prefixed with
        // "v".
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals("v" + version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Sign-out finishes the settings screen and clears the login state.
        settings.findViewById(R.id.btn_logout).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        // The Mine tab offers to sign in again.
        assertTrue(Ui.texts(Ui.openMineTab().getView()).contains("立即登录"));
    }
}
