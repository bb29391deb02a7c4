/*
 * Robolectric tests of the launch flow against a Backend that setUp starts and tearDown stops for
 * each test. Each screen is built from the intent that the previous screen started. Start.settle
 * runs main-looper timers and network callbacks between steps.
 */
package cn.elrazo.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.welcome.SplashUIActivity;
import cn.elrazo.app.ui.welcome.WelcomeActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: splash, the first-open guide, home with its four tabs showing the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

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
    public void firstOpenShowsGuideThenHomeWithStandInData() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashUIActivity.class).setup().get();
        // 1500 ms of settling lets the splash timer fire before the test checks which screen it
        // started.
        Start.settle(1500);
        Intent next = Ui.nextStarted(splash, WelcomeActivity.class);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.v_goto_main).performClick();
        next = Ui.nextStarted(welcome, HomeActivity.class);

        // Push was stopped earlier: home resumes it.
        welcome.getSharedPreferences("jpush_interface", 0).edit().putBoolean("push_stopped", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(!cn.jpush.android.api.JPushInterface.isPushStopped(home));
        // Gives the tabs' requests to the Backend time to answer before their texts are read.
        Start.settle(3000);
        // Each of the four tabs shows the stand-in's data once selected.
        List<String> texts = Ui.texts(Ui.homeTab(home, 0));
        assertTrue(texts.toString(), texts.contains("投融资对接沙龙"));
        texts = Ui.texts(Ui.homeTab(home, 1));
        assertTrue(texts.toString(), texts.contains("上海"));
        List<String> carefree = Ui.texts(Ui.homeTab(home, 2));
        assertTrue(carefree.toString(), carefree.contains("园区停水通知") && carefree.contains("代理记账"));
        texts = Ui.texts(Ui.homeTab(home, 3));
        assertTrue(texts.toString(), texts.contains("立即登录"));

        // A second launch goes straight home: the guide is shown on the first open only.
        Activity again = Robolectric.buildActivity(SplashUIActivity.class).setup().get();
        Start.settle(1500);
        Ui.nextStarted(again, HomeActivity.class);
    }

    @Test
    public void tappingTheLastGuidePageOpensHome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        // Index 3 is the fourth page. false skips the scroll animation, so the page is current at
        // once.
        pager.setCurrentItem(3, false);
        View page4 = (View) ((List<?>) Ui.field(welcome, "mDatas")).get(3);
        page4.performClick();
        // The last guide page opens home.
        Ui.nextStarted(welcome, HomeActivity.class);
    }

    @Test
    public void draggingPastTheLastGuidePageOpensHomeOnce() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        pager.setCurrentItem(3, false);
        Ui.layout(pager);
        // A drag from the fourth page toward the blank fifth: home opens once, whatever the frames.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at x=300 and only moves left. No ACTION_UP is ever sent.
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        // x takes the values 260, 220, …, 20: seven moves, 40 px apart, at event times t+40
        // through t+280.
        for (int x = 260; x > 0; x -= 40) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300 - x, android.view.MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        Ui.nextStarted(welcome, HomeActivity.class);
        // getNextStartedActivity removes the intent it returns. A null here means nothing else was
        // started after the HomeActivity checked above.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
