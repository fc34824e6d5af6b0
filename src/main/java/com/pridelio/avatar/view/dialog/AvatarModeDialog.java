/*
 * Shows a full-screen dialog for picking one of two modes, with an optional help link, and
 * animates it in and out. Each choice saves the mode through AvatarSettings, starts the exit
 * animation and runs the caller's pendingAction at once. When the exit animation ends, its
 * listener hides the content and closes the dialog through the base Dialog. onCreate must run
 * before onStart and before any click, because it sets contentView and the bound views that the
 * animations use.
 */
package com.pridelio.avatar.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.OptAnimationLoader;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.HelpActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.helper.AvatarSettings;

import java.util.Locale;

/**
 * 换头模式选择 Dialog
 */
public class AvatarModeDialog extends Dialog implements View.OnClickListener {
	private View contentView;
	private AnimationSet enterAnimation;
	private AnimationSet exitAnimation;
	private Animation dimAnimation;
	/**
	 * Set by animateOut and read when the exit animation ends to choose base cancel or base
	 * dismiss; every caller here passes true.
	 */
	private boolean cancelRequested;
	private Runnable pendingAction;
	private Context context;
	
	@Bind( R.id.help_me )
	TextView helpMe;
	@Bind( R.id.dialog_cancel )
	ImageView cancelButton;
	
	private AvatarModeDialog( Activity activity, Runnable pendingAction ) {
		super(activity, R.style.dialog_full);
		this.pendingAction = pendingAction;
		this.context = activity;
		this.enterAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(this.getContext(), R.anim.modal_in);
		this.exitAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(this.getContext(), R.anim.modal_out);
		this.exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart( Animation animation ) {
			
			}
			
			@Override
			public void onAnimationEnd( Animation animation ) {
				// The content is hidden first so none of it shows while the close waits for the
				// posted step.
				AvatarModeDialog.this.contentView.setVisibility(View.GONE);
				AvatarModeDialog.this.contentView.post(new Runnable() {
					@Override
					public void run() {
						if (AvatarModeDialog.this.cancelRequested) {
							// Goes to the base class directly, since this.cancel() would start the
							// exit animation again instead of closing.
							AvatarModeDialog.super.cancel();
						} else {
							AvatarModeDialog.super.dismiss();
						}
					}
				});
			}
			
			@Override
			public void onAnimationRepeat( Animation animation ) {
			
			}
		});
		
		this.dimAnimation = new Animation() {
			@Override
			protected void applyTransformation( float interpolatedTime, Transformation t ) {
				WindowManager.LayoutParams lp = AvatarModeDialog.this.getWindow().getAttributes();
				// Fades the whole window from alpha 1 to 0 over the 100 ms set below;
				// interpolatedTime 0.25 gives alpha 0.75.
				lp.alpha = 1 - interpolatedTime;
				AvatarModeDialog.this.getWindow().setAttributes(lp);
			}
		};
		
		this.dimAnimation.setDuration(100);
	}
	
	/**
	 * The constructor is private, so this is the only way to open the dialog, and the new instance
	 * is not returned to the caller.
	 */
	public static void showDialog( Activity activity, Runnable pendingAction ) {
		AvatarModeDialog dialog = new AvatarModeDialog(activity, pendingAction);
		dialog.show();
	}

	private void animateOut( boolean isCanceled ) {
		this.cancelRequested = isCanceled;
		// Starting on cancelButton only drives the animation; its transformation changes the
		// alpha of the whole window.
		this.cancelButton.startAnimation(this.dimAnimation);
		this.contentView.startAnimation(this.exitAnimation);
	}
	
	/**
	 * Overriding Dialog.cancel makes back presses and other cancels play the exit animation
	 * instead of closing at once.
	 */
	@Override
	public void cancel() {
		this.animateOut(true);
	}
	
	@OnClick( {R.id.dependent_system, R.id.dialog_cancel, R.id.independent_system, R.id.help_me} )
	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.dependent_system:
				UiHelper.showToast(this.getContext().getString(R.string.avatar_mode_warn));
				// The values 32 and 4 are passed to AvatarSettings as they stand; the two mode
				// cases differ only in that value.
				AvatarSettings.setAvatarMode(32);
				this.animateOut(true);
				// Runs right away, while the exit animation is still playing, not after the dialog
				// closes; a null action is skipped.
				if (this.pendingAction != null) {
					this.pendingAction.run();
				}
				break;
			case R.id.dialog_cancel:
				this.animateOut(true);
				break;
			case R.id.help_me:
				ActivityLauncher.start(HelpActivity.class);
				this.animateOut(true);
				if (this.pendingAction != null) {
					this.pendingAction.run();
				}
				break;
			case R.id.independent_system:
				UiHelper.showToast(this.getContext().getString(R.string.avatar_mode_warn));
				AvatarSettings.setAvatarMode(4);
				this.animateOut(true);
				if (this.pendingAction != null) {
					this.pendingAction.run();
				}
				break;
		}
	}


	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_list_avatar_mode);
		// The content frame of the decor view wraps the inflated layout, so animating it moves the
		// whole dialog body.
		this.contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
		ButterKnife.bind(this);
		Configuration configuration = this.context.getResources().getConfiguration();
		Locale locale = configuration.locale;
		// Only a locale whose country code is exactly CN keeps the help link visible.
		if (!locale.getCountry().equals("CN")) {
			this.helpMe.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Plays on every start, so the dialog animates in again each time it is shown.
		this.contentView.startAnimation(this.enterAnimation);
	}
}
