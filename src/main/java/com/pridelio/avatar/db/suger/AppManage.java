/*
 * Per-package record counting how many entries have been created, with APP_ID kept unique. Static
 * helpers compare a count against the creation limit from the pay API, also using the remote
 * pay-control JSON to decide the free case.
 */
package com.pridelio.avatar.db.suger;

import android.app.Activity;

import com.orm.SugarRecord;
import com.orm.query.Select;
import com.orm.dsl.Column;
import com.pridelio.avatar.db.json.PayControl;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.RemoteConfig;

public class AppManage extends SugarRecord {

    /**
     * The unique, non-null APP_ID column lets findByAppId treat the first match as the only one.
     */
    @Column(name = "APP_ID", unique = true, notNull = true)
    private String appId;
    private int createCount;

    public AppManage() {
        super();
        createCount = 0;
    }


    AppManage(App app) {
        super();
        appId = app.getAppId();

        createCount = 1;
    }

    /**
     * Returns null when no row has this APP_ID; App.createApp uses that null to decide to insert a
     * new record.
     */
    public static AppManage findByAppId(String appId) {
        return Select.from(AppManage.class)
                .where("APP_ID = ?", new String[]{appId}).first();
    }

    /**
     * When the limit is 0 and the pay control is absent, unparseable or marked free, only a count
     * of 0 passes. Otherwise the count must be below the limit: with limit 3, a count of 2 gives
     * true and a count of 3 gives false. A parse exception is caught, which leaves payControl
     * null.
     */
    public static boolean isHasCreateCount(int createCount, Activity activity) {
        int limit = DefaultPayApi.getApi().getCreateLimit();

        PayControl payControl = null;

        String tempPayControl = RemoteConfig.getPayControl(activity);

        try {
            payControl = GsonHolder.getGson().fromJson(
                    tempPayControl, PayControl.class);
        } catch (Exception e) {
            e.getStackTrace();
        }

        if (limit == 0 && (payControl == null || payControl.isFree())) {
            return createCount < 1;
        } else {
            return createCount < limit;
        }
    }

    /**
     * Same rule, except that reward raises the paid limit by one: with limit 3 and reward true, a
     * count of 3 still passes. Parse exceptions are not caught here and reach the caller.
     */
    public static boolean isHasCreateCount(int createCount, Activity activity, boolean reward) {
        int limit = DefaultPayApi.getApi().getCreateLimit();

        PayControl payControl = null;

        String tempPayControl = RemoteConfig.getPayControl(activity);

        payControl = GsonHolder.getGson().fromJson(
                tempPayControl, PayControl.class);

        if (limit == 0 && (payControl == null || payControl.isFree())) {
            return createCount < 1;
        } else if (reward){
            return createCount < (limit + 1);
        } else {
            return createCount < limit;
        }
    }

    public String getAppId() {
        return appId;
    }

    public int getCreateCount() {
        return createCount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateCount(int createCount) {
        this.createCount = createCount;
    }
}
