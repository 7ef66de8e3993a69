package place.where.common.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ConstantsOfData;

/**
 * Draws venue markers on a Google Map through the clustering utility. A single venue gets a padded
 * square icon chosen by its venue type and titled with its short name. Groups follow the default
 * cluster look. One ImageView sits inside the IconGenerator and is reused for every marker, so
 * each icon is made right after that venue's image is set.
 */
public class VenueClusterRenderer extends DefaultClusterRenderer<VenueModel> {
    private final IconGenerator mIconGenerator;
    private final ImageView mImageView;
    private final int mDimension;

    private static final String TAG = "VenueClusterRenderer";

    public VenueClusterRenderer(Context context, GoogleMap map, ClusterManager<VenueModel> clusterManager) {
        super(context, map, clusterManager);

        mIconGenerator = new IconGenerator(context);
        mImageView = new ImageView(context);
        // getDimension returns pixels as a float. The cast drops the fraction, and the icon view
        // is square with that side.
        mDimension = (int)context.getResources().getDimension(R.dimen.height_50dp);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));
        int padding = (int) context.getResources().getDimension(R.dimen.margin_3dp);
        mImageView.setPadding(padding, padding, padding, padding);
        mIconGenerator.setContentView(mImageView);
    }



    @Override
    protected void onBeforeClusterItemRendered(VenueModel venueModel, MarkerOptions markerOptions) {
        // The image must be set before makeIcon, because makeIcon draws the shared view as it
        // stands at that moment.
        mImageView.setImageResource(getResourceByVenueType(venueModel));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon())).title(venueModel.getShortName());
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<VenueModel> cluster, MarkerOptions markerOptions) {
        MyLog.logDebug("onBeforeClusterRendered " + cluster.getSize());
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // Render as a cluster only when it holds more than one venue.
        MyLog.logDebug("shouldRenderAsCluster " +  cluster.getSize());
        return cluster.getSize() > 1;
    }


    /**
     * Any unmatched type id falls back to the mall icon, so every venue gets a drawable.
     */
    private Integer getResourceByVenueType(VenueModel venueModel) {
        switch (venueModel.getVenueTypeId()) {
            case ConstantsOfData.VENUE_TYPE.MALL:
                return R.drawable.icon_malls;
            case ConstantsOfData.VENUE_TYPE.AIRPORT:
                return R.drawable.icon_airport;
            case ConstantsOfData.VENUE_TYPE.STATION:
                return R.drawable.icon_stations;
            case ConstantsOfData.VENUE_TYPE.HOTEL:
                return R.drawable.icon_hotels;
            case ConstantsOfData.VENUE_TYPE.PARK:
                return R.drawable.icon_parks;
            default:
                return R.drawable.icon_malls;
        }
    }
}
