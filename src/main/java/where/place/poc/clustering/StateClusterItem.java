/*
 * Cluster item with a mutable selected flag, which StateStaticCluster reads on add and clears on
 * reset.
 */
package where.place.poc.clustering;

import com.google.maps.android.clustering.ClusterItem;

public interface StateClusterItem extends ClusterItem {

    boolean isSelected();

    void setSelected(boolean selected);
}
