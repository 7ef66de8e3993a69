package place.where.common.wifiKit;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The networks of the latest Wi-Fi scan, with their distances, nearest first once sorted. */
public class WifiData {
    private final List<WifiDataNetwork> mNetworks = new ArrayList<>();

    /** Replaces the networks with those of a new scan. */
    public void addNetworks(List<ScanResult> results) {
        mNetworks.clear();
        for (ScanResult result : results) {
            mNetworks.add(new WifiDataNetwork(result));
        }
    }

    public void calculateDistance() {
        for (WifiDataNetwork network : mNetworks) {
            network.calculateDistance();
        }
    }

    public void sortWifiByDistance() {
        Collections.sort(mNetworks, Comparator.comparingDouble(WifiDataNetwork::getDistance));
    }

    public List<WifiDataNetwork> getNetworks() {
        return mNetworks;
    }
}
