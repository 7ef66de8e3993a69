package where.place.poc.view.providers;

/**
 * A box between two corners: start is the south-west one, end the north-east one.
 */
public class LatLngBounds {
    public final LatLng start;
    public final LatLng end;

    public LatLngBounds(LatLng start, LatLng end) {
        this.start = start;
        this.end = end;
    }

    /**
     * The same box as the maps library's bounds.
     */
    public com.google.android.gms.maps.model.LatLngBounds convertGoogleBounds() {
        return new com.google.android.gms.maps.model.LatLngBounds(
                new com.google.android.gms.maps.model.LatLng(start.getLat(), start.getLng()),
                new com.google.android.gms.maps.model.LatLng(end.getLat(), end.getLng()));
    }

    @Override
    public String toString() {
        return "LatLngBounds{" + start + ", " + end + '}';
    }
}
