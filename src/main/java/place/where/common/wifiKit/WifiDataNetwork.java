package place.where.common.wifiKit;

import android.net.wifi.ScanResult;

import place.where.common.apimodels.WifiModel;

/** One access point of a scan: its BSSID, signal level, frequency, estimated distance and, once matched, the venue's record of it. */
public class WifiDataNetwork {
    private final String bssid;
    private final int level;
    private final int frequency;
    private double distance;
    private WifiModel wifiModel;

    public WifiDataNetwork(ScanResult result) {
        bssid = result.BSSID;
        level = result.level;
        frequency = result.frequency;
    }

    public String getBssid() {
        return bssid;
    }

    public double getDistance() {
        return distance;
    }

    void calculateDistance() {
        distance = DistanceUtils.calculateDistance(level, frequency);
    }

    public WifiModel getWifiModel() {
        return wifiModel;
    }

    public void setWifiModel(WifiModel wifiModel) {
        this.wifiModel = wifiModel;
    }
}
