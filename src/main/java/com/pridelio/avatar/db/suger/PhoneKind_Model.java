/*
 * Sugar ORM record that pairs a phone kind name with a PhoneMore_Model reference. @Unique on
 * phoneKindName allows at most one row per name. The second constructor sets both fields, and the
 * empty one leaves both null.
 */
package com.pridelio.avatar.db.suger;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

/***
 * 手机类别与手机型号表
 */
public class PhoneKind_Model extends SugarRecord {

    @Unique
    private String phoneKindName;
    private PhoneMore_Model phoneMore;

    public PhoneKind_Model() {

    }

    public PhoneKind_Model(String phoneKindName, PhoneMore_Model phoneMore) {
        this.phoneKindName = phoneKindName;
        this.phoneMore = phoneMore;
    }

    public String getPhoneKindName() {
        return phoneKindName;
    }

    public PhoneMore_Model getPhoneMore() {
        return phoneMore;
    }

    public void setPhoneKindName(String phoneKindName) {
        this.phoneKindName = phoneKindName;
    }

    public void setPhoneMore(PhoneMore_Model phoneMore) {
        this.phoneMore = phoneMore;
    }
}
