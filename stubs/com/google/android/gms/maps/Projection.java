// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Spherical Mercator for a camera and a view size: the world is 256 dp wide at zoom 0 and doubles
 * with each zoom level; the camera target sits at the view's center and the bearing turns the view.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final double cos;
    private final double sin;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        worldSize = worldSize(camera.zoom, density);
        centerX = worldX(camera.target.longitude, worldSize);
        centerY = worldY(camera.target.latitude, worldSize);
        double angle = Math.toRadians(-camera.bearing);
        cos = Math.cos(angle);
        sin = Math.sin(angle);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double worldSize) {
        return (longitude / 360.0 + 0.5) * worldSize;
    }

    static double worldY(double latitude, double worldSize) {
        double sinLat = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
    }

    static LatLng fromWorld(double x, double y, double worldSize) {
        double longitude = (x / worldSize - 0.5) * 360.0;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y / worldSize) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude, worldSize) - centerX;
        double dy = worldY(location.latitude, worldSize) - centerY;
        // Take the shorter way around the world.
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double sx = dx * cos - dy * sin;
        double sy = dx * sin + dy * cos;
        return new Point((int) Math.round(width / 2.0 + sx), (int) Math.round(height / 2.0 + sy));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - width / 2.0;
        double sy = point.y - height / 2.0;
        double dx = sx * cos + sy * sin;
        double dy = -sx * sin + sy * cos;
        return fromWorld(centerX + dx, centerY + dy, worldSize);
    }

    /**
     * The camera's tilt is not used, so the four corners come from a flat view that is only turned
     * by the bearing; in the SDK a tilted camera makes the far edge of the visible region wider
     * than the near edge.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
