/*
 * Exercises three service-side pieces under Robolectric: the notification collector, the host
 * service's binder and the app-index client of the about screen. The collector test posts and
 * removes notifications built by posted, then reads back the preference entries the collector
 * writes. count reads the entry keyed by tag plus "count", and flag reads the entry keyed by the
 * tag alone. Debug mode is an app-wide switch that one test turns on, so quiet turns it off after
 * every test.
 */
package com.pridelio.avatar.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pridelio.avatar.aidl.AvatarNotification;
import com.pridelio.avatar.ui.AboutUsActivity;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.reflect.Reflect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Runs after each test because the binder test leaves debug mode on, and the setting outlives
     * the test.
     */
    @After
    public void quiet() {
        PridelioApp.setDebugMode(false);
    }

    /**
     * Only package, tag and content text vary; id 1, zero post time and the current process's user
     * are fixed, and pkg fills both package fields.
     */
    private static StatusBarNotification posted(String pkg, String tag, String text) {
        Notification notification = new Notification.Builder(PridelioApp.getInstance(), "msg")
                .setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, tag, 0, 0, notification,
                Process.myUserHandle(), null, 0L);
    }

    /**
     * Null means no count was ever stored for the tag or removal cleared it.
     */
    private static String count(String tag) {
        return PrefUtil.getString2(PridelioApp.getInstance(), tag + "count", null);
    }

    /**
     * The false default makes a missing entry read as false.
     */
    private static boolean flag(String tag) {
        return PrefUtil.getBoolean2(PridelioApp.getInstance(), tag, false);
    }

    @Test
    public void notificationCountsPerTagAndRemovalClears() {
        NotificationCollectorService service =
                Robolectric.buildService(NotificationCollectorService.class).create().get();
        // A notification from another package must set neither the tag's flag nor the app-wide
        // message flag.
        service.onNotificationPosted(posted("com.other.app", "wx", "[3条]hi"));
        assertFalse(flag("wx"));
        assertFalse(flag("com.pridelio.avatar_message"));

        // The first counted message from the app's own package stores the number inside the
        // brackets, 3 here.
        service.onNotificationPosted(posted("com.pridelio.avatar", "wx", "[3条]Ann: hi"));
        assertEquals("3", count("wx"));
        assertTrue(flag("wx"));
        assertTrue(flag("com.pridelio.avatar_message"));
        service.onNotificationPosted(posted("com.pridelio.avatar", "qq", "[12条]Bob: hi"));
        assertEquals("12", count("qq"));
        // A stored count is incremented, for counted and plain messages alike.
        service.onNotificationPosted(posted("com.pridelio.avatar", "wx", "[9条]Ann: again"));
        // Once a count exists, the bracketed 9 is ignored: the stored 3 becomes 4.
        assertEquals("4", count("wx"));
        service.onNotificationPosted(posted("com.pridelio.avatar", "wx", "plain"));
        // Plain text also counts once a number is stored: 4 becomes 5.
        assertEquals("5", count("wx"));
        // A tag first seen with plain text gets its flag but no count.
        service.onNotificationPosted(posted("com.pridelio.avatar", "mm", "plain"));
        assertNull(count("mm"));
        assertTrue(flag("mm"));

        // Removal clears both entries for that tag only; qq keeps its 12.
        service.onNotificationRemoved(posted("com.pridelio.avatar", "wx", "plain"));
        assertFalse(flag("wx"));
        assertNull(count("wx"));
        assertEquals("12", count("qq"));
    }

    @Test
    public void hostServiceBinderLogsMessagesOnlyInDebugMode() throws Exception {
        AvatarHostService service = Robolectric.buildService(AvatarHostService.class).create().get();
        // For a local binder, asInterface returns the object itself, which is why assertSame
        // against the service's field can pass.
        AvatarNotification binder = AvatarNotification.Stub.asInterface(service.onBind(new Intent()));
        assertSame(service.messageBinder, binder);

        // The call made with debug off must log nothing, so exactly one entry, the one carrying
        // "hi", may appear under the tag.
        PridelioApp.setDebugMode(false);
        binder.showNotification(1, "quiet");
        PridelioApp.setDebugMode(true);
        binder.showNotification(1, "hi");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pridelio")) {
            logged.add(item.msg);
        }
        assertEquals(Collections.singletonList("哈哈，收到信息了hi\n来自于: Host"), logged);
    }

    @Test
    public void startedActivityIndexesItsPageUntilStopped() {
        // Only create has run here, so the client exists with the app-index API but is not yet
        // connected.
        ActivityController<AboutUsActivity> controller = Robolectric.buildActivity(AboutUsActivity.class).create();
        // The client sits in a private field and is read by reflection.
        GoogleApiClient client = Reflect.forObject(controller.get()).getField("apiClient");
        assertEquals(Collections.singletonList(AppIndex.API), client.getApis());
        assertFalse(client.isConnected());

        // Starting connects the client and records a completed view action for the page.
        controller.start();
        assertTrue(client.isConnected());
        Action action = (Action) client.getCurrentAction();
        assertEquals("http://schema.org/ViewAction", action.getType());
        assertEquals("http://schema.org/CompletedActionStatus", action.getActionStatus());
        assertEquals("Base Page", action.getObject().getName());

        // Resume and pause change nothing; stopping disconnects and clears the current action.
        controller.resume().pause().stop();
        assertFalse(client.isConnected());
        assertNull(client.getCurrentAction());
    }
}
