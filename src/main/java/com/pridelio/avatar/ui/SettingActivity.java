package com.pridelio.avatar.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.pedant.SweetAlert.FunctionDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pridelio.avatar.R;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.helper.AvatarPrefs;
import com.pridelio.avatar.utils.helper.AvatarSettings;
import com.pridelio.avatar.utils.helper.SpecialControlHelper;
import com.pridelio.avatar.utils.helper.ChannelHelper;
import com.pridelio.avatar.view.dialog.AvatarModeDialog;

/**
 * Settings screen. Switches are rebuilt from AvatarSettings by refreshSettingState, which runs on
 * create, on resume, after the mode dialog closes and after most activity results. A switch's
 * on-screen state matches storage only after that refresh.
 */
public class SettingActivity extends BaseRequestActivity {

    @Bind(R.id.qq_group_set)
    TextView qqGroup;
    @Bind(R.id.resume_pay)
    TextView resumePay;
    @Bind(R.id.create_shortcut)
    Switch createShortcut;
    @Bind(R.id.safety_lock)
    Switch safetyLock;
    @Bind(R.id.device_guise)
    Switch deviceGuise;
    @Bind(R.id.model_guise)
    Switch modelGuise;
    @Bind(R.id.virtual_location)
    Switch virtualLocation;
    @Bind(R.id.open_notification)
    Switch openNotification;
    @Bind(R.id.join_white_list)
    TextView joinWhiteList;
    @Bind(R.id.avatar_mode)
    TextView avatarMode;
    @Bind(R.id.setting_version)
    TextView versionName;
    @Bind(R.id.linear_help)
    LinearLayout linearHelp;
    /**
     * Set only when SyncBuyInfoActivity returns RESULT_OK. It lives in memory, so it is false
     * again in a new instance.
     */
    private boolean hasSyncedPay = false;
    /**
     * Request code for SyncBuyInfoActivity. It must differ from the lock codes 101, 103 and 300,
     * or onActivityResult takes the wrong branch.
     */
    private int syncPayRequestCode = 100;

    /**
     * With true, hides the VIP entry and the virtual location and device guise rows. False changes
     * nothing, so this never shows rows again.
     */
    private void hideHuaweiTryItems(boolean huaweiTry) {
        if (huaweiTry) {
            findViewById(R.id.vip).setVisibility(View.GONE);
            findViewById(R.id.virtual_location).setVisibility(View.GONE);
            findViewById(R.id.device_guise).setVisibility(View.GONE);
        }
    }

    /**
     * Only reads stored settings into views, so it can run any number of times with the same
     * result.
     */
    private void refreshSettingState() {
        versionName.setText(getString(R.string.setting_version, "2.0.1"));
        createShortcut.setChecked(AvatarSettings.isAutoCreateShortCut());
        safetyLock.setChecked(AvatarSettings.isAvatarOpenLock());
        deviceGuise.setChecked(AvatarSettings.isAutoDeviceGuise());
        virtualLocation.setChecked(AvatarSettings.isOpenVirtualLocation());
        // This switch mirrors the system listener setting, not an app preference. onResume
        // re-reads it after the user comes back from system settings.
        if (isNotificationListenerEnabled()) {
            openNotification.setChecked(true);
        } else {
            openNotification.setChecked(false);
        }

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fensheng);
        // setCompoundDrawables draws nothing with empty bounds, so each icon gets its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // 分身模式的 0x20 标志位决定右侧图标
        Drawable modeIcon = ContextCompat.getDrawable(this,
                (AvatarSettings.getAvatarMode() & 0x20) != 0 ? R.drawable.shandian : R.drawable.wending);
        modeIcon.setBounds(0, 0, modeIcon.getMinimumWidth(), modeIcon.getMinimumHeight());
        avatarMode.setCompoundDrawables(drawable, null, modeIcon, null);

        if ("oPPO".equals("google"))
            return;

        // Once synced, the restore-purchase label changes and is never set back in this instance.
        if (hasSyncedPay)
            resumePay.setText(getString(R.string.has_sync_pay));

    }

    /**
     * 设备伪装说明
     */
    private void showDeviceGuiseTip() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.device_guise_title))
                .setContentText(getString(R.string.devide_guise_content))
                .setConfirmText(getString(R.string.i_know))
                .setCancelClickListener(dialog -> {
                    dialog.dismissWithAnimation();
                })
                .show();
    }

    /**
     * Only hides. Passing false leaves both rows as they are.
     */
    private void hidePayItems(boolean hide) {
        if (hide) {
            findViewById(R.id.vip).setVisibility(View.GONE);
            findViewById(R.id.resume_pay).setVisibility(View.GONE);
        }
    }

    /**
     * 虚拟定位说明
     */
    private void showVirtualLocationTip() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.virtual_location_title))
                .setContentText(getString(R.string.virtual_location_content2))
                .setConfirmText(getString(R.string.i_know))
                .setCancelClickListener(dialog -> {
                    dialog.dismissWithAnimation();
                })
                .show();
    }

    /**
     * 加入白名单提示
     */
    private void showWhiteListDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setCustomImage(R.drawable.jingtanhao)
                .setContentText(getString(R.string.white_list_content))
                .setCancelText(getString(R.string.dialog_cancel))
                .setConfirmClickListener(sweetAlertDialog -> {
                    // The confirm action opens WhiteListActivity.
                    ActivityLauncher.start(WhiteListActivity.class);
                    sweetAlertDialog.dismissWithAnimation();
                })
                .show();
    }

    /**
     * Codes 101 (set password) and 103 (change password) turn the lock on only when
     * SafetyLockActivity returns 201. Any other result, including backing out, turns it off. Code
     * 300 (enter password to switch off) turns the lock off only on RESULT_OK and otherwise leaves
     * it on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {

            if (resultCode != 201) {

                UiHelper.showToast(getString(R.string.close_safe_lock));
                AvatarSettings.setAvatarOpenLock(false);

            } else {

                UiHelper.showToast(getString(R.string.open_safe_lock));
                AvatarSettings.setAvatarOpenLock(true);
            }

        } else if (requestCode == 300) {

            if (resultCode == RESULT_OK) {
                UiHelper.showToast(getString(R.string.close_safe_lock));
                AvatarSettings.setAvatarOpenLock(false);
            }

        } else if (requestCode == 103) {

            if (resultCode != 201) {

                UiHelper.showToast(getString(R.string.close_safe_lock));
                AvatarSettings.setAvatarOpenLock(false);

            } else {
                UiHelper.showToast(getString(R.string.open_safe_lock));
                AvatarSettings.setAvatarOpenLock(true);
            }
        } else if (requestCode == syncPayRequestCode) {
            // A cancelled sync returns before the refresh and leaves the label unchanged.
            if (resultCode != RESULT_OK)
                return;
            hasSyncedPay = true;
        } else {
            // Codes not handled above go to the pay API. Returning skips refreshSettingState.
            DefaultPayApi.getApi().onActivityResult(requestCode, resultCode, data);
            return;
        }
        // This refresh puts the lock switch back to the stored value, replacing whatever the user
        // toggled.
        refreshSettingState();
    }

    /**
     * Opens this app's system details page. API 9 and later use
     * ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI. Older versions address the settings
     * InstalledAppDetails class with the package name as an extra.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * The secure setting is a colon-separated list of flattened component names, e.g.
     * "a.b/.Svc:c.d/.Other". Returns true if any entry's package equals ours. A null or empty
     * setting gives false, and entries that fail to parse are skipped.
     */
    private boolean isNotificationListenerEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @OnClick({R.id.about_us, R.id.vip, R.id.back_manage, R.id.avatar_mode, R.id.home_change, R.id.openPermission,
            R.id.help, R.id.join_white_list, R.id.resume_pay, R.id.exit_app})
    public void onClick(View view) {
        // Plain navigation cases set clazz and share the single launch below. The other cases act
        // inline and leave clazz null.
        Class clazz = null;
        switch (view.getId()) {
            case R.id.back_manage:
                clazz = BackAppsActivity.class;
                break;
            case R.id.about_us:
                clazz = AboutUsActivity.class;
                break;
            case R.id.vip:
                clazz = VIPActivity.class;
                break;
            case R.id.avatar_mode:
                AvatarModeDialog.showDialog(this, () -> refreshSettingState());
                break;
            case R.id.home_change:
                new FunctionDialog(SettingActivity.this, R.drawable.yangshi_dialog,
                        R.string.home_change_editor, -1).show();
                break;
            case R.id.openPermission:
                openAppSettings();
                break;
            case R.id.help:
                clazz = HelpActivity.class;
                break;
            case R.id.join_white_list:
                showWhiteListDialog();
                break;
            case R.id.resume_pay:
                if (hasSyncedPay) {
                    UiHelper.showToast(getString(R.string.has_sync_pay));
                    refreshSettingState();
                }
                ActivityLauncher.startForResult(SyncBuyInfoActivity.class, syncPayRequestCode);
                break;

            case R.id.exit_app:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText(getString(R.string.exit_app_content))
                        .setCancelText(getString(R.string.dialog_cancel))
                        .setConfirmClickListener((dialog) -> {
                            exitApp();
                            dialog.dismissWithAnimation();
                        })
                        .show();
                return;
        }
        if (clazz != null) {
            ActivityLauncher.start(clazz);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        if ("oPPO".equals("google"))
            DefaultPayApi.getApi().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Outside country CN the help section, QQ group and white list entry are hidden.
        if (!getResources().getConfiguration().locale
                .getCountry().equals("CN")) {
            linearHelp.setVisibility(View.GONE);
            qqGroup.setVisibility(View.GONE);
            joinWhiteList.setVisibility(View.GONE);
        }

        hideHuaweiTryItems(ChannelHelper.isHuaweiTry());
        // Pay items are shown only when not everything is free and the function flag is on.
        boolean show = !SpecialControlHelper.isAllFree() && SpecialControlHelper.isShowFunction();
        hidePayItems(!show);
        refreshSettingState();
        setTitleRes(R.string.setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DefaultPayApi.getApi().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSettingState();
        DefaultPayApi.getApi().onDestroy();
    }

    @OnCheckedChanged({R.id.create_shortcut, R.id.safety_lock, R.id.device_guise, R.id.model_guise, R.id.virtual_location,
            R.id.open_notification})
    public void onCheckedChanged(CompoundButton buttonView, boolean onoff) {

        // 只处理用户点击触发的状态变化
        if (!buttonView.isPressed()) {
            // setChecked calls from refreshSettingState and the pay gates are not pressed. They
            // stop here, which keeps those calls from re-entering the handlers below.
            return;
        }

        switch (buttonView.getId()) {

            case R.id.create_shortcut:
                if (onoff) {
                    UiHelper.showToast(getString(R.string.open_auto_create_shortcut));
                    AvatarSettings.setAutoCreateShortCut(true);
                } else {
                    UiHelper.showToast(getString(R.string.close_auto_create_shortcut));
                    AvatarSettings.setAutoCreateShortCut(false);
                }
                break;

            case R.id.safety_lock:

                if (onoff) {
                    // When payment is still needed, the switch is forced off. That setChecked is
                    // not pressed, so it does not loop back here.
                    if (DefaultPayApi.getApi().needsPurchase(this, "iap_safe_lock")) {
                        safetyLock.setChecked(false);
                    } else {
                        // If a password is already stored, the ALTER_PWD flow runs under code 103;
                        // otherwise SETTING_PWD runs under 101. Both report success as 201.
                        if (AvatarPrefs.pwdSet.isPwdSet()) {
                            ActivityLauncher.start(SafetyLockActivity.class, "com.pridelio.avatar.va.ALTER_PWD", 103);
                        } else {
                            ActivityLauncher.start(SafetyLockActivity.class, "com.pridelio.avatar.va.SETTING_PWD", 101);
                        }
                    }
                } else {
                    // Switching off requires entering the password (code 300). The stored state
                    // only changes in onActivityResult.
                    ActivityLauncher.start(SafetyLockActivity.class, "com.pridelio.avatar.va.INPUT_PWD", 300);
                }

                break;

            case R.id.device_guise:

                // The pay check comes before the on/off branch, so without payment even switching
                // off just forces the switch off.
                if (DefaultPayApi.getApi().needsPurchase(this, "iap_device_guise")) {
                    deviceGuise.setChecked(false);
                    return;
                }
                if (onoff) {
                    UiHelper.showToast(getString(R.string.open_auto_decide_guise));
                    AvatarSettings.setOpenDeviceGuise(true);
                    AvatarSettings.setAutoDeviceGuise(true);
                } else {
                    showDeviceGuiseTip();
                    UiHelper.showToast(getString(R.string.close_auto_decide_guise));
                    AvatarSettings.setAutoDeviceGuise(false);
                    AvatarSettings.setOpenDeviceGuise(false);
                }

                break;

            // Model guise has only the pay gate. Its state is not stored here, and
            // refreshSettingState never sets it.
            case R.id.model_guise:
                if (DefaultPayApi.getApi().needsPurchase(this, "iap_model_guise"))
                    modelGuise.setChecked(false);
                break;

            case R.id.virtual_location:
                if (DefaultPayApi.getApi().needsPurchase(this, "iap_virtual_location")) {
                    virtualLocation.setChecked(false);
                    return;
                }
                if (onoff) {
                    virtualLocation.setChecked(true);
                    AvatarSettings.setOpenVirtualLocation(true);
                } else {
                    virtualLocation.setChecked(false);
                    AvatarSettings.setOpenVirtualLocation(false);
                }
                showVirtualLocationTip();

                break;

            case R.id.open_notification:
                // The switch follows the system setting and is re-read in onResume after return.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
        }
    }


}
