package com.meltavel.sc.baselibrary.app;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the app: keeps the running instance and its context for static helpers.
 */
public class FraApplication extends Application {

    /** Application context, set in onCreate. */
    public static Context appContext;

    /**
     * Null until onCreate has run.
     */
    private static FraApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Holds the application context, which lives as long as the process, so keeping it static
        // does not hold on to any activity.
        appContext = getApplicationContext();
    }

    public static FraApplication getInstance() {
        return sInstance;
    }
}
