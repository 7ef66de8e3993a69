package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;

/**
 * A MarkerManager whose listener setup on the UI thread does nothing.
 */
public class MarkerManager2 extends MarkerManager {

    public MarkerManager2(GoogleMap map) {
        super(map);
    }

    /**
     * This package-private override works only because this class shares MarkerManager's package.
     */
    @Override
    void setListenersOnUiThread() {
    }
}
