package cn.elrazo.app.account;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the account tests take on the screens. */
final class Ui {

    private Ui() {
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view, lets the stand-in answer, and returns the toast shown. */
    static String click(Activity a, int id, long settle) throws InterruptedException {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Start.settle(settle);
        return toast();
    }

    /** The screen the activity started, which must be of the given class; started as the user sees it. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Home's Mine tab, as a signed-in user reaches it. */
    static Fragment mine() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(1500);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        Start.settle(1000);
        ViewPager pager = home.findViewById(R.id.view_pager);
        return home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
