// Stand-in for the sm.suming pay SDK's Good (the SDK is not served here): the good being paid for.
package sm.suming.sdk.json;

public class Good {
    private final String uid;
    private final String payId;
    private final String name;
    private final int price;
    private DeviceInfo deviceInfo;

    public Good(String uid, String payId, String name, int price) {
        this.uid = uid;
        this.payId = payId;
        this.name = name;
        this.price = price;
    }

    public String getPayId() {
        return payId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
