/*
 * Process-wide cache of AppModel objects keyed by package name, filled lazily from
 * VLibLink.getInstalledAppInfo(packageName, 0). A miss calls loadAppInfo under the same lock. A
 * package with no info returns null and is not cached, so it is queried again on the next call.
 * Entries are never removed.
 */
package com.pridelio.avatar.ui.mvp.cache;

import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.ui.mvp.models.AppModel;
import com.pridelio.mirrorbox.client.alink.VLibLink;
import com.pridelio.mirrorbox.remote.InstalledAppInfo;

import java.util.HashMap;
import java.util.Map;

public class AppInfoCache {
    private static final AppInfoCache instance = new AppInfoCache();
    private final Map<String, AppModel> cache = new HashMap<>();
    public static AppInfoCache getInstance() {
        return instance;
    }

    private AppModel loadAppInfo(String packageName) {
        InstalledAppInfo info = VLibLink.get().getInstalledAppInfo(packageName, 0);
        if (info == null) {
            return null;
        }
        AppModel item = new AppModel(PridelioApp.getInstance(), info);
        // Re-entrant: getAppInfo already holds this lock when it calls here, and a Java monitor
        // lets the same thread lock it again.
        synchronized (cache) {
            cache.put(packageName, item);
        }
        return item;
    }

    /**
     * 获取应用信息
     *
     * @param packageName 包名
     * @return AppModel
     */
    public AppModel getAppInfo(String packageName) {
        synchronized (cache) {
            AppModel appModel = cache.get(packageName);
            if (appModel == null) {
                appModel = loadAppInfo(packageName);
            }
            return appModel;
        }
    }
}
