/*
 * Cluster item that also carries a name, LatLngBounds and a radius.
 */
package where.place.poc.view.renderers;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;

public  interface PoiItem extends ClusterItem {
    String getName();
    LatLngBounds getBounds();
    float getRadius();
}
