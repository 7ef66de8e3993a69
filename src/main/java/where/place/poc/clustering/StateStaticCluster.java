/*
 * Cluster that also tracks which of its items were flagged selected at the moment they were added.
 * add and remove forward to updateState only those StateClusterItem instances that the superclass
 * actually inserted or removed. updateState keeps mSelectedItems, mSelectedCount and mSelected in
 * step, and isSelected reports whether any counted item remains. resetmSelectedCount clears all of
 * that state and unflags the tracked items themselves.
 */
package where.place.poc.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.StaticCluster;

import java.util.Collection;
import java.util.LinkedHashSet;

public class StateStaticCluster<T extends ClusterItem> extends StaticCluster<T> {

    protected boolean mSelected;
    protected int mSelectedCount;
    /**
     * Insertion-ordered, so iteration follows add order. getmSelectedItems hands out this live set
     * itself, not a copy.
     */
    protected final Collection<T> mSelectedItems = new LinkedHashSet<T>();

    public StateStaticCluster(LatLng center) {
        super(center);
    }

    /**
     * The flag is read only at the moment of add; a remove uncounts the item only if that add
     * counted it. mSelected is recomputed from the count every time.
     */
    private void updateState(T item, boolean add) {
        if (add) {
            mSelectedCount += ((StateClusterItem) item).isSelected() ? 1 : 0;
            if (((StateClusterItem) item).isSelected()) {
                mSelectedItems.add(item);
            }
        } else {
            if (mSelectedItems.remove(item)) {
                mSelectedCount--;
            }
        }
        mSelected = mSelectedCount > 0;
    }

    /**
     * Unflags every tracked item before clearing the set, so a later add of any of those items
     * counts it as unselected.
     */
    public void resetmSelectedCount() {
        mSelectedCount = 0;
        mSelected = false;
        for (T item : mSelectedItems) {
            ((StateClusterItem) item).setSelected(false);
        }
        mSelectedItems.clear();
    }

    @Override
    public boolean add(T t) {
        boolean added = super.add(t);
        // Only a successful insert updates the selection state, which keeps the count tied to
        // items the cluster really holds.
        if (added && t instanceof StateClusterItem) {
            updateState(t, true);
        }
        return added;
    }

    @Override
    public boolean remove(T t) {
        boolean removed = super.remove(t);
        if (removed && t instanceof StateClusterItem) {
            updateState(t, false);
        }
        return removed;
    }

    public Collection<T> getmSelectedItems() {
        return mSelectedItems;
    }

    public boolean isSelected() {
        return mSelected;
    }
}
