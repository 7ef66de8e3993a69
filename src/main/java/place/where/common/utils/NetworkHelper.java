/*
 * Reads device network state from the platform's ConnectivityManager and WifiManager. The two
 * connectivity checks share activeNetwork, and the Wi-Fi name and MAC lookups share wifiInfo. Each
 * call asks the system anew, and nothing is cached.
 */
package place.where.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state of the device: connectivity, Wi-Fi name and MAC address (sent with usage logs).
 */
public class NetworkHelper {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network yields null, which both checks treat as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiInfo wifiInfo(Context context) {
        // The manager is looked up on the application context, not on the context passed in.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWifiSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        // Without Wi-Fi info the name is an empty string rather than null, and the MAC lookup
        // below does the same.
        return info == null ? "" : info.getSSID();
    }

    public static String getMACAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? "" : info.getMacAddress();
    }
}
