/*
 * Connects AvatarModeDialog to the views of its layout once ButterKnife.bind runs on the dialog.
 * The quoted strings are used only in the error thrown for a missing id or a view of the wrong
 * type.
 */
package com.pridelio.avatar.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;

/**
 * Sets helpMe and cancelButton and sends clicks on the four views to onClick. findRequiredView
 * throws if any of these ids is missing from the layout.
 */
public class AvatarModeDialog$$ViewBinder<T extends AvatarModeDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
		View view;
		view = finder.findRequiredView(source, R.id.help_me, "field 'helpMe' and method 'onClick'");
		target.helpMe = finder.castView(view, R.id.help_me, "field 'helpMe'");
		// The debouncing listener drops taps that arrive before it re-enables, so a quick double
		// tap calls onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'cancelButton' and method 'onClick'");
		target.cancelButton = finder.castView(view, R.id.dialog_cancel, "field 'cancelButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
		// The two mode rows only get a click listener and no field, so the dialog tells them apart
		// by the id of the view passed to onClick.
		view = finder.findRequiredView(source, R.id.independent_system, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.dependent_system, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
	}
	
	/**
	 * Only the stored fields are cleared; the listeners stay on the views and still hold target.
	 */
	@Override
	public void unbind( T target ) {
		target.helpMe = null;
		target.cancelButton = null;
	}
}
