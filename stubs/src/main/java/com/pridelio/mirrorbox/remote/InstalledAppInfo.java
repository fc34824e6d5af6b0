// Stand-in for the virtual-app engine's InstalledAppInfo (the engine is not rebuilt here): one
// clone installed in the engine. Its ApplicationInfo comes from the host's PackageManager.
package com.pridelio.mirrorbox.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pridelio.mirrorbox.client.alink.VLibLink;

public final class InstalledAppInfo {
    public final String packageName;
    public final String apkPath;
    /** Installed to run from the host's own apk rather than a copy. */
    public final boolean fastOpen;

    public InstalledAppInfo(String packageName, String apkPath, boolean fastOpen) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.fastOpen = fastOpen;
    }

    /** The host's ApplicationInfo of the package, or null when the host no longer has it. */
    public ApplicationInfo getApplicationInfo(int userId) {
        try {
            return VLibLink.get().getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
