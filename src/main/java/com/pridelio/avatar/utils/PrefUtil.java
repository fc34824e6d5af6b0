/*
 * Each method opens the private "pridelio_prefs" file through prefs and reads or writes one key.
 * Writes use apply, so they show in memory at once and reach disk asynchronously.
 */
package com.pridelio.avatar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. The "2" forms take the Context to reach the preferences file.
 */
public class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pridelio_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A key stored with a different type makes the getter throw ClassCastException instead of
     * returning defValue.
     */
    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString2(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public static void putString2(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt2(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt2(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
