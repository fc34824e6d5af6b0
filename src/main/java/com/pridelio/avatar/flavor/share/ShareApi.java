package com.pridelio.avatar.flavor.share;

import android.app.Activity;
import android.content.Context;

/**
 * An api interface for share
 */
public interface ShareApi {

	/**
	 * AbstractShareApi calls this when the user taps the confirm button of the share dialog.
	 */
	void onCreate(Activity act);

	void attachContext(Context cxt);

	void onStart(Activity act);

	void onDestroy(Activity act);

	/**
	 * Call this function to show the share dialog.
	 *
	 * @return true if the dialog is shown, else false for not shown.
	 */
	boolean showShareDialog(Activity act);
}
