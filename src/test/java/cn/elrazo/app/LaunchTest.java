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
        // Each of the four tabs shows the stand-in's data once selected.
        List<String> texts = tabTexts(home, 0);
        assertTrue(texts.toString(), texts.contains("投融资对接沙龙"));
        texts = tabTexts(home, 1);
        assertTrue(texts.toString(), texts.contains("上海"));
        List<String> carefree = tabTexts(home, 2);
        assertTrue(carefree.toString(), carefree.contains("园区停水通知") && carefree.contains("代理记账"));
        texts = tabTexts(home, 3);
        assertTrue(texts.toString(), texts.contains("立即登录"));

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

    private static List<String> tabTexts(HomeActivity home, int tab) throws InterruptedException {
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Start.settle(2000);
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.view_pager);
        android.support.v4.app.Fragment fragment = home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        List<String> texts = new ArrayList<>();
        Start.collect(fragment.getView(), texts);
        return texts;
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
