/*
 * Sends form POSTs. post starts a new thread for each call, writes the UTF-8 body, reads the whole
 * response or error body, then reports to the callback and disconnects. Callbacks arrive on that
 * worker thread, so callers must hand results to the UI thread themselves.
 */
package com.pridelio.avatar.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Form POSTs with HttpURLConnection on a background thread. The callback runs on that thread.
 */
public class HttpClient {

    public interface HttpCallback {
        void onRequestComplete(String result);

        void onRequestError(String error);
    }

    /**
     * Sends data as an application/x-www-form-urlencoded body. A status of 400 or above, or any
     * I/O failure, goes to onRequestError.
     */
    public static void post(final String url, final String data, final HttpCallback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                // Fifteen seconds each for connecting and for reading; a timeout throws and ends
                // in onRequestError.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                // data must already be form-encoded, for example each value through
                // UrlUtils.encode. A null data throws and is reported as an error.
                out.write(data.getBytes("UTF-8"));
                out.close();
                int code = connection.getResponseCode();
                // For status 400 and up getInputStream throws, so the error stream is read
                // instead. It may be null, which leaves body as "".
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = "";
                if (in != null) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[4096];
                    int n;
                    while ((n = in.read(bytes)) != -1) {
                        buffer.write(bytes, 0, n);
                    }
                    in.close();
                    body = buffer.toString("UTF-8");
                }
                if (code < 400) {
                    callback.onRequestComplete(body);
                } else {
                    // Example: status 404 with body "not found" gives onRequestError("HTTP 404:
                    // not found").
                    callback.onRequestError("HTTP " + code + ": " + body);
                }
            } catch (Exception e) {
                // Any Exception lands here, including one thrown by onRequestComplete itself,
                // which then reaches onRequestError as well.
                callback.onRequestError(e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
