package com.pridelio.avatar.ui.mvp.models;

/**
 * A further copy (user id above 0) of an app installed in the engine.
 */
public class CloneAppModel implements AppData {
    public final AppModel appInfo;
    public final int userId;
    public boolean isLoading;
    public boolean isFirstOpen;

    public CloneAppModel(AppModel appInfo, int userId) {
        this.appInfo = appInfo;
        this.userId = userId;
    }

    /**
     * The app's name with the copy number, e.g. "Mail(2)" for user id 1.
     */
    public String getAppName() {
        return appInfo.getAppName() + "(" + (userId + 1) + ")";
    }

    @Override
    public String getPackageName() {
        return appInfo.packageName;
    }
}
