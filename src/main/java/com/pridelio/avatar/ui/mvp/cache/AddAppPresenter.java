/*
 * Builds the pick list of device apps. queryApps runs a background task through the shared
 * deferred manager that asks the PackageManager for launcher activities and turns each package
 * into an AppFile with its label, icon and source dir. indexTagOf tags each entry, and the list is
 * sorted with sortKey so the letter groups come first and "#" comes last. The promise resolves
 * with the sorted list, or rejects with whatever the query threw.
 */
package com.pridelio.avatar.ui.mvp.cache;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.ui.mvp.models.AppFile;

import org.jdeferred.Promise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Loads the launchable apps of the device for the pick list.
 */
public class AddAppPresenter {
    private final Activity activity;

    public AddAppPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Queries in the background; the promise holds the apps sorted by index tag, then name.
     */
    public Promise<List<AppFile>, Throwable, Void> queryApps(final Activity activity) {
        // The lambda's return value resolves the promise.
        return UiHelper.getDeferredManager().when(() -> {
            PackageManager pm = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A package with several launcher activities yields one ResolveInfo for each, which is
            // why the seen set is checked below.
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            Set<String> seen = new HashSet<>();
            List<AppFile> apps = new ArrayList<>();
            for (ResolveInfo info : infos) {
                ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                // One entry per package, and not this app itself.
                if (appInfo.packageName.equals(activity.getPackageName()) || !seen.add(appInfo.packageName)) {
                    continue;
                }
                CharSequence name = appInfo.loadLabel(pm);
                // publicSourceDir is kept as the entry's path, and fastOpen is set true for every
                // entry.
                AppFile appFile = new AppFile(appInfo.packageName, name, appInfo.loadIcon(pm),
                        appInfo.publicSourceDir, true);
                appFile.setIndexTag(indexTagOf(name));
                apps.add(appFile);
            }
            // Example: "mail" is tagged M, "Zoom" Z and "7zip" "#", so the order is mail, Zoom,
            // 7zip; names with the same tag compare ignoring case.
            Collections.sort(apps, (a, b) -> {
                int byTag = sortKey(a.getIndexTag()).compareTo(sortKey(b.getIndexTag()));
                return byTag != 0 ? byTag : a.name.toString().compareToIgnoreCase(b.name.toString());
            });
            return apps;
        });
    }

    /**
     * First letter A-Z of the name, upper case; anything else is "#".
     */
    private static String indexTagOf(CharSequence name) {
        if (name != null && name.length() > 0) {
            // Only the first char is checked, so an accented or non-Latin first letter falls
            // outside A-Z and gets "#".
            String first = name.subSequence(0, 1).toString().toUpperCase(Locale.ENGLISH);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }

    /**
     * "#" sorts after the letters.
     */
    private static String sortKey(String tag) {
        return "#".equals(tag) ? "\uffff" : tag;
    }
}
