/*
 * Records and reports trial use of the disguise and location features. Remote config decides
 * whether a trial is allowed, a local preference keeps the trial start time as a GMT+8 time
 * string, and a form POST tells the server which device started a trial on which channel.
 * Start-time keys are the caller's key plus the suffix startTryTime, so writers and readers must
 * build the same key.
 */
package com.pridelio.avatar.utils.helper;

import android.text.format.Time;

import com.pridelio.avatar.db.json.PayControl;
import com.pridelio.avatar.spoof.GuiseKeys;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.HttpClient;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.RemoteConfig;
import com.pridelio.avatar.utils.UrlUtils;
import com.pridelio.avatar.utils.callback.ResultCallback;

/**
 * 开始试用时调用
 * 通知试用
 */
public class GuiseStore {
    /**
     * The server base comes from the pridelio.server system property when it is set, otherwise
     * from the built-in default. Both endpoint URLs are fixed once, when the class loads.
     */
    private static String saveUrl= System.getProperty("pridelio.server", "http://203.0.113.10:3000") + "/probation/save";
    private static String infoUrl= System.getProperty("pridelio.server", "http://203.0.113.10:3000") + "/probation/info";


    /**
     * Fields are unpadded and joined by dashes, and Time.month counts from zero. So 9:05:07 on the
     * first day of the third month reads year-2-1-9-5-7.
     */
    public  static String getCurrentTimeString() {
        //从系统中获取当前的时间
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        int minute = time.minute;
        int hour = time.hour;
        int sec = time.second;
        return year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + sec;
    }
    public static void sendSaveRequest(String channel, final ResultCallback<String> callback) {
        String deviceID = ActivityLauncher.getDeviceId(PridelioApp.getInstance());
        // Only the device ID is URL-encoded; the channel is appended as given, so it must already
        // be valid in a form body.
        String data = "deviceID=" + UrlUtils.encode(deviceID) + "&channelID" + "=" + channel;
        // The callback gets either the response body or the error text through the same onResult,
        // so the call alone does not tell it which one arrived.
        HttpClient.post(saveUrl, data,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onRequestComplete(String result) {
                        Logger.log("--startSet----TryUseHelper---onRequestComplete", result);
                        callback.onResult(result);
                    }

                    @Override
                    public void onRequestError(String error) {
                        Logger.log("--startSet----TryUseHelper---onRequestError", error);
                        callback.onResult(error);
                    }
                });
    }
    /**
     * The three parts are joined with no separator, so saveStartTryTime("a", "b", "c") writes the
     * same preference that getStartTime("abc") reads.
     */
    public static void saveStartTryTime(String  key1 ,String  key2 ,String key3) {
        PrefUtil.putString2(PridelioApp.getInstance(), key1+key2+key3+"startTryTime", getCurrentTimeString());
    }

    public static boolean isTryEnabled( String key) {
        if ("oPPO".equals("google")) {
            return true;
        }
        // A missing or unparseable config leaves pay null, and the method then reports no trial.
        PayControl pay = null;
        String productControl = RemoteConfig.getPayControl(PridelioApp.getInstance());
        try {
            pay = GsonHolder.getGson().fromJson(productControl, PayControl.class);
        } catch (Exception e) {
            e.getStackTrace();
        }
        if (pay != null) {
            // Only the device disguise key selects the device flag; every other key, null
            // included, gets the location flag.
            if (GuiseKeys.deviceGuiseKey.equals(key)) {
                Logger.log("友盟过来的设备伪装"+pay.isDeviceTry());
                return pay.isDeviceTry();
            } else {
                Logger.log("友盟过来的虚拟定位"+pay.isLocationTry());
                return pay.isLocationTry();
            }
        } else {
            Logger.log("友盟过来的参数是空的");
            return false;
        }
    }

    public static void saveStartTime(String key) {
        PrefUtil.putString2(PridelioApp.getInstance(), key + "startTryTime", getCurrentTimeString());
    }

    /**
     * Returns an empty string when no start time was saved for this key.
     */
    public static String getStartTime(String key) {
        return PrefUtil.getString2(PridelioApp.getInstance(), key + "startTryTime", "");
    }
}
