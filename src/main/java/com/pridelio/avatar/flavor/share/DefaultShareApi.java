package com.pridelio.avatar.flavor.share;

import android.app.Activity;
import android.content.Context;

import com.pridelio.avatar.utils.reflect.Reflect;

/**
 * An empty implementation with nothing to do.
 * This flavor will be used if the flavor's own
 * initialization cannot be invoked.
 */
public class DefaultShareApi extends AbstractShareApi {

	private static ShareApi api;

	private DefaultShareApi(){}

	public static void setApi(ShareApi api) {
		DefaultShareApi.api = api;
	}

	public static ShareApi getApi() {
		if (api == null) {
			initApi();
		}
		return api;
	}

	/**
	 * The flavor's initShare is expected to call setApi. Only a reflection failure falls back to
	 * this no-op instance; otherwise api can stay null.
	 */
	private static void initApi() {
		try {
			Reflect.forClassName("com.pridelio.avatar.flavor.Flavor").call("initShare");
		} catch (Exception e) {
			e.printStackTrace();
			api = new DefaultShareApi();
		}
	}

	/**
	 * No-op, so confirming the share dialog does nothing with this fallback.
	 */
	@Override
	public void onCreate(Activity act) {

	}

	@Override
	public void attachContext(Context cxt) {

	}

	@Override
	public void onStart(Activity act) {

	}

	@Override
	public void onDestroy(Activity act) {

	}
}
