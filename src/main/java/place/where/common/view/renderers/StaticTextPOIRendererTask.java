package place.where.common.view.renderers;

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

import place.where.common.apimodels.PoiModel;

/**
 * The task holds the inputs for rendering one POI and receives the bitmap, descriptor and overlay
 * options that its runnable produces.
 */
public class StaticTextPOIRendererTask implements StaticTextPOIRendererRunnable.POIRendererRunnableMethods  {
	private static final String TAG = "place.where.common.view.renderers.StaticTextPOIRendererTask";
	//quản lý tất cả task tải ảnh của poi
	private TaskState poiRendererManager;
    private TaskState taskState;

    private Runnable mPOIRendererRunnable;

    private GroundOverlayOptions overlayOptions;

    private GroundOverlayOptions adOverlayOption;

    Thread mThreadThis;

    // A reference to the Thread that runs this task
    private Thread mCurrentThread;

    // A reference to the POI to render
    private PoiModel mPoiModel;

    private Bitmap poiBitmap ;

    private BitmapDescriptor poiBitmapDescriptor;

    private Context mContext;

    private final IconGenerator mIconGenerator;

    private float textSize;

    private float zoomLevel;

    private List<PoiModel> textLogoPois;

    private Projection projection;

    private View viewGenerator;

    private HashMap<String,Float> maxSizeTextOfPois = new HashMap<>();

    private long eclapsedTime= 0 ;

    private final long startTime = System.currentTimeMillis();

    @Override
    public void handleBitmapLoaderState(int state) {
        handleState(state);
    }

    @Override
    public void setPOIRendererThread(Thread currentThread) {
        setCurrentThread(currentThread);
    }

    public interface TaskState {
        void handleState(StaticTextPOIRendererTask task, int state);

        BitmapDescriptor getBitmapDescriptorOfIcon(long key);

        void putIconBitmapDescriptorToMap(long key, BitmapDescriptor icon);

    }
    /**
     * This constructor creates a StaticTextPOIRendererTask
     *
     * @param poiRendererManager StaticTextPOIRendererManager
     */
    public StaticTextPOIRendererTask(final Context ctx, StaticTextPOIRendererManager poiRendererManager) {
        mContext = ctx;
        // The manager must be set before the runnable is created, because the runnable's
        // constructor reads it from this task.
        this.poiRendererManager = poiRendererManager;
        // The manager is also the state listener, so every state change goes back to it.
        this.taskState = poiRendererManager;
        this.mPOIRendererRunnable = new StaticTextPOIRendererRunnable(this);
        mIconGenerator = new IconGenerator(ctx);
        // A null background makes the generated icon plain text, with no bubble.
        mIconGenerator.setBackground(null);
        eclapsedTime = System.currentTimeMillis();
    }

    StaticTextPOIRendererTask(final Context ctx,TaskState state) {
        mContext = ctx;
        this.poiRendererManager = state;
        this.taskState = state;
        this.mPOIRendererRunnable = new StaticTextPOIRendererRunnable(this);
        mIconGenerator = new IconGenerator(ctx);
        mIconGenerator.setBackground(null);
        mIconGenerator.setTextAppearance(ctx,R.style.amu_Bubble_TextAppearance_Light);
        eclapsedTime = System.currentTimeMillis();
    }

    /**
     * The runnable's states 1, 2 and 3 are forwarded as 4, 5 and 6; any other value is forwarded
     * as 0.
     */
    void handleState(final int state) {
        final int loadState;
        switch (state) {
            // The decoding is done
            case StaticTextPOIRendererRunnable.LOAD_BITMAP_STATE_COMPLETED:

                loadState = StaticTextPOIRendererManager.TASK_COMPLETE;
                break;
            // The decode failed
            case StaticTextPOIRendererRunnable.LOAD_BITMAP_STATE_FAILED:

                loadState = StaticTextPOIRendererManager.TASK_FAIL;
                break;

            // The load was cancelled
            case StaticTextPOIRendererRunnable.LOAD_BITMAP_STATE_CANCELLED:
                loadState = StaticTextPOIRendererManager.TASK_CANCELLED;
                break;

            default:
                loadState = 0;
                break;
        }
        // The elapsed time is updated before the state is reported.
        // Until the first state change this holds the construction time. After that change it
        // holds the milliseconds elapsed since construction.
        eclapsedTime = System.currentTimeMillis() - startTime;
        taskState.handleState(this, loadState);
    }

    /**
     * Initializes the POI Loader Task with the POI to render.
     */
    void initializeBitmapLoaderTask(PoiModel poiModel) {

        mPoiModel = poiModel;
    }

    /**
     * Recycles an StaticTextPOIRendererTask object before it's put back into the pool. One reason to do
     * this is to avoid memory leaks.
     */
    void recycle() {
            // Only the rendered results are cleared. The POI model, the overlay options and the
            // render settings keep their values until they are set again.
            poiBitmap = null;
            poiBitmapDescriptor = null;

    }

    public Bitmap getBitmap() {
        return poiBitmap;
    }

    /**
     * Sets the Thread that is executing this task. Used for thread interruptions.
     * @param currentThread the Thread that is executing this task
     */
    public void setCurrentThread(Thread currentThread) {
        // The runnable sets this at the start of run() and clears it to null in its finally block.
        mCurrentThread = currentThread;
    }

    public Context getContext() {return mContext;}

    public long getEclapsedTime() {
        return eclapsedTime;
    }

    /**
     * Returns the POI Loader Runnable object used by this task to render a POI.
     * @return The POI loader Runnable object.
     */
    public Runnable getPOILoaderRunnable() {
        return this.mPOIRendererRunnable;
    }

    /**
     * Returns the POI-MODEL object used by this task
     * @return The POI to render.
     */
    public PoiModel getPOIModel() {return mPoiModel;}

    public void setMaxSizeTextOfPois(HashMap<String, Float> maxSizeTextOfPois) {
        // The map is stored as given, so the caller and this task share the same instance.
        this.maxSizeTextOfPois = maxSizeTextOfPois;
    }

    public void setTextLogoPois(List<PoiModel> textLogoPois) {
        this.textLogoPois = textLogoPois;
    }
    void setProjection(Projection projection) {
        this.projection = projection;
    }

    public IconGenerator getIconGenerator() {
        return mIconGenerator;
    }

    public View getViewGenerator() {return viewGenerator;}
    public GroundOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public GroundOverlayOptions getSecondOverlayOption() {
        return adOverlayOption;
    }

    public HashMap<String, Float> getMaxSizeTextOfPois() {
        return maxSizeTextOfPois;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setViewGenerator(View viewGenerator) {
        this.viewGenerator = viewGenerator;
    }

    public List<PoiModel> getTextLogoPois() {
        return textLogoPois;

    }

    public Projection getProjection() {
        return projection;
    }

    public TaskState getPoiRendererManager() {
        return poiRendererManager;
    }

    @Override
    public void setFirstOverlayOption(GroundOverlayOptions groundOverlayOptions) {
        this.overlayOptions = groundOverlayOptions;
    }

    @Override
    public void setSecondOverlayOption(GroundOverlayOptions groundOverlayOptions) {
        this.adOverlayOption = groundOverlayOptions;
    }

    @Override
    public void setPOIBitmap(Bitmap bitmap) {
        this.poiBitmap = bitmap;
    }

    @Override
    public void setPOIBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.poiBitmapDescriptor = bitmapDescriptor;
    }
}
