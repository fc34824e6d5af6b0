/*
 * Stores each app's virtual location in preferences, each value under a fixed prefix followed by
 * the name and package name. The values are a latitude, a longitude, a second "My" latitude and
 * longitude pair, an address and an on/off flag, plus two global flags. Coordinates are kept as
 * strings, and every getter falls back to an empty string or false when nothing was saved.
 */
package com.pridelio.avatar.utils.helper;

import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;

public class LocationHelper {

    public static void setVirtualLocationLatitude(String name, String packageName, String virtualLocationLatitude) {
        PrefUtil.putString2(PridelioApp.getInstance(), "getVirtualLocationLatitude" + name + packageName, virtualLocationLatitude);
    }

    public static void setVirtualLocationSet(String name, String packageName, boolean isSet) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "isSetVirtualLocation" + name + packageName, isSet);
    }

    /**
     * A single global flag, not scoped to any app or user.
     */
    public static void setVirtualLocationIsTry(boolean virtualLocationIsTry) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "VirtualLocationIsTry", virtualLocationIsTry);
    }

    public static boolean isVirtualLocationTry() {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), "VirtualLocationIsTry", false);
    }

    /**
     * The user ID serves as the name. Values for this app are found only if they were saved with
     * the user ID as a decimal string and the same package name.
     */
    public static boolean isAppVirtualLocationSet(App app) {
        return LocationHelper.isVirtualLocationSet(app.getUserId() + "", app.getAppData().getPackageName());
    }


    public static boolean isVirtualLocationSet(String name, String packageName) {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), "isSetVirtualLocation" + name + packageName, false);
    }

    public static String getVirtualLocationLatitude(String name, String packageName) {
        return PrefUtil.getString2(PridelioApp.getInstance(), "getVirtualLocationLatitude" + name + packageName, "");
    }

    public static void setVirtualLocationLongitude(String name, String packageName, String virtualLocationLongitude) {
        PrefUtil.putString2(PridelioApp.getInstance(), "getVirtualLocationLongitude" + name + packageName, virtualLocationLongitude);
    }

    public static String getVirtualLocationLongitude(String name, String packageName) {
        return PrefUtil.getString2(PridelioApp.getInstance(), "getVirtualLocationLongitude" + name + packageName, "");
    }

    /**
     * The My pair uses its own keys, so it never overwrites the latitude and longitude stored by
     * the plain setters.
     */
    public static void setVirtualLocationLatitudeMy(String name, String packageName, String virtualLocationLatitudeMy) {
        PrefUtil.putString2(PridelioApp.getInstance(), "getVirtualLocationLatitudeMy" + name + packageName, virtualLocationLatitudeMy);
    }

    public static String getVirtualLocationLatitudeMy(String name, String packageName) {
        return PrefUtil.getString2(PridelioApp.getInstance(), "getVirtualLocationLatitudeMy" + name + packageName, "");
    }

    public static void setVirtualLocationLongitudeMy(String name, String packageName, String virtualLocationLongitudeMy) {
        PrefUtil.putString2(PridelioApp.getInstance(), "getVirtualLocationLongitudeMy" + name + packageName, virtualLocationLongitudeMy);
    }

    public static String getVirtualLocationLongitudeMy(String name, String packageName) {
        return PrefUtil.getString2(PridelioApp.getInstance(), "getVirtualLocationLongitudeMy" + name + packageName, "");
    }

    /**
     * The setter and getter share the setVirtualLocationAddress prefix; changing it in only one of
     * them would lose saved addresses.
     */
    public static void setVirtualLocationAddress(String name, String packageName, String virtualLocationAddress) {
        PrefUtil.putString2(PridelioApp.getInstance(), "setVirtualLocationAddress" + name + packageName, virtualLocationAddress);
    }

    public static String getVirtualLocationAddress(String name, String packageName) {
        return PrefUtil.getString2(PridelioApp.getInstance(), "setVirtualLocationAddress" + name + packageName, "");
    }

    /**
     * A global flag shared by all apps, unlike the per-app values above.
     */
    public static void setLocationMyPhone(boolean isLocationMyphone) {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "isLocationMyPhone", isLocationMyphone);
    }
}
