/*
 * Builds the home screen, settles, then clicks each shortcut on the first home tab and hands the
 * expected screen class to Ui.nextStarted through the opens helper. It then taps the first
 * activity card, checks the detail intent's companyId, and clicks the space shortcut to check that
 * the view pager moved. A backend is started before the test and stopped after it.
 */
package cn.elrazo.app.info;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.carefree.activity.CompanyServiceActivity;
import cn.elrazo.app.ui.enterprise.EnterpriseActivity;
import cn.elrazo.app.ui.home.AboutUsActivity;
import cn.elrazo.app.ui.home.BookActivity;
import cn.elrazo.app.ui.home.HigherUpsActivity;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.home.InfomationDetailActivity;
import cn.elrazo.app.ui.home.OpenDoorActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;

/** The Home tab's shortcuts and activity cards open their screens; the space shortcut turns to the space tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomeShortcutsTest {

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
    public void shortcutsAndCardsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(2000);
        // Index 0 is the first home tab. All later lookups search only inside this view, not the
        // whole activity.
        View tab = Ui.homeTab(home, 0);
        opens(home, tab, R.id.rl_book, BookActivity.class);
        opens(home, tab, R.id.rl_service, CompanyServiceActivity.class);
        opens(home, tab, R.id.rl_financing, AboutUsActivity.class);
        opens(home, tab, R.id.rl_tel, EnterpriseActivity.class);
        opens(home, tab, R.id.rl_master, HigherUpsActivity.class);
        opens(home, tab, R.id.iv_openDoor, OpenDoorActivity.class);

        // An activity card opens its page.
        RecyclerView cards = tab.findViewById(R.id.info_recyclerView);
        Ui.tapRow(cards, 0);
        android.content.Intent next = Ui.nextStarted(home, InfomationDetailActivity.class);
        // getIntExtra returns the default 0 when the extra is absent, so a missing id fails here
        // instead of passing.
        assertEquals(3, next.getIntExtra("companyId", 0));

        // This shortcut starts no screen. The check is on the pager's current item instead, and 1
        // is the second page.
        tab.findViewById(R.id.rl_space).performClick();
        Start.settle(500);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Clicks one view inside the tab and passes the expected screen to Ui.nextStarted. The helper
     * returns nothing, so the check rests on that call.
     */
    private static void opens(HomeActivity home, View tab, int id, Class<? extends Activity> screen) {
        tab.findViewById(id).performClick();
        Ui.nextStarted(home, screen);
    }
}
