/*
 * Signs in, opens the leases screen from home tab 3, and checks the laid-out rows for the company,
 * both accelerators, the room, a count, the days left and the lease period. It then clicks the
 * contact button on two rows. The first starts a dial intent with the company's number, and the
 * second has no number and shows a toast instead.
 */
package cn.elrazo.app.notice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.login.MyLeaseActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's leases: each with its contracts, and calling the company. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MyLeaseTest {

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
    public void leasesWithContractsAndCalling() throws Exception {
        Ui.signInThenDropStartedScreens();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(1500);
        Ui.homeTab(home, 3).findViewById(R.id.rl_my_lease).performClick();
        MyLeaseActivity leases = Ui.follow(home, MyLeaseActivity.class);
        Start.settle(1500);
        RecyclerView rv = leases.findViewById(R.id.myLeae_recyclerView);
        List<String> texts = Ui.textsAfterLayout(rv);
        // The days left are counted from today, so the expected text holds on any run day.
        // DAYS.between excludes the end day, so the day before the end gives 1.
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-12-31"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("样例科技", "东湖加速器", "上海市东湖路1号",
                "A区301室", "12", left + "天", "2026-01-01--2027-12-31", "西岸加速器")));

        Ui.rowAt(rv, 0).findViewById(R.id.btn_contact_us).performClick();
        // getNextStartedActivity removes the intent it returns. The second click, which starts
        // nothing, is checked by its toast instead.
        Intent call = shadowOf(leases).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:021-60000001", call.getData().toString());
        Ui.rowAt(rv, 1).findViewById(R.id.btn_contact_us).performClick();
        assertEquals("该企业未录入联系方式", ShadowToast.getTextOfLatestToast());
    }
}
