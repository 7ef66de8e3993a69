// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private static final double EARTH_RADIUS = 6371009.0;

    private final List<GroundOverlay> owner;
    private final String id;
    private BitmapDescriptor image;
    private LatLng position;
    private float width;
    private float height;
    private final float anchorU;
    private final float anchorV;
    private float bearing;
    private float transparency;
    private float zIndex;
    private boolean visible;
    private boolean clickable;
    private Object tag;

    /** Made by GoogleMap.addGroundOverlay, which keeps it in owner until remove(). */
    public GroundOverlay(String id, GroundOverlayOptions options, List<GroundOverlay> owner) {
        if (options.image == null) {
            throw new IllegalArgumentException("Options doesn't specify an image");
        }
        if (options.position == null && options.bounds == null) {
            throw new IllegalArgumentException("Options doesn't specify a position");
        }
        this.id = id;
        this.owner = owner;
        image = options.image;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        bearing = options.bearing;
        transparency = options.transparency;
        zIndex = options.zIndex;
        visible = options.visible;
        clickable = options.clickable;
        if (options.bounds != null) {
            setPositionFromBounds(options.bounds);
        } else {
            position = options.position;
            setDimensions(options.width, options.height);
        }
    }

    public String getId() {
        return id;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setDimensions(float width) {
        setDimensions(width, -1f);
    }

    /** Width and height in meters; a negative height keeps the image's aspect ratio. */
    public void setDimensions(float width, float height) {
        this.width = width;
        if (height < 0) {
            android.graphics.Bitmap bitmap = image.bitmap;
            // Only a bitmap descriptor gives an aspect ratio here, so a resource or path image is
            // taken as square (height equals width), whereas the Maps SDK uses the loaded image's
            // real shape.
            height = bitmap != null && bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width;
        }
        this.height = height;
    }

    /** The unrotated bounds of the image, from its anchored position and size in meters. */
    public LatLngBounds getBounds() {
        double dLat = Math.toDegrees(height / EARTH_RADIUS);
        double dLng = Math.toDegrees(width / (EARTH_RADIUS * Math.cos(Math.toRadians(position.latitude))));
        double north = position.latitude + dLat * anchorV;
        double west = position.longitude - dLng * anchorU;
        return new LatLngBounds(new LatLng(north - dLat, west), new LatLng(north, west + dLng));
    }

    private void setPositionFromBounds(LatLngBounds bounds) {
        double dLat = bounds.northeast.latitude - bounds.southwest.latitude;
        double dLng = bounds.northeast.longitude - bounds.southwest.longitude;
        if (dLng < 0) {
            dLng += 360.0;
        }
        position = new LatLng(bounds.northeast.latitude - dLat * anchorV, bounds.southwest.longitude + dLng * anchorU);
        height = (float) (Math.toRadians(dLat) * EARTH_RADIUS);
        width = (float) (Math.toRadians(dLng) * EARTH_RADIUS * Math.cos(Math.toRadians(position.latitude)));
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = ((bearing % 360f) + 360f) % 360f;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
