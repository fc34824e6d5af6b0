package com.pridelio.avatar.utils.helper;

import com.orm.SugarRecord;
import com.pridelio.avatar.db.suger.VirtualUser;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The disguised device values of each virtual user: made at random on first request, then kept.
 */
public class DeviceGuiseHelper {

    public enum GuiseType {
        GuiseDeviceId, GuiseBluetooth, GuiseWifiMac, GuiseWifiIp
    }

    private static final Random random = new Random();

    /**
     * userFlag is the virtual user's id as text. The id, bluetooth and wifi MAC live in that
     * user's VirtualUser row; VirtualUser has no IP column, so the IP is kept in preferences.
     */
    public static String getGuise(GuiseType type, String userFlag) {
        if (type == GuiseType.GuiseWifiIp) {
            String key = "GuiseWifiIp" + userFlag;
            String ip = PrefUtil.getString2(PridelioApp.getInstance(), key, null);
            if (ip == null) {
                ip = "192.168." + random.nextInt(256) + "." + (2 + random.nextInt(253));
                PrefUtil.putString2(PridelioApp.getInstance(), key, ip);
            }
            return ip;
        }
        VirtualUser user = findOrCreate(Integer.parseInt(userFlag));
        switch (type) {
            case GuiseDeviceId:
                return user.getGuiseDeviceId();
            case GuiseBluetooth:
                return user.getGiseBluetooth();
            default:
                return user.getGuiseWifiMac();
        }
    }

    private static VirtualUser findOrCreate(int userId) {
        List<VirtualUser> users = SugarRecord.find(VirtualUser.class, "USER_ID = ?", String.valueOf(userId));
        if (!users.isEmpty()) {
            return users.get(0);
        }
        VirtualUser user = new VirtualUser();
        user.setUserId(userId);
        user.setGuiseDeviceId(randomDigits(15));
        user.setGiseBluetooth(randomMac());
        user.setGuiseWifiMac(randomMac());
        user.save();
        return user;
    }

    /**
     * An IMEI-length run of digits, not starting with 0.
     */
    private static String randomDigits(int length) {
        StringBuilder builder = new StringBuilder();
        builder.append(1 + random.nextInt(9));
        while (builder.length() < length) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * Six random hex bytes like "3A:0F:C2:11:9B:E4".
     */
    private static String randomMac() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(String.format(Locale.US, "%02X", random.nextInt(256)));
        }
        return builder.toString();
    }
}
