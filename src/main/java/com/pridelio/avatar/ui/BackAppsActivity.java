package com.pridelio.avatar.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orm.query.Select;
import com.pridelio.avatar.R;
import com.pridelio.avatar.adapter.common.HeaderFooterAdapter;
import com.pridelio.avatar.adapter.common.ItemViewHolder;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.ui.mvp.cache.AppInfoCache;
import com.pridelio.avatar.ui.mvp.models.AppModel;
import com.pridelio.mirrorbox.client.alink.VLibLink;

import java.util.ArrayList;
import java.util.List;

/**
 * The clones now running in the engine; each row's button stops its clone.
 */
public class BackAppsActivity extends BaseRequestActivity {
    private View emptyView;
    private HeaderFooterAdapter<App> appAdapter;
    /**
     * Held by the adapter, so changed in place.
     */
    private final List<App> runningApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_apps);
        setTitleRes(R.string.back_apps_title);
        emptyView = findViewById(R.id.back_apps_empty);
        RecyclerView appList = findViewById(R.id.back_apps_list);
        appAdapter = new HeaderFooterAdapter<App>(this, runningApps, R.layout.item_back_app) {
            @Override
            public void convert(ItemViewHolder holder, final App app) {
                AppModel model = AppInfoCache.getInstance().getAppInfo(app.getAppId());
                holder.setTextById(R.id.back_app_name, app.getAppName());
                holder.getImageView(R.id.back_app_icon).setImageDrawable(
                        model != null ? model.icon : getPackageManager().getDefaultActivityIcon());
                holder.setClickListenerById(R.id.back_app_stop, v -> {
                    VLibLink.get().killApp(app.getAppId(), app.getUserId());
                    loadRunningApps();
                });
            }
        };
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(appAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clones may have started or stopped while this screen was away.
        loadRunningApps();
    }

    private void loadRunningApps() {
        runningApps.clear();
        for (App app : Select.from(App.class).orderBy("POSITION, ID").list()) {
            if (VLibLink.get().isAppRunning(app.getAppId(), app.getUserId())) {
                runningApps.add(app);
            }
        }
        appAdapter.notifyDataSetChanged();
        emptyView.setVisibility(runningApps.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
