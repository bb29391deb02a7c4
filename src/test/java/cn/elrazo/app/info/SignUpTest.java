/*
 * Drives sign-up from an activity's detail page. It checks the URL loaded into the WebView,
 * fetches that page with OkHttp, and calls the page's JavaScript interface by reflection as the
 * page's button would. The signed-in test fills and submits the form, then checks the stored row,
 * the my-activities list and the refetched page. The other tests check that a form without a phone
 * number is refused and that, when signed out, the button opens sign-in. openDetail, fetch and
 * hostOf are package-visible because ShareTest calls them.
 */
package cn.elrazo.app.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.common.CommitSuccessActivity;
import cn.elrazo.app.ui.home.InfomationDetailActivity;
import cn.elrazo.app.ui.home.SignUpActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.ui.login.MyActivitiesActivity;
import cn.elrazo.stub.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's page (the stand-in's H5 page in the WebView), its sign-up button, the form, my activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp", shadows = ShadowWXAPIFactory.class)
public class SignUpTest {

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
    public void pageButtonOpensFormAndTheSignUpShowsUnderMyActivities() throws Exception {
        Ui.signInThenDropStartedScreens();
        InfomationDetailActivity detail = openDetail(3, "投融资对接沙龙");
        WebView web = detail.findViewById(R.id.mWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the two ends are fixed, so any token that signing in produced passes. It must still
        // follow Bearer and an encoded space (%20).
        assertTrue(url, url.startsWith(backend.host() + "/apps-h5/ess/activity/detail?id=3&token=Bearer%20") && url.endsWith("&type=android"));
        String page = fetch(url);
        // The button's onclick calls signUpActivity on the toast interface, the same method callJs
        // invokes.
        assertTrue(page, page.contains("投融资对接沙龙") && page.contains("onclick=\"window.toast.signUpActivity()\""));

        // The page's button calls the screen's JS interface.
        callJs(web);
        Intent next = Ui.nextStarted(detail, SignUpActivity.class);
        // The form receives the item id under Id, matching the 3 the detail page was opened with.
        assertEquals(3, next.getIntExtra("Id", 0));

        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        Start.settle(1500);
        RecyclerView rows = form.findViewById(R.id.item_recyclerView);
        // Six rows. Rows 0, 1, 2 and 4 are typed, row 3 is filled through the reuse below, and row
        // 5, the email, stays empty.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(Ui.textsAfterLayout(rows).containsAll(java.util.Arrays.asList("姓名", "手机号", "公司名称", "参加人数")));
        type(rows, 0, "张三");
        type(rows, 1, "13800000001");
        type(rows, 2, "样例科技");
        type(rows, 4, "2");
        // The email field takes text; a field reused for another row fills only that row.
        EditText email = Ui.rowAt(rows, 5).findViewById(R.id.et_tag_content);
        assertEquals(InputType.TYPE_CLASS_TEXT, email.getInputType() & InputType.TYPE_MASK_CLASS);
        RecyclerView.ViewHolder reused = rows.findViewHolderForAdapterPosition(0);
        // Binding position 3 into row 0's holder and then typing must fill only row 3. The stored
        // user_job must hold that text while user_name keeps row 0's text.
        rows.getAdapter().bindViewHolder(reused, 3);
        ((EditText) reused.itemView.findViewById(R.id.et_tag_content)).setText("经理");
        form.findViewById(R.id.btn_apply).performClick();
        Start.settle(1500);
        next = Ui.nextStarted(form, CommitSuccessActivity.class);
        // The row is looked up by the key buissed_id as the backend spells it. Exactly one row
        // means the single submit stored one sign-up.
        List<JsonObject> kept = backend.where("sign_ups", "buissed_id", "3");
        assertEquals(1, kept.size());
        assertEquals("2", kept.get(0).get("count").getAsString());
        assertEquals("张三", kept.get(0).get("user_name").getAsString());
        assertEquals("经理", kept.get(0).get("user_job").getAsString());

        CommitSuccessActivity success = Robolectric.buildActivity(CommitSuccessActivity.class, next).setup().get();
        success.findViewById(R.id.common_go_details).performClick();
        MyActivitiesActivity mine = Ui.follow(success, MyActivitiesActivity.class);
        Start.settle(1500);
        List<String> texts = Ui.textsAfterLayout(mine.findViewById(R.id.mine_vp_activity));
        assertTrue(texts.toString(), texts.contains("投融资对接沙龙") && texts.contains("已报名"));
        // The page now knows this user has signed up.
        assertTrue(fetch(url).contains("您已报名"));
    }

    @Test
    public void formWithoutPhoneIsRefused() throws Exception {
        Ui.signInThenDropStartedScreens();
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("Id", 3)).setup().get();
        Start.settle(1500);
        RecyclerView rows = form.findViewById(R.id.item_recyclerView);
        type(rows, 0, "张三");
        type(rows, 2, "样例科技");
        form.findViewById(R.id.btn_apply).performClick();
        Start.settle(1500);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(backend.where("sign_ups", "buissed_id", "3").isEmpty());
    }

    @Test
    public void signedOutTheButtonOpensSignIn() throws Exception {
        // No sign-in happens first, so the loaded URL carries an empty token.
        InfomationDetailActivity detail = openDetail(3, "投融资对接沙龙");
        WebView web = detail.findViewById(R.id.mWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?id=3&token=&type=android"));
        // A secure page loads no plain-http parts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        callJs(web);
        Ui.nextStarted(detail, LoginActivity.class);
        // seen holds the request names the backend received. No getSignUpList there means the
        // button went straight to sign-in.
        assertFalse(backend.seen.contains("getSignUpList"));
    }

    /**
     * Builds the detail screen from an intent with companyId and desc, the extras the home cards
     * and the list pass, then calls Start.settle(300) before returning.
     */
    static InfomationDetailActivity openDetail(int id, String desc) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfomationDetailActivity.class)
                .putExtra("companyId", id).putExtra("desc", desc);
        InfomationDetailActivity detail = Robolectric.buildActivity(InfomationDetailActivity.class, intent).setup().get();
        Start.settle(300);
        return detail;
    }

    /**
     * Looks up the object registered as toast and invokes its public no-argument signUpActivity by
     * reflection, since its type is only known at run time. Any exception it throws arrives
     * wrapped in InvocationTargetException.
     */
    private static void callJs(WebView web) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("toast");
        js.getClass().getMethod("signUpActivity").invoke(js);
    }

    /**
     * Makes a blocking GET with a new client on each call and returns the whole body as text.
     * execute throws IOException if the request fails.
     */
    static String fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    static String hostOf(String url) {
        return RxService.hostOf(url);
    }

    /**
     * Lays the list out first, so the row at pos has a view before its et_tag_content field is
     * looked up and filled.
     */
    private static void type(RecyclerView rows, int pos, String text) {
        Ui.layout(rows);
        ((EditText) Ui.rowAt(rows, pos).findViewById(R.id.et_tag_content)).setText(text);
    }
}
