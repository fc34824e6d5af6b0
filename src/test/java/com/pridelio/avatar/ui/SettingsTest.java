/*
 * Robolectric tests of the settings screen. Its switches store values in AvatarSettings and a
 * fresh screen reads them back; the mode dialog stores a mode and swaps the row icon; its rows
 * start screens, system settings and dialogs, or are hidden by region and by the remote control.
 * The file also holds tap, press, sweet and assertStarted, which ScreensTest imports. tap and
 * press idle the main looper after the click, so dialogs and started activities exist before the
 * caller checks. A paid switch is bought by queuing SdkClient.setNextPayResult before the press.
 */
package com.pridelio.avatar.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.service.NotificationCollectorService;
import com.pridelio.avatar.utils.RemoteConfig;
import com.pridelio.avatar.utils.helper.AvatarSettings;
import com.pridelio.avatar.view.dialog.AvatarModeDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.FunctionDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import sm.suming.sdk.SdkClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs once before any test in the class, so whatever TestSupport.backend() sets up is ready
     * before the first screen is built.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Test
    public void switchesStoreTheirSettingsAndReadThemBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_setting).performClick();
        // The settings screen is built from the intent that the main screen's settings row
        // started.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        press(s.findViewById(R.id.create_shortcut));
        assertTrue(AvatarSettings.isAutoCreateShortCut());
        // Bought as the program buys: the first tap pays and leaves the switch off.
        for (int id : new int[]{R.id.device_guise, R.id.virtual_location}) {
            SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
            press(s.findViewById(id));
            assertFalse(((CompoundButton) s.findViewById(id)).isChecked());
            // After paying, the second press turns the switch on and stores its setting.
            press(s.findViewById(id));
        }
        assertTrue(AvatarSettings.isAutoDeviceGuise());
        assertTrue(AvatarSettings.isOpenVirtualLocation());
        // The latest dialog is the one shown when virtual location was turned on, the last switch
        // set in the loop.
        assertEquals(s.getString(R.string.virtual_location_content2), sweet().getContentText());

        press(s.findViewById(R.id.open_notification));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(s).getNextStartedActivity().getAction());
        // enabled_notification_listeners holds colon-separated component names; adding this app's
        // NotificationCollectorService after an unrelated entry makes the fresh screen treat the
        // listener as granted.
        Settings.Secure.putString(s.getContentResolver(), "enabled_notification_listeners",
                "a.b/.X:" + s.getPackageName() + "/" + NotificationCollectorService.class.getName());

        // A fresh screen reads every switch from storage and from the system setting, so all four
        // must start checked.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : new int[]{R.id.create_shortcut, R.id.device_guise, R.id.virtual_location,
                R.id.open_notification}) {
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        }
        // Turning a switch off needs no payment: each press stores false at once.
        press(again.findViewById(R.id.create_shortcut));
        press(again.findViewById(R.id.device_guise));
        assertFalse(AvatarSettings.isAutoCreateShortCut());
        assertFalse(AvatarSettings.isAutoDeviceGuise());
        assertEquals(again.getString(R.string.devide_guise_content), sweet().getContentText());
        press(again.findViewById(R.id.virtual_location));
        assertFalse(AvatarSettings.isOpenVirtualLocation());
        assertFalse(((CompoundButton) again.findViewById(R.id.virtual_location)).isChecked());
    }

    @Test
    public void avatarModeDialogStoresModeAndRowIconFollows() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView row = s.findViewById(R.id.avatar_mode);
        // Index 2 is the right-hand icon; the starting icon is wending, the same icon that
        // independent_system sets below.
        assertEquals(R.drawable.wending, iconOf(row));

        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AvatarModeDialog);
        tap(dialog.findViewById(R.id.dependent_system));
        // The dialog both stores the mode and closes itself, and the row icon follows the stored
        // mode without the screen being reopened.
        assertEquals(32, AvatarSettings.getAvatarMode());
        assertEquals(R.drawable.shandian, iconOf(row));
        assertFalse(dialog.isShowing());

        tap(row);
        // A new dialog is opened for the second choice because the first was dismissed;
        // independent_system stores 4 and brings wending back.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.independent_system));
        assertEquals(4, AvatarSettings.getAvatarMode());
        assertEquals(R.drawable.wending, iconOf(row));
    }

    @Test
    @Config(qualifiers = "en-rCN")
    public void rowsOpenTheirScreensAndDialogs() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Version 2.0.1", ((TextView) s.findViewById(R.id.setting_version)).getText().toString());

        tap(s.findViewById(R.id.home_change));
        Dialog function = ShadowDialog.getLatestDialog();
        assertTrue(function instanceof FunctionDialog);
        assertEquals(s.getString(R.string.home_change_editor),
                ((TextView) function.findViewById(R.id.function_dialog_title)).getText().toString());

        tap(s.findViewById(R.id.openPermission));
        Intent details = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen is opened for this app's own package, given as a package: URI.
        assertEquals(Uri.fromParts("package", s.getPackageName(), null), details.getData());

        tap(s.findViewById(R.id.help));
        assertStarted(s, HelpActivity.class);
        tap(s.findViewById(R.id.about_us));
        assertStarted(s, AboutUsActivity.class);

        // The white-list row only asks first: nothing starts until confirm is tapped, and the
        // confirm then starts WhiteListActivity.
        tap(s.findViewById(R.id.join_white_list));
        SweetAlertDialog ask = sweet();
        assertEquals(s.getString(R.string.white_list_content), ask.getContentText());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.custom_image).getVisibility());
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        tap(ask.findViewById(R.id.confirm_button));
        assertStarted(s, WhiteListActivity.class);

        // Confirming would end the process (BaseActivity.exitApp calls System.exit): only the question is checked.
        tap(s.findViewById(R.id.exit_app));
        assertEquals(s.getString(R.string.exit_app_content), sweet().getContentText());
        assertTrue(sweet().isShowing());
        assertFalse(s.isFinishing());
    }

    @Test
    public void rowsHideOutsideChinaAndWhereSpecialControlSays() {
        // No qualifiers are set here, so the default Robolectric locale, which is outside the
        // China region, hides the help, QQ group and white-list rows.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : new int[]{R.id.linear_help, R.id.qq_group_set, R.id.join_white_list}) {
            assertEquals(View.GONE, s.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, s.findViewById(R.id.vip).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.resume_pay).getVisibility());

        // Either control hides the VIP and restore-purchase rows: isAllFree does so even with
        // isShowFunction true, and isShowFunction false does so on its own.
        String[] hiding = {"{\"isAllFree\":true,\"isShowFunction\":true}", "{\"isShowFunction\":false}"};
        for (String control : hiding) {
            // Each control is stored before a new screen is built, because the screen reads it
            // while it is being created.
            RemoteConfig.setSpecialControl(RuntimeEnvironment.getApplication(), control);
            s = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(View.GONE, s.findViewById(R.id.vip).getVisibility());
            assertEquals(View.GONE, s.findViewById(R.id.resume_pay).getVisibility());
        }
    }

    /**
     * Clicks, then runs every task already due on the paused main looper, so dialogs and started
     * activities exist before the caller's checks; delayed tasks stay queued.
     */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap on a switch: pressed while it toggles. */
    static void press(View v) {
        // Pressed is set before the click and cleared before idling, so only work run during the
        // click itself sees the view as pressed.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SweetAlertDialog sweet() {
        // Casts the dialog shown last; a ClassCastException means the latest dialog was of some
        // other kind.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void assertStarted(android.app.Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts; if nothing was started it returns null and this line throws.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static int iconOf(TextView row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, and its recorded resource id
        // names the icon.
        return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
    }
}
