/*
 * Draws one floor's points of interest on a Google map and keeps them in step with the camera.
 * POIs whose getShow_logo() is 0 become markers; all others become ground overlays, sometimes with
 * a second overlay. Their bitmaps are built off the main thread by StaticTextPOIRendererTask
 * objects on a fixed thread pool. Each task reports back through handleState to a main-looper
 * Handler. The Handler puts the result on the map, returns the task to a reuse queue, and pulls
 * the next POI from the pending set until it is empty. onCameraMove turns visible overlays to the
 * camera bearing, and onCameraIdle re-renders markers whose bitmap no longer fits the zoom. The
 * maps keyed by POI id are shared by the main thread and the background tasks, and are written
 * under this object's lock.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.collection.LruCache;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.projection.Point;
import com.torrevia.kiosk_data.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import place.where.common.algorithms.ExpandCirclesAlgorithm;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.MapHelper;

/**
 * Must be registered with the map as its camera idle and move listener to follow the camera, and
 * is passed to each render task as its TaskState so tasks can report their outcome.
 */
public class StaticTextPOIRendererManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, StaticTextPOIRendererTask.TaskState {
    private static final int CORE_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_TIME = 1;
    private static final int MAXIMUM_POOL_SIZE = 8;
    /**
     * Used as both the core and the maximum size of the loader pool, and halved in
     * getNumberOfConcurrentThread.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private final Context mContext;
    /**
     * Unbounded, so the pool queues every submitted runnable rather than rejecting it while
     * running; removeLoadBitmap takes not-yet-started runnables back out of it.
     */
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;
    /**
     * Idle render tasks kept for reuse: recycleTask offers tasks here and startLoadBitmap polls
     * them before building a new one.
     */
    private final Queue<StaticTextPOIRendererTask> mPOIRendererTaskWorkQueue;
    private final ThreadPoolExecutor mPOILoaderThreadPool;
    private final Handler mHandler;
    /**
     * Message codes a task passes to handleState; they become Message.what, and the Handler switch
     * dispatches on them.
     */
    public static final int TASK_CANCELLED = 6;
    public static final int TASK_FAIL = 5;
    static final int TASK_COMPLETE = 4;
    private static final String TAG = StaticTextPOIRendererManager.class.getCanonicalName();
    /**
     * Null when the single-argument factory is used, so every call is guarded.
     */
    private POIRendererManagerCallback mCallback;
    /**
     * Every ground overlay added by showOverlayOnMap, kept so hidePOIOnMap can remove them all
     * from the map.
     */
    private List<GroundOverlay> mGroundOverlayList;
    private List<GroundOverlay> mAdsOverlayList;
    private GoogleMap googleMap;
    /**
     * POI id to its main overlay, read by CheckPOIPositionAsyncTask to find overlays inside the
     * viewport.
     */
    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;
    /**
     * POI id to the marker of a POI whose getShow_logo() is 0; showOverlayOnMap updates an
     * existing entry instead of adding a second marker.
     */
    private HashMap<Long, Marker> mIdPOIMarkerHashMap;
    /**
     * POIs still waiting to be rendered, in insertion order; iterator().next() takes the front,
     * and a POI added twice keeps its first position.
     */
    private LinkedHashSet<PoiModel> mPointOfInterestList;
    /**
     * Text-marker POIs of the current selection; ClusterOfPoisAsyncTask sorts it by distortion,
     * largest first.
     */
    private List<PoiModel> mPoiModelsByTextLogoList;
    /**
     * POIs already handed to a render task; copy-on-write because background tasks iterate it
     * while the main thread appends.
     */
    private List<PoiModel> mDisplayPoiModels;
    /**
     * Set by displayPOIonMap and cleared by hidePOIOnMap; the Handler and ClusterOfPoisAsyncTask
     * drop their results while it is false.
     */
    private boolean isShowingPOI;
    private TouchToPoiAsyncTask touchToPoiAsyncTask;
    private CheckPOIPositionAsyncTask positionAsyncTask;
    private CheckPOIMarkerUpdateAsyncTask checkPOIMarkerUpdateAsyncTask;
    private View textGeneratorView;
    /**
     * Last zoom seen by onCameraIdle, -1 before the first idle event.
     */
    private float lastZoom;
    /**
     * Floor id to text-size map; when the current floor is present, displayPOIonMap reuses it and
     * skips the clustering pass.
     */
    private HashMap<Long, HashMap<String, Float>> maxSizeTextOfPoisByFloor;
    private HashMap<String, Float> maxSizeTextOfPois;
    /**
     * POI id to the bitmap currently shown for it, used for the size checks in needUpdate and for
     * recycling when a marker gets a new icon.
     */
    private HashMap<Long, Bitmap> mIdPOIBitmapHashMap;
    /**
     * Tasks in flight keyed by POI, so a POI's render can be interrupted or removed; a newer task
     * for the same POI overwrites the entry.
     */
    private HashMap<PoiModel, StaticTextPOIRendererTask> poiRendererTaskHashMap;
    private ClusterOfPoisAsyncTask clusterOfPoisAsyncTask;
    /**
     * Capacity is maxMemory / 1024 / 8, so a 256 MB heap gives 32768.
     */
    private LruCache<Bitmap, BitmapDescriptor> cache;
    /**
     * Refilled with the floor's POIs in displayPOIonMap, with a maximum clustering distance of
     * 101.
     */
    private NonHierarchicalDistanceBasedAlgorithm<PoiModel> algorithm;
    /**
     * Icon descriptors stored and read by a caller-chosen key.
     */
    private HashMap<Long, BitmapDescriptor> mPOIIconMap;
    private FloorModel currentFloorModel;
    /**
     * Decoded only by the single-argument constructor; it stays null when the callback constructor
     * is used.
     */
    Bitmap iconLocation;
    /**
     * Every bitmap from a completed task, recycled together in hidePOIOnMap.
     */
    private List<Bitmap> mPOIBitmapList;

    /**
     * Builds all shared state before any task can run, because tasks need the pool, the Handler
     * and the inflated text view from the start.
     */
    private StaticTextPOIRendererManager(Context context) {
        maxSizeTextOfPoisByFloor = new HashMap<>();
        maxSizeTextOfPois = new HashMap<>();
        isShowingPOI = false;
        algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
        lastZoom = -1.0f;
        mDisplayPoiModels = new CopyOnWriteArrayList<>();
        mContext = context;
        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<>();
        // Decodes the location pin drawable once into a bitmap.
        iconLocation = BitmapFactory.decodeResource(context.getResources(), R.drawable.pointlocation);
        // Core and maximum size are equal, so with 8 processors the pool runs exactly 8 workers
        // and later work waits in the unbounded queue.
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES,
                KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mIdPOIMarkerHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mIdPOIBitmapHashMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();
        poiRendererTaskHashMap = new HashMap<>();
        // Handler bound to the main looper, so task results are applied on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Gets the task from the incoming Message object.
                StaticTextPOIRendererTask rendererTask = (StaticTextPOIRendererTask) inputMessage.obj;
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        // After hidePOIOnMap, a finished task is neither shown, recycled nor
                        // followed by another load, so the loading chain stops here.
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                            break;
                        }
                        // The task's overlay options and bitmap are read before recycleTask,
                        // because recycling puts the task back in the reuse queue where
                        // startLoadBitmap may re-initialize it for another POI.
                        showOverlayOnMap(rendererTask);
                        addBitmapToList(rendererTask);
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    // Nothing is drawn on failure, but loadNextPOI still runs so the pending set
                    // keeps draining.
                    case TASK_FAIL:
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED: {
                        // Once onDestroy has shut the pool down, execute would throw
                        // RejectedExecutionException, so a cancelled task is only restarted for
                        // the same POI while the pool is alive.
                        if (mPOILoaderThreadPool.isShutdown()) {
                            break;
                        }
                        startLoadBitmap(rendererTask.getPOIModel());
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // One text_layout view is inflated here and shared by every task as its view generator.
        textGeneratorView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_layout, null);
        cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    /**
     * Same setup as the other constructor plus the completion callback; the location icon is not
     * decoded on this path.
     */
    private StaticTextPOIRendererManager(Context context, POIRendererManagerCallback callback) {
        maxSizeTextOfPoisByFloor = new HashMap<>();
        maxSizeTextOfPois = new HashMap<>();
        isShowingPOI = false;
        algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
        lastZoom = -1.0f;
        mDisplayPoiModels = new CopyOnWriteArrayList<>();
        mContext = context;
        // Instantiates the queue of Runnables as a LinkedBlockingQueue

        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<>();
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES,
                KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mIdPOIMarkerHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mIdPOIBitmapHashMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();
        poiRendererTaskHashMap = new HashMap<>();
        // Handler bound to the main looper, so task results are applied on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Gets the task from the incoming Message object.
                StaticTextPOIRendererTask rendererTask =
                        (StaticTextPOIRendererTask) inputMessage.obj;
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                            break;
                        }
                        showOverlayOnMap(rendererTask);
                        addBitmapToList(rendererTask);
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    case TASK_FAIL:
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        if (mPOILoaderThreadPool.isShutdown()) {
                            break;
                        }
                        startLoadBitmap(rendererTask.getPOIModel());
                        break;
                    default:
                        break;
                }
            }
        };
        textGeneratorView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_layout, null);

        cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        this.mCallback = callback;
    }

    /**
     * Each call builds a new manager with its own pool and Handler; nothing is shared between
     * instances.
     */
    public static StaticTextPOIRendererManager getInstance(Context context, POIRendererManagerCallback callback) {
        return new StaticTextPOIRendererManager(context, callback);
    }

    public static StaticTextPOIRendererManager getInstance(Context context) {
        return new StaticTextPOIRendererManager(context);
    }

    /**
     * Posts to the main looper with a 16 ms delay, roughly one 60 Hz frame, and takes the front
     * pending POI there. The lock covers only the posting, not the delayed work. Each completion
     * triggers one call, so the number of loads in flight stays at what startPOIRenderer started.
     * Once the set is empty, every remaining completion fires onPOIRendererComplete, so two loads
     * finishing on an empty set give two callbacks.
     */
    private synchronized void loadNextPOI() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mPointOfInterestList.size() > 0) {
                PoiModel poiModel = mPointOfInterestList.iterator().next();
                mPointOfInterestList.remove(poiModel);
                mDisplayPoiModels.add(poiModel);
                startLoadBitmap(poiModel);
            } else {
                if (mCallback != null) {
                    mCallback.onPOIRendererComplete();
                }
            }
        }, 16);
    }

    /**
     * Registers the bitmap twice: in the list that hidePOIOnMap recycles and in the id map used
     * for size checks.
     */
    private synchronized void addBitmapToList(StaticTextPOIRendererTask poiLoaderTask) {
        mPOIBitmapList.add(poiLoaderTask.getBitmap());
        mIdPOIBitmapHashMap.put(poiLoaderTask.getPOIModel().getId(), poiLoaderTask.getBitmap());
    }

    /**
     * Called from pool threads; the state becomes Message.what and the task Message.obj, so the
     * switch in mHandler handles it on the main thread.
     */
    @Override
    public void handleState(StaticTextPOIRendererTask rendererTask, int state) {
        mHandler.obtainMessage(state, rendererTask).sendToTarget();
    }

    /**
     * Stops earlier clustering and touch queries, then loads the floor's POIs into the pending
     * set. If the floor's text sizes are cached, rendering starts at once; otherwise the
     * clustering algorithm is refilled and ClusterOfPoisAsyncTask runs, starting rendering in its
     * onPostExecute. Overlays already on the map are not removed here.
     */
    public void displayPOIonMap(GoogleMap googleMap, FloorModel currentFloorModel) {
        if (clusterOfPoisAsyncTask != null) {
            clusterOfPoisAsyncTask.cancel(true);
            clusterOfPoisAsyncTask = null;
        }
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }
        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");
        this.googleMap = googleMap;
        this.currentFloorModel = currentFloorModel;

        mPointOfInterestList = new LinkedHashSet<>(currentFloorModel.getPoiModelList());
        mPoiModelsByTextLogoList = Stream.of(mPointOfInterestList).filter(poiModel ->
                poiModel.getShow_logo() == 0).collect(Collectors.toList());
        // Guards against a null collect result so later iterations and sorts always have a list.
        mPoiModelsByTextLogoList = mPoiModelsByTextLogoList == null ? new ArrayList<>() : mPoiModelsByTextLogoList;
        if (maxSizeTextOfPoisByFloor.containsKey(this.currentFloorModel.getId())) {
            maxSizeTextOfPois = maxSizeTextOfPoisByFloor.get(this.currentFloorModel.getId());
            mDisplayPoiModels = new CopyOnWriteArrayList<>();
            startPOIRenderer();
        } else {
            if (algorithm != null) {
                // Unlock sits in finally so the algorithm's lock is released even if clearing or
                // adding items throws.
                algorithm.lock();
                try {
                    algorithm.clearItems();
                    algorithm.setMaxDistanceBetweenClusteredItems(100 + 1);
                    algorithm.addItems(this.currentFloorModel.getPoiModelList());
                } finally {
                    algorithm.unlock();
                }

            }

            clusterOfPoisAsyncTask = new ClusterOfPoisAsyncTask();
            // The task runs on a newly created cached pool, and doInBackground reads only the
            // optional second argument.
            clusterOfPoisAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), 19.0f);
        }
    }

    /**
     * Re-checks marker sizes only after clustering has finished; while it runs, or before any
     * displayPOIonMap, idle events only record the zoom. An earlier check still running is
     * cancelled so only the latest viewport applies.
     */
    @Override
    public void onCameraIdle() {
        if (googleMap == null)
            return;
        float zoom = googleMap.getCameraPosition().zoom;
        MyLog.logDebug("zoom " + zoom);
        if (lastZoom != zoom) {
            lastZoom = zoom;
        }

        if (clusterOfPoisAsyncTask != null && clusterOfPoisAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (checkPOIMarkerUpdateAsyncTask != null) {
                checkPOIMarkerUpdateAsyncTask.cancel(true);
                checkPOIMarkerUpdateAsyncTask = null;
            }
            checkPOIMarkerUpdateAsyncTask = new CheckPOIMarkerUpdateAsyncTask();
            checkPOIMarkerUpdateAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), googleMap.getProjection().getVisibleRegion().latLngBounds, googleMap.getCameraPosition().zoom);
        }
    }


    /**
     * Like the other overload, but the pending set holds only POIs the filter accepts. It always
     * runs ClusterOfPoisAsyncTask, ignoring the per-floor cache and leaving the clustering
     * algorithm as it is, and passes the filtered set as the task's second argument.
     */
    public void displayPOIonMap(GoogleMap googleMap, FloorModel currentFloorModel, PoiFilter filter) {
        if (clusterOfPoisAsyncTask != null) {
            clusterOfPoisAsyncTask.cancel(true);
            clusterOfPoisAsyncTask = null;
        }
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }
        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");
        this.googleMap = googleMap;
        this.currentFloorModel = currentFloorModel;

        // java.util.stream exists from API 24; older devices use the annimon Stream backport,
        // which gives the same list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPointOfInterestList = new LinkedHashSet<>(currentFloorModel.getPoiModelList().stream().filter(poiModel -> filter.filter(poiModel)).collect(java.util.stream.Collectors.toList()));
        } else {
            mPointOfInterestList = new LinkedHashSet<>(Stream.of(currentFloorModel.getPoiModelList()).filter(poiModel ->
                    filter.filter(poiModel)).collect(Collectors.toList()));
        }
        mPoiModelsByTextLogoList = Stream.of(mPointOfInterestList).filter(poiModel ->
                poiModel.getShow_logo() == 0).collect(Collectors.toList());
        mPoiModelsByTextLogoList = mPoiModelsByTextLogoList == null ? new ArrayList<>() : mPoiModelsByTextLogoList;

        clusterOfPoisAsyncTask = new ClusterOfPoisAsyncTask();
        clusterOfPoisAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), 19.0f, mPointOfInterestList);
    }

    /**
     * Reuses a queued task when one exists, else builds a new one bound to this manager. Either
     * way the task gets the current projection, zoom, shared text view and text-size data, then
     * runs on the pool and is tracked by POI. The text size is the POI's own when positive;
     * otherwise one size is computed from all text POIs at the current zoom, so a POI with size 0
     * gets that computed value.
     */
    public synchronized StaticTextPOIRendererTask startLoadBitmap(PoiModel poiModel) {
        StaticTextPOIRendererTask poiLoaderTask;
        poiLoaderTask = mPOIRendererTaskWorkQueue.poll();
        if (poiLoaderTask == null) {
            poiLoaderTask = new StaticTextPOIRendererTask(mContext, this);
            poiLoaderTask.setProjection(googleMap.getProjection());
            poiLoaderTask.setViewGenerator(textGeneratorView);
            poiLoaderTask.setMaxSizeTextOfPois(maxSizeTextOfPois);
            poiLoaderTask.setZoomLevel(googleMap.getCameraPosition().zoom);
            poiLoaderTask.setTextLogoPois(mPoiModelsByTextLogoList);
            poiLoaderTask.setTextSize(poiModel.getTextSize() > 0 ? poiModel.getTextSize() : MapHelper.getTextSizeOfPois(mPoiModelsByTextLogoList, googleMap.getCameraPosition().zoom, mContext));
        } else {
            poiLoaderTask.setProjection(googleMap.getProjection());
            poiLoaderTask.setViewGenerator(textGeneratorView);
            poiLoaderTask.setMaxSizeTextOfPois(maxSizeTextOfPois);
            poiLoaderTask.setZoomLevel(googleMap.getCameraPosition().zoom);
            poiLoaderTask.setTextLogoPois(mPoiModelsByTextLogoList);
            poiLoaderTask.setTextSize(poiModel.getTextSize() > 0 ? poiModel.getTextSize() : MapHelper.getTextSizeOfPois(mPoiModelsByTextLogoList, googleMap.getCameraPosition().zoom, mContext));
        }
        poiLoaderTask.initializeBitmapLoaderTask(poiModel);
        // The runnable goes to the pool before the task is tracked; results still cannot be
        // handled before this returns, because the Handler applies them on the main thread.
        mPOILoaderThreadPool.execute(poiLoaderTask.getPOILoaderRunnable());
        poiRendererTaskHashMap.put(poiModel, poiLoaderTask);
        return poiLoaderTask;
    }

    /**
     * Cancels one POI's render: a running thread is interrupted and a queued runnable is taken out
     * of the pool's queue. The task is dropped from tracking but not offered back to the reuse
     * queue. The inner synchronized block re-enters a lock already held, which Java monitors allow
     * without blocking.
     */
    public void removeLoadBitmap(PoiModel poiModel) {
        synchronized (this) {
            StaticTextPOIRendererTask poiRendererTask;
            if (poiRendererTaskHashMap.containsKey(poiModel)) {
                synchronized (this) {
                    poiRendererTask = poiRendererTaskHashMap.get(poiModel);
                    //Get the thread this task is running on. This object will be null if the task is not active.
                    Thread mThreadThis = poiRendererTask.mThreadThis;
                    //If the thread exists, interrupt it
                    if (mThreadThis != null) {
                        mThreadThis.interrupt();
                    }
                    mPOILoaderThreadPool.remove(poiRendererTask.getPOILoaderRunnable());
                    poiRendererTaskHashMap.remove(poiModel);
                }
            }
        }

    }

    /**
     * H is the tile width in pixels, at least 512 or 256 dp if that is larger. The map's ground
     * width at this zoom is cos(lat) × 40 075 km / 2^zoom, so the result is pixels per meter. At
     * lat 0, zoom 20 and density 2, H is 512, the width is about 38.22 m, and the result is about
     * 13.4.
     */
    public double getPixelsPerMeter(double lat, double zoom) {
        double H = Math.max(512.0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, mContext.getResources().getDisplayMetrics()));
        double earthCircum = 4.0075E07;
        return H / ((Math.cos(Math.toRadians(lat)) * earthCircum) / Math.pow(2, zoom));
    }

    /**
     * Interrupts the thread of every tracked task. Tasks stay in the map and queued runnables stay
     * in the pool. The snapshot array is taken before the lock.
     */
    public void cancelAll() {

        /*
         * Creates an array of tasks that's the same size as the
         * map of tracked loader tasks
         */
        int poiLoaderQueueSize = poiRendererTaskHashMap.size();
        MyLog.logDebug("poiLoaderQueueSize = " + poiLoaderQueueSize);
        StaticTextPOIRendererTask[] taskArray =
                new StaticTextPOIRendererTask[poiLoaderQueueSize];
        // Populates the array with the tracked task objects
        taskArray = poiRendererTaskHashMap.values().toArray(taskArray);
        // Stores the array length in order to iterate over the array
        int taskArraylen = taskArray.length;

        /*
         * Locks on this manager to ensure that other processes aren't
         * mutating Threads, then iterates over the array of tasks and
         * interrupts the task's current Thread.
         */
        synchronized (this) {

            for (int taskArrayIndex = 0; taskArrayIndex < taskArraylen; taskArrayIndex++) {

                // Gets the task's current thread
                Thread thread = taskArray[taskArrayIndex].mThreadThis;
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
     * Clears the flag first so results still arriving are dropped by the Handler. Then it empties
     * the pending set, interrupts running tasks, and removes every overlay and marker from the
     * map. Bitmaps are recycled, so nothing may draw them afterwards.
     */
    public void hidePOIOnMap() {
        isShowingPOI = false;

        if (mPointOfInterestList != null) {
            // Removing a set's own elements from itself empties it.
            mPointOfInterestList.removeAll(mPointOfInterestList);
        }
        cancelAll();
        if (clusterOfPoisAsyncTask != null) {
            clusterOfPoisAsyncTask.cancel(true);
            clusterOfPoisAsyncTask = null;
        }
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }
        // Also drops Universal Image Loader's in-memory cache.
        ImageLoader.getInstance().clearMemoryCache();
        for (GroundOverlay groundOverlay : mGroundOverlayList) {
            groundOverlay.remove();
        }
        for (GroundOverlay groundOverlay : mAdsOverlayList) {
            groundOverlay.remove();
        }
        mAdsOverlayList.clear();
        mGroundOverlayList.clear();
        for (Bitmap bitmap : mPOIBitmapList) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mPOIBitmapList.clear();
        mIdPOIBitmapHashMap.clear();
        // Markers are removed from the map before the map of them is cleared, since the map holds
        // the only references used for removal.
        for (long key : mIdPOIMarkerHashMap.keySet()) {
            mIdPOIMarkerHashMap.get(key).remove();
        }
        mIdPOIMarkerHashMap.clear();
    }

    /**
     * Loads to start at once: half the processors, capped by the pending count, never below 2.
     * With 8 processors and 30 pending POIs it returns 4; with 1 pending it returns 2, and
     * startPOIRenderer's size check then starts only one. Requires displayPOIonMap to have set the
     * pending set.
     */
    public int getNumberOfConcurrentThread() {
        int maxCoreNumber = Math.min((NUMBER_OF_CORES / 2), mPointOfInterestList.size());
        return (maxCoreNumber > 1) ? maxCoreNumber : 2;
    }


    public BitmapDescriptor getBitmapDescriptorOfIcon(long key) {
        return mPOIIconMap.get(key);
    }

    /**
     * The tracking entry is removed only if it still points at this task, because a newer task for
     * the same POI may have replaced it, for example after a reload. The task is then recycled and
     * offered for reuse.
     */
    synchronized void recycleTask(StaticTextPOIRendererTask poiLoaderTask) {
        if (poiRendererTaskHashMap.get(poiLoaderTask.getPOIModel()) == poiLoaderTask) {
            poiRendererTaskHashMap.remove(poiLoaderTask.getPOIModel());
        }
        poiLoaderTask.recycle();
        mPOIRendererTaskWorkQueue.offer(poiLoaderTask);
    }

    /**
     * The pool is shut down last; shutdownNow interrupts workers and discards queued runnables,
     * and afterwards execute rejects new work.
     */
    public void onDestroy() {
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }
        hidePOIOnMap();
        mPOILoaderThreadPool.shutdownNow();
    }

    /**
     * Stores a caller-supplied icon descriptor; getBitmapDescriptorOfIcon reads it back by the
     * same key.
     */
    public void putIconBitmapDescriptorToMap(long key, BitmapDescriptor mIcon) {
        mPOIIconMap.put(key, mIcon);
    }

    /**
     * Ignores results whose POI belongs to another floor than the current one, for example renders
     * that finished after a floor switch. A POI with an existing marker gets its icon swapped in
     * place. A POI whose getShow_logo() is 0 gets a new marker. Every other POI becomes a ground
     * overlay plus an optional second overlay.
     */
    private synchronized void showOverlayOnMap(StaticTextPOIRendererTask poiLoaderTask) {
        PoiModel poiModel = poiLoaderTask.getPOIModel();
        if (poiModel.getParentFloor().getId() != currentFloorModel.getId()) {
            return;
        }
        if (mIdPOIMarkerHashMap.containsKey(poiModel.getId())) {
            // The replaced bitmap is recycled here because addBitmapToList, called next by the
            // Handler, overwrites this id's entry with the new bitmap.
            if (mIdPOIBitmapHashMap.containsKey(poiModel.getId()))
                mIdPOIBitmapHashMap.get(poiModel.getId()).recycle();

            mIdPOIMarkerHashMap.get(poiModel.getId()).setZIndex(ConstantsOfData.MAP_INDEX.POI_INDEX);
            mIdPOIMarkerHashMap.get(poiModel.getId()).setIcon(poiLoaderTask.getOverlayOptions().getImage());
            // The marker is hidden whenever its bitmap is too large for the POI's bounds at the
            // current zoom.
            mIdPOIMarkerHashMap.get(poiModel.getId()).setVisible(
                    !MapHelper.checkOverSizeOfBitmapInPoiBounds(mContext, googleMap.getCameraPosition().zoom, poiModel,
                            poiLoaderTask.getBitmap().getWidth(), poiLoaderTask.getBitmap().getHeight()));
            return;
        }
        if (poiModel.getShow_logo() == 0) {
            Marker createdMaker = googleMap.addMarker(new MarkerOptions().
                    anchor(0.5f, 0.5f).
                    position(poiModel.getLocation())
                    .icon(poiLoaderTask.getOverlayOptions().getImage())
                    .zIndex(ConstantsOfData.MAP_INDEX.POI_INDEX));
            // The tag lets rotateVisibleOverlays read the POI back from the marker.
            createdMaker.setTag(poiLoaderTask.getPOIModel());
            mIdPOIMarkerHashMap.put(poiModel.getId(), createdMaker);
            mIdPOIMarkerHashMap.get(poiModel.getId()).setVisible(
                    !MapHelper.checkOverSizeOfBitmapInPoiBounds(mContext, googleMap.getCameraPosition().zoom, poiModel,
                            poiLoaderTask.getBitmap().getWidth(), poiLoaderTask.getBitmap().getHeight()));
            return;
        }
        GroundOverlay groundOverlay = googleMap.addGroundOverlay(poiLoaderTask.getOverlayOptions());
        // Gate POIs get a name overlay built here; others use the task's second option, which may
        // be null, in which case no second overlay is added.
        GroundOverlayOptions overlayOptions = !poiModel.getPoiType().equals("poi-gate") ? poiLoaderTask.getSecondOverlayOption() : createNameOverlayForAirportGate(poiLoaderTask, poiModel);
        if (overlayOptions != null) {
            GroundOverlay secondGroundOverlay = googleMap.addGroundOverlay(overlayOptions);
            mIdAdsOverlayHashMap.put(poiModel.getId(), secondGroundOverlay);
            mAdsOverlayList.add(secondGroundOverlay);
            // Overlays are created facing the camera's current bearing so they line up with the
            // rotated map from the start.
            secondGroundOverlay.setBearing(googleMap.getCameraPosition().bearing);
        }
        // Stores the map overlay id on the model so the POI can be matched back to its overlay.
        poiModel.setOverlayId(groundOverlay.getId());
        mIdPOIOverlayHashMap.put(poiModel.getId(), groundOverlay);
        groundOverlay.setTag(poiModel);
        mGroundOverlayList.add(groundOverlay);
        groundOverlay.setBearing(googleMap.getCameraPosition().bearing);
    }

    // Spaces in the gate name are replaced with line breaks
    private GroundOverlayOptions createNameOverlayForAirportGate(StaticTextPOIRendererTask poiLoaderTask, PoiModel airportPoi) {
        // The width is the POI diameter in meters, with a 10 m fallback for radius 0; a radius of
        // 7.5 gives 15 m. The height follows the bitmap's aspect ratio, and showOverlayOnMap later
        // turns the overlay to the camera bearing.
        Bitmap iconBitmap = poiLoaderTask.getIconGenerator().makeIcon(airportPoi.getName().replaceAll(" ", "\n"));
        LatLng location = airportPoi.getLocation();
        float width = airportPoi.getRadius() * 2;
        if (width == 0)
            width = 10;
        return new GroundOverlayOptions()
                .position(location, width)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(iconBitmap))
                .bearing(0f);
    }


    /**
     * Does nothing until some POI has been handed to a render task. Cancels the previous check so
     * only the newest camera state is applied, and passes false as the changed-zoom flag.
     */
    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        if (mDisplayPoiModels == null || mDisplayPoiModels.isEmpty())
            return;
        if (positionAsyncTask != null) {
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }
        float zoom = googleMap.getCameraPosition().zoom;
        positionAsyncTask = new CheckPOIPositionAsyncTask(cameraPosition, latLngBounds);
        positionAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), false);
    }

    @Override
    public void onCameraMove() {
        if (googleMap == null)
            return;
        // Runs on every camera move frame, so each move starts a new check and cancels the one
        // before.
        onCameraChange(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Cancels any earlier query; the hit POI is delivered on the main thread only when the query
     * was not cancelled and something was hit.
     */
    public void checkTouch(LatLng position, TouchPoiInterface touchPoiInterface) {
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }
        touchToPoiAsyncTask = new TouchToPoiAsyncTask(touchPoiInterface);
        touchToPoiAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), position);
    }

    /**
     * Starts up to getNumberOfConcurrentThread() loads at once, and each completion chains one
     * more through loadNextPOI. A POI moves into the display list before loading, so touch and
     * position checks see it while it renders.
     */
    private void startPOIRenderer() {
        int numberOfPOIToLoad = getNumberOfConcurrentThread();
        MyLog.logDebug("startPOIRenderer numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            if (mPointOfInterestList.size() > 0) {
                PoiModel poiModel = mPointOfInterestList.iterator().next();
                mPointOfInterestList.remove(poiModel);
                mDisplayPoiModels.add(poiModel);
                startLoadBitmap(poiModel);
            }
        }
    }

    /**
     * Returns false only for an existing marker whose text bounds at this zoom equal its current
     * bitmap's size and fit inside the POI. Any exception, such as a missing bitmap, falls through
     * to true, and POIs without a marker are always true.
     */
    private boolean needUpdate(PoiModel poiModel, float zoom, float textSize) {
        if (mIdPOIMarkerHashMap.containsKey(poiModel.getId())) {
            try {
                Point textBoundsOfPoi = MapHelper.getTextBoundsOfPoi(poiModel, mContext, textSize, zoom);
                Point actualPointSize = new Point(mIdPOIBitmapHashMap.get(poiModel.getId()).getWidth(),
                        mIdPOIBitmapHashMap.get(poiModel.getId()).getHeight());

                if (textBoundsOfPoi.x == actualPointSize.x
                        && textBoundsOfPoi.y == actualPointSize.y
                        && !MapHelper.checkOverSizeOfBitmapInPoiBounds(mContext, zoom, poiModel, (float) textBoundsOfPoi.x, (float) textBoundsOfPoi.y))
                    return false;
            } catch (Exception e) {
            }
        }
        return true;
    }


    /**
     * Stricter than needUpdate: the text bounds with icon must also equal the text-only bounds
     * before it returns false.
     */
    private boolean needUpdateFirst(PoiModel poiModel, float zoom, float textSize) {
        if (mIdPOIMarkerHashMap.containsKey(poiModel.getId())) {
            try {
                Point textBoundsOfPoi = MapHelper.getTextBoundsOfPoi(poiModel, mContext, textSize, zoom);
                Point textBoundsOfPoiBeHaveIcon = MapHelper.getOnlyTextBoundsOfPoi(poiModel, mContext, textSize, zoom);
                Point actualPointSize = new Point(mIdPOIBitmapHashMap.get(poiModel.getId()).getWidth(),
                        mIdPOIBitmapHashMap.get(poiModel.getId()).getHeight());

                if (textBoundsOfPoi.x == textBoundsOfPoiBeHaveIcon.x
                        && textBoundsOfPoi.y == textBoundsOfPoiBeHaveIcon.y
                        &&
                        textBoundsOfPoi.x == actualPointSize.x
                        && textBoundsOfPoi.y == actualPointSize.y
                        && !MapHelper.checkOverSizeOfBitmapInPoiBounds(mContext, zoom, poiModel, (float) textBoundsOfPoi.x, (float) textBoundsOfPoi.y))
                    return false;
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Fired from loadNextPOI once the pending set is empty.
     */
    public interface POIRendererManagerCallback {
        void onPOIRendererComplete();
    }

    /**
     * Hit test on a background thread: returns the first displayed POI whose radius in meters
     * covers the touched point, so with overlapping POIs the one rendered first wins.
     */
    private class TouchToPoiAsyncTask extends AsyncTask<Object, Object, PoiModel> {
        TouchPoiInterface poiInterface;

        public TouchToPoiAsyncTask(TouchPoiInterface poiInterface) {
            this.poiInterface = poiInterface;
        }

        @Override
        protected PoiModel doInBackground(Object... objects) {
            LatLng position = (LatLng) objects[0];
            // A copy-on-write list iterates a snapshot, so appends from the main thread do not
            // throw here.
            for (PoiModel poiModel : mDisplayPoiModels) {
                // A POI 12 m from the touch with radius 15 counts as hit; at 16 m it does not.
                double distance = SphericalUtil.computeDistanceBetween(position, poiModel.getLocation());
                if (distance <= poiModel.getRadius()) {
                    return poiModel;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(PoiModel poiModel) {
            super.onPostExecute(poiModel);
            if (!isCancelled()) {
                if (poiModel != null) {
                    poiInterface.touchPoi(poiModel);
                }
            }
        }
    }

    /**
     * The background step only collects overlays of displayed POIs inside the given bounds, under
     * the manager's lock that showOverlayOnMap also holds. Changing the overlays happens in
     * onPostExecute, because the Maps SDK requires overlays and markers to be changed on the main
     * thread.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {
        List<GroundOverlay> visiblePoiOverlays;
        List<GroundOverlay> visibleAdsOverlays;
        List<PoiModel> needReloadPoiModels;

        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;

        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            visiblePoiOverlays = new ArrayList<>();
            visibleAdsOverlays = new ArrayList<>();
            needReloadPoiModels = new ArrayList<>();
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            boolean changedZoom = false;
            try {
                // A missing or non-boolean argument leaves the flag false; it is only logged.
                changedZoom = (boolean) objects[0];
            } catch (Exception ignored) {

            }
            MyLog.logDebug("changedZoom " + changedZoom + " with " + cameraPosition.zoom);
            float bearing = cameraPosition.bearing;
            synchronized (StaticTextPOIRendererManager.this) {
                for (PoiModel poiModel : mDisplayPoiModels) {
                    GroundOverlay poiOverlay = mIdPOIOverlayHashMap.get(poiModel.getId());
                    if (poiOverlay != null && latLngBounds.contains(poiModel.getLocation())) {
                        visiblePoiOverlays.add(poiOverlay);
                        GroundOverlay adsOverlay = mIdAdsOverlayHashMap.get(poiModel.getId());
                        if (adsOverlay != null) {
                            visibleAdsOverlays.add(adsOverlay);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            rotateVisibleOverlays();
        }

        private void rotateVisibleOverlays() {
            if (!this.visiblePoiOverlays.isEmpty()) {
                // The bearing is read again at post time, not from the captured position, so the
                // newest rotation is applied.
                float rotateAngle = googleMap.getCameraPosition().bearing;
                for (GroundOverlay poiOverlay : visiblePoiOverlays) {
                    if (poiOverlay.getBearing() != rotateAngle)
                        poiOverlay.setBearing(rotateAngle);
                }
                for (GroundOverlay adsOverlay : visibleAdsOverlays) {
                    adsOverlay.setBearing(rotateAngle);
                }
            }

            // Visibility is recomputed for every marker, not only those in view; an entry missing
            // its bitmap or tag throws and is skipped.
            for (long key : mIdPOIMarkerHashMap.keySet()) {
                try {
                    PoiModel tag = (PoiModel) mIdPOIMarkerHashMap.get(key).getTag();
                    mIdPOIMarkerHashMap.get(key).setVisible(
                            !MapHelper.checkOverSizeOfBitmapInPoiBounds(mContext, googleMap.getCameraPosition().zoom, tag,
                                    mIdPOIBitmapHashMap.get(key).getWidth(), mIdPOIBitmapHashMap.get(key).getHeight()));
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Finds text markers whose bitmap no longer fits the idle zoom and renders them again. In
     * doInBackground, POIs inside the viewport go first and the rest after. onPostExecute on the
     * main thread hides and cancels the stale ones, gives them one new text size, and puts them
     * ahead of the pending POIs.
     */
    private class CheckPOIMarkerUpdateAsyncTask extends AsyncTask {
        List<PoiModel> needReloadPoiModels;
        float currentZoom = 0;

        public CheckPOIMarkerUpdateAsyncTask() {
            needReloadPoiModels = new ArrayList<>();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            currentZoom = 0;
            LatLngBounds latLngBounds = null;
            try {
                // If the bounds argument is missing, every POI counts as in view.
                latLngBounds = (LatLngBounds) objects[0];

                currentZoom = (float) objects[1];
            } catch (Exception ignored) {

            }
            List<PoiModel> outsideViewportPoiList = new ArrayList<>();
            for (PoiModel poiModel : mPoiModelsByTextLogoList) {
                if (latLngBounds != null) {
                    if (latLngBounds.contains(poiModel.getLocation())) {
                        needReloadPoiModels.add(poiModel);
                    } else {
                        outsideViewportPoiList.add(poiModel);
                    }
                } else {
                    needReloadPoiModels.add(poiModel);
                }

            }

            MyLog.logDebug("check needReloadPoiModels" + needReloadPoiModels.size() + " " + currentZoom);
            for (PoiModel p : needReloadPoiModels) {
                MyLog.logDebug(p.getName() + " " + p.getDistoration());
            }
            // POIs outside the view are appended after those inside, so visible ones render first:
            // A in view and B outside give [A, B].
            needReloadPoiModels.addAll(outsideViewportPoiList);

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            if (!needReloadPoiModels.isEmpty()) {
                MyLog.logDebug("needReloadPoiModels first " + needReloadPoiModels.get(0));
                // One text size is computed for the whole candidate list at this zoom and shared
                // by every reloaded POI.
                float textSize = MapHelper.getTextSizeOfPois(needReloadPoiModels, currentZoom, mContext);

                needReloadPoiModels = Stream.of(needReloadPoiModels).filter(value ->
                        needUpdate(value, currentZoom, textSize)).collect(Collectors.toList());

                if (needReloadPoiModels == null)
                    return;
                List<PoiModel> filterNeedUpdate = Stream.of(needReloadPoiModels).filter(value ->
                        needUpdateFirst(value, currentZoom, textSize)).collect(Collectors.toList());


                // POIs that still need needUpdateFirst go to the front and the rest keep their
                // order after them.
                if (filterNeedUpdate != null) {
                    needReloadPoiModels.removeAll(filterNeedUpdate);
                    filterNeedUpdate.addAll(needReloadPoiModels);
                    needReloadPoiModels = filterNeedUpdate;
                }

                for (PoiModel poiModel : needReloadPoiModels) {
                    if (mIdPOIMarkerHashMap.containsKey(poiModel.getId())) {
                        mIdPOIMarkerHashMap.get(poiModel.getId()).setVisible(false);
                    }
                    // Stops any render already running for the POI. Setting its text size makes
                    // startLoadBitmap take the positive-size branch and use this value.
                    removeLoadBitmap(poiModel);
                    poiModel.setTextSize(textSize);
                }

                // Rebuilds the pending set with reloads first and earlier pending POIs after; a
                // POI in both keeps its reload position, since the set ignores the second add.
                List<PoiModel> tempPointOfInterestList = new ArrayList<>(mPointOfInterestList);
                mPointOfInterestList.clear();
                mPointOfInterestList.addAll(needReloadPoiModels);
                mPointOfInterestList.addAll(tempPointOfInterestList);
                // Starts up to getNumberOfConcurrentThread() more loads; each keeps its own chain
                // going through loadNextPOI.
                startPOIRenderer();
            }

        }
    }

    /**
     * Runs once per displayPOIonMap call unless the floor is cached. In the background it gives a
     * copy of the pending POIs to ExpandCirclesAlgorithm.expand and sorts the text POIs; its
     * result is always null. Rendering starts in onPostExecute.
     */
    private class ClusterOfPoisAsyncTask extends AsyncTask<Object, Object, HashMap<String, Float>> {


        @Override
        protected HashMap<String, Float> doInBackground(Object[] objects) {
            ExpandCirclesAlgorithm.expand(new ArrayList<>(mPointOfInterestList));
            // The POI collection is only passed by the filtered variant of displayPOIonMap
            if (objects.length > 1) {
                List<PoiModel> displayedPoiList = new ArrayList<>((Collection<PoiModel>) objects[1]);
            }
            // Comparing o2 to o1 sorts descending: distortions 0.2, 0.9, 0.5 become 0.9, 0.5, 0.2.
            Collections.sort(mPoiModelsByTextLogoList, (o1, o2) -> Double.compare(o2.getDistoration(), o1.getDistoration()));

            return null;
        }

        @Override
        protected void onPostExecute(HashMap<String, Float> stringFloatHashMap) {
            // If hidePOIOnMap ran while clustering, nothing starts.
            if (isShowingPOI) {
                // A fresh display list ensures touch and position checks see only POIs of this
                // display pass.
                mDisplayPoiModels = new CopyOnWriteArrayList<>();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    startPOIRenderer();
                }, 16);
            }
        }
    }

    /**
     * Receives the POI found by checkTouch, on the main thread.
     */
    public interface TouchPoiInterface {
        void touchPoi(PoiModel poiModel);
    }

    /**
     * Returning true keeps a POI in the filtered displayPOIonMap selection.
     */
    public interface PoiFilter {
        boolean filter(PoiModel poiModel);
    }
}
