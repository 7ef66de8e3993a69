/*
 * A POI that stands for a dropped map pin: it keeps the pin's coordinates, its own location,
 * parent venue and parent floor, and a nearest POI, and it overrides the PoiModel accessors to use
 * these fields.
 */
package place.where.common.apimodels;

import com.google.android.gms.maps.model.LatLng;

public class DropPin extends PoiModel {
    private double pinLat;
    private double pinLong;
    /**
     * Null until setNearestPoi is called.
     */
    private PoiModel nearestPoi;
    private LatLng location;
    private VenueModel parentVenue;
    private FloorModel parentFloor;

    public DropPin(double pinLat, double pinLong) {
        this.pinLat = pinLat;
        this.pinLong = pinLong;
        // The location is built from the given coordinates; setLocation later replaces it without
        // changing pinLat and pinLong.
        location = new LatLng(pinLat, pinLong);
    }

    public PoiModel getNearestPoi() {
        return nearestPoi;
    }

    public void setNearestPoi(PoiModel nearestPoi) {
        this.nearestPoi = nearestPoi;
    }

    @Override
    public LatLng getLocation() {
        return location;
    }

    @Override
    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public FloorModel getParentFloor() {
        return parentFloor;
    }

    @Override
    public VenueModel getParentVenue() {
        return parentVenue;
    }

    @Override
    public void setParentFloor(FloorModel parentFloor) {
        this.parentFloor = parentFloor;
    }

    @Override
    public void setParentVenue(VenueModel parentVenue) {
        this.parentVenue = parentVenue;
    }
}
