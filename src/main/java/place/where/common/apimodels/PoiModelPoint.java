/*
 * Represents one numbered position belonging to a PoiModel as its own clustering item, so a single
 * POI can supply several positions to clustering.
 */
package place.where.common.apimodels;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class PoiModelPoint implements ClusterItem {

    private double lat;
    private double lng;
    private int index;
    private PoiModel owner;

    private String id;

    /**
     * owner must be non-null, because its id builds this point's id: owner 42 with index 3 gives
     * "42_3".
     */
    public PoiModelPoint(double latitude, double longitude, int index, PoiModel owner) {
        lat = latitude;
        lng = longitude;
        this.index = index;
        this.owner = owner;
        id = owner.getId() + "_" + index;
    }

    /**
     * Compares only the composed id, so two points with the same owner id and index are equal even
     * if their coordinates differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PoiModelPoint point = (PoiModelPoint) o;

        return id.equals(point.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Builds a new LatLng from the stored coordinates on every call.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    public String getId() {
        return id;
    }

    public PoiModel getOwner() {
        return owner;
    }

}
