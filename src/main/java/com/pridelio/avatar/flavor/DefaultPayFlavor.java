/*
 * Payment adapter that Flavor.initPay installs. startPay passes a good and device details to the
 * SDK and routes its callbacks to onPaySuccess or onPayFailure. checkPayOrder and syncPayOnResume
 * post the device ids to the sync endpoint. They then clear every local entitlement flag and
 * reapply entitlements from the first user returned, through applyRemoteUser. Network callbacks
 * are moved onto the main thread before they touch dialogs or UI.
 */
package com.pridelio.avatar.flavor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.pridelio.avatar.R;
import com.pridelio.avatar.db.json.PayControl;
import com.pridelio.avatar.db.json.PayGood;
import com.pridelio.avatar.db.json.PridelioUser;
import com.pridelio.avatar.flavor.flavor.PayFlavorBase;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.NetworkUtil;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.RemoteConfig;
import com.pridelio.avatar.utils.UrlUtils;
import com.pridelio.avatar.utils.helper.AlertHelper;
import com.pridelio.avatar.utils.helper.PayPlatformHelper;

import sm.suming.sdk.SdkClient;
import sm.suming.sdk.callback.PayCallback;
import sm.suming.sdk.json.DeviceInfo;
import sm.suming.sdk.json.Good;
import sm.suming.sdk.json.Result;
import sm.suming.sdk.net.HttpClient;

/**
 * 适配器
 */

public class DefaultPayFlavor extends PayFlavorBase {

    /**
     * Both endpoints share a base server address, read from the pridelio.server system property
     * when it is set and from the built-in default otherwise.
     */
    private final String syncPayUrl = System.getProperty("pridelio.server", "http://203.0.113.10:3000") + "/avatar/syncPayInfo";

    private final String uploadPayUrl = System.getProperty("pridelio.server", "http://203.0.113.10:3000") + "/avatar/uploadPayInfo";

    /**
     * Sets every entitlement flag to false and every maximum counter to 0 in preferences. Callers
     * run it before applyRemoteUser, so only the server's answer decides what is granted.
     */
    public static void resetPayFlags() {
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "ForeverPay", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "SafeLock", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "AppGuise", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "DeviceGuise", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "ModelGuise", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "vip_all", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "VirtualLocation", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "OnceDeviceGuise", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "BasePay", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "OncePay", false);
        PrefUtil.putBoolean2(PridelioApp.getInstance(), "OnceVirtualLocation", false);
        PrefUtil.putInt2(PridelioApp.getInstance(), "MaxAvatar", 0);
        PrefUtil.putInt2(PridelioApp.getInstance(), "MAXDeviceGuise", 0);
        PrefUtil.putInt2(PridelioApp.getInstance(), "MAXOnceVirtualLocation", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the SDK, so that pay flows started through another activity
        // can deliver their outcome.
        SdkClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadPayControl(final Activity activity) {
        String tempPayControl = RemoteConfig.getPayControl(activity);
        PayControl payControl = GsonHolder.getGson().fromJson(
                tempPayControl, PayControl.class);
    }

    @Override
    public void startPay(final Activity activity, PayGood payGood,
                         @Nullable String payTag) {

        String payType;

        payType = PayPlatformHelper.getPayChannel();

        Logger.log("友盟的支付配置：" + payType);

        // The SDK good is built from the PayGood's uid, pay id, name and price.
        Good good = new Good(payGood.getUid(),
                payGood.getPayId(), payGood.getGoodName(),
                payGood.getGoodPrice());

        // Device details sent with each payment: IMEI, MAC, model and SDK level from the device,
        // plus a fixed version code and channel string.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setImei(ActivityLauncher.getImei());
        deviceInfo.setMac(ActivityLauncher.getMac());
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setSdk(Build.VERSION.SDK_INT);
        deviceInfo.setVersionCode(201);
        deviceInfo.setChannel("OPPO");
        good.setDeviceInfo(deviceInfo);

        // On success the pay id goes to onPaySuccess; a cancel only shows a toast; a failure goes
        // to onPayFailure.
        SdkClient.pay(activity, payType, good, new PayCallback() {
            @Override
            public void onSuccess(Good good) {
                // 支付成功
                onPaySuccess(activity, good.getPayId());
            }

            @Override
            public void onCancel(Good good) {
                UiHelper.showToast(activity.getString(R.string.cancel_pay));
            }

            @Override
            public void onFailure(Good good) {
                onPayFailure(activity);
            }
        });
    }

    @Override
    public void showPayTip(Activity activity, String tip){

    }

    @Override
    public void checkPayOrder(Activity activity, String orderId, Runnable runnable) {
        // Whenever the network type is non-zero, local flags are cleared before the request is
        // sent.
        if (NetworkUtil.getNetworkType(activity) != 0) {
            resetPayFlags();
        }

        // The progress alert shown here is dismissed on every result path below.
        AlertHelper.getInstance().show(activity, R.string.resume_get_order);

        // Form-encoded body; the old device id is URL-encoded and the current one is sent as is.
        String url = "deviceId=" + getDeviceId() + "&oldDeviceId=" + UrlUtils.encode(ActivityLauncher.getOldDeviceId(PridelioApp.getInstance()));
        HttpClient.post(syncPayUrl, url, new HttpClient.Callback() {
            @Override
            public void onSuccess(final String result) {
                UiHelper.runOnMainThread(() -> {
                    Logger.log("同步服务器的结果：", result);

                    Gson gson = GsonHolder.getGson();

                    Result mainResult = gson.fromJson(result, GsonHolder.typeOf(Result.class, PridelioUser.class));
                    // The runnable runs on code 0 or 102 whether or not a user comes back, and it
                    // runs before the restore below is applied.
                    if (mainResult != null && (mainResult.getCode() == 0 ||
                            mainResult.getCode() == 102) &&
                            runnable != null) {
                        runnable.run();
                    }

                    // Only the first result is used; success also needs applyRemoteUser to return
                    // a non-null value.
                    if (mainResult != null && mainResult.getResults().size() > 0) {

                        PridelioUser place = (PridelioUser) mainResult.getResults().get(0);
                        resetPayFlags();
                        if (applyRemoteUser(place) != null) {
                            AlertHelper.getInstance().dismiss();
                            onSyncSuccess(activity);
                            return;
                        }
                    }

                    // 恢复失败
                    AlertHelper.getInstance().dismiss();
                    // Reached when the response parses to null, has no results, or applyRemoteUser
                    // returns null.
                    onSyncFailure(activity);
                });
            }

            @Override
            public void onFailure(final String result) {
                UiHelper.runOnMainThread(() -> {
                    AlertHelper.getInstance().dismiss();
                    onSyncFailure(activity);
                });
            }
        });
    }

    @Override
    public void release() {
        SdkClient.release();
    }

    @Override
    public void syncPayOnResume(final Activity activity){
        // Same sync as checkPayOrder but silent: no dialog, no runnable, the result of
        // applyRemoteUser is ignored, and a failure does nothing.
        if (NetworkUtil.getNetworkType(activity) != 0) {
            resetPayFlags();
        }

        String url = "deviceId=" + getDeviceId() + "&oldDeviceId=" + UrlUtils.encode(ActivityLauncher.getOldDeviceId(PridelioApp.getInstance()));
        HttpClient.post(syncPayUrl, url, new HttpClient.Callback() {
            @Override
            public void onSuccess(final String result) {
                UiHelper.runOnMainThread(() -> {
                    Logger.log("同步服务器的结果：", result);

                    Gson gson = GsonHolder.getGson();

                    Result mainResult = gson.fromJson(result, GsonHolder.typeOf(Result.class, PridelioUser.class));

                    if (mainResult != null && mainResult.getResults().size() > 0) {

                        PridelioUser place = (PridelioUser) mainResult.getResults().get(0);
                        resetPayFlags();
                        applyRemoteUser(place);
                    }

                });
            }

            @Override
            public void onFailure(final String result) {
                UiHelper.runOnMainThread(() -> {
                });
            }
        });
    }

    @Override
    public void onPayDismiss() {

    }

}
