/*
 * Clusters map markers by whether their icons would overlap on screen. Every item is held both in
 * an insertion-ordered set and in a point quadtree over the unit Mercator square, and all changes
 * to them are made under the quadtree's lock. getClusters takes one of two paths: while the map is
 * moving it buckets items into a square grid and drops neighbouring cells whose anchor icons
 * collide. When idle it grows a cluster around each unclaimed item from the items its icon
 * rectangle overlaps, giving each item to the nearest seed. Subclasses supply screen density,
 * camera bearing and visible bounds, and getClusteringItems picks which stored items act as seeds.
 */
package where.place.poc.clustering;

import android.util.Size;

import androidx.collection.LongSparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.AbstractAlgorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import where.place.poc.log.MyLog;

/**
 * A non hierarchical distance based clustering algorithm.
 */
public abstract class BasedOnCollisionNonHierarchicalDistanceBasedAlgorithm2<T extends MarkerClusterItem> extends AbstractAlgorithm<T> {
    /**
     * Any modifications should be synchronized on mQuadTree.
     */
    private final Collection<QuadItem<T>> mItems = new LinkedHashSet<QuadItem<T>>();
    /**
     * Any modifications should be synchronized on mQuadTree.
     */
    private final PointQuadTree<QuadItem<T>> mQuadTree = new PointQuadTree<QuadItem<T>>(0, 1, 0, 1);
    /**
     * Maps positions into the same 0..1 square the quadtree covers, so QuadItem points and icon
     * rectangles share one coordinate space.
     */
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);
    /**
     * Grid cell size in dp for getClustersOfGrid; the idle path in getClusters uses it only in a
     * log line.
     */
    private int mMaxDistance = DEFAULT_MAX_DISTANCE_AT_ZOOM;
    private static final int DEFAULT_MAX_DISTANCE_AT_ZOOM = 100; // essentially 100 dp.
    /**
     * Read and written through the synchronized accessors at the end of the class, which lock this
     * object rather than mQuadTree; getClusters checks it first.
     */
    public boolean isMapMoving = false;


    protected abstract float getDensity();

    protected abstract float getBearing();

    @Override
    public boolean addItem(T item) {
        final QuadItem<T> quadItem = new QuadItem<T>(item);
        // The set and the tree are kept in step: the tree gets the wrapper only when the set did
        // not already hold an equal item, so duplicates never reach the tree.
        synchronized (mQuadTree) {
            boolean result = mItems.add(quadItem);
            if (result) {
                mQuadTree.add(quadItem);
            }
            return result;
        }
    }

    @Override
    public boolean addItems(Collection<T> items) {
        // True if at least one item was new; each addItem takes the lock separately, so the batch
        // is not applied as one step.
        boolean result = false;
        for (T item : items) {
            boolean singleItem = addItem(item);
            if (singleItem) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void clearItems() {
        synchronized (mQuadTree) {
            mItems.clear();
            mQuadTree.clear();
        }
    }

    @Override
    public boolean removeItem(T item) {
        // QuadItem delegates hashcode() and equals() to its item so this just creates a new
        // object to remove.
        final QuadItem<T> quadItem = new QuadItem<T>(item);
        synchronized (mQuadTree) {
            // Removal from the tree is tried only when the set held the item, keeping both
            // structures in step.
            boolean result = mItems.remove(quadItem);
            if (result) {
                mQuadTree.remove(quadItem);
            }
            return result;
        }
    }

    @Override
    public boolean removeItems(Collection<T> items) {
        // Unlike addItems, the whole batch runs under one hold of the lock.
        synchronized (mQuadTree) {
            boolean result = false;
            for (T item : items) {
                QuadItem<T> quadItem = new QuadItem<T>(item);
                if (mItems.remove(quadItem)) {
                    mQuadTree.remove(quadItem);
                    result = true;
                }
            }
            return result;
        }
    }

    @Override
    public boolean updateItem(T item) {
        // Java monitors are reentrant, so the nested removeItem and addItem take the same lock
        // again while this block holds it; other threads see the remove and re-add as one step.
        synchronized (mQuadTree) {
            boolean result = removeItem(item);
            if (result) {
                // Only add the item if it was removed (to help prevent accidental duplicates on map)
                result = addItem(item);
            }
            return result;
        }
    }

    abstract protected Bounds getVisibleBounds(float zoom);

    /**
     * Hook for subclasses to change the icon size used in collision rectangles; the default keeps
     * it.
     */
    Size refineSize(Size originalSize) {
        return originalSize;
    }

    /**
     * Builds an icon's footprint in world units: pixel size over density gives dp, and dividing by
     * 256·2^zoom, the world width in dp at that zoom, gives world units, e.g. 48 px at density 2
     * and zoom 10 is 24 / 262144 ≈ 9.2e-5. The corner is the projected position minus half the
     * size, so the rectangle is centred on the marker, and it is turned by the angle
     * AngleConverter derives from the camera bearing.
     */
    RotatedRectangle getRotatedRectangle(QuadItem<T> quadItem, float zoom) {
        com.google.maps.android.geometry.Point point = PROJECTION.toPoint(quadItem.mClusterItem.getPosition());
        Size originalSize = refineSize(quadItem.mClusterItem.getIconSize());
        Rectangle rect = new Rectangle(0, 0, originalSize.getWidth() / getDensity(), originalSize.getHeight() / getDensity());
        return new RotatedRectangle(new Point(point.x - (rect.getWidth() / Math.pow(2, zoom) / 256 / 2), point.y - (rect.getHeight() / Math.pow(2, zoom) / 256 / 2)), rect.getWidth() / Math.pow(2, zoom) / 256, rect.getHeight() / Math.pow(2, zoom) / 256)
                .setAnchor(0.5, 0.5)
                .setAngle(AngleConverter.degreeToRadian(AngleConverter.bearingToAngle(getBearing())));
    }

    /**
     * Same footprint as the QuadItem overload but projects the raw item, for the grid path, which
     * compares anchor items rather than wrappers.
     */
    RotatedRectangle getRotatedRectangle(T item, float zoom) {
        com.google.maps.android.geometry.Point point = PROJECTION.toPoint(item.getPosition());
        Size originalSize = refineSize(item.getIconSize());
        Rectangle rect = new Rectangle(0, 0, originalSize.getWidth() / getDensity(), originalSize.getHeight() / getDensity());
        return new RotatedRectangle(new Point(point.x - (rect.getWidth() / Math.pow(2, zoom) / 256 / 2), point.y - (rect.getHeight() / Math.pow(2, zoom) / 256 / 2)), rect.getWidth() / Math.pow(2, zoom) / 256, rect.getHeight() / Math.pow(2, zoom) / 256)
                .setAnchor(0.5, 0.5)
                .setAngle(AngleConverter.degreeToRadian(AngleConverter.bearingToAngle(getBearing())));
    }

    /**
     * Circle centred on the projected position whose radius is half the icon width in world units;
     * unlike the rectangles it does not pass the size through refineSize.
     */
    Circle getCircle(QuadItem<T> quadItem, float zoom) {
        com.google.maps.android.geometry.Point point = PROJECTION.toPoint(quadItem.mClusterItem.getPosition());
        Rectangle rect = new Rectangle(0, 0, quadItem.mClusterItem.getIconSize().getWidth() / getDensity(), quadItem.mClusterItem.getIconSize().getHeight() / getDensity());
        return new Circle(point.x, point.y, (rect.getWidth() / Math.pow(2, zoom) / 256 / 2));

    }
    public Set<? extends Cluster<T>> getClustersOfGrid(float zoom) {
        // Cells per world side so each cell spans about mMaxDistance dp: at zoom 2 with 100 dp,
        // 256·4 / 100 = 10.24, which rounds up to 11.
        long numCells = (long) Math.ceil(256 * Math.pow(2, zoom) / mMaxDistance);
        // A projection whose world is numCells wide puts each position in [0, numCells), so the
        // floor of x and y is its cell index.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(numCells);

        HashSet<Cluster<T>> clusters = new HashSet<Cluster<T>>();
        LongSparseArray<StaticCluster<T>> sparseArray = new LongSparseArray<StaticCluster<T>>();
        synchronized (mQuadTree) {

            for (QuadItem<T> item : getClusteringItems(mQuadTree, zoom)) {
                T clusterItem = item.mClusterItem;
                com.google.maps.android.geometry.Point p = proj.toPoint(clusterItem.getPosition());
                long coord = getCoord(numCells, p.x, p.y);

                // The first item of a cell creates the cluster at that item's position and becomes
                // its anchor.
                StaticCluster<T> cluster = sparseArray.get(coord);
                if (cluster == null) {
                    cluster = new AnchorStaticCluster<T>(item.mClusterItem.getPosition());
                    ((AnchorStaticCluster) cluster).setAnchorItem(item.mClusterItem);
                    sparseArray.put(coord, cluster);
                    clusters.add(cluster);
                } else {
                    AnchorStaticCluster<T> anchorCluster = (AnchorStaticCluster<T>) cluster;
                    // A later item replaces the anchor when it is nearer the cell centre (floor +
                    // 0.5), comparing squared distances in cell units.
                    com.google.maps.android.geometry.Point cellCenter = new com.google.maps.android.geometry.Point(Math.floor(p.x) + 0.5, Math.floor(p.y) + 0.5);
                    double itemToCenterSquare = distanceSquared(p, cellCenter);
                    double anchorToCenterSquare = distanceSquared(cellCenter, proj.toPoint(anchorCluster.anchorItem.getPosition()));
                    if (itemToCenterSquare < anchorToCenterSquare) {
                        ((AnchorStaticCluster<T>) cluster).setAnchorItem(item.mClusterItem);
                    }
                }
                // Every item joins its cell's cluster whether or not it became the anchor.
                cluster.add(clusterItem);
            }

            LongSparseArray<StaticCluster<T>> visit = new LongSparseArray<StaticCluster<T>>();
            LongSparseArray<StaticCluster<T>> collision = new LongSparseArray<StaticCluster<T>>();
            // LongSparseArray keeps keys sorted, so cells are taken in ascending key order, column
            // by column; a cell already swallowed by an earlier neighbour is never a seed itself.
            for (int i = 0; i < sparseArray.size(); i++) {
                long key = sparseArray.keyAt(i);
                if (!visit.containsKey(key)) {
                    // Undoes getCoord: key = ix·numCells + iy.
                    long ix = key / numCells;
                    long iy = key % numCells;
                    // Offsets of the eight surrounding cells.
                    int[] dxIndexMap = {-1, 0, 1, -1, 1, -1, 0, 1};
                    int[] dyIndexMap = {-1, -1, -1, 0, 0, 1, 1, 1};
                    MarkerClusterItem visitedItem = (MarkerClusterItem) ((AnchorStaticCluster)(sparseArray.get(key))).anchorItem;
                    visit.put(key, sparseArray.get(key));
                    for (int k = 0; k < 8; k++) {
                        long neighbourX = ix + dxIndexMap[k];
                        long neighbourY = iy + dyIndexMap[k];
                        long coord = getCoord(numCells, neighbourX, neighbourY);
                        if (sparseArray.containsKey(coord)) {
                            if (!visit.containsKey(coord)) {
                                MarkerClusterItem item = (MarkerClusterItem) ((AnchorStaticCluster)(sparseArray.get(coord))).anchorItem;
                                // Only anchors are compared; a colliding neighbour's whole cluster
                                // is dropped from the result and marked visited, and its items are
                                // not added to the seed cell's cluster.
                                if (CollisionUtils.isColliding(getRotatedRectangle((T) visitedItem, zoom), getRotatedRectangle((T) item, zoom))) {
                                    visit.put(coord, sparseArray.get(coord));
                                    collision.put(coord, sparseArray.get(coord));
                                    clusters.remove(sparseArray.get(coord));
                                } else {
                                    MyLog.d(visitedItem + " no intersect " + item);
                                }
                            }
                        }
                    }
                }
            }
        }

        MyLog.d("clusters on CameraMove " + clusters);
        return clusters;
    }
    /**
     * Packs a cell index into one long key; with 11 cells per side, cell (3, 5) gives 11·3 + 5 =
     * 38.
     */
    private static long getCoord(long numCells, double x, double y) {
        return (long) (numCells * Math.floor(x) + Math.floor(y));
    }
    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        // While the camera moves the grid path is used; otherwise the collision search below runs.
        if (isMapMoving()) {
            return getClustersOfGrid(zoom);
        }
        MyLog.d("zoomSpecificSpan " + mMaxDistance / Math.pow(2, zoom) / 256);
        Set<QuadItem<T>> visitedCandidates = new HashSet<QuadItem<T>>();
        Set<Cluster<T>> clusters = new HashSet<Cluster<T>>();
        // Squared distance from each claimed item to the seed that holds it, used to move an item
        // to a nearer seed.
        Map<QuadItem<T>, Double> distanceToCluster = new HashMap<QuadItem<T>, Double>();
        // Maps each claimed item to the cluster that currently holds it, so the item can be taken
        // out again.
        Map<QuadItem<T>, StaticCluster<T>> clusterToItem = new HashMap<QuadItem<T>, StaticCluster<T>>();
        Map<QuadItem<T>, StaticCluster<T>> clusterToCadidate = new HashMap<QuadItem<T>, StaticCluster<T>>();
        synchronized (mQuadTree) {
            int n = mItems.size();
            Bounds visibleBounds = getVisibleBounds(zoom);

            Map<QuadItem<T>, Float> map = new HashMap<QuadItem<T>, Float>();
            // Seeds come from getClusteringItems, but the collision search below runs over the
            // whole tree, so members may lie outside the seed set.
            List<QuadItem<T>> candidates = new ArrayList<QuadItem<T>>(getClusteringItems(mQuadTree, zoom));
            MyLog.d("candidates " + candidates.size());
            for (QuadItem<T> candidate : candidates) {
                StaticCluster<T> root = null;
                // Items already claimed by an earlier seed do not start clusters of their own.
                if (visitedCandidates.contains(candidate)) {
                    MyLog.d("Candidate is already part of another cluster " + candidate.mClusterItem);
                    continue;
                }
                MyLog.d("root candidate+++++++++++" + candidate.mClusterItem);
                // The search box is twice the icon width in dp, converted to world units, so it
                // reaches one icon width on each side of the candidate; 48 px at density 2 and
                // zoom 10 gives 48 / 262144 ≈ 1.8e-4.
                double span = candidate.mClusterItem.getIconSize().getWidth() * 2 / getDensity() / Math.pow(2, zoom) / 256;
                Bounds searchBounds
                        = createBoundsFromSpan(candidate.getPoint(), span);

                Collection<QuadItem<T>> collisionSearchResult = mQuadTree.search(searchBounds);
                // The candidate's own point lies in its box, so one hit means no neighbour; the
                // QuadItem itself is returned as a size-one cluster and its distance is recorded
                // as 0.
                if (collisionSearchResult.size() == 1) {
                    clusters.add(candidate);
                    visitedCandidates.add(candidate);
                    distanceToCluster.put(candidate, 0d);
                    MyLog.d("single cluster");
                    continue;
                }

                // Otherwise a new cluster is seeded at the candidate with it as anchor; for a
                // StateClusterItem seed, a StateStaticCluster at the same position takes its
                // place.
                root = new AnchorStaticCluster<T>(candidate.mClusterItem.getPosition());
                ((AnchorStaticCluster<T>) root).setAnchorItem(candidate.mClusterItem);
                if (candidate.mClusterItem instanceof StateClusterItem)
                    root = new StateStaticCluster<>(candidate.mClusterItem.getPosition());
                clusters.add(root);

                Set<QuadItem<T>> collisionVisitedCandidatesOnce = new HashSet<QuadItem<T>>();
                MyLog.d("check collsions with numbers " + collisionSearchResult.size());
                for (QuadItem<T> quadItem : collisionSearchResult) {
                    // With many candidates every search result is taken without a collision test
                    boolean isRootCandidate = candidates.size() >= 500 || CollisionUtils.isColliding(getRotatedRectangle(candidate, zoom),
                            getRotatedRectangle(quadItem, zoom));
                    // Hits whose rectangles do not overlap the candidate's stay unclaimed and can
                    // still seed or join later clusters.
                    if (!isRootCandidate) {
                        MyLog.d(quadItem.mClusterItem + " no intersect " + candidate.mClusterItem);
                        continue;
                    }
                    collisionVisitedCandidatesOnce.add(quadItem);
                    {
                        final Double currentDistance = distanceToCluster.get(quadItem);
                        // The candidate's own hit has distance 0 and joins its root.
                        double newDistance = distanceSquared(quadItem.getPoint(), candidate.getPoint());
                        if (currentDistance != null) {
                            // Item already belongs to another cluster. Check if it's closer to this one
                            if (currentDistance < newDistance) {
                                // Another cluster is closer. Don't remove the item, just ignore it.
                                continue;
                            }
                            StaticCluster<T> cluster = clusterToItem.get(quadItem);
                            cluster.remove(quadItem.mClusterItem);
                        }
                        // Reached when the item is unclaimed or this seed is at least as close, so
                        // ties move the item to the newer seed.
                        distanceToCluster.put(quadItem, newDistance);
                        root.add(quadItem.mClusterItem);
                        clusterToItem.put(quadItem, root);
                    }
                }
                MyLog.d("collisionVisitedCandidates+++++++++++" + collisionVisitedCandidatesOnce.size());
                // Every item that passed the collision test is marked, including one kept by a
                // nearer earlier seed.
                visitedCandidates.addAll(collisionVisitedCandidatesOnce);
            }
        }
        MyLog.d("clusters " + clusters.size());
        return clusters;
    }

    /**
     * By default every stored item is a seed; the returned collection is the live set, so callers
     * iterate it under the mQuadTree lock, as both cluster paths do.
     */
    protected Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, float zoom) {
        MyLog.d("getClusteringItems " + mItems.size());
        return mItems;
    }

    @Override
    public Collection<T> getItems() {
        // Copies the wrapped items under the lock, so the caller gets a snapshot in insertion
        // order.
        final Set<T> items = new LinkedHashSet<T>();
        synchronized (mQuadTree) {
            for (QuadItem<T> quadItem : mItems) {
                items.add(quadItem.mClusterItem);
            }
        }
        return items;
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return mMaxDistance;
    }


    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        mMaxDistance = maxDistance;
    }


    /**
     * Wraps an item with its projected point, computed once at construction, and doubles as a
     * cluster of exactly that item.
     */
    public static class QuadItem<T extends MarkerClusterItem> implements PointQuadTree.Item, Cluster<T> {
        public final T mClusterItem;
        private final com.google.maps.android.geometry.Point mPoint;
        private final LatLng mPosition;
        private Set<T> singletonSet;

        private QuadItem(T item) {
            mClusterItem = item;
            mPosition = item.getPosition();
            mPoint = PROJECTION.toPoint(mPosition);
            singletonSet = Collections.singleton(mClusterItem);
        }

        @Override
        public com.google.maps.android.geometry.Point getPoint() {
            return mPoint;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        /**
         * Hashing and equality follow the wrapped item, so a fresh wrapper finds the stored one in
         * mItems.
         */
        @Override
        public int hashCode() {
            return mClusterItem.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof QuadItem)) {
                return false;
            }
            return ((QuadItem<T>) other).mClusterItem.equals(mClusterItem);
        }

        @Override
        public Set<T> getItems() {
            return singletonSet;
        }

        @Override
        public int getSize() {
            return 1;
        }
    }

    /**
     * Square box of side span centred on the point, in the same world units as the quadtree.
     */
    private Bounds createBoundsFromSpan(com.google.maps.android.geometry.Point point, double span) {
        double halfSpan = span / 2;
        return new Bounds(
                point.x - halfSpan, point.x + halfSpan,
                point.y - halfSpan, point.y + halfSpan);
    }

    /**
     * Squared distance avoids a square root and orders pairs the same way as true distance.
     */
    private double distanceSquared(com.google.maps.android.geometry.Point a, com.google.maps.android.geometry.Point b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    /**
     * Returns the shared tree itself; the method locks this object, not the tree.
     */
    public synchronized PointQuadTree<QuadItem<T>> getmQuadTree() {
        return mQuadTree;
    }

    public synchronized void setMapMoving(boolean mapMoving) {
        isMapMoving = mapMoving;
    }

    public synchronized boolean isMapMoving() {
        return isMapMoving;
    }

}
