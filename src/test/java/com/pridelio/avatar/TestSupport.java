package com.pridelio.avatar;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.pridelio.mirrorbox.client.alink.VLibLink;
import com.pridelio.mirrorbox.remote.InstalledAppInfo;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one backend stand-in on 127.0.0.1 for the whole run (the app reads its
 * address once, from the "pridelio.server" setting), waiting for background work, and an empty
 * engine, whose stand-in keeps its clones in memory across tests.
 */
public final class TestSupport {
    private static BackendServer backend;

    private TestSupport() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer();
                backend.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("pridelio.server", backend.baseUrl());
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    public static void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting on the main looper", condition.getAsBoolean());
    }

    /**
     * FileProvider keeps its roots in a static cache, which would still point at an earlier test's
     * data dir: each test that shares a file starts with it cleared.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void emptyEngine() {
        VLibLink.get().killAllApps();
        for (InstalledAppInfo info : VLibLink.get().getInstalledApps(0)) {
            VLibLink.get().uninstallPackage(info.packageName);
        }
    }
}
