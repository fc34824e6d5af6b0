/*
 * Static helpers for the main thread. They show toasts built from the application instance, post
 * runnables to the main looper, and share one AndroidDeferredManager for jdeferred promises.
 * Toasts rely on PridelioApp.onCreate having set the instance.
 */
package com.pridelio.avatar.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;

import com.pridelio.avatar.utils.ToastHelper;

import org.jdeferred.android.AndroidDeferredManager;

public class UiHelper {
    /**
     * Bound to the main looper at class load, so posted runnables run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final AndroidDeferredManager deferredManager = new AndroidDeferredManager();

    public static AndroidDeferredManager getDeferredManager() {
        return deferredManager;
    }

    public static void showToast(@StringRes int string) {
        ToastHelper.show(PridelioApp.getInstance(), PridelioApp.getInstance().getString(string)).show();
    }

    public static void showToast(String string) {
        ToastHelper.show(PridelioApp.getInstance(), string).show();
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long millis) {
        mainHandler.postDelayed(runnable, millis);
    }
}
