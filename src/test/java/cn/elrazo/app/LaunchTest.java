package cn.elrazo.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.welcome.SplashUIActivity;
import cn.elrazo.app.ui.welcome.WelcomeActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        Start.settle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.v_goto_main).performClick();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Start.settle(3000);
        List<String> texts = new ArrayList<>();
        Start.collect(home.getWindow().getDecorView(), texts);
        // The home tab's activity cards come from the stand-in.
        assertTrue(texts.toString(), texts.contains("投融资对接沙龙"));

        // A second launch goes straight home: the guide is shown on the first open only.
        Activity again = Robolectric.buildActivity(SplashUIActivity.class).setup().get();
        Start.settle(1500);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheLastGuidePageOpensHome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        pager.setCurrentItem(3, false);
        View page4 = (View) ((java.util.List<?>) readField(welcome, "mDatas")).get(3);
        page4.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the last guide page opens home", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Object readField(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
