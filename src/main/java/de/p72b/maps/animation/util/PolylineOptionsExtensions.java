/*
 * Builds a new PolylineOptions with a template's z-index, color, width, caps, clickability, joint
 * type, visibility and pattern, but none of its points, and then adds the given points. One style
 * can thus serve many partial lines without changing the template.
 */
package de.p72b.maps.animation.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class PolylineOptionsExtensions {
    public static PolylineOptions toPolylineOptions(PolylineOptions polyLineOptions, List<LatLng> points) {
        PolylineOptions partPolylineOptions = copyPolylineOptions(polyLineOptions);
        partPolylineOptions.addAll(points);
        return partPolylineOptions;
    }

    public static PolylineOptions copyPolylineOptions(PolylineOptions orig) {
        PolylineOptions poCopy = new PolylineOptions();
        poCopy.zIndex(orig.getZIndex());
        poCopy.color(orig.getColor());
        poCopy.width(orig.getWidth());

        poCopy.startCap(orig.getStartCap());
        poCopy.endCap(orig.getEndCap());
        poCopy.clickable(orig.isClickable());
        poCopy.jointType(orig.getJointType());
        poCopy.visible(orig.isVisible());
        poCopy.pattern(orig.getPattern());
        return poCopy;
    }
}
