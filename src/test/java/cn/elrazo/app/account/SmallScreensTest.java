/*
 * Covers screens off the main flows: a push notification opened by the user, the contact and
 * agreement screens, ModifyPassWordActivity and the JavaScript bridge page. Push is tested by
 * broadcasting the notification-opened action to the app's own package and idling the main looper
 * so the receiver runs before the started activity is read. Other tests build each activity
 * directly, click, and inspect the intents it starts or the toasts it shows. A backend is started
 * for each test and stopped after it.
 */
package cn.elrazo.app.account;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.JsCallAndroidActivity;
import cn.elrazo.app.ui.home.ContactUsActivity;
import cn.elrazo.app.ui.login.EditPassWordActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.ui.login.MessageListActivity;
import cn.elrazo.app.ui.login.ModifyPassWordActivity;
import cn.elrazo.app.ui.login.RegistAgreementActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push (JpushReceiver) and the small screens: contact, agreement, the unreached ModifyPassWord and JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void openedNotificationOpensTheMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package and carries the push extra as JSON;
        // msgType "join" is the kind that should open the message list.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"join\"}"));
        // Runs the queued receiver before the started activity is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // A notice of another kind opens nothing.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"other\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the first intent, so null here means the second
        // broadcast started nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contactAndAgreementScreens() throws Exception {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.btn_contact_us).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected dial URI comes from the button's own text: the word after its first space
        // is the number, so a text "X 123" gives "tel:123".
        assertEquals("tel:" + ((TextView) contact.findViewById(R.id.btn_contact_us)).getText().toString().split(" ")[1], dial.getDataString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_regist_title).performClick();
        // The agreement row is on the register tab, hence the click on its title first.
        login.findViewById(R.id.rl_agreement).performClick();
        RegistAgreementActivity agreement = Ui.follow(login, RegistAgreementActivity.class);
        // A toolbar click is enough to close the agreement screen.
        agreement.findViewById(R.id.toolbar).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void modifyPasswordSendsACodeThenHandsOn() throws Exception {
        Session.signIn();
        ModifyPassWordActivity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        // With a session, the phone field is filled in from it.
        assertEquals(Session.PHONE, ((TextView) modify.findViewById(R.id.et_phone)).getText().toString());
        // Submitting without a code is refused locally.
        assertEquals("请输入验证码", Ui.toastAfterClick(modify, R.id.btn_regist, 0));
        assertEquals("验证码发送成功", Ui.toastAfterClick(modify, R.id.tv_get_code, 1000));
        // The code sent is read back from the backend's sms_codes record for the session phone.
        String code = backend.find("sms_codes", "phone", Session.PHONE).get("code").getAsString();
        Ui.type(modify, R.id.et_regist_code, code);
        modify.findViewById(R.id.btn_regist).performClick();
        // With a right code the screen starts EditPassWordActivity and passes the code on in the
        // "Code" extra.
        Intent next = Ui.nextStarted(modify, EditPassWordActivity.class);
        assertEquals(code, next.getStringExtra("Code"));
    }

    @Test
    public void jsBridgePageLoadsWithItsInterface() throws Exception {
        JsCallAndroidActivity js = Robolectric.buildActivity(JsCallAndroidActivity.class).setup().get();
        WebView web = js.findViewById(R.id.web_view);
        // The bridge page is the bundled asset, loaded with JavaScript enabled.
        assertEquals("file:///android_asset/javascript.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page's button calls test.hello(...): the interface is registered under "test".
        String page = new java.util.Scanner(js.getAssets().open("javascript.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("test.hello("));
        // The page calls test.hello, so the interface must be registered under exactly "test".
        Object bridge = shadowOf(web).getJavascriptInterface("test");
        assertNotNull(bridge);
        ((JsCallAndroidActivity.AndroidtoJs) bridge).hello("JS调用了Android的hello方法");
        assertEquals("JS调用了Android的hello方法", Ui.latestToast());
    }
}
