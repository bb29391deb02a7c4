/*
 * Signs in as a chosen phone, opens the Mine tab, taps its messages row and follows the app to
 * MessageListActivity. From there it checks paging, read-all, a failed refresh and join requests
 * against the Backend's message, user and staff records. rows counts adapter items, not laid-out
 * children, so it includes rows that are off screen. Every action is followed by a fixed settle so
 * requests can answer before the assertions run.
 */
package cn.elrazo.app.account;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.login.MessageListActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages (MessageListActivity, from the Mine tab): pages, read all, and join requests. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Started before and stopped after every test.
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
     * The phone is a parameter so a test can sign in as a user other than Session.PHONE. The final
     * 1500 ms settle lets the first page load before callers count rows.
     */
    private MessageListActivity messages(String phone) throws InterruptedException {
        Session.signIn(phone, Session.PASSWORD);
        Fragment mine = Ui.openMineTab();
        mine.getView().findViewById(R.id.rl_my_messager).performClick();
        MessageListActivity list = Ui.follow(mine.getActivity(), MessageListActivity.class);
        Start.settle(1500);
        return list;
    }

    private static int rows(MessageListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.message_recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void pagesOfMessagesAndReadAll() throws Exception {
        MessageListActivity list = messages(Session.PHONE);
        // The first page holds 10 rows and the next adds 1, so 11 once it has loaded.
        assertEquals(10, rows(list));
        List<String> texts = Ui.texts(list);
        assertTrue(texts.toString(), texts.contains("园区服务已完成"));
        // The list's end, swiped up: the next page.
        Ui.pushUp(list.findViewById(R.id.message_smartRefresh));
        Start.settle(1500);
        assertEquals(11, rows(list));
        // The last page turned load-more off: pushing again asks for nothing.
        int asked = java.util.Collections.frequency(backend.seen, "getMessageList");
        Ui.pushUp(list.findViewById(R.id.message_smartRefresh));
        Start.settle(800);
        assertEquals(asked, java.util.Collections.frequency(backend.seen, "getMessageList"));

        list.findViewById(R.id.tv_right).performClick();
        Start.settle(1500);
        // Every message stored for u-0001 must now be marked read, not only those on screen.
        for (JsonObject m : backend.where("messages", "open_id", "u-0001")) {
            assertEquals("yes", m.get("is_reading").getAsString());
        }
        RecyclerView rv = list.findViewById(R.id.message_recyclerView);
        // Child 0 is the first laid-out row; its unread marker must be hidden after read-all.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_no_read).getVisibility());
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndLeavesNoStaleRows() throws Exception {
        MessageListActivity list = messages(Session.PHONE);
        // From here on getMessageList is refused, so the pull-down refresh fails.
        backend.on("getMessageList", Backend.REFUSED);
        SmartRefreshLayout layout = list.findViewById(R.id.message_smartRefresh);
        Ui.pullDown(layout);
        Start.settle(1500);
        assertFalse(Ui.spinning(layout));
        RecyclerView rv = list.findViewById(R.id.message_recyclerView);
        // Even scrolled far down the list lays out no children, so the adapter kept no rows from
        // the earlier load.
        rv.scrollBy(0, 2000);
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void joinRequestsAreAcceptedOrRefused() throws Exception {
        // 13800000002 created 星云科技有限公司 (company 501); 陈一 and 陈二 asked to join it.
        MessageListActivity list = messages("13800000002");
        List<String> texts = Ui.texts(list);
        assertTrue(texts.toString(), texts.contains("陈一") && texts.contains("陈二"));
        RecyclerView rv = list.findViewById(R.id.message_recyclerView);
        // Newest first: 陈二's request, then 陈一's.
        rv.getChildAt(1).findViewById(R.id.btn_agree).performClick();
        Start.settle(1500);
        // With newest first, child 1 is u-0301's request. Agreeing completes it, sets the company
        // and adds exactly one staff record.
        JsonObject chenYi = backend.find("users", "open_id", "u-0301");
        assertEquals("completed", chenYi.get("apply_status").getAsString());
        assertEquals("星云科技有限公司", chenYi.get("company_name").getAsString());
        assertEquals(1, backend.where("staff", "open_id", "u-0301").size());

        // Child 0 is still u-0302's request. Refusing cancels it and adds no staff record.
        rv.getChildAt(0).findViewById(R.id.btn_no_agree).performClick();
        Start.settle(1500);
        assertEquals("cancelled", backend.find("users", "open_id", "u-0302").get("apply_status").getAsString());
        assertTrue(backend.where("staff", "open_id", "u-0302").isEmpty());
        // Both requests are settled: no accept/refuse buttons remain, and the applicants are told.
        texts = Ui.texts(list);
        assertFalse(texts.toString(), texts.contains("陈一") || texts.contains("陈二"));
        // u-0301, whose request was accepted, has exactly one message stored.
        assertEquals(1, backend.where("messages", "open_id", "u-0301").size());
    }
}
