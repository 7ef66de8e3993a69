// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    BitmapDescriptor image;
    LatLng position;
    float width = -1f;
    float height = -1f;
    LatLngBounds bounds;
    float anchorU = 0.5f;
    float anchorV = 0.5f;
    float bearing;
    float transparency;
    float zIndex;
    boolean visible = true;
    boolean clickable;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public GroundOverlayOptions position(LatLng location, float width) {
        return position(location, width, -1f);
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        if (bounds != null) {
            throw new IllegalStateException("Position has already been set using positionFromBounds");
        }
        // Negative sizes are kept here, whereas the Maps SDK's three-argument position rejects a
        // negative width or height.
        position = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        if (position != null) {
            throw new IllegalStateException("Position has already been set using position");
        }
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = ((bearing % 360f) + 360f) % 360f;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        // Any value is kept here, whereas the Maps SDK rejects a transparency outside 0 to 1.
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public GroundOverlayOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
