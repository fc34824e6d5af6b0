/*
 * Drives the home screen end to end under Robolectric, reaching each state as a user would:
 * through the guide, the add button, the app picker and the picker's result handed back. setUp
 * installs three launcher apps on the shadow package manager and empties the clone engine, so each
 * test starts with no clones and only the apps it adds itself. The helpers read rows after a
 * forced layout pass, find a row by its label, and drain the main looper after debounced clicks so
 * that posted work has run before asserting. Clone records are read through Sugar ORM in home-list
 * order, and the engine's install and running state through VLibLink.
 */
package com.pridelio.avatar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.orm.query.Select;
import com.pridelio.avatar.R;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.db.suger.AppManage;
import com.pridelio.avatar.ui.mvp.cache.AppInfoCache;
import com.pridelio.avatar.ui.mvp.models.AppInfoLite;
import com.pridelio.avatar.ui.mvp.models.AppModel;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.RemoteConfig;
import com.pridelio.avatar.utils.helper.AvatarSettings;
import com.pridelio.avatar.utils.helper.DeviceGuiseHelper;
import com.pridelio.avatar.utils.helper.PagerPrefs;
import com.pridelio.avatar.view.dialog.HomeChangeDialog;
import com.pridelio.avatar.view.dialog.MoreAvatarDialog;
import com.pridelio.avatar.view.dialog.UpdateDialog;
import com.pridelio.mirrorbox.client.alink.VLibLink;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sm.suming.sdk.SdkClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issues 3 and 10: the home screen of clones, the app picker, and creating, launching and removing
 * clones; the share offer, the update check, clone shortcuts and the device guise screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Package names of the test apps that setUp installs; the picker shows them by their labels.
     */
    private static final String MAIL = "org.example.mail";
    private static final String NOTES = "org.example.notes";
    /** Listed in R.array.common_apps, so pinned first. */
    private static final String CHAT = "com.tencent.mm";

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, so all tests share what TestSupport.backend sets
        // up.
        TestSupport.backend();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // ButterKnife re-enables its debounced clicks by a post that an earlier test may have left.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is opened by reflection and set with a null
        // owner.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // An empty engine keeps clone names such as Mail(2) and the create counts dependent only
        // on the current test's own adds.
        TestSupport.emptyEngine();
        device(MAIL, "Mail");
        device(NOTES, "Notes");
        device(CHAT, "WeChat");
    }

    /** Installs an app with a launcher activity on the device. */
    private static void device(String pkg, String label) {
        // Each call installs one package with a labelled ApplicationInfo and a launcher activity
        // named pkg plus ".Main".
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Both source paths get the same value; the picker hands this path back, as the
        // multi-select test asserts for Mail.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity needs the MAIN and LAUNCHER filter to be listed as launchable, and so to
        // appear in the picker.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The program's start: the guide, swiped past its last page, opens the home screen. */
    private static MainActivity home() {
        // The same swipe as GuideTest.swipeLeft, made on the last page so that the guide starts
        // the home screen, which is then built from that intent.
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity())
                .setup().get();
    }

    /** Taps "add apps" on the home screen; the picker opens for request 405 with its list loaded. */
    private static AddAppActivity picker(MainActivity main) {
        main.findViewById(R.id.main_add_app).performClick();
        // Drains the click's posted work so the start of the picker is recorded and clicks are
        // enabled again.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // 405 is the request code the home screen's result handling is checked against in these
        // tests.
        assertEquals(405, started.requestCode);
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class, started.intent).setup().get();
        // The list fills asynchronously, so the helper waits on the main thread until at least one
        // row is shown.
        TestSupport.awaitMain(() -> names(add.findViewById(R.id.appList), R.id.appName).size() > 0);
        return add;
    }

    /** Hands the picker's result back to the home screen. */
    private static void back(MainActivity main, AddAppActivity add) {
        assertTrue(add.isFinishing());
        // Robolectric finds the request code by comparing this intent with the one the home screen
        // started for a result, so it must name the picker activity.
        shadowOf(main).receiveResult(new Intent(main, AddAppActivity.class),
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    /** Adds the app through the picker's add button. */
    private static void addThroughPicker(MainActivity main, String name) {
        AddAppActivity add = picker(main);
        row(add.findViewById(R.id.appList), R.id.appName, name).findViewById(R.id.addApp).performClick();
        back(main, add);
    }

    /** Also after each click that ButterKnife debounces, which re-enables clicks by a post. */
    private static void idle() {
        // Runs every task queued on the main looper, including ones those tasks post, until the
        // queue is empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        // Consumes the next started intent, so calls must follow the order in which activities
        // were started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Texts of the view textId in the shown rows of the list, in order, after a layout pass. */
    private static List<String> names(View list, int textId) {
        // Measuring and laying out at the current bounds makes the RecyclerView bind rows for
        // fresh data; only attached rows are read, not the whole adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView text = ((ViewGroup) list).getChildAt(i).findViewById(textId);
            // Rows without the text view, such as section titles, are skipped.
            if (text != null) {
                names.add(text.getText().toString());
            }
        }
        return names;
    }

    /**
     * The first matching row wins, so with repeated labels the upper row is returned; a missing
     * label fails the test at once.
     */
    private static View row(View list, int textId, String name) {
        names(list, textId);
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(textId);
            if (text != null && name.contentEquals(text.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<App> records() {
        // Position then id is the order the home list uses, so with equal positions
        // records().get(1) is the second clone created.
        return Select.from(App.class).orderBy("POSITION, ID").list();
    }

    private static void confirmRemove(View list, String name) {
        // The long press opens a confirmation dialog whose positive button removes the clone.
        row(list, R.id.main_app_name, name).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void homeShowsSavedClonesInPositionOrderAndOpensItsScreens() {
        // Both packages go into the engine directly and both records start at position 0; moving
        // Mail to 2 puts Notes first although Mail was created first.
        VLibLink.get().installPackage(MAIL, "/data/app/mail.apk", true);
        VLibLink.get().installPackage(NOTES, "/data/app/notes.apk", true);
        App mail = App.createApp(AppInfoCache.getInstance().getAppInfo(MAIL), 0);
        App.createApp(AppInfoCache.getInstance().getAppInfo(NOTES), 0);
        mail.setPosition(2);
        mail.save();

        MainActivity main = home();
        View list = main.findViewById(R.id.main_app_list);
        assertEquals(List.of("Notes", "Mail"), names(list, R.id.main_app_name));
        assertNotNull(((ImageView) row(list, R.id.main_app_name, "Mail").findViewById(R.id.main_app_icon)).getDrawable());
        // The empty placeholder stays hidden while any clone is listed.
        assertEquals(View.GONE, main.findViewById(R.id.main_empty).getVisibility());

        // Opening the picker here also checks its request code before the settings and function
        // buttons are tried.
        picker(main);
        main.findViewById(R.id.main_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
        main.findViewById(R.id.main_function).performClick();
        assertEquals(FunctionActivity.class.getName(), next(main));
    }

    @Test
    public void pickerPinsCommonAppsFiltersAndReturnsTheMultiSelection() {
        AddAppActivity add = picker(home());
        View list = add.findViewById(R.id.appList);
        // The app itself is left out.
        assertEquals(List.of("WeChat", "Mail", "Notes"), names(list, R.id.appName));
        EditText search = add.findViewById(R.id.appSearchEdit);
        // Search matches part of a label regardless of case: "OTE" leaves only Notes.
        search.setText("OTE");
        assertEquals(List.of("Notes"), names(list, R.id.appName));
        search.setText("");
        assertEquals(List.of("WeChat", "Mail", "Notes"), names(list, R.id.appName));

        // The custom menu switches to multi-select, where tapping a row checks it instead of
        // adding it.
        add.findViewById(R.id.customMenu).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.moreAvatarFlag).getVisibility());
        row(list, R.id.appName, "Mail").performClick();
        row(list, R.id.appName, "WeChat").performClick();
        TextView ok = add.findViewById(R.id.okMoreAvatar);
        // The label carries the number of checked apps, 2 after Mail and WeChat.
        assertEquals(add.getString(R.string.ok_avatar_str) + " ( 2 ) ", ok.getText().toString());
        ok.performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        ArrayList<AppInfoLite> picked = shadowOf(add).getResultIntent()
                .getParcelableArrayListExtra("pridelio.extra.APP_INFO_LIST");
        assertEquals(2, picked.size());
        // The result follows list order, not tap order: WeChat, pinned first, comes before Mail
        // although Mail was tapped first.
        assertEquals(CHAT, picked.get(0).packageName);
        assertEquals(MAIL, picked.get(1).packageName);
        assertEquals("/data/app/" + MAIL + ".apk", picked.get(1).path);
    }

    @Test
    public void leavingMultiSelectUnchecksAppsTheSearchHides() {
        AddAppActivity add = picker(home());
        View list = add.findViewById(R.id.appList);
        EditText search = add.findViewById(R.id.appSearchEdit);
        TextView ok = add.findViewById(R.id.okMoreAvatar);
        View menu = add.findViewById(R.id.customMenu);
        // The label counts checks the search hides; leaving by the menu or by cancel clears them.
        menu.performClick();
        // WeChat is checked, then hidden by the search and multi-select is left, which drops the
        // check.
        row(list, R.id.appName, "WeChat").performClick();
        search.setText("OTE");
        menu.performClick();
        search.setText("");
        menu.performClick();
        row(list, R.id.appName, "Mail").performClick();
        // Only Mail counts here, since the WeChat check was cleared on leaving.
        assertEquals(add.getString(R.string.ok_avatar_str) + " ( 1 ) ", ok.getText().toString());
        search.setText("OTE");
        row(list, R.id.appName, "Notes").performClick();
        // Mail, hidden by the search, still counts with Notes: 2.
        assertEquals(add.getString(R.string.ok_avatar_str) + " ( 2 ) ", ok.getText().toString());
        // Cancel leaves multi-select and clears both checks, including the hidden Mail.
        add.findViewById(R.id.cancelMoreAvatar).performClick();
        idle();
        search.setText("");
        // One tap opens multi-select again after the cancel button.
        menu.performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.moreAvatarFlag).getVisibility());
        row(list, R.id.appName, "Notes").performClick();
        assertEquals(add.getString(R.string.ok_avatar_str) + " ( 1 ) ", ok.getText().toString());
        ok.performClick();
        idle();
        ArrayList<AppInfoLite> picked = shadowOf(add).getResultIntent()
                .getParcelableArrayListExtra("pridelio.extra.APP_INFO_LIST");
        // Only the Notes checked after the cancel is returned.
        assertEquals(1, picked.size());
        assertEquals(NOTES, picked.get(0).packageName);
    }

    @Test
    public void indexBarShowsTheLetterAndScrollsToItsFirstApp() {
        // Adds fifteen apps labelled X10 to X24, so the X section lies below the first screen of
        // rows.
        for (int i = 10; i < 25; i++) {
            device("org.example.x" + i, "X" + i);
        }
        AddAppActivity add = picker(home());
        View bar = add.findViewById(R.id.indexBar);
        long t = SystemClock.uptimeMillis();
        // A press one pixel above the bottom of the index bar selects its last letter, which the
        // hint shows.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
        TextView hint = add.findViewById(R.id.tvSideBarHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("X", hint.getText().toString());
        View list = add.findViewById(R.id.appList);
        // After the jump, the first attached row is the first app under X in label order, X10.
        assertEquals("X10", names(list, R.id.appName).get(0));
        // The sticky title rows draw over the scrolled list.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pickedAppsBecomeClonesAndASecondCopyIsCounted() {
        MainActivity main = home();
        // One add through the picker installs the package in the engine, lists one clone and sets
        // the create count to 1.
        addThroughPicker(main, "Mail");
        assertTrue(VLibLink.get().isAppInstalled(MAIL));
        assertEquals(List.of("Mail"), names(main.findViewById(R.id.main_app_list), R.id.main_app_name));
        assertEquals(1, AppManage.findByAppId(MAIL).getCreateCount());

        // A second add of the same package is labelled Mail(2) and raises the count to 2.
        addThroughPicker(main, "Mail");
        assertEquals(List.of("Mail", "Mail(2)"), names(main.findViewById(R.id.main_app_list), R.id.main_app_name));
        assertEquals(2, AppManage.findByAppId(MAIL).getCreateCount());
    }

    @Test
    public void tappingACloneLaunchesItThroughTheSplash() {
        MainActivity main = home();
        addThroughPicker(main, "Mail");
        addThroughPicker(main, "Mail");
        // Index 1 in position-then-id order is the second copy, shown as Mail(2).
        App copy = records().get(1);
        row(main.findViewById(R.id.main_app_list), R.id.main_app_name, "Mail(2)").performClick();
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(VirtualAppSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent carries 1 for the second copy, the number it then runs under, and the
        // copy's create time.
        assertEquals(1, splash.getIntExtra(Intent.EXTRA_CC, -1));
        assertEquals(copy.getCreateTime(), splash.getLongExtra("com.pridelio.avatar.va.CREATE_TIME", 0));

        VirtualAppSplashActivity activity = Robolectric.buildActivity(VirtualAppSplashActivity.class, splash).setup().get();
        // The splash finishes only after it launches the app, which happens later, so the test
        // waits for it.
        TestSupport.awaitMain(activity::isFinishing);
        assertEquals(MAIL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getPackageName());
        // The copy runs under 1 and not under 0, the number the first copy uses.
        assertTrue(VLibLink.get().isAppRunning(MAIL, 1));
        assertFalse(VLibLink.get().isAppRunning(MAIL, 0));
    }

    @Test
    public void aCloneWhoseRecordOrPackageIsGoneDoesNotStart() {
        MainActivity main = home();
        addThroughPicker(main, "Mail");
        row(main.findViewById(R.id.main_app_list), R.id.main_app_name, "Mail").performClick();
        Intent splash = shadowOf(main).getNextStartedActivity();
        // Takes any further started intent off the queue so the later null check sees only what
        // the second tap starts.
        shadowOf(main).getNextStartedActivity();
        // With all records gone, the splash finds no clone for its create time, shows the deleted
        // toast and finishes without starting anything.
        SugarRecord.deleteAll(App.class);

        VirtualAppSplashActivity activity = Robolectric.buildActivity(VirtualAppSplashActivity.class, splash).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.avatar_is_deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(VLibLink.get().isAppRunning(MAIL, 0));

        // Emptying the engine removes the package, so the next tap starts nothing and shows the
        // launch error.
        TestSupport.emptyEngine();
        row(main.findViewById(R.id.main_app_list), R.id.main_app_name, "Mail").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.launch_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingACopyKeepsTheEngineInstallUntilTheLastOneGoes() {
        MainActivity main = home();
        addThroughPicker(main, "Mail");
        addThroughPicker(main, "Mail");
        View list = main.findViewById(R.id.main_app_list);

        // Removing one of two copies keeps the engine install and lowers the create count from 2
        // to 1.
        confirmRemove(list, "Mail");
        assertEquals(List.of("Mail(2)"), names(list, R.id.main_app_name));
        assertTrue(VLibLink.get().isAppInstalled(MAIL));
        assertEquals(1, AppManage.findByAppId(MAIL).getCreateCount());

        // Removing the last copy deletes every record, uninstalls the package from the engine and
        // shows the empty placeholder.
        confirmRemove(list, "Mail(2)");
        assertEquals(List.of(), names(list, R.id.main_app_name));
        assertTrue(records().isEmpty());
        assertFalse(VLibLink.get().isAppInstalled(MAIL));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_empty).getVisibility());
    }

    @Test
    public void appInfoCacheKnowsOnlyEnginePackages() {
        // Only packages in the engine resolve; a package unknown to the engine gives null.
        VLibLink.get().installPackage(NOTES, "/data/app/notes.apk", true);
        AppModel notes = AppInfoCache.getInstance().getAppInfo(NOTES);
        assertEquals(NOTES, notes.packageName);
        assertEquals("Notes", notes.getAppName());
        assertNull(AppInfoCache.getInstance().getAppInfo("org.example.never"));
    }

    @Test
    public void homeChangeDialogFromTheMenuSetsTheGrid() {
        VLibLink.get().installPackage(MAIL, "/data/app/mail.apk", true);
        App.createApp(AppInfoCache.getInstance().getAppInfo(MAIL), 0);
        MainActivity main = home();
        // Menu item 1 opens the grid-change dialog.
        assertTrue(shadowOf(main).clickMenuItem(1));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HomeChangeDialog);
        // The second layout choice sets 3 rows by 4 columns: the grid spans 4, and each cell is a
        // third of the list height.
        dialog.findViewById(R.id.kind2).performClick();
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(3, PagerPrefs.getPagerRowCount());
        assertEquals(4, PagerPrefs.getPagerColCount());
        RecyclerView list = main.findViewById(R.id.main_app_list);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(list.getHeight() / 3, row(list, R.id.main_app_name, "Mail").getHeight());
    }

    /** Long-presses the app in the picker, raises the dialog's number raise times and confirms. */
    private static void askCopies(AddAppActivity add, String name, int raise) {
        row(add.findViewById(R.id.appList), R.id.appName, name).performLongClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MoreAvatarDialog);
        for (int i = 0; i <= raise; i++) {
            dialog.findViewById(i < raise ? R.id.num_jia : R.id.confirm_button).performClick();
            idle();
        }
    }

    @Test
    public void longPressInThePickerAsksHowManyCopiesWithinTheCloneLimit() {
        MainActivity main = home();
        AddAppActivity add = picker(main);
        // Unpaid, three copies pass the free one: payment is asked and nothing is made.
        SdkClient.setNextPayResult(SdkClient.PAY_CANCEL);
        // The dialog asks for three copies of Notes.
        askCopies(add, "Notes", 2);
        assertEquals(main.getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The two-account pack bought, two copies are within the limit.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        // The same request of three copies; the picker stays open.
        askCopies(add, "Notes", 2);
        assertFalse(add.isFinishing());
        // An emptied count field stands for the last count: plus gives 2, and confirm keeps 2.
        row(add.findViewById(R.id.appList), R.id.appName, "Notes").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.show_avatar_number);
        number.setText("");
        dialog.findViewById(R.id.num_jia).performClick();
        idle();
        // An emptied field counts as 1, so plus gives 2.
        assertEquals("2", number.getText().toString());
        number.setText("");
        dialog.findViewById(R.id.confirm_button).performClick();
        // Confirming an emptied field keeps the last count, 2, so Notes and Notes(2) are added.
        back(main, add);
        assertEquals(List.of("Notes", "Notes(2)"), names(main.findViewById(R.id.main_app_list), R.id.main_app_name));

        // At the limit, a package that has copies goes to payment, not to the dialog.
        add = picker(main);
        row(add.findViewById(R.id.appList), R.id.appName, "Notes").performLongClick();
        // No dialog is showing: the long press went to payment instead.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    /** Moves the Once stand-in's "ShowShareDialog" mark back by 25 hours: the offer is due. */
    private static void shareOfferDue() {
        // Writes the mark 25 hours back, so it is older than a whole day when the home screen next
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("once_marks", Context.MODE_PRIVATE).edit()
                .putLong("ShowShareDialog", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
    }

    @Test
    public void homeOffersTheShareWhenDueAndASuccessfulShareEarnsOneMoreCopy() {
        // One copy bought: a second asks for payment.
        PrefUtil.putInt2(RuntimeEnvironment.getApplication(), "MaxAvatar", 1);
        MainActivity main = home();
        // The first opening only records the time.
        assertNull(ShadowDialog.getLatestDialog());
        addThroughPicker(main, "Mail");
        SdkClient.setNextPayResult(SdkClient.PAY_CANCEL);
        // With a limit of 1 and one Mail copy, a long press on Mail goes to payment, and the
        // cancelled payment shows its toast.
        row(picker(main).findViewById(R.id.appList), R.id.appName, "Mail").performLongClick();
        assertEquals(main.getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());

        shareOfferDue();
        main = home();
        // The mark being due, a fresh home screen shows the share offer.
        SweetAlertDialog offer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.share_to_get_chance), offer.getContentText());
        // The next share reports 0, the result this test treats as success.
        SdkClient.setNextShareResult(0);
        offer.findViewById(R.id.confirm_button).performClick();
        idle();
        // The next dialog's confirm button opens the picker for a result, so the picker is built
        // by hand rather than through the picker helper, which taps the add button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(405, started.requestCode);
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class, started.intent).setup().get();
        TestSupport.awaitMain(() -> names(add.findViewById(R.id.appList), R.id.appName).size() > 0);
        // Confirming one copy is now allowed, because the share raised the limit by one.
        askCopies(add, "Mail", 0);
        back(main, add);
        assertEquals(List.of("Mail", "Mail(2)"), names(main.findViewById(R.id.main_app_list), R.id.main_app_name));

        // Once a share has succeeded the offer does not come again.
        shareOfferDue();
        // Reset so the latest dialog can only come from the home screen opened next.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeOffersAStoredUpdateNewerThanThisVersion() {
        // 201 counts as not newer and shows nothing, while 202 shows the update dialog.
        RemoteConfig.setUpdate(RuntimeEnvironment.getApplication(), "{\"version_code\":\"201\"}");
        home();
        assertNull(ShadowDialog.getLatestDialog());
        RemoteConfig.setUpdate(RuntimeEnvironment.getApplication(), "{\"version_code\":\"202\",\"version_name\":\"2.0.2\"}");
        home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void newClonesGetALauncherShortcutWhileTheSettingIsOn() {
        MainActivity main = home();
        addThroughPicker(main, "Mail");
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // The shortcut setting is off by default, so the first clone gets no shortcut.
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        AvatarSettings.setAutoCreateShortCut(true);
        addThroughPicker(main, "Mail");
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);
        // The shortcut carries the clone's label and the same splash intent as a tap, with the
        // copy's create time, so it launches the copy under 1.
        assertEquals("Mail(2)", shortcut.getShortLabel().toString());
        Intent splash = shortcut.getIntent();
        assertEquals(VirtualAppSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(records().get(1).getCreateTime(), splash.getLongExtra("com.pridelio.avatar.va.CREATE_TIME", 0));
        VirtualAppSplashActivity activity = Robolectric.buildActivity(VirtualAppSplashActivity.class, splash).setup().get();
        TestSupport.awaitMain(activity::isFinishing);
        assertTrue(VLibLink.get().isAppRunning(MAIL, 1));
    }

    @Test
    public void aCloneLongPressOpensItsDeviceGuiseWhileGuiseIsOn() {
        MainActivity main = home();
        addThroughPicker(main, "Mail");
        addThroughPicker(main, "Mail");
        View list = main.findViewById(R.id.main_app_list);
        row(list, R.id.main_app_name, "Mail(2)").performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // While device guise is off, the neutral button is hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.dismiss();

        AvatarSettings.setAutoDeviceGuise(true);
        row(list, R.id.main_app_name, "Mail(2)").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The extra named userId holds the package name, and the screen shows the guise device id
        // generated for "1".
        assertEquals(MAIL, intent.getStringExtra("userId"));
        ShowDeviceGuiseActivity guise = Robolectric.buildActivity(ShowDeviceGuiseActivity.class, intent).setup().get();
        assertEquals(DeviceGuiseHelper.getGuise(DeviceGuiseHelper.GuiseType.GuiseDeviceId, "1"),
                ((TextView) guise.findViewById(R.id.deviceId)).getText().toString());
    }

    @Test
    public void backAppsListsRunningClonesAndStopsThem() {
        MainActivity main = home();
        addThroughPicker(main, "Mail");
        addThroughPicker(main, "Notes");
        row(main.findViewById(R.id.main_app_list), R.id.main_app_name, "Mail").performClick();
        Robolectric.buildActivity(VirtualAppSplashActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Waits until Mail's first copy runs under 0.
        TestSupport.awaitMain(() -> VLibLink.get().isAppRunning(MAIL, 0));

        main.findViewById(R.id.main_function).performClick();
        FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The function screen's back button opens the list of running clones.
        function.findViewById(R.id.function_back).performClick();
        idle();
        BackAppsActivity back = Robolectric.buildActivity(BackAppsActivity.class,
                shadowOf(function).getNextStartedActivity()).setup().get();
        View list = back.findViewById(R.id.back_apps_list);
        // Only running clones are listed: Mail, not the never-started Notes.
        assertEquals(List.of("Mail"), names(list, R.id.back_app_name));

        // Stopping removes the row, stops the clone and shows the empty placeholder.
        row(list, R.id.back_app_name, "Mail").findViewById(R.id.back_app_stop).performClick();
        assertFalse(VLibLink.get().isAppRunning(MAIL, 0));
        assertEquals(List.of(), names(list, R.id.back_app_name));
        assertEquals(View.VISIBLE, back.findViewById(R.id.back_apps_empty).getVisibility());

        main.findViewById(R.id.main_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The settings screen opens the same running-clones list.
        setting.findViewById(R.id.back_manage).performClick();
        idle();
        assertEquals(BackAppsActivity.class.getName(), next(setting));
    }
}
