package where.place.poc.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * The library's renderer, told when it takes an item's or a cluster's marker off the map. The
 * calls come from a ClusterManager2, which sees every marker removal of its renderer.
 */
public class DefaultClusterRenderer3<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public DefaultClusterRenderer3(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }

    /**
     * The marker of a single item has been removed from the map.
     */
    protected void onClusterItemMarkerRemoved(Marker marker) {
    }

    /**
     * The marker of a cluster has been removed from the map.
     */
    protected void onClusterMarkerRemoved(Marker marker) {
    }
}
