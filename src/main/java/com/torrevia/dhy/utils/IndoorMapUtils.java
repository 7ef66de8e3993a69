package com.torrevia.dhy.utils;

import android.graphics.Point;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import place.where.common.apimodels.PoiModel;

/**
 * Camera moves of the hospital map.
 */
public class IndoorMapUtils {

    public static void moveCameraToZoomLevel(GoogleMap map, float zoomLevel) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    public static void moveCameraToPosition(GoogleMap map, LatLng position, float zoom, float bearing) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(position).zoom(zoom).bearing(bearing).tilt(0).build()));
        }
    }

    public static void adjustCameraToShow(GoogleMap map, MapView mapView, LatLng target) {
        adjustCameraToShow(map, mapView.getWidth(), mapView.getHeight(), target);
    }

    /**
     * Centres the camera on the target, keeping zoom and bearing, when the target lies outside
     * the map view of the given size.
     */
    public static void adjustCameraToShow(GoogleMap map, int width, int height, LatLng target) {
        if (map == null || target == null) {
            return;
        }
        Point point = map.getProjection().toScreenLocation(target);
        if (point.x < 0 || point.y < 0 || point.x >= width || point.y >= height) {
            CameraPosition camera = map.getCameraPosition();
            moveCameraToPosition(map, target, camera.zoom, camera.bearing);
        }
    }

    /**
     * Fits the camera to the POIs' locations.
     */
    public static void moveCameraToBoundOfPois(GoogleMap map, MapView mapView, List<PoiModel> pois) {
        if (map == null || pois == null || pois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PoiModel poi : pois) {
            builder.include(poi.getLocation());
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight(), mapView.getWidth() / 8));
    }
}
