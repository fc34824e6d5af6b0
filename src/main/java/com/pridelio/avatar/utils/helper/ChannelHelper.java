package com.pridelio.avatar.utils.helper;

import com.pridelio.avatar.db.json.HWControl;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.RemoteConfig;

public class ChannelHelper {
    public static boolean isHuaweiTry() {
        if ("oPPO".equals("huawei")) {
            String huawawei = RemoteConfig.getHuaweiConfig(PridelioApp.getInstance());
            Logger.log("友盟华为配置：", huawawei);
            HWControl control = null;
            try {
                // A null or unparseable config leaves control null, which counts as trial;
                // otherwise trial means full_function_enable equals "0".
                control = GsonHolder.getGson().fromJson(huawawei, HWControl.class);
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (control != null) {
                return control.getFull_function_enable().equals("0");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The guide pages of the paid features are left out whenever the Huawei trial is on, as the
     * settings screen hides those features then.
     */
    public static boolean isViewGone() {
        return isHuaweiTry();
    }
}
