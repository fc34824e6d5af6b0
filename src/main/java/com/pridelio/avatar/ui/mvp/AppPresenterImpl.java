package com.pridelio.avatar.ui.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.orm.SugarRecord;
import com.orm.query.Select;
import com.pridelio.avatar.R;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.db.suger.AppManage;
import com.pridelio.avatar.ui.VirtualAppSplashActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.ui.mvp.cache.AppInfoCache;
import com.pridelio.avatar.ui.mvp.models.AppInfoLite;
import com.pridelio.avatar.ui.mvp.models.AppModel;
import com.pridelio.avatar.ui.mvp.models.CloneAppModel;
import com.pridelio.avatar.utils.ImageUtils;
import com.pridelio.avatar.utils.helper.AvatarSettings;
import com.pridelio.mirrorbox.client.alink.VLibLink;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the home screen: the clone records, kept with Sugar, and their installs in the
 * engine.
 */
public class AppPresenterImpl implements AppContract.AppPresenter {
    private final Activity activity;
    private final AppContract.AppView view;

    public AppPresenterImpl(Activity activity, AppContract.AppView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Starts the clone through the splash screen, which checks its record first.
     */
    @Override
    public void selectApp(App app) {
        Intent intent = splashIntent(app);
        if (intent == null) {
            UiHelper.showToast(activity.getString(R.string.launch_error));
            return;
        }
        activity.startActivity(intent);
        view.showAppStarted(app);
    }

    /**
     * The splash intent that starts the clone; null when the engine no longer has the package. A
     * shortcut needs an action, so it has ACTION_MAIN.
     */
    private Intent splashIntent(App app) {
        Intent launchIntent = VLibLink.get().getLaunchIntent(app.getAppId(), app.getUserId());
        if (launchIntent == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null, activity, VirtualAppSplashActivity.class);
        intent.putExtra(Intent.EXTRA_INTENT, launchIntent);
        intent.putExtra(Intent.EXTRA_CC, app.getUserId());
        intent.putExtra("com.pridelio.avatar.va.CREATE_TIME", app.getCreateTime());
        return intent;
    }

    /**
     * Shows the saved records in position order, each with its model from the engine.
     */
    @Override
    public void reloadApps() {
        view.setLoading(true);
        List<App> apps = Select.from(App.class).orderBy("POSITION, ID").list();
        for (App app : apps) {
            AppModel model = AppInfoCache.getInstance().getAppInfo(app.getAppId());
            if (model != null) {
                app.setAppData(app.getUserId() == 0 ? model : new CloneAppModel(model, app.getUserId()));
            }
        }
        view.showAppList(false, apps);
    }

    /**
     * Launches the clone of packageName recorded under userId, if there is one.
     */
    @Override
    public void launchApp(String packageName, String userId) {
        App app = Select.from(App.class)
                .where("APP_ID = ? and USER_ID = ?", new String[]{packageName, userId}).first();
        if (app != null) {
            selectApp(app);
        }
    }

    /**
     * Deletes the record; the engine install goes with the last copy of the package.
     */
    @Override
    public void uninstallApp(App app) {
        VLibLink.get().killApp(app.getAppId(), app.getUserId());
        app.delete();
        int left = (int) SugarRecord.count(App.class, "APP_ID = ?", new String[]{app.getAppId()});
        AppManage appManage = AppManage.findByAppId(app.getAppId());
        if (appManage != null) {
            appManage.setCreateCount(left);
            appManage.save();
        }
        if (left == 0) {
            VLibLink.get().uninstallPackage(app.getAppId());
        }
        view.showAppRemoved(app);
    }

    /**
     * Shows a record that addApp has just created.
     */
    @Override
    public void installApp(App app) {
        app.setIsLoading(false);
        view.showInstalledApp(app);
    }

    /**
     * With saveChanges, stores the list order as the records' positions.
     */
    @Override
    public void saveApps(List<App> appModelList, boolean saveChanges) {
        if (!saveChanges) {
            return;
        }
        for (int i = 0; i < appModelList.size(); i++) {
            App app = appModelList.get(i);
            app.setPosition(i);
            app.save();
        }
    }

    @Override
    public void release() {
        // Nothing runs in the background, so nothing is left to stop.
    }

    /**
     * Installs a picked app in the engine and records a new copy of it: user id 0 for the first
     * copy of the package, else the lowest id its copies do not use. With the setting on, a
     * launcher shortcut to the copy is requested.
     */
    public void addApp(AppInfoLite info) {
        VLibLink.get().installPackage(info.packageName, info.path, info.fastOpen);
        AppModel model = AppInfoCache.getInstance().getAppInfo(info.packageName);
        App app = App.createApp(model, nextUserId(info.packageName));
        installApp(app);
        if (AvatarSettings.isAutoCreateShortCut()) {
            Intent intent = splashIntent(app);
            // A shortcut keeps only plain extras, so the launch intent goes as its URI text.
            intent.putExtra(Intent.EXTRA_INTENT, intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).toUri(0));
            ShortcutManagerCompat.requestPinShortcut(activity, new ShortcutInfoCompat.Builder(activity,
                    app.getAppId() + "@" + app.getUserId())
                    .setShortLabel(app.getAppName())
                    .setIcon(IconCompat.createWithBitmap(ImageUtils.drawableToBitmap(model.icon)))
                    .setIntent(intent)
                    .build(), null);
        }
    }

    private int nextUserId(String packageName) {
        Set<Integer> used = new HashSet<>();
        for (App app : SugarRecord.find(App.class, "APP_ID = ?", packageName)) {
            used.add(app.getUserId());
        }
        int userId = 0;
        while (used.contains(userId)) {
            userId++;
        }
        return userId;
    }
}
