/*
 * Opens item 4's detail page with SignUpTest.openDetail and shares it twice through the toolbar's
 * dialog, once for each option. It then inspects the requests that ShadowWXAPIFactory, registered
 * in @Config, recorded instead of handing them to WeChat. The first request is checked in full,
 * the second only for its scene, and the shared URL is fetched to check the page content.
 */
package cn.elrazo.app.info;

import android.app.Dialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.home.InfomationDetailActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Share from an activity's page: the WeChat web-page message (WeChat itself is not on this host). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp", shadows = ShadowWXAPIFactory.class)
public class ShareTest {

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
    public void shareBuildsTheWechatWebPageMessage() throws Exception {
        InfomationDetailActivity detail = SignUpTest.openDetail(4, "企业财税政策讲座");
        // SENT is static and survives across tests in the same run. Clearing it after openDetail
        // leaves only this test's two shares.
        ShadowWXAPIFactory.SENT.clear();
        share(detail, R.id.ll_share_wechat);
        share(detail, R.id.ll_friends_circle);
        List<com.tencent.mm.opensdk.modelbase.BaseReq> sent = ShadowWXAPIFactory.SENT;
        // One send per option, in click order: the chat option first, the timeline option second.
        assertEquals(2, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // checkArgs is the SDK's own validation, so it catches fields the SDK would reject.
        assertTrue("the SDK accepts the message", req.checkArgs());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertEquals("https://app.example/apps-h5/ess/activity/share/detail?id=4&type=android", url);
        assertEquals("众无忧", req.message.title);
        assertEquals("企业财税政策讲座", req.message.description);
        assertNotNull(req.message.thumbData);
        // The shared page is the item's page, without the sign-up button.
        String page = SignUpTest.fetch(SignUpTest.hostOf(url));
        assertTrue(page.contains("企业财税政策讲座"));
        assertFalse(page.contains("signUpActivity"));
    }

    /**
     * Opens the share dialog from the toolbar's right icon, picks the dialog just shown via
     * ShadowDialog.getLatestDialog, taps one option and checks the dialog closed.
     */
    private static void share(InfomationDetailActivity detail, int option) {
        ((com.meltavel.sc.componentservice.view.FraToolBar) detail.findViewById(R.id.toolbar)).getRightIconView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(option).performClick();
        assertFalse(dialog.isShowing());
    }
}
