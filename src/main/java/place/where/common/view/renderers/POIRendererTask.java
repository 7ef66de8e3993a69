/*
 * Holds the state of one POI render job and implements the callbacks that POIRendererRunnable uses
 * to read its input and store its results. The caller sets the POI with initializeBitmapLoaderTask
 * and runs getPOILoaderRunnable on a thread. That runnable stores its thread, bitmap, descriptor
 * and overlay options here, then calls handleBitmapLoaderState. handleState converts the loader
 * code to a manager task constant and passes this task to the TaskState listener, which can read
 * the results through the getters.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.maps.android.R;
import com.google.maps.android.ui.IconGenerator;

import place.where.common.apimodels.PoiModel;

public class POIRendererTask implements POIRendererRunnable.POIRendererRunnableMethods {

    private static final String TAG = POIRendererTask.class.getName();

    private final IconGenerator mIconGenerator;

    private Context mContext;

    private Runnable mPOIRendererRunnable;

    private GroundOverlayOptions adOverlayOption;

    Thread mThreadThis;

    private Bitmap poiBitmap;

    private POIRendererManager poiRendererManager;

    private GroundOverlayOptions overlayOptions;

    private Projection projection;

    /**
     * Holds the construction timestamp until handleState runs, then the milliseconds since
     * mStartTime.
     */
    private long eclapsedTime = 0;

    private final long mStartTime = System.currentTimeMillis();

    private TaskState taskState;

    public void setCurrentThread(Thread thread) {
        mCurrentThread = thread;
    }

    /**
     * Receives each finished task together with a POIRendererManager TASK_* constant, or 0 for an
     * unknown loader state.
     */
    public interface TaskState
    {
        public void handleState(POIRendererTask poiBitmapLoaderTask, int state);
    }

    /**
     * The manager must be assigned before the runnable is created, because the runnable's
     * constructor reads it through getPoiRendererManager. The manager also serves as the TaskState
     * listener.
     */
    POIRendererTask(Context context, POIRendererManager poiRendererManager) {
        mContext = context;
        this.poiRendererManager = poiRendererManager;
        mPOIRendererRunnable = new POIRendererRunnable(this);
        this.taskState = poiRendererManager;
        mIconGenerator = new IconGenerator(context);
        // With no background, gate name labels are drawn as bare text.
        mIconGenerator.setBackground(null);
        eclapsedTime = System.currentTimeMillis();
    }

    /**
     * Leaves poiRendererManager null, so the runnable skips its icon-descriptor cache. The light
     * text style applies to gate name labels.
     */
    POIRendererTask(Context context, TaskState taskState) {
        mContext = context;
        this.taskState = taskState;
        mPOIRendererRunnable = new POIRendererRunnable(this);
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setBackground(null);
        mIconGenerator.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Light);
        eclapsedTime = System.currentTimeMillis();
    }

    /*
     * Releases the bitmap references held by this task.
     */

    void recycle() {
        // Drops the references so the bitmap and descriptor can be collected; a reused task needs
        // a new run before its getters return images again.
        poiBitmap = null;
        poiBitmapDescriptor = null;
    }

    /*
     * Implements POIRendererRunnableMethods.setPOIRendererThread(). Sets the field  for the
     * task to the currently-executing Thread.
     */
    @Override
    public void setPOIRendererThread(Thread thread) {
        setCurrentThread(thread);
    }

    private PoiModel mPoiModel;

    /**
     * Set to the running thread by the runnable and cleared in its finally block, so the task can
     * interrupt a render in progress.
     */
    private Thread mCurrentThread;

    void handleState(int state) {
        // Maps the loader state to the task state passed to TaskState
        int msgState = 0;
        switch (state) {
            case POIRendererRunnable.LOAD_BITMAP_STATE_COMPLETED:
                msgState = POIRendererManager.TASK_COMPLETE;
                break;
            case POIRendererRunnable.LOAD_BITMAP_STATE_CANCELLED:
                msgState = POIRendererManager.TASK_CANCELLED;
                break;
            case POIRendererRunnable.LOAD_BITMAP_STATE_FAILED:
                msgState = POIRendererManager.TASK_FAIL;
                break;
        }

        // Measured from the final mStartTime, so this is the total time from construction to the
        // reported state.
        eclapsedTime = System.currentTimeMillis() - mStartTime;

        this.taskState.handleState(this, msgState);
    }

    /*
     * Implements POIRendererRunnableMethods.handleBitmapLoaderState().
     */
    @Override
    public void handleBitmapLoaderState(final int state) {
        handleState(state);
    }

    public Bitmap getBitmap() {
        return poiBitmap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * @return the eclapsedTime
     */
    public long getEclapsedTime() {
        return eclapsedTime;
    }

    @Override
    public IconGenerator getIconGenerator() {
        return mIconGenerator;
    }

    public GroundOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public POIRendererManager getPoiRendererManager() {
        return poiRendererManager;
    }

    public GroundOverlayOptions getSecondOverlayOption() {
        return adOverlayOption;
    }

    public PoiModel getPOIModel() {
        return mPoiModel;
    }

    public void setPOIBitmap(Bitmap bitmap) {
        this.poiBitmap = bitmap;
    }

    public void setFirstOverlayOption(GroundOverlayOptions firstOverlayOption) {
        this.overlayOptions = firstOverlayOption;
    }

    @Override
    public void setPOIBitmapDescriptor(BitmapDescriptor poiBitmapDescriptor) {
        this.poiBitmapDescriptor = poiBitmapDescriptor;
    }

    @Override
    public void setSecondOverlayOption(GroundOverlayOptions markerOption) {
        this.adOverlayOption = markerOption;
    }

    /**
     * Must be called before the runnable runs, because run() reads the model through getPOIModel.
     */
    void initializeBitmapLoaderTask(PoiModel poiModel) {
        this.mPoiModel = poiModel;
    }

    public Runnable getPOILoaderRunnable() {
        return this.mPOIRendererRunnable;
    }

    void setProjection(Projection projection) {
        this.projection = projection;
    }

    private BitmapDescriptor poiBitmapDescriptor;
}
