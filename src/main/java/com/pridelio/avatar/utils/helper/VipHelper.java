/*
 * Tracks two first-use timestamps in preferences and decides, from remote JSON configs and the
 * special control helper, whether paid features are free, on trial or paid. Timestamps use the
 * same unpadded GMT+8 dash format as the trial store. The eight-hour check reads the
 * FirstAvatarTime value, so initFirstAvatarTime must run before isWithinEightHours.
 */
package com.pridelio.avatar.utils.helper;

import android.text.format.Time;

import com.pridelio.avatar.db.json.PayControl;
import com.pridelio.avatar.db.json.VivoControl;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.RemoteConfig;

public class VipHelper {


    /**
     * Null, not an empty string, means no time has been saved; the init methods rely on that.
     */
    public static String getFirstAvatarTime() {
        return PrefUtil.getString2(PridelioApp.getInstance(), "FirstAvatarTime", null);
    }

    public static void saveFirstAvatarTime(boolean isAvatar) {
        if (isAvatar) {
            String s = getNowTimeString();
            PrefUtil.putString2(PridelioApp.getInstance(), "FirstAvatarTime", s);
        }
    }

    public static String getFirstAvatarTimeAvatar() {
        return PrefUtil.getString2(PridelioApp.getInstance(), "FirstAvatarTimeAvatar", null);
    }

    public static void saveFirstAvatarTimeAvatar(boolean isAvatar) {
        if (isAvatar) {
            String s = getNowTimeString();
            PrefUtil.putString2(PridelioApp.getInstance(), "FirstAvatarTimeAvatar", s);
        }
    }

    /**
     * Call only after the first time is stored, because a null value is split directly. Only year,
     * month, day and hour are compared, so minutes and seconds are ignored.
     */
    public static boolean isWithinEightHours() {
        String nowTime = getNowTimeString();
        String startTime = getFirstAvatarTime();
        String[] startTimes = startTime.split("-");
        String[] nowTimes = nowTime.split("-");
        // A stored value with fewer than five fields counts as outside the window.
        if (startTimes.length < 5) {
            return false;
        }
        int startYear = Integer.parseInt(startTimes[0]);
        int startMoth = Integer.parseInt(startTimes[1]);
        int startDay = Integer.parseInt(startTimes[2]);
        int startHour = Integer.parseInt(startTimes[3]);

        int nowYear = Integer.parseInt(nowTimes[0]);
        int nowMoth = Integer.parseInt(nowTimes[1]);
        int nowDay = Integer.parseInt(nowTimes[2]);
        int nowHour = Integer.parseInt(nowTimes[3]);

        // 同年同月，且距首次时间不足 8 小时（含跨天的情况）
        if ((startYear == nowYear) && (startMoth == nowMoth) &&
                ((startDay + 1 == nowDay) && (nowHour + 24 - startHour < 8) || (startDay == nowDay) && ((nowHour - startHour) < 8))) {
            // Worked examples: started at hour 22 and now hour 3 the next day gives 3 + 24 - 22 =
            // 5, which is inside. Same day from hour 10 to hour 18 gives 8, which is outside. A
            // span that crosses a month or year end always returns false.
            return true;
        }
        return false;
    }

    /**
     * 首次时间未保存时记录当前时间
     *
     * @return 如果已经初始化过了 则返回 false
     */
    public static boolean initFirstAvatarTime() {
        // Writes only when nothing is stored, so the first saved time never moves;
        // initFirstAvatarTimeAvatar keeps the same rule for its own key.
        if (getFirstAvatarTime() == null) {
            saveFirstAvatarTime(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 首次时间未保存时记录当前时间
     *
     * @return 如果已经初始化过了 则返回 false
     */
    public static boolean initFirstAvatarTimeAvatar() {
        if (getFirstAvatarTimeAvatar() == null) {
            saveFirstAvatarTimeAvatar(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 安卓远程配置项判断是否免费使用（试用）
     */
    public static boolean isTrialMode() {
        if ("oPPO".equals("google")) {
            return true;
        }
        String payControl = RemoteConfig.getPayControl(PridelioApp.getInstance());
        String vivoControl = RemoteConfig.getVivoConfig(PridelioApp.getInstance());
        PayControl pay = null;
        VivoControl vivo = null;
        // Both configs are parsed inside one try, so an exception from the first one leaves both
        // objects null.
        try {
            pay = GsonHolder.getGson().fromJson(payControl, PayControl.class);
            vivo = GsonHolder.getGson().fromJson(vivoControl, VivoControl.class);
        } catch (Exception e) {
            e.getStackTrace();
        }
        if ("oPPO".equals("vivo")) {
            if (vivoControl != null) {
                return Integer.parseInt(vivo.getFull_function_enable()) == 0;
            } else {
                return false;
            }
        } else {
            // Outside the vivo branch the answer is the PayControl try flag, or false when that
            // config is missing or unparseable.
            if (pay != null) {
                return pay.isTry();
            }
        }
        return false;
    }


    /**
     * 获取当前时间的字符串
     */
    public static String getNowTimeString() {
        //从系统中获取当前的时间
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        int minute = time.minute;
        int hour = time.hour;
        int sec = time.second;
        // The same format as GuiseStore.getCurrentTimeString, with the month counted from zero;
        // isWithinEightHours parses this string back.
        return year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + sec;
    }

    /**
     * Remote PayControl says the features are free; false without a stored or parseable config.
     */
    public static boolean isFreeEnabled() {
        PayControl pay = null;
        try {
            pay = GsonHolder.getGson().fromJson(RemoteConfig.getPayControl(PridelioApp.getInstance()), PayControl.class);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return pay != null && pay.isFree();
    }

    /**
     * Payment is on unless the special control makes everything free.
     */
    public static boolean isPayEnabled() {
        return !SpecialControlHelper.isAllFree();
    }

    /**
     * The VIP offer is on while the special functions are shown.
     */
    public static boolean isVipEnabled() {
        return SpecialControlHelper.isShowFunction();
    }
}
