package place.where.common.view.threadpool;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LruCache;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import place.where.common.MyLog;
import place.where.common.actions.Action;
import place.where.common.actions.EventActionKeys;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.Log;

public class POIRendererManager {

    private static final String TAG = POIRendererManager.class.getName();

    // Status indicators
    static final int TASK_COMPLETE = 4;
    public static final int TASK_FAIL = 5;
    public static final int TASK_CANCELLED = 6;

    // Sets the initial threadpool size to 8
    private static final int CORE_POOL_SIZE = 8;

    // Sets the maximum threadpool size to 8
    private static final int MAXIMUM_POOL_SIZE = 8;

    // Sets the amount of time an idle thread will wait for a task before terminating
    private static final int KEEP_ALIVE_TIME = 1;

    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    private static LruCache<Bitmap, BitmapDescriptor> cache;

    // A single instance of POIRendererManager, used to implement the singleton pattern
    private static POIRendererManager instance = null;

    private GoogleMap googleMap;

    private FloorModel currentFloorModel;

    private boolean isShowingPOI;
    private final Context mContext;

    // A queue of background tasks to run
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;

    // A managed pool of background POI loader threads
    private final ThreadPoolExecutor mPOILoaderThreadPool;

    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;
    private final Handler mHandler;
    private final Set<POIRendererTask> mActiveTasks = Collections.synchronizedSet(new HashSet<POIRendererTask>());
    private List<PoiModel> mPointOfInterestList;
    private List<PoiModel> mDisplayPoiModels;
    private List<GroundOverlay> mGroundOverlayList;
    private List<GroundOverlay> mAdsOverlayList;
    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;
    private HashMap<Long, BitmapDescriptor> mPOIIconMap;

    private List<Bitmap> mPOIBitmapList;

    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private CheckPOIPositionAsyncTask positionAsyncTask;

    /**
     * The context is kept only from the first call. Every call, even on an existing instance,
     * rebuilds the static cache empty.
     */
    public static POIRendererManager getInstance(Context context) {
        if (instance == null) {
            instance = new POIRendererManager(context);
        }

        initCache();

        return instance;
    }

    private POIRendererManager(Context context) {
        mContext = context;

        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mPOILoaderWorkQueue = new LinkedBlockingQueue<>();

        // Instantiates a queue of POIRendererTasks as a LinkedBlockingQueue
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<>();

        // Creates a new pool of Thread objects for the loader work queue
        mPOILoaderThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, // Initial pool size
                NUMBER_OF_CORES, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue);

        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();
        // The Handler runs on the main looper, because it adds the rendered overlays to the map.
        mHandler = new Handler(Looper.getMainLooper()) {

            /*
             * Handle a task status message received from a POIRendererTask instance.
             *
             * @see android.os.Handler#handleMessage(android.os.Message)
             */
            @Override
            public void handleMessage(Message msg) {
                MyLog.logDebug("handleMessage " + msg);
                // Gets the task from the incoming Message object.
                POIRendererTask renderTask = (POIRendererTask) msg.obj;
                // Results of loads started before the last cancelAll are dropped.
                if (!mActiveTasks.remove(renderTask)) {
                    return;
                }

                // Handles each possible message from the task
                switch (msg.what) {

                    // Rendering complete: show the overlay and load the next POI
                    case TASK_COMPLETE:
                        // When showing has stopped, the task is neither drawn nor recycled, and no
                        // next POI is started, so the load chain ends here.
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                        } else {
                            // show overlay on map
                            showOverlayOnMap(renderTask);

                            addBitmapToList(renderTask);

                            // Recycles the task object
                            recycleTask(renderTask);

                            // Each finished or failed task starts exactly one more load, so the
                            // number in flight stays at the starting count until the list runs
                            // out.
                            loadNextPOI();
                        }
                        break;

                    // Rendering failed: recycle the task and load the next POI
                    case TASK_FAIL:
                        recycleTask(renderTask);

                        loadNextPOI();
                        break;

                    // The task was cancelled: load its POI again
                    case TASK_CANCELLED:
                        // The same POI is loaded again with a fresh or pooled task. The cancelled
                        // task is not recycled here.
                        startLoadBitmap(renderTask.getPOIModel());
                        break;
                }
            }
        };
    }

    private synchronized void loadNextPOI() {
        if (mPointOfInterestList.size() > 0) {
            PoiModel nextPOIModel = mPointOfInterestList.remove(0);

            mDisplayPoiModels.add(nextPOIModel);

            startLoadBitmap(nextPOIModel);
        } else {
            MyLog.logDebug("finish render bitmap");
        }
    }

    private synchronized void addBitmapToList(POIRendererTask renderTask) {
        mPOIBitmapList.add(renderTask.getBitmap());
    }

    /**
     * Called when a POIRendererTask has changed status
     *
     * @param poiRendererTask - The initialized task
     * @param state - The currently assigned status value
     */
    public void handleState(POIRendererTask poiRendererTask, int state) {
        // Called from pool threads. The message is handled on the main looper, where overlays may
        // be added to the map.
        mHandler.obtainMessage(state, poiRendererTask).sendToTarget();
    }

    public void displayPOIonMap(GoogleMap googleMap, FloorModel currentFloorModel) {
        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");

        this.googleMap = googleMap;
        this.currentFloorModel = currentFloorModel;
        // Works on a copy, so removing entries while loading leaves the floor model's own list
        // unchanged.
        mPointOfInterestList = new ArrayList<>(this.currentFloorModel.getPoiModelList());
        // Copy-on-write list, because the camera AsyncTask iterates it on a background thread
        // while the main thread adds to it.
        mDisplayPoiModels = new CopyOnWriteArrayList<>();
        // start new thread to render POI
        int numberOfThread = getNumberOfConcurrentThread();

        // When the thread count exceeds the POIs left, the extra iterations do nothing because of
        // the size check.
        for (int i = 0; i < numberOfThread; i++) {

            PoiModel nextPOIModel;

            if (mPointOfInterestList.size() > 0) {
                // Start-up takes POIs from the end of the list, while loadNextPOI takes them from
                // the front. The two meet without overlap because both remove what they take.
                nextPOIModel = mPointOfInterestList.remove(mPointOfInterestList.size() - 1);

                mDisplayPoiModels.add(nextPOIModel);

                startLoadBitmap(nextPOIModel);
            }
        }
    }

    public synchronized POIRendererTask startLoadBitmap(PoiModel poiModel) {
        // Reuses a pooled task when one is waiting; otherwise a new one is built below.
        POIRendererTask bitmapLoaderTask = instance.mPOIRendererTaskWorkQueue.poll();

        final POIRendererManager poolManager = instance;

        // If the queue was empty, create a new POIRendererTask instance
        if (null == bitmapLoaderTask) {
            bitmapLoaderTask = new POIRendererTask(mContext);
            MyLog.logDebug("create new POIRendererTask " + bitmapLoaderTask.hashCode() + " POIID " + poiModel.getId());
        } else {
            MyLog.logDebug("reuse POIRendererTask " + bitmapLoaderTask.hashCode() + " POIID " + poiModel.getId());

        }

        // Initializes the task
        bitmapLoaderTask.initializeBitmapLoaderTask(poiModel);
        mActiveTasks.add(bitmapLoaderTask);
        // Starts the loading of the POI
        poolManager.mPOILoaderThreadPool.execute(bitmapLoaderTask.getPOILoaderRunnable());

        return bitmapLoaderTask;
    }

    /**
     * Cancels all Threads of the queued tasks
     */

    public void cancelAll() {
        MyLog.logDebug("cancelAll");
        // Cleared first, so a completion that arrives later is not drawn on the map.
        isShowingPOI = false;
        mActiveTasks.clear();

        if (null != mPointOfInterestList) {
            // Emptying the list stops loadNextPOI from starting further work after the running
            // tasks report back.
            mPointOfInterestList.removeAll(mPointOfInterestList);
        }

        // Gets the number of tasks currently in the queue
        int poiLoaderQueueSize = instance.mPOIRendererTaskWorkQueue.size();

        MyLog.logDebug("poiLoaderQueueSize = " + poiLoaderQueueSize);
        // Instantiates an array of tasks
        POIRendererTask[] taskArray = new POIRendererTask[poiLoaderQueueSize];

        // Populates the array with the tasks in the queue
        instance.mPOIRendererTaskWorkQueue.toArray(taskArray);

        // Stores the array length in order to iterate over the array
        int taskArraySize = taskArray.length;


        // Locks on the singleton to ensure that other processes aren't mutating Threads, then
        // iterates over the array of tasks and interrupts each one's thread.
        synchronized (instance) {

            // Iterates over the array of tasks
            for (int taskArrayIndex = 0; taskArrayIndex < taskArraySize; taskArrayIndex++) {

                // Gets the task's current thread
                Thread thread = taskArray[taskArrayIndex].mThreadThis;

                // if the Thread exists, post an interrupt to it
                if (thread != null) {
                    MyLog.logDebug("interrupt thread " + thread.hashCode());
                    thread.interrupt();
                } else {
                    MyLog.logDebug("mThreadThis = null");
                }
            }
        }
    }

    public void hidePOIOnMap() {
        // Cancel first, so that no completion adds new overlays or bitmaps while they are being
        // removed.
        cancelAll();
        ImageLoader.getInstance().clearMemoryCache();
        for (GroundOverlay overlay : mGroundOverlayList) {
            overlay.remove();
        }
        for (GroundOverlay overlay : mAdsOverlayList) {
            overlay.remove();
        }

        mAdsOverlayList.clear();
        mGroundOverlayList.clear();
        mIdAdsOverlayHashMap.clear();
        mIdPOIOverlayHashMap.clear();
        if (mDisplayPoiModels != null) {
            mDisplayPoiModels.clear();
        }

        // Bitmaps are recycled only after their overlays have been removed from the map.
        for (Bitmap bitmap : mPOIBitmapList) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mPOIBitmapList.clear();
    }

    /**
     * Gives between 2 and half the processor count, capped by the POIs left. With 8 cores and 10
     * POIs it is 4; with 8 cores and 3 POIs it is 3; with 2 cores it is min(1, n), raised to 2. An
     * empty list also gives 2.
     */
    public int getNumberOfConcurrentThread() {
        int availableCores = Math.min(NUMBER_OF_CORES / 2, mPointOfInterestList.size());

        if (availableCores <= 1) {
            availableCores = 2;
        }
        return availableCores;
    }

    public BitmapDescriptor getBitmapDescriptorOfIcon(long resourceId) {
        MyLog.logDebug("cache hit for icon resource");

        return mPOIIconMap.get(resourceId);
    }

    /**
     * Recycles tasks by calling their internal recycle() method.
     *
     * @param renderTask The task to recycle
     */
    synchronized void recycleTask(POIRendererTask renderTask) {
        // Frees up memory in the task
        renderTask.recycle();
    }

    public void onDestroy() {
        hidePOIOnMap();
    }

    public void putIconBitmapDescriptorToMap(long resourceId, BitmapDescriptor bitmapDescriptor) {
        mPOIIconMap.put(resourceId, bitmapDescriptor);
    }

    private synchronized void showOverlayOnMap(POIRendererTask renderTask) {
        // A render can finish after the floor has changed. Results for any other floor are
        // dropped.
        if (renderTask.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()) {
            MyLog.logDebug("do not showOverlayOnMap of " + renderTask.getPOIModel().getName() +" of floor " + renderTask.getPOIModel().getParentFloor().getName() +" at floor " + currentFloorModel.getName());
        } else {
            GroundOverlay overlay = googleMap.addGroundOverlay(renderTask.getOverlayOptions());

            GroundOverlayOptions adsOverlayOptions;

            if (renderTask.getPOIModel().getPoiType().equals("poi-gate")) {
                Log.e("JANEDOE", renderTask.getPOIModel().getName());
                adsOverlayOptions = createNameOverlayForAirportGate(renderTask, renderTask.getPOIModel());
            } else {
                adsOverlayOptions = renderTask.getSecondOverlayOption();
            }

            if (adsOverlayOptions != null) {
                GroundOverlay adsOverlay = googleMap.addGroundOverlay(adsOverlayOptions);


                // Keyed by POI id, so the camera task can find the label overlay that belongs to
                // each visible POI.
                mIdAdsOverlayHashMap.put(renderTask.getPOIModel().getId(), adsOverlay);

                mAdsOverlayList.add(adsOverlay);
            }

            // The model keeps the overlay id so the POI can later be matched to its overlay.
            renderTask.getPOIModel().setOverlayId(overlay.getId());
            mIdPOIOverlayHashMap.put(renderTask.getPOIModel().getId(), overlay);
            mGroundOverlayList.add(overlay);

        }
    }

    private GroundOverlayOptions createNameOverlayForAirportGate(POIRendererTask renderTask, PoiModel poiModel) {
        // Each space becomes a line break, so a multi-word gate name is stacked one word per line.
        Bitmap bitmap = renderTask.getIconGenerator().makeIcon(poiModel.getName().replaceAll(" ", "\n"));
        LatLng position = poiModel.getLocation();
        // The width is the diameter in metres. A radius of 5 gives 10, and a zero radius falls
        // back to 10.
        float width = poiModel.getRadius() * 2;

        if (width == 0) {
            width = 10;
        }

        return new GroundOverlayOptions().position(position, width).zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX).clickable(false).image(BitmapDescriptorFactory.fromBitmap(bitmap)).bearing(0f);
    }

    private static void initCache() {

        // maxMemory is in bytes; this converts it to kilobytes. With a 256 MB heap that is 262144
        // KB, giving a cacheSize of 32768.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        // With no sizeOf override, each entry counts as 1, so cacheSize limits the number of
        // entries.
        cache = new LruCache<Bitmap, BitmapDescriptor>(cacheSize);
    }

    private BitmapDescriptor getBitmapDescriptor(Bitmap bitmap) {
        BitmapDescriptor bitmapDescriptor = cache.get(bitmap);
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            cache.put(bitmap, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    @Subscribe
    public void onEventAction(Action action) {
        MyLog.logDebug("onEventAction " + action.getType());

        switch (action.getType()) {

            case "ACTION_CAMERA_CHANGE":
                onCameraChange((CameraPosition) action.getData().get(EventActionKeys.KEY_CAMERA_CHANGE), (LatLngBounds) action.getData().get(EventActionKeys.KEY_LAT_LNG_BOUND));
                break;
        }
    }

    public void onCameraChange(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        // Nothing to rotate until at least one POI has started loading.
        if (mDisplayPoiModels != null && !mDisplayPoiModels.isEmpty()) {
            // Only the newest camera position is applied. The earlier check is cancelled so its
            // result is not used.
            if (positionAsyncTask != null) {
                positionAsyncTask.cancel(true);
                positionAsyncTask = null;
            }
            positionAsyncTask = new CheckPOIPositionAsyncTask(cameraPosition, latLngBounds);
            positionAsyncTask.execute();

        }
    }

    /**
     * Works out on a background thread which overlays lie inside the visible bounds. The bearing
     * is applied in onPostExecute on the main thread, where map objects may be changed.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();

        LatLngBounds latLngBounds;
        CameraPosition cameraPosition;
        HashMap<Long, GroundOverlay> poiOverlays;
        HashMap<Long, GroundOverlay> adsOverlays;

        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
            this.poiOverlays = new HashMap<>(mIdPOIOverlayHashMap);
            this.adsOverlays = new HashMap<>(mIdAdsOverlayHashMap);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            float bearing = cameraPosition.bearing;

            for (PoiModel poiModel : mDisplayPoiModels) {
                GroundOverlay overlay = poiOverlays.get(poiModel.getId());

                // POIs whose overlay is not on the map yet are skipped, as are POIs outside the
                // camera bounds.
                if (overlay != null && latLngBounds.contains(poiModel.getLocation())) {
                    visiblePoiOverlays.add(overlay);

                    GroundOverlay adsOverlay = adsOverlays.get(poiModel.getId());

                    if (adsOverlay != null) {
                        visibleAdsOverlays.add(adsOverlay);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);


            if (isCancelled()) {
                MyLog.logDebug("cancelled rotate POI");
            } else {
                rotateVisibleOverlays();
            }
        }

        private void rotateVisibleOverlays() {
            if (!visiblePoiOverlays.isEmpty()) {
                float bearing = cameraPosition.bearing;

                for (GroundOverlay groundOverlay : visiblePoiOverlays) {
                    if (groundOverlay.getBearing() != bearing) {
                        groundOverlay.setBearing(bearing);
                    }
                }

                // Label overlays are collected only alongside a visible POI overlay, so they are
                // rotated together with it.
                for (GroundOverlay groundOverlay : visibleAdsOverlays) {
                    groundOverlay.setBearing(bearing);
                }
            }

        }
    }
}
