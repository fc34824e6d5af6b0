/*
 * Shows a pattern lock screen whose behaviour is chosen by the launching intent's action.
 * INPUT_PWD checks a drawn pattern against the stored patternToSha1String value, SETTING_PWD has a
 * pattern drawn twice and saves it, and ALTER_PWD checks the old pattern before opening a
 * SETTING_PWD screen. The pattern callbacks drive each flow, with step and confirmPattern carrying
 * state between the two drawings. onActivityResult handles the security-question and child lock
 * screens, and a 402 answer switches this screen into reset mode. finish turns unlocked,
 * passwordReset and the pwdSet preference into the result code.
 */
package com.pridelio.avatar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.helper.AvatarPrefs;
import com.pridelio.avatar.utils.helper.AvatarSettings;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 安全锁图案界面（Activity）
 * <p/>
 * 包含操作如下：
 * 1. 开启安全锁后，启动前台页面需拦截判断，设置启动跳转
 * 2.设置进入 -> 设置->安全锁选项
 * 2.1.（重置）设置安全锁图案（两次判断一致）
 * 2.2.（修改）修改安全锁密码（判断原密码正确）
 * 3. 忘记密码时可通过密保问题找回并重置安全锁图案
 */
public class SafetyLockActivity extends BaseRequestActivity implements View.OnClickListener,
        PatternView.OnPatternListener {
    private String logTag = "SafetyLockActivity";

    /**
     * Read once in onCreate; every handler calls equals on it, so the launching intent must carry
     * an action.
     */
    private String action;//传递识别关键
    /**
     * Is 1 before the first accepted drawing and 2 while waiting for the confirming one. It is 3
     * or more once a confirmation has been compared; a mismatch leaves it there.
     */
    private int step = 1;//安全锁密码设置步骤

    /**
     * Holds the patternToSha1String value of the first accepted drawing; later drawings are
     * compared against it.
     */
    private String confirmPattern;//上一次界面确认输入的值
    /**
     * This is a snapshot taken in onCreate, so the INPUT_PWD and ALTER_PWD checks do not see a
     * password saved after the screen opened.
     */
    private String savedPassword;

    /**
     * Set only after a correct pattern or a finished reset; finish reads it to choose RESULT_OK.
     */
    private boolean unlocked = false;
    private boolean passwordReset = false;//找回密码重置

    @Bind(R.id.forget_pwd)
    TextView forgetPwd;
    @Bind(R.id.patternView_pwd)
    PatternView mPatternView;
    @Bind(R.id.textFlag)
    TextView lockTitle;
    @Bind(R.id.password_text_flag)
    TextView textFlag;

    /**
     * 开启安全锁检测（可用于每个需要校验的页面首次拉起）
     * 校验并跳转解锁界面；成功返回
     * @return 需要验证前提下，返回值为true，需中断效检流程
     */
    public static boolean requireUnlockIfNeeded(Activity activity){
        //安全锁检测
       Logger.log("SafetyLockActivity_",AvatarSettings.isAvatarOpenLock()+"--"+AvatarPrefs.pwdSuccess.isPwdSuccess());
        // Unlocking is asked for only when the lock is on and this run has not yet been unlocked,
        // so callers stop their own flow when this returns true.
        if (AvatarSettings.isAvatarOpenLock() && !AvatarPrefs.pwdSuccess.isPwdSuccess()) {
            Logger.log("SafetyLockActivity_","后台判断需要解锁");
            //跳转到输入安全锁界面
            Intent intent = new Intent(activity.getApplicationContext(),SafetyLockActivity.class);
            intent.setAction("com.pridelio.avatar.va.INPUT_PWD");
            // Request code 300 marks the lock check; finish() returns RESULT_OK only after a
            // correct pattern or a reset, RESULT_CANCELED otherwise.
            activity.startActivityForResult(intent, 300);//需要安全锁校验
            return true;
        }
        return false;
    }

    /**
     * 图案转换为数字串（每个点为 行*3+列+1）
     */
    private String patternToString(List<PatternView.Cell> pattern) {
        // An empty pattern gives an empty string.
        String value = "";
        for (int i = 0; i < pattern.size(); i++) {
            switch (pattern.get(i).getRow()) {
                case 0:
                    // The parentheses make the sum numeric before concatenation; a row of 1 with a
                    // column of 2 appends 3+2+1 = 6, and a row outside 0 to 2 appends nothing.
                    value += (0 + pattern.get(i).getColumn() + 1);
                    break;
                case 1:
                    value += (3 + pattern.get(i).getColumn() + 1);
                    break;
                case 2:
                    value += (6 + pattern.get(i).getColumn() + 1);
                    break;
            }
        }
        return value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_safety_lock);
        ButterKnife.bind(this);
        setTitleRes(R.string.app_title);//默认标题

        //初始化逻辑
        action = getIntent().getAction();//获取跳转动作标识
        // Only SETTING_PWD and INPUT_PWD change the initial texts; ALTER_PWD keeps the layout's
        // defaults.
        if (action.equals("com.pridelio.avatar.va.SETTING_PWD")) {//设置
            textFlag.setText(R.string.set_pwd);
        } else if (action.equals("com.pridelio.avatar.va.INPUT_PWD")) {//开机校验
            lockTitle.setVisibility(View.INVISIBLE);//遮盖显示标题
        }
        savedPassword = AvatarPrefs.password.getPassword();

        mPatternView.setOnPatternListener(this);
        forgetPwd.setOnClickListener(this);
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {
        //根据不同的界面显示不同提示语
        if (action.equals("com.pridelio.avatar.va.SETTING_PWD") || passwordReset) {
            if (step == 1)
                textFlag.setText(R.string.set_pwd);
            else
                textFlag.setText(R.string.pwd_affirm_text);
        } else if (action.equals("com.pridelio.avatar.va.INPUT_PWD")) {
            textFlag.setText(R.string.input_pwd);
        }
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (action.equals("com.pridelio.avatar.va.SETTING_PWD") || passwordReset) {//设置，重置安全锁
            // Setting or resetting clears the unlocked flag, so an earlier unlock does not survive
            // a new pattern.
            AvatarPrefs.pwdSuccess.setPwdSuccess(false);

            // A drawing of fewer than 4 cells is rejected without advancing step, so the user
            // simply draws again.
            if (pattern.size() < 4) {
                textFlag.setText(R.string.pwd_lengh_more4);
            } else {
                step++;
                // Example: the first valid drawing moves step from 1 to 2, skips this block and is
                // stored at 210. The second moves step to 3 and is compared here. After a mismatch
                // the third moves it to 4 and is still compared with the first drawing.
                if (step >= 3) {//已经两次判定
                    if (confirmPattern.equals(PatternUtils.patternToSha1String(pattern))) {
                        // Unlocking compares against the patternToSha1String form; the digit
                        // string is stored only as the backup value.
                        AvatarPrefs.password.setBackupPassword(patternToString(pattern));
                        AvatarPrefs.password.setPassword(PatternUtils.patternToSha1String(pattern));
                        AvatarPrefs.pwdSet.setPwdSet(true);
                        if (passwordReset) {//密码清空重置状态
                            // A reset follows the right answer, so it unlocks as a right pattern does.
                            AvatarPrefs.pwdSuccess.setPwdSuccess(true);
                            unlocked = true;
                            finish();
                        } else {//安全锁设置的状态下
                            //跳转到密保设置页面
                            ActivityLauncher.start(PwdQuestionActivity.class, "com.pridelio.avatar.va.SETTING_PWDQUEST", 400);
                        }
                        UiHelper.showToast(getString(R.string.pwd_set_success));//提醒设置成功
                    } else {
                        textFlag.setText(R.string.not_same_with_before);//两次图案不一致
                        mPatternView.clearPattern();
                        return;
                    }
                }
                // After a successful match this also runs, storing the confirmed pattern and
                // clearing the view.
                confirmPattern = PatternUtils.patternToSha1String(pattern);
                Log.i(logTag, "onPatternDetected: step " + step);

                mPatternView.clearPattern();
                textFlag.setText(R.string.pwd_affirm_text);
            }
        } else if (action.equals("com.pridelio.avatar.va.INPUT_PWD")) {//开机校验
            // Wrong drawings leave the screen open with the result cancelled; only a match
            // finishes it.
            if (savedPassword.equals(PatternUtils.patternToSha1String(pattern))) {
                AvatarPrefs.pwdSuccess.setPwdSuccess(true);
                unlocked = true;
                finish();//相应关闭
                // finish only asks for the activity to close, so the view is still live and can be
                // cleared here.
                mPatternView.clearPattern();
            } else {
                AvatarPrefs.pwdSuccess.setPwdSuccess(false);

                setResult(RESULT_CANCELED);//返回取消码
                textFlag.setText(R.string.pwd_input_error);//校验不一致
                //显示忘记密码按钮
                forgetPwd.setVisibility(View.VISIBLE);
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            }
        } else if (action.equals("com.pridelio.avatar.va.ALTER_PWD")) {//更改安全锁密码
            AvatarPrefs.pwdSuccess.setPwdSuccess(false);
            //输入原密码跳转到重置安全锁步骤
            if (savedPassword.equals(PatternUtils.patternToSha1String(pattern))) {
                //原密码相同
                Toast.makeText(this,R.string.pwd_input_success,Toast.LENGTH_SHORT).show();
                ActivityLauncher.start(SafetyLockActivity.class,"com.pridelio.avatar.va.SETTING_PWD",101);
                Log.i(logTag, "onPatternDetected: "+AvatarPrefs.pwdSuccess.isPwdSuccess());
            } else {
                //原密码不一致
                setResult(RESULT_CANCELED);
                textFlag.setText(R.string.pwd_input_error);//校验不一致
                forgetPwd.setVisibility(View.VISIBLE);
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            }
        }
    }

    @Override
    public void finish() {
        // In unlock or reset mode the result is OK only when a correct pattern or a finished reset
        // has set unlocked.
        if (action.equals("com.pridelio.avatar.va.INPUT_PWD") || passwordReset) {
            if (!unlocked)//拦截中断
                setResult(Activity.RESULT_CANCELED);
            else
                setResult(Activity.RESULT_OK);
        } else {
            // For ALTER_PWD the code set here replaces any result set earlier, so the caller sees
            // 201 exactly when pwdSet is true. SETTING_PWD sets nothing, which keeps the result
            // chosen in onActivityResult.
            if (action.equals("com.pridelio.avatar.va.ALTER_PWD")) {//更改密码
                if (AvatarPrefs.pwdSet.isPwdSet()) {//密码已设置
                    setResult(201);
                } else {
                    AvatarPrefs.pwdSet.setPwdSet(false);//改变密码设置状态
                    setResult(-201);
                }
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            //修改密码后重新设置图案的结果
            if (resultCode != 401) {
                setResult(-201);
            }
        } else if (requestCode == 102) { //找回密码（密保问题）界面
            // 402 means the security questions were answered. The screen stays open in reset mode,
            // and because step has not moved in INPUT_PWD mode, the two-drawing flow starts from
            // its first drawing.
            if (resultCode == 402) {
                //找回密码
                //恢复重置密码
                textFlag.setText(R.string.set_pwd);
                //隐藏忘记密码
                forgetPwd.setVisibility(View.GONE);
                mPatternView.clearPattern();
                passwordReset = true;
            }
            return;
        } else if (requestCode == 400) { //安全锁问题设置界面
            // The lock counts as set only when the question screen answers 401, so backing out of
            // it leaves pwdSet false.
            if (resultCode != 401) {
                //未设置密保问题，安全锁设置未完成
                AvatarPrefs.pwdSet.setPwdSet(false);
                setResult(-201);
            } else {
                AvatarPrefs.pwdSet.setPwdSet(true);
                setResult(201);//设置完成
            }
        } else {
            // Other request codes, such as 300 used by requireUnlockIfNeeded on other activities,
            // are ignored here.
            return;
        }
        // Requests 101 and 400 both end this screen once their result code is recorded.
        finish();
    }

    @Override
    public void onClick(View v) {
        //忘记密码：跳转到密保问题验证页面
        ActivityLauncher.start(PwdQuestionActivity.class, "com.pridelio.avatar.va.INPUT_PWDQUEST", 102);
    }
}
