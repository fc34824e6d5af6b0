/*
 * Fills HomeChangeDialog's radio group and four radio buttons from the layout and sends clicks on
 * the confirm button to its onClick. findRequiredView throws for a missing id, so the layout must
 * hold all six ids. bind has to run before the dialog's initRadioGroup reads these fields.
 */
package com.pridelio.avatar.view.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;

public class HomeChangeDialog$$ViewBinder<T extends HomeChangeDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
		View view;
		view = finder.findRequiredView(source, R.id.home_change_rg, "field 'radioGroup'");
		target.radioGroup = finder.castView(view, R.id.home_change_rg, "field 'radioGroup'");
		view = finder.findRequiredView(source, R.id.kind1, "field 'kind1'");
		target.kind1 = finder.castView(view, R.id.kind1, "field 'kind1'");
		view = finder.findRequiredView(source, R.id.kind2, "field 'kind2'");
		target.kind2 = finder.castView(view, R.id.kind2, "field 'kind2'");
		view = finder.findRequiredView(source, R.id.kind3, "field 'kind3'");
		target.kind3 = finder.castView(view, R.id.kind3, "field 'kind3'");
		view = finder.findRequiredView(source, R.id.kind4, "field 'kind4'");
		target.kind4 = finder.castView(view, R.id.kind4, "field 'kind4'");
		// The confirm button has no field, so unbind has nothing of it to clear.
		view = finder.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick( View clicked ) {
				target.onClick(clicked);
			}
		});
	}
	
	/**
	 * Clearing the fields leaves the radio group and button listeners in place.
	 */
	@Override
	public void unbind( T target ) {
		target.radioGroup = null;
		target.kind1 = null;
		target.kind2 = null;
		target.kind3 = null;
		target.kind4 = null;
	}
}
