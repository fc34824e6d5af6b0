// Stand-in for OkServer 2's DownloadManager (OkServer is not served here): downloads each task
// for real with OkGo's settings on its own thread into the app's external files dir (its cache
// dir when there is none), and reports on the main thread. Tasks are keyed by file name.
package com.lzy.okserver.download;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private static final long PROGRESS_INTERVAL_MS = 200L;

    /**
     * Tasks are kept only in this map for the life of the process, whereas OkServer 2 also stores
     * download records in a database that survives a restart.
     */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return instance;
    }

    /** Starts downloading the request's URL into a file of the given name, replacing a task of that name. */
    public void addTask(String fileName, GetRequest request, DownloadListener listener) {
        Application app = OkGo.getInstance().getContext();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getCacheDir();
        }
        removeTask(fileName);
        Task task = new Task(new DownloadInfo(fileName, request.getUrl(),
                new File(dir, fileName).getAbsolutePath()), request, listener);
        tasks.put(fileName, task);
        // Each task gets a new thread of its own, with no limit on how many run at once, whereas
        // OkServer 2 runs tasks on a thread pool whose core size can be set.
        new Thread(task, "download-" + fileName).start();
    }

    /** Cancels the task of that name: it stops, its partial file is deleted and it reports nothing more. */
    public void removeTask(String fileName) {
        Task task = tasks.remove(fileName);
        if (task != null) {
            task.cancelled = true;
        }
    }

    private class Task implements Runnable {
        final DownloadInfo info;
        final GetRequest request;
        final DownloadListener listener;
        volatile boolean cancelled;

        Task(DownloadInfo info, GetRequest request, DownloadListener listener) {
            this.info = info;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            int tries = 0;
            while (true) {
                try {
                    if (download()) {
                        post(() -> {
                            tasks.remove(info.getFileName(), this);
                            listener.onFinish(info);
                        });
                    }
                    return;
                } catch (IOException e) {
                    if (cancelled) {
                        return;
                    }
                    if (tries++ < OkGo.getInstance().getRetryCount()) {
                        continue;
                    }
                    new File(info.getTargetPath()).delete();
                    post(() -> {
                        tasks.remove(info.getFileName(), this);
                        listener.onError(info, e.getMessage(), e);
                    });
                    return;
                }
            }
        }

        /** Returns false when cancelled part way. */
        private boolean download() throws IOException {
            HttpURLConnection connection = OkGo.getInstance().open(request);
            try {
                int code = connection.getResponseCode();
                OkGo.getInstance().saveCookies(connection);
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + request.getUrl());
                }
                info.totalLength = connection.getContentLengthLong();
                info.downloadLength = 0;
                File file = new File(info.getTargetPath());
                long lastReport = 0;
                // The file is written again from its start and no Range header is sent, so a retry
                // or a new task never resumes a partial file, unlike OkServer 2, which supports
                // resuming downloads.
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        info.downloadLength += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            post(() -> listener.onProgress(info));
                        }
                    }
                }
                if (cancelled) {
                    file.delete();
                    return false;
                }
                if (info.totalLength < 0) {
                    info.totalLength = info.downloadLength;
                }
                post(() -> listener.onProgress(info));
                return true;
            } finally {
                connection.disconnect();
            }
        }

        /** Runs on the main thread unless the task was cancelled by then. */
        private void post(Runnable report) {
            mainHandler.post(() -> {
                if (!cancelled) {
                    report.run();
                }
            });
        }
    }
}
