/*
 * Drives the pay screens and gates under Robolectric against the test backend. It checks prices by
 * locale, the VIP purchase, the per-feature gates, the clone limit and restoring purchases. Each
 * test builds real activities, clicks their views, then reads the outcome from the shared pay API
 * and from toasts, dialogs and started intents. Payment outcomes are scripted with
 * SdkClient.setNextPayResult before the click that asks to pay. The class setup gets the backend
 * once and clears the cached pay API before any test runs.
 */
package com.pridelio.avatar.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.db.json.PridelioUser;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.flavor.DefaultPayFlavor;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.flavor.flavor.PayApi;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.GsonHolder;
import com.pridelio.avatar.utils.RemoteConfig;
import com.pridelio.avatar.utils.helper.AvatarSettings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sm.suming.sdk.SdkClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5, jobs 1-4: VIP, feature gates, the clone limit and restoring purchases, from the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Runs once before all tests of the class, so the backend exists before the first screen is
     * built.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
        // A pay API made by an earlier test class may hold another server address.
        DefaultPayApi.setApi(null);
    }

    /**
     * The Robolectric application, used here for string resources and the shadow package manager.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fetched on every call rather than kept, so asserts see whatever pay API the screens are
     * using at that moment.
     */
    private static PayApi pay() {
        return DefaultPayApi.getApi();
    }

    /**
     * Casts to TextView, so an id whose view is not a TextView fails with ClassCastException
     * rather than a failed assert.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A user's tap: the view is pressed while its click runs. */
    private static void tap(View view) {
        // A handler can tell a user's tap from a programmatic change by View.isPressed(), so the
        // view is pressed for the duration of the click.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the caller's shadow queue, checks its target class, and
     * builds that activity through setup() with the same intent so its action and extras reach the
     * new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void vipScreenShowsLocalPricesAndTurnsBoughtOnlyOnAConfirmedPayment() {
        // Qualifiers are set before the activity is built so its resources resolve for that
        // locale; under zh-rCN the price reads 29元 with yuan_text shown, and under en-rUS below
        // the same price reads ￥29.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.vip).performClick();
        VIPActivity cn = next(setting, VIPActivity.class);
        assertEquals("29元", text(cn, R.id.forever_money));
        assertEquals(View.VISIBLE, cn.findViewById(R.id.yuan_text).getVisibility());

        RuntimeEnvironment.setQualifiers("en-rUS");
        FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        function.findViewById(R.id.function_vip_btn).performClick();
        VIPActivity vip = next(function, VIPActivity.class);
        assertEquals("￥29", text(vip, R.id.forever_money));

        // bottom_line is the buy control; this first click comes before any result is scripted and
        // its outcome is not asserted.
        View buy = vip.findViewById(R.id.bottom_line);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled payment must toast cancel_pay, leave VIP unbought and keep the location
        // price at ￥49.
        SdkClient.setNextPayResult(SdkClient.PAY_CANCEL);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        assertFalse(pay().hasBoughtVip());
        assertEquals("￥49", text(vip, R.id.location_money));

        // One successful VIP payment is expected to mark VIP, location and the general purchased
        // flag together, and to switch both labels to their bought texts.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay().hasBoughtVip() && pay().hasBoughtLocation() && pay().isPurchased());
        assertEquals(app().getString(R.string.buy_ed_vip), text(vip, R.id.location_money));
        assertEquals(app().getString(R.string.opening_vip), text(vip, R.id.vip_buy));
    }

    @Test
    public void featureGatesAskForPaymentUntilBoughtOrMadeFree() {
        FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        // Each box runs the same sequence: a cancelled payment toasts and shows no dialog; the
        // paying tap also shows no dialog; only the next tap, with the feature bought, shows
        // exactly one. ShadowDialog.reset() clears the shown list so the next box counts from
        // zero.
        int[] boxes = {R.id.function_location, R.id.function_model_guise, R.id.function_device_guise};
        for (int id : boxes) {
            SdkClient.setNextPayResult(SdkClient.PAY_CANCEL);
            tap(function.findViewById(id));
            assertEquals(app().getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
            tap(function.findViewById(id));
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            tap(function.findViewById(id));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            ShadowDialog.getLatestDialog().dismiss();
            ShadowDialog.reset();
        }
        // Buying the three function boxes must leave the safety lock unbought, as it is sold
        // separately.
        assertTrue(pay().hasBoughtLocation() && pay().hasBoughtModelGuise() && pay().hasBoughtDeviceGuise());
        assertFalse(pay().hasBoughtSafeLock());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch lock = setting.findViewById(R.id.safety_lock);
        // A cancelled payment on the lock switch leaves it off and starts no lock screen.
        SdkClient.setNextPayResult(SdkClient.PAY_CANCEL);
        tap(lock);
        assertEquals(app().getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isChecked());
        assertNull(shadowOf(setting).getNextStartedActivity());

        // Device guise and virtual location were bought through the function boxes above, so these
        // switches turn on with no payment and persist to AvatarSettings.
        Switch device = setting.findViewById(R.id.device_guise);
        tap(device);
        assertTrue(device.isChecked() && AvatarSettings.isAutoDeviceGuise());
        Switch location = setting.findViewById(R.id.virtual_location);
        tap(location);
        assertTrue(location.isChecked() && AvatarSettings.isOpenVirtualLocation());

        // Nothing bought, but everything made free by the remote special control.
        DefaultPayFlavor.resetPayFlags();
        RemoteConfig.setSpecialControl(app(), "{\"isAllFree\":true}");
        // With everything free the lock switch opens SafetyLockActivity directly, without asking
        // to pay.
        tap(lock);
        assertEquals(SafetyLockActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Cleared so the count below sees only the dialog from the free screen.
        ShadowDialog.reset();
        FunctionActivity free = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        // When all is free the VIP button is hidden, and the location box shows its dialog on the
        // very first tap.
        assertEquals(View.GONE, free.findViewById(R.id.function_vip_btn).getVisibility());
        tap(free.findViewById(R.id.function_location));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cloneLimitAsksToPayForAnotherCopy() throws Exception {
        // A fake launchable app is installed: package info with a label, a main activity and a
        // MAIN/LAUNCHER filter; the add-app list is then expected to hold exactly this one entry.
        String pkg = "com.example.chat";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);

        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class).setup().get();
        RecyclerView list = add.findViewById(R.id.appList);
        // The list is filled after setup() returns, so the test waits on the main thread until the
        // adapter reports the single app.
        TestSupport.awaitMain(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no view holders until measured and laid out, so
        // findViewHolderForAdapterPosition(0) would be null without these two calls; 1080×1920 is
        // just a screen-sized box.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        CheckBox check = row.findViewById(R.id.isCheck);

        // With no saved copy of the package, selecting the row needs no payment.
        row.performClick();
        assertTrue("the first copy is free", check.isChecked());

        // Saving an App row for the package counts one existing copy, so the next selection asks
        // to pay; cancelling it neither toggles the box nor unlocks anything.
        App clone = new App();
        clone.setAppId(pkg);
        clone.save();
        SdkClient.setNextPayResult(SdkClient.PAY_CANCEL);
        row.performClick();
        assertEquals(app().getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        assertTrue("a click that asks to pay selects nothing", check.isChecked());
        assertFalse(pay().isUnlocked());

        // The paying click only raises the create limit to 2; the following click is within the
        // limit and toggles the still-checked box off.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        row.performClick();
        assertEquals(2, pay().getCreateLimit());
        row.performClick();
        assertFalse("the bought second copy is allowed", check.isChecked());

        // A second saved copy fills the limit of 2, so the next click asks to pay again; success
        // lifts the limit to 3 and that paying click again leaves the box as it was.
        App second = new App();
        second.setAppId(pkg);
        second.save();
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        row.performClick();
        assertEquals("one more copy bought", 3, pay().getCreateLimit());
        assertFalse(check.isChecked());
    }

    @Test
    public void restorePurchasesSyncsWithTheBackend() {
        // The same started intent is reused below to build the sync screen twice, once with
        // nothing registered and once with a purchase.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.resume_pay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(SyncBuyInfoActivity.class.getName(), started.intent.getComponent().getClassName());

        // With no purchase registered for this device, sync_pay_fail appears both in the status
        // text and as a toast, and the screen stays open.
        SyncBuyInfoActivity none = Robolectric.buildActivity(SyncBuyInfoActivity.class, started.intent).setup().get();
        String failed = app().getString(R.string.sync_pay_fail);
        TestSupport.awaitMain(() -> failed.equals(text(none, R.id.sync_buy_status)));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());

        // Registers, under this device's id, the user JSON the sync reads: safe lock bought and a
        // limit of 3 copies, no VIP. The second sync screen must finish with RESULT_OK and apply
        // exactly those flags.
        PridelioUser user = new PridelioUser();
        user.setDeviceId(ActivityLauncher.getDeviceId(app()));
        user.setSafeLock(true);
        user.setMaxAvatar(3);
        TestSupport.backend().registerPurchase(user.getDeviceId(), GsonHolder.getGson().toJson(user));
        SyncBuyInfoActivity sync = Robolectric.buildActivity(SyncBuyInfoActivity.class, started.intent).setup().get();
        TestSupport.awaitMain(sync::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
        assertTrue(pay().hasBoughtSafeLock());
        assertEquals(3, pay().getCreateLimit());
        assertFalse(pay().hasBoughtVip());
        // Robolectric does not deliver activity results by itself, so the result is handed back to
        // settings, which relabels the restore button as synced.
        shadowOf(setting).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(app().getString(R.string.has_sync_pay), text(setting, R.id.resume_pay));

        // VIP is added to the registered purchase and fetched through the VIP screen's own sync
        // button.
        user.setVip(true);
        TestSupport.backend().registerPurchase(user.getDeviceId(), GsonHolder.getGson().toJson(user));
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        vip.findViewById(R.id.vip_sync_btn).performClick();
        TestSupport.awaitMain(() -> pay().hasBoughtVip());
        // Advances the main looper clock by 1200 ms so work the screen posts with a delay has run
        // before the price label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(app().getString(R.string.buy_ed_vip), text(vip, R.id.forever_money));
    }
}
