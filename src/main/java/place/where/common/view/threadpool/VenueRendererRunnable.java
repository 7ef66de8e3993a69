/*
 * Builds, on a pool thread, the map overlay options for one venue: a logo image chosen by venue
 * type and sized from the venue radius, and a text label placed north of the venue's center.
 * Results are stored on the owning VenueRendererTask, and the outcome is reported through it so
 * the manager's main-thread Handler can add the overlays. Each runnable belongs to one task and
 * keeps its last logo descriptor in a field between runs.
 */
package place.where.common.view.threadpool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.view.ui.IconGenerator;

public class VenueRendererRunnable implements Runnable {
    private static final String TAG = VenueRendererRunnable.class
            .getCanonicalName();
    Bitmap logoBitmap;
    BitmapDescriptor logoBitmapDescriptor;
    private Context mContext;
    private Resources mResources;
    private VenueRendererTask venueRendererTask;

    private IconGenerator iconFactory;

    private float currentLogoOverlayWidth;
    private double currentDistanceBetweenLogoAndName;
    private VenueRendererManager mVenueRendererManager;

    /**
     * Runnable-side states; VenueRendererTask maps them onto the manager's Handler codes.
     */
    public static final int LOAD_BITMAP_STATE_COMPLETED = 1;
    public static final int LOAD_BITMAP_STATE_FAILED = 2;
    public static final int SKIP_SUB_VENUE = 3;

    public interface VenueRendererRunnableMethods {
        VenueModel getVenueModel();

        void setVenueBitmap(Bitmap bitmap);

        void setVenueBitmapDescriptor(BitmapDescriptor bitmapDescriptor);

        void setVenueRendererThread(Thread thread);

        void handleBitmapLoaderState(int state);

        void setLogoOverlayOption(GroundOverlayOptions groundOverlayOptions);

        void setNameOverlayOption(GroundOverlayOptions groundOverlayOptions);
    }

    public VenueRendererRunnable(Context context, VenueRendererTask venueRendererTask) {
        mContext = context;
        mResources = mContext.getResources();
        this.venueRendererTask = venueRendererTask;

        iconFactory = new IconGenerator(mContext);
        iconFactory.setBackground(null);
        iconFactory.setTextAppearance(context, R.style.Bubble_TextAppearance_Purple);

        mVenueRendererManager = VenueRendererManager.getInstance();

        // Copied once, at construction, so a runnable keeps the zoom-based values from when its
        // task was built.
        currentLogoOverlayWidth = mVenueRendererManager.getCurrentLogoOverlayWidth();
        currentDistanceBetweenLogoAndName = mVenueRendererManager.getCurrentDistanceBetweenNameAndLogo();
    }

    @Override
    public void run() {

        // Lowers the pool thread's priority so rendering competes less with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Records the current Thread in the task
        venueRendererTask.setVenueRendererThread(Thread.currentThread());

        // Builds the logo and name overlays
        VenueModel venueModel = venueRendererTask.getVenueModel();
        // Both overlays are built before the sub-venue check, so a skipped venue still has its
        // label bitmap made.
        createOverlayForVenue(venueModel);
        createNameOverlayForVenue(venueModel);

        MyLog.logDebug("venueModel.getPoiReferenceId() " + venueModel.getPoiReferenceId() + " " + venueModel.getName());
        // A positive POI reference id marks a sub-venue; it reports SKIP and the manager shows
        // nothing for it.
        if (venueModel.getPoiReferenceId() > 0) {
            MyLog.logDebug("SKIP_SUB_VENUE " + venueModel.getName());
            venueRendererTask.handleBitmapLoaderState(SKIP_SUB_VENUE);
        } else {
            // Reported from the pool thread; the manager reposts it to the main thread.
            if (logoBitmapDescriptor != null) {
                venueRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
            } else {
                venueRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }
        }
    }

    private void createOverlayForVenue(VenueModel venueModel) {

        logoBitmapDescriptor = getBitmapDescriptorByVenueType(venueModel);
        if (logoBitmapDescriptor != null) {
            final LatLng latLng = new LatLng(venueModel.getVenueCenterLat(), venueModel.getVenueCenterLong());
            MyLog.logDebug("createOverlayForVenue " + venueModel.getName() + " at " + latLng.toString());

            // The width argument is in meters and the height follows the image's aspect ratio, so
            // a radius of 40 gives a logo 80 m wide.
            final GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                    .zIndex(ConstantsOfData.MAP_INDEX.VENUE_INDEX)
                    .image(logoBitmapDescriptor)
                    .position(latLng, 2 * venueModel.getRadius())
                    .bearing(0)
                    .clickable(true);
            venueRendererTask.setLogoOverlayOption(groundOverlayOptions);
            MyLog.logDebug("");
        } else {
            MyLog.logDebug("logoBitmapDescriptor = null for venue " + venueModel.getName());
        }
    }

    private void createNameOverlayForVenue(VenueModel venueModel) {
        //create venue name overlay
        final LatLng latLng = new LatLng(venueModel.getVenueCenterLat(), venueModel.getVenueCenterLong());

        BitmapDescriptor venueNameBitmap = BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(venueModel.getShortName()));

        // Heading 0 places the label 1.1 radii due north of the center, with a width of 2.5 radii;
        // for a radius of 40 it is centered 44 m north and is 100 m wide.
        LatLng nameLabelPosition = SphericalUtil.computeOffset(latLng, 1.1 * venueModel.getRadius(), 0.0);
        final GroundOverlayOptions nameGroundOverlayOption = new GroundOverlayOptions()
                .image(venueNameBitmap)
                .position(nameLabelPosition, 1.25f * 2 * venueModel.getRadius())
                .zIndex(ConstantsOfData.MAP_INDEX.VENUE_INDEX);

        venueRendererTask.setNameOverlayOption(nameGroundOverlayOption);
    }

    /**
     * Unlisted types fall back to the mall icon, so every type gets a descriptor.
     */
    private BitmapDescriptor getBitmapDescriptorByVenueType(VenueModel venueModel) {
        BitmapDescriptor bitmapDescriptor;
        switch (venueModel.getVenueTypeId()) {
            case ConstantsOfData.VENUE_TYPE.MALL:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_malls);
                break;
            case ConstantsOfData.VENUE_TYPE.PARK:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_parks);
                break;
            case ConstantsOfData.VENUE_TYPE.HOTEL:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_hotels);
                break;
            case ConstantsOfData.VENUE_TYPE.STATION:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_stations);
                break;
            case ConstantsOfData.VENUE_TYPE.AIRPORT:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_airport);
                break;
            default:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_malls);
                break;
        }
        return bitmapDescriptor;
    }
}
