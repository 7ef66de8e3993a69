/*
 * Clusters map items by overlap of their on-screen footprints rather than by a distance radius.
 * Each item is wrapped in a QuadItem, which is held in both an insertion-ordered set and a point
 * quad tree; every mutation and getClusters locks on the quad tree, which keeps those two
 * structures in step. getClusters sizes a rotated rectangle for each item from its dp bounds at
 * the current zoom and bearing. It then grows groups of items that collide directly or through a
 * chain of other items. Subclasses supply the visible bounds, the bearing and the density.
 */
package where.place.poc.clustering;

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
 * Clustering algorithm that groups items whose rotated on-screen bounds collide.
 */
public abstract class BasedOnCollisionNonHierarchicalDistanceBasedAlgorithm<T extends BoundsClusterItem> extends AbstractAlgorithm<T> {
    /**
     * Measured in pixels at zoom 0; getClusters divides it by 2^zoom and 256 to get a span in
     * unit-world coordinates.
     */
    private static final int DEFAULT_MAX_DISTANCE_AT_ZOOM = 100;

    private int mMaxDistance = DEFAULT_MAX_DISTANCE_AT_ZOOM;

    /**
     * LinkedHashSet keeps insertion order, so getClusters tries roots in the order items were
     * added, and it rejects a second wrapper whose wrapped item is equal to one already held.
     */
    private final Collection<QuadItem<T>> mItems = new LinkedHashSet<QuadItem<T>>();

    /**
     * The 0..1 bounds match the width-1 PROJECTION, so every QuadItem point falls inside the tree.
     * This object is also the lock for all item state.
     */
    private final PointQuadTree<QuadItem<T>> mQuadTree = new PointQuadTree<QuadItem<T>>(0, 1, 0, 1);

    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);

    @Override
    public boolean addItem(T mClusterItem) {
        // The wrapper projects the position once, here, so a later move of the item is only picked
        // up through updateItem.
        QuadItem<T> quadItem = new QuadItem<T>(mClusterItem);
        synchronized (mQuadTree) {
            boolean success = mItems.add(quadItem);
            // The item goes into the tree only when the set accepted it, so a duplicate is never
            // inserted into the tree twice.
            if (success) {
                mQuadTree.add(quadItem);
            }
            return success;
        }
    }

    @Override
    public boolean addItems(Collection<T> items) {
        // Each addItem takes the lock separately, so other threads can interleave between items;
        // the result is true if at least one item was new.
        boolean success = false;
        for (T item : items) {
            if (addItem(item)) {
                success = true;
            }
        }
        return success;
    }

    @Override
    public void clearItems() {
        synchronized (mQuadTree) {
            mItems.clear();
            mQuadTree.clear();
        }
    }

    @Override
    public boolean removeItem(T mClusterItem) {

        // QuadItem delegates hashcode() and equals() to the underlying mClusterItem,
        // so it's ok to just create a new one for removal.
        QuadItem<T> quadItem = new QuadItem<T>(mClusterItem);

        synchronized (mQuadTree) {
            boolean success = mItems.remove(quadItem);
            if (success) {
                mQuadTree.remove(quadItem);
            }
            return success;
        }
    }

    @Override
    public boolean removeItems(Collection<T> items) {
        boolean success = false;
        // Holds one lock for the whole batch, unlike addItems.
        synchronized (mQuadTree) {
            for (T item : items) {
                QuadItem<T> qi = new QuadItem<T>(item);
                if (mItems.remove(qi)) {
                    mQuadTree.remove(qi);
                    success = true;
                }
            }
            return success;
        }
    }

    @Override
    public boolean updateItem(T item) {
        boolean success = false;
        synchronized (mQuadTree) {
            // removeItem and addItem re-enter the same monitor, which Java allows. The new wrapper
            // reprojects the item's current position. An item that is not held returns false and
            // is not added.
            success = removeItem(item);
            if (success) {
                success = addItem(item);
            }
            return success;
        }
    }

    /***
     * Get the items that are candidates for clustering at the given zoom.
     *
     * @param quadTree the quad tree of items
     * @param zoom the zoom level
     * @return the candidate items
     */
    protected Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, float zoom) {
        MyLog.d("getClusteringItems " + mItems.size());
        return mItems;
    }

    /**
     * Groups items whose rotated bounds collide, directly or through other items, into clusters.
     *
     * @param zoom the zoom level for calculating clusters.
     * @return the clusters.
     */
    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        int discreteZoom = (int) zoom;

        // Example: a distance of 100 at zoom 3 gives 100 / 8 / 256 ≈ 0.0488 world units.
        double zoomSpecificSpan = mMaxDistance / Math.pow(2, discreteZoom) / 256;

        final Set<QuadItem<T>> visitedCandidates = new HashSet<QuadItem<T>>();
        final Set<Cluster<T>> results = new HashSet<Cluster<T>>();
        final Map<QuadItem<T>, Double> distanceToCluster = new HashMap<QuadItem<T>, Double>();
        final Map<QuadItem<T>, StaticCluster<T>> itemToCluster = new HashMap<QuadItem<T>, StaticCluster<T>>();

        synchronized (mQuadTree) {
            getVisibleBounds(zoom);
            final Map<T, QuadItem<T>> mapping = new HashMap<>();
            // Copied into a list to serve as the neighbour pool; it is scanned in full for every
            // item taken from the queue, so one group costs up to n² collision tests.
            List<QuadItem<T>> candidates = new ArrayList<>(getClusteringItems(mQuadTree, zoom));
            MyLog.d("candidates " + candidates.size());
            SphericalMercatorProjection projection = new SphericalMercatorProjection(256 * Math.pow(2, zoom) * getDensity());
            // Compute each item's rotated bounds in world coordinates for the current zoom.
            for (QuadItem<T> quadItem : getClusteringItems(mQuadTree, zoom)) {
                com.google.maps.android.geometry.Point projectedPoint = PROJECTION.toPoint(quadItem.mClusterItem.getPosition());
                Rectangle boundsInDP = quadItem.mClusterItem.getBoundsOfDpBasedOnZoom(zoom);

                MyLog.d(quadItem.mClusterItem + " boundsInDp " + boundsInDP);

                // Converts dp to unit-world size by dividing by 256·2^zoom, using the fractional
                // zoom. Example: 64 dp at zoom 2 is 64 / 4 / 256 = 0.0625 wide, and the corner
                // sits 0.03125 left of the projected point. The 0.5 anchor rotates the rectangle
                // about its centre by the bearing in radians. The result is stored on the item
                // itself.
                quadItem.mClusterItem.setBoundsOfQuadTree(new RotatedRectangle(
                        new Point(projectedPoint.x - (boundsInDP.getWidth() / Math.pow(2, zoom) / 256 / 2), projectedPoint.y - (boundsInDP.getHeight() / Math.pow(2, zoom) / 256 / 2)),
                        boundsInDP.getWidth() / Math.pow(2, zoom) / 256, boundsInDP.getHeight() / Math.pow(2, zoom) / 256)
                        .setAnchor(0.5, 0.5).setAngle(AngleConverter.degreeToRadian(AngleConverter.bearingToAngle(getBearing()))));

                MyLog.d(quadItem.mClusterItem + " getBoundsOfQuadTree: " + quadItem.mClusterItem.getBoundsOfQuadTree());
                mapping.put(quadItem.mClusterItem, quadItem);
            }


            for (QuadItem<T> item : getClusteringItems(mQuadTree, zoom)) {
                // Items already placed in a group by an earlier root are not used as roots again.
                if (visitedCandidates.contains(item)) {
                    // Candidate is already part of another cluster.
                    continue;
                }

                List<QuadItem<T>> candidatesToCheck = new ArrayList<>();
                Set<QuadItem<T>> candidatesByCollision = new HashSet<>();


                candidatesToCheck.add(item);
                MyLog.d("root " + item.mClusterItem);
                // Collect every item reachable from the root through colliding bounds.
                while (!candidatesToCheck.isEmpty()) {
                    QuadItem<T> currentCandidate = candidatesToCheck.remove(0);
                    candidatesByCollision.add(currentCandidate);
                    for (QuadItem<T> neighbourItem : candidates) {
                        // Compares by identity against the item being expanded; the closed-set
                        // check avoids testing pairs that are already grouped.
                        if (neighbourItem == currentCandidate || candidatesByCollision.contains(neighbourItem)) {
                            continue;
                        }
                        MyLog.d("current " + currentCandidate.mClusterItem + " neighbour " + neighbourItem.mClusterItem + " " + currentCandidate.mClusterItem.getBoundsOfQuadTree() + " " + neighbourItem.mClusterItem.getBoundsOfQuadTree());
                        if (CollisionUtils.isColliding(currentCandidate.mClusterItem.getBoundsOfQuadTree(), neighbourItem.mClusterItem.getBoundsOfQuadTree())) {
                            MyLog.d(currentCandidate.mClusterItem + " intersect " + neighbourItem.mClusterItem);

                            if (neighbourItem != null && !candidatesByCollision.contains(neighbourItem)) {
                                candidatesToCheck.add(neighbourItem);
                            }
                        }
                    }
                }


                MyLog.d(item.mClusterItem + " closedSet " + candidatesByCollision.size());

                // An item with no collisions is returned as itself, since QuadItem implements
                // Cluster with a size of 1.
                if (candidatesByCollision.size() == 1) {
                    // Only the current mClusterItem was found (not in a cluster).
                    results.add(item);
                    visitedCandidates.add(item);
                    distanceToCluster.put(item, 0d);
                    continue;
                }
                // The centre is the root's position, not an average of the members. Grouping is
                // transitive: if A hits B and B hits C, then A, B and C form one cluster even when
                // A and C do not touch.
                StaticCluster<T> cluster = new StaticCluster<T>(item.mClusterItem.getPosition());
                results.add(cluster);

                for (QuadItem<T> clusterItem : candidatesByCollision) {
                    distanceToCluster.put(clusterItem, 0d);
                    cluster.add(clusterItem.mClusterItem);
                    itemToCluster.put(clusterItem, cluster);
                }
                // Marks every member as visited so that none of them starts a new group later in
                // the loop.
                visitedCandidates.addAll(candidatesByCollision);
            }
        }
        MyLog.d("clusters " + results.size());
        return results;
    }

    @Override
    public Collection<T> getItems() {
        // Copies the items under the lock so that the caller can iterate without holding it.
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

    private double distanceSquared(com.google.maps.android.geometry.Point a, com.google.maps.android.geometry.Point b) {
        // Squared Euclidean distance, which avoids a square root; (0,0) and (3,4) give 25.
        return ((a.x - b.x) * (a.x - b.x)) + ((a.y - b.y) * (a.y - b.y));
    }


    private Bounds createBoundsFromSpan(com.google.maps.android.geometry.Point p, double span) {
        // Builds a square of side span centred on p; p = (0.5, 0.5) with span 0.1 gives x and y
        // from 0.45 to 0.55.
        double halfSpan = span / 2;
        return new Bounds(
                p.x - halfSpan, p.x + halfSpan,
                p.y - halfSpan, p.y + halfSpan);
    }

    /**
     * Called once per getClusters call, under the quad-tree lock, before the candidates are read.
     */
    protected abstract Bounds getVisibleBounds(float zoom);

    /**
     * Bearing in degrees; a negative value is shifted by 360 before it is converted to radians for
     * every item's rectangle.
     */
    protected abstract float getBearing();

    protected abstract float getDensity();

    /**
     * Wraps one item and caches its position and unit-world point from the moment it was created.
     * It serves both as a quad-tree entry and as a one-item cluster, and its equality and hash
     * follow the wrapped item.
     */
    public static class QuadItem<T extends BoundsClusterItem> implements PointQuadTree.Item, Cluster<T> {
        public final T mClusterItem;
        private final LatLng mPosition;
        private final com.google.maps.android.geometry.Point mPoint;
        private Set<T> singletonSet;

        /**
         * Private, so only the enclosing algorithm creates wrappers; the position is a snapshot
         * taken at wrap time.
         */
        private QuadItem(T item) {
            this.mClusterItem = item;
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
            return mClusterItem.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            // Only another QuadItem can be equal; a bare cluster item never is.
            if (!(other instanceof QuadItem<?>)) {
                return false;
            }
            return ((QuadItem<?>) other).mClusterItem.equals(mClusterItem);
        }
    }

    /**
     * Synchronizes on the algorithm instance, not on mQuadTree, so it does not block the item
     * methods, and the caller receives the live tree without any lock.
     */
    public synchronized PointQuadTree<QuadItem<T>> getmQuadTree() {
        return mQuadTree;
    }
}
