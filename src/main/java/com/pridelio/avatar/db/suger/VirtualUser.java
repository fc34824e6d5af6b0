/*
 * Sugar ORM record holding substitute identity strings for one user: a device id, a Wi-Fi MAC and
 * a Bluetooth value. It is tied to the same int userId that App records carry. The setters store
 * whatever they are given, including null, with no checks.
 */
package com.pridelio.avatar.db.suger;

import com.orm.SugarRecord;

/***
 * 虚拟用户
 */

public class VirtualUser extends SugarRecord {
    private int userId;
    private String guiseDeviceId;
    private String guiseWifiMac;
    private String giseBluetooth;
    

    public VirtualUser() {

    }


    public int getUserId() {
        return userId;
    }

    public String getGiseBluetooth() {
        return giseBluetooth;
    }

    public String getGuiseDeviceId() {
        return guiseDeviceId;
    }

    public String getGuiseWifiMac() {
        return guiseWifiMac;
    }

    public void setGiseBluetooth(String giseBluetooth) {
        this.giseBluetooth = giseBluetooth;
    }

    public void setGuiseDeviceId(String guiseDeviceId) {
        this.guiseDeviceId = guiseDeviceId;
    }

    public void setGuiseWifiMac(String guiseWifiMac) {
        this.guiseWifiMac = guiseWifiMac;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
