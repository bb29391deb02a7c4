package com.meltavel.sc.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity from an Intent (its extras already put), optionally finishing the caller.
 */
public class InvokeStartActivityUtils {

    public static void startActivity(Activity activity, Intent intent, boolean isFinish) {
        activity.startActivity(intent);
        // Finishing after the start drops this screen from the back stack.
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean isFinish) {
        activity.startActivityForResult(intent, requestCode);
        // A caller that finishes here will not receive the result.
        if (isFinish) {
            activity.finish();
        }
    }
}
