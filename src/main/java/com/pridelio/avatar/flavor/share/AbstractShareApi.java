package com.pridelio.avatar.flavor.share;

import android.app.Activity;

import com.pridelio.avatar.R;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.ui.AddAppActivity;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jonathanfinerty.once.Once;

/**
 * An abstract ShareApi implementation.
 * with share dialog supports impl
 */
public abstract class AbstractShareApi implements ShareApi {

	/**
	 * get whether the share dialog is due.
	 * It is due when it has not been shown within the last day
	 * and no share has succeeded yet.
	 *
	 * @return true if due, else false for not.
	 */
	public boolean isShareDialogDue() {
		// True when "ShowShareDialog" was not marked within the last day, including when it was
		// never marked.
		boolean share = !Once.beenDone(TimeUnit.DAYS, 1, "ShowShareDialog");
		if (share && !Once.beenDone(0, "ShareSuccess")) {
			Date date = Once.lastDone("ShowShareDialog");
			// On the very first check, this records the mark and reports not due, so the dialog
			// first appears a day later.
			if (date == null) {
				Once.markDone("ShowShareDialog");
			} else {
				// Counts whole days since the last mark. For example, 36 hours gives 1 (due),
				// while 23 hours gives 0.
				long elapsed = System.currentTimeMillis() - date.getTime();
				return TimeUnit.MILLISECONDS.toDays(elapsed) >= 1;
			}
		}
		return false;
	}

	public void markShareSuccess() {
		Once.markDone("ShareSuccess");
	}

	public void markShareDialogShown() {
		Once.markDone("ShowShareDialog");
	}

	/**
	 * Show the share dialog if it is due.
	 *
	 * @param act used to show the dialog.
	 * @return whether the dialog is shown.
	 */
	@Override
	public boolean showShareDialog(Activity act) {

		// A stored "startShare" flag suppresses the dialog entirely.
		if (PrefUtil.getBoolean2(PridelioApp.getInstance(), "startShare", false)) {
			return false;
		}
		if (isShareDialogDue() && !DefaultPayApi.getApi().isEnabled()) {
			new SweetAlertDialog(act, SweetAlertDialog.NORMAL_TYPE)
					.setTitleText(act.getString(R.string.get_free_chance))
					.setContentText(act.getString(R.string.share_to_get_chance))
					.setConfirmText(act.getString(R.string.quick_share))
					.setConfirmClickListener((SweetAlertDialog sweetAlertDialog) -> {
						// Closes the dialog before onCreate begins the share.
						sweetAlertDialog.dismissWithAnimation();
						onCreate(act);
					})
					.setCancelClickListener(s -> markShareDialogShown())
					.show();
			return true;
		} else {
			return false;
		}
	}

	public void showShareSuccess(Activity act) {
		markShareSuccess();
		new SweetAlertDialog(act, SweetAlertDialog.SUCCESS_TYPE)
				.setTitleText(act.getString(R.string.share_success))
				.setContentText(act.getString(R.string.you_get_free_chance))
				.setConfirmText(act.getString(R.string.quick_avatar))
				.setConfirmClickListener((SweetAlertDialog sweetAlertDialog) -> {
					sweetAlertDialog.dismissWithAnimation();
					AddAppActivity.startWithoutAnimation(act);
				})
				.show();
	}
}
