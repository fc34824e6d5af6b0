/*
 * Groups the two interfaces of a model-view-presenter pair for App records. AppView receives
 * results such as installed, started, stopped or removed apps, lists and loading state.
 * AppPresenter takes actions on those apps and has release for teardown.
 */
package com.pridelio.avatar.ui.mvp;

import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.ui.mvp.models.AppInfoLite;
import com.pridelio.avatar.ui.mvp.view.BaseView;

import java.util.List;

public class AppContract {
    public interface AppView extends BaseView {
        void showInstalledApp(App app);

        void showAppStarted(App app);

        void showAppStopped(App app);

        void showAppTo(App app, AppView gridView);

        void showAppRemoved(App app);

        void showAppList(boolean loading, List<App> appModelList);

        void showAppInfoList(List<AppInfoLite> appInfo);

        void setLoading(boolean loading);

        /**
         * A query rather than a display call: the presenter asks the view whether the given app is
         * enabled.
         */
        boolean isAppEnabled(App app);

        void showAppInfo(AppInfoLite info);
    }

    public interface AppPresenter {
        void selectApp(App app);

        void reloadApps();

        void launchApp(String packageName, String userId);

        void uninstallApp(App app);

        void installApp(App app);

        void saveApps(List<App> appModelList, boolean saveChanges);

        void release();
    }
}
