package com.pridelio.avatar.flavor.flavor;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pridelio.avatar.db.json.PayGood;

/**
 * An interface for payment implementations.
 */
public interface PayApi {

	void init(Activity activity);

	boolean isLoggedIn();

	void login(Activity activity, String accountCenter);

	boolean verifyAccount(Activity activity, String account, String pwd, String accountCenter);

	int getPayType();

	boolean hasNetwork();

	boolean isAvailable(Activity activity);

	boolean checkBalance(Activity activity, String fromClass);

	/**
	 * Perform the user payment.
	 *
	 * @param activity The request activity
	 * @param payGood  The good which will be paid
	 */
	void pay(Activity activity, PayGood payGood, @Nullable String payTag);

	void confirmPay(Activity activity, String orderId, Runnable callback);

	boolean showBanner(Activity activity, String position, View adContainer);

	boolean showInterstitial(Activity activity, @NonNull Runnable callback);

	boolean showPopup(Activity activity, String version, String scene, String position, View adContainer);

	/**
	 * Forwarded from the host activity, so results from screens the implementation launched can
	 * reach it.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void release();

	boolean isOpen();

	boolean isShowing();

	boolean isVip();

	boolean isTest();

	boolean isAutoPay();

	/**
	 * When this returns true, AbstractShareApi.showShareDialog never shows the share dialog.
	 */
	boolean isEnabled();

	String getChannel();

	int getStatus();

	int getVersion();

	void setDebugMode(boolean debug);

	boolean isDebug();

	boolean isSandbox();

	boolean isSupportWeChat();

	boolean isSupportAli();

	void onPause(Activity activity);

	void onDestroy();

	/**
	 * Some avatar pack (base or one more) was bought, so the create limit applies.
	 */
	boolean isUnlocked();

	/**
	 * Unlimited avatars were bought (forever pay or VIP).
	 */
	boolean isPurchased();

	/**
	 * Pays for one more avatar of the app packageName, named name.
	 */
	void payFor(Activity activity, String packageName, String name, String tag);

	boolean hasBoughtLocation();

	boolean hasBoughtSafeLock();

	boolean hasBoughtModelGuise();

	boolean hasBoughtDeviceGuise();

	boolean hasBoughtVip();

	/**
	 * False when the good of iapTag is bought or everything is free; otherwise starts its payment
	 * and returns true.
	 */
	boolean needsPurchase(Activity activity, String iapTag);

	String getVipPrice();

	/**
	 * Avatars allowed per app; 0 until a pack is bought.
	 */
	int getCreateLimit();
}
