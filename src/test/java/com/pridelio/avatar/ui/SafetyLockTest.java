/*
 * Walks the pattern safety lock through its screens under Robolectric: buying and setting it from
 * settings, the function screen's box, asking for the pattern before a clone launches, changing
 * it, switching it off and resetting a forgotten pattern through the security question. Patterns
 * are drawn as real touch events on the lock screen's PatternView. Each screen hand-off is checked
 * by the action suffix and request code of the started intent, then replayed by handing a result
 * code back to the caller, as Robolectric does not deliver results itself. Saved state is read
 * from AvatarPrefs and AvatarSettings, and lockOn() seeds pattern A as the saved pattern with the
 * lock on.
 */
package com.pridelio.avatar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.TestSupport;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.helper.AvatarPrefs;
import com.pridelio.avatar.utils.helper.AvatarSettings;
import com.pridelio.mirrorbox.client.alink.VLibLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.PatternView.Cell;
import sm.suming.sdk.SdkClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafetyLockTest {
    /**
     * Prefix of every lock-screen action; expect() appends the mode name, such as SETTING_PWD or
     * INPUT_PWD.
     */
    private static final String ACTION = "com.pridelio.avatar.va.";
    /**
     * Cells are (row, column) on the 3×3 grid. A has four cells, which the set flow accepts while
     * its first three are rejected as too short; B is a different five-cell pattern, used as the
     * wrong or the replacement pattern.
     */
    private static final List<Cell> A = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 2));
    private static final List<Cell> B = Arrays.asList(Cell.of(2, 0), Cell.of(1, 0), Cell.of(1, 1), Cell.of(1, 2), Cell.of(0, 2));

    @Test
    public void settingSwitchBuysThenSetsPatternAndQuestionAndTurnsLockOn() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch lockSwitch = setting.findViewById(R.id.safety_lock);

        // Unpaid: the gate pays and forces the switch off; no pattern screen opens.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        tap(lockSwitch);
        assertFalse(lockSwitch.isChecked());
        assertNull(shadowOf(setting).getNextStartedActivityForResult());
        assertTrue(DefaultPayApi.getApi().hasBoughtSafeLock());

        // Now that the lock is bought, the tap opens the lock screen in SETTING_PWD mode with
        // request 101.
        tap(lockSwitch);
        IntentForResult set = expect(setting, SafetyLockActivity.class, "SETTING_PWD", 101);
        SafetyLockActivity lock = Robolectric.buildActivity(SafetyLockActivity.class, set.intent).setup().get();
        // Three cells are rejected for length; A asks for confirmation; B does not match and
        // nothing is stored yet; A again stores its SHA-1 string, a backup value and the pwd-set
        // flag.
        draw(lock, A.subList(0, 3));
        assertText(lock, R.id.password_text_flag, R.string.pwd_lengh_more4);
        draw(lock, A);
        assertText(lock, R.id.password_text_flag, R.string.pwd_affirm_text);
        draw(lock, B);
        assertText(lock, R.id.password_text_flag, R.string.not_same_with_before);
        assertFalse(AvatarPrefs.pwdSet.isPwdSet());
        draw(lock, A);
        assertEquals(PatternUtils.patternToSha1String(A), AvatarPrefs.password.getPassword());
        assertEquals("1259", PrefUtil.getString2(setting, "LockBackupPassword", null));
        assertTrue(AvatarPrefs.pwdSet.isPwdSet());

        // After the pattern is saved the lock screen opens the question screen itself; confirming
        // with empty fields shows a tip and keeps it open, while a question and answer finish it
        // with 401.
        IntentForResult quest = expect(lock, PwdQuestionActivity.class, "SETTING_PWDQUEST", 400);
        PwdQuestionActivity question = Robolectric.buildActivity(PwdQuestionActivity.class, quest.intent).setup().get();
        question.findViewById(R.id.pwd_question_confirm).performClick();
        assertText(question, R.id.pwd_question_tip, R.string.pwd_question_empty);
        assertFalse(question.isFinishing());
        answer(question, "Pet?", "Rex");
        assertEquals(401, shadowOf(question).getResultCode());

        // The chain is replayed by hand: 401 to the lock screen makes it finish with 201, and 201
        // to settings turns the lock on, checks the switch and leaves the question saved.
        shadowOf(lock).receiveResult(quest.intent, 401, null);
        assertTrue(lock.isFinishing());
        assertEquals(201, shadowOf(lock).getResultCode());
        shadowOf(setting).receiveResult(set.intent, 201, null);
        assertTrue(AvatarSettings.isAvatarOpenLock());
        assertTrue(lockSwitch.isChecked());
        assertEquals("Pet?", AvatarPrefs.question.get());
    }

    @Test
    public void functionLockBoxGatesThenOpensSettingAndKeepsLockOnCancel() {
        // No payment result is scripted for the first tap, after which the box stays unchecked and
        // no lock screen starts.
        FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        CheckBox box = function.findViewById(R.id.function_safe_lock);
        tap(box);
        assertFalse(box.isChecked());
        assertNull(shadowOf(function).getNextStartedActivityForResult());

        // The first tap pays, the second opens SETTING_PWD; a cancelled result leaves the lock off
        // and the box unchecked, while 201 below turns both on.
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        tap(box);
        tap(box);
        IntentForResult set = expect(function, SafetyLockActivity.class, "SETTING_PWD", 101);
        shadowOf(function).receiveResult(set.intent, Activity.RESULT_CANCELED, null);
        assertFalse(AvatarSettings.isAvatarOpenLock());
        assertFalse(box.isChecked());

        tap(box);
        set = expect(function, SafetyLockActivity.class, "SETTING_PWD", 101);
        shadowOf(function).receiveResult(set.intent, 201, null);
        assertTrue(AvatarSettings.isAvatarOpenLock());
        assertTrue(box.isChecked());

        // With the lock on, tapping asks for the current pattern in INPUT_PWD mode with request
        // 300, and a cancel keeps the lock on.
        tap(box);
        IntentForResult off = expect(function, SafetyLockActivity.class, "INPUT_PWD", 300);
        shadowOf(function).receiveResult(off.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AvatarSettings.isAvatarOpenLock());
        assertTrue(box.isChecked());
    }

    @Test
    public void cloneLaunchAsksForPatternFirst() {
        TestSupport.emptyEngine();
        lockOn();
        // The test's own package is installed into the virtual engine as the clone, and an App row
        // for user 2 puts it on the main list as the only entry openClone clicks.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        VLibLink.get().installPackage(pkg, "/data/app/clone.apk", false);
        App app = new App();
        app.setAppId(pkg);
        app.setAppName("Clone");
        app.setUserId(2);
        app.setCreateTime(1000L);
        app.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Backing out of the lock screen drops the launch.
        VirtualAppSplashActivity splash = openClone(main);
        IntentForResult ask = expect(splash, SafetyLockActivity.class, "INPUT_PWD", 300);
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertFalse(VLibLink.get().isAppRunning(pkg, 2));

        // A wrong pattern shows pwd_input_error and the forget link and keeps the screen open; the
        // right one finishes it with RESULT_OK.
        splash = openClone(main);
        ask = expect(splash, SafetyLockActivity.class, "INPUT_PWD", 300);
        SafetyLockActivity lock = Robolectric.buildActivity(SafetyLockActivity.class, ask.intent).setup().get();
        draw(lock, B);
        assertText(lock, R.id.password_text_flag, R.string.pwd_input_error);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.forget_pwd).getVisibility());
        assertFalse(lock.isFinishing());
        draw(lock, A);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        // Only after RESULT_OK reaches the splash is the clone started for user 2; the start
        // finishes later, so the test waits on the main thread for it.
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
        TestSupport.awaitMain(() -> VLibLink.get().isAppRunning(pkg, 2));
        assertEquals(pkg, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());

        // The unlock served that launch alone: the next one asks again.
        expect(openClone(main), SafetyLockActivity.class, "INPUT_PWD", 300);
    }

    @Test
    public void changeChecksOldPatternThenSetsNewOne() {
        // A pattern is saved but the lock is off, so the switch leads to ALTER_PWD with request
        // 103 rather than to SETTING_PWD.
        lockOn();
        AvatarSettings.setAvatarOpenLock(false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Bought through the pay gate so the tap below is not stopped by payment.
        buySafeLock(setting);
        tap(setting.findViewById(R.id.safety_lock));
        IntentForResult alterReq = expect(setting, SafetyLockActivity.class, "ALTER_PWD", 103);
        SafetyLockActivity alter = Robolectric.buildActivity(SafetyLockActivity.class, alterReq.intent).setup().get();
        // A wrong old pattern shows the error and opens nothing; the right one opens SETTING_PWD
        // with request 101.
        draw(alter, B);
        assertText(alter, R.id.password_text_flag, R.string.pwd_input_error);
        assertNull(shadowOf(alter).getNextStartedActivityForResult());
        draw(alter, A);

        IntentForResult set = expect(alter, SafetyLockActivity.class, "SETTING_PWD", 101);
        SafetyLockActivity lock = Robolectric.buildActivity(SafetyLockActivity.class, set.intent).setup().get();
        // B drawn twice is set and confirmed, which opens the question screen with request 400.
        draw(lock, B);
        draw(lock, B);
        IntentForResult quest = expect(lock, PwdQuestionActivity.class, "SETTING_PWDQUEST", 400);
        // Results travel back up the chain: 401 to the new lock screen, its own result code to the
        // alter screen, which finishes with 201, and 201 to settings, which turns the lock on with
        // B saved.
        shadowOf(lock).receiveResult(quest.intent, 401, null);
        shadowOf(alter).receiveResult(set.intent, shadowOf(lock).getResultCode(), null);
        assertTrue(alter.isFinishing());
        assertEquals(201, shadowOf(alter).getResultCode());
        shadowOf(setting).receiveResult(alterReq.intent, 201, null);
        assertTrue(AvatarSettings.isAvatarOpenLock());
        assertEquals(PatternUtils.patternToSha1String(B), AvatarPrefs.password.getPassword());
    }

    @Test
    public void switchingOffNeedsTheRightPattern() {
        lockOn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch lockSwitch = setting.findViewById(R.id.safety_lock);
        // lockOn() makes the switch start checked, so a tap asks for the current pattern instead
        // of setting one.
        assertTrue(lockSwitch.isChecked());
        tap(lockSwitch);
        IntentForResult off = expect(setting, SafetyLockActivity.class, "INPUT_PWD", 300);
        shadowOf(setting).receiveResult(off.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AvatarSettings.isAvatarOpenLock());
        assertTrue(lockSwitch.isChecked());

        tap(lockSwitch);
        off = expect(setting, SafetyLockActivity.class, "INPUT_PWD", 300);
        SafetyLockActivity lock = Robolectric.buildActivity(SafetyLockActivity.class, off.intent).setup().get();
        // The lock screen's own result code after the right pattern is passed to settings, which
        // turns the lock off and unchecks the switch.
        draw(lock, A);
        shadowOf(setting).receiveResult(off.intent, shadowOf(lock).getResultCode(), null);
        assertFalse(AvatarSettings.isAvatarOpenLock());
        assertFalse(lockSwitch.isChecked());
    }

    @Test
    public void forgottenPatternIsResetAfterTheRightAnswer() {
        lockOn();
        // Seeds the saved question and answer that the reset flow checks against.
        AvatarPrefs.question.set("Pet?");
        AvatarPrefs.answer.set("Rex");
        Intent input = new Intent(RuntimeEnvironment.getApplication(), SafetyLockActivity.class)
                .setAction(ACTION + "INPUT_PWD");
        SafetyLockActivity lock = Robolectric.buildActivity(SafetyLockActivity.class, input).setup().get();
        // A wrong pattern first, after which the forget link opens the question screen in
        // INPUT_PWDQUEST mode with request 102, showing the saved question read-only.
        draw(lock, B);
        lock.findViewById(R.id.forget_pwd).performClick();
        IntentForResult quest = expect(lock, PwdQuestionActivity.class, "INPUT_PWDQUEST", 102);
        PwdQuestionActivity question = Robolectric.buildActivity(PwdQuestionActivity.class, quest.intent).setup().get();
        EditText questionEdit = question.findViewById(R.id.pwd_question_edit);
        assertEquals("Pet?", questionEdit.getText().toString());
        assertFalse(questionEdit.isEnabled());
        answer(question, null, "Max");
        // A wrong answer shows pwd_answer_wrong and keeps the screen open; the right one finishes
        // with 402.
        assertText(question, R.id.pwd_question_tip, R.string.pwd_answer_wrong);
        assertFalse(question.isFinishing());
        answer(question, null, "Rex");
        assertEquals(402, shadowOf(question).getResultCode());

        // 402 keeps the lock screen open and switches it to setting a new pattern with the forget
        // link hidden; B drawn twice saves B and finishes.
        shadowOf(lock).receiveResult(quest.intent, 402, null);
        assertFalse(lock.isFinishing());
        assertText(lock, R.id.password_text_flag, R.string.set_pwd);
        assertEquals(View.GONE, lock.findViewById(R.id.forget_pwd).getVisibility());
        draw(lock, B);
        draw(lock, B);
        assertTrue(lock.isFinishing());
        assertEquals(PatternUtils.patternToSha1String(B), AvatarPrefs.password.getPassword());
        // The reset unlocks, as the right pattern would.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(AvatarPrefs.pwdSuccess.isPwdSuccess());
    }

    /**
     * Seeds the state a completed set flow leaves: A's SHA-1 string as the saved pattern, the
     * pwd-set flag and the lock on. It does not buy the lock, so a test that turns the lock on
     * from settings calls buySafeLock first.
     */
    private static void lockOn() {
        AvatarPrefs.password.setPassword(PatternUtils.patternToSha1String(A));
        AvatarPrefs.pwdSet.setPwdSet(true);
        AvatarSettings.setAvatarOpenLock(true);
    }

    /** Buys the lock the way the program does: through the pay gate, with the SDK answering paid. */
    private static void buySafeLock(Activity activity) {
        SdkClient.setNextPayResult(SdkClient.PAY_SUCCESS);
        // The return value is not used; the test relies only on the bought state the successful
        // payment leaves.
        DefaultPayApi.getApi().needsPurchase(activity, "iap_safe_lock");
    }

    private static VirtualAppSplashActivity openClone(MainActivity main) {
        ((android.view.ViewGroup) main.findViewById(R.id.main_app_list)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VirtualAppSplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VirtualAppSplashActivity.class, intent).setup().get();
    }

    /** A user tap: pressed while the click runs, released afterwards. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Runs what the click posted to the main thread, such as started screens, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the cells on the lock screen's PatternView with touch events. */
    private static void draw(Activity lock, List<Cell> cells) {
        PatternView view = lock.findViewById(R.id.patternView_pwd);
        // The content box, inside the padding, is split 3×3 and each touch lands on a cell centre;
        // for example, a 300-pixel-wide content area with no padding gives cellW 100, and column 2
        // lands at x = (2 + 0.5) × 100 = 250. A view of zero size would put every touch at the
        // padding corner.
        float cellW = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellH = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            float x = view.getPaddingLeft() + (cells.get(i).getColumn() + 0.5f) * cellW;
            float y = view.getPaddingTop() + (cells.get(i).getRow() + 0.5f) * cellH;
            // One DOWN on the first cell, MOVEs through the rest 20 ms apart, then an UP 10 ms
            // after the last move at the same point, which ends the gesture so the view reports
            // the pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y, 0));
            if (i == cells.size() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Lets the screen's reaction to the finished pattern run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(PwdQuestionActivity question, String text, String answer) {
        // A null text leaves the question field untouched, as in INPUT_PWDQUEST mode where it is
        // prefilled and disabled.
        if (text != null) {
            ((EditText) question.findViewById(R.id.pwd_question_edit)).setText(text);
        }
        ((EditText) question.findViewById(R.id.pwd_answer_edit)).setText(answer);
        question.findViewById(R.id.pwd_question_confirm).performClick();
    }

    private static IntentForResult expect(Activity caller, Class<?> screen, String action, int requestCode) {
        // Takes the next for-result start off the caller's queue and checks its class, its full
        // action and its request code, so each call consumes exactly one start.
        IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(ACTION + action, next.intent.getAction());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    private static void assertText(Activity activity, int viewId, int stringId) {
        // Compares against the string resolved from the same activity, so the check follows the
        // current locale.
        assertEquals(activity.getString(stringId), ((TextView) activity.findViewById(viewId)).getText().toString());
    }
}
