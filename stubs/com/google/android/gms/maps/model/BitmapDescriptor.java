// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** The image a marker or overlay shows: a bitmap, a resource id, or a file path. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final String path;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String path) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.path = path;
    }
}
