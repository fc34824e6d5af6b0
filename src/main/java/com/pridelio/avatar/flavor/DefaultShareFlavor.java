/*
 * Share adapter. onCreate attaches the SDK and starts a share of the launcher icon with the title
 * and content strings, then handles the result code. attachContext and onStart share a QR-code
 * image named share_code.jpg through ActivityLauncher.
 */
package com.pridelio.avatar.flavor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.pridelio.avatar.R;
import com.pridelio.avatar.flavor.share.AbstractShareApi;
import com.pridelio.avatar.flavor.share.DefaultShareApi;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.ImageUtils;
import com.pridelio.avatar.utils.PrefUtil;

import sm.suming.sdk.SdkClient;
import sm.suming.sdk.share.ShareContent;
import sm.suming.sdk.share.ShareListener;

public class DefaultShareFlavor extends AbstractShareApi {
    @Override
    public void onCreate(Activity activity) {
        // The launcher icon is turned into a bitmap to serve as the share image.
        Bitmap bitmap = ImageUtils.drawableToBitmap(ContextCompat.getDrawable(
                activity, R.mipmap.ic_launcher));

        SdkClient.attach(activity);
        SdkClient.share(1, new ShareContent(1, activity.getString(R.string.share_title),
                bitmap, activity.getString(R.string.share_title),
                activity.getString(R.string.share_content)), new ShareListener() {
            @Override
            public void onResult(int code, int subCode) {
                // Code 0 counts as success and -1 as a cancel, which shows a toast and marks the
                // share dialog as shown. Code 3 falls back to the QR-code share and returns
                // without marking the dialog. Every other code counts as a failure.
                if (code == 0) {
                    showShareSuccess(activity);
                } else if (code == -1) {
                    UiHelper.showToast(activity.getString(R.string.share_cancel));
                    markShareDialogShown();
                } else if (code == 3) {
                    // Hands the fallback to the API registered with DefaultShareApi, using the
                    // application context, and records startShare as true.
                    DefaultShareApi.getApi().attachContext(PridelioApp.getInstance());
                    PrefUtil.putBoolean2(PridelioApp.getInstance(), "startShare", true);
                    return;
                } else {
                    UiHelper.showToast(activity.getString(R.string.share_fail));
                    markShareDialogShown();
                }
            }
        });
    }

    @Override
    public void attachContext(Context context) {
        // Does the same share as onStart, but from any Context rather than an Activity.
        ActivityLauncher.shareQrCode(context, context.getString(R.string.share_label),
                context.getString(R.string.share_title),
                context.getString(R.string.share_content), "share_code.jpg");
    }

    @Override
    public void onStart(Activity activity) {
        ActivityLauncher.shareQrCode(activity, activity.getString(R.string.share_label),
                activity.getString(R.string.share_title),
                activity.getString(R.string.share_content), "share_code.jpg");
    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
