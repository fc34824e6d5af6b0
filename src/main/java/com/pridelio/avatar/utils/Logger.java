/*
 * Wraps android.util.Log behind one static switch; each method checks enabled before it writes.
 */
package com.pridelio.avatar.utils;

import android.util.Log;

/**
 * Log output, written only while enabled is true (PridelioApp.setDebugMode sets it).
 */
public class Logger {
    private static final String TAG = "Pridelio";

    /**
     * Public and read on every call, so changing it affects all later calls at once.
     */
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Writes at verbose level; log uses debug and print uses info.
     */
    public static void debug(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void print(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }
}
