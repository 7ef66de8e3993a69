package where.place.poc.clustering;

import android.util.Size;

/**
 * A cluster item drawn as a marker icon; its icon size in pixels decides what it collides with.
 */
public interface MarkerClusterItem extends StateClusterItem {
    Size getIconSize();

    void setIconSize(Size iconSize);
}
