/*
 * Sugar ORM record for one created app entry, tied to a user id and a package id. createApp builds
 * the record from a model, saves it, updates the per-package AppManage tally and reports the
 * creation remotely. appData and guiseDrawable are marked @Ignore, so they live only in memory on
 * this instance and are not stored with the row. setIsFirstOpen and setIsLoading act through
 * appData, so they change nothing when it is null.
 */
package com.pridelio.avatar.db.suger;

import android.graphics.drawable.Drawable;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.pridelio.avatar.ui.mvp.models.AppData;
import com.pridelio.avatar.ui.mvp.models.AppModel;
import com.pridelio.avatar.ui.mvp.models.CloneAppModel;
import com.pridelio.avatar.utils.RemoteConfig;

public class App extends SugarRecord {


    /**
     * A value of 0 sends createApp down the plain-model path; any other value makes createApp wrap
     * the model as a CloneAppModel for that user.
     */
    private int userId;
    private String appName;
    private String appId;
    @Ignore
    private AppData appData;
    /**
     * 关联的伪装App
     */
    private String guiseAppId;
    /**
     * 伪装标签
     */
    @Ignore
    private Drawable guiseDrawable;

    private long createTime;

    private int position;

    public static App createApp(AppModel appModel, int userId) {
        App app = new App();

        app.setCreateTime(System.currentTimeMillis());
        if (userId == 0) {
            // The model passed in becomes appData, so flagging it as loading here also flags the
            // caller's own object.
            appModel.isLoading = true;
            app.setUserId(userId);
            app.setAppName(appModel.getAppName());
            app.setAppId(appModel.packageName);
            app.setAppData(appModel);
        } else {
            CloneAppModel cloneModel = new CloneAppModel(appModel, userId);
            cloneModel.isLoading = true;
            app.setUserId(userId);
            app.setAppName(cloneModel.getAppName());
            // The clone path reads the package id from the wrapper's appInfo, not from
            // appModel.packageName.
            app.setAppId(cloneModel.appInfo.packageName);
            app.setAppData(cloneModel);
        }

        // The table is counted before this row is saved, so with 3 existing rows the new app gets
        // position 3. Positions follow creation order only while no rows are deleted.
        app.setPosition((int) count(App.class));
        app.save();
        AppManage appManage = AppManage.findByAppId(app.getAppId());
        if (appManage == null) {
            // The first entry for a package starts at a count of 1 through the package-private
            // constructor.
            appManage = new AppManage(app);
        } else {
            int count = (int) count(App.class, "APP_ID = ?", new String[]{app.getAppId()});
            appManage.setCreateCount(count);
        }
        appManage.save();

        RemoteConfig.reportAppCreate(app);

        return app;
    }

    public App() {
        super();
    }

    public AppData getAppData() {
        return appData;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGuiseAppId() {
        return guiseAppId;
    }

    public Drawable getGuiseDrawable() {
        return guiseDrawable;
    }

    public int getPosition() {
        return position;
    }

    public int getUserId() {
        return userId;
    }

    public void setAppData(AppData appData) {
        this.appData = appData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGuiseAppId(String guiseAppId) {
        this.guiseAppId = guiseAppId;
    }

    public void setGuiseDrawable(Drawable guiseDrawable) {
        this.guiseDrawable = guiseDrawable;
    }

    /**
     * Sets the flag only when appData is an AppModel or a CloneAppModel. A null appData or any
     * other AppData type leaves everything unchanged.
     */
    public void setIsFirstOpen(boolean isFirstOpen) {
        if (appData != null) {
            if (appData instanceof AppModel) {
                ((AppModel) appData).isFirstOpen = isFirstOpen;
            } else if (appData instanceof CloneAppModel) {
                ((CloneAppModel) appData).isFirstOpen = isFirstOpen;
            }
        }
    }

    public void setIsLoading(boolean isLoading) {
        if (appData != null) {
            if (appData instanceof AppModel) {
                ((AppModel) appData).isLoading = isLoading;
            } else if (appData instanceof CloneAppModel) {
                ((CloneAppModel) appData).isLoading = isLoading;
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
