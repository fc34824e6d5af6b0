package com.pridelio.avatar.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pridelio.avatar.ui.base.PridelioApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Screen launches, device identifiers and small view helpers. Launches start from the current
 * activity (PridelioApp.getCurrentActivity), so results return to it.
 */
public class ActivityLauncher {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * A random id made on first use and kept in preferences.
     */
    public static String getDeviceId(Context context) {
        String id = PrefUtil.getString2(context, "device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PrefUtil.putString2(context, "device_id", id);
        }
        return id;
    }

    /**
     * The system ANDROID_ID, the id used before getDeviceId; "" when the system has none.
     */
    public static String getOldDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * "" when the system refuses the IMEI (from Android 10 it does for ordinary apps).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) PridelioApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac() {
        WifiManager manager = (WifiManager) PridelioApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a share chooser titled label with the title and content texts and the asset image,
     * copied to the cache dir. If the asset cannot be copied, the texts are shared alone.
     */
    public static void shareQrCode(Context context, String label, String title, String content, String assetName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        File file = new File(context.getCacheDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Shared through the FileProvider: a file:// link is refused from SDK 24 on.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException e) {
            Logger.log("shareQrCode", e.toString());
            intent.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(intent, label);
        // The context may be the application.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void start(Class<?> clazz) {
        Activity activity = PridelioApp.getInstance().getCurrentActivity();
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * Starts clazz with the given action for a result.
     */
    public static void start(Class<?> clazz, String action, int requestCode) {
        Activity activity = PridelioApp.getInstance().getCurrentActivity();
        Intent intent = new Intent(activity, clazz);
        intent.setAction(action);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Class<?> clazz, int requestCode) {
        Activity activity = PridelioApp.getInstance().getCurrentActivity();
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }
}
