/*
 * Checks the signed-in user's activities screen. Tabs filter sign-ups by status, a sign-up's page
 * shows its details, and cancelling updates the stored row and reloads the tabs. The tab helper
 * selects a tab, settles and returns its fragment's texts, while fragment reaches that fragment
 * through the pager's adapter. A second test refuses every getActivityList call to check how
 * failed refreshes and load-mores behave. A third builds ActivityDetailsActivity with an id and
 * checks only its toolbar.
 */
package cn.elrazo.app.notice;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavel.sc.componentservice.view.FraToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.home.MyActivityDetailActivity;
import cn.elrazo.app.ui.login.ActivityDetailsActivity;
import cn.elrazo.app.ui.login.MyActivitiesActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab's activities: three tabs by status, one sign-up's page, cancelling it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MyActivitiesTest {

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
    public void tabsByStatusAndCancellingRefreshesThem() throws Exception {
        Ui.signInThenDropStartedScreens();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(1500);
        Ui.homeTab(home, 3).findViewById(R.id.rl_my_activity).performClick();
        MyActivitiesActivity mine = Ui.follow(home, MyActivitiesActivity.class);
        Start.settle(1500);
        List<String> all = tab(mine, 0);
        assertTrue(all.toString(), all.contains("企业财税政策讲座") && all.contains("创业导师面对面") && all.contains("已取消"));
        List<String> signed = tab(mine, 1);
        assertTrue(signed.toString(), signed.contains("企业财税政策讲座") && !signed.contains("创业导师面对面"));
        // tab runs twice here, once for the message and once for the count, and both calls select
        // tab 2. One cancelled label before, against two after the cancel, ties the change to it.
        assertEquals(tab(mine, 2).toString(), 1, Collections.frequency(tab(mine, 2), "已取消"));

        // Called only to select tab 1 and settle. Its texts are not used.
        tab(mine, 1);
        RecyclerView rv = fragment(mine, 1).getView().findViewById(R.id.mine_rv_activity_check);
        Ui.tapRow(rv, 0);
        MyActivityDetailActivity detail = Ui.follow(mine, MyActivityDetailActivity.class);
        Start.settle(1500);
        assertEquals("企业财税政策讲座", Ui.textOf(detail, R.id.tv_info_title));
        assertEquals("张三", Ui.textOf(detail, R.id.tv_userName));
        assertEquals("13800000001", Ui.textOf(detail, R.id.tv_phone));
        assertEquals("已报名", Ui.textOf(detail, R.id.tv_state));

        FraToolBar bar = detail.findViewById(R.id.toolbar);
        // Before layout, getLeft and getRight are both 0, so the comparison below would be 0 > 0
        // and fail.
        Ui.layout(bar);
        // 取消报名 stands at the right edge, clear of the back arrow.
        assertTrue(bar.getRightTextView().getLeft() > bar.getBackTextView().getRight());
        bar.getRightTextView().performClick();
        Start.settle(1500);
        // isFinishing shows the page closed itself once the cancel went through.
        assertTrue(detail.isFinishing());
        assertEquals("cancelled", backend.find("sign_ups", "id", "501").get("apply_status").getAsString());
        // The event reloaded the tabs: nothing signed up any more, two cancelled.
        View signedTab = fragment(mine, 1).getView();
        assertEquals(View.VISIBLE, signedTab.findViewById(R.id.ll_null_data).getVisibility());
        assertEquals(2, Collections.frequency(tab(mine, 2), "已取消"));
    }

    @Test
    public void failedRefreshOrLoadMoreStopsTheSpinnerAndIsTold() throws Exception {
        Ui.signInThenDropStartedScreens();
        // Ten sign-ups: a full first page, so more can be loaded.
        for (int i = 0; i < 8; i++) {
            backend.array("sign_ups").add(backend.array("sign_ups").get(0));
        }
        MyActivitiesActivity mine = Robolectric.buildActivity(MyActivitiesActivity.class).setup().get();
        Start.settle(1500);
        List<String> pages = new ArrayList<>();
        // From here on every request records its page parameter and is refused with status 500.
        // pages keeps them in request order.
        backend.on("getActivityList", req -> {
            pages.add(req.param("page"));
            throw new Backend.Refused(500, "服务暂不可用");
        });
        SmartRefreshLayout layout = fragment(mine, 0).getView().findViewById(R.id.refreshLayout);
        Ui.pullDown(layout);
        assertTrue(Ui.spinning(layout));
        Start.settle(1500);
        assertFalse(Ui.spinning(layout));
        // The expected toast is not the message given to Refused, so the text shown is not taken
        // from the reply.
        assertEquals("服务器内部发生了一个未捕获的异常", Ui.latestToast());
        // No stale row is left to scroll to or tap.
        RecyclerView rv = fragment(mine, 0).getView().findViewById(R.id.mine_rv_activity_check);
        // Scrolling far down before counting shows that no row remains anywhere, not just off
        // screen.
        rv.scrollBy(0, 2000);
        assertEquals(0, rv.getChildCount());
        // A failed load-more is asked for again, not skipped.
        Ui.pushUp(layout);
        Start.settle(1000);
        Ui.pushUp(layout);
        Start.settle(1000);
        // Page 0 comes from the refresh, then 1 from each load-more. The failed first load-more
        // did not advance the page, so the second one asks for 1 again.
        assertEquals("[0, 1, 1]", pages.toString());
    }

    @Test
    public void activityDetailsRunsWithAnId() {
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("mId", 4)).setup().get();
        FraToolBar bar = details.findViewById(R.id.toolbar);
        assertEquals("我的活动详情", bar.getTitleTextView().getText().toString());
        bar.getRightTextView().performClick();
        assertEquals("取消活动", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Selects tab i, calls Start.settle(1200) and returns the texts of fragment i's view after
     * layout, as a new list on each call.
     */
    private static List<String> tab(MyActivitiesActivity mine, int i) throws InterruptedException {
        ((TabLayout) mine.findViewById(R.id.mine_tl_group)).getTabAt(i).select();
        Start.settle(1200);
        return Ui.textsAfterLayout(fragment(mine, i).getView());
    }

    /**
     * Casts the pager's adapter to FragmentPagerAdapter and asks getItem for position i. Callers
     * read getView() from the result, so it is only useful if getItem returns the instance already
     * shown.
     */
    private static Fragment fragment(MyActivitiesActivity mine, int i) {
        ViewPager pager = mine.findViewById(R.id.mine_vp_activity);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }
}
