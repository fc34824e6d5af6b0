// Stand-in for OkGo 2's MemoryCookieStore (OkGo is not served here): cookies kept in memory for the
// process, sent with each request and taken from each response.
package com.lzy.okgo.cookie.store;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MemoryCookieStore {
    private final CookieManager manager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    public void addCookies(HttpURLConnection connection) throws IOException {
        Map<String, List<String>> headers = manager.get(uriOf(connection),
                Collections.<String, List<String>>emptyMap());
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String value : header.getValue()) {
                connection.addRequestProperty(header.getKey(), value);
            }
        }
    }

    public void saveCookies(HttpURLConnection connection) throws IOException {
        manager.put(uriOf(connection), connection.getHeaderFields());
    }

    private static URI uriOf(HttpURLConnection connection) throws IOException {
        try {
            return connection.getURL().toURI();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
