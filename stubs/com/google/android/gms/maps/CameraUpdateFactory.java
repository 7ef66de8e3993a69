// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * No factory method here checks that the maps library was set up first, unlike the Google Maps
 * SDK, whose CameraUpdateFactory throws when it is used before a map or MapsInitializer has
 * initialized it.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, width, height, density) -> position);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            return fit(bounds, width, height, padding, density);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, mapWidth, mapHeight, density) -> fit(bounds, width, height, padding, density));
    }

    /** The camera, with bearing and tilt 0, that shows the bounds as large as fits inside the padding. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double world = Projection.worldSize(0f, density);
        double west = Projection.worldX(bounds.southwest.longitude, world);
        double east = Projection.worldX(bounds.northeast.longitude, world);
        if (east < west) {
            east += world;
        }
        double north = Projection.worldY(bounds.northeast.latitude, world);
        double south = Projection.worldY(bounds.southwest.latitude, world);
        double zoomX = Math.log(Math.max(1, width - 2 * padding) / Math.max(east - west, 1e-9)) / Math.log(2);
        double zoomY = Math.log(Math.max(1, height - 2 * padding) / Math.max(south - north, 1e-9)) / Math.log(2);
        LatLng center = Projection.fromWorld((west + east) / 2, (north + south) / 2, world);
        return new CameraPosition(center, (float) Math.min(zoomX, zoomY), 0f, 0f);
    }
}
