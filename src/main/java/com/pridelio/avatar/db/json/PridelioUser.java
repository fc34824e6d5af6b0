package com.pridelio.avatar.db.json;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户售后的信息
 */
public class PridelioUser implements Serializable{

    private String deviceId;
    private int maxAvatar;
    private boolean baseAvatar;
    private boolean foreverAvatar;
    private boolean safeLock;
    private boolean appGuise;
    private boolean deviceGuise;
    private boolean modelGuise;
    private boolean vip_all;
    private boolean virtualLocation;
    /**
     * These are counts rather than flags, and they default to 0.
     */
    private int onceDeviceGuise;
    private int onceVirtualLocation;

    public String getDeviceId() {
        return deviceId;
    }

    public int getMaxAvatar() {
        return maxAvatar;
    }

    public int getOnceDeviceGuise() {
        return onceDeviceGuise;
    }

    public int getOnceVirtualLocation() {
        return onceVirtualLocation;
    }

    public boolean isAppGuise() {
        return appGuise;
    }

    public boolean isBaseAvatar() {
        return baseAvatar;
    }

    public boolean isDeviceGuise() {
        return deviceGuise;
    }

    public boolean isForeverAvatar() {
        return foreverAvatar;
    }

    /**
     * This returns true only when deviceId is non-null and non-empty, which is the opposite of
     * what the name suggests.
     */
    public boolean isInvalid(){
        return !TextUtils.isEmpty(deviceId);
    }

    public boolean isModelGuise() {
        return modelGuise;
    }

    /**
     * This is true only when every entitlement flag and count matches, and both device IDs are
     * non-empty and equal. Two users without a deviceId never match, even if all their other
     * fields are equal. A null argument throws.
     */
    public boolean isRecentUser(PridelioUser pridelioUser){
        return (pridelioUser.getMaxAvatar() == maxAvatar && pridelioUser.isBaseAvatar() == isBaseAvatar() && pridelioUser.isForeverAvatar() == isForeverAvatar()
                && pridelioUser.isSafeLock() == isSafeLock() && pridelioUser.isAppGuise() == isAppGuise() && pridelioUser.isDeviceGuise() == isDeviceGuise()
                && pridelioUser.isModelGuise() == isModelGuise() && pridelioUser.isVip() == isVip() && pridelioUser.isVirtualLocation() == isVirtualLocation()
                && pridelioUser.getOnceDeviceGuise() == getOnceDeviceGuise() && pridelioUser.getOnceVirtualLocation() == getOnceVirtualLocation()
                && pridelioUser.isInvalid() && isInvalid() && pridelioUser.getDeviceId().equals(deviceId));
    }

    public boolean isSafeLock() {
        return safeLock;
    }

    /**
     * The backing field is vip_all; the getter and setter use the name vip.
     */
    public boolean isVip() {
        return vip_all;
    }

    public boolean isVirtualLocation() {
        return virtualLocation;
    }

    public void setAppGuise(boolean appGuise) {
        this.appGuise = appGuise;
    }

    public void setBaseAvatar(boolean baseAvatar) {
        this.baseAvatar = baseAvatar;
    }

    public void setDeviceGuise(boolean deviceGuise) {
        this.deviceGuise = deviceGuise;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setForeverAvatar(boolean foreverAvatar) {
        this.foreverAvatar = foreverAvatar;
    }

    public void setMaxAvatar(int maxAvatar) {
        this.maxAvatar = maxAvatar;
    }

    public void setModelGuise(boolean modelGuise) {
        this.modelGuise = modelGuise;
    }

    public void setOnceDeviceGuise(int onceDeviceGuise) {
        this.onceDeviceGuise = onceDeviceGuise;
    }

    public void setOnceVirtualLocation(int onceVirtualLocation) {
        this.onceVirtualLocation = onceVirtualLocation;
    }

    public void setSafeLock(boolean safeLock) {
        this.safeLock = safeLock;
    }

    public void setVip(boolean vip) {
        this.vip_all = vip;
    }

    public void setVirtualLocation(boolean virtualLocation) {
        this.virtualLocation = virtualLocation;
    }
}
