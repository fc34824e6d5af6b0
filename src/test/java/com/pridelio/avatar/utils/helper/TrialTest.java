/*
 * Robolectric tests of the trial logic in GuiseStore, VipHelper and LocationHelper. They cover the
 * trial registration request and its callback, the trial switches read from the remote pay
 * control, and the first-use time with its eight-hour window. They also cover the kept trial start
 * times and the per-user virtual location values. The clock is moved with SystemClock and
 * ShadowSystemClock, so the window can be checked at chosen elapsed times.
 */
package com.pridelio.avatar.utils.helper;

import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.spoof.GuiseKeys;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.RemoteConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 5, job 5: trial registration, trial times and the remote trial parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    /**
     * Runs once before any test; the swapped save URL below is built on
     * TestSupport.backend().baseUrl(), so the backend is set up first.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Test
    public void saveRequestHandsTheAnswerOrTheErrorToItsCallback() throws Exception {
        // The callback may run on another thread, so answers go into a blocking queue and poll
        // waits up to 10 seconds; on time-out poll returns null, Gson turns that into null and the
        // next line fails.
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        GuiseStore.sendSaveRequest("oPPO", answers::add);
        JsonObject answer = GsonHolder.getGson().fromJson(answers.poll(10, TimeUnit.SECONDS), JsonObject.class);
        // The answer echoes the channel id that was sent.
        assertEquals("oPPO", answer.get("channelID").getAsString());

        // saveUrl is a private static field, so get and set take null; it is swapped to a path the
        // backend does not serve so that the error branch runs, and finally puts the old URL back
        // for later tests.
        Field saveUrl = GuiseStore.class.getDeclaredField("saveUrl");
        saveUrl.setAccessible(true);
        Object url = saveUrl.get(null);
        saveUrl.set(null, TestSupport.backend().baseUrl() + "/probation/none");
        try {
            GuiseStore.sendSaveRequest("oPPO", answers::add);
            // On failure, the callback gets an error text that starts with the HTTP status, here
            // HTTP 404.
            assertTrue(answers.poll(10, TimeUnit.SECONDS).startsWith("HTTP 404"));
        } finally {
            saveUrl.set(null, url);
        }
    }

    @Test
    public void trialFollowsTheRemoteParametersAndNoneGivesNoTrial() {
        // With no pay control stored, trial mode and both per-feature trials are off.
        assertFalse(VipHelper.isTrialMode());
        assertFalse(GuiseStore.isTryEnabled(GuiseKeys.deviceGuiseKey));
        assertFalse(GuiseStore.isTryEnabled("location"));

        // Each feature has its own flag, independent of isTry: isDeviceTry drives the device guise
        // key and isLocationTry drives "location".
        RemoteConfig.setPayControl(RuntimeEnvironment.getApplication(),
                "{\"isTry\":false,\"isDeviceTry\":true,\"isLocationTry\":false}");
        assertFalse(VipHelper.isTrialMode());
        assertTrue(GuiseStore.isTryEnabled(GuiseKeys.deviceGuiseKey));
        assertFalse(GuiseStore.isTryEnabled("location"));
        // isTry alone switches trial mode on; this second control is stored over the first.
        RemoteConfig.setPayControl(RuntimeEnvironment.getApplication(), "{\"isTry\":true}");
        assertTrue(VipHelper.isTrialMode());
    }

    @Test
    public void firstUseStartsTheEightHourWindowAndStartTimesAreKept() {
        // 2023-11-14 22:00 on the app's clock.
        SystemClock.setCurrentTimeMillis(1699999200000L);
        assertNull(VipHelper.getFirstAvatarTime());
        // The first call records the start and returns true; the second finds it already set and
        // returns false.
        assertTrue(VipHelper.initFirstAvatarTime());
        assertFalse(VipHelper.initFirstAvatarTime());
        assertNull("the two first-use times are apart", VipHelper.getFirstAvatarTimeAvatar());
        assertTrue(VipHelper.isWithinEightHours());

        assertEquals("", GuiseStore.getStartTime("abc"));
        // The start time is stored under the three parts joined, so "a", "b", "c" is read back
        // under "abc"; the clock has not moved, so the stored string equals the current one.
        GuiseStore.saveStartTryTime("a", "b", "c");
        assertEquals(GuiseStore.getCurrentTimeString(), GuiseStore.getStartTime("abc"));

        // At 7 hours on the window is still open; at exactly 8 hours it is already shut, and at 29
        // hours it stays shut instead of reopening each day.
        ShadowSystemClock.advanceBy(Duration.ofHours(7));
        assertTrue("7 hours, over midnight", VipHelper.isWithinEightHours());
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertFalse(VipHelper.isWithinEightHours());
        ShadowSystemClock.advanceBy(Duration.ofHours(21));
        assertFalse("29 hours later the window stays shut", VipHelper.isWithinEightHours());

        // Values are kept per user id and package: user "0" of "p" keeps its two latitudes apart,
        // and user "1" of the same package gets the defaults "" and false.
        LocationHelper.setVirtualLocationLatitude("0", "p", "1.5");
        LocationHelper.setVirtualLocationLatitudeMy("0", "p", "2.5");
        LocationHelper.setVirtualLocationSet("0", "p", true);
        assertEquals("1.5", LocationHelper.getVirtualLocationLatitude("0", "p"));
        assertEquals("2.5", LocationHelper.getVirtualLocationLatitudeMy("0", "p"));
        assertEquals("", LocationHelper.getVirtualLocationLatitude("1", "p"));
        assertTrue(LocationHelper.isVirtualLocationSet("0", "p"));
        assertFalse(LocationHelper.isVirtualLocationSet("1", "p"));
    }
}
