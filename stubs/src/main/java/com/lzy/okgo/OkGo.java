// Stand-in for OkGo 2's OkGo (OkGo is not served here): the process-wide HTTP settings (time-outs,
// retries, cookies, trusted certificates) and GET requests, served with HttpURLConnection.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class OkGo {
    private static final OkGo instance = new OkGo();

    private Application context;
    private long connectTimeout = 10000L;
    private long readTimeout = 10000L;
    private long writeTimeout = 10000L;
    // Kept as set: NO_CACHE is the only mode here, so no response is ever cached.
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount;
    private MemoryCookieStore cookieStore;
    private SSLSocketFactory sslSocketFactory;

    public static void init(Application app) {
        instance.context = app;
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public Application getContext() {
        return context;
    }

    public OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        return this;
    }

    /** HttpURLConnection has no write time-out; the value is kept as set. */
    public OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo setCookieStore(MemoryCookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }

    /**
     * HTTPS then trusts only the given X.509 certificates; with none given the platform's trust
     * stays in use.
     */
    public OkGo setCertificates(InputStream... certificates) throws IOException, GeneralSecurityException {
        if (certificates.length == 0) {
            sslSocketFactory = null;
            return this;
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        for (int i = 0; i < certificates.length; i++) {
            keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
            certificates[i].close();
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        sslSocketFactory = sslContext.getSocketFactory();
        return this;
    }

    /** Opens a GET with the time-outs, trust and cookies set above. */
    public HttpURLConnection open(GetRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout((int) connectTimeout);
        connection.setReadTimeout((int) readTimeout);
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        if (cookieStore != null) {
            cookieStore.addCookies(connection);
        }
        return connection;
    }

    /** Keeps the cookies of a response, when a cookie store is set. */
    public void saveCookies(HttpURLConnection connection) throws IOException {
        if (cookieStore != null) {
            cookieStore.saveCookies(connection);
        }
    }
}
