/*
 * Bound service that hands clients an AIDL binder whose showNotification only logs the received
 * message together with the static source label.
 */
package com.pridelio.avatar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pridelio.avatar.aidl.AvatarNotification;
import com.pridelio.avatar.utils.Logger;

public class AvatarHostService extends Service {

	/**
	 * Public and static, so other code can change the label these logs show.
	 */
	public static String source = "Host";
	AvatarNotification.Stub messageBinder = new AvatarNotification.Stub() {
		@Override
		public void showNotification(int pid, String message) {
			Logger.log("哈哈，收到信息了" + message + "\n来自于: " + source);
		}
	};

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return messageBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
