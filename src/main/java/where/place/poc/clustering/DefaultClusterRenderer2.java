package where.place.poc.clustering;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.R;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.SquareTextView;

/**
 * DefaultClusterRenderer3 that is also told just before an item's marker goes, and makes the
 * square text view of its cluster icons.
 */
public class DefaultClusterRenderer2<T extends ClusterItem> extends DefaultClusterRenderer3<T> {

    public DefaultClusterRenderer2(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }

    /**
     * The square text view of a cluster icon: the library's look, 12 dp of padding around the
     * count, found by IconGenerator under amu_text.
     */
    protected SquareTextView makeSquareTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        squareTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        squareTextView.setId(R.id.amu_text);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        squareTextView.setPadding(padding, padding, padding, padding);
        return squareTextView;
    }

    /**
     * An item's marker, now at {@code to} (moved there from {@code from}), is about to be removed.
     */
    protected void onBeforeClusterItemMarkerRemoved(Marker marker, LatLng from, LatLng to) {
    }
}
