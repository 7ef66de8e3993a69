/*
 * Cluster with a fixed centre that also remembers which member lies closest to that centre,
 * measured as great-circle distance with SphericalUtil. Each add compares the new item with the
 * current nearest one before StaticCluster stores it. The first item added becomes the nearest,
 * and a tie keeps the earlier item because the comparison is strict.
 */
package where.place.poc.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.StaticCluster;

public class SelfStaticCluster<T extends ClusterItem> extends StaticCluster<T> {

    private T nearestItem;

    public SelfStaticCluster(LatLng center) {
        super(center);
    }

    public boolean add(T t) {
        if (nearestItem == null) nearestItem = t;
        else {
            double distToCenterO = SphericalUtil.computeDistanceBetween(getPosition(), nearestItem.getPosition());
            double distToCenterN = SphericalUtil.computeDistanceBetween(getPosition(), t.getPosition());
            if (distToCenterO > distToCenterN) nearestItem = t;
        }
        return super.add(t);
    }

    public T getNearestItem() {
        return nearestItem;
    }
}
