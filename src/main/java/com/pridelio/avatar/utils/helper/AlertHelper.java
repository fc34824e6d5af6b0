package com.pridelio.avatar.utils.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.StringRes;

/**
 * One progress dialog at a time, shown over an activity while work runs.
 */
public class AlertHelper {
    private static final AlertHelper instance = new AlertHelper();

    private ProgressDialog dialog;

    public static AlertHelper getInstance() {
        return instance;
    }

    /**
     * Shows the message with a spinner; it stays until dismiss().
     */
    public void show(Activity activity, @StringRes int message) {
        open(activity, message, false);
    }

    /**
     * Like show, but the user can close it with back.
     */
    public void showMessage(Activity activity, @StringRes int message) {
        open(activity, message, true);
    }

    private void open(Activity activity, @StringRes int message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(message));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
