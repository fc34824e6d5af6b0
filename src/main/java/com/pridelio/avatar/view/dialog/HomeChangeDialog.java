/*
 * Lets the user choose among four grid layouts, each a pair of row and column counts of 3 or 4,
 * and saves the pick through PagerPrefs. The constructor loads the stored pair, initRadioGroup
 * checks the matching button and keeps the pair in step with later checks, and confirm writes both
 * values back and closes the dialog.
 */
package com.pridelio.avatar.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.helper.PagerPrefs;

public class HomeChangeDialog extends Dialog {
	private int firstChoice;
	private int secondChoice;
	@Bind( R.id.home_change_rg )
	RadioGroup radioGroup;
	@Bind( R.id.kind1 )
	RadioButton kind1;
	@Bind( R.id.kind2 )
	RadioButton kind2;
	@Bind( R.id.kind3 )
	RadioButton kind3;
	@Bind( R.id.kind4 )
	RadioButton kind4;
	
	
	/**
	 * Maps the pair to a button: rows 3 with columns 3 is kind1, 3 and 4 is kind2, 4 and 3 is
	 * kind3, 4 and 4 is kind4. Any row count other than 3 takes the second branch, so rows 5 with
	 * columns 5 checks kind4 while the fields keep 5 until the user picks another button.
	 */
	private void initRadioGroup() {
		RadioButton checkedButton;
		if (this.firstChoice == 3) {
			checkedButton = this.secondChoice == 3 ? this.kind1 : this.kind2;
		} else {
			checkedButton = this.secondChoice == 3 ? this.kind3 : this.kind4;
		}
		checkedButton.setChecked(true);
		// The listener is added after the first check, so that check does not run it.
		this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				switch (checkedId) {
					case R.id.kind1:
						HomeChangeDialog.this.firstChoice = 3;
						HomeChangeDialog.this.secondChoice = 3;
						break;
					case R.id.kind2:
						HomeChangeDialog.this.firstChoice = 3;
						HomeChangeDialog.this.secondChoice = 4;
						break;
					case R.id.kind3:
						HomeChangeDialog.this.firstChoice = 4;
						HomeChangeDialog.this.secondChoice = 3;
						break;
					case R.id.kind4:
						HomeChangeDialog.this.firstChoice = 4;
						HomeChangeDialog.this.secondChoice = 4;
						break;
				}
			}
		});
		
	}
	
	@OnClick( R.id.confirm_button )
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.confirm_button:
				PagerPrefs.setPagerRowCount(this.firstChoice);
				PagerPrefs.setPagerColCount(this.secondChoice);
				UiHelper.showToast(this.getContext().getString(R.string.home_change_success_content));
				this.dismiss();
				break;
		}
	}
	
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_home_change);
		ButterKnife.bind(this);
		// Runs after bind because it uses the bound radio group and buttons.
		this.initRadioGroup();
	}
	
	/**
	 * Starts from the stored row and column counts.
	 */
	public HomeChangeDialog( Context context ) {
		super(context, R.style.dialog_full);
		this.firstChoice = PagerPrefs.getPagerRowCount();
		this.secondChoice = PagerPrefs.getPagerColCount();
	}
}
