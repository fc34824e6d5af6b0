package com.pridelio.avatar.utils.helper;

import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;

/**
 * The user's switches from the settings screen, kept in preferences. All switches start off.
 */
public class AvatarSettings {

    public static boolean isAvatarOpenLock() {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), "AvatarOpenLock", false);
    }

    public static void setAvatarOpenLock(boolean open) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "AvatarOpenLock", open);
    }

    public static boolean isAutoCreateShortCut() {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), "AutoCreateShortCut", false);
    }

    public static void setAutoCreateShortCut(boolean auto) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "AutoCreateShortCut", auto);
    }

    public static boolean isAutoDeviceGuise() {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), "AutoDeviceGuise", false);
    }

    public static void setAutoDeviceGuise(boolean auto) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "AutoDeviceGuise", auto);
    }

    public static void setOpenDeviceGuise(boolean open) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "OpenDeviceGuise", open);
    }

    public static boolean isOpenVirtualLocation() {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), "OpenVirtualLocation", false);
    }

    public static void setOpenVirtualLocation(boolean open) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "OpenVirtualLocation", open);
    }

    /**
     * Mode flags: 32 (0x20) the fast mode that shares the system, 4 the stable independent mode,
     * which is the default.
     */
    public static int getAvatarMode() {
        return PrefUtil.getInt2(PridelioApp.getInstance(), "AvatarMode", 4);
    }

    public static void setAvatarMode(int mode) {
        PrefUtil.putInt2(PridelioApp.getInstance(), "AvatarMode", mode);
    }
}
