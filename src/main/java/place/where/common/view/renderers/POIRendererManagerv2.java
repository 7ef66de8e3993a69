/*
 * Draws the points of interest of one floor onto a Google map as ground overlays whose images are
 * text bitmaps made in the background. A display call copies the floor's POI list, optionally
 * filtered, and starts a few renders. Each render runs a reusable POIRendererTask on a fixed
 * thread pool, and the task's state is posted through handleState to a main-thread Handler. On
 * success the Handler adds the overlays and pulls the next POI until the list is empty and the
 * last render in flight ends, when the optional callback fires. Camera moves rotate visible
 * overlays to the camera bearing, and a new whole zoom level re-renders every overlay's bitmap.
 */
package place.where.common.view.renderers;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.annimon.stream.Stream;
import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.torrevia.kiosk_data.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;

import where.place.poc.language.Functions;

/**
 * Serves as the map's camera idle and move listener and as the TaskState that each POIRendererTask
 * reports its status to.
 */
public class POIRendererManagerv2 implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, POIRendererTask.TaskState {


    /*
     * Renders POI overlays on the map using a pool of background renderer tasks.
     * A new manager is created by every call to getInstance().
     */
    private static final String TAG = POIRendererManagerv2.class.getName();
    /**
     * Status code a task passes to handleState when its bitmap is ready; the Handler then adds its
     * overlays and moves on to the next POI.
     */
    static final int TASK_COMPLETE = 4;
    private Circle circle;
    private boolean isShowingPOI = false;
    /**
     * Last whole zoom level seen by onCameraIdle; -1 matches no real zoom, so the first idle
     * always re-renders.
     */
    private int lastZoom = -1;
    /*
     * Constants necessary for creating and running thread pools.
     * NUMBER_OF_CORES: the number of available processors on the device, used as the pool size.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Idle pool threads, core ones included, end after one second with no work, so the pool holds
     * no threads between renders.
     */
    private static final int KEEP_ALIVE_TIME = 1;

    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Sum of the elapsed times reported by tasks since the last display call, kept only for
     * logging.
     */
    float eclapsedTime = 0;
    /**
     * Inflated once and reused for every POI, only to borrow the TextView paint that measures and
     * draws names.
     */
    private View textGeneratorView;

    // A queue of Runnables for the POI loader pool
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;

    /**
     * Holds as many threads as the device has cores; its work queue is unbounded, so renders
     * beyond that wait instead of being rejected.
     */
    private  final ThreadPoolExecutor mPOILoaderThreadPool;

    // A queue of reusable renderer tasks
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;
    private final Context mContext;

    private static final int CORE_POOL_SIZE = 8;
    private static final int MAXIMUM_POOL_SIZE = 8;

    // Handles state messages for tasks managed by the pools
    private  final Handler mHandler;

    /**
     * POIs still waiting to be rendered; display calls take from its end, loadNextPOI from its
     * front, and cancelAll empties it.
     */
    private List<PoiModel> mPointOfInterestList;

    /**
     * Status code for a failed render; the task is recycled and the next POI starts, so one
     * failure does not stall the chain.
     */
    public static final int TASK_FAIL = 5;
    private GoogleMap googleMap;

    /**
     * Status code for a cancelled render; the Handler starts the same POI again through
     * startLoadBitmap.
     */
    public static final int TASK_CANCELLED = 6;

    /**
     * Floor being shown; showOverlayOnMap drops results whose POI belongs to another floor.
     */
    private FloorModel currentFloorModel ;
    /**
     * Icon descriptors keyed by type id, written and read through the two icon methods.
     */
    private HashMap<Long, BitmapDescriptor> mPOIIconMap;
    /**
     * Every main POI overlay on the map; onCameraIdle re-renders these and hidePOIOnMap removes
     * them.
     */
    private List<GroundOverlay> mGroundOverlayList;
    private List<GroundOverlay> mAdsOverlayList;
    /**
     * POI id to its main overlay; each visibility check copies this map to find overlays by id.
     */
    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;
    /**
     * Latest visibility check; the next camera move cancels it before starting another.
     */
    private CheckPOIPositionAsyncTask positionAsyncTask;
    private List<Bitmap> mPOIBitmapList;
    /**
     * POIs whose render has started since the last display call; a copy-on-write list, so the
     * visibility check iterates a snapshot while loadNextPOI keeps adding.
     */
    private List<PoiModel> mDisplayPoiModels;
    /**
     * Descriptors keyed by bitmap; with no sizeOf override each entry counts as one toward the
     * limit.
     */
    private LruCache<Bitmap, BitmapDescriptor> cache;
    private POIRendererManagerCallback mCallback;
    /**
     * Text and logo bitmaps keyed by POI id or by name plus zoom, bounded by total bytes.
     */
    private android.util.LruCache<String, Bitmap> bitmapLruCache;
    /**
     * Fallback pin returned when a POI name does not fit its area but the pin does.
     */
    private Bitmap iconLocation;
    private Marker customMarker = null;
    /**
     * Elapsed time per POI from its last task message, summed for logging when all renders end.
     */
    private HashMap<PoiModel, Long> times = new HashMap<>();
    /**
     * Renders still expected to report once the POI list is empty; loadNextPOI decrements it and
     * fires the callback at zero.
     */
    private int mRendersInFlight = 0;
    /**
     * Tasks whose results are still wanted; the Handler ignores any message whose task is not
     * here, and cancelAll clears it.
     */
    private final Set<POIRendererTask> mActiveTasks = Collections.synchronizedSet(new HashSet<POIRendererTask>());

    public void removeInstance() {
    }

    /**
     * Constructs the work queues, the thread pool and the caches used to render POIs.
     */
    private POIRendererManagerv2(Context context, POIRendererManagerCallback callback) {
        /*
         * The Handler runs on the main thread, because it adds the rendered overlays to the map.
         */
        mContext = context;
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        // Pool of reusable tasks; startLoadBitmap polls it and makes a new task when it is empty.
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<>();
        mPOILoaderThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, // Initial pool size
                NUMBER_OF_CORES, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue);
        // Idle core threads also end after the keep-alive time.
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);

        MyLog.logDebug("NUMBER_OF_CORES "+NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();

        mHandler = new Handler(Looper.getMainLooper()) {

            // Handles a message sent from POIRendererTask via handleState()
            @Override
            public void handleMessage(Message inputMessage) {

                // Every message carries the reporting task as obj, as set in handleState.
                POIRendererTask poiLoaderTask = (POIRendererTask) inputMessage.obj;

                MyLog.logDebug("handleMessage "+inputMessage +" "+poiLoaderTask.getPOIModel()+" "+poiLoaderTask.getEclapsedTime());

                eclapsedTime+= poiLoaderTask.getEclapsedTime();
                MyLog.logDebug("eclapsedTime "+eclapsedTime);

                // Recorded before the stale check, so tasks dropped after cancelAll still add to
                // the timing log.
                times.put(poiLoaderTask.getPOIModel(),poiLoaderTask.getEclapsedTime());
                // Results of loads started before the last cancelAll are dropped.
                if (!mActiveTasks.remove(poiLoaderTask)) {
                    return;
                }

                // Only the three codes above are handled; any other state only removes the task
                // from the active set.
                switch (inputMessage.what) {
                    // The rendering is done
                    case TASK_COMPLETE:

                        // In this branch the task is neither recycled nor followed by a new load,
                        // so no further POI starts from this result.
                        if(!isShowingPOI){
                            // load complete but don't need to show
                            MyLog.logDebug("load POI complete but don't need to show");
                        }else{
                            // Adds the rendered overlays to the map
                            showOverlayOnMap(poiLoaderTask);

                            addBitmapToList(poiLoaderTask);

                            // Recycled only after the overlay is built, because showOverlayOnMap
                            // reads the task's options and bitmap.
                            recycleTask(poiLoaderTask);

                            // Each finished render starts exactly one more while POIs remain,
                            // which keeps the number of concurrent renders steady.
                            loadNextPOI();
                        }
                        break;
                    case TASK_FAIL:
                        recycleTask(poiLoaderTask);

                        //load next poi;

                        loadNextPOI();

                        break;

                    case TASK_CANCELLED:
                        // The task is not recycled here; startLoadBitmap takes a queued task or
                        // makes a new one and adds it to the active set again.
                        startLoadBitmap(poiLoaderTask.getPOIModel());

                        break;
                }
            }
        };

        // The limit is an entry count: maxMemory in bytes divided by 8192, for example 32768
        // descriptors when the heap limit is 256 MB.
        cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

        // Memory class is the app's heap budget in megabytes; a value of 192 gives a bitmap cache
        // of 25,165,824 bytes.
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

// Use 1/8th of the available memory for this memory cache.
        int cacheSize = 1024 * 1024 * memClass / 8;
        // Decoded once and returned as is for every POI that falls back to the pin.
        iconLocation = BitmapFactory.decodeResource(context.getResources(), R.drawable.pointlocation);

        bitmapLruCache = new android.util.LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number of items.
                return bitmap.getByteCount();
            }
        };

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so its layout params are set later in getBitmapFromView.
        textGeneratorView = mInflater.inflate(R.layout.text_layout, null);
        // The callback may be null; loadNextPOI checks before calling it.
        this.mCallback = callback;

    }

    /**
     * Same setup as the callback constructor except that mCallback stays null, so no completion is
     * reported.
     */
    private POIRendererManagerv2(Context context) {
        /*
         * The Handler runs on the main thread, because it adds the rendered overlays to the map.
         */
        mContext = context;
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<>();
        iconLocation = BitmapFactory.decodeResource(context.getResources(), R.drawable.pointlocation);
        mPOILoaderThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, // Initial pool size
                NUMBER_OF_CORES, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue);
        // Idle core threads also end after the keep-alive time.
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);

        MyLog.logDebug("NUMBER_OF_CORES "+NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();

        mHandler = new Handler(Looper.getMainLooper()) {

            // Handles a message sent from POIRendererTask via handleState()
            @Override
            public void handleMessage(Message inputMessage) {

                POIRendererTask poiLoaderTask = (POIRendererTask) inputMessage.obj;

                eclapsedTime+= poiLoaderTask.getEclapsedTime();

                times.put(poiLoaderTask.getPOIModel(),poiLoaderTask.getEclapsedTime());
                // Results of loads started before the last cancelAll are dropped.
                if (!mActiveTasks.remove(poiLoaderTask)) {
                    return;
                }

                switch (inputMessage.what) {
                    // The rendering is done
                    case TASK_COMPLETE:

                        if(!isShowingPOI){
                            // load complete but don't need to show
                            MyLog.logDebug("load POI complete but don't need to show");
                        }else{
                            // Adds the rendered overlays to the map
                            showOverlayOnMap(poiLoaderTask);

                            addBitmapToList(poiLoaderTask);

                            recycleTask(poiLoaderTask);

                            loadNextPOI();
                        }
                        break;
                    case TASK_FAIL:
                        recycleTask(poiLoaderTask);

                        //load next poi;

                        loadNextPOI();

                        break;

                    case TASK_CANCELLED:
                        startLoadBitmap(poiLoaderTask.getPOIModel());

                        break;
                }
            }
        };

        cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

// Use 1/8th of the available memory for this memory cache.
        int cacheSize = 1024 * 1024 * memClass / 8;

        bitmapLruCache = new android.util.LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number of items.
                return bitmap.getByteCount();
            }
        };

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        textGeneratorView = mInflater.inflate(R.layout.text_layout, null);

    }


    /*
     * Returns a new manager on every call.
     */
    public static POIRendererManagerv2 getInstance(Context context, POIRendererManagerCallback callback) {
        // Each call builds a separate manager with its own pool and caches, so the caller must
        // keep the instance to cancel or destroy it later.
        return new POIRendererManagerv2(context,callback);
    }

    /**
     * Builds a manager without a completion callback.
     */
    public static POIRendererManagerv2 getInstance(Context context) {


        return new POIRendererManagerv2(context);
    }

    /**
     * Takes the front POI, records it as displayed and starts its render. Example with 10 POIs and
     * 4 first renders: six completions pull the six left, then the next four each decrement
     * mRendersInFlight from 4, and the fourth reaches zero and fires the callback.
     */
    private synchronized void loadNextPOI(){
        // Once the list is empty, every task that still finishes calls this branch, and the
        // callback runs when the last render in flight ends.
        if(mPointOfInterestList.size()>0){
            PoiModel poiLoaderModel = mPointOfInterestList.remove(0);
            mDisplayPoiModels.add(poiLoaderModel);
            startLoadBitmap(poiLoaderModel);
        }else{
            if (--mRendersInFlight > 0) {
                return;
            }
            MyLog.logDebug(times.keySet().size()+" finish");

            // Sums the last recorded time of each POI; the total is only logged.
            long total= 0;
            for(PoiModel p : times.keySet()){
                total+= times.get(p);
            }

            MyLog.logDebug("finish render bitmap "+total);
            MyLog.logDebug("zoom Defaut "+googleMap.getMinZoomLevel()+" "+googleMap.getMaxZoomLevel());

            if (mCallback != null) {
                mCallback.onPOIRendererComplete();
            }
        }
    }


    private synchronized void addBitmapToList(POIRendererTask poiLoaderTask) {
    }


    /*
     * Called by a POIRendererTask to communicate its current status. States are defined
     * as constants in this class
     */
    @Override
    public void handleState(POIRendererTask rendererTask, int state) {
        // Called from pool threads; the message carries the state as what and the task as obj and
        // is queued to the main-looper Handler, so overlay work never runs on the calling thread.
        mHandler.obtainMessage(state, rendererTask).sendToTarget();
    }


    /*
        Renders all POIs of the floor on the map.
     */
    public void displayPOIonMap(final GoogleMap googleMap, FloorModel currentFloorModel) {
        // Set before any render starts so completions are shown; cancelAll clears it.
        isShowingPOI = true;

        MyLog.logDebug("start displayPOIonMap");
        // Resets the timing log for this display.
        times.clear();
        this.googleMap = googleMap;

        this.currentFloorModel = currentFloorModel;
        // A copy, so taking POIs off it leaves the floor's own list unchanged.
        this.mPointOfInterestList = new ArrayList<>(this.currentFloorModel.getPoiModelList());

        mDisplayPoiModels = new CopyOnWriteArrayList<>();

        // Example: 8 cores and 10 POIs give min(4, 10) = 4 first renders.
        int numberOfPOIToLoad = getNumberOfConcurrentThread();

        MyLog.logDebug("numberPOI "+mPointOfInterestList.size()+" numberOfPOIToLoad "+numberOfPOIToLoad);

        eclapsedTime =0;

        // Takes from the end of the list; after each start the in-flight count equals the POIs
        // taken, so it ends at the number actually started even when the list held fewer than
        // asked.
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            int size = mPointOfInterestList.size();
            if(size>0) {
                PoiModel poiLoaderModel = mPointOfInterestList.remove(size-1);
                mDisplayPoiModels.add(poiLoaderModel);
                mRendersInFlight = mDisplayPoiModels.size();
                startLoadBitmap(poiLoaderModel);
            }
        }

    }


    /**
     * Runs when the camera stops; the bitmaps depend only on the whole zoom level, so the work is
     * skipped while that level is unchanged.
     */
    @Override
    public void onCameraIdle() {

        /*
            On camera idle, check zoom level again, to set overlay of pois
        */
        if (null == googleMap) {
            return;
        }

        // Truncates the zoom, so 17.2 and 17.8 both count as 17 and only crossing a whole level
        // re-renders.
        int zoom = (int) googleMap.getCameraPosition().zoom;

        MyLog.logDebug("zoom " + zoom);

        if (lastZoom != zoom ) {
            // zoom level change

            lastZoom = zoom;

            if (null != mGroundOverlayList && mGroundOverlayList.size() > 0) {
                for (GroundOverlay groundOverlay : mGroundOverlayList) {
                    // Re-renders each overlay's image for the new zoom; overlays whose text and
                    // pin no longer fit are hidden.
                    updateBitmapOfGroundOverlay(groundOverlay, lastZoom);
                }
            }
        }
    }

    /**
     * Stores only when the key is absent, so the first bitmap for a key stays until evicted; the
     * lock makes the check and the put one step.
     */
    public void cache(String key, Bitmap bitmap) {
        synchronized (bitmapLruCache) {
            if (bitmapLruCache.get(key) == null)
                bitmapLruCache.put(key, bitmap);
        }
    }

    /**
     * Returns null on a miss; locked on the same cache object as cache().
     */
    public Bitmap take(String key) {
        synchronized (bitmapLruCache) {
            return bitmapLruCache.get(key);
        }
    }


    /**
     * Starts a background check of which POI overlays are visible, replacing a running one.
     */
    private void onCameraChange(CameraPosition position, LatLngBounds bounds) {


        // Nothing to check before a display call or while no render has started.
        if (mDisplayPoiModels != null && !mDisplayPoiModels.isEmpty()) {
            if (positionAsyncTask != null) {
                // Cancels the previous check so only the latest camera state rotates overlays; for
                // a cancelled task AsyncTask calls onCancelled instead of onPostExecute.
                positionAsyncTask.cancel(true);
                positionAsyncTask = null;
            }
            positionAsyncTask = new CheckPOIPositionAsyncTask(position, bounds);

            // Runs on AsyncTask's default serial executor, so background checks do not overlap.
            positionAsyncTask.execute();
        }
    }

    /**
     * Called repeatedly during a move; each call restarts the visibility check with the current
     * visible bounds.
     */
    @Override
    public void onCameraMove() {

        if (null == googleMap) {
            return;
        }

        onCameraChange(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion().latLngBounds);

        MyLog.logDebug("zoom " + (int)googleMap.getCameraPosition().zoom);
    }

    /**
     * Finds the overlays of displayed POIs whose location lies inside the visible bounds, then
     * rotates them to the camera bearing.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {

        private final LatLngBounds latLngBounds;
        private final CameraPosition cameraPosition;

        /**
         * Filled in the background and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();

        // Copies taken on the main thread, where the overlay maps are written.
        private final Map<Long, GroundOverlay> poiOverlayMap = new HashMap<>(mIdPOIOverlayHashMap);
        private final Map<Long, GroundOverlay> adsOverlayMap = new HashMap<>(mIdAdsOverlayHashMap);

        public CheckPOIPositionAsyncTask(CameraPosition position, LatLngBounds bounds) {

            cameraPosition = position;
            latLngBounds = bounds;

        }

        @Override
        protected Object doInBackground(Object[] objects) {

            float bearing = cameraPosition.bearing;

            // POIs without a main overlay yet, such as ones still rendering, are skipped.
            for (PoiModel eachPoi : mDisplayPoiModels) {
                GroundOverlay poiGroundOverlay = poiOverlayMap.get(eachPoi.getId());
                if (null == poiGroundOverlay) {
                    continue;
                }
                if (!latLngBounds.contains(eachPoi.getLocation())) {
                    continue;
                }

                visiblePoiOverlays.add(poiGroundOverlay);
                // A POI's second overlay is rotated only when its main overlay is visible.
                GroundOverlay adsGroundOverlay = adsOverlayMap.get(eachPoi.getId());

                if (null != adsGroundOverlay) {
                    visibleAdsOverlays.add(adsGroundOverlay);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (isCancelled()) {
                MyLog.logDebug("cancelled rotate POI");
                return;
            }

            // Map objects are changed here rather than in doInBackground because GroundOverlay
            // calls must be made on the main thread.
            rotateVisibleOverlays();


        }

        private void rotateVisibleOverlays() {
            if (visiblePoiOverlays.isEmpty()) {
                return;
            }

            float bearing = cameraPosition.bearing;
            for (GroundOverlay groundOverlay : visiblePoiOverlays) {
                // Overlays already at the camera bearing get no map call.
                if (groundOverlay.getBearing() != bearing)
                    groundOverlay.setBearing(bearing);
            }

            // Second overlays are set without that check.
            for (GroundOverlay groundOverlay : visibleAdsOverlays) {
                groundOverlay.setBearing(bearing);
            }
        }
    }


    /**
     * Re-renders the overlay's image for the given zoom and resizes it in meters so it keeps its
     * pixel size on screen. The tag must hold the PoiModel, as set in showOverlayOnMap.
     */
    public void updateBitmapOfGroundOverlay(GroundOverlay groundOverlay, int zoom) {

        PoiModel poiModel = (PoiModel) groundOverlay.getTag();

        LatLngBounds bounds = poiModel.getLatLngBounds();
        Point southWest = googleMap.getProjection().toScreenLocation(bounds.southwest);
        Point northEast = googleMap.getProjection().toScreenLocation(bounds.northeast);

        // Screen size in pixels of the POI's bounds at the current camera; y grows downward, so
        // absolute values give positive sizes. Example: corners at (100, 400) and (220, 360) give
        // 120 by 40 px.
        int width = Math.abs(northEast.x - southWest.x);
        int height = Math.abs(southWest.y - northEast.y);

        Bitmap bitmap = getBitmapFromView(poiModel, width, height, zoom);

        if (null == bitmap) {
            // Hidden rather than removed, so a later zoom can show it again.
            groundOverlay.setVisible(false);
        } else {
            groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));

            // The POI latitude sets the scale. At the equator, a 200 px wide bitmap at zoom 18
            // becomes about 59.7 m wide.
            double pixelPerMet = getPixelsPerMeter(poiModel.getLocation().latitude, zoom);
            double sizeInMetersWidth = bitmap.getWidth() / pixelPerMet;
            double sizeInMetersHeight = bitmap.getHeight() / pixelPerMet;


            groundOverlay.setDimensions((float) sizeInMetersWidth, (float) sizeInMetersHeight);
            groundOverlay.setVisible(true);
        }


    }

    /**
     * Returns the POI's name bitmap or cached logo, the pin, or null when neither fits the area's
     * height.
     */
    private Bitmap getBitmapFromView(PoiModel poiModel, int width, int height, int zoom) {
        Functions.localizeLanguageCodeForApp(mContext, Functions.getCurrentLocale(mContext));

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        textGeneratorView.setLayoutParams(layoutParams);

        TextView devices_number_txt = textGeneratorView.findViewById(R.id.devices_number_txt);

        String poiName = poiModel.getName();

        // Wraps the name to the given width, centered and left to right, with no line limit, so
        // its height is what the name needs at that width.
        StaticLayout mStaticLayout = StaticLayout.Builder.obtain(poiName, 0, poiName.length(), devices_number_txt.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE)
                .build();

        String cachedKey;

        // POIs with a logo use the id key, which showOverlayOnMap fills with the task's bitmap;
        // others use name and zoom, as their text is drawn per zoom level.
        if (poiModel.getShow_logo() > 0) {
            cachedKey = poiModel.getId() + "";
        } else {
            cachedKey = poiModel.getName() + "_" + zoom;
        }

        Bitmap cachedBitmap = take(cachedKey);

        int realTotalWidth;

        // A cached bitmap sets the size, otherwise the layout does; the layout width is the
        // constraint width passed in.
        if (null != cachedBitmap)
            realTotalWidth = cachedBitmap.getWidth();
        else
            realTotalWidth = mStaticLayout.getWidth();

        int realTotalHeight;

        if (null != cachedBitmap)
            realTotalHeight = cachedBitmap.getHeight();
        else
            realTotalHeight = mStaticLayout.getHeight();

        MyLog.logDebug(zoom + " mStaticLayout " + mStaticLayout.getLineCount() + " " + mStaticLayout.getWidth() + " " + mStaticLayout.getHeight() + " constraints: " + width + " " + height + " realTotal: " + realTotalWidth + " " + realTotalHeight + " poilogo: " + poiModel.getShow_logo());

        // Only height is compared. Example: an area 40 px tall and a two-line name 60 px tall fall
        // back to the pin if the pin is at most 40 px tall, else null.
        if (height < realTotalHeight) {
            if (height >= iconLocation.getHeight()) {
                MyLog.logDebug(zoom + " icon " + poiModel.getName());
                return iconLocation;
            } else {
                MyLog.logDebug(zoom + " empty " + poiModel.getName());
                return null;
            }
        }

        MyLog.logDebug(zoom + " cachedBitmap " + cachedBitmap + " " + poiModel.getName());

        if (null != cachedBitmap) {
            return cachedBitmap;
        }

        // Draws the text layout into a new bitmap
        Bitmap bitmap = Bitmap.createBitmap(realTotalWidth, realTotalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        mStaticLayout.draw(canvas);

        // Drawn text is stored under the name and zoom key, so another overlay with the same name
        // at the same zoom reuses it.
        cache(poiModel.getName() + "_" + zoom, bitmap);

        return bitmap;
    }


    /**
     * Joins words greedily into lines no wider than the limit as measured by the paint, never
     * splitting a word. Example: if "aa bb" fits but "aa bb cc" does not, the words aa, bb, cc
     * give "aa bb\ncc".
     */
    public static String ReplaceBreakWordByNewLines(String[] _texts, Paint _paint, int _widthLimitation)
    {
        String txt = "";
        String newText = "";
        for (String str : _texts)
        {
            String token = (txt.length() > 0 ? " " : "") + str;
            txt += token;
            int size = (int)_paint.measureText(txt, 0, txt.length());
            if (size > _widthLimitation)
            {
                // Emits the line without the word that overflowed and starts the next line with
                // that word; a word wider than the limit still ends up alone on its own line.
                newText += (newText.length() > 0 ? "\n" : "") + txt.substring(0, txt.length() - token.length());
                txt = str;
            }
        }
        // Adds the last line, which the loop never emits.
        if (txt.length() > 0) newText += (newText.length() > 0 ? "\n" : "") + txt;
        return newText;
    }

    /**
     * Builds a square of about twice the radius per side around the center: the corners lie radius
     * times the square root of 2 away at headings 225 (southwest) and 45 (northeast). Example: a
     * radius of 10 m puts each corner 14.14 m away.
     */
    public LatLngBounds toBounds(LatLng center, double radiusInMeters) {
        double distanceFromCenterToCorner = radiusInMeters * Math.sqrt(2.0);
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }


    /**
     * Decides which POIs of the floor the filtered display call renders; true keeps the POI.
     */
    public interface PoiFilter{
        boolean filter(PoiModel poiModel);
    }

    static private void initCache(){

    }


    /*
        Renders the POIs of the floor that are accepted by the filter.
     */
    public void displayPOIonMap(final GoogleMap googleMap, FloorModel currentFloorModel, PoiFilter filter) {

        isShowingPOI = true;

        MyLog.logDebug("start displayPOIonMap");

        times.clear();
        this.googleMap = googleMap;


        this.currentFloorModel = currentFloorModel;


        // Both branches build a new list of the POIs the filter accepts, in floor order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.mPointOfInterestList = new ArrayList<>(this.currentFloorModel.getPoiModelList()
                .stream()
                .filter(poiModel -> filter.filter(poiModel))
                .collect(Collectors.toList()));
        }else{
            // java.util.stream is not available below API 24
            this.mPointOfInterestList = Stream.of(this.currentFloorModel.getPoiModelList()).filter(poiModel -> filter.filter(poiModel)).collect(com.annimon.stream.Collectors.toList());
        }


        mDisplayPoiModels = new CopyOnWriteArrayList<>();

        // Counted after filtering, so the first renders match the filtered size.
        int numberOfPOIToLoad = getNumberOfConcurrentThread();

        MyLog.logDebug("numberPOI "+mPointOfInterestList.size()+" numberOfPOIToLoad "+numberOfPOIToLoad);

        eclapsedTime =0;

        for (int i = 0; i < numberOfPOIToLoad; i++) {
            int size = mPointOfInterestList.size();
            if(size>0) {
                PoiModel poiLoaderModel = mPointOfInterestList.remove(size-1);
                mDisplayPoiModels.add(poiLoaderModel);
                mRendersInFlight = mDisplayPoiModels.size();
                startLoadBitmap(poiLoaderModel);
            }
        }

    }

    /*
     * Recycles a task by calling its internal recycle() method.
     */
    synchronized void recycleTask(POIRendererTask poiLoaderTask) {

        // Locked on the manager, like startLoadBitmap and loadNextPOI.
        poiLoaderTask.recycle();
    }

    /**
     * Starts rendering the given POI on the thread pool, reusing a queued task if one exists.
     * @param poiModel the POI to render
     */
    public synchronized POIRendererTask startLoadBitmap(
            PoiModel poiModel
            )
    {

        /*
         * Tries to get a task from the set of existing ones. If the set is
         * empty, makes a new one.
         */
        POIRendererTask poiLoaderTask = mPOIRendererTaskWorkQueue.poll();

        // A null poll means no reusable task is queued.
        if (null == poiLoaderTask) {


            poiLoaderTask = new POIRendererTask(mContext, this);

        }

        poiLoaderTask.initializeBitmapLoaderTask(poiModel);
        // Marked active before its runnable is queued, so any message from this run finds it in
        // the set.
        mActiveTasks.add(poiLoaderTask);

        // Runs at once if a pool thread is free, else waits in the unbounded queue.
        mPOILoaderThreadPool.execute(poiLoaderTask.getPOILoaderRunnable());

        return poiLoaderTask;
    }

    /**
     * Half the cores, capped by the POIs left, but never below 2. Example: 2 cores and 5 POIs give
     * min(1, 5) = 1, so 2; an empty list also gives 2, yet the display loop then starts nothing.
     */
    public int getNumberOfConcurrentThread() {
        int threads = Math.min(NUMBER_OF_CORES/2, mPointOfInterestList.size());

        if (threads > 1) {
            return threads;
        } else {
            return 2;
        }
    }

    /**
     * Returns null when no descriptor was stored for the type.
     */
    public BitmapDescriptor getBitmapDescriptorOfIcon(long typeId) {
        BitmapDescriptor cachedBitmapDescriptor = mPOIIconMap.get(typeId);
        MyLog.logDebug("cache hit for icon resource");
        return cachedBitmapDescriptor;
    }

    public void putIconBitmapDescriptorToMap(long typeId, BitmapDescriptor bitmapDescriptor) {
        mPOIIconMap.put(typeId, bitmapDescriptor);
    }

    /**
     * Clearing the active set makes the Handler drop every message still on its way, and emptying
     * the POI list stops further renders from starting.
     */
    public void cancelAll() {
        isShowingPOI = false;
        mActiveTasks.clear();

        if (null != mPointOfInterestList) {
            // Removing all of its own elements empties the list in place.
            mPointOfInterestList.removeAll(mPointOfInterestList);
        }
        POIRendererTask[] taskArray = new POIRendererTask[mPOIRendererTaskWorkQueue
                .size()];

        int poiLoaderQueueSize = mPOIRendererTaskWorkQueue.size();
        MyLog.logDebug("poiLoaderQueueSize = "+poiLoaderQueueSize);
        /*
         * Populates the array with the task objects in the queue.
         */
        mPOIRendererTaskWorkQueue.toArray(taskArray);

        // Stores the array length in order to iterate over the array
        int taskArrayLen = taskArray.length;

        // Interrupts the thread each task in the reusable queue records, where one is set.
        synchronized (this) {

            // Iterates over the array of tasks
            for (int i = 0; i < taskArrayLen; i++) {

                // Gets the task's current thread
                Thread thread = taskArray[i].mThreadThis;

                // if the Thread exists, post an interrupt to it
                if (null != thread) {

                    MyLog.logDebug("interrupt thread " + thread.hashCode());

                    thread.interrupt();

                } else {
                    MyLog.logDebug("mThreadThis = null");
                }

            }
        }
    }

    /**
     * Cancels rendering, then removes every main and second overlay from the map and drops their
     * references, so later checks and zoom updates see none.
     */
    public void hidePOIOnMap() {

        cancelAll();

        // Clears the memory cache of the app-wide ImageLoader singleton, not just this manager's
        // images.
        ImageLoader.getInstance().clearMemoryCache();

        /*
            remove overlay
         */

        for (GroundOverlay groundOverlay : mGroundOverlayList) {
            groundOverlay.remove();
        }

        for (GroundOverlay adsOverlay : mAdsOverlayList) {
            adsOverlay.remove();
        }

        mAdsOverlayList.clear();

        mGroundOverlayList.clear();
        mIdAdsOverlayHashMap.clear();
        mIdPOIOverlayHashMap.clear();


        // Recycles the bitmaps held in this list after their overlays are gone; the list itself
        // keeps its entries.
        for (Bitmap b : mPOIBitmapList) {
            if (null != b) {
                b.recycle();
            }
        }

    }

    /**
     * Overlays are removed before the cached bitmaps are recycled, and the descriptor cache is set
     * to null, so the manager should not be used after this.
     */
    public void onDestroy() {
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }

        hidePOIOnMap();
        removeInstance();

        if (bitmapLruCache != null) {
            // Iterates a snapshot, so recycling does not change the cache during the loop;
            // eviction afterwards empties it.
            Map<String, Bitmap> snapshot = bitmapLruCache.snapshot();
            for (String key : snapshot.keySet()) {
                snapshot.get(key).recycle();
            }
            // Exceptions from eviction are ignored.
            try {
                if (bitmapLruCache.size() > 0) {
                    bitmapLruCache.evictAll();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds a finished task's overlays to the map and records them for rotation, zoom updates and
     * removal.
     */
    private synchronized void showOverlayOnMap(POIRendererTask poiLoaderTask) {

        // Results for a POI of another floor are not shown.
        if (poiLoaderTask.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()) {
            return;
        }

        int zoom = (int) googleMap.getCameraPosition().zoom;

        // Uses the task's prepared options; the image is replaced at the end for the current zoom.
        GroundOverlay groundOverlay = googleMap.addGroundOverlay(poiLoaderTask.getOverlayOptions());


        GroundOverlayOptions secondOverlayOptions;

        // Gates get a name overlay built here; other POIs use the task's second options, which may
        // be null.
        if (!poiLoaderTask.getPOIModel().getPoiType().equals("poi-gate")) {
            secondOverlayOptions = poiLoaderTask.getSecondOverlayOption();
        } else {
            secondOverlayOptions = createNameOverlayForAirportGate(poiLoaderTask,
                    poiLoaderTask.getPOIModel());
        }

        if (secondOverlayOptions != null) {
            GroundOverlay adsGroundOverlay = googleMap.addGroundOverlay(secondOverlayOptions);

            mIdAdsOverlayHashMap.put(poiLoaderTask.getPOIModel().getId(), adsGroundOverlay);
            mAdsOverlayList.add(adsGroundOverlay);
        }


        poiLoaderTask.getPOIModel().setOverlayId(groundOverlay.getId());

        mIdPOIOverlayHashMap.put(poiLoaderTask.getPOIModel().getId(), groundOverlay);

        // The tag is required: updateBitmapOfGroundOverlay casts it back to PoiModel.
        groundOverlay.setTag(poiLoaderTask.getPOIModel());
        mGroundOverlayList.add(groundOverlay);



        // Matches the current camera bearing at once; otherwise rotation waits for the next camera
        // move.
        groundOverlay.setBearing(googleMap.getCameraPosition().bearing);

        Bitmap bitmap = poiLoaderTask.getBitmap();

        // Logo bitmaps are cached under the POI id, the key getBitmapFromView looks up for POIs
        // with a logo.
        if (poiLoaderTask.getPOIModel().getShow_logo() > 0) {
            cache(poiLoaderTask.getPOIModel().getId()+"", bitmap);
        }

        // Runs after the tag is set, which this call reads.
        updateBitmapOfGroundOverlay(groundOverlay, zoom);
    }


    /**
     * Builds a non-clickable name label for a gate, one word per line, with bearing 0.
     */
    private GroundOverlayOptions createNameOverlayForAirportGate(POIRendererTask poiLoaderTask,
                                                                 PoiModel poiModel) {
        Bitmap bitmap = poiLoaderTask.getIconGenerator().makeIcon(poiModel.getName().replaceAll(" ", "\n"));

        LatLng imPos = poiModel.getLocation();

        // Width in meters is the POI diameter, for example 6 m for a radius of 3; the height
        // follows the image's aspect ratio, and a radius of 0 gives a 10 m width instead.
        float size = poiModel.getRadius() * 2.0f;

        if (size == 0) {
            size = (float) 10.0;
        }


        return new GroundOverlayOptions().position(imPos, size).zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false).image(BitmapDescriptorFactory.fromBitmap(bitmap)).bearing(0);
    }


    /**
     * Called on the main thread once every render of a display call has reported.
     */
    public interface POIRendererManagerCallback {
        void onPOIRendererComplete();
    }

    /**
     * Reuses one descriptor per bitmap instance; the cache keys on the bitmap object itself.
     */
    private BitmapDescriptor getBitmapDescriptor(Bitmap b) {
        BitmapDescriptor cachedBitmap = cache.get(b);
        if (null == cachedBitmap) {
            cachedBitmap = BitmapDescriptorFactory.fromBitmap(b);
            cache.put(b, cachedBitmap);
        }
        return cachedBitmap;
    }

    /**
     * Pixel width of the world map at this zoom divided by the meters it spans at this latitude;
     * the base tile is 256 dp in pixels but at least 512 px. Example: equator, zoom 20 and 512 px
     * give 512 / 38.2 m, about 13.4 px per meter.
     */
    public double getPixelsPerMeter(double latitude, double zoom) {
        double x = Math.max(512, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                256, mContext.getResources().getDisplayMetrics()));
        double h = Math.pow(2, zoom);
        // 4.0075E07 is the earth's circumference in meters at the equator
        double pixelsPerMeterAtGivenZoomAndLatitude = x / (Math.cos(Math.toRadians(latitude)) * 4.0075E07 / h);

        return pixelsPerMeterAtGivenZoomAndLatitude;
    }

}
