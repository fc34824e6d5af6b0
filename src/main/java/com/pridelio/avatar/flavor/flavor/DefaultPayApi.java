/*
 * Holds the single PayApi the app uses and builds it lazily. The first getApi call with nothing
 * stored reflectively invokes a static initPay on a flavor class, and setApi can store any
 * implementation at any time. If that reflective call throws, an instance of this class is stored
 * instead. Its overrides here only log, show a toast or do nothing.
 */
package com.pridelio.avatar.flavor.flavor;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.pridelio.avatar.db.json.PayGood;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.reflect.Reflect;

/**
 * An empty implementation with nothing to do.
 * This flavor will be used if the flavor's own
 * initialization cannot be invoked.
 */
public class DefaultPayApi extends PayFlavorBase {
	private static PayApi api;

	private DefaultPayApi() {
	}

	public static PayApi getApi() {
		if (api == null) {
			initApi();
		}
		return api;
	}

	public static void setApi(PayApi api) {
		DefaultPayApi.api = api;
	}

	private static void initApi() {
		try {
			Reflect.forClassName("com.pridelio.avatar.flavor.Flavor").call("initPay");
		} catch (Exception e) {
			e.printStackTrace();
			// Reached only when the reflective call fails, so the fallback never replaces an
			// instance stored during a successful call.
			api = new DefaultPayApi();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("未实现次方法");
	}

	@Override
	public void init(Activity activity) {
		UiHelper.showToast("sdk初始化，注意这是默认实现");
	}

	@Override
	public void pay(Activity activity, PayGood good, @Nullable String payTag) {
		UiHelper.showToast("发起支付，注意这是默认实现");
	}

	@Override
	public void login(Activity activity, String accountCenter) {

	}

	@Override
	public void confirmPay(Activity activity, String trade_id, Runnable cb) {
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void release() {
	}

}
