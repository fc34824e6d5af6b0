// Stand-in for the sm.suming pay and share SDK's SdkClient (the SDK is not served here). No pay or
// share service is reached: pay answers unpaid (onFailure) and share answers a failure (code 1),
// unless a test has set the next outcome with setNextPayResult / setNextShareResult.
package sm.suming.sdk;

import android.app.Activity;
import android.content.Intent;

import sm.suming.sdk.callback.PayCallback;
import sm.suming.sdk.json.Good;
import sm.suming.sdk.share.ShareContent;
import sm.suming.sdk.share.ShareListener;

public final class SdkClient {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 1;
    public static final int PAY_FAILURE = 2;
    private static final int SHARE_FAILURE = 1;

    private static int nextPayResult = PAY_FAILURE;
    private static int nextShareCode = SHARE_FAILURE;
    private static Activity attached;

    private SdkClient() {
    }

    /** Test hook: the outcome of the next pay call only (PAY_SUCCESS, PAY_CANCEL or PAY_FAILURE). */
    public static void setNextPayResult(int result) {
        nextPayResult = result;
    }

    /** Test hook: the code the next share call answers (0 done, -1 cancelled, others failures). */
    public static void setNextShareResult(int code) {
        nextShareCode = code;
    }

    public static void pay(Activity activity, String payType, Good good, PayCallback callback) {
        int result = nextPayResult;
        nextPayResult = PAY_FAILURE;
        if (result == PAY_SUCCESS) {
            callback.onSuccess(good);
        } else if (result == PAY_CANCEL) {
            callback.onCancel(good);
        } else {
            callback.onFailure(good);
        }
    }

    public static void attach(Activity activity) {
        attached = activity;
    }

    /** Answers a failure when no activity is attached. */
    public static void share(int platform, ShareContent content, ShareListener listener) {
        int code = attached == null ? SHARE_FAILURE : nextShareCode;
        nextShareCode = SHARE_FAILURE;
        listener.onResult(code, 0);
    }

    public static void release() {
        attached = null;
    }

    /** No pay screen is opened here, so no result is awaited. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
