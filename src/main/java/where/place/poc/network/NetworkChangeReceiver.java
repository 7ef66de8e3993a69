/*
 * Turns connectivity broadcasts into one of three states and passes each change to a listener. The
 * constructor records whether a validated internet connection exists, so the first broadcast is
 * compared against the state at creation. Each broadcast checks the active network's capabilities.
 * The listener then gets the previous and new internet states and a readable status, and the new
 * state is stored for the next broadcast.
 */
package where.place.poc.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkChangeListener listener;
    /**
     * Result of the last validated-internet check, seeded in the constructor and replaced after
     * each broadcast.
     */
    private boolean previousConnectedState;

    public NetworkChangeReceiver(Context context, NetworkChangeListener listener) {
        super();
        this.listener = listener;
        previousConnectedState = hasInternetConnection(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = hasInternetConnection(context);
        String status;
        // Validated internet is checked first; a network that claims internet capability but is
        // not validated gets the middle status.
        if (isConnected) {
            status = "Connected to the Internet";
        } else if (isNetworkConnected(context)) {
            status = "Connected to Network, but No Internet";
        } else {
            status = "No Network Connection";
        }

        if (listener != null) {
            listener.onNetworkChange(previousConnectedState, isConnected, status);
        }

        // Stored only after the listener call, so the listener sees both old and new values; it is
        // stored even when the listener is null.
        previousConnectedState = isConnected;
    }

    /**
     * True when the active network claims internet capability, validated or not; false with no
     * active network or no capabilities.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Stricter than the check above, because it also requires the system to have validated
     * internet access.
     */
    private boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Called on every broadcast, so the previous and new states can be equal.
     */
    public interface NetworkChangeListener {
        void onNetworkChange(boolean previousConnectedState, boolean newConnectedState, String status);
    }
}
