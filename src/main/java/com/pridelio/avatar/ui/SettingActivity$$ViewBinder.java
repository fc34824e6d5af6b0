package com.pridelio.avatar.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * target is final because the anonymous listeners capture it.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.qq_group_set, "field 'qqGroup'");
		target.qqGroup = finder.castView(view, R.id.qq_group_set, "field 'qqGroup'");
		view = finder.findRequiredView(source, R.id.resume_pay, "field 'resumePay' and method 'onClick'");
		target.resumePay = finder.castView(view, R.id.resume_pay, "field 'resumePay'");
		// DebouncingOnClickListener ignores further clicks until the current one has been handled,
		// so a double tap opens one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Checked-change listeners are not debounced. They also fire on programmatic setChecked,
		// which is why onCheckedChanged checks isPressed.
		view = finder.findRequiredView(source, R.id.create_shortcut, "field 'createShortcut' and method 'onCheckedChanged'");
		target.createShortcut = finder.castView(view, R.id.create_shortcut, "field 'createShortcut'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					target.onCheckedChanged(button, isChecked);
				}
			});
		view = finder.findRequiredView(source, R.id.safety_lock, "field 'safetyLock' and method 'onCheckedChanged'");
		target.safetyLock = finder.castView(view, R.id.safety_lock, "field 'safetyLock'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					target.onCheckedChanged(button, isChecked);
				}
			});
		view = finder.findRequiredView(source, R.id.device_guise, "field 'deviceGuise' and method 'onCheckedChanged'");
		target.deviceGuise = finder.castView(view, R.id.device_guise, "field 'deviceGuise'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					target.onCheckedChanged(button, isChecked);
				}
			});
		view = finder.findRequiredView(source, R.id.model_guise, "field 'modelGuise' and method 'onCheckedChanged'");
		target.modelGuise = finder.castView(view, R.id.model_guise, "field 'modelGuise'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					target.onCheckedChanged(button, isChecked);
				}
			});
		view = finder.findRequiredView(source, R.id.virtual_location, "field 'virtualLocation' and method 'onCheckedChanged'");
		target.virtualLocation = finder.castView(view, R.id.virtual_location, "field 'virtualLocation'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					target.onCheckedChanged(button, isChecked);
				}
			});
		view = finder.findRequiredView(source, R.id.open_notification, "field 'openNotification' and method 'onCheckedChanged'");
		target.openNotification = finder.castView(view, R.id.open_notification, "field 'openNotification'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					target.onCheckedChanged(button, isChecked);
				}
			});
		view = finder.findRequiredView(source, R.id.join_white_list, "field 'joinWhiteList' and method 'onClick'");
		target.joinWhiteList = finder.castView(view, R.id.join_white_list, "field 'joinWhiteList'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.avatar_mode, "field 'avatarMode' and method 'onClick'");
		target.avatarMode = finder.castView(view, R.id.avatar_mode, "field 'avatarMode'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.setting_version, "field 'versionName'");
		target.versionName = finder.castView(view, R.id.setting_version, "field 'versionName'");
		view = finder.findRequiredView(source, R.id.linear_help, "field 'linearHelp'");
		target.linearHelp = finder.castView(view, R.id.linear_help, "field 'linearHelp'");
		// Views that have only a click handler are looked up for the listener but not stored in a
		// field.
		view = finder.findRequiredView(source, R.id.back_manage, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.vip, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.home_change, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.exit_app, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.openPermission, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Clears only the bound fields. Listeners set in bind stay attached to their views.
	 */
	@Override public void unbind(T target) {
		target.qqGroup = null;
		target.resumePay = null;
		target.createShortcut = null;
		target.safetyLock = null;
		target.deviceGuise = null;
		target.modelGuise = null;
		target.virtualLocation = null;
		target.openNotification = null;
		target.joinWhiteList = null;
		target.avatarMode = null;
		target.versionName = null;
		target.linearHelp = null;
	}
}
