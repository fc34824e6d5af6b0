package com.pridelio.avatar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridelio.avatar.R;

/**
 * Binds ShowDeviceGuiseActivity's fields. findRequiredView throws if an id is missing from
 * activity_device_guise. No listeners are set, so target is not final.
 */
public class ShowDeviceGuiseActivity$$ViewBinder<T extends ShowDeviceGuiseActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.deviceId, "field 'deviceId'");
		target.deviceId = finder.castView(view, R.id.deviceId, "field 'deviceId'");
		view = finder.findRequiredView(source, R.id.bluetooth, "field 'bluetooth'");
		target.bluetooth = finder.castView(view, R.id.bluetooth, "field 'bluetooth'");
		view = finder.findRequiredView(source, R.id.wifiMac, "field 'wifiMac'");
		target.wifiMac = finder.castView(view, R.id.wifiMac, "field 'wifiMac'");
		view = finder.findRequiredView(source, R.id.wifiIp, "field 'wifiIp'");
		target.wifiIp = finder.castView(view, R.id.wifiIp, "field 'wifiIp'");
		view = finder.findRequiredView(source, R.id.once_device_guise_line, "field 'linearLayout'");
		target.linearLayout = finder.castView(view, R.id.once_device_guise_line, "field 'linearLayout'");
	}

	/**
	 * Nulls every bound field so the activity no longer points at its views.
	 */
	@Override public void unbind(T target) {
		target.deviceId = null;
		target.bluetooth = null;
		target.wifiMac = null;
		target.wifiIp = null;
		target.linearLayout = null;
	}
}
