package com.pridelio.avatar.db.json;

/**
 * A new instance with no setters called means: every payment method shown, all features free, and
 * every trial flag on.
 */
public class PayControl {
    /**
     * Only this flag defaults to false; the other four default to true.
     */
    boolean localPay = false;  //是否只显示本地支付方式
    boolean isFree = true;  //是否功能永久免费
    boolean isTry = true;  //是否都是测试阶段
    boolean isDeviceTry = true;  //是否机型功能试用
    boolean isLocationTry = true;  //是否虚拟定位试用

    public boolean isDeviceTry() {
        return isDeviceTry;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isLocalPay() {
        return localPay;
    }

    public boolean isLocationTry() {
        return isLocationTry;
    }

    public boolean isTry() {
        return isTry;
    }

    public void setDeviceTry(boolean deviceTry) {
        isDeviceTry = deviceTry;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setLocalPay(boolean localPay) {
        this.localPay = localPay;
    }

    public void setLocationTry(boolean locationTry) {
        isLocationTry = locationTry;
    }

    public void setTry(boolean aTry) {
        isTry = aTry;
    }
}
