/*
 * Reads and writes string, int and boolean values in one private preferences file, opened through
 * the application context on every call.
 */
package com.meltavel.sc.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavel.sc.baselibrary.app.FraApplication;

/**
 * Static access to the app's one preferences file.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "fra_shared_prefs";

    public static SharedPreferences getSharedPreferences() {
        // FraApplication.appContext has to be set before any call, because every getter and setter
        // goes through here.
        return FraApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // The one-argument form returns an empty string for a missing key.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
