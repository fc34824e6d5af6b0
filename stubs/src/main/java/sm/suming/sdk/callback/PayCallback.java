// Stand-in for the sm.suming pay SDK's PayCallback (the SDK is not served here).
package sm.suming.sdk.callback;

import sm.suming.sdk.json.Good;

public interface PayCallback {
    void onSuccess(Good good);

    void onCancel(Good good);

    void onFailure(Good good);
}
