/*
 * Sugar ORM record of one appFlag string; @Unique makes the column unique, so a flag can appear at
 * most once in the table.
 */
package com.pridelio.avatar.db.suger;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class LocationApp extends SugarRecord {

    @Unique
    private String appFlag;

    public LocationApp() {
    }

    public LocationApp(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

}
