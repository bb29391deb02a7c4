package cn.elrazo.app.team;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.ui.home.HomeActivity;

import static org.junit.Assert.assertNotNull;

/** Small helpers for the team screens' tests. */
final class Ui {

    private Ui() {
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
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

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The shown view whose text is exactly this. */
    static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text + " in " + texts(a), v);
        v.performClick();
    }

    /** The list row (item view of the nearest RecyclerView) showing this text. */
    static View row(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text + " in " + texts(a), v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view, settles, and returns the toast shown then. */
    static String toastAfter(View v, long ms) throws InterruptedException {
        ShadowToast.reset();
        v.performClick();
        Start.settle(ms);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The Mine tab of the home screen. */
    static View mineTab(HomeActivity home) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        Start.settle(1500);
        ViewPager pager = home.findViewById(R.id.view_pager);
        Fragment fragment = home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        return fragment.getView();
    }
}
