/*
 * Configures the status and navigation bars of one activity: from wraps the activity, the three
 * setters only record flags, and process applies them to the window. Nothing changes until process
 * is called, and it does nothing below Android 5.0.
 */
package com.meltavel.sc.baselibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fluent status/navigation bar setup: StatusBarUtils.from(activity).set...().process().
 */
public class StatusBarUtils {

    private final Activity mActivity;
    private boolean lightStatusBar;
    private boolean transparentStatusBar;
    private boolean transparentNavigationBar;

    private StatusBarUtils(Activity activity) {
        mActivity = activity;
    }

    public static StatusBarUtils from(Activity activity) {
        return new StatusBarUtils(activity);
    }

    /** Dark status bar icons on a light background. */
    public StatusBarUtils setLightStatusBar(boolean light) {
        lightStatusBar = light;
        return this;
    }

    /** Content drawn under a transparent status bar. */
    public StatusBarUtils setTransparentStatusbar(boolean transparent) {
        transparentStatusBar = transparent;
        return this;
    }

    /** Content drawn under a transparent navigation bar. */
    public StatusBarUtils setTransparentNavigationbar(boolean transparent) {
        transparentNavigationBar = transparent;
        return this;
    }

    public void process() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        // LAYOUT_STABLE keeps the content insets fixed while bars show or hide; the two layout
        // flags below let content extend under the bars.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (transparentNavigationBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // The light status bar flag exists only from Android 6.0, so on 5.x the icons stay light
        // even when requested.
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // With the translucent flags set, the system draws its own scrim and ignores the bar
        // colours, so they are cleared and the window is told to draw the bar backgrounds itself
        // before any colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flags);
        // A bar not marked transparent keeps whatever colour the theme gave it.
        if (transparentStatusBar) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (transparentNavigationBar) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
