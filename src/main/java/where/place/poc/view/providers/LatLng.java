package where.place.poc.view.providers;

/**
 * A latitude and longitude in degrees, used by the tile arithmetic of GoogleMapUtils.
 */
public class LatLng {
    private final double lat;
    private final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "LatLng{" + lat + ", " + lng + '}';
    }
}
