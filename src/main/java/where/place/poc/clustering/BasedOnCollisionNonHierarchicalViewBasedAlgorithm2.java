/*
 * Screen-based variant that feeds the collision clustering with density from the display metrics,
 * bearing and centre from camera changes, and seeds taken from the visible area plus a margin.
 * Visible bounds are cut where they cross the 0 or 1 edge of the unit world and searched in
 * pieces, so markers across the antimeridian are still found.
 */
package where.place.poc.clustering;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;

import where.place.poc.log.MyLog;

public class BasedOnCollisionNonHierarchicalViewBasedAlgorithm2<T extends MarkerClusterItem> extends BasedOnCollisionNonHierarchicalDistanceBasedAlgorithm2<T> implements ScreenBasedAlgorithm<T> {
    public static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);
    protected LatLng mMapCenter;

    protected int mViewWidth;
    protected int mViewHeight;
    protected float density = 1;
    protected float bearing;


    /**
     * Density starts from the device display metrics; setDensity can replace it later.
     */
    public BasedOnCollisionNonHierarchicalViewBasedAlgorithm2(Context context, int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        MyLog.d("mViewWidth " + mViewWidth + " mViewHeight " + mViewHeight + " " + density);
    }

    public BasedOnCollisionNonHierarchicalViewBasedAlgorithm2 setDensity(float density) {
        this.density = density;
        return this;
    }

    @Override
    public boolean shouldReclusterOnMapMovement() {
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        mMapCenter = cameraPosition.target;
        bearing = cameraPosition.bearing;
        MyLog.d("onCameraChange: bearing : " + bearing);
    }

    @Override
    protected float getDensity() {
        return density;
    }

    @Override
    protected float getBearing() {
        return bearing;
    }

    /**
     * The view size is widened on every side by d, half the max cluster distance in world units,
     * so seeds just off screen are included; with 100 dp at zoom 12, d = 100 / 1048576 / 2 ≈
     * 4.8e-5.
     */
    @Override
    protected Bounds getVisibleBounds(float zoom) {
        LatLng mapCenter = mMapCenter;
        if (mapCenter == null) {
            return new Bounds(0, 0, 0, 0);
        }
        com.google.maps.android.geometry.Point center = PROJECTION.toPoint(mapCenter);
        double halfWidth = (mViewWidth / Math.pow(2, zoom) / 256) / 2;
        double halfHeight = (mViewHeight / Math.pow(2, zoom) / 256) / 2;
        double d = this.getMaxDistanceBetweenClusteredItems() / Math.pow(2, zoom) / 256 / 2;
        return new Bounds(center.x - halfWidth - d, center.x + halfWidth + d, center.y - halfHeight - d, center.y + halfHeight + d);
    }

    public void updateViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    /**
     * Called by the base class while it holds the tree's lock. A part left of 0 is searched
     * shifted by +1 at the right end, a part past 1 is searched shifted by −1 at the left end, and
     * the rest is clamped to [0, 1]; e.g. minX −0.01 and maxX 0.02 search [0.99, 1] and [0, 0.02].
     */
    @Override
    public Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, float zoom) {
        Bounds b = this.getVisibleBounds(zoom);
        Collection<QuadItem<T>> ret = new ArrayList<QuadItem<T>>();
        // Bounds crossing the antimeridian are split into two searches
        if (b.minX < 0) {
            ret.addAll(quadTree.search(new Bounds(b.minX + 1, 1, b.minY, b.maxY)));
            b = new Bounds(0, b.maxX, b.minY, b.maxY);
        }
        if (b.maxX > 1) {
            ret.addAll(quadTree.search(new Bounds(0, b.maxX - 1, b.minY, b.maxY)));
            b = new Bounds(b.minX, 1, b.minY, b.maxY);
        }
        ret.addAll(quadTree.search(b));
        return ret;
    }

    /**
     * Same split search, using the tree from getmQuadTree instead of a passed one.
     */
    public Collection<QuadItem<T>> getClusteringItems(float zoom) {
        PointQuadTree<QuadItem<T>> quadTree = this.getmQuadTree();
        Bounds b = this.getVisibleBounds(zoom);
        Collection<QuadItem<T>> ret = new ArrayList<QuadItem<T>>();
        if (b.minX < 0) {
            ret.addAll(quadTree.search(new Bounds(b.minX + 1, 1, b.minY, b.maxY)));
            b = new Bounds(0, b.maxX, b.minY, b.maxY);
        }
        if (b.maxX > 1) {
            ret.addAll(quadTree.search(new Bounds(0, b.maxX - 1, b.minY, b.maxY)));
            b = new Bounds(b.minX, 1, b.minY, b.maxY);
        }
        ret.addAll(quadTree.search(b));
        return ret;
    }

}
