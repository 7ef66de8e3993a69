/*
 * Carries one venue through a render. The manager sets the venue, and the paired
 * VenueRendererRunnable fills in the logo and name overlay options on a pool thread. The outcome
 * is then translated into a manager Handler code and posted, and the stored options are read on
 * the main thread.
 */
package place.where.common.view.threadpool;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import place.where.common.apimodels.VenueModel;

public class VenueRendererTask implements VenueRendererRunnable.VenueRendererRunnableMethods {
    private Runnable venueLoaderRunnable;
    Thread mThreadThis;
    private Bitmap venueBitmap;
    private BitmapDescriptor venueBitmapDescriptor;
    private GroundOverlayOptions logoOverlayOptions;
    private GroundOverlayOptions nameOverlayOptions;
    private VenueModel venueModel;
    private Thread mCurrentThread;
    /**
     * Static, and reset by every constructor to the singleton manager.
     */
    private static VenueRendererManager venueRendererManager;

    public VenueRendererTask(Context context) {
        venueLoaderRunnable = new VenueRendererRunnable(context, this);
        venueRendererManager = VenueRendererManager.getInstance();
    }

    private void handleState(int state) {
        // Stays 0 for an unrecognized state, which the manager's Handler treats as its default
        // case.
        int loadStateForHandler = 0;
        switch (state)
        {
            case VenueRendererRunnable.LOAD_BITMAP_STATE_COMPLETED:
                loadStateForHandler = VenueRendererManager.TASK_COMPLETE;
                break;

            case VenueRendererRunnable.LOAD_BITMAP_STATE_FAILED:
                loadStateForHandler = VenueRendererManager.TASK_FAILED;
                break;

            case VenueRendererRunnable.SKIP_SUB_VENUE:
                loadStateForHandler = VenueRendererManager.TASK_SKIP;
                break;
            default:
                break;
        }

        venueRendererManager.handleState(this, loadStateForHandler);
    }

    public void setCurrentThread(Thread thread) {
        // Locks the manager, the same monitor as its synchronized startLoadBitmap.
        synchronized (venueRendererManager) {
            mCurrentThread = thread;
        }
    }

    @Override
    public void setVenueRendererThread(Thread thread) {
        setCurrentThread(thread);
    }

    @Override
    public void handleBitmapLoaderState(int state) {
        handleState(state);
    }

    public GroundOverlayOptions getLogoOverlayOptions() {
        return logoOverlayOptions;
    }

    public GroundOverlayOptions getNameOverlayOptions() {
        return nameOverlayOptions;
    }

    public Runnable getVenueLoaderRunnable()
    {
        return venueLoaderRunnable;
    }

    @Override
    public VenueModel getVenueModel() {
        return this.venueModel;
    }

    /**
     * Only the venue changes; options from an earlier run stay until the runnable overwrites them.
     */
    public void initializeBitmapLoaderTask(VenueModel venueModel) {
        this.venueModel = venueModel;
    }

    public void recycle() {
    }

    @Override
    public void setLogoOverlayOption(GroundOverlayOptions groundOverlayOptions) {
        this.logoOverlayOptions = groundOverlayOptions;
    }

    @Override
    public void setNameOverlayOption(GroundOverlayOptions groundOverlayOptions) {
        this.nameOverlayOptions = groundOverlayOptions;
    }

    @Override
    public void setVenueBitmap(Bitmap bitmap) {
        this.venueBitmap = bitmap;
    }

    @Override
    public void setVenueBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.venueBitmapDescriptor = bitmapDescriptor;
    }
}
