/*
 * Application class that keeps a static reference to itself, set in onCreate, so getInstance
 * returns null until onCreate has run. On startup it initialises SugarContext, Once, VLibLink, the
 * login flavour and the update API. It also forwards activity bookkeeping to the ActivityStack
 * singleton.
 */
package com.pridelio.avatar.ui.base;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.orm.SugarContext;
import com.pridelio.avatar.flavor.Flavor;
import com.pridelio.avatar.flavor.update.DefaultUpdateApi;
import com.pridelio.avatar.utils.ActivityStack;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.mirrorbox.client.alink.VLibLink;

import jonathanfinerty.once.Once;

public class PridelioApp extends MultiDexApplication {
    private static PridelioApp instance;
    private static boolean debugMode;

    public static PridelioApp getInstance() {
        return instance;
    }

    /**
     * Static, so it can be called without an instance. It also switches Logger output on or off.
     */
    public static void setDebugMode(boolean debugMode) {
        PridelioApp.debugMode = debugMode;
        Logger.enabled = PridelioApp.debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public void registerActivity(Activity activity) {
        ActivityStack stack = ActivityStack.getInstance();
        stack.addActivity(activity);
    }

    public void unregisterActivity(Activity activity) {
        ActivityStack stack = ActivityStack.getInstance();
        stack.removeActivity(activity);
    }

    public void finishAllActivities() {
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishAll();
    }

    /**
     * When the stack is empty, this logs a hint and still returns the null top activity, so
     * callers must check for null.
     */
    public Activity getCurrentActivity() {
        ActivityStack stack = ActivityStack.getInstance();
        if (stack.getTopActivity() == null) {
            Logger.log("没有继承BaseActivity和BaseApplication，请不要使用");
        }
        return stack.getTopActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other initialisation, so any of the calls below that use getInstance see
        // this instance.
        instance = this;
        SugarContext.init(this);
        Once.initialise(this);
        VLibLink.get().startup(this);
        Flavor.initLogin();
        DefaultUpdateApi.getApi().init(this);
    }
}
