package where.place.poc.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * A cluster item with an extent: its size in dp comes from the BoundsCalculator set on it, and the
 * collision algorithm stores on it the rotated rectangle it covers in the world plane. The fields
 * are transient so that JSON and parcels of the subclasses leave them out.
 */
public abstract class BoundsClusterItem implements ClusterItem {
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);

    private transient BoundsCalculator boundsCalculator;
    private transient RotatedRectangle boundsOfQuadTree;

    public void setBoundsCalculator(BoundsCalculator boundsCalculator) {
        this.boundsCalculator = boundsCalculator;
    }

    /**
     * The size in dp at this zoom, turned by the bearing of the last stored bounds; an empty
     * rectangle while no calculator is set or it gives none.
     */
    public Rectangle getBoundsOfDpBasedOnZoom(float zoom) {
        Rectangle rectangle = null;
        if (boundsCalculator != null) {
            float bearing = boundsOfQuadTree == null ? 0 : (float) Math.toDegrees(boundsOfQuadTree.getAngle());
            rectangle = boundsCalculator.calculateBoundsBasedOnZoom(this, zoom, bearing);
        }
        return rectangle == null ? new Rectangle(0, 0, 0, 0) : rectangle;
    }

    public RotatedRectangle getBoundsOfQuadTree() {
        return boundsOfQuadTree;
    }

    public void setBoundsOfQuadTree(RotatedRectangle boundsOfQuadTree) {
        this.boundsOfQuadTree = boundsOfQuadTree;
    }

    /**
     * The corners of the stored bounds as map positions, the first repeated at the end to close
     * the outline; empty before the algorithm has stored any.
     */
    public List<LatLng> getBoundsOfLatLng() {
        List<LatLng> latLngs = new ArrayList<>();
        if (boundsOfQuadTree == null) {
            return latLngs;
        }
        for (Point point : GeometryUtils.getRotatedPoints(boundsOfQuadTree)) {
            latLngs.add(PROJECTION.toLatLng(new com.google.maps.android.geometry.Point(point.x, point.y)));
        }
        latLngs.add(latLngs.get(0));
        return latLngs;
    }
}
