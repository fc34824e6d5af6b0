/*
 * Sugar ORM table with one appFlag string per row; the ORM uses the no-argument constructor, and
 * callers use the other one.
 */
package com.pridelio.avatar.db.suger;

import com.orm.SugarRecord;

/***
 * 伪装标签表
 */
public class GuiseApp extends SugarRecord {

    private String appFlag;

    public GuiseApp() {
        super();
    }

    public GuiseApp(String appFlag) {
        super();
        this.appFlag = appFlag;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }
}
