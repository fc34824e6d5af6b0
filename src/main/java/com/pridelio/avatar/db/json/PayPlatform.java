package com.pridelio.avatar.db.json;

import java.io.Serializable;

/**
 * Both payment methods are enabled until a setter turns them off. Each credential string is null
 * until it is set.
 */
public class PayPlatform implements Serializable {

    /**
     * Only wxPay and aliPay have defaults; the four string fields have none.
     */
    boolean wxPay = true;
    boolean aliPay = true;

    String WX_APP_ID;
    String WX_APP_KEY;
    String WX_MCH_ID;
    String WX_API_KEY;

    public String getWX_API_KEY() {
        return WX_API_KEY;
    }

    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public String getWX_APP_KEY() {
        return WX_APP_KEY;
    }

    public String getWX_MCH_ID() {
        return WX_MCH_ID;
    }

    public boolean isAliPay() {
        return aliPay;
    }

    public boolean isWxPay() {
        return wxPay;
    }

    public void setAliPay(boolean aliPay) {
        this.aliPay = aliPay;
    }

    public void setWX_API_KEY(String WX_API_KEY) {
        this.WX_API_KEY = WX_API_KEY;
    }

    public void setWX_APP_ID(String WX_APP_ID) {
        this.WX_APP_ID = WX_APP_ID;
    }

    public void setWX_APP_KEY(String WX_APP_KEY) {
        this.WX_APP_KEY = WX_APP_KEY;
    }

    public void setWX_MCH_ID(String WX_MCH_ID) {
        this.WX_MCH_ID = WX_MCH_ID;
    }

    public void setWxPay(boolean wxPay) {
        this.wxPay = wxPay;
    }
}
