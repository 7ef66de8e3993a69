/*
 * Groups map items into clusters by screen distance at a given zoom, keeping them in a quad tree
 * over the unit world plane of a spherical Mercator projection. Each item is wrapped in a
 * QuadItem, which projects its position once and compares by the wrapped item, so add and remove
 * need only the item. An insertion-ordered set and the quad tree are changed together under the
 * lock on the tree, and getClusters holds that lock for its whole pass. Subclasses can narrow
 * which items seed clusters through getClusteringItems and can reach the tree through getQuadTree.
 */
package where.place.poc.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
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
import java.util.Map;
import java.util.Set;

/**
 * Distance clustering: each item not yet taken starts a cluster of the items within
 * mMaxDistance dp of it; an item claimed by two clusters stays with the nearer one.
 */
public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> extends AbstractAlgorithm<T> {
    /**
     * The value is in dp, so the search square around each candidate is 100 dp wide at any zoom.
     */
    private static final int DEFAULT_MAX_DISTANCE_AT_ZOOM = 100;

    /**
     * Scale 1 maps the world to x and y in the range 0..1, matching the quad tree bounds below.
     */
    protected static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);

    private int mMaxDistance = DEFAULT_MAX_DISTANCE_AT_ZOOM;

    /**
     * The items in insertion order; changes are synchronized on mQuadTree.
     */
    private final Collection<QuadItem<T>> mItems = new LinkedHashSet<QuadItem<T>>();

    /**
     * Bounds of 0..1 on both axes cover every point the unit projection gives.
     */
    private final PointQuadTree<QuadItem<T>> mQuadTree = new PointQuadTree<QuadItem<T>>(0, 1, 0, 1);

    @Override
    public boolean addItem(T item) {
        QuadItem<T> quadItem = new QuadItem<T>(item);
        synchronized (mQuadTree) {
            // An item equal to one already stored is rejected here, so the tree never holds it
            // twice.
            boolean added = mItems.add(quadItem);
            if (added) {
                mQuadTree.add(quadItem);
            }
            return added;
        }
    }

    @Override
    public boolean addItems(Collection<T> items) {
        // Each item takes the lock on its own, so other threads can act between items, and the
        // result is true if at least one item was new.
        boolean added = false;
        for (T item : items) {
            if (addItem(item)) {
                added = true;
            }
        }
        return added;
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
        // The temporary wrapper equals the stored one because equality follows the item, but its
        // point is projected again from the item's current position.
        QuadItem<T> quadItem = new QuadItem<T>(item);
        synchronized (mQuadTree) {
            boolean removed = mItems.remove(quadItem);
            if (removed) {
                mQuadTree.remove(quadItem);
            }
            return removed;
        }
    }

    @Override
    public boolean removeItems(Collection<T> items) {
        boolean removed = false;
        // Unlike addItems, the whole batch runs under one lock, so a clustering pass never sees it
        // half done.
        synchronized (mQuadTree) {
            for (T item : items) {
                QuadItem<T> quadItem = new QuadItem<T>(item);
                if (mItems.remove(quadItem)) {
                    mQuadTree.remove(quadItem);
                    removed = true;
                }
            }
        }
        return removed;
    }

    @Override
    public boolean updateItem(T item) {
        synchronized (mQuadTree) {
            // The lock is reentrant, so the nested locks in removeItem and addItem succeed, and an
            // item that was not present is not added and gives false.
            return removeItem(item) && addItem(item);
        }
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        int discreteZoom = (int) zoom;
        // Worked example: with mMaxDistance 100 at zoom 10.7, discreteZoom is 10 and the world is
        // 256·2^10 = 262144 dp wide, so the span is 100 / 262144 ≈ 0.00038 world units, which is
        // 100 dp. Dropping the fraction means the span changes only at whole zoom levels.
        double zoomSpecificSpan = mMaxDistance / Math.pow(2, discreteZoom) / 256;

        // visitedCandidates holds items already placed, which never start a cluster of their own;
        // distanceToCluster holds each item's squared distance to the centre of its current
        // cluster; itemToCluster holds the StaticCluster that contains it.
        Set<QuadItem<T>> visitedCandidates = new HashSet<QuadItem<T>>();
        Set<Cluster<T>> results = new HashSet<Cluster<T>>();
        Map<QuadItem<T>, Double> distanceToCluster = new HashMap<QuadItem<T>, Double>();
        Map<QuadItem<T>, StaticCluster<T>> itemToCluster = new HashMap<QuadItem<T>, StaticCluster<T>>();

        synchronized (mQuadTree) {
            for (QuadItem<T> candidate : getClusteringItems(mQuadTree, zoom)) {
                if (visitedCandidates.contains(candidate)) {
                    continue;
                }
                // The search box is a square of side span centred on the candidate, so it reaches
                // span/2 along each axis and always includes the candidate itself.
                Collection<QuadItem<T>> clusterItems = mQuadTree.search(createBoundsFromSpan(candidate.getPoint(), zoomSpecificSpan));
                if (clusterItems.size() == 1) {
                    // only the candidate itself is near: it stands alone
                    results.add(candidate);
                    visitedCandidates.add(candidate);
                    // A distance of 0 keeps this item from being claimed by a later cluster unless
                    // that cluster's centre lies at the very same point.
                    distanceToCluster.put(candidate, 0d);
                    continue;
                }
                // The cluster is placed at the candidate's position, not at the mean of its items.
                StaticCluster<T> cluster = new StaticCluster<T>(candidate.mClusterItem.getPosition());
                results.add(cluster);
                for (QuadItem<T> clusterItem : clusterItems) {
                    Double existingDistance = distanceToCluster.get(clusterItem);
                    double distance = distanceSquared(clusterItem.getPoint(), candidate.getPoint());
                    if (existingDistance != null) {
                        // Ties go to the later cluster, because only a strictly smaller stored
                        // distance keeps the item where it is; for example, a stored value of 4e-8
                        // against a new 4e-8 moves the item.
                        if (existingDistance < distance) {
                            continue;
                        }
                        // nearer to this cluster: take it from the other
                        StaticCluster<T> other = itemToCluster.get(clusterItem);
                        // This is null when the earlier claim came from a standalone candidate,
                        // which has a stored distance but no StaticCluster.
                        if (other != null) {
                            other.remove(clusterItem.mClusterItem);
                        }
                    }
                    distanceToCluster.put(clusterItem, distance);
                    cluster.add(clusterItem.mClusterItem);
                    itemToCluster.put(clusterItem, cluster);
                }
                // Every item found is marked visited, including those left with an earlier, nearer
                // cluster, so none of them seeds a cluster later.
                visitedCandidates.addAll(clusterItems);
            }
        }
        // The results are in a HashSet, so the order of clusters does not follow insertion order.
        return results;
    }

    /**
     * The items that take part in clustering at this zoom: all of them here.
     */
    protected Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, float zoom) {
        // The set is returned without a copy, and getClusters iterates it while holding the lock.
        // Items left out by a subclass can still join a cluster, because the tree search covers
        // every stored item.
        return mItems;
    }

    protected PointQuadTree<QuadItem<T>> getQuadTree() {
        return mQuadTree;
    }

    @Override
    public Collection<T> getItems() {
        // The items are copied under the lock into a new set, so callers can iterate it while
        // items change.
        Set<T> items = new LinkedHashSet<T>();
        synchronized (mQuadTree) {
            for (QuadItem<T> quadItem : mItems) {
                items.add(quadItem.mClusterItem);
            }
        }
        return items;
    }

    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        // The new value takes effect on the next getClusters call.
        mMaxDistance = maxDistance;
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return mMaxDistance;
    }

    /**
     * The square root is skipped because these values are only compared with each other.
     */
    private double distanceSquared(com.google.maps.android.geometry.Point a, com.google.maps.android.geometry.Point b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    private Bounds createBoundsFromSpan(com.google.maps.android.geometry.Point p, double span) {
        double halfSpan = span / 2;
        return new Bounds(p.x - halfSpan, p.x + halfSpan, p.y - halfSpan, p.y + halfSpan);
    }

    /**
     * One item as a one-item cluster, placed in the quad tree by its projected position. Equality
     * follows the item, so a new QuadItem finds the stored one.
     */
    public static class QuadItem<T extends ClusterItem> implements PointQuadTree.Item, Cluster<T> {
        public final T mClusterItem;
        private final com.google.maps.android.geometry.Point mPoint;
        private final LatLng mPosition;
        private final Set<T> singletonSet;

        /**
         * Position and point are taken once here, so if the item's position changes later, the
         * stored wrapper keeps the old point.
         */
        private QuadItem(T item) {
            mClusterItem = item;
            mPosition = item.getPosition();
            mPoint = PROJECTION.toPoint(mPosition);
            singletonSet = Collections.singleton(item);
        }

        @Override
        public com.google.maps.android.geometry.Point getPoint() {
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

        @Override
        public int hashCode() {
            // Hash and equality follow the wrapped item, so set lookups with a fresh wrapper find
            // the stored one, and both depend on the item's own equals and hashCode.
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
