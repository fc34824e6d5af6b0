package com.pridelio.avatar.db.json;

import java.io.Serializable;

/**
 * Every field is optional; the no-arg constructor leaves the strings null and up_size 0.
 */
public class Update implements Serializable{

    private String version_code;
    private String version_name;
    /**
     * must_up and ad_enable are stored as strings and are never turned into booleans here.
     */
    private String must_up;
    private String ad_enable;
    private String up_url;
    private long up_size;
    private String up_des_en;
    private String up_des_cn;

    public Update(){

    }

    /**
     * Arguments are assigned in the same order as they are declared. Swapping the two description
     * strings or the two version strings would not fail at compile time.
     */
    public Update(String version_code, String version_name, String must_up, String ad_enable, String up_url, long up_size, String up_des_en, String up_des_cn){
        this.version_code = version_code;
        this.version_name = version_name;
        this.must_up = must_up;
        this.ad_enable = ad_enable;
        this.up_url = up_url;
        this.up_size = up_size;
        this.up_des_en = up_des_en;
        this.up_des_cn = up_des_cn;
    }

    public String getAd_enable() {
        return ad_enable;
    }

    public String getMust_up() {
        return must_up;
    }

    /**
     * Both description getters return "" in place of null, so callers can use them without a null
     * check. The other string getters can still return null.
     */
    public String getUp_des_cn() {
        return up_des_cn != null ? up_des_cn : "";
    }

    public String getUp_des_en() {
        return up_des_en != null ? up_des_en : "";
    }

    public long getUp_size() {
        return up_size;
    }

    public String getUp_url() {
        return up_url;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setAd_enable(String ad_enable) {
        this.ad_enable = ad_enable;
    }

    public void setMust_up(String must_up) {
        this.must_up = must_up;
    }

    public void setUp_des_cn(String up_des_cn) {
        this.up_des_cn = up_des_cn;
    }

    public void setUp_des_en(String up_des_en) {
        this.up_des_en = up_des_en;
    }

    public void setUp_size(long up_size) {
        this.up_size = up_size;
    }

    public void setUp_url(String up_url) {
        this.up_url = up_url;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
