// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works before any map exists, whereas the Maps SDK's BitmapDescriptorFactory throws until the SDK
 * is initialized.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image, 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, null);
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(null, 0, absolutePath);
    }
}
