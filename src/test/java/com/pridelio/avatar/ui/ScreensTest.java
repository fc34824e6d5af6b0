/*
 * Robolectric tests drive the function, guide, device-guise, about-us and plain info screens, and
 * check what each one shows and which screen or intent each tap starts. Screens are built with
 * Robolectric.buildActivity, sometimes from the intent a previous screen started. Taps go through
 * SettingsTest's tap and press helpers, which idle the main looper so that posted work has run
 * before each check. A purchase is faked by queuing SdkClient.setNextPayResult before the tap that
 * pays, and a remote switch by calling RemoteConfig.setSpecialControl before the screen is built.
 * Drawables are compared through resOf, by the resource id they were loaded from.
 */
package com.pridelio.avatar.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pridelio.avatar.R;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.db.suger.VirtualUser;
import com.pridelio.avatar.utils.RemoteConfig;
import com.pridelio.avatar.utils.helper.AvatarSettings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.pedant.SweetAlert.FunctionDialog;
import sm.suming.sdk.SdkClient;

import static com.pridelio.avatar.ui.SettingsTest.assertStarted;
import static com.pridelio.avatar.ui.SettingsTest.press;
import static com.pridelio.avatar.ui.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs once before any test in the class, so whatever TestSupport.backend() sets up is in
     * place before the first screen is built.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Test
    public void functionBoxesFollowPurchasesAndLock() {
        // setup() takes the screen through create, start and resume, so its views exist and the
        // click on the function row can start the next screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_function).performClick();
        // FunctionActivity is built from the intent that the click queued, so it sees that
        // intent's extras as it would on a device.
        FunctionActivity f = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CheckBox location = f.findViewById(R.id.function_location);
        CheckBox lock = f.findViewById(R.id.function_safe_lock);
        // A function not yet bought shows the plain line_color background; its own artwork appears
        // only once it is paid for.
        assertEquals(R.color.line_color, resOf(location.getBackground()));

        // The next pay call succeeds, so this first press buys virtual location and swaps in the
        // dingwei art instead of opening anything.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        press(location);
        assertEquals(R.drawable.dingwei, resOf(location.getBackground()));
        // With the function bought, a second press opens the FunctionDialog instead of paying;
        // getLatestDialog returns the dialog shown last, which is that one.
        press(location);
        FunctionDialog dialog = (FunctionDialog) ShadowDialog.getLatestDialog();
        assertEquals(f.getString(R.string.virtual_location_title),
                ((TextView) dialog.findViewById(R.id.function_dialog_title)).getText().toString());

        // Buying the lock leaves the box unchecked with the anquansuo_no art, so paying alone does
        // not switch the lock on.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        press(lock);
        assertEquals(false, lock.isChecked());
        assertEquals(R.drawable.anquansuo_no, resOf(lock.getBackground()));
        // The password screens store the flag; the running refresh shows it.
        AvatarSettings.setAvatarOpenLock(true);
        // Advancing the paused main looper by 1.2 s runs the screen's delayed refresh, which reads
        // the flag just stored and checks the box; the test needs that refresh to come within 1.2
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(lock.isChecked());
        assertEquals(R.drawable.anquans, resOf(lock.getBackground()));
        // Device guise was never paid for in this test, so it keeps the locked look while the two
        // bought boxes have changed.
        assertEquals(R.color.line_color, resOf(f.findViewById(R.id.function_device_guise).getBackground()));

        // assertStarted takes the next started intent off the queue, so this checks the start
        // caused by the back control alone.
        tap(f.findViewById(R.id.function_back));
        assertStarted(f, BackAppsActivity.class);
    }

    @Test
    public void functionBoxesAllUnlockedWhenAllFree() {
        // isAllFree counts every function as bought, and no payment is queued anywhere in this
        // test.
        RemoteConfig.setSpecialControl(RuntimeEnvironment.getApplication(), "{\"isAllFree\":true}");
        FunctionActivity f = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        int[] boxes = {R.id.function_location, R.id.function_safe_lock, R.id.function_model_guise,
                R.id.function_device_guise};
        // art[i] is the background expected for boxes[i]; the lock shows anquansuo_no, its
        // unchecked art, because all-free unlocks it without switching it on.
        int[] art = {R.drawable.dingwei, R.drawable.anquansuo_no, R.drawable.jixingweizhuang, R.drawable.shebei};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(art[i], resOf(f.findViewById(boxes[i]).getBackground()));
        }
        assertEquals(View.GONE, f.findViewById(R.id.function_vip_btn).getVisibility());
        assertEquals(f.getString(R.string.function_vip_open),
                ((TextView) f.findViewById(R.id.vip_bottom)).getText().toString());
    }

    @Test
    public void guideHasFourPagesWithoutFunctionsAndDotsFollowThePage() {
        // The guide reads isShowFunction when it is built, so the control is stored first; with it
        // false, the pager and the dot row both count four.
        RemoteConfig.setSpecialControl(RuntimeEnvironment.getApplication(), "{\"isShowFunction\":false}");
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ViewGroup dots = guide.findViewById(R.id.dotGroup);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.dot_selected, resOf(((ImageView) dots.getChildAt(0)).getDrawable()));

        // setCurrentItem without smooth scrolling jumps straight to the last page (index 3 of 0 to
        // 3), and the page listener moves the selected dot from the first dot to the fourth.
        pager.setCurrentItem(3, false);
        assertEquals(R.drawable.dot_normal, resOf(((ImageView) dots.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.dot_selected, resOf(((ImageView) dots.getChildAt(3)).getDrawable()));
        // Swiping left past the last page leaves the guide for MainActivity.
        GuideTest.swipeLeft(pager);
        assertStarted(guide, MainActivity.class);
    }

    @Test
    public void deviceGuiseShowsTheValuesKeptForTheUser() {
        // Opening the screen for user flag 3 stores a VirtualUser row with USER_ID 3; the find
        // below takes the first match and would throw if no row existed.
        TextView[] first = guiseOf("3");
        VirtualUser user = SugarRecord.find(VirtualUser.class, "USER_ID = ?", "3").get(0);
        assertEquals(user.getGuiseDeviceId(), first[0].getText().toString());
        assertEquals(user.getGiseBluetooth(), first[1].getText().toString());
        assertEquals(user.getGuiseWifiMac(), first[2].getText().toString());
        assertTrue(first[3].getText().toString().startsWith("192.168."));
        // A second opening for the same flag must show the same four values, so the values are
        // read back from the stored row and not made anew.
        TextView[] again = guiseOf("3");
        for (int i = 0; i < 4; i++) {
            assertEquals(first[i].getText().toString(), again[i].getText().toString());
        }
        // A different flag gets a different device id.
        assertNotEquals(first[0].getText().toString(), guiseOf("4")[0].getText().toString());

        // A row saved before the screen opens is used as it stands: its empty device id and its
        // unset Bluetooth value both show set_failure, while the MAC it holds is shown as saved.
        VirtualUser empty = new VirtualUser();
        empty.setUserId(5);
        empty.setGuiseDeviceId("");
        empty.setGuiseWifiMac("02:00:00:00:00:05");
        empty.save();
        TextView[] shown = guiseOf("5");
        String failure = shown[0].getContext().getString(R.string.set_failure);
        assertEquals(failure, shown[0].getText().toString());
        assertEquals(failure, shown[1].getText().toString());
        assertEquals("02:00:00:00:00:05", shown[2].getText().toString());
    }

    @Test
    public void aboutUsSharesTheQrCodeAndOpensFacebook() {
        TestSupport.forgetFileProviderRoots();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about.findViewById(R.id.share));
        // Share wraps an ACTION_SEND in a chooser, and the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(about.getString(R.string.share_label), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(about.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a FileProvider content URI under the share root, and read
        // permission is granted to whichever app is chosen.
        assertEquals("content://com.pridelio.avatar.fileprovider/share/share_code.jpg", image.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the content resolver proves the QR image file exists and is not
        // empty, since OpenableColumns.SIZE is the byte size FileProvider reports;
        // try-with-resources closes the cursor.
        try (Cursor file = about.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }

        // The Facebook row opens the page through ACTION_VIEW, with the page URL as the intent
        // data.
        tap(about.findViewById(R.id.facebook));
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/ExampleStudio", page.getDataString());
    }

    @Test
    public void plainScreensShowTheirTexts() {
        // Each screen only has to show the given strings somewhere in its view tree; assertShows
        // does not check which view holds them.
        assertShows(Robolectric.buildActivity(GoogleFakeLocatonActivity.class).setup().get(),
                R.string.label_fake_location_tip);
        assertShows(Robolectric.buildActivity(HelpActivity.class).setup().get(),
                R.string.help_mode_question, R.string.help_background_answer, R.string.help_lock_answer);
        WhiteListActivity white = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        assertShows(white, R.string.white_list_explain, R.string.white_list_open);
        // The open button sends the user to the system's battery-optimization exemption list.
        tap(white.findViewById(R.id.white_list_open));
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(white).getNextStartedActivity().getAction());
    }

    /**
     * Builds ShowDeviceGuiseActivity for userId "0" and the given userFlag, and returns its four
     * value views in the order deviceId, bluetooth, wifiMac, wifiIp, which callers index 0 to 3.
     */
    private static TextView[] guiseOf(String userFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDeviceGuiseActivity.class)
                .putExtra("userId", "0").putExtra("userFlag", userFlag);
        ShowDeviceGuiseActivity a = Robolectric.buildActivity(ShowDeviceGuiseActivity.class, intent).setup().get();
        return new TextView[]{a.findViewById(R.id.deviceId), a.findViewById(R.id.bluetooth),
                a.findViewById(R.id.wifiMac), a.findViewById(R.id.wifiIp)};
    }

    private static void assertShows(android.app.Activity screen, int... texts) {
        for (int text : texts) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches a TextView whose text contains the string, ignoring
            // case; the assertion message is the string itself, so a failure names the missing
            // text.
            screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(screen.getString(text), found.size() > 0);
        }
    }

    /**
     * Returns the resource id that Robolectric recorded when the drawable was loaded, so checks
     * compare which resource was set and not pixels.
     */
    private static int resOf(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }
}
