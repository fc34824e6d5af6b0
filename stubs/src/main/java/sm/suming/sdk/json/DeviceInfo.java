// Stand-in for the sm.suming pay SDK's DeviceInfo (the SDK is not served here): the device a
// payment is made from.
package sm.suming.sdk.json;

public class DeviceInfo {
    private String imei;
    private String mac;
    private String model;
    private int sdk;
    private int versionCode;
    private String channel;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
