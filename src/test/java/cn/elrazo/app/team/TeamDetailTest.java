/*
 * Three Robolectric tests cover the company screens, each against a Backend started before the
 * test and stopped after it, signed in as a member or as the creator of company 501. They drive
 * HomeActivity, TeamDetailActivity, CreateTeamActivity and MyTeamListActivity by clicks. The
 * Intents those clicks start are caught with shadowOf and used to build the next activity. The
 * tests then check the rendered texts, the rows kept by the backend and the user info cached in
 * LoginManager.
 */
package cn.elrazo.app.team;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.meltavel.sc.basenetworkframe.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.login.CreateTeamActivity;
import cn.elrazo.app.ui.login.MyTeamListActivity;
import cn.elrazo.app.ui.login.TeamDetailActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's company: its details, leaving it, editing it; the companies list. */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailTest {

    /**
     * Set by setUp and stopped by tearDown, so where, find and array only see changes made by the
     * running test.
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
     * Account 13800000003 is a member of company 501 but not its creator, so the details page
     * shows the exit button and no 编辑 entry.
     */
    @Test
    public void memberSeesTheCompanyAndLeavesIt() throws Exception {
        Session.signIn("13800000003", "123456");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home tab 3 is the user's page; its my-team row must start an activity carrying
        // company_id 501, and the -1 default makes a missing extra fail.
        Ui.homeTab(home.get(), 3).findViewById(R.id.rl_my_team).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(501, next.getIntExtra("company_id", -1));

        // Building the details from the captured Intent hands over company_id just as the app's
        // own start would.
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, next).setup().get();
        Start.settle(2500);
        List<String> texts = Ui.texts(detail);
        // Each expected text is checked on its own, and the message carries the whole text list so
        // a failure shows what was actually rendered.
        for (String t : new String[]{"星云科技有限公司", "信息技术", "正常经营", "500000元 人民币", "公司获得500000元天使轮融资", "李雷", "韩梅梅"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        assertFalse("王小明 is no manager", texts.contains("王小明"));
        assertFalse("only the creator edits", texts.contains("编辑"));
        // Both company pictures must end up with a drawable; either ImageView left empty fails the
        // test.
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_left_company)).getDrawable());
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_right_company)).getDrawable());

        // Leaving is checked in three places: the screen finishes, the cached user's apply status
        // turns to cancelled, and the staff table has no row with open_id u-0102.
        detail.findViewById(R.id.btn_exit_tem).performClick();
        Start.settle(2000);
        assertTrue(detail.isFinishing());
        assertEquals("cancelled", LoginManager.getInstance().getUserInfo().getApply_status());
        assertTrue(backend.where("staff", "open_id", "u-0102").isEmpty());
        // Pausing and resuming home lets tab 3 show the changed membership, and the test expects
        // it to offer joining a company again.
        home.pause().resume();
        Start.settle(500);
        assertTrue(Ui.texts(Ui.homeTab(home.get(), 3)).contains("尚未加入公司，前往申请加入"));
    }

    @Test
    public void creatorEditsTheCompany() throws Exception {
        // Account 13800000002 is the creator of 501: the exit button is hidden and 编辑 opens
        // CreateTeamActivity filled with the company.
        Session.signIn("13800000002", "123456");
        // The details are opened straight from an Intent with company_id, without going through
        // home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class).putExtra("company_id", 501);
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        Start.settle(2500);
        assertFalse(detail.findViewById(R.id.btn_exit_tem).isShown());
        Ui.clickText(detail, "编辑");
        CreateTeamActivity edit = Ui.follow(detail, CreateTeamActivity.class);
        Start.settle(2500);
        EditText name = edit.findViewById(R.id.et_company_name);
        assertEquals("星云科技有限公司", name.getText().toString());
        // The staff field joins the manager names in order with a comma and no space.
        assertEquals("李雷,韩梅梅", ((TextView) edit.findViewById(R.id.tv_staff)).getText().toString());
        assertEquals("有限责任公司", ((TextView) edit.findViewById(R.id.tv_classify)).getText().toString());
        // The form shows 500000, while after saving the backend holds 50000000 (500000 × 100), so
        // the form and the stored value differ by a factor of 100.
        assertEquals("500000", ((EditText) edit.findViewById(R.id.et_financing_amount)).getText().toString());
        // A look at the first picture in the preview, back; drop the second picture, rename, save.
        RecyclerView images = edit.findViewById(R.id.image_recyclerView);
        Ui.rowAt(images, 0).findViewById(R.id.iv_img).performClick();
        Intent toPreview = shadowOf(edit).getNextStartedActivity();
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, toPreview).setup().get();
        preview.onBackPressed();
        // Robolectric does not pass a finished activity's result back by itself, so the preview's
        // result code and Intent are handed to the edit screen here; returning unchanged must keep
        // both pictures.
        shadowOf(edit).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        Start.settle(200);
        // Row 1 is still the second picture after the preview round trip; deleting it leaves only
        // the first.
        Ui.rowAt(images, 1).findViewById(R.id.iv_delete).performClick();
        name.setText("星云智能科技有限公司");
        // The save button is expected to show the toast 编辑成功 and close the edit screen.
        assertEquals("编辑成功", Ui.toastAfterClick(edit.findViewById(R.id.btn_create_team), 2500));
        assertTrue(edit.isFinishing());
        assertTrue("the details close to be reopened", detail.isFinishing());

        JsonObject company = backend.find("companies", "id", "501");
        assertEquals("星云智能科技有限公司", company.get("company_name").getAsString());
        assertEquals(50000000L, company.get("compay_finamount").getAsLong());
        // Only the kept picture remains, and the uploads array stays empty because that picture
        // already has a resource URL and is not sent again.
        assertEquals(1, company.getAsJsonArray("resources_list").size());
        assertEquals("nothing uploaded again", 0, backend.array("uploads").size());
        assertTrue(company.getAsJsonArray("resources_list").get(0).getAsJsonObject().get("resource_url").getAsString().endsWith("c501a.png"));
        // Saving also updates the company name cached for the signed-in user, not just the backend
        // row.
        assertEquals("星云智能科技有限公司", LoginManager.getInstance().getUserInfo().getCompany_name());
    }

    @Test
    public void companiesListOpensACompany() throws Exception {
        // The same member account sees both companies in the list, 501 and 502, along with a date
        // shown as 年月日.
        Session.signIn("13800000003", "123456");
        MyTeamListActivity list = Robolectric.buildActivity(MyTeamListActivity.class).setup().get();
        Start.settle(2000);
        List<String> texts = Ui.texts(list);
        assertTrue(texts.toString(), texts.contains("星云科技有限公司") && texts.contains("远航生物科技") && texts.contains("2019年02月01日"));
        Ui.rowWithText(list, "远航生物科技").performClick();
        // Tapping the 远航生物科技 row must start an activity carrying company_id 502.
        assertEquals(502, shadowOf(list).getNextStartedActivity().getIntExtra("company_id", -1));
        // The 新建公司 entry leads to an empty CreateTeamActivity rather than the details.
        Ui.clickText(list, "新建公司");
        Ui.nextStarted(list, CreateTeamActivity.class);
    }
}
