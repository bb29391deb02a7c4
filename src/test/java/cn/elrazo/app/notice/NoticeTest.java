/*
 * Adds a newer notice without images, then checks that the CareFree tab (home tab 2) shows it on
 * its notice card and that the card opens the notice list. The list must hold two known notices
 * and not a third one. Rows 0 and 2 open their detail pages, and a refused refresh must stop the
 * spinner and leave no rows.
 */
package cn.elrazo.app.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.notice.NoticeDetailActivity;
import cn.elrazo.app.ui.notice.NoticeListActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The CareFree tab's notice card: the accelerator's notices and one notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class NoticeTest {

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
    public void noticeCardOpensTheBoostersNoticesAndOne() throws Exception {
        // The card shows the booster's newest notice, a notice without an image.
        JsonObject newest = backend.find("notices", "id", "2").deepCopy();
        newest.add("resources_list", new JsonArray());
        newest.addProperty("id", 4);
        newest.addProperty("bulletin_title", "园区网络升级");
        // The create time makes this copy the newest notice, which is what the card must show.
        newest.addProperty("create_time", "2026-12-11 10:00:00");
        backend.array("notices").add(newest);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(2000);
        View carefree = Ui.homeTab(home, 2);
        assertEquals("园区网络升级", ((TextView) carefree.findViewById(R.id.tv_notice_content)).getText().toString());
        carefree.findViewById(R.id.cv_notice).performClick();
        NoticeListActivity list = Ui.follow(home, NoticeListActivity.class);
        Start.settle(1500);
        RecyclerView rv = list.findViewById(R.id.message_recyclerView);
        List<String> texts = Ui.textsAfterLayout(rv);
        assertTrue(texts.toString(), texts.contains("园区停水通知") && texts.contains("年末消防演练"));
        assertFalse(texts.contains("西岸停车场改造"));

        Ui.tapRow(rv, 0);
        NoticeDetailActivity detail = Ui.follow(list, NoticeDetailActivity.class);
        Start.settle(1500);
        assertEquals("园区停水通知", Ui.textOf(detail, R.id.tv_notice_title));
        // Read count and description come from the stored notice as the detail screen formats
        // them.
        assertEquals("13人阅读", Ui.textOf(detail, R.id.iv_read_num));
        assertEquals("12月15日9:00-12:00一号楼停水检修。", Ui.textOf(detail, R.id.tv_desc));
        // Only the year is checked, not the rest of the time format.
        assertTrue(Ui.textOf(detail, R.id.iv_time).contains("2026"));
        // Row 2 is the added notice without images. Its page must still open and show the title.
        Ui.tapRow(rv, 2);
        NoticeDetailActivity plain = Ui.follow(list, NoticeDetailActivity.class);
        Start.settle(1500);
        assertEquals("园区网络升级", Ui.textOf(plain, R.id.tv_notice_title));

        // A failed refresh stops the spinner; the emptied list shows no rows.
        SmartRefreshLayout layout = list.findViewById(R.id.message_smartRefresh);
        // Every getNoticeList request is refused from here to the end of the test. The handler is
        // not restored.
        backend.on("getNoticeList", Backend.REFUSED);
        Ui.pullDown(layout);
        assertTrue(Ui.spinning(layout));
        Start.settle(1500);
        assertFalse(Ui.spinning(layout));
        // Laying out before counting makes the child count match the emptied adapter.
        Ui.layout(rv);
        assertEquals(0, rv.getChildCount());
    }
}
