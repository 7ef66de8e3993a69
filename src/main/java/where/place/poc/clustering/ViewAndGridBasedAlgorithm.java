/*
 * Groups map items into grid-cell clusters, looking only at items inside the area the view
 * currently shows. Each item is wrapped in a QuadItem and kept in two places: an insertion-ordered
 * set that decides membership, and a point quadtree over the unit square that answers area
 * searches. Both are guarded by the quadtree's monitor. The camera callback and the view size feed
 * getVisibleBounds, and getClusteringItems splits that box across the antimeridian before
 * searching the tree. getClusters then buckets the found items by grid cell and builds one
 * SelfStaticCluster per occupied cell.
 */
package where.place.poc.clustering;

import androidx.collection.LongSparseArray;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.AbstractAlgorithm;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import where.place.poc.view.renderers.PoiItem;

public class ViewAndGridBasedAlgorithm<T extends PoiItem> extends AbstractAlgorithm<T> implements ScreenBasedAlgorithm<T> {

    private static final int DEFAULT_GRID_SIZE = 100;
    private static final int DEFAULT_MAX_DISTANCE_AT_ZOOM = DEFAULT_GRID_SIZE;
    /**
     * Projects onto a world one unit wide, so every stored point falls inside the quadtree's 0..1
     * square.
     */
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);
    private int mGridSize = DEFAULT_GRID_SIZE;
    private int mMaxDistance = DEFAULT_MAX_DISTANCE_AT_ZOOM;
    /**
     * QuadItem equality follows the wrapped item, so this set decides duplicates and removals. The
     * tree is only used for spatial search.
     */
    private final Collection<QuadItem<T>> mItems = new LinkedHashSet<QuadItem<T>>();
    private final PointQuadTree<QuadItem<T>> mQuadTree = new PointQuadTree<QuadItem<T>>(0, 1, 0, 1);
    /**
     * View size in pixels, used only to size the visible search box.
     */
    private int mViewWidth, mViewHeight;
    private LatLng mMapCenter;

    public ViewAndGridBasedAlgorithm(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void onCameraChange(CameraPosition cameraPosition) {
        mMapCenter = cameraPosition.target;
    }

    /**
     * Converts pixels into fractions of the unit world, which is 256 * 2^zoom pixels wide. A
     * 1024-pixel view at zoom 2 spans 1024 / 1024 = 1 unit, a half width of 0.5. The box may
     * extend below 0 or above 1; getClusteringItems unwraps that.
     */
    private Bounds getVisibleBounds(float zoom) {
        // Before any camera change there is no stored centre, so a zero-size box at the origin is
        // returned.
        if (mMapCenter == null) {
            return new Bounds(0, 0, 0, 0);
        }
        Point center = PROJECTION.toPoint(mMapCenter);
        double halfWidth = mViewWidth / Math.pow(2, zoom) / 256 / 2;
        double halfHeight = mViewHeight / Math.pow(2, zoom) / 256 / 2;
        return new Bounds(center.x - halfWidth, center.x + halfWidth, center.y - halfHeight, center.y + halfHeight);
    }

    public boolean addItem(T item) {
        final QuadItem<T> quadItem = new QuadItem<T>(item);
        // Set and tree change under one lock so readers holding it never see them disagree. The
        // tree receives the item only when the set held no equal item, so a repeated add does
        // nothing and returns false.
        synchronized (mQuadTree) {
            final boolean result = mItems.add(quadItem);
            if (result) {
                mQuadTree.add(quadItem);
            }
            return result;
        }
    }

    public boolean addItems(Collection<T> items) {
        // Returns true if at least one item was new. Each item takes the lock separately.
        boolean contentChange = false;
        for (T item : items) {
            boolean result = addItem(item);
            if (result) {
                contentChange = true;
            }
        }
        return contentChange;
    }

    public void clearItems() {
        synchronized (mQuadTree) {
            mItems.clear();
            mQuadTree.clear();
        }
    }

    public boolean removeItem(T item) {
        QuadItem<T> quadItem = new QuadItem<T>(item);
        synchronized (mQuadTree) {
            // Looks up the stored wrapper because the tree indexed it by the point computed when
            // it was added. A fresh wrapper would read the item's current position, which may have
            // moved since.
            final QuadItem<T> stored = findQuadItem(item);
            final boolean result = mItems.remove(quadItem);
            if (result) {
                mQuadTree.remove(stored);
            }
            return result;
        }
    }

    /**
     * Linear scan over every item, matched by the item's own equals.
     */
    private QuadItem<T> findQuadItem(T item) {
        for (QuadItem<T> quadItem : mItems) {
            if (quadItem.mClusterItem.equals(item)) {
                return quadItem;
            }
        }
        return null;
    }

    public boolean removeItems(Collection<T> items) {
        boolean contentChange = false;
        // Same steps as removeItem, but the lock is held for the whole batch.
        synchronized (mQuadTree) {
            for (T item : items) {
                QuadItem<T> quadItem = new QuadItem<T>(item);
                QuadItem<T> stored = findQuadItem(item);
                boolean result = mItems.remove(quadItem);
                if (result) {
                    mQuadTree.remove(stored);
                    contentChange = true;
                }
            }
        }
        return contentChange;
    }

    /**
     * Removing and re-adding builds a new wrapper, so the tree reindexes the item at its current
     * position. An item that is not already present is not added, and false is returned. The
     * monitor is reentrant, so the nested locked calls don't block.
     */
    public boolean updateItem(T item) {
        synchronized (mQuadTree) {
            boolean contentChange = removeItem(item);
            if (contentChange) {
                contentChange = addItem(item);
            }
            return contentChange;
        }
    }

    public Set<? extends Cluster<T>> getClusters(float zoom) {

        final int discreteZoom = (int) zoom;

        final double zoomSpecificSpan = mGridSize / Math.pow(2, discreteZoom) / 256;

        final Set<QuadItem<T>> visitedCandidates = new HashSet<QuadItem<T>>();
        final Set<Cluster<T>> results = new HashSet<Cluster<T>>();
        final Map<QuadItem<T>, Double> distanceToCluster = new HashMap<QuadItem<T>, Double>();
        final Map<QuadItem<T>, StaticCluster<T>> itemToCluster = new HashMap<QuadItem<T>, StaticCluster<T>>();

        // Items falling into the same grid cell share one cluster centred in that cell
        final long gridSize = (long) Math.ceil(256 * Math.pow(2, zoom) / mGridSize);
        // gridSize above is the number of cells across the world: world pixels divided by cell
        // size, rounded up. At zoom 10 with 100-pixel cells that is 262144 / 100 = 2621.44, so
        // 2622. Projecting into a world that many units wide makes each coordinate's integer part
        // the cell's column or row.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(gridSize);

        final Set<StaticCluster<T>> clusters = new HashSet<StaticCluster<T>>();
        final LongSparseArray<StaticCluster<T>> sparseArray = new LongSparseArray<StaticCluster<T>>();

        synchronized (mQuadTree) {
            final Collection<QuadItem<T>> clusteringItems = getClusteringItems(mQuadTree, zoom);
            for (QuadItem<T> candidate : clusteringItems) {
                Point p = proj.toPoint(candidate.mClusterItem.getPosition());

                // Row-major key, column * gridSize + row, which stays unique while the row is
                // below gridSize.
                long coord = getCoord(gridSize, p.x, p.y);
                StaticCluster<T> cluster = sparseArray.get(coord);
                if (cluster == null) {
                    // The centre comes from adding 0.5 to the floored cell coordinates and
                    // projecting back to LatLng.
                    cluster = new SelfStaticCluster<T>(proj.toLatLng(new Point(Math.floor(p.x) + .5, Math.floor(p.y) + .5)));
                    sparseArray.put(coord, cluster);
                    clusters.add(cluster);
                }
                cluster.add(candidate.mClusterItem);
            }
        }

        // Clusters are rebuilt on every call; nothing is cached between zoom levels.
        return clusters;
    }

    /**
     * Searches the tree for the visible box and unwraps the parts that cross x = 0 or x = 1. For
     * example, a box from -0.1 to 0.2 searches 0.9..1 for its western part, then 0..0.2.
     */
    protected Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, float zoom) {
        Bounds visibleBounds = getVisibleBounds(zoom);
        Collection<QuadItem<T>> clusteringItems = new ArrayList();
        // A box one world wide or wider is clamped to the full width, so no item is found twice.
        if (visibleBounds.maxX - visibleBounds.minX >= 1) {
            visibleBounds = new Bounds(0, 1, visibleBounds.minY, visibleBounds.maxY);
        }
        if (visibleBounds.minX < 0) {
            Bounds westBounds = new Bounds(visibleBounds.minX + 1, 1, visibleBounds.minY, visibleBounds.maxY);
            clusteringItems.addAll(quadTree.search(westBounds));
            visibleBounds = new Bounds(0, visibleBounds.maxX, visibleBounds.minY, visibleBounds.maxY);
        }
        if (visibleBounds.maxX > 1) {
            Bounds eastBounds = new Bounds(0, visibleBounds.maxX - 1, visibleBounds.minY, visibleBounds.maxY);
            clusteringItems.addAll(quadTree.search(eastBounds));
            visibleBounds = new Bounds(visibleBounds.minX, 1, visibleBounds.minY, visibleBounds.maxY);
        }
        clusteringItems.addAll(quadTree.search(visibleBounds));
        return clusteringItems;
    }

    @Override
    public Collection<T> getItems() {
        final Set<T> items = new LinkedHashSet<T>();
        synchronized (mQuadTree) {
            for (QuadItem<T> quadItem : mItems) {
                items.add(quadItem.mClusterItem);
            }
        }
        return items;
    }

    private double distanceSquared(Point a, Point b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    private Bounds createBoundsFromSpan(Point p, double span) {
        double halfSpan = span / 2;
        return new Bounds(
                p.x - halfSpan, p.x + halfSpan,
                p.y - halfSpan, p.y + halfSpan);
    }

    /**
     * Example: with gridSize 4, the point (2.7, 1.3) gives 4 * 2 + 1 = 9.
     */
    private static long getCoord(long gridSize, double x, double y) {
        return (long) (gridSize * Math.floor(x) + Math.floor(y));
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return mGridSize;
    }

    /**
     * Sets the grid cell size, in screen pixels, that getClusters divides the world by.
     */
    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        mMaxDistance = maxDistance;
        mGridSize = maxDistance;
    }

    /**
     * The clusters depend on the visible area, so every pan has to trigger reclustering.
     */
    @Override
    public boolean shouldReclusterOnMapMovement() {
        return true;
    }

    /**
     * Takes effect on the next getClusters call, through getVisibleBounds.
     */
    public void updateViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }


    /**
     * Wraps one item as both a single-item cluster and a quadtree entry. Position and unit-square
     * point are captured at construction, so a moved item keeps its old point until it is wrapped
     * again.
     */
    protected static class QuadItem<T extends ClusterItem> implements PointQuadTree.Item, Cluster<T> {

        private final T mClusterItem;
        private final Point mPoint;
        private final LatLng mPosition;
        private Set<T> singletonSet;

        private QuadItem(T item) {
            mClusterItem = item;
            mPosition = item.getPosition();
            mPoint = PROJECTION.toPoint(mPosition);
            singletonSet = Collections.singleton(mClusterItem);
        }

        @Override
        public Point getPoint() {
            return mPoint;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public Set<T> getItems() {
            return singletonSet;
        }

        @Override
        public int getSize() {
            return 1;
        }

        /**
         * Hash and equality delegate to the wrapped item, so a freshly built wrapper matches the
         * stored one in sets.
         */
        @Override
        public int hashCode() {
            return mClusterItem.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof QuadItem<?>)) {
                return false;
            }
            return ((QuadItem<?>) other).mClusterItem.equals(mClusterItem);
        }
    }
}
