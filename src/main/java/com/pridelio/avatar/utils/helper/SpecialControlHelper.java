package com.pridelio.avatar.utils.helper;

import com.pridelio.avatar.db.json.SpecialControl;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.RemoteConfig;

/**
 * Reads the remote SpecialControl. Without a stored (or parseable) one, nothing is free and the
 * special functions are shown.
 */
public class SpecialControlHelper {

    private static SpecialControl getControl() {
        String json = RemoteConfig.getSpecialControl(PridelioApp.getInstance());
        try {
            return GsonHolder.getGson().fromJson(json, SpecialControl.class);
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    public static boolean isAllFree() {
        SpecialControl control = getControl();
        return control != null && control.isAllFree();
    }

    public static boolean isShowFunction() {
        SpecialControl control = getControl();
        return control == null || control.isShowFunction();
    }
}
