/*
 * Shared update flow. checkUpdate compares the server version code with a fixed one and, if the
 * server's is newer, shows a dialog whose confirm button hands off to the subclass's
 * startDownload. installApk opens a downloaded APK with the system package viewer.
 */
package com.pridelio.avatar.flavor.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.pridelio.avatar.db.json.Update;
import com.pridelio.avatar.view.dialog.UpdateDialog;

import java.io.File;

public abstract class AbstractUpdateApi implements UpdateApi {

	protected static void installApk(File apkFile, Activity activity, @NonNull Update update) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
		// a forced update closes the current activity
		if (update.getMust_up() != null && update.getMust_up().equals("1")) {
			activity.finish();
		}
	}

	/**
	 * A non-numeric version_code makes parseInt throw. With "202" the dialog shows and true is
	 * returned; with "201" nothing shows and false is returned.
	 */
	@Override
	public boolean checkUpdate(Activity activity, Update update) {
		// 201 is the installed version code
		if (update != null && 201 < Integer.parseInt(update.getVersion_code())) {
			new UpdateDialog(activity, update, dialog -> {
				startDownload(activity, update);
				dialog.dismiss();
			}).show();
			return true;
		} else {
			return false;
		}
	}

}
