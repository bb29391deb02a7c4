/*
 * Drives the sign-in screen under Robolectric and checks both the app's state and what the Backend
 * started for each test recorded. Tests type the phone and password through Ui, tap sign-in, and
 * either follow the app to HomeActivity or read the toast each click leaves. backend.seen holds
 * the names of requests the backend answered, and backend.find reads its stored user records.
 * Other tests sign in through Session first, then call the SDK's CommonService directly. Each
 * call's outcome is collected in a map under its own key by into.
 */
package cn.elrazo.app.account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.smart_sdk.SmartSdk;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in (LoginActivity): phone and password through the SDK, the rules and the user, then Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started before and stopped after every test, so each test talks to its own running backend.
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

    @Test
    public void signInOpensHomeWithTheUser() throws Exception {
        // Push was stopped earlier: the sign-in screen resumes it.
        RuntimeEnvironment.getApplication().getSharedPreferences("jpush_interface", 0).edit().putBoolean("push_stopped", true).commit();
        // The stop flag is committed before the activity is built, so the assertion below checks
        // that setting up the sign-in screen clears it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(login));
        Ui.type(login, R.id.et_phone, Session.PHONE);
        Ui.type(login, R.id.et_password, Session.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // follow waits up to Ui's wait limit for a screen to be started, and fails if the next
        // started screen is not HomeActivity.
        Ui.follow(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("张三", LoginManager.getInstance().getUserInfo().getName());
        // The token came in the x-user-token header; the ESS and LSS sessions carry it.
        String token = backend.find("users", "phone", Session.PHONE).get("token").getAsString();
        // The token is read from the backend record after sign-in, so the SDK is compared with
        // whatever token this run issued, not a fixed value.
        assertEquals(token, SmartSdk.getInstance().getCommonBean().getxUserToken());
        assertEquals(token, SmartSdk.getInstance().getCommonBean().getMap().get("ESS").getSession().getAccess_token());
        // Each request name only has to appear at least once in seen; its string form becomes the
        // failure message.
        assertTrue(backend.seen.toString(), backend.seen.contains("getRulesWithoutPremission") && backend.seen.contains("getUserInfo"));
        // The push registration id went with the SDK's sign-in.
        String device = backend.find("users", "phone", Session.PHONE).get("device_token").getAsString();
        // contains rather than equals: the stored device token only has to include the
        // registration id the push library reports.
        assertTrue(device, device.contains(cn.jpush.android.api.JPushInterface.getRegistrationID(login)));
    }

    /** Offline (the host cannot be resolved): the requests fail and the user stays signed in. */
    @Test
    public void offlineKeepsTheUserSignedIn() throws Exception {
        Session.signIn();
        // Set only after Session.signIn, so the sign-in itself still succeeds and only the
        // requests made while opening the Mine tab use the unresolvable host.
        System.setProperty("api.host", "http://park.invalid");
        Ui.openMineTab();
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordAndBadInputAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The refusals come in the screen's checking order: phone empty, phone malformed (seven
        // digits), password empty, password malformed ("123"). Each case therefore fills the
        // earlier fields correctly first.
        assertEquals("请输入手机号", Ui.toastAfterClick(login, R.id.btn_login, 0));
        Ui.type(login, R.id.et_phone, "1380000");
        assertEquals("您填写的手机号有误，请重新输入", Ui.toastAfterClick(login, R.id.btn_login, 0));
        Ui.type(login, R.id.et_phone, Session.PHONE);
        assertEquals("请输入密码", Ui.toastAfterClick(login, R.id.btn_login, 0));
        Ui.type(login, R.id.et_password, "123");
        assertEquals("您填写的密码有误，请重新输入", Ui.toastAfterClick(login, R.id.btn_login, 0));
        Ui.type(login, R.id.et_password, "654321");
        // Only this click waits 1500 ms, because a well-formed but wrong password is refused by
        // the backend. Afterwards nobody is signed in and no screen was started.
        assertEquals("密码错误", Ui.toastAfterClick(login, R.id.btn_login, 1500));
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The SDK's other LoginEngine calls (no screen reaches them) answer from the stand-in's data. */
    @Test
    public void sdkPlatformCallsAnswerFromTheStandIn() throws Exception {
        Session.signIn();
        // into stores each callback's outcome under its key, so after the settle every key shows
        // what that call answered.
        final java.util.Map<String, String> got = new java.util.HashMap<>();
        com.meltavel.smart_sdk.service.common.CommonService cs = SmartSdk.getInstance().getCommonService();
        cs.getTenantList(Session.PHONE, into(got, "tenants"));
        cs.getRules(into(got, "rules"));
        cs.getBuildings("a1", into(got, "buildings"));
        cs.getHouseResidents("p1", into(got, "residents"));
        cs.getAccountInfo("ESS", "u-0101", into(got, "account"));
        // Another tenant's enterprise comes first: the user's own is answered.
        com.google.gson.JsonObject other = new com.google.gson.JsonObject();
        other.addProperty("name", "西岸投资有限公司");
        other.addProperty("unique_code", "OTHER_TENANT");
        // Trace with firms [A, B]: add(A) gives [A, B, A], then set(0, other) gives [other, B, A].
        // The other tenant comes first and A moves to the end.
        com.google.gson.JsonArray firms = backend.array("sdk_enterprise");
        firms.add(firms.get(0));
        firms.set(0, other);
        cs.getEnterprise(into(got, "enterprise"));
        // One settle covers all six calls, which were issued back to back without waiting.
        Start.settle(2000);
        assertTrue(got.toString(), got.get("tenants").contains("东湖科技园"));
        assertTrue(got.toString(), got.get("rules").contains("MESSAGE_LIST"));
        assertTrue(SmartSdk.getInstance().getCommonBean().getMap().get("ESS").getRules() != null);
        // The answer must include one building name and leave out the other, so the id passed in
        // has to narrow the result.
        assertTrue(got.toString(), got.get("buildings").contains("1号楼") && !got.get("buildings").contains("一期"));
        assertTrue(got.toString(), got.get("residents").contains("u-0001"));
        // Asked for u-0101, the answer must carry that account and not the signed-in user's.
        assertTrue(got.toString(), got.get("account").contains("李雷") && !got.get("account").contains("张三"));
        assertTrue(got.toString(), got.get("enterprise").contains("东湖科技园管理有限公司"));
    }

    /**
     * Builds a new callback for each call. Success stores the raw JSON, errors store "error" plus
     * the error info, and onInvalid stores "invalid".
     */
    private static com.meltavel.smart_sdk.callback.ServiceCallback into(final java.util.Map<String, String> got, final String key) {
        return new com.meltavel.smart_sdk.callback.ServiceCallback() {
            @Override
            public void onSuccess(String json) {
                got.put(key, json);
            }

            @Override
            public void onError(com.meltavel.smart_sdk.networkframe.net.exception.ApiException e) {
                got.put(key, "error " + e.errorInfo.error);
            }

            @Override
            public void onInvalid() {
                got.put(key, "invalid");
            }
        };
    }
}
