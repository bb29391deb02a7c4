/*
 * Seeds nine more rows copied from information item 3, then opens the information list from the
 * home tab's more link and exercises its paging. A load-more is first refused by swapping the
 * getInformationList handler for Backend.REFUSED, then the saved handler is restored and the retry
 * is checked. The test also checks card reuse for an item without a picture, that the last page
 * stops further requests, that pull-to-refresh empties the list and reloads one page, and that
 * tapping the first row passes id and title to the detail screen.
 */
package cn.elrazo.app.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.home.InfomationDetailActivity;
import cn.elrazo.app.ui.home.InformationListActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Home tab's "more": pages of information, pull to refresh, load more until the last page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class InformationListTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Twelve activities in all: two pages of ten.
        JsonObject model = backend.find("information", "id", "3");
        // Ids 10 to 18 give nine rows. deepCopy keeps each new object apart from the model row, so
        // the per-copy properties leave item 3 untouched.
        for (int id = 10; id < 19; id++) {
            JsonObject o = model.deepCopy();
            o.addProperty("id", id);
            o.addProperty("activity_name", "活动" + id);
            // Only id 18 gets an empty resources_list. It is the item bound at position 11 in the
            // reuse check below.
            if (id == 18) {
                o.add("resources_list", new com.google.gson.JsonArray());
            }
            backend.array("information").add(o);
        }
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void morePagesUntilTheLastAndRefreshes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(2000);
        Ui.homeTab(home, 0).findViewById(R.id.tv_goto_more).performClick();
        InformationListActivity list = Ui.follow(home, InformationListActivity.class);
        Start.settle(1500);
        RecyclerView rv = list.findViewById(R.id.info_recyclerView);
        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        // Ten rows after the first load means one page holds ten of the twelve items.
        assertEquals(10, rv.getAdapter().getItemCount());

        // A failed load-more asks for the same page again.
        Backend.Handler pages = backend.handler("getInformationList");
        backend.on("getInformationList", Backend.REFUSED);
        Ui.pushUp(layout);
        Start.settle(1500);
        backend.on("getInformationList", pages);
        Ui.pushUp(layout);
        Start.settle(1500);
        // Twelve shows the refused page was asked for again. Had it been skipped, the next request
        // would ask for the page after it, and with twelve items that page is empty, leaving ten.
        assertEquals(12, rv.getAdapter().getItemCount());
        // A card reused for the item without a picture (the last) shows none.
        RecyclerView.ViewHolder card = rv.findViewHolderForAdapterPosition(0);
        ImageView image = card.itemView.findViewById(R.id.iv_image);
        // Binding position 11 into the holder that showed position 0 checks that the old picture
        // is cleared. Binding 0 back restores that row for the later text checks.
        rv.getAdapter().bindViewHolder(card, 11);
        assertNull(image.getDrawable());
        rv.getAdapter().bindViewHolder(card, 0);
        assertFalse(Ui.spinning(layout));
        // The last page turned load-more off: pushing again asks for nothing.
        int asked = Collections.frequency(backend.seen, "getInformationList");
        Ui.pushUp(layout);
        Start.settle(800);
        assertEquals(asked, Collections.frequency(backend.seen, "getInformationList"));

        Ui.pullDown(layout);
        // This is checked before settling, so the spinner is seen while the reply is still
        // pending.
        assertTrue(Ui.spinning(layout));
        // The emptied list shows none of the old rows while the reply is awaited.
        assertFalse(Ui.textsAfterLayout(rv).contains("投融资对接沙龙"));
        Start.settle(1500);
        assertFalse(Ui.spinning(layout));
        assertEquals(10, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        Start.settle(300);
        assertTrue(Ui.textsAfterLayout(rv).contains("投融资对接沙龙"));
        Ui.tapRow(rv, 0);
        Intent next = Ui.nextStarted(list, InfomationDetailActivity.class);
        // The intent carries the tapped item's id, and its title under desc.
        assertEquals(3, next.getIntExtra("companyId", 0));
        assertEquals("投融资对接沙龙", next.getStringExtra("desc"));
    }
}
