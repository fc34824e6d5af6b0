package com.pridelio.avatar.flavor;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.lzy.okgo.c.d;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.b;
import com.pridelio.avatar.db.json.Update;
import com.pridelio.avatar.flavor.update.AbstractUpdateApi;
import com.pridelio.avatar.utils.FormatUtils;

import java.io.File;
import java.io.InputStream;

public class DefaultUpdateFlavor extends AbstractUpdateApi {
    @Override
    public void startDownload(final Activity activity, @NonNull Update update) {

        final String targetName = activity.getPackageName() + "_" +
                update.getVersion_code() + "_" + update.getVersion_name() + ".apk";

        d request = com.lzy.okgo.a_2.a(update.getUp_url())
                .a(update);
        //noinspection deprecation
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在升级");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                com.lzy.okserver.download.b.a().a(targetName);
            }
        });
        //强制升级
        if (update.getMust_up() != null && update.getMust_up().equals("1")) {
            progressDialog.setOnDismissListener(dialog -> activity.finish());
        }

        progressDialog.setMax(FormatUtils.toMegabytes(update.getUp_size()));
        progressDialog.setProgressNumberFormat("%1d M/%2d M");
        progressDialog.setProgress(0);
        progressDialog.show();

        com.lzy.okserver.download.b.a().a(targetName, request, new com.lzy.okserver.a.a_2() {

            @Override
            public void a(com.lzy.okserver.download.a_2 downloadInfo) {
                int i = FormatUtils.toMegabytes(
                            (long) (downloadInfo.h() * downloadInfo.g()));

                progressDialog.setProgress(i > 0 ? i : 0);
                progressDialog.setMax(FormatUtils.toMegabytes(downloadInfo.h()));
            }

            @Override
            public void a(com.lzy.okserver.download.a_2 downloadInfo, String e, Exception temp) {
                progressDialog.cancel();
            }

            @Override
            public void b(com.lzy.okserver.download.a_2 downloadInfo) {
                progressDialog.dismiss();
                installApk(new File(downloadInfo.d()), activity, update);
            }
        });
    }

    @Override
    public void init(Application application) {
        com.lzy.okgo.a_2.a(application);
        try {
            com.lzy.okgo.a_2.a()
                    .c(60000L)
                    .a(60000L)
                    .b(60000L)
                    .a(CacheMode.NO_CACHE)
                    .d(-1L)
                    .a(3)
                    .a(new b())
                    .a(new InputStream[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
