package com.pridelio.avatar.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.helper.DeviceGuiseHelper;

/**
 * Shows the disguised device id, bluetooth, wifi MAC and wifi IP for the userFlag passed in.
 */
public class ShowDeviceGuiseActivity extends BaseRequestActivity {

    @Bind(R.id.deviceId)
    TextView deviceId;
    @Bind(R.id.bluetooth)
    TextView bluetooth;
    @Bind(R.id.wifiMac)
    TextView wifiMac;
    @Bind(R.id.wifiIp)
    TextView wifiIp;
    @Bind(R.id.once_device_guise_line)
    LinearLayout linearLayout;

    private String userId;
    private String userFlag;

    /**
     * 焦点请变为false
     */
    private void showGuiseValues() {
        // Non-focusable, so the values are shown for reading only.
        deviceId.setFocusable(false);
        bluetooth.setFocusable(false);
        wifiMac.setFocusable(false);
        wifiIp.setFocusable(false);

        String deviceIdStr = DeviceGuiseHelper.getGuise(
                DeviceGuiseHelper.GuiseType.GuiseDeviceId, userFlag);
        String bluetoothStr = DeviceGuiseHelper.getGuise(
                DeviceGuiseHelper.GuiseType.GuiseBluetooth, userFlag);
        String wifiMacStr = DeviceGuiseHelper.getGuise(
                DeviceGuiseHelper.GuiseType.GuiseWifiMac, userFlag);
        String wifiIpStr = DeviceGuiseHelper.getGuise(
                DeviceGuiseHelper.GuiseType.GuiseWifiIp, userFlag);

        // An empty or null value shows the set_failure text, and visibility is left as the layout
        // has it.
        if (!TextUtils.isEmpty(deviceIdStr)) {
            deviceId.setText(deviceIdStr);
            deviceId.setVisibility(View.VISIBLE);
        } else {
            deviceId.setText(getString(R.string.set_failure));
        }

        if (!TextUtils.isEmpty(bluetoothStr)) {
            bluetooth.setText(bluetoothStr);
            bluetooth.setVisibility(View.VISIBLE);
        } else {
            bluetooth.setText(getString(R.string.set_failure));
        }

        if (!TextUtils.isEmpty(wifiMacStr)) {
            wifiMac.setText(wifiMacStr);
            wifiMac.setVisibility(View.VISIBLE);
        } else {
            wifiMac.setText(getString(R.string.set_failure));
        }

        if (!TextUtils.isEmpty(wifiIpStr)) {
            wifiIp.setText(wifiIpStr);
            wifiIp.setVisibility(View.VISIBLE);
        } else {
            wifiIp.setText(getString(R.string.set_failure));
        }
    }

    /**
     * 设备伪装说明
     */
    private void showInfoDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.show_title))
                .setContentText(getString(R.string.show_content))
                .setConfirmText(getString(R.string.i_know))
                .setCancelClickListener(dialog -> dialog.dismissWithAnimation())
                .show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_guise);
        ButterKnife.bind(this);

        // The launching intent must carry extras holding userId and userFlag, because getExtras
        // returns null when there are none. userFlag selects the values DeviceGuiseHelper returns.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        userFlag = bundle.getString("userFlag");
        Logger.log("---------userId:" + userId + "---userFlag:" + userFlag);

        showInfoDialog();
        showGuiseValues();
        // This row is hidden on every start.
        linearLayout.setVisibility(View.GONE);

        setTitleRes(R.string.device_guise);
    }
}
