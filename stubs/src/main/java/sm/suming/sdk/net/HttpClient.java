// Stand-in for the sm.suming SDK's HttpClient (the SDK is not served here): a real form POST with
// HttpURLConnection on a background thread; the callback runs on that thread.
package sm.suming.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String result);
    }

    private HttpClient() {
    }

    /** Posts body (application/x-www-form-urlencoded); a 200 answer's text goes to onSuccess. */
    public static void post(String url, String body, Callback callback) {
        new Thread(() -> {
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onFailure("HTTP " + code);
                        return;
                    }
                    answer = read(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                callback.onFailure(String.valueOf(e));
                return;
            }
            callback.onSuccess(answer);
        }, "sdk-http-post").start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
