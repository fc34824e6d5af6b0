/*
 * Lazily provides the app-wide UpdateApi, first trying a static initUpdate on a flavor class via
 * reflection. If that throws, an instance of this class is stored, whose download and init only
 * show a toast or log, while checkUpdate still comes from the parent.
 */
package com.pridelio.avatar.flavor.update;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.pridelio.avatar.db.json.Update;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.reflect.Reflect;

public class DefaultUpdateApi extends AbstractUpdateApi{

    private DefaultUpdateApi() {
    }

    private static UpdateApi api;

    public static UpdateApi getApi() {
        if (api == null) {
            initApi();
        }
        return api;
    }

    public static void setApi(UpdateApi api) {
        DefaultUpdateApi.api = api;
    }

    private static void initApi() {
        try {
            Reflect.forClassName("com.pridelio.avatar.flavor.Flavor").call("initUpdate");
        } catch (Exception e) {
            e.printStackTrace();
            // A successful reflective call leaves api as whatever setApi stored during it.
            api = new DefaultUpdateApi();
        }
    }

    @Override
    public void startDownload(Activity activity, @NonNull Update update) {
        UiHelper.showToast("开始更新apk，默认没有实现");
    }

    @Override
    public void init(Application app) {
        Logger.log("默认初始化");
    }
}
