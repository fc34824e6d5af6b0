package com.pridelio.avatar.flavor.update;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.pridelio.avatar.db.json.Update;

/**
 * An api interface for update.
 */
public interface UpdateApi {

	/**
	 * Check update and show the update dialog.
	 *
	 * @param activity UI
	 * @param update   The update info
	 * @return whether a update dialog is shown.
	 */
	boolean checkUpdate(Activity activity, Update update);

	/**
	 * Start to download the update apk
	 */
	void startDownload(Activity activity, @NonNull Update update);

	/**
	 * Call this function to init in At start.
	 *
	 * @param app global context
	 */
	void init(Application app);

}
