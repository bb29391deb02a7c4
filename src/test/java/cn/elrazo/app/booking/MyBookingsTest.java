/*
 * Drives the booking screens under Robolectric, using a Backend started for each test and a
 * signed-in Session. setUp seeds three bookings into the Backend's "applys" array: two belong to
 * the signed-in user, one of type "mett" and one of type "station", and the third is another
 * user's "mett" booking. A list that shows exactly one row therefore proves the screen filters by
 * both user and type. The tests build activities from Intents and wait for asynchronous loads with
 * Start.settle and Ui.until. They then read rows through the page and rows helpers and check both
 * what the screen shows and the JSON the Backend stores. tearDown stops the Backend so that no
 * test sees another test's data.
 */
package cn.elrazo.app.booking;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.carefree.activity.SubscribeBoardRoomActivity;
import cn.elrazo.app.ui.common.CommitSuccessActivity;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.login.MyBookActivity;
import cn.elrazo.app.ui.login.MyBookDetailActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The success screen's two buttons, my bookings by type and status, the detail and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Session.signIn();
        // This record is index 0 of the array; the cancel test later reads its apply_status back
        // at that index.
        backend.array("applys").add(apply(backend.nextId(), "mett", "路演会议室"));
        backend.array("applys").add(apply(backend.nextId(), "station", "开放工位区"));
        // The record has the same type as the first one but is moved to another user, so the
        // "mett" list must still show one row.
        JsonObject other = apply(backend.nextId(), "mett", "西岸会议室");
        other.addProperty("user_id", "u-9999");
        backend.array("applys").add(other);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Builds one booking record with fixed fields for user u-0001 and status "pending"; only id,
     * type and name vary. The detail screen is expected to join the begin date and time with the
     * end time alone, as asserted in the cancel test.
     */
    private static JsonObject apply(int id, String type, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("user_id", "u-0001");
        a.addProperty("business_type", type);
        a.addProperty("buissed_id", "101");
        a.addProperty("name", name);
        a.addProperty("address", "东湖加速器一号楼3层");
        a.addProperty("topic", "季度路演");
        a.addProperty("user_name", "张三");
        a.addProperty("user_phone", "13800000001");
        a.addProperty("company_name", "示例科技");
        a.addProperty("count", 8);
        a.addProperty("begin_time", "2026-12-20 09:45:00");
        a.addProperty("end_time", "2026-12-20 10:15:00");
        a.addProperty("apply_status", "pending");
        a.addProperty("create_time", "2026-12-10 10:00:00");
        return a;
    }

    @Test
    public void successButtonsCloseTheFlowAndOpenHomeOrMyBookings() throws Exception {
        BoosterBean.BoosterListBean b = new BoosterBean.BoosterListBean();
        b.setId(1);
        b.setBooster_name("东湖加速器");
        // The list screen is built first so the test can check that the success screen's button
        // finishes it along with itself.
        SubscribeBoardRoomActivity list = Robolectric.buildActivity(SubscribeBoardRoomActivity.class,
                new Intent().putExtra("tag", "no").putExtra("BoosterBean", b)).setup().get();
        CommitSuccessActivity done = Robolectric.buildActivity(CommitSuccessActivity.class,
                new Intent().putExtra("from_of_activity", 1).putExtra("tag", "meet")).setup().get();
        // With tag "meet", the details button is expected to open MyBookActivity with mType
        // "mett".
        done.findViewById(R.id.common_go_details).performClick();
        Intent next = Ui.nextStarted(done, MyBookActivity.class);
        assertEquals("mett", next.getStringExtra("mType"));
        assertTrue("the booking flow closes", list.isFinishing() && done.isFinishing());

        // Built with from_of_activity 4 and no tag, this screen is expected to show the
        // enterprise-service texts, and its home button opens HomeActivity.
        CommitSuccessActivity service = Robolectric.buildActivity(CommitSuccessActivity.class,
                new Intent().putExtra("from_of_activity", 4)).setup().get();
        Ui.assertShows(service, "企业服务申请", "您的企业服务申请已发送");
        service.findViewById(R.id.common_go_home).performClick();
        Ui.nextStarted(service, HomeActivity.class);
    }

    @Test
    public void myBookingsByTypeAndStatusThenCancel() throws Exception {
        MyBookActivity my = Robolectric.buildActivity(MyBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBookActivity.class).putExtra("mType", "mett")).setup().get();
        // Gives the pager's first page time to request the list before the tabs are checked.
        Start.settle(2000);
        Ui.assertShows(my, "会议室预约", "全部", "待处理", "已完成", "已取消");
        // One row, not three: the other user's booking and the "station" booking must both be left
        // out.
        Ui.until(() -> rows(my, 0).size() == 1);
        assertEquals(1, rows(my, 0).size());
        // Ui.texts(row).toString() joins every text in the row, so this finds the raw status value
        // among them.
        assertTrue(rows(my, 0).get(0).contains("pending"));

        ((RecyclerView) page(my, 0).getView().findViewById(R.id.mine_rv_order)).getLayoutManager().findViewByPosition(0).performClick();
        MyBookDetailActivity detail = Ui.follow(my, MyBookDetailActivity.class);
        Ui.assertShows(detail, "取消预约", "待审核", "路演会议室", "季度路演", "8人", "2026-12-20 09:45-10:15");
        ((FraToolBar) detail.findViewById(R.id.toolbar)).getRightTextView().performClick();
        Ui.assertToast("预约已取消");
        Ui.assertShows(detail, "预约已取消");
        // The cancel must reach the Backend; the screen's toast alone does not prove it.
        assertEquals("cancelled", backend.array("applys").get(0).getAsJsonObject().get("apply_status").getAsString());

        ((TabLayout) my.findViewById(R.id.mine_tl_group)).getTabAt(3).select();
        Ui.until(() -> rows(my, 3).size() == 1);
        assertEquals(1, rows(my, 3).size());
        ((TabLayout) my.findViewById(R.id.mine_tl_group)).getTabAt(1).select();
        Ui.until(() -> page(my, 1).getView().findViewById(R.id.ll_null_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(my, 1).size());
        assertEquals(View.VISIBLE, page(my, 1).getView().findViewById(R.id.ll_null_data).getVisibility());

        // The type popup: 工位预约 lists the work position booking.
        ((FraToolBar) my.findViewById(R.id.toolbar)).getTitleTextView().performClick();
        // The popup list is read by reflection, then measured and laid out by hand so that its
        // layout manager has child views to find by position.
        RecyclerView popup = (RecyclerView) Ui.field(my, "mRecyclerViewPopup");
        popup.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 480, 800);
        // Position 1 of the popup is expected to be the work-station type.
        popup.getLayoutManager().findViewByPosition(1).findViewById(R.id.charge_linear_layout).performClick();
        Ui.assertShows(my, "工位预约");
        Ui.until(() -> rows(my, 0).size() == 1 && rows(my, 0).get(0).contains("station"));
        // The chosen type is kept in a static field on the activity.
        assertEquals("station", MyBookActivity.type);
        List<String> rows = rows(my, 0);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("station"));
    }

    @Test
    public void eachPageRefreshesWithItsOwnStatusAndFailuresAreTold() throws Exception {
        // The first booking is marked completed, so the "all" page shows one row while the pending
        // page is empty.
        backend.array("applys").get(0).getAsJsonObject().addProperty("apply_status", "completed");
        // Wraps the real type-list handler with a one-second delay, so the title tap below happens
        // before any types arrive.
        Backend.Handler types = backend.handler("getConficList");
        backend.on("getConficList", req -> {
            Thread.sleep(1000);
            return types.handle(req);
        });
        MyBookActivity my = Robolectric.buildActivity(MyBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBookActivity.class).putExtra("mType", "mett")).setup().get();
        // The title, tapped before the types have come, has nothing to offer yet.
        ((FraToolBar) my.findViewById(R.id.toolbar)).getTitleTextView().performClick();
        Ui.assertShows(my, "全部");
        Ui.until(() -> rows(my, 0).size() == 1);
        ((TabLayout) my.findViewById(R.id.mine_tl_group)).getTabAt(1).select();
        Ui.until(() -> page(my, 1).getView().findViewById(R.id.ll_null_data).getVisibility() == View.VISIBLE);
        // 全部 refreshes as 全部, not as the 待处理 page loaded after it.
        SmartRefreshLayout all = page(my, 0).getView().findViewById(R.id.refreshLayout);
        // Page 0 is pulled after page 1 has loaded; it must still ask for all statuses and keep
        // its one row.
        Ui.pullDown(all);
        Ui.until(() -> !Ui.spinning(all));
        assertEquals(1, rows(my, 0).size());
        // From here on the list request fails, and the screen is expected to toast the server's
        // error text.
        backend.on("getApplyList", Backend.REFUSED);
        Ui.pullDown(all);
        Ui.until(() -> !Ui.spinning(all));
        assertEquals("服务器内部发生了一个未捕获的异常", Ui.latestToast());
        RecyclerView rv = page(my, 0).getView().findViewById(R.id.mine_rv_order);
        // After the failed refresh the list keeps no rows, so even a long scroll lays out no child
        // view.
        rv.scrollBy(0, 2000);
        assertEquals("no stale row", 0, rv.getChildCount());
    }

    /**
     * Looks up the pager's fragment by the tag a FragmentPagerAdapter gives it
     * ("android:switcher:" plus pager id and position). Pages not attached yet fall back to the
     * activity's "fragments" list, read by reflection.
     */
    private static Fragment page(MyBookActivity my, int i) {
        // The page the pager shows (a FragmentPagerAdapter keeps its fragments by this tag).
        Fragment shown = my.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mine_vp_order + ":" + i);
        return shown != null ? shown : ((List<Fragment>) Ui.field(my, "fragments")).get(i);
    }

    /** The texts of each row the page shows. */
    private static List<String> rows(MyBookActivity my, int i) {
        List<String> out = new ArrayList<>();
        // A page whose view is not yet created, or whose list is hidden, counts as having no rows.
        if (page(my, i).getView() == null) {
            return out;
        }
        RecyclerView rv = page(my, i).getView().findViewById(R.id.mine_rv_order);
        if (rv.getAdapter() == null || !rv.isShown()) {
            return out;
        }
        // Loops over the adapter's item count, not the laid-out children, so a row that is not
        // laid out still counts and reads as "[]".
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View row = rv.getLayoutManager().findViewByPosition(p);
            out.add(row != null ? Ui.texts(row).toString() : "[]");
        }
        return out;
    }
}
