/*
 * Registers itself on the root view's tree when it is constructed. On each global layout it
 * compares the window height with the bottom of the visible frame to decide whether the soft
 * keyboard is open. It keeps the last decision and notifies listeners only when that decision
 * flips, so repeated layouts do not repeat callbacks.
 */
package cn.elrazo.app.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches the layout of a root view and reports when the soft keyboard opens (with its height in
 * pixels) or closes.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View rootView;
    private boolean isSoftKeyboardOpened;

    public KeyboardWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // The part of the window hidden below the visible frame is taken by the keyboard.
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;
        // The cutoff is 100dp in pixels, for example 300 px at density 3. A gap exactly equal to
        // it changes neither state, because opening needs more and closing needs less.
        int threshold = (int) (100 * rootView.getResources().getDisplayMetrics().density);
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            // Listeners are notified from a copy, so a callback may add or remove listeners.
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
