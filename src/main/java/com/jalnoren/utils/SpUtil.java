/*
 * Typed get and put helpers over one private preferences file named after the package; each call
 * fetches that file again.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 描述：应用的 SharedPreferences
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(App.get().getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value is visible to reads at once.
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
