/*
 * Gives every screen shared lifecycle behaviour. onCreate registers the activity with PridelioApp
 * and builds an app-indexing GoogleApiClient. onStart connects the client and starts an index
 * action, onStop ends that action and disconnects, and onDestroy unregisters the activity. A
 * dim-screen wake lock is taken in onResume and released in onPause, and exitApp tears down the
 * whole process.
 */
package com.pridelio.avatar.ui.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.mirrorbox.client.alink.VLibLink;

/**
 * Base for every screen. It registers with PridelioApp's activity stack from onCreate to onDestroy
 * and keeps the screen on, dimmed, while resumed.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Non-null after acquireWakeLock; releaseWakeLock sets it back to null once the lock is
     * released.
     */
    private PowerManager.WakeLock wakeLock;

    protected void acquireWakeLock() {
        // The null check keeps repeated calls from creating and acquiring a second lock. The tag
        // is the concrete subclass's canonical name, so each screen's lock can be told apart.
        if (wakeLock == null) {
            Logger.debug("Acquiring wake lock");
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Checking isHeld first avoids calling release on a lock that is not held, which a
        // reference-counted wake lock reports by throwing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Shuts down in stages: finishes every activity on the shared stack, asks VLibLink to kill all
     * its apps, then kills this process by its own pid and exits the VM.
     */
    public void exitApp() {
        PridelioApp.getInstance().finishAllActivities();
        VLibLink.get().killAllApps();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Builds a new schema.org ViewAction on each call, so onStart and onStop pass equal but
     * separate objects.
     */
    public Action buildIndexAction() {
        Thing viewBase = new Thing.Builder()
                .setName("Base Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(viewBase)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }


    /**
     * Created in onCreate, so onStart and onStop depend on onCreate having run first.
     */
    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregisterActivity in onDestroy. PridelioApp.finishAllActivities and
        // getCurrentActivity see only activities registered here.
        PridelioApp.getInstance().registerActivity(this);
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PridelioApp.getInstance().unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (this) {
            releaseWakeLock();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-acquired on every resume because onPause released it.
        acquireWakeLock();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before the action starts, and onStop ends the action before
        // disconnecting, which is the reverse order.
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, buildIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(apiClient, buildIndexAction());
        apiClient.disconnect();
    }

}
