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

    @Override
    public String toString() {
        return "LatLngBounds{" + start + ", " + end + '}';
    }
}
