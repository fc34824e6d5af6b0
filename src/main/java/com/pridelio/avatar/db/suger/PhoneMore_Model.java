package com.pridelio.avatar.db.suger;

import com.orm.SugarRecord;

/***
 * 手机型号表 (column PHONE_NAME_EN)
 */
public class PhoneMore_Model extends SugarRecord {

    private String phoneNameEn;

    public PhoneMore_Model() {

    }

    public PhoneMore_Model(String phoneNameEn) {
        this.phoneNameEn = phoneNameEn;
    }

    public String getPhoneNameEn() {
        return phoneNameEn;
    }

    public void setPhoneNameEn(String phoneNameEn) {
        this.phoneNameEn = phoneNameEn;
    }
}
