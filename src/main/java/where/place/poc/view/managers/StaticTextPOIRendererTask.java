/*
 * Holds the inputs and results of one POI render and acts as the callback object for
 * StaticTextPOIRendererRunnable, which each constructor creates bound to this task. Before the
 * runnable runs, the POI must be set with initializeBitmapLoaderTask and the map config with
 * setMapConfig, since run reads both; zoom, text size and projection are also read from here. The
 * runnable writes the bitmap, descriptor and overlays back through the setters and reports a load
 * state. handleState turns that state into a manager code for the TaskState listener, which can
 * then read getBitmap, getOverlayOptions and getSecondOverlayOption.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.maps.android.R;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.List;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.PoiModelProxy;

public class StaticTextPOIRendererTask implements StaticTextPOIRendererRunnable.POIRendererRunnableMethods {

    /**
     * Receives this task with a TASK_COMPLETE, TASK_FAIL or TASK_CANCELLED code from
     * StaticTextPOIRendererManager, or 0 for any other state.
     */
    public interface TaskState {
        void handleState(StaticTextPOIRendererTask task, int state);
    }

    private static final String TAG = StaticTextPOIRendererTask.class.getCanonicalName();

    Thread mThreadThis;

    private Bitmap poiBitmap;
    private GroundOverlayOptions overlayOptions;
    private GroundOverlayOptions adOverlayOption;
    private Projection projection;
    private float zoomLevel;
    private float textSize;
    private View viewGenerator;
    private final IconGenerator mIconGenerator;

    /*
     * The runnable that renders the POI bitmap.
     */
    private Runnable mPOIRendererRunnable;


    /*
     * An object implementing the TaskState interface; it receives the state changes of this task.
     */
    private TaskState taskState;
    private PoiModelProxy mPoiModel;
    private List<PoiModelProxy> textLogoPois;
    private Context mContext;
    private BitmapDescriptor poiBitmapDescriptor;
    /**
     * Set to the worker thread while run executes and back to null when it ends.
     */
    private Thread mCurrentThread;
    private StaticTextPOIRendererManager poiRendererManager;
    /**
     * Starts as an empty map and can be replaced whole through setMaxSizeTextOfPois.
     */
    private HashMap<String, Float> maxSizeTextOfPois = new HashMap<>();
    /**
     * Holds the creation time in milliseconds until handleState runs, and the time since startTime
     * after that.
     */
    private long eclapsedTime = 0;
    private final long startTime = System.currentTimeMillis();
    private MapUIConfig mapUIConfig;

    /**
     * Creates a task that reports its state changes to the given TaskState.
     */
    StaticTextPOIRendererTask(final Context context, final TaskState taskState) {
        mContext = context;
        this.taskState = taskState;
        mPOIRendererRunnable = new StaticTextPOIRendererRunnable(this);
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setBackground(null);
        // Only this constructor sets a text appearance on the icon generator, which the runnable
        // uses to draw airport gate names.
        mIconGenerator.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Light);
        eclapsedTime = System.currentTimeMillis();
    }


    public StaticTextPOIRendererTask(final Context context, final StaticTextPOIRendererManager poiRendererManager) {
        mContext = context;
        // The manager is assigned before the runnable is created, because the runnable's
        // constructor reads it from this task; here it is also the TaskState listener.
        this.poiRendererManager = poiRendererManager;
        this.taskState = poiRendererManager;
        mPOIRendererRunnable = new StaticTextPOIRendererRunnable(this);
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setBackground(null);
        eclapsedTime = System.currentTimeMillis();
    }

    /**
     * Maps the runnable's load state to a manager code; for example, FAILED (2) becomes TASK_FAIL.
     */
    void handleState(int state) {
        int managerState = 0;
        switch (state) {

            // The task finished rendering the bitmap
            case StaticTextPOIRendererRunnable.LOAD_BITMAP_STATE_COMPLETED:
                managerState = StaticTextPOIRendererManager.TASK_COMPLETE;
                break;

            // The task didn't complete successfully
            case StaticTextPOIRendererRunnable.LOAD_BITMAP_STATE_FAILED:
                managerState = StaticTextPOIRendererManager.TASK_FAIL;
                break;

            //The task was interrupted
            case StaticTextPOIRendererRunnable.LOAD_BITMAP_STATE_CANCELLED:
                managerState = StaticTextPOIRendererManager.TASK_CANCELLED;
                break;

        }

        // Computed before notifying taskState, so a listener reading getEclapsedTime during
        // handleState gets the duration since creation.
        eclapsedTime = System.currentTimeMillis() - startTime;
        taskState.handleState(this, managerState);
    }

    public void setMapConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
    }

    @Override
    public void handleBitmapLoaderState(int state) {
        handleState(state);
    }

    @Override
    public void setPOIRendererThread(Thread pThread) {
        setCurrentThread(pThread);
    }


    /*
     * Gets the rendered POI Bitmap
     */
    public Bitmap getBitmap() {
        return poiBitmap;
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Gives a duration only after handleState has run; before that it returns the creation
     * timestamp.
     */
    public long getEclapsedTime() {
        return eclapsedTime;
    }

    @Override
    public IconGenerator getIconGenerator() {
        return mIconGenerator;
    }

    @Override
    public MapUIConfig getMapConfig() {
        return mapUIConfig;
    }

    @Override
    public HashMap<String, Float> getMaxSizeTextOfPois() {
        return maxSizeTextOfPois;
    }

    /*
     * Gets the overlay options of the POI
     */
    public GroundOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    /**
     * Returns the runnable that renders the POI
     *
     * @return The StaticTextPOIRendererRunnable instance
     */
    public Runnable getPOILoaderRunnable() {
        return mPOIRendererRunnable;
    }

    @Override
    public PoiModelProxy getPOIModel() {
        return mPoiModel;
    }

    @Override
    public StaticTextPOIRendererManager getPoiRendererManager() {
        return poiRendererManager;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    public GroundOverlayOptions getSecondOverlayOption() {
        return adOverlayOption;
    }

    @Override
    public List<PoiModelProxy> getTextLogoPois() {
        return textLogoPois;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public float getZoomLevel() {
        return zoomLevel;
    }

    /*
     * Initializes the Task
     *
     * @param poiModelProxy The POI to render
     */
    void initializeBitmapLoaderTask(PoiModelProxy poiModelProxy) {
        mPoiModel = poiModelProxy;
    }

    /**
     * Drops the bitmap and descriptor references; the POI model, overlays and settings stay until
     * they are replaced.
     */
    void recycle() {
        poiBitmap = null;
        poiBitmapDescriptor = null;
    }

    public void setCurrentThread(Thread mCurrentThread) {
        this.mCurrentThread = mCurrentThread;
    }

    @Override
    public void setFirstOverlayOption(GroundOverlayOptions overlayOptions) {
        this.overlayOptions = overlayOptions;
    }

    public void setMaxSizeTextOfPois(HashMap<String, Float> maxSizeTextOfPois) {
        this.maxSizeTextOfPois = maxSizeTextOfPois;
    }

    @Override
    public void setPOIBitmap(Bitmap pBitmap) {
        poiBitmap = pBitmap;
    }

    @Override
    public void setPOIBitmapDescriptor(BitmapDescriptor descriptor) {
        poiBitmapDescriptor = descriptor;
    }

    /**
     * The runnable passes this projection to MapHelperOfMap.getPixelSizeOfPoi, and the result is
     * only logged.
     */
    void setProjection(Projection projection) {
        this.projection = projection;
    }

    @Override
    public void setSecondOverlayOption(GroundOverlayOptions secondOverlayOption) {
        adOverlayOption = secondOverlayOption;
    }

    public void setTextLogoPois(List<PoiModelProxy> textLogoPois) {
        this.textLogoPois = textLogoPois;
    }

    /**
     * A value above zero makes the runnable draw the name at this size; zero, the default, lets it
     * fit the size to the POI's bounds.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * The runnable uses this to size the text box and to decide whether overflowing text falls
     * back to a dot.
     */
    public void setZoomLevel(float pZoomLevel) {
        zoomLevel = pZoomLevel;
    }
}
