package com.pridelio.avatar.db.suger;

import com.orm.SugarRecord;

/***
 * 手机型号表 (column PHONE_NAME_EN)
 */
public class PhoneMore_Model extends SugarRecord {

    private String phoneNameEn;

    public PhoneMore_Model() {

    }
}
