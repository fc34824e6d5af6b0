package com.pridelio.avatar.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.mvp.models.AppFile;

import java.util.List;

/**
 * 选择换头次数的对话框
 */
public class MoreAvatarDialog extends Dialog {
	/**
	 * The number field is parsed again on every click, so it is the real source of the count;
	 * avatarCount follows it and stands in while the field holds no number.
	 */
	private int avatarCount;
	private AppFile appModel;
	@Bind( R.id.more_avatar_app_icon )
	ImageView appIcon;
	@Bind( R.id.more_avatar_app_name )
	TextView appName;
	private OnConfirmListener listener;
	private List<AppFile> selectedAvatars;
	@Bind( R.id.show_avatar_number )
	EditText number;
	
	private void updateViews() {
		this.appIcon.setImageDrawable(this.appModel.icon);
		this.appName.setText(this.appModel.name);
		this.number.setText(avatarCount + "");
	}
	
	@OnClick( {R.id.show_avatar_number, R.id.num_jia, R.id.num_jian, R.id.confirm_button} )
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.show_avatar_number:
				this.number.setCursorVisible(true);
				break;
			case R.id.num_jia:
				this.avatarCount = typedCount() + 1;
				this.updateViews();
				break;
			case R.id.num_jian:
				int num = typedCount();
				// The minus button stops at 1, but typed text is not bounded.
				if (num > 1) {
					this.avatarCount = num - 1;
					this.updateViews();
				}
				break;
			case R.id.confirm_button:
				this.avatarCount = typedCount();
				// The same appModel is appended avatarCount times: a count of 3 adds three
				// references, while 0 or less adds none.
				for (int i = 0; i < this.avatarCount; i++) {
					this.selectedAvatars.add(this.appModel);
				}
				
				this.listener.onConfirm(this.selectedAvatars);
				this.dismiss();
				break;
		}
	}
	
	/**
	 * The number in the field, or the last count when the field is empty or holds no number.
	 */
	private int typedCount() {
		try {
			return Integer.parseInt(this.number.getText().toString());
		} catch (NumberFormatException e) {
			return this.avatarCount;
		}
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_more_avatar);
		ButterKnife.bind(this);
		// The cursor stays hidden until the field is tapped.
		this.number.setCursorVisible(false);
		this.updateViews();
	}
	
	/**
	 * The count starts at 1; confirm adds appModel to selectedAvatars that many times.
	 */
	public MoreAvatarDialog( Context context, AppFile appModel, List<AppFile> selectedAvatars, OnConfirmListener listener ) {
		super(context, R.style.dialog_full);
		this.appModel = appModel;
		this.selectedAvatars = selectedAvatars;
		this.listener = listener;
		this.avatarCount = 1;
	}
	
	
	public interface OnConfirmListener {
		public void onConfirm( List<AppFile> fileList );
	}
}
