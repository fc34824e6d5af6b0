// Stand-in for the virtual-app engine's VActivityManager (the engine is not rebuilt here): starts a
// clone's intent on the host context.
package com.pridelio.mirrorbox.client.ipaddress;

import android.content.Intent;

import com.pridelio.mirrorbox.client.alink.VLibLink;

public final class VActivityManager {
    private static final VActivityManager instance = new VActivityManager();

    private VActivityManager() {
    }

    public static VActivityManager get() {
        return instance;
    }

    /**
     * Starts the intent in a new task and marks its package running under userId. Returns 0, or -1
     * when the intent's package is not installed in the engine.
     */
    public int startActivity(Intent intent, int userId) {
        String packageName = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        VLibLink link = VLibLink.get();
        if (packageName == null || !link.isAppInstalled(packageName)) {
            return -1;
        }
        link.getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        link.markRunning(packageName, userId);
        return 0;
    }
}
