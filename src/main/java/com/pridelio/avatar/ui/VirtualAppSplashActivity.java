/*
 * Opens a cloned app from a shortcut or launch intent. onCreate closes instances that were only
 * brought to front. It reads the target intent from an extra, either as a parcelable or as URI
 * text, along with a user id, and looks up a matching App row through SugarRecord; if no row is
 * found it shows a deleted notice and closes. launchApp may first send the user to the safety
 * lock, then after a short wait on the deferred manager it starts the intent in that user through
 * VActivityManager and closes. onActivityResult continues the launch when request 300 comes back
 * with RESULT_OK.
 */
package com.pridelio.avatar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orm.SugarRecord;
import com.pridelio.avatar.R;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.ui.base.BaseActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.ui.mvp.cache.AddAppPresenter;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.ListUtils;
import com.pridelio.avatar.utils.helper.AvatarPrefs;
import com.pridelio.mirrorbox.client.ipaddress.VActivityManager;

import java.net.URISyntaxException;
import java.util.List;

public class VirtualAppSplashActivity extends BaseActivity {
    private Intent launchIntent;
    private int userId;
    private AddAppPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task is only brought back to the front there is nothing new to launch, so the
        // activity closes at once.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent == null) return;
        launchIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A clone's shortcut carries the launch intent as URI text.
        if (launchIntent == null) {
            try {
                launchIntent = Intent.parseUri(intent.getStringExtra(Intent.EXTRA_INTENT), 0);
            } catch (URISyntaxException e) {
                finish();
                return;
            }
        }
        // The user id is 2 when the extra is missing.
        userId = intent.getIntExtra(Intent.EXTRA_CC, 2);
        presenter = new AddAppPresenter(this);

        String name = launchIntent.getPackage();
        Logger.log("123456  userId:" + userId + "--name:" + name);
        // A createTime of 0 means the extra was absent, so the query matches on app id and user id
        // only.
        long createTime = intent.getLongExtra("com.pridelio.avatar.va.CREATE_TIME", 0);

        String where = "APP_ID = ? and USER_ID = ?";
        where = where + (createTime == 0 ? "" : "and CREATE_TIME = " + createTime);
        // name and userId fill the two ? placeholders; createTime, when present, is written into
        // the text as a number.
        List<App> apps = SugarRecord.find(App.class, where, name, String.valueOf(userId));
        //如果 数据库有这个id则显示一个透明
        if (ListUtils.size(apps) > 0) {
            setContentView(R.layout.activity_va_splash);
            launchApp();
        } else {
            UiHelper.showToast(getString(R.string.avatar_is_deleted));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void launchApp() {
        // When this returns true the launch stops here; onActivityResult retries it.
        if (SafetyLockActivity.requireUnlockIfNeeded(this)) {
            return;
        }
        // The unlock is spent on this launch, so the next one asks for the pattern again.
        AvatarPrefs.pwdSuccess.setPwdSuccess(false);

        if (launchIntent != null) {
            UiHelper.getDeferredManager().when(() -> {
                    long time = System.currentTimeMillis();
                    // distance is read right after time and so is about 0, which makes the sleep
                    // roughly 500 ms; for example, distance 0 gives a 500 ms sleep.
                    long distance = System.currentTimeMillis() - time;
                    if (distance < 500) {
                        try {
                            Thread.sleep(500 - distance);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            finish();
                            return;
                        }
                    }
                }   //这里直接去开启了界面
            ).done(ret -> {
                try {
                    // setFlags replaces any flags already on the intent with NEW_TASK alone.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    int result = VActivityManager.get().startActivity(launchIntent, userId);

                    // Results -1 and -8 are shown as the cloned app being gone; the activity
                    // closes whatever the result.
                    if (result == -1 || result == -8) {
                        UiHelper.showToast(getString(R.string.umenon_is_deleted));
                    }
                    finish();
                } catch (Throwable e) {
                    e.printStackTrace();
                    UiHelper.showToast(getString(R.string.launch_error));
                    finish();
                }
            }).fail(ex -> {
                UiHelper.showToast(getString(R.string.launch_error));
                finish();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 is handled; RESULT_OK runs launchApp again, including the lock
        // check, and any other result code closes the activity.
        if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                launchApp();
            } else {
                finish();
            }
        }
    }

}
