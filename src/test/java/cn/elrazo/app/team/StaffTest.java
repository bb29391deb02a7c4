/*
 * Tests how the creator manages the members of company 501, signed in before each test with a
 * fixed account against a fresh stub Backend. Each test starts from the member list, which the
 * members helper reaches through the company's details screen. Results are checked on screen,
 * through row order and button labels, and in the backend's staff and users arrays. Failures are
 * forced by editing those arrays or by refusing a named call.
 */
package cn.elrazo.app.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.login.AddStaffActivity;
import cn.elrazo.app.ui.login.MyStaffActivity;
import cn.elrazo.app.ui.login.TeamDetailActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's creator manages its members: managers, and adding people found by a search. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The account signed in here is staff u-0101, which acts as the creator until the last
        // test makes it a manager.
        Session.signIn("13800000002", "123456");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void creatorPromotesAMember() throws Exception {
        MyStaffActivity staff = members();
        List<String> texts = Ui.texts(staff);
        // indexOf gives the screen order: the manager header, its member, the member header, then
        // the ordinary member.
        assertTrue(texts.toString(), texts.indexOf("管理员") < texts.indexOf("韩梅梅") && texts.indexOf("韩梅梅") < texts.indexOf("成员")
                && texts.indexOf("成员") < texts.indexOf("王小明"));
        Button promote = Ui.rowWithText(staff, "王小明").findViewById(R.id.btn_setup_admin);
        assertEquals("设置管理员", promote.getText().toString());
        // Promoting u-0103 stores auth_type admin, moves the row above the member header and
        // switches the button to its cancel label.
        promote.performClick();
        Start.settle(2000);
        assertEquals("admin", backend.find("staff", "open_id", "u-0103").get("auth_type").getAsString());
        texts = Ui.texts(staff);
        assertTrue(texts.toString(), texts.indexOf("王小明") < texts.indexOf("成员"));
        assertEquals("取消管理员", ((Button) Ui.rowWithText(staff, "王小明").findViewById(R.id.btn_setup_admin)).getText().toString());

        // 韩梅梅 has left meanwhile: the refusal is shown and the loading dialog closes.
        backend.array("staff").remove(backend.find("staff", "open_id", "u-0102"));
        // With u-0102 removed from staff, that stale row's button gets the backend's refusal, and
        // the latest dialog must then be closed.
        assertEquals("该成员已不在公司", Ui.toastAfterClick(Ui.rowWithText(staff, "韩梅梅").findViewById(R.id.btn_setup_admin), 1500));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void creatorAddsPeopleFoundBySearch() throws Exception {
        MyStaffActivity staff = members();
        Ui.clickText(staff, "添加成员");
        Intent toAdd = shadowOf(staff).getNextStartedActivity();
        AddStaffActivity add = Robolectric.buildActivity(AddStaffActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_content)).setText("陈");
        add.findViewById(R.id.btn_serach).performClick();
        Start.settle(1500);
        RecyclerView list = add.findViewById(R.id.staff_recyclerView);
        // The first page holds 10 results. Scrolling far past the end loads one more, 11 in all.
        assertEquals(10, list.getAdapter().getItemCount());
        // The end of the list loads the next page.
        list.scrollBy(0, 100000);
        Start.settle(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        // Each row is scrolled into view before it is clicked.
        list.scrollToPosition(10);
        Start.settle(200);
        Ui.rowWithText(add, "陈十一").performClick();
        list.scrollToPosition(0);
        Start.settle(200);
        Ui.rowWithText(add, "陈三").performClick();
        assertEquals("添加成功", Ui.toastAfterClick(add.findViewById(R.id.btn_save), 1500));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Both picked people become normal staff of 501. The member list shows them after the
        // result is handed back.
        for (String id : new String[]{"u-0303", "u-0311"}) {
            assertEquals("normal", backend.find("staff", "open_id", id).get("auth_type").getAsString());
            assertEquals("501", backend.find("users", "open_id", id).get("company_id").getAsString());
        }
        shadowOf(staff).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Start.settle(2000);
        assertTrue(Ui.texts(staff).contains("陈三"));
    }

    @Test
    public void emptyOrFailedSearchesEndTheirSpinners() throws Exception {
        MyStaffActivity staff = members();
        Ui.clickText(staff, "添加成员");
        AddStaffActivity add = Robolectric.buildActivity(AddStaffActivity.class, shadowOf(staff).getNextStartedActivity()).setup().get();
        SmartRefreshLayout layout = add.findViewById(R.id.refreshLayout);
        RecyclerView list = add.findViewById(R.id.staff_recyclerView);
        // Pulled with no keyword: nothing to ask.
        Ui.pullDown(layout);
        // With an empty keyword, the pull ends at once and sends no request.
        assertFalse(Ui.spinning(layout));
        Ui.type(add, R.id.et_content, "陈");
        add.findViewById(R.id.btn_serach).performClick();
        Start.settle(1500);
        // Pushed up with the keyword gone: nothing asked, and no page skipped for the next push.
        Ui.type(add, R.id.et_content, "");
        Ui.pushUp(layout);
        assertFalse(Ui.spinning(layout));
        Ui.type(add, R.id.et_content, "陈");
        // Pushing up again with the keyword restored must still load page two and reach 11 rows.
        Ui.pushUp(layout);
        Start.settle(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        // A failed search ends the refresh and leaves no stale row.
        backend.on("getSearchUserList", Backend.REFUSED);
        list.scrollToPosition(0);
        Start.settle(200);
        Ui.pullDown(layout);
        Start.settle(1500);
        assertFalse(Ui.spinning(layout));
        // After the failed refresh, scrolling the list must find no row left to draw.
        list.scrollBy(0, 2000);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void onlyTheCreatorMayAddMembers() throws Exception {
        // The signed-in user is one of the company's managers, not its creator.
        backend.find("staff", "open_id", "u-0101").addProperty("auth_type", "admin");
        // As a manager, the same account still sees the members but not the add entry.
        MyStaffActivity staff = members();
        assertTrue(Ui.texts(staff).contains("韩梅梅"));
        assertFalse(Ui.texts(staff).contains("添加成员"));
    }

    /** The company's members, from its details screen. */
    private static MyStaffActivity members() throws InterruptedException {
        // The details screen takes the company id 501 as an int extra, and its see-more link opens
        // the member list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class).putExtra("company_id", 501);
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        Start.settle(2000);
        detail.findViewById(R.id.tv_look_more_staff).performClick();
        MyStaffActivity staff = Robolectric.buildActivity(MyStaffActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Start.settle(2000);
        return staff;
    }
}
