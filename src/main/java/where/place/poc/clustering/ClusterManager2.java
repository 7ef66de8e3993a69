/*
 * Extends the maps-utils cluster manager with a dirty flag, optional reclustering on camera moves,
 * and callbacks for marker removal. Each item change that the base reports as effective sets the
 * flag, and the flag stays set until a caller clears it through notifyDataChanged. The removal
 * callbacks work by handing the base a marker manager subclass whose remove reports to this
 * instance before and after a marker leaves the map. They reach the renderer only when it is a
 * DefaultClusterRenderer3 or its subclass DefaultClusterRenderer2.
 */
package where.place.poc.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import java.util.Collection;

/**
 * The library's ClusterManager that also
 * - remembers whether its items changed since the renderer last asked (isChanged / notifyDataChanged),
 * - can recluster while the camera moves (setCluserWhenCameraMove, clusterOnCameraMove),
 * - tells a DefaultClusterRenderer2/3 when its markers are removed from the map.
 */
public class ClusterManager2<T extends ClusterItem> extends ClusterManager<T> {
    private final GoogleMap mMap;
    /**
     * Volatile, so a write on one thread is seen by a read on another without locking.
     */
    private volatile boolean changed = false;
    private boolean clusterWhenCameraMove = false;

    public ClusterManager2(Context context, GoogleMap map) {
        // The marker manager is created here so that the same instance can be given to the base
        // and then wired back to this object.
        this(context, map, new RemovalReportingMarkerManager(map));
    }

    private ClusterManager2(Context context, GoogleMap map, RemovalReportingMarkerManager markerManager) {
        super(context, map, markerManager);
        mMap = map;
        // This is wired after super returns because this object cannot be referenced before the
        // base constructor runs, and until then remove behaves like the plain MarkerManager.
        markerManager.owner = this;
    }

    public boolean isChanged() {
        return changed;
    }

    public void notifyDataChanged(boolean changed) {
        // Passing false is the only way to clear the flag, since the item methods only ever set
        // it.
        this.changed = changed;
    }

    public void setCluserWhenCameraMove(boolean clusterWhenCameraMove) {
        this.clusterWhenCameraMove = clusterWhenCameraMove;
    }

    /**
     * While clustering on camera moves is on, gives the algorithm the camera and reclusters.
     */
    public void clusterOnCameraMove() {
        if (!clusterWhenCameraMove) {
            return;
        }
        Algorithm<T> algorithm = getAlgorithm();
        // Only a ScreenBasedAlgorithm uses the camera position, but any other algorithm is still
        // reclustered below.
        if (algorithm instanceof ScreenBasedAlgorithm) {
            ((ScreenBasedAlgorithm<T>) algorithm).onCameraChange(mMap.getCameraPosition());
        }
        cluster();
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // The flag is set even when there was nothing to clear, because the base gives no result
        // here.
        changed = true;
    }

    @Override
    public boolean addItems(Collection<T> items) {
        boolean result = super.addItems(items);
        // OR-ing keeps an earlier change the renderer has not yet seen, so a later call that
        // changes nothing leaves the flag true.
        changed |= result;
        return result;
    }

    @Override
    public boolean addItem(T item) {
        boolean result = super.addItem(item);
        changed |= result;
        return result;
    }

    @Override
    public boolean removeItems(Collection<T> items) {
        boolean result = super.removeItems(items);
        changed |= result;
        return result;
    }

    @Override
    public boolean removeItem(T item) {
        boolean result = super.removeItem(item);
        changed |= result;
        return result;
    }

    @Override
    public boolean updateItem(T item) {
        boolean result = super.updateItem(item);
        changed |= result;
        return result;
    }

    private void onMarkerRemoving(Marker marker) {
        ClusterRenderer<T> renderer = getRenderer();
        // Only markers of single items are reported, and both positions passed are the marker's
        // current one.
        if (renderer instanceof DefaultClusterRenderer2 && getMarkerCollection().getMarkers().contains(marker)) {
            ((DefaultClusterRenderer2<T>) renderer).onBeforeClusterItemMarkerRemoved(marker, marker.getPosition(), marker.getPosition());
        }
    }

    private void onMarkerRemoved(Marker marker, boolean wasItem, boolean wasCluster) {
        ClusterRenderer<T> renderer = getRenderer();
        if (!(renderer instanceof DefaultClusterRenderer3)) {
            return;
        }
        // A marker found in neither collection belongs to some other collection of the manager and
        // is not reported.
        if (wasItem) {
            ((DefaultClusterRenderer3<T>) renderer).onClusterItemMarkerRemoved(marker);
        } else if (wasCluster) {
            ((DefaultClusterRenderer3<T>) renderer).onClusterMarkerRemoved(marker);
        }
    }

    /**
     * The renderer takes its markers off the map through the marker manager: this one reports
     * each removal to the cluster manager.
     */
    private static class RemovalReportingMarkerManager extends MarkerManager {
        ClusterManager2<?> owner;

        RemovalReportingMarkerManager(GoogleMap map) {
            super(map);
        }

        @Override
        public boolean remove(Marker marker) {
            if (owner == null) {
                return super.remove(marker);
            }
            // Membership is captured before super.remove, because that call takes the marker out
            // of its collection, after which both lookups would fail.
            boolean wasItem = owner.getMarkerCollection().getMarkers().contains(marker);
            boolean wasCluster = owner.getClusterMarkerCollection().getMarkers().contains(marker);
            // This is called before removal so the renderer can still act on the marker while it
            // is on the map.
            owner.onMarkerRemoving(marker);
            boolean removed = super.remove(marker);
            // If the manager did not hold the marker, nothing is reported after the attempt.
            if (removed) {
                owner.onMarkerRemoved(marker, wasItem, wasCluster);
            }
            return removed;
        }
    }
}
