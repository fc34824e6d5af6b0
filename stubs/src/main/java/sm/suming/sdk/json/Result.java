// Stand-in for the sm.suming SDK's Result (the SDK is not served here): a server answer
// {"code": .., "results": [..]}, filled by Gson.
package sm.suming.sdk.json;

import java.util.List;

public class Result<T> {
    private int code;
    private List<T> results;

    public int getCode() {
        return code;
    }

    public List<T> getResults() {
        return results;
    }
}
