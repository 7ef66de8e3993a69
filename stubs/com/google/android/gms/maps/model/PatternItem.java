// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

/** One element of a stroke pattern: a dash or gap of the given length in pixels, or a dot. */
public class PatternItem {
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
