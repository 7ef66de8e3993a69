/*
 * Holds the input and output of one POI render job and implements the callback interface its
 * runnable uses. The caller sets the POI with initializeBitmapLoaderTask, runs the runnable from
 * getPOILoaderRunnable, then reads the bitmap, the main overlay and the second overlay through the
 * getters. handleState translates the runnable's state codes into POIRendererManager status codes
 * and passes them on with this task. The constructor also sets up the manager reference that locks
 * the current thread and an IconGenerator for drawing airport gate labels.
 */
package place.where.common.view.threadpool;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.view.ui.IconGenerator;

public class POIRendererTask implements POIRendererRunnable.POIRendererRunnableMethods {

    private static final String TAG = POIRendererTask.class.getName();

    /**
     * Static and reassigned by each constructor, so all tasks share the manager instance fetched
     * last; it is also the lock guarding mCurrentThread.
     */
    private static POIRendererManager poiRendererManager;
    Thread mThreadThis;
    private Runnable mPOIRendererRunnable;

    /**
     * Written under the manager's lock by setCurrentThread.
     */
    private Thread mCurrentThread;
    private Bitmap poiBitmap;
    private BitmapDescriptor poiBitmapDescriptor;
    private Context mContext;
    private PoiModel mPoiModel;
    private GroundOverlayOptions overlayOptions;
    private GroundOverlayOptions adOverlayOption;
    private final IconGenerator mIconGenerator;

    /**
     * Holds the ad badge overlay, an airport gate name label, or null when the POI has neither.
     */
    public GroundOverlayOptions getSecondOverlayOption() {
        return adOverlayOption;
    }



    /**
     * Binds a new runnable to this task, so each task owns its own runnable.
     */
    POIRendererTask(Context context) {
        mContext = context;
        mPOIRendererRunnable = new POIRendererRunnable(this);
        poiRendererManager = POIRendererManager.getInstance(context);
        mIconGenerator= new IconGenerator(context);
        // No background and the purple bubble text style, so gate labels draw as styled text only.
        mIconGenerator.setBackground(null);
        mIconGenerator.setTextAppearance(context, R.style.Bubble_TextAppearance_Purple);

    }

    /**
     * Set only when an async logo load returns a real bitmap; stays null for drawable icons.
     */
    public Bitmap getBitmap() {
        return poiBitmap;
    }

    public Runnable getPOILoaderRunnable() {
        return mPOIRendererRunnable;
    }

    @Override
    public PoiModel getPOIModel() {
        return mPoiModel;
    }

    void handleState(int state) {

        PoiModel poiModel = getPOIModel();
        MyLog.logDebug("handleState POIID " + poiModel.getId() + " - " + state);
        // Unknown state codes map to 0, which is still forwarded to the manager.
        int status = 0;
        // map the bitmap loader state to the renderer manager status
        switch (state) {
            case POIRendererRunnable.LOAD_BITMAP_STATE_COMPLETED :
                status = POIRendererManager.TASK_COMPLETE;
                break;
            case POIRendererRunnable.LOAD_BITMAP_STATE_FAILED :
                status = POIRendererManager.TASK_FAIL;
                break;
            case  POIRendererRunnable.LOAD_BITMAP_STATE_CANCELLED :
                status = POIRendererManager.TASK_CANCELLED;
                break;
            default :
                status = 0;
                break;

        }
        poiRendererManager.handleState(this, status);
    }

    /**
     * Must be called before the runnable runs, since run() reads the POI through getPOIModel.
     */
    void initializeBitmapLoaderTask(PoiModel poiModel) {
        mPoiModel = poiModel;
    }

    /**
     * Clears only the bitmap and descriptor; the POI, overlay options and current thread remain
     * set.
     */
    void recycle() {
        poiBitmap = null;
        poiBitmapDescriptor = null;
    }

    @Override
    public void handleBitmapLoaderState(int state) {
        handleState(state);
    }

    @Override
    public void setPOIRendererThread(Thread thread) {
        setCurrentThread(thread);
    }

    public void setCurrentThread(Thread thread) {
        synchronized(poiRendererManager) {
            mCurrentThread = thread;
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public IconGenerator getIconGenerator() {
        return mIconGenerator;
    }

    @Override
    public void setPOIBitmap(Bitmap bitmap) {
        poiBitmap = bitmap;
    }

    @Override
    public void setPOIBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.poiBitmapDescriptor = bitmapDescriptor;
    }

    @Override
    public void setFirstOverlayOption(GroundOverlayOptions overlayOptions) {
        this.overlayOptions = overlayOptions;
    }

    @Override
    public void setSecondOverlayOption(GroundOverlayOptions overlayOptions) {
        this.adOverlayOption = overlayOptions;
    }

    /**
     * The main POI overlay with its icon attached, or unchanged if loading failed.
     */
    public GroundOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }
}
