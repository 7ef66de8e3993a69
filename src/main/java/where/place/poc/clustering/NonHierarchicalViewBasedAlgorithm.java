package where.place.poc.clustering;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Distance clustering of only the items inside the view: the view's size in pixels around the
 * camera target, at the zoom being clustered.
 */
public class NonHierarchicalViewBasedAlgorithm<T extends ClusterItem> extends NonHierarchicalDistanceBasedAlgorithm<T> implements ScreenBasedAlgorithm<T> {
    protected int mViewWidth;
    protected int mViewHeight;
    protected LatLng mMapCenter;

    public NonHierarchicalViewBasedAlgorithm(int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        mMapCenter = cameraPosition.target;
    }

    @Override
    public boolean shouldReclusterOnMapMovement() {
        return true;
    }

    public void updateViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    @Override
    protected Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, float zoom) {
        Bounds b = getVisibleBounds(zoom);
        Collection<QuadItem<T>> items = new ArrayList<QuadItem<T>>();
        // a view across the antimeridian is searched on both ends of the world
        if (b.minX < 0) {
            items.addAll(quadTree.search(new Bounds(b.minX + 1, 1, b.minY, b.maxY)));
            b = new Bounds(0, b.maxX, b.minY, b.maxY);
        }
        if (b.maxX > 1) {
            items.addAll(quadTree.search(new Bounds(0, b.maxX - 1, b.minY, b.maxY)));
            b = new Bounds(b.minX, 1, b.minY, b.maxY);
        }
        items.addAll(quadTree.search(b));
        return items;
    }

    /**
     * The items inside the view at this zoom; the caller holds the algorithm's lock.
     */
    public Collection<QuadItem<T>> getClusteringItems(float zoom) {
        PointQuadTree<QuadItem<T>> quadTree = getQuadTree();
        synchronized (quadTree) {
            return getClusteringItems(quadTree, zoom);
        }
    }

    /**
     * The view in world units (the world is 1 wide); empty before the first camera change.
     */
    protected Bounds getVisibleBounds(float zoom) {
        if (mMapCenter == null) {
            return new Bounds(0, 0, 0, 0);
        }
        com.google.maps.android.geometry.Point p = PROJECTION.toPoint(mMapCenter);
        double halfWidth = mViewWidth / Math.pow(2, zoom) / 256 / 2;
        double halfHeight = mViewHeight / Math.pow(2, zoom) / 256 / 2;
        return new Bounds(p.x - halfWidth, p.x + halfWidth, p.y - halfHeight, p.y + halfHeight);
    }
}
