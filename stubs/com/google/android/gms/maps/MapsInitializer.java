// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to set up for a map that draws nothing: always succeeds (ConnectionResult.SUCCESS). */
    public static int initialize(Context context) {
        return 0;
    }
}
