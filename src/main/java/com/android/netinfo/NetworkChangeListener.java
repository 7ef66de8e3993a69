/*
 * Callback that receives the previous and current connection type and unmetered state.
 */
package com.android.netinfo;

import com.android.netinfo.types.ConnectionType;

public interface NetworkChangeListener {
    void onNetworkChange(ConnectionType prevNetworkType, boolean prevUnmetered, ConnectionType networkType, boolean unmetered);
}
