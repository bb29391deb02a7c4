/*
 * Sets up process-wide state in onCreate. It stores the instance in a static field, initialises
 * SmartSdk with the version name from FraCommUtil, and registers lifecycle callbacks. Those
 * callbacks keep a list of activities that have been created and not yet destroyed. exitApp
 * finishes every activity in that list.
 */
package cn.elrazo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meltavel.sc.baselibrary.app.FraApplication;
import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.smart_sdk.SmartSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化SDK，记录打开的页面以便退出
 */
public class ZHApp extends FraApplication {

    /**
     * Null until onCreate runs, so getApplication and getContext return null before then.
     */
    private static ZHApp application;
    /**
     * Activities in creation order. An entry leaves only in onActivityDestroyed, so a finished
     * activity stays listed until the platform destroys it.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        SmartSdk.init(this, "release", FraCommUtil.getVersionName(this), null);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static ZHApp getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 退出程序：关闭所有页面
     */
    public void exitApp() {
        // Loops over a copy, so the live list may change while activities are being finished
        // without breaking the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
