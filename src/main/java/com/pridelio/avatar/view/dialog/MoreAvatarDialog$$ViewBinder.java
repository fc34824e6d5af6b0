/*
 * Connects MoreAvatarDialog to its layout. The app icon, app name and count field are stored in
 * the dialog's fields, and clicks on the count field, num_jia, num_jian and the confirm button all
 * go to the dialog's single onClick, which tells them apart by id. Each lookup throws if its id is
 * absent, so the layout must hold all six ids.
 */
package com.pridelio.avatar.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;

public class MoreAvatarDialog$$ViewBinder<T extends MoreAvatarDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
		View view;
		view = finder.findRequiredView(source, R.id.more_avatar_app_icon, "field 'appIcon'");
		target.appIcon = finder.castView(view, R.id.more_avatar_app_icon, "field 'appIcon'");
		view = finder.findRequiredView(source, R.id.more_avatar_app_name, "field 'appName'");
		target.appName = finder.castView(view, R.id.more_avatar_app_name, "field 'appName'");
		// The count field is both stored and clicked; in the dialog a click on it makes its cursor
		// visible.
		view = finder.findRequiredView(source, R.id.show_avatar_number, "field 'number' and method 'onClick'");
		target.number = finder.castView(view, R.id.show_avatar_number, "field 'number'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
		// num_jia and num_jian raise and lower the count in the dialog but need no field of their
		// own.
		view = finder.findRequiredView(source, R.id.num_jia, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.num_jian, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
	}
	
	/**
	 * The three click-only views have no fields, so only these three are cleared.
	 */
	@Override
	public void unbind( T target ) {
		target.appIcon = null;
		target.appName = null;
		target.number = null;
	}
}
