// Stand-in for OkServer 2's DownloadListener (OkServer is not served here): called on the main
// thread.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

public abstract class DownloadListener {
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public abstract void onFinish(DownloadInfo downloadInfo);
}
