/*
 * Update adapter. startDownload downloads the APK from an Update through the download manager and
 * shows a horizontal progress dialog counted in megabytes. When the download finishes, it passes
 * the file to installApk. init sets up the global HTTP client for the application, so it must run
 * before any request is built.
 */
package com.pridelio.avatar.flavor;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.pridelio.avatar.db.json.Update;
import com.pridelio.avatar.flavor.update.AbstractUpdateApi;
import com.pridelio.avatar.utils.FormatUtils;

import java.io.File;
import java.io.InputStream;

public class DefaultUpdateFlavor extends AbstractUpdateApi {
    @Override
    public void startDownload(final Activity activity, @NonNull Update update) {

        // Builds the file name as package_versionCode_versionName.apk. The same string is the task
        // key that the cancel button removes.
        final String targetName = activity.getPackageName() + "_" +
                update.getVersion_code() + "_" + update.getVersion_name() + ".apk";

        GetRequest request = OkGo.get(update.getUp_url())
                .tag(update);
        //noinspection deprecation
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在升级");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps cannot close the dialog; only the negative button, an error or a
        // finished download ends it.
        progressDialog.setCancelable(false);

        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                DownloadManager.getInstance().removeTask(targetName);
            }
        });
        //强制升级
        if (update.getMust_up() != null && update.getMust_up().equals("1")) {
            progressDialog.setOnDismissListener(dialog -> activity.finish());
        }

        // The initial maximum comes from up_size and is replaced by the real total length once
        // progress arrives.
        progressDialog.setMax(FormatUtils.toMegabytes(update.getUp_size()));
        progressDialog.setProgressNumberFormat("%1d M/%2d M");
        progressDialog.setProgress(0);
        progressDialog.show();

        DownloadManager.getInstance().addTask(targetName, request, new DownloadListener() {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // Downloaded size is total length times the progress fraction. For example,
                // 52,428,800 bytes at 0.5 gives 26,214,400 bytes, which is then converted for the
                // dialog.
                int downloaded = FormatUtils.toMegabytes(
                            (long) (downloadInfo.getTotalLength() * downloadInfo.getProgress()));

                // Negative values are shown as 0.
                progressDialog.setProgress(downloaded > 0 ? downloaded : 0);
                progressDialog.setMax(FormatUtils.toMegabytes(downloadInfo.getTotalLength()));
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                // Cancelling the dialog also fires its dismiss listener, so a failed forced update
                // closes the activity.
                progressDialog.cancel();
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                progressDialog.dismiss();
                installApk(new File(downloadInfo.getTargetPath()), activity, update);
            }
        });
    }

    @Override
    public void init(Application application) {
        // OkGo.init must run before getInstance is configured. The settings are 60-second
        // timeouts, no caching, three retries and in-memory cookies. If an exception is thrown, it
        // is printed, and whatever settings were not yet applied keep their defaults.
        OkGo.init(application);
        try {
            OkGo.getInstance()
                    .setConnectTimeout(60000L)
                    .setReadTimeOut(60000L)
                    .setWriteTimeOut(60000L)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .setCookieStore(new MemoryCookieStore())
                    .setCertificates(new InputStream[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
