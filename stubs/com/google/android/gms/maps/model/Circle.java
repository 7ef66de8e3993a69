// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private LatLng center;
    private double radius;
    private boolean visible;

    /** Made by GoogleMap.addCircle, which keeps it in owner until remove(). */
    public Circle(CircleOptions options, List<Circle> owner) {
        this.owner = owner;
        center = options.center;
        radius = options.radius;
        visible = options.visible;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
