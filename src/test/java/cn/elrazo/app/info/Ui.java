package cn.elrazo.app.info;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.ui.home.HomeActivity;

/** What a user does on these screens: pulls, taps rows, reads shown texts. */
public final class Ui {

    private Ui() {
    }

    /** Texts shown under a view, in order. */
    public static List<String> texts(View v) {
        layout(v);
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Signs in on the sign-in screen, then forgets the screens that opened on the way. */
    public static void signIn() throws InterruptedException {
        cn.elrazo.app.Session.signIn();
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Lays the window out now, as the next frame would. */
    public static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** Pulls the list down far enough to refresh. */
    public static void pullDown(SmartRefreshLayout layout) {
        drag(layout, 100, 700);
    }

    /** Scrolls the list to its end and pushes on: loads more. */
    public static void pushUp(SmartRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                layout.getChildAt(i).scrollBy(0, 100000);
            }
        }
        drag(layout, 500, 100);
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** True while the refresh header or load-more footer shows. */
    public static boolean spinning(SmartRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View c = layout.getChildAt(i);
            if ((c instanceof ClassicsHeader || c instanceof ClassicsFooter) && c.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row of a list at pos. */
    public static void tapRow(RecyclerView rv, int pos) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        h.itemView.performClick();
    }

    /** Selects a tab of the home screen and returns its fragment's view. */
    public static View homeTab(HomeActivity home, int tab) throws InterruptedException {
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Start.settle(2000);
        ViewPager pager = home.findViewById(R.id.view_pager);
        Fragment fragment = home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        return fragment.getView();
    }

    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static void setField(Object o, String name, Object value) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
