/*
 * Drives LoginActivity's register tab and ForgetPassWordActivity under Robolectric, against a
 * backend started before each test and stopped after it. Each test types into fields with Ui,
 * clicks, and compares the toast that follows. SMS codes are read back from the backend's
 * sms_codes records through codeSentTo, so a code has to be requested before it can be typed.
 * Flows that succeed end with Session.signIn using the credentials just set.
 */
package cn.elrazo.app.account;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.login.ForgetPassWordActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Register (LoginActivity's register tab) and the forgotten password (ForgetPassWordActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * New-account phone; it has to differ from Session.PHONE, which already has an account, since
     * one test expects no users row for it and the other registers it.
     */
    private static final String PHONE = "13911112222";
    /**
     * Set in setUp and stopped in tearDown, so each test talks to its own started backend.
     */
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
     * Returns the code of the sms_codes record whose phone field matches; call it only after
     * tv_get_code was clicked for that phone, or there is no record to read.
     */
    private String codeSentTo(String phone) {
        return backend.find("sms_codes", "phone", phone).get("code").getAsString();
    }

    @Test
    public void registerWithTheSmsCodeThenSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to register mode; without it btn_login would sign in instead of
        // registering.
        login.findViewById(R.id.ll_regist_title).performClick();
        Ui.type(login, R.id.et_phone, PHONE);
        // Requests a code so codeSentTo can find it; the toast text is not checked here.
        Ui.toastAfterClick(login, R.id.tv_get_code, 1000);
        // After a send the button stays disabled while it counts down.
        assertFalse("the code button counts down", login.findViewById(R.id.tv_get_code).isEnabled());
        Ui.type(login, R.id.et_regist_code, codeSentTo(PHONE));
        Ui.type(login, R.id.et_password, "abc123");
        assertEquals("注册成功,请前往登录", Ui.toastAfterClick(login, R.id.btn_login, 1500));
        // Once registered, the screen is back on the sign-in tab, so the main button reads as sign
        // in again.
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        Session.signIn(PHONE, "abc123");
    }

    @Test
    public void wrongMissingOrUnsentCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_regist_title).performClick();
        Ui.type(login, R.id.et_phone, PHONE);
        Ui.type(login, R.id.et_password, "abc123");
        // No code typed: refused before any request, hence a last argument of 0.
        assertEquals("请输入验证码", Ui.toastAfterClick(login, R.id.btn_login, 0));
        Ui.type(login, R.id.et_regist_code, "123456");
        // A code typed before any was sent is refused with a request to get one first.
        assertEquals("请先获取验证码", Ui.toastAfterClick(login, R.id.btn_login, 1500));
        Ui.toastAfterClick(login, R.id.tv_get_code, 1000);
        // Picks a code sure to be wrong: if the sent code happens to be 123456, 654321 is typed,
        // otherwise 123456.
        String wrong = codeSentTo(PHONE).equals("123456") ? "654321" : "123456";
        Ui.type(login, R.id.et_regist_code, wrong);
        assertEquals("验证码错误", Ui.toastAfterClick(login, R.id.btn_login, 1500));
        // None of the refused attempts created a user for the phone.
        assertEquals(0, backend.where("users", "phone", PHONE).size());
        // A phone that has an account gets no register code.
        Ui.type(login, R.id.et_phone, Session.PHONE);
        assertEquals("该手机号已注册", Ui.toastAfterClick(login, R.id.tv_get_code, 1000));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPassWordActivity forget = Ui.follow(login, ForgetPassWordActivity.class);
        Ui.type(forget, R.id.et_phone, Session.PHONE);
        assertEquals("验证码发送成功", Ui.toastAfterClick(forget, R.id.tv_get_code, 1000));
        Ui.type(forget, R.id.et_password, "newpass1");
        Ui.type(forget, R.id.et_regist_code, "1");
        assertEquals("验证码错误", Ui.toastAfterClick(forget, R.id.btn_regist, 1500));
        Ui.type(forget, R.id.et_regist_code, codeSentTo(Session.PHONE));
        assertEquals("密码已找回", Ui.toastAfterClick(forget, R.id.btn_regist, 1500));
        Session.signIn(Session.PHONE, "newpass1");
    }
}
