// Stand-in for the app's backend (not served here): a small local HTTP server on 127.0.0.1 for runs
// and tests. POST /avatar/syncPayInfo answers the purchase a test registered for the device (or
// code 1 and no results), POST /avatar/uploadPayInfo accepts, POST /probation/save answers the
// trial times, and GET serves the files a test registered.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private final int port;
    private HttpServer server;
    /** deviceId -> PridelioUser JSON. */
    private final Map<String, String> purchases = new ConcurrentHashMap<>();
    /** deviceID -> time of its first trial save. */
    private final Map<String, String> trialStarts = new ConcurrentHashMap<>();
    /** path -> file bytes served by GET. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** On a free port. */
    public BackendServer() {
        this(0);
    }

    public BackendServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** For example http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Records a purchase: syncPayInfo for this deviceId then answers this PridelioUser JSON. */
    public void registerPurchase(String deviceId, String pridelioUserJson) {
        purchases.put(deviceId, pridelioUserJson);
    }

    /** Serves the bytes for GET path (path starts with '/'). */
    public void registerFile(String path, byte[] content) {
        files.put(path, content);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(method) && "/avatar/syncPayInfo".equals(path)) {
                Map<String, String> form = parseForm(readBody(exchange));
                String user = purchases.get(String.valueOf(form.get("deviceId")));
                if (user == null && form.get("oldDeviceId") != null) {
                    user = purchases.get(form.get("oldDeviceId"));
                }
                sendJson(exchange, user == null ? "{\"code\":1,\"results\":[]}"
                        : "{\"code\":0,\"results\":[" + user + "]}");
            } else if ("POST".equals(method) && "/avatar/uploadPayInfo".equals(path)) {
                readBody(exchange);
                sendJson(exchange, "{\"code\":0,\"results\":[]}");
            } else if ("POST".equals(method) && "/probation/save".equals(path)) {
                Map<String, String> form = parseForm(readBody(exchange));
                String now = timeString();
                String first = trialStarts.putIfAbsent(String.valueOf(form.get("deviceID")), now);
                sendJson(exchange, "{\"channelID\":" + quote(form.get("channelID"))
                        + ",\"currentTime\":" + quote(now)
                        + ",\"lastTime\":" + quote(first == null ? now : first) + "}");
            } else if ("GET".equals(method) && files.containsKey(path)) {
                byte[] content = files.get(path);
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's own time format: year-month-day-hour-minute-second, zero-based month, GMT+8. */
    private static String timeString() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH)
                + "-" + c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE) + "-" + c.get(Calendar.SECOND);
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
