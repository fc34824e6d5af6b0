package com.pridelio.avatar.utils;

import android.content.Context;

import com.pridelio.avatar.db.suger.App;

/**
 * The remote configuration, kept as JSON strings in preferences. Each getter returns the stored
 * JSON, or null when none was stored; the setters store what the server (or a test) supplies.
 */
public class RemoteConfig {
    private static final String PAY_CONTROL = "remote_pay_control";
    private static final String HUAWEI_CONFIG = "remote_huawei_config";
    private static final String VIVO_CONFIG = "remote_vivo_config";
    private static final String SPECIAL_CONTROL = "remote_special_control";
    private static final String UPDATE = "remote_update";

    /**
     * JSON of db.json.PayControl.
     */
    public static String getPayControl(Context context) {
        return PrefUtil.getString2(context, PAY_CONTROL, null);
    }

    public static void setPayControl(Context context, String json) {
        PrefUtil.putString2(context, PAY_CONTROL, json);
    }

    /**
     * JSON of db.json.HWControl.
     */
    public static String getHuaweiConfig(Context context) {
        return PrefUtil.getString2(context, HUAWEI_CONFIG, null);
    }

    /**
     * JSON of db.json.VivoControl.
     */
    public static String getVivoConfig(Context context) {
        return PrefUtil.getString2(context, VIVO_CONFIG, null);
    }

    /**
     * JSON of db.json.SpecialControl, read by SpecialControlHelper.
     */
    public static String getSpecialControl(Context context) {
        return PrefUtil.getString2(context, SPECIAL_CONTROL, null);
    }

    public static void setSpecialControl(Context context, String json) {
        PrefUtil.putString2(context, SPECIAL_CONTROL, json);
    }

    /**
     * JSON of db.json.Update, handed to the update check when the home screen opens.
     */
    public static String getUpdate(Context context) {
        return PrefUtil.getString2(context, UPDATE, null);
    }

    public static void setUpdate(Context context, String json) {
        PrefUtil.putString2(context, UPDATE, json);
    }

    /**
     * Reports a new clone. No analytics service is linked, so the report goes to the log.
     */
    public static void reportAppCreate(App app) {
        Logger.log("app_create", app.getAppId() + " user " + app.getUserId());
    }
}
