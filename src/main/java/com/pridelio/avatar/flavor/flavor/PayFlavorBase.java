package com.pridelio.avatar.flavor.flavor;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pridelio.avatar.R;
import com.pridelio.avatar.db.json.PayGood;
import com.pridelio.avatar.db.json.PridelioUser;
import com.pridelio.avatar.ui.SyncBuyInfoActivity;
import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.NetworkUtil;
import com.pridelio.avatar.utils.PrefUtil;
import com.pridelio.avatar.utils.helper.SpecialControlHelper;

/**
 * Base of the pay implementations. What was bought is kept in the preference flags that
 * DefaultPayFlavor.resetPayFlags clears; subclasses do the SDK and server work in the hooks
 * (loadPayControl, startPay, checkPayOrder, ...), which do nothing here.
 */
public abstract class PayFlavorBase implements PayApi {

	private boolean debug;

	private static boolean getFlag(String key) {
		return PrefUtil.getBoolean2(PridelioApp.getInstance(), key, false);
	}

	private static void setFlag(String key, boolean value) {
		PrefUtil.putBoolean2(PridelioApp.getInstance(), key, value);
	}

	private static int getCount(String key) {
		return PrefUtil.getInt2(PridelioApp.getInstance(), key, 0);
	}

	private static void setCount(String key, int value) {
		PrefUtil.putInt2(PridelioApp.getInstance(), key, value);
	}

	@Override
	public void init(Activity activity) {
		loadPayControl(activity);
	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public void login(Activity activity, String accountCenter) {
	}

	@Override
	public boolean verifyAccount(Activity activity, String account, String pwd, String accountCenter) {
		return false;
	}

	@Override
	public int getPayType() {
		return 0;
	}

	@Override
	public boolean hasNetwork() {
		return NetworkUtil.getNetworkType(PridelioApp.getInstance()) != 0;
	}

	@Override
	public boolean isAvailable(Activity activity) {
		return hasNetwork();
	}

	@Override
	public boolean checkBalance(Activity activity, String fromClass) {
		return false;
	}

	@Override
	public void pay(Activity activity, PayGood payGood, @Nullable String payTag) {
		startPay(activity, payGood, payTag);
	}

	@Override
	public void confirmPay(Activity activity, String orderId, Runnable callback) {
		checkPayOrder(activity, orderId, callback);
	}

	@Override
	public boolean showBanner(Activity activity, String position, View adContainer) {
		return false;
	}

	@Override
	public boolean showInterstitial(Activity activity, @NonNull Runnable callback) {
		return false;
	}

	@Override
	public boolean showPopup(Activity activity, String version, String scene, String position, View adContainer) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void release() {
	}

	/**
	 * Payment is open unless everything is free.
	 */
	@Override
	public boolean isOpen() {
		return !SpecialControlHelper.isAllFree();
	}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public boolean isVip() {
		return hasBoughtVip();
	}

	@Override
	public boolean isTest() {
		return false;
	}

	@Override
	public boolean isAutoPay() {
		return false;
	}

	/**
	 * True once unlimited avatars are bought, so the share-for-a-free-chance dialog stays away.
	 */
	@Override
	public boolean isEnabled() {
		return isPurchased();
	}

	@Override
	public String getChannel() {
		return "oPPO";
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public int getVersion() {
		return 201;
	}

	@Override
	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	@Override
	public boolean isDebug() {
		return debug;
	}

	@Override
	public boolean isSandbox() {
		return false;
	}

	@Override
	public boolean isSupportWeChat() {
		return true;
	}

	@Override
	public boolean isSupportAli() {
		return true;
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean isUnlocked() {
		return getCreateLimit() > 0;
	}

	@Override
	public boolean isPurchased() {
		return getFlag("ForeverPay") || hasBoughtVip();
	}

	/**
	 * The first pack is the base one (two avatars); after it each payment adds one avatar.
	 */
	@Override
	public void payFor(Activity activity, String packageName, String name, String tag) {
		Logger.log("payFor", name + " " + packageName);
		pay(activity, new PayGood(getDeviceId(), isUnlocked() ? "iap_increase_one" : "iap_two_accounts"), tag);
	}

	@Override
	public boolean hasBoughtLocation() {
		return getFlag("VirtualLocation") || hasBoughtVip();
	}

	@Override
	public boolean hasBoughtSafeLock() {
		return getFlag("SafeLock") || hasBoughtVip();
	}

	@Override
	public boolean hasBoughtModelGuise() {
		return getFlag("ModelGuise") || hasBoughtVip();
	}

	@Override
	public boolean hasBoughtDeviceGuise() {
		return getFlag("DeviceGuise") || hasBoughtVip();
	}

	@Override
	public boolean hasBoughtVip() {
		return getFlag("vip_all");
	}

	@Override
	public boolean needsPurchase(Activity activity, String iapTag) {
		boolean bought;
		switch (iapTag) {
			case "iap_safe_lock":
				bought = hasBoughtSafeLock();
				break;
			case "iap_device_guise":
				bought = hasBoughtDeviceGuise();
				break;
			case "iap_model_guise":
				bought = hasBoughtModelGuise();
				break;
			case "iap_virtual_location":
				bought = hasBoughtLocation();
				break;
			default:
				bought = hasBoughtVip();
				break;
		}
		if (bought || SpecialControlHelper.isAllFree()) {
			return false;
		}
		pay(activity, new PayGood(getDeviceId(), iapTag), null);
		return true;
	}

	@Override
	public String getVipPrice() {
		return String.valueOf(new PayGood(getDeviceId(), "iap_vip").getGoodPrice());
	}

	@Override
	public int getCreateLimit() {
		return getCount("MaxAvatar");
	}

	public void loadPayControl(Activity activity) {
	}

	public void startPay(Activity activity, PayGood payGood, @Nullable String payTag) {
	}

	public void showPayTip(Activity activity, String tip) {
	}

	public void checkPayOrder(Activity activity, String orderId, Runnable runnable) {
	}

	public void syncPayOnResume(Activity activity) {
	}

	public void onPayDismiss() {
	}

	protected String getDeviceId() {
		return ActivityLauncher.getDeviceId(PridelioApp.getInstance());
	}

	/**
	 * Stores the purchases of a user record from the server. Returns the user, or null when there
	 * is no record (isInvalid is true only for a record with a deviceId).
	 */
	protected PridelioUser applyRemoteUser(PridelioUser user) {
		if (user == null || !user.isInvalid()) {
			return null;
		}
		setFlag("BasePay", user.isBaseAvatar());
		setFlag("ForeverPay", user.isForeverAvatar());
		setFlag("SafeLock", user.isSafeLock());
		setFlag("AppGuise", user.isAppGuise());
		setFlag("DeviceGuise", user.isDeviceGuise());
		setFlag("ModelGuise", user.isModelGuise());
		setFlag("vip_all", user.isVip());
		setFlag("VirtualLocation", user.isVirtualLocation());
		setFlag("OnceDeviceGuise", user.getOnceDeviceGuise() > 0);
		setFlag("OnceVirtualLocation", user.getOnceVirtualLocation() > 0);
		setCount("MaxAvatar", user.getMaxAvatar());
		setCount("MAXDeviceGuise", user.getOnceDeviceGuise());
		setCount("MAXOnceVirtualLocation", user.getOnceVirtualLocation());
		return user;
	}

	/**
	 * Records the paid good (see PayGood for the ids).
	 */
	protected void onPaySuccess(Activity activity, String payId) {
		Logger.log("onPaySuccess", payId);
		switch (payId) {
			case "iap_two_accounts":
				setFlag("BasePay", true);
				setCount("MaxAvatar", Math.max(getCount("MaxAvatar"), 2));
				break;
			case "iap_increase_one":
				// One more on top of the free one when nothing was bought yet.
				setFlag("OncePay", true);
				setCount("MaxAvatar", Math.max(getCount("MaxAvatar"), 1) + 1);
				break;
			case "iap_unlimited":
				setFlag("ForeverPay", true);
				break;
			case "iap_safe_lock":
				setFlag("SafeLock", true);
				break;
			case "iap_app_guise":
				setFlag("AppGuise", true);
				break;
			case "iap_device_guise":
				setFlag("DeviceGuise", true);
				break;
			case "iap_model_guise":
				setFlag("ModelGuise", true);
				break;
			case "iap_virtual_location":
				setFlag("VirtualLocation", true);
				break;
			case "iap_first_device_guise":
			case "iap_once_device_guise":
				setFlag("OnceDeviceGuise", true);
				setCount("MAXDeviceGuise", getCount("MAXDeviceGuise") + 1);
				break;
			case "iap_first_virtual_location":
			case "iap_once_virtual_location":
				setFlag("OnceVirtualLocation", true);
				setCount("MAXOnceVirtualLocation", getCount("MAXOnceVirtualLocation") + 1);
				break;
			case "iap_vip":
				setFlag("vip_all", true);
				break;
		}
	}

	protected void onPayFailure(Activity activity) {
		Logger.log("onPayFailure", activity.getClass().getSimpleName());
	}

	protected void onSyncSuccess(Activity activity) {
		UiHelper.showToast(R.string.has_sync_pay);
		if (activity instanceof SyncBuyInfoActivity) {
			((SyncBuyInfoActivity) activity).onSyncResult(true);
		}
	}

	protected void onSyncFailure(Activity activity) {
		UiHelper.showToast(R.string.sync_pay_fail);
		if (activity instanceof SyncBuyInfoActivity) {
			((SyncBuyInfoActivity) activity).onSyncResult(false);
		}
	}
}
