/*
 * Startup wiring that installs the default pay, share, update and login implementations. Each init
 * method creates a new instance and passes it to its holder's setter.
 */
package com.pridelio.avatar.flavor;

import com.pridelio.avatar.flavor.base.ModuleHolder;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.flavor.share.DefaultShareApi;
import com.pridelio.avatar.flavor.update.DefaultUpdateApi;

public class Flavor {

    public static void initPay() {
        DefaultPayApi.setApi(new DefaultPayFlavor());
    }

    public static void initShare() {
        DefaultShareApi.setApi(new DefaultShareFlavor());
    }

    public static void initUpdate() {
        DefaultUpdateApi.setApi(new DefaultUpdateFlavor());
    }

    public static void initLogin() {
        ModuleHolder.setModule(new DefaultLoginFlavor());
    }
}
