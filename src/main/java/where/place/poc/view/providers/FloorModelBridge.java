/*
 * Read-only view of one floor: its id, the SVG's remote and local paths, drawing width and height,
 * geographic bounds, and the four corner coordinates that GoogleMapUtils reads to choose zoom
 * levels.
 */
package where.place.poc.view.providers;

public interface FloorModelBridge {

    public String getSvgRemotePath();

    public double getTop_left_lat();

    public double getTop_left_lng();

    public double getBottom_right_lat();

    public double getBottom_right_lng();

    public long getFloorId();

    public String getSvgLocalPath();

    public float getPathWidth();

    public double getPathHeight();

    public com.google.android.gms.maps.model.LatLngBounds getFloorBound();
}
