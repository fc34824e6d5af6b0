// Stand-in for the sm.suming SDK's ShareListener (the SDK is not served here): code 0 is a done
// share, -1 cancelled, other codes failures.
package sm.suming.sdk.share;

public interface ShareListener {
    void onResult(int code, int subCode);
}
