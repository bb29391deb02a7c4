package cn.elrazo.app.booking;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the booking and service tests do on screen: read texts, tap rows, pick, follow screens. */
public final class Ui {

    private Ui() {
    }

    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View v, List<String> out) {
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

    /** Lets the app run until the condition holds (at most 15 s: the machine may be busy). */
    public static boolean until(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                Start.settle(100);
            }
            return condition.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void assertToast(String text) {
        until(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    public static void assertShows(Activity a, String... wanted) {
        until(() -> texts(a).containsAll(java.util.Arrays.asList(wanted)));
        List<String> t = texts(a);
        for (String w : wanted) {
            assertTrue(w + " in " + t, t.contains(w));
        }
    }

    /** Taps row pos of a list (its item view, or the view id inside it when given). */
    public static void tapRow(Activity a, int listId, int pos, int viewId) throws InterruptedException {
        RecyclerView rv = a.findViewById(listId);
        until(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        assertNotNull("row " + pos, row);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** The screen the activity started, checked by class, then created. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) throws InterruptedException {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(cls, next).setup().get();
        Start.settle(200);
        return t;
    }

    /** Opens the screen started for a result, taps its row pos, and hands the result back. */
    public static void pickFor(Activity from, Class<? extends Activity> cls, int listId, int pos) throws InterruptedException {
        until(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(req);
        assertEquals(cls.getName(), req.intent.getComponent().getClassName());
        Activity child = Robolectric.buildActivity(cls, req.intent).setup().get();
        Start.settle(200);
        tapRow(child, listId, pos, 0);
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Start.settle(200);
    }

    /** Sets the open picker's columns to the values and taps its confirm text. */
    public static void pick(Activity a, String confirm, int... values) {
        List<NumberPicker> pickers = new ArrayList<>();
        View content = a.findViewById(android.R.id.content);
        findPickers(content, pickers);
        assertEquals(values.length, pickers.size());
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        View ok = findText(content, confirm);
        assertNotNull(confirm, ok);
        ok.performClick();
    }

    private static void findPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findPickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
