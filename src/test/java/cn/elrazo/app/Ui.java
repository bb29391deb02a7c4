package cn.elrazo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.elrazo.app.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the screens: read texts, find and tap views, type, pick, pull lists, wait, follow screens. */
public final class Ui {

    /** How long a wait lets the app run at the most (a loaded machine can be slow). */
    private static final long WAIT_MILLIS = 20000;

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private Ui() {
    }

    /** Texts shown under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        Start.collect(root, out);
        return out;
    }

    /** Texts shown on the activity's screen, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Texts shown under a view once its window is laid out, as the next frame would. */
    public static List<String> textsAfterLayout(View root) {
        // Lays out first, so views added or changed since the last pass are in place before
        // reading. The window keeps its current size.
        layout(root);
        return texts(root);
    }

    /** The text of the activity's view with this id. */
    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the window out now, as the next frame would. */
    public static void layout(View view) {
        View root = view.getRootView();
        // Measures with EXACTLY at the root's present width and height, so the window is never
        // resized here. A window still 0×0 stays 0×0.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The shown view under root whose text is exactly this, or null. */
    public static View viewWithText(View root, String text) {
        // Buttons are TextViews too. isShown is false when the view or any ancestor is not
        // VISIBLE, so hidden matches are skipped. The match is exact, with no trimming.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order: the first match wins when a text appears twice.
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text on the activity's screen. */
    public static void clickText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        // The failure message lists every shown text, so a wrong or missing label is visible in
        // the report.
        assertNotNull("shown: " + text + " in " + texts(activity), view);
        view.performClick();
    }

    /** The item view at the list's adapter position. */
    public static View rowAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // this then throws NullPointerException. Lay the list out first, as tapRow does.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row (item view of the nearest RecyclerView) showing this text. */
    public static View rowWithText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text + " in " + texts(activity), view);
        // Climbs until the parent is a RecyclerView. For a text outside any list, the climb passes
        // the decor view and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Lays the list out and taps its row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        // Without this pass, a row bound since the last frame has no view holder yet.
        layout(list);
        rowAt(list, position).performClick();
    }

    /** Taps row position of the activity's list once it is there (its item view, or the view viewId inside it when not 0). */
    public static void tapRow(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // The wait's result is ignored here; the assertNotNull below reports a timeout together
        // with the row position.
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * Sets the whole text at once, with no key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String latestToast() {
        // The latest toast since the last ShadowToast.reset, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view, lets the app and the stand-in run for the time, and returns the toast shown then. */
    public static String toastAfterClick(View view, long settleMillis) throws InterruptedException {
        // Resets first, so a toast left over from an earlier step cannot be returned. With
        // settleMillis 0, only toasts shown while handling the click count.
        ShadowToast.reset();
        view.performClick();
        Start.settle(settleMillis);
        return latestToast();
    }

    public static String toastAfterClick(Activity activity, int id, long settleMillis) throws InterruptedException {
        return toastAfterClick(activity.findViewById(id), settleMillis);
    }

    /** Waits for the latest toast to be this text. */
    public static void assertToast(String text) {
        waitFor(() -> text.equals(latestToast()));
        // Checked again after the wait, so a timeout reports the toast actually shown.
        assertEquals(text, latestToast());
    }

    /** Waits for the activity's screen to show each text. */
    public static void assertShows(Activity activity, String... wanted) {
        waitFor(() -> texts(activity).containsAll(Arrays.asList(wanted)));
        // Read again after the wait, so the failure message shows the screen as it ended.
        List<String> shown = texts(activity);
        for (String text : wanted) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    /** Lets the app run until the condition holds; fails when it does not in time. */
    public static void until(Callable<Boolean> condition) {
        assertTrue("timed out", waitFor(condition));
    }

    /** Lets the app run until the condition holds or the time is up; whether it holds. */
    private static boolean waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, up to WAIT_MILLIS (20 s). The condition is retried
        // after each 100 ms settle, so at most about 200 rounds.
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                Start.settle(100);
            }
            // Checked once more after the loop, so a condition that turns true right at the
            // deadline still counts.
            return condition.call();
        } catch (Exception e) {
            // Exceptions from the condition or from settling become AssertionError, so callers
            // need not declare them.
            throw new AssertionError(e);
        }
    }

    /** Signs in on the sign-in screen, then forgets the screens that opened on the way. */
    public static void signInThenDropStartedScreens() throws InterruptedException {
        Session.signIn();
        dropStartedScreens();
    }

    /** Forgets the screens started so far (the started-screens queue is one for the whole app). */
    public static void dropStartedScreens() {
        // getNextStartedActivity removes the intent it returns and gives null once the queue is
        // empty, so this loop drains it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** The intent of the next screen started from the activity, which must be of the given class. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        // Takes the intent off the queue, so each call checks the next started screen in turn.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), next);
        // Compares by class name, so the intent needs an explicit component. A null component
        // throws NullPointerException.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the activity to start the screen of the given class, then creates it as the user sees it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
        // peek leaves the intent queued for nextStarted. A timeout is reported by nextStarted's
        // assertion.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // setup() runs create, start, resume and visible, as when the user opens the screen.
        T activity = Robolectric.buildActivity(screen, nextStarted(from, screen)).setup().get();
        Start.settle(200);
        return activity;
    }

    /** Opens the screen started for a result, taps its row position, and hands the result back. */
    public static void pickFor(Activity from, Class<? extends Activity> screen, int listId, int position) throws InterruptedException {
        // Screens started for a result sit in their own queue, apart from
        // getNextStartedActivity's.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        Activity child = Robolectric.buildActivity(screen, request.intent).setup().get();
        Start.settle(200);
        tapRow(child, listId, position, 0);
        // A tap that does not finish the child leaves no result to hand back.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to from, matched by the request's intent.
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Start.settle(200);
    }

    /** Taps the item at the position of the bottom list dialog the screen just opened. */
    public static void tapDialogItem(int position) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        // Passes a freshly created row view from the adapter and uses the position as the item id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** Selects a tab of the home screen, lets it load for the time, and returns the tab's fragment. */
    public static Fragment selectHomeTab(HomeActivity home, int tab, long settleMillis) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Start.settle(settleMillis);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Relies on the fragment manager listing the pager's fragments in page order, with no
        // other fragment ahead of them.
        return home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
    }

    /** Selects a tab of the home screen and returns its view. */
    public static View homeTab(HomeActivity home, int tab) throws InterruptedException {
        return selectHomeTab(home, tab, 2000).getView();
    }

    /** Opens home and selects its Mine tab, as a user reaches it; returns the tab's fragment. */
    public static Fragment openMineTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(1500);
        // Tab 3 is Mine. Home gets 1500 ms to load before the tab is selected.
        return selectHomeTab(home, 3, 1000);
    }

    /** The columns of the picker open on the activity, in order. */
    private static List<NumberPicker> pickerColumns(Activity activity) {
        List<NumberPicker> columns = new ArrayList<>();
        // Searches only the activity's content view; pickers in a separate dialog window are not
        // found.
        collectPickers(activity.findViewById(android.R.id.content), columns);
        return columns;
    }

    private static void collectPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            // Does not descend into a NumberPicker, so its inner views are not counted as columns.
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Sets the open picker's columns to the values (one for each column) and taps its confirm text. */
    public static void pick(Activity activity, String confirm, int... values) {
        List<NumberPicker> columns = pickerColumns(activity);
        // The number of values must equal the number of columns exactly.
        assertEquals(values.length, columns.size());
        for (int i = 0; i < values.length; i++) {
            // NumberPicker wraps or clamps a value outside the column's range rather than
            // rejecting it.
            columns.get(i).setValue(values[i]);
        }
        clickText(activity, confirm);
    }

    /** Pulls the list down far enough to refresh. */
    public static void pullDown(SmartRefreshLayout layout) {
        // A 600 px downward drag, from y 100 to 700.
        drag(layout, 100, 700);
    }

    /** Scrolls the list to its end and pushes on: loads more. */
    public static void pushUp(SmartRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                // Scrolls 100000 px, far past any list's length, so the list ends at its last row.
                layout.getChildAt(i).scrollBy(0, 100000);
            }
        }
        // A 400 px upward drag, from y 500 to 100, made after the list has reached its end.
        drag(layout, 500, 100);
    }

    private static void drag(View view, float fromY, float toY) {
        // All four events share down time t and are 50 ms apart at x 50. For 100→700, the middle
        // move is at y 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** True while the refresh header or load-more footer shows. */
    public static boolean spinning(SmartRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Judges by visibility only, not by the layout's refresh state.
            if ((child instanceof ClassicsHeader || child instanceof ClassicsFooter) && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The value of the object's field of this name (declared on its class or a superclass). */
    public static Object field(Object object, String name) {
        // Walks up the superclasses, so private fields declared on a parent are found. A subclass
        // field of the same name is found first.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }
}
