/*
 * Extends StaticCluster so that, once an anchor item is set, the cluster reports that item's
 * position instead of the centre passed to the constructor; setting the anchor back to null
 * restores the centre.
 */
package where.place.poc.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.StaticCluster;

public class AnchorStaticCluster<T extends ClusterItem> extends StaticCluster<T> {
    T anchorItem;
    public AnchorStaticCluster(LatLng mCenter) {
        super(mCenter);
    }

    @Override
    public LatLng getPosition() {
        return anchorItem == null ? super.getPosition() : anchorItem.getPosition();
    }

    public T getAnchorItem() {
        return anchorItem;
    }

    public void setAnchorItem(T anchorItem) {
        this.anchorItem = anchorItem;
    }
}
