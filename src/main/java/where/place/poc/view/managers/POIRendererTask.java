/*
 * Holds the inputs and outputs of one POI icon render: context, POI model, map config and icon
 * generator go in, and bitmap, descriptor and two overlay options come out. The constructor
 * creates the POIRendererRunnable that does the work and passes itself as that runnable's
 * callback. The runnable's loader states are translated into POIRendererManager task codes and
 * forwarded, together with this task, to a TaskState handler. Before getPOILoaderRunnable is
 * executed, callers must supply the model through initializeBitmapLoaderTask and the config
 * through setMapConfig.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.maps.android.R;
import com.google.maps.android.ui.IconGenerator;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.PoiModelProxy;

public class POIRendererTask implements POIRendererRunnable.POIRendererRunnableMethods {

    private static final String TAG = POIRendererTask.class.getName();
    /**
     * First overlay option, stored by the runnable just before it reports completion.
     */
    private GroundOverlayOptions overlayOptions;
    private POIRendererManager poiRendererManager;
    /**
     * The Thread on which the POI rendering runnable is currently running
     */
    private Thread mCurrentThread;

    /**
     * A Field containing the Thread this task is running on.
     */
    Thread mThreadThis;

    private Bitmap poiBitmap;

    private BitmapDescriptor poiBitmapDescriptor;


    /**
     * Holds the creation timestamp until handleState runs, then the milliseconds elapsed since
     * startTime.
     */
    private long eclapsedTime = 0;
    private final long startTime = System.currentTimeMillis();


    /**
     * Receives each mapped state along with this task.
     */
    private TaskState taskState;

    private Runnable mPOIRendererRunnable;

    private Context mContext;

    private PoiModelProxy mPoiModelProxy;

    private final IconGenerator mIconGenerator;

    private MapUIConfig mapUIConfig;

    /**
     * Second overlay option; null unless the POI is an airport gate.
     */
    private GroundOverlayOptions adOverlayOption;

    private Projection projection;


    POIRendererTask(Context context, POIRendererManager poiRendererManager) {

        mContext = context;
        // Assigned before the runnable is created, because the runnable's constructor reads the
        // manager from this task.
        this.poiRendererManager = poiRendererManager;

        mPOIRendererRunnable = new POIRendererRunnable(this);

        // The manager also acts as the state handler here.
        taskState = poiRendererManager;

        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setBackground(null);

        eclapsedTime = System.currentTimeMillis();

    }


    /**
     * Variant with a separate state handler; getPoiRendererManager returns null on instances built
     * this way, and the label generator uses the light bubble text style.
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

    void handleState(int state) {

        // Any state code outside the three loader states is forwarded as 0.
        int carryOutState = 0;

        // Maps the loader state to the state reported to the task state handler
        switch (state) {

            case POIRendererRunnable.LOAD_BITMAP_STATE_COMPLETED:

                carryOutState = POIRendererManager.TASK_COMPLETE;
                break;

            case POIRendererRunnable.LOAD_BITMAP_STATE_CANCELLED:

                carryOutState = POIRendererManager.TASK_CANCELLED;
                break;


            case POIRendererRunnable.LOAD_BITMAP_STATE_FAILED:

                carryOutState = POIRendererManager.TASK_FAIL;
                break;
            default:
                break;
        }


        // Computed before notifying taskState, so a listener reading getEclapsedTime during
        // handleState gets the duration since creation.
        eclapsedTime = System.currentTimeMillis() - startTime;
        taskState.handleState(this, carryOutState);
    }

    @Override
    public void handleBitmapLoaderState(int state) {
        handleState(state);
    }

    @Override
    public void setPOIRendererThread(Thread currentThread) {
        setCurrentThread(currentThread);
    }


    public Bitmap getBitmap() {
        return poiBitmap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public long getEclapsedTime() {
        return eclapsedTime;
    }

    @Override
    public IconGenerator getIconGenerator() {
        return mIconGenerator;
    }

    @Override
    public MapUIConfig getMapConfig() {
        return this.mapUIConfig;
    }

    public GroundOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public Runnable getPOILoaderRunnable() {
        return mPOIRendererRunnable;
    }

    @Override
    public PoiModelProxy getPOIModel() {
        return mPoiModelProxy;
    }

    @Override
    public POIRendererManager getPoiRendererManager() {
        return poiRendererManager;
    }

    public GroundOverlayOptions getSecondOverlayOption() {
        return adOverlayOption;
    }

    /**
     * Must be called before the runnable executes, since run reads the model when it starts.
     */
    void initializeBitmapLoaderTask(PoiModelProxy poiModelProxy) {

        mPoiModelProxy = poiModelProxy;
    }

    /**
     * Only the bitmap and descriptor are cleared; the model, config and overlay options stay set
     * until they are overwritten.
     */
    void recycle() {
        poiBitmap = null;
        poiBitmapDescriptor = null;
    }

    public void setCurrentThread(Thread thread) {
        /*
         * The Thread on which this task is currently running.
         */
        mCurrentThread = thread;
    }

    @Override
    public void setFirstOverlayOption(GroundOverlayOptions overlayOption) {
        this.overlayOptions = overlayOption;
    }

    /**
     * Required before execution; without it the runnable throws at the start of run.
     */
    public void setMapConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
    }

    @Override
    public void setPOIBitmap(Bitmap bitmap) {

        this.poiBitmap = bitmap;
    }

    @Override
    public void setPOIBitmapDescriptor(BitmapDescriptor descriptor) {
        this.poiBitmapDescriptor = descriptor;
    }

    void setProjection(Projection projection) {
        this.projection = projection;
    }

    @Override
    public void setSecondOverlayOption(GroundOverlayOptions overlayOption) {
        this.adOverlayOption = overlayOption;
    }

    public interface TaskState {

        void handleState(POIRendererTask task, int state);
    }
}
