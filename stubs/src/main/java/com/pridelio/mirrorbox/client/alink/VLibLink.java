// Stand-in for the virtual-app engine's VLibLink (the engine is not rebuilt here): installed clones
// kept in memory, and which of them run under which user id. startup(context) must run first, at
// app start: the engine works on the host's context.
package com.pridelio.mirrorbox.client.alink;

import android.content.Context;
import android.content.Intent;

import com.pridelio.mirrorbox.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VLibLink {
    private static final VLibLink instance = new VLibLink();

    private Context context;
    private final Map<String, InstalledAppInfo> installed = new LinkedHashMap<>();
    /** "packageName:userId" of each running clone. */
    private final Set<String> running = new HashSet<>();

    private VLibLink() {
    }

    public static VLibLink get() {
        return instance;
    }

    public void startup(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** Installs (or reinstalls) a clone of the package, whose apk is at apkPath. */
    public synchronized InstalledAppInfo installPackage(String packageName, String apkPath, boolean fastOpen) {
        InstalledAppInfo info = new InstalledAppInfo(packageName, apkPath, fastOpen);
        installed.put(packageName, info);
        return info;
    }

    /** Removes the clone, stopping it under every user id; false when it was not installed. */
    public synchronized boolean uninstallPackage(String packageName) {
        running.removeIf(key -> key.startsWith(packageName + ":"));
        return installed.remove(packageName) != null;
    }

    public synchronized boolean isAppInstalled(String packageName) {
        return installed.containsKey(packageName);
    }

    /** The clone's info, or null when not installed; flags are not used here. */
    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        return installed.get(packageName);
    }

    /** Every installed clone in install order; flags are not used here. */
    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        return new ArrayList<>(installed.values());
    }

    /** The host's launch intent for an installed clone, or null. */
    public Intent getLaunchIntent(String packageName, int userId) {
        if (!isAppInstalled(packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public synchronized boolean isAppRunning(String packageName, int userId) {
        return running.contains(packageName + ":" + userId);
    }

    /** Marks the clone as running under userId; called when the engine starts it. */
    public synchronized void markRunning(String packageName, int userId) {
        running.add(packageName + ":" + userId);
    }

    public synchronized void killApp(String packageName, int userId) {
        running.remove(packageName + ":" + userId);
    }

    public synchronized void killAllApps() {
        running.clear();
    }
}
