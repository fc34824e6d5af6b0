package com.pridelio.avatar.ui.mvp.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.pridelio.mirrorbox.remote.InstalledAppInfo;

/**
 * The first copy (user id 0) of an app installed in the engine, with its name and icon.
 */
public class AppModel implements AppData {
    public final String packageName;
    public final CharSequence name;
    public final Drawable icon;
    public boolean isLoading;
    public boolean isFirstOpen;

    public AppModel(Context context, InstalledAppInfo info) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = info.getApplicationInfo(0);
        this.packageName = info.packageName;
        // Without the host's info the package name stands in for the label.
        this.name = appInfo != null ? appInfo.loadLabel(pm) : info.packageName;
        this.icon = appInfo != null ? appInfo.loadIcon(pm) : pm.getDefaultActivityIcon();
    }

    public String getAppName() {
        return name.toString();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
