/*
 * Holds the inputs and results of rendering one POI and implements the callbacks its
 * MarkerPOIRendererRunnable calls. A caller sets the map config with setMapUIConfig and the model
 * with initializeBitmapLoaderTask, then runs getPOILoaderRunnable(). The runnable stores the
 * bitmap, descriptor and overlay options here and reports its state, which handleState translates
 * for the RendererManager. The running thread is kept under the manager's monitor so another
 * thread can find and interrupt it.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.maps.android.R;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.view.generators.BubbleDrawable;

public class MarkerPOIRendererTask implements MarkerPOIRendererRunnable.POIRendererRunnableMethods{
    private static final String TAG = "where.place.poc.view.managers.MarkerPOIRendererTask";
    private Runnable mPOIRendererRunnable;
    private Bitmap poiBitmap;
    private BitmapDescriptor poiBitmapDescriptor;
    /*
     * Field containing the Thread this task is running on.
     */
    private Thread mCurrentThread;
    Thread mThreadThis;
    // image url map
    private HashMap<String, String> mUrlMap = new HashMap<String,String>();
    /*
     * Creates an IconGenerator for drawing POI icons
     */
    private final IconGenerator mIconGenerator;
    private Context mContext;
    /*
     * The POI rendered by this task
     */
    private PoiModelProxy mPoiModel;
    private MapUIConfig mapUIConfig;
    private RendererManager poiRendererManager;
    private GroundOverlayOptions overlayOptions;
    private GroundOverlayOptions adOverlayOption;
    private float zoomLevel;


    MarkerPOIRendererTask(Context context , RendererManager poiRendererManager){
        mContext = context;
        // The single runnable is created here and bound to this task; getPOILoaderRunnable always
        // returns this same instance.
        mPOIRendererRunnable = new MarkerPOIRendererRunnable(this);
        this.poiRendererManager = poiRendererManager;

        /*
         * Create an IconGenerator to create the POI marker.
         */
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setStyle(IconGenerator.STYLE_GREEN);
        mIconGenerator.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Light);
        // The BubbleDrawable set last replaces the background that STYLE_GREEN gives the
        // generator, so title bubbles are drawn black with the light text appearance.
        BubbleDrawable bubble = new BubbleDrawable(context);
        bubble.setColor(ContextCompat.getColor(context, com.torrevia.maputils.R.color.black));
        mIconGenerator.setBackground(bubble);

    }

    /**
     * Maps the bitmap loader state and passes it to the PoiRendererManager
     *
     * @param state The current state
     */
    void handleState(int state) {
        // state = 0 (Start State)
        int resultState = 0;
        // Unknown values map to 0, the start state. For example, LOAD_BITMAP_STATE_FAILED (2)
        // becomes ClusterMarkerPoiRendererManager.TASK_FAIL, which the manager receives together
        // with this task.
        switch (state) {
            case MarkerPOIRendererRunnable.LOAD_BITMAP_STATE_COMPLETED:
                resultState = ClusterMarkerPoiRendererManager.TASK_COMPLETE;
                break;
            case MarkerPOIRendererRunnable.LOAD_BITMAP_STATE_FAILED:
                resultState = ClusterMarkerPoiRendererManager.TASK_FAIL;
                break;
            case MarkerPOIRendererRunnable.LOAD_BITMAP_STATE_CANCELLED:
                resultState = ClusterMarkerPoiRendererManager.TASK_CANCELLED;
                break;
            default:
                resultState = 0;
                break;
        }
        poiRendererManager.handleState(this,resultState);
    }

    /**
     * Returns the current thread for this task.
     *
     * @return The Thread instance.
     */
    public Thread getCurrentThread() {
        // Reads and writes of the thread lock the RendererManager instance, sharing a monitor with
        // any code that synchronizes on it. The runnable sets the thread at the start of run() and
        // clears it in its finally block.
        synchronized (poiRendererManager) {
            return mCurrentThread;
        }
    }

    /**
     * Set the current Thread for this task.
     *
     * @param thread An Thread instance or null.
     */
    public void setCurrentThread(Thread thread) {
        synchronized (poiRendererManager) {
            mCurrentThread = thread;
        }
    }

    @Override
    public void handleBitmapLoaderState(int state) {
        handleState(state);
    }

    @Override
    public void setPOIRendererThread(Thread thread) {
        setCurrentThread(thread);
    }

    public Bitmap getBitmap() {
        return poiBitmap;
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
    public MapUIConfig getMapConfig() {
        // This stays null until setMapUIConfig is called; the runnable's run() throws a
        // RuntimeException if it is still null.
        return mapUIConfig;
    }

    public GroundOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public Runnable getPOILoaderRunnable() {
        return mPOIRendererRunnable;
    }

    @Override
    public PoiModelProxy getPOIModel() {
        return mPoiModel;
    }

    public GroundOverlayOptions getSecondOverlayOption(){
        return this.adOverlayOption;
    }

    @Override
    public float getZoomLevel() {
        return this.zoomLevel;
    }

    public HashMap<String,String> getmUrlMap(){
        return mUrlMap;
    }

    /**
     * Initializes the Task
     *
     * @param model the POI model
     */
    void initializeBitmapLoaderTask(PoiModelProxy model) {
        // Only the model is swapped here. The bitmap and descriptor from a previous run stay until
        // recycle(), and the overlay options stay until the runnable sets new ones.
        this.mPoiModel = model;
    }

    /**
     * Recycle the task object
     */
    void recycle() {
        // Clears the referenced Bitmap
        if (poiBitmap != null){
            // Only the references are dropped. The Bitmap itself is not recycled, and the model,
            // config and overlay options are kept.
            poiBitmap = null;
        }

        // Clears the descriptor of referenced Bitmap
        if (poiBitmapDescriptor != null) {
            poiBitmapDescriptor = null;
        }
    }

    @Override
    public void setFirstOverlayOption(GroundOverlayOptions overlayOptions) {
        this.overlayOptions = overlayOptions;
    }

    public void setMapUIConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
    }

    @Override
    public void setPOIBitmap(Bitmap bitmap) {
        this.poiBitmap = bitmap;
    }

    @Override
    public void setPOIBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.poiBitmapDescriptor = bitmapDescriptor;
    }

    public void setPoiRendererManager(RendererManager poiRendererManager) {
        this.poiRendererManager = poiRendererManager;
    }

    @Override
    public void setSecondOverlayOption(GroundOverlayOptions overlayOptions) {
            this.adOverlayOption = overlayOptions;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setmUrlMap(HashMap<String,String> urlMap){
        this.mUrlMap = urlMap;
    }
}
