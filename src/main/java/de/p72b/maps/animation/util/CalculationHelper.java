/*
 * Measures each leg of a route and uses those lengths to draw the route only up to a given
 * distance from its start. calculateLegsLengths returns one spherical distance in meters per pair
 * of neighbouring points, one entry fewer than the points. polylineUntilSection needs that list
 * for the same points, and it appends to and returns the PolylineOptions it is given.
 */
package de.p72b.maps.animation.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

public class CalculationHelper {
    public static PolylineOptions polylineUntilSection(List<LatLng> routePoints, List<Double> legsLengths,
                                                       double section, PolylineOptions polylineOptions) {
        double sectionProgress = 0;
        double lastLegLength = 0;
        for (int i = 0; i < routePoints.size(); i++) {
            LatLng point = routePoints.get(i);
            polylineOptions.add(point);
            if (i < routePoints.size() - 1) {
                LatLng nextPoint = routePoints.get(i + 1);
                Double currentLegLength = legsLengths.get(i);
                sectionProgress += currentLegLength;
                // Example: legs of 100 and 200, section 150. Leg 0 ends at 100, which is not past
                // 150. Leg 1 ends at 300, so the fraction is (150 - 100) / 200 = 0.25, and a point
                // a quarter of the way along leg 1 ends the line.
                if (section < sectionProgress) {
                    LatLng newPoint = SphericalUtil.interpolate(point, nextPoint, (section - lastLegLength) / currentLegLength);
                    polylineOptions.add(newPoint);
                    return polylineOptions;
                }
                //add length of current leg for next leg calculation
                lastLegLength += currentLegLength;
            }
        }
        // Reached when section is at least the total route length; routePoints must hold at least
        // one point here.
        polylineOptions.add(routePoints.get(routePoints.size() - 1));
        return polylineOptions;
    }

    public static List<Double> calculateLegsLengths(List<LatLng> routePoints) {
        List<Double> legsLengths = new ArrayList<>();
        for (int i = 0; i < routePoints.size(); i++) {
            if (i < routePoints.size() - 1) {
                LatLng point = routePoints.get(i);
                LatLng nextPoint = routePoints.get(i + 1);
                legsLengths.add(SphericalUtil.computeDistanceBetween(point, nextPoint));
            }
        }
        return legsLengths;
    }
}
