/*
 * Reads the app's version name, opens the dialer for a number, and produces a device id that falls
 * back from ANDROID_ID to a random id saved through SharedPreferenceUtil.
 */
package com.meltavel.sc.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.meltavel.sc.baselibrary.app.FraApplication;

import java.util.UUID;

/**
 * Common app helpers: version name, dialing, device id.
 */
public class FraCommUtil {

    private static final String KEY_UNIQUE_ID = "fra_unique_id";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields an empty string instead of an exception.
            return "";
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The device's ANDROID_ID, or else a random id kept in the preferences. */
    public static String getUniqueID() {
        String id = Settings.Secure.getString(FraApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback id is made once and stored under KEY_UNIQUE_ID, so later calls on a device
        // without ANDROID_ID return the same 32-character hex value.
        id = SharedPreferenceUtil.getString(KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPreferenceUtil.putString(KEY_UNIQUE_ID, id);
        }
        return id;
    }
}
