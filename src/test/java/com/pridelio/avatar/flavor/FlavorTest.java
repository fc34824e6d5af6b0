package com.pridelio.avatar.flavor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.db.json.Update;
import com.pridelio.avatar.flavor.base.ModuleHolder;
import com.pridelio.avatar.flavor.share.DefaultShareApi;
import com.pridelio.avatar.flavor.share.ShareApi;
import com.pridelio.avatar.flavor.update.DefaultUpdateApi;
import com.pridelio.avatar.flavor.update.UpdateApi;
import com.pridelio.avatar.ui.AboutUsActivity;
import com.pridelio.avatar.ui.AddAppActivity;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.reflect.Reflect;
import com.pridelio.avatar.utils.reflect.ReflectException;
import com.pridelio.avatar.view.dialog.UpdateDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jonathanfinerty.once.Once;
import sm.suming.sdk.SdkClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlavorTest {

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    private static Activity screen() {
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    /** Moves the Once stand-in's "ShowShareDialog" mark back by 25 hours. */
    private static void shownLongAgo() {
        PridelioApp.getInstance().getSharedPreferences("once_marks", Context.MODE_PRIVATE).edit()
                .putLong("ShowShareDialog", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
    }

    private static SweetAlertDialog confirmShare(Activity activity, int shareCode) {
        SdkClient.setNextShareResult(shareCode);
        assertTrue(DefaultShareApi.getApi().showShareDialog(activity));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.get_free_chance),
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void dueShareDialogSharesAndGivesFreeChance() {
        Activity activity = screen();
        ShareApi api = DefaultShareApi.getApi();
        assertTrue(api instanceof DefaultShareFlavor);
        // The first check records the time only.
        assertFalse(api.showShareDialog(activity));
        assertTrue(Once.beenDone(TimeUnit.MINUTES, 1, "ShowShareDialog"));
        assertFalse(api.showShareDialog(activity));

        shownLongAgo();
        SweetAlertDialog success = confirmShare(activity, 0);
        assertEquals(activity.getString(R.string.share_success),
                ((TextView) success.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertTrue(Once.beenDone(Once.THIS_APP_INSTALL, "ShareSuccess"));
        success.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddAppActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("pridelio.extra.animation", true));

        // After a share success the dialog is never due again.
        shownLongAgo();
        assertFalse(api.showShareDialog(activity));
    }

    @Test
    public void shareDialogGatesAndFailedShares() {
        Activity activity = screen();
        Once.markDone("ShowShareDialog");
        shownLongAgo();
        // Unlimited avatars bought: no dialog.
        PrefUtil.putBoolean2(activity, "ForeverPay", true);
        assertFalse(DefaultShareApi.getApi().showShareDialog(activity));
        PrefUtil.putBoolean2(activity, "ForeverPay", false);

        // A cancelled or failed share records the time, so the dialog is not due for a day.
        confirmShare(activity, -1);
        assertEquals(activity.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(DefaultShareApi.getApi().showShareDialog(activity));
        shownLongAgo();
        confirmShare(activity, 7);
        assertEquals(activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(DefaultShareApi.getApi().showShareDialog(activity));
        assertFalse(Once.beenDone(Once.THIS_APP_INSTALL, "ShareSuccess"));

        // Code 3 shares the QR code through the system chooser and stores "startShare",
        // which suppresses the dialog even when due.
        shownLongAgo();
        TestSupport.forgetFileProviderRoots();
        confirmShare(activity, 3);
        Intent chooser = shadowOf(PridelioApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertFalse(DefaultShareApi.getApi().showShareDialog(activity));
    }

    private static Update update(String versionCode, String mustUp, String path) {
        return new Update(versionCode, "2.1." + versionCode, mustUp, "0",
                TestSupport.backend().baseUrl() + path, 5L * 1024 * 1024, "New things", "新功能");
    }

    /** Shows the update dialog, taps its button and waits for the installer to start. */
    private static Intent updateAndInstall(Activity activity, Update update) {
        assertTrue(DefaultUpdateApi.getApi().checkUpdate(activity, update));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        dialog.findViewById(R.id.update_button).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        assertEquals(2, progress.getMax());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newerVersionDownloadsAndStartsInstaller() throws Exception {
        byte[] apk = new byte[2 * 1024 * 1024 + 100];
        Arrays.fill(apk, (byte) 7);
        TestSupport.backend().registerFile("/update/avatar-202.apk", apk);
        Activity activity = screen();
        UpdateApi api = DefaultUpdateApi.getApi();
        assertTrue(api instanceof DefaultUpdateFlavor);

        assertFalse(api.checkUpdate(activity, update("201", "0", "/update/avatar-202.apk")));
        assertNull(ShadowDialog.getLatestDialog());

        Intent install = updateAndInstall(activity, update("202", "0", "/update/avatar-202.apk"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(activity.isFinishing());

        // A forced update finishes the screen.
        Activity forced = screen();
        updateAndInstall(forced, update("203", "1", "/update/avatar-202.apk"));
        assertTrue(forced.isFinishing());
    }

    static class Base {
        private String secret = "s";

        private int twice(int x) {
            return 2 * x;
        }
    }

    static class Child extends Base {
        static String name = "child";
        String last;
        int count;

        void take(String s) {
            last = String.valueOf(s);
        }

        void bump() {
            count++;
        }

        long same(long x) {
            return x;
        }

        void boom() {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    public void reflectLookupsLooseMatchAndFailures() {
        // PridelioApp.onCreate installs the login flavor through Flavor.initLogin.
        assertTrue(Reflect.forClass(ModuleHolder.class).<Object>getField("module") instanceof DefaultLoginFlavor);

        Child child = new Child();
        assertEquals("s", Reflect.forObject(child).getField("secret"));
        assertEquals("child", Reflect.forClassName(Child.class.getName()).getField("name"));
        // Loose match: Integer for an inherited private int parameter, null for any type.
        assertEquals(6, (int) Reflect.forObject(child).invoke("twice", 3).<Integer>get());
        Reflect.forObject(child).invoke("take", (Object) null);
        assertEquals("null", child.last);
        // A void call wraps its target again, so calls chain.
        Reflect.forObject(child).call("bump").call("bump");
        assertEquals(2, child.count);

        assertFails(() -> Reflect.forClassName("com.pridelio.avatar.NoSuchClass"), ClassNotFoundException.class);
        assertFails(() -> Reflect.forObject(child).call("missing"), null);
        // No widening: an Integer does not reach a long parameter.
        assertFails(() -> Reflect.forObject(child).invoke("same", 1), null);
        assertFails(() -> Reflect.forClass(Child.class).getField("last"), IllegalArgumentException.class);
        assertFails(() -> Reflect.forObject(child).call("boom"), InvocationTargetException.class);
    }

    private static void assertFails(Runnable call, Class<? extends Throwable> cause) {
        try {
            call.run();
            fail("no ReflectException");
        } catch (ReflectException e) {
            if (cause != null) {
                assertTrue(e.getCause().toString(), cause.isInstance(e.getCause()));
            }
        }
    }
}
