package com.pridelio.avatar.utils.helper;

/**
 * The pay platform handed to the pay SDK.
 */
public class PayPlatformHelper {

    /**
     * This build's channel, "oPPO" as elsewhere in the code; the SDK pays through that channel.
     */
    public static String getPayChannel() {
        return "oPPO";
    }
}
