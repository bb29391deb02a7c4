/*
 * Shows short, long and centred toasts with either the caller's context or the application
 * context. Every path goes through runOnMain, which shows the toast at once on the main thread and
 * otherwise posts it to a handler bound to the main looper.
 */
package com.meltavel.sc.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavel.sc.baselibrary.app.FraApplication;

/**
 * Toasts; the forms without a Context use the application context. Calls from other threads are
 * posted to the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the UI
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    public static void showNormalShortToast(String msg) {
        showToast(FraApplication.appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showNormalLongToast(String msg) {
        showToast(FraApplication.appContext, msg, Toast.LENGTH_LONG);
    }

    /** A short toast in the middle of the screen. */
    public static void showCenterToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(FraApplication.appContext, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Comparing loopers tells whether the caller is on the main thread; running inline there
        // shows the toast without waiting for the next message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
