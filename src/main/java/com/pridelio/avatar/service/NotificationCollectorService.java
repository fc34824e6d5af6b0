/*
 * Watches status-bar notifications and, only for the one package named in the checks, keeps
 * per-tag state in preferences: a string count under the tag plus "count", a boolean under the tag
 * itself, and a shared message flag. Posting parses a one- or two-digit count from a bracketed
 * prefix of the notification text, or increments a count already stored. Removal clears the tag's
 * boolean and count. Any exception inside either callback is caught and the call simply ends.
 */
package com.pridelio.avatar.service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.PrefUtil;

public class NotificationCollectorService extends NotificationListenerService {

    private String digitRegex = "^[0-9]*$";

    //当系统收到新的通知后出发回调
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String packageName = sbn.getPackageName();
            Logger.log("通知栏显示",packageName);
            if ("com.pridelio.avatar".equals(packageName)) {

                Log.i("通知栏显示", "getPackageName----" + packageName);
                Log.i("通知栏显示", "tag----" + sbn.getTag());
                // Throws when the notification has no EXTRA_TEXT, which ends the call with nothing
                // stored.
                String message = sbn.getNotification().extras.get(Notification.EXTRA_TEXT).toString();
                Logger.log("通知栏显示","message----"+message);
                String oneDigitCount = "";
                String twoDigitCount ="";
                // Expected forms are "[n条]…" or "[nn条]…". For example, "[3条] hi" gives
                // oneDigitCount "3" and "[12条] hi" gives twoDigitCount "12".
                if (message.length()>2) {
                    //截取信息条数
                    oneDigitCount = message.substring(1, 2);
                    twoDigitCount = message.substring(1,3);
                }
                // For "[3条] hi", '[' is at 0 and ']' at 3, so this branch takes "3". For "[12条]
                // hi", position 3 holds '条', so it falls to the next test. The regex also accepts
                // an empty string, so a message under four characters starting with '[' makes
                // charAt(3) throw.
                if (oneDigitCount.matches(digitRegex) && message.charAt(0) == '[' && message.charAt(3) == ']') {//判断信息是否规范，并取出条数
                    Log.i("通知栏显示", "信息条数-----" + oneDigitCount);
                    // 在存入之前先检查同一标签下是否已有计数
                    String storedCount = PrefUtil.getString2(PridelioApp.getInstance(), sbn.getTag() + "count", null);
                    // An existing count wins over the parsed one: stored "5" with "[3条]" writes
                    // "6", not "3".
                    if (storedCount != null) {//若有就向后增加
                        int count = Integer.parseInt(storedCount);
                        count++;
                        oneDigitCount = "" + count;
                    }
                    // A null tag makes the count key "nullcount" through string concatenation.
                    PrefUtil.putString2(PridelioApp.getInstance(), sbn.getTag() + "count", oneDigitCount);
                } else if (twoDigitCount.matches(digitRegex) && message.charAt(0) == '[' && message.charAt(4) == ']') {//判断信息是否规范（两位数条数），并取出条数
                    Log.i("通知栏显示", "信息条数-----" + twoDigitCount);
                    // 在存入之前先检查同一标签下是否已有计数
                    String storedCount = PrefUtil.getString2(PridelioApp.getInstance(), sbn.getTag() + "count", null);
                    if (storedCount != null) {//若有就向后增加
                        int count = Integer.parseInt(storedCount);
                        count++;
                        twoDigitCount = "" + count;
                    }
                    PrefUtil.putString2(PridelioApp.getInstance(), sbn.getTag() + "count", twoDigitCount);
                } else {//若不标准，取出此示例原有值
                    // Text without a bracketed count still increments a stored count; with none
                    // stored, null is written.
                    String storedCount = PrefUtil.getString2(PridelioApp.getInstance(), sbn.getTag() + "count", null);
                    if (storedCount != null) {//若有就向后增加
                        int count = Integer.parseInt(storedCount);
                        count++;
                        PrefUtil.putString2(PridelioApp.getInstance(), sbn.getTag() + "count", "" + count);
                    } else
                        PrefUtil.putString2(PridelioApp.getInstance(), sbn.getTag() + "count", null);
                }
                // Runs after any of the three branches, marking the tag and the shared flag as
                // having a message.
                PrefUtil.putBoolean2(PridelioApp.getInstance(), sbn.getTag(), true);
                PrefUtil.putBoolean2(PridelioApp.getInstance(), "com.pridelio.avatar_message", true);

            }
        }
        catch (Exception e){
            e.getStackTrace();
        }
    }

    //当系统的通知被用户点击删除后触发回调
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        try {

            String packageName = sbn.getPackageName();
            if ("com.pridelio.avatar".equals(packageName)) {
                Log.i("通知栏被点击", "getPackageName----" + packageName);
                Log.i("通知栏被点击", "tag----" + sbn.getTag());
                // Removal resets only this tag's boolean and count; the shared flag below is set
                // to true, as on posting.
                PrefUtil.putBoolean2(PridelioApp.getInstance(),sbn.getTag(),false);
                PrefUtil.putString2(PridelioApp.getInstance(),sbn.getTag()+"count",null);
                PrefUtil.putBoolean2(PridelioApp.getInstance(), "com.pridelio.avatar_message", true);
            }
        }
        catch (Exception e){
            e.getStackTrace();
        }
    }

}
