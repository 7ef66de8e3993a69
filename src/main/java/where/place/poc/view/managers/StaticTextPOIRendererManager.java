/*
 * Draws the labels of a floor's points of interest on a Google Map, as markers for text-only
 * labels and ground overlays for the rest. A display call copies the floor's POIs into a pending
 * set, optionally filters them, and runs a background pre-pass before rendering starts. Each
 * render runs as a pooled task on a thread pool and reports back through handleState to a
 * main-thread Handler, which places the result, returns the task to the pool and schedules the
 * next POI. Camera moves rotate overlays to the camera bearing, and camera idle re-measures text
 * and requeues stale labels. Every call that touches map objects expects displayPOIonMap to have
 * set the map first.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;

import androidx.collection.LruCache;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import place.where.common.algorithms.ExpandCirclesAlgorithm;
import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.utils.MapHelperOfMap;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;

/**
 * Acts as the map's camera listener and as the state sink of its render tasks, so one instance
 * ties camera events, the pending POI queue and the worker pool together.
 */
public class StaticTextPOIRendererManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, StaticTextPOIRendererTask.TaskState {

    private static final String TAG = StaticTextPOIRendererManager.class.getName();
    /**
     * Message codes that render tasks pass to handleState; they become Message.what and select the
     * branch in the main-thread Handler.
     */
    public static final int TASK_FAIL = 5;
    static final int TASK_COMPLETE = 4;
    public static final int TASK_CANCELLED = 6;

    /**
     * Used for display metrics and text measurement when sizing labels and converting dp to
     * pixels.
     */
    private final Context mContext;

    // Implements an object pool for task objects to avoid the overhead of
    // frequent object creation and garbage collection.
    private final Queue<StaticTextPOIRendererTask>
            mPOIRendererTaskWorkQueue;
    /**
     * POIs still waiting to be rendered; loads always take the first element, so insertion order
     * is render order and re-adding a POI already present keeps its earlier place.
     */
    private LinkedHashSet<PoiModelProxy> mPointOfInterestList;

    // A queue of Runnables for the image download pool
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;

    // A managed pool of background download threads
    private final ThreadPoolExecutor mPOILoaderThreadPool;
    /**
     * Set by display calls and cleared by hidePOIOnMap; finished renders are placed on the map
     * only while it is true.
     */
    private boolean isShowingPOI = false;

    // An object that manages messages in a Thread
    private final Handler mHandler;

    /**
     * Assigned by displayPOIonMap; camera callbacks return early while it is null.
     */
    private GoogleMap googleMap;
    /**
     * All placed label overlays, kept so hidePOIOnMap can remove them from the map.
     */
    private List<GroundOverlay> mGroundOverlayList;
    /**
     * Secondary overlays (gate names or the task's second overlay), removed together with the
     * label overlays.
     */
    private List<GroundOverlay> mAdsOverlayList;
    /**
     * Label overlay per POI id, looked up when rotating visible overlays to the camera bearing.
     */
    private HashMap<Long,GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long,GroundOverlay> mIdAdsOverlayHashMap;
    /**
     * Marker per POI id for text-only labels; its presence means the POI was drawn before, and its
     * tag holds the POI for visibility checks.
     */
    private HashMap<Long,Marker> mIdPOIMarkerHashMap;
    /**
     * Icon descriptors per icon id, filled by putIconBitmapDescriptorToMap.
     */
    private HashMap<Long,BitmapDescriptor> mPOIIconMap;
    private MapUIConfig mapUIConfig;


    /**
     * POIs whose show_logo is 0, the only ones drawn as markers and re-checked when the camera
     * settles.
     */
    private List<PoiModelProxy> mPoiModelsByTextLogoList;
    /**
     * POIs already handed to a render task; copy-on-write because background tasks iterate it
     * while the main thread appends to it.
     */
    private List<PoiModelProxy> mDisplayPoiModels = new CopyOnWriteArrayList<>();
    private FloorModelProxy currentFloorModel;
    /**
     * Per floor id, label-size maps; when a floor has an entry, displayPOIonMap skips the
     * background pre-pass for that floor.
     */
    private HashMap<Long, HashMap<String, Float>> maxSizeTextOfPoisByFloor = new HashMap<>();
    private HashMap<String, Float> maxSizeTextOfPois = new HashMap<>();
    /**
     * Latest rendered bitmap per POI id, whose size is compared with fresh text measurements to
     * decide whether a label must be redrawn.
     */
    private HashMap<Long, Bitmap> mIdPOIBitmapHashMap = new HashMap<Long, Bitmap>();
    /**
     * The task last started for each POI, so removeLoadBitmap can interrupt or dequeue it and
     * recycleTask can tell whether a newer task replaced it.
     */
    private HashMap<PoiModelProxy, StaticTextPOIRendererTask> poiRendererTaskHashMap = new HashMap<PoiModelProxy, StaticTextPOIRendererTask>();
    private POIRendererManagerCallback mCallback;
    private ClusterOfPoisAsyncTask clusterOfPoisAsyncTask = null;
    private CheckPOIPositionAsyncTask positionAsyncTask;
    private CheckPOIMarkerUpdateAsyncTask checkPOIMarkerUpdateAsyncTask;
    private TouchToPoiAsyncTask touchToPoiAsyncTask;

    /**
     * Distance clustering algorithm reset with the floor's POIs when the background pre-pass is
     * needed.
     */
    private NonHierarchicalDistanceBasedAlgorithm<PoiModelProxy> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();

    /**
     * Every bitmap received from a completed task, recycled in bulk by hidePOIOnMap.
     */
    private List<Bitmap> mPOIBitmapList;

    /*
     * Constructs the work queues and thread pools used to download
     * and decode bit maps
     */
    private StaticTextPOIRendererManager(Context context, POIRendererManagerCallback callback) {

	        /*
         * Instantiates a new anonymous Handler object and defines its
	     * handleMessage() method. The Handler *must* run on the UI
         * thread, because it moves bitmaps to UI objects.
         */

        this.mContext = context;
        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();

        // Instantiates the queue of StaticTextPOIRendererTask instances
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<StaticTextPOIRendererTask>();

        // Creates a new pool of Thread objects for the download work queue
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES,
                NUMBER_OF_CORES, KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mIdPOIMarkerHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();

        mPOIBitmapList = new CopyOnWriteArrayList<Bitmap>();
        // Runs on the main looper, so each branch may touch map objects even though tasks report
        // from worker threads.
        mHandler = new Handler(Looper.getMainLooper()) {
            /*
             * handleMessage() defines the operations to perform when
             * the Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {

                // Gets the task from the incoming Message object.
                StaticTextPOIRendererTask poiLoaderTask =
                        (StaticTextPOIRendererTask) inputMessage.obj;

                                /*
                 * Chooses the action to take, based on the incoming message
                 */

                switch (inputMessage.what) {
                    // A completed task is placed, stored, pooled and followed by the next load;
                    // when labels are hidden, the task is neither pooled nor followed, so the
                    // loading chain ends here.
                    case TASK_COMPLETE:
                        if (isShowingPOI) {
                            showOverlayOnMap(poiLoaderTask);
                            addBitmapToList(poiLoaderTask);
                            // Returns the task to the pool
                            recycleTask(poiLoaderTask);
                            // start task new for other
                            loadNextPOI();
                        } else {
                            MyLog.logDebug("load POI complete but don't need to show");
                        }


                        break;
                    // A failed POI is skipped: the task returns to the pool and the chain moves to
                    // the next pending POI.
                    case TASK_FAIL:
                        // Returns the task to the pool
                        recycleTask(poiLoaderTask);
                        // start task new for other
                        loadNextPOI();
                        break;
                    // A cancelled render is started again for the same POI with a pooled or new
                    // task.
                    case TASK_CANCELLED:
                        startLoadBitmap(poiLoaderTask.getPOIModel());
                        break;
                    default:
                }
            }
        };
        // Size is one eighth of the maximum heap expressed in kilobytes, for example a 256 MB heap
        // gives 262144 / 8 = 32768.
        cache = new LruCache<Bitmap, BitmapDescriptor>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
        // Only this constructor sets the callback; with the other one, loadNextPOI finds no
        // callback and reports nothing when the queue drains.
        mCallback = callback;
    }

    private LruCache<Bitmap, BitmapDescriptor> cache;

    /**
     * Same setup as the callback constructor, but without a completion listener.
     */
    private StaticTextPOIRendererManager(Context context) {

	        /*
         * Instantiates a new anonymous Handler object and defines its
	     * handleMessage() method. The Handler *must* run on the UI
         * thread, because it moves bitmaps to UI objects.
         */

        this.mContext = context;
        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();

        // Instantiates the queue of StaticTextPOIRendererTask instances
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<StaticTextPOIRendererTask>();

        // Creates a new pool of Thread objects for the download work queue
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES,
                NUMBER_OF_CORES, KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mIdPOIMarkerHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();

        mPOIBitmapList = new CopyOnWriteArrayList<Bitmap>();
        mHandler = new Handler(Looper.getMainLooper()) {
            /*
             * handleMessage() defines the operations to perform when
             * the Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {

                // Gets the task from the incoming Message object.
                StaticTextPOIRendererTask poiLoaderTask =
                        (StaticTextPOIRendererTask) inputMessage.obj;

                                /*
                 * Chooses the action to take, based on the incoming message
                 */

                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        if (isShowingPOI) {
                            showOverlayOnMap(poiLoaderTask);
                            addBitmapToList(poiLoaderTask);
                            // Returns the task to the pool
                            recycleTask(poiLoaderTask);
                            // start task new for other
                            loadNextPOI();
                        } else {
                            MyLog.logDebug("load POI complete but don't need to show");
                        }


                        break;
                    case TASK_FAIL:
                        // Returns the task to the pool
                        recycleTask(poiLoaderTask);
                        // start task new for other
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        startLoadBitmap(poiLoaderTask.getPOIModel());
                        break;
                    default:
                }
            }
        };
        cache = new LruCache<Bitmap, BitmapDescriptor>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }


    /**
     * Posts to the main thread after 16 ms rather than loading at once, so map work from the
     * previous result is not followed immediately by the next render; the lambda runs after this
     * method has released the lock.
     */
    private synchronized void loadNextPOI() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Takes the first pending POI, records it as displayed and starts its render; when
            // none remain, the rendering pass is reported complete.
            if (mPointOfInterestList.size() > 0) {
                PoiModelProxy nextPOI = mPointOfInterestList.iterator().next();
                mPointOfInterestList.remove(nextPOI);

                mDisplayPoiModels.add(nextPOI);

                startLoadBitmap(nextPOI);
            } else if (mCallback != null) {
                mCallback.onPOIRendererComplete();
            }
        }, 16);
    }

    /**
     * Used as both the core and maximum size of the render pool and, halved, as the number of
     * parallel loading chains.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    // Sets the amount of time an idle thread waits before terminating
    private static final int KEEP_ALIVE_TIME = 1;
    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    // Sets the initial threadpool size to 8
    private static final int CORE_POOL_SIZE = 8;

    // Sets the maximum threadpool size to 8
    private static final int MAXIMUM_POOL_SIZE = 8;

    /**
     * Notified once the pending queue is empty after a completed or failed render.
     */
    public interface POIRendererManagerCallback {
        void onPOIRendererComplete();
    }


    /**
     * Each call builds a new manager with its own pools and maps; nothing is shared between
     * instances.
     */
    public static StaticTextPOIRendererManager getInstance(Context context, POIRendererManagerCallback callback) {
        return new StaticTextPOIRendererManager(context, callback);
    }

    public static StaticTextPOIRendererManager getInstance(Context context) {
        return new StaticTextPOIRendererManager(context);
    }

    /**
     * Keeps the bitmap both in the bulk list for later recycling and under the POI id for size
     * comparisons, replacing any earlier bitmap for that id in the map.
     */
    private synchronized void addBitmapToList(StaticTextPOIRendererTask poiLoaderTask) {
        mPOIBitmapList.add(poiLoaderTask.getBitmap());
        mIdPOIBitmapHashMap.put(poiLoaderTask.getPOIModel().getId(), poiLoaderTask.getBitmap());
    }


    /**
     * Called from worker threads; wraps the task in a Message so all state handling happens on the
     * main thread.
     */
    @Override
    public void handleState(StaticTextPOIRendererTask poiLoaderTask, int state) {
        mHandler.obtainMessage(state, poiLoaderTask).sendToTarget();
    }


    /**
     * Cancels any pre-pass or touch check still running for the previous floor before replacing
     * the shared lists they read.
     */
    public void displayPOIonMap(final GoogleMap map, FloorModelProxy floorModelProxy) {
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
        this.googleMap = map;

        this.currentFloorModel = floorModelProxy;

        // Copying into a LinkedHashSet drops duplicate POIs while keeping the floor's order.
        mPointOfInterestList = new LinkedHashSet<>(currentFloorModel.getPoiModelList());

        // Text-only POIs are those with show_logo equal to 0; they are sorted and re-measured
        // separately from logo POIs.
        mPoiModelsByTextLogoList = Stream.of(mPointOfInterestList).filter(poiModelProxy -> poiModelProxy.getShow_logo() == 0).collect(Collectors.toList());
        mPoiModelsByTextLogoList = (mPoiModelsByTextLogoList == null ? new ArrayList<>() : mPoiModelsByTextLogoList);
        // A floor with stored label sizes reuses them and starts rendering directly; since the
        // pre-pass task was set to null above, onCameraIdle then launches no update checks for
        // this floor.
        if (maxSizeTextOfPoisByFloor.containsKey(currentFloorModel.getId())) {
            maxSizeTextOfPois = maxSizeTextOfPoisByFloor.get(currentFloorModel.getId());
            mDisplayPoiModels = new CopyOnWriteArrayList<>();
            startPOIRenderer();

        } else {
            // The algorithm is cleared and refilled under its own lock so no other user of it sees
            // a half-filled item set.
            if (algorithm != null) {
                algorithm.lock();
                try {
                    algorithm.clearItems();
                    algorithm.setMaxDistanceBetweenClusteredItems(101);
                    algorithm.addItems(new ArrayList<>(currentFloorModel.getPoiModelList()));
                } finally {
                    algorithm.unlock();
                }
            }

            // Runs the pre-pass on a fresh cached thread pool; rendering starts only from its
            // onPostExecute.
            clusterOfPoisAsyncTask = new ClusterOfPoisAsyncTask();
            clusterOfPoisAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), 19.0f);


        }
    }

    /**
     * Last zoom seen when the camera settled, starting at -1 so the first value always differs.
     */
    private float lastZoom = -1;

    /**
     * Runs only after the pre-pass task has finished, so re-measurement never overlaps the initial
     * ordering of POIs.
     */
    @Override
    public void onCameraIdle() {

        if (googleMap == null) {
            return;
        }

        CameraPosition cameraPosition = googleMap.getCameraPosition();
        float zoom = cameraPosition.zoom;
        MyLog.logDebug("zoom " + zoom);
        if (lastZoom != zoom) {


            lastZoom = zoom;
        }
        if (clusterOfPoisAsyncTask != null) {
            if (clusterOfPoisAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                // A check still running for an older camera position is cancelled, so only the
                // newest bounds and zoom drive the update.
                if (checkPOIMarkerUpdateAsyncTask != null) {
                    checkPOIMarkerUpdateAsyncTask.cancel(true);
                    checkPOIMarkerUpdateAsyncTask = null;
                }
                checkPOIMarkerUpdateAsyncTask = new CheckPOIMarkerUpdateAsyncTask();
                checkPOIMarkerUpdateAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), googleMap.getProjection().getVisibleRegion().latLngBounds, googleMap.getCameraPosition().zoom);
            }
        }


    }


    /**
     * Filtered variant: only POIs accepted by poiFilter are rendered, and it always runs the
     * pre-pass, passing the filtered set as a second argument.
     */
    public void displayPOIonMap(final GoogleMap map, FloorModelProxy floorModelProxy, PoiFilter poiFilter) {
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
        this.googleMap = map;

        this.currentFloorModel = floorModelProxy;

        // Java streams need API 24, so older devices filter with the Lightweight-Stream-API
        // equivalent; both produce the same ordered list.
        if (Build.VERSION.SDK_INT >= 24)
            mPointOfInterestList = new LinkedHashSet<>(currentFloorModel.getPoiModelList().stream().filter(poiModelProxy -> poiFilter.filter(poiModelProxy)).collect(java.util.stream.Collectors.toList()));
        else
            mPointOfInterestList = new LinkedHashSet<>(Stream.of(currentFloorModel.getPoiModelList()).filter(poiClick -> poiFilter.filter(poiClick)).collect(Collectors.toList()));

        mPoiModelsByTextLogoList = Stream.of(mPointOfInterestList).filter(poiModelProxy ->
                poiModelProxy.getShow_logo() == 0
        ).collect(Collectors.toList());
        mPoiModelsByTextLogoList = (mPoiModelsByTextLogoList == null ? new ArrayList<>() : mPoiModelsByTextLogoList);
        clusterOfPoisAsyncTask = new ClusterOfPoisAsyncTask();
        clusterOfPoisAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), 19.0f, mPointOfInterestList);
    }

    /**
     * Starts rendering the bitmap of a POI
     *
     * @param poi the POI to render
     * @return A StaticTextPOIRendererTask that represents the POILoaderTask
     */
    public synchronized StaticTextPOIRendererTask startLoadBitmap(PoiModelProxy poi) {

        // Instantiates a PoiLoaderTask to either create a new one or reuse one
        StaticTextPOIRendererTask poiLoaderTask;
        // Reuses a task from the pool when one is free, otherwise builds a new one; both paths
        // receive the same fresh map state, since a pooled task may hold values from an older
        // camera.
        StaticTextPOIRendererTask poiLoaderTaskPlace = mPOIRendererTaskWorkQueue.poll();

        if (null == poiLoaderTaskPlace) {
            // Creates a new task and initializes it
            poiLoaderTask = new StaticTextPOIRendererTask(mContext, this);
            poiLoaderTask.setProjection(googleMap.getProjection());
            poiLoaderTask.setMaxSizeTextOfPois(maxSizeTextOfPois);
            poiLoaderTask.setZoomLevel(googleMap.getCameraPosition().zoom);
            poiLoaderTask.setTextLogoPois(mPoiModelsByTextLogoList);
            poiLoaderTask.setTextSize(poi.getTextSize() > 0 ? poi.getTextSize() : MapHelperOfMap.getTextSizeOfPois(mPoiModelsByTextLogoList, googleMap.getCameraPosition().zoom, mContext));
            poiLoaderTask.setMapConfig(mapUIConfig);
        } else {
            // Pick the next item in the queue
            poiLoaderTask = poiLoaderTaskPlace;

            poiLoaderTask.setProjection(googleMap.getProjection());
            poiLoaderTask.setMaxSizeTextOfPois(maxSizeTextOfPois);
            poiLoaderTask.setZoomLevel(googleMap.getCameraPosition().zoom);
            poiLoaderTask.setTextLogoPois(mPoiModelsByTextLogoList);
            poiLoaderTask.setTextSize(poi.getTextSize() > 0 ? poi.getTextSize() : MapHelperOfMap.getTextSizeOfPois(mPoiModelsByTextLogoList, googleMap.getCameraPosition().zoom, mContext));
            poiLoaderTask.setMapConfig(mapUIConfig);
        }

        // Initializes the task
        poiLoaderTask.initializeBitmapLoaderTask(poi);

        // Starts the task
        mPOILoaderThreadPool.execute(poiLoaderTask.getPOILoaderRunnable());
        // Replaces any earlier entry for this POI, so only the newest task can be found for
        // cancellation.
        poiRendererTaskHashMap.put(poi, poiLoaderTask);

        return poiLoaderTask;
    }

    /**
     * Cancels the rendering task of the given POI
     */
    public void removeLoadBitmap(PoiModelProxy poi) {
        synchronized (this) {
            if (poiRendererTaskHashMap.containsKey(poi)) {
                synchronized (this) {
                    StaticTextPOIRendererTask poiLoaderTask = poiRendererTaskHashMap.get(poi);
                    // Gets the task's current thread
                    Thread thread = poiLoaderTask.mThreadThis;

                    if (null != thread) {

                        // Interrupts the task's thread
                        thread.interrupt();


                    }
                    /*
                     * Removes the task from the queue of work
                     */
                    mPOILoaderThreadPool.remove(poiLoaderTask.getPOILoaderRunnable());
                    poiRendererTaskHashMap.remove(poi);

                }
            }

        }
    }


    /**
     * Approximate screen pixels per ground metre at a latitude and zoom: the world width in
     * pixels, 2^zoom tiles of unitSizePx, divided by the circumference at that latitude.
     */
    public double getPixelsPerMeter(double latitude, double zoom) {
        double unitSizeDp = 512;
        // Tile width is 256 dp converted to pixels but never less than 512; at density 3 this
        // gives 768 px, at density 1 the floor of 512 applies.
        double unitSizePx = Math.max(unitSizeDp, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, mContext.getResources().getDisplayMetrics()));
        double equator = 40075000;
        double scale = Math.pow(2, zoom);
        // Example at latitude 0 with 768 px tiles: zoom 20 gives scale 1048576, so 768 / (40075000
        // / 1048576) is about 768 / 38.22, roughly 20.1 pixels per metre.
        return unitSizePx / (equator * Math.cos(Math.toRadians(latitude)) / scale);
    }


    /**
     * Interrupts the worker thread of every tracked task; tasks stay in the tracking map and in
     * the executor queue.
     */
    public void cancelAll() {
        /*
         * Creates a work queue from the array of Thread objects
         */
        int poiLoaderQueueSize = poiRendererTaskHashMap.size();
        MyLog.logDebug("poiLoaderQueueSize = " + poiLoaderQueueSize);
        // Snapshots the tracked tasks into an array before iterating, so handler callbacks that
        // change the map do not disturb the loop.
        StaticTextPOIRendererTask[] taskArray = new StaticTextPOIRendererTask[poiLoaderQueueSize];
        // Populates the array with the tracked task objects
        taskArray = poiRendererTaskHashMap.values().toArray(taskArray);
        synchronized (this) {
            // Iterates over the array of tasks
            for (StaticTextPOIRendererTask task : taskArray) {

                // Gets the Thread that the task is running on
                Thread thread = task.mThreadThis;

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
     * Clearing isShowingPOI first makes any render finishing afterwards skip placement, so nothing
     * new reaches the map while it is being emptied.
     */
    public void hidePOIOnMap() {

        isShowingPOI = false;
        if (mPointOfInterestList != null) {
            // Emptying the pending set stops loadNextPOI from starting further loads and makes it
            // report completion instead.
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

        // Also drops the image loader's shared memory cache, not only this manager's own bitmaps.
        ImageLoader.getInstance().clearMemoryCache();

        for (GroundOverlay overlay : mGroundOverlayList) {
            overlay.remove();
        }
        for (GroundOverlay overlay : mAdsOverlayList) {
            overlay.remove();
        }

        mAdsOverlayList.clear();
        mGroundOverlayList.clear();

        // Bitmaps are recycled only after the overlays and before the markers that displayed them
        // are removed; null entries are skipped.
        for (Bitmap poiBitmap : mPOIBitmapList) {
            if (poiBitmap != null)
                poiBitmap.recycle();
        }

        mPOIBitmapList.clear();
        mIdPOIBitmapHashMap.clear();

        // Markers are removed from the map one by one before the id map is cleared.
        Set<Long> ids = mIdPOIMarkerHashMap.keySet();
        for (Long id : ids) {
            Marker marker = mIdPOIMarkerHashMap.get(id);
            marker.remove();
        }
        mIdPOIMarkerHashMap.clear();
    }

    /**
     * Number of parallel loading chains: half the cores, capped by the pending count, but never
     * below 2; with 8 cores and 30 pending this gives 4, with 8 cores and 1 pending it gives 2.
     * Requires the pending set to exist.
     */
    public int getNumberOfConcurrentThread() {
        int numberPOI = mPointOfInterestList.size();
        int numberOfPOIToLoad = Math.min(NUMBER_OF_CORES / 2, numberPOI);
        return (numberOfPOIToLoad > 1) ? (numberOfPOIToLoad) : 2;
    }


    /**
     * Returns null for an icon id that was never registered.
     */
    public BitmapDescriptor getBitmapDescriptorOfIcon(long iconId) {
        return mPOIIconMap.get(iconId);
    }

    /**
     * Only removes the tracking entry when it still points to this task, since a newer task for
     * the same POI may have replaced it; the task is then reset and offered back to the pool.
     */
    synchronized void recycleTask(StaticTextPOIRendererTask poiLoaderTask) {
        if (poiRendererTaskHashMap.get(poiLoaderTask.getPOIModel()) == poiLoaderTask) {
            poiRendererTaskHashMap.remove(poiLoaderTask.getPOIModel());
        }
        poiLoaderTask.recycle();
        mPOIRendererTaskWorkQueue.offer(poiLoaderTask);
    }

    /**
     * Empties the descriptor cache and hides everything before letting idle core threads end after
     * the one-second keep-alive.
     */
    public void onDestroy() {
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }

        this.hidePOIOnMap();
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);
    }

    public void putIconBitmapDescriptorToMap(long idIcon, BitmapDescriptor bitmapDescriptor) {
        mPOIIconMap.put(idIcon, bitmapDescriptor);
    }

    /**
     * Places a finished render: text-only POIs become or update markers, others become ground
     * overlays that turn with the camera.
     */
    private synchronized void showOverlayOnMap(StaticTextPOIRendererTask poiLoaderTask) {
        GroundOverlay fore;
        PoiModelProxy poi = poiLoaderTask.getPOIModel();
        // A result for a floor that is no longer current is dropped, for example when the floor
        // changed while the task was running.
        if (poi.getParentFloor().getId() != currentFloorModel.getId()) {
            return;
        }

        // A POI drawn before keeps its marker and only gets the new icon; the bitmap stored for it
        // is still the previous one, because addBitmapToList runs after this method, so that old
        // bitmap is recycled here.
        if (mIdPOIMarkerHashMap.containsKey(poi.getId())) {
            if (mIdPOIBitmapHashMap.containsKey(poi.getId())) {
                mIdPOIBitmapHashMap.get(poi.getId()).recycle();
            }
            mIdPOIMarkerHashMap.get(poi.getId()).setZIndex(ConstantsOfRenders.MAP_INDEX.POI_INDEX);
            mIdPOIMarkerHashMap.get(poi.getId()).setIcon(poiLoaderTask.getOverlayOptions().getImage());
            // The marker is hidden when the bitmap's width and height overflow the POI's bounds at
            // the current zoom.
            mIdPOIMarkerHashMap.get(poi.getId()).setVisible(!MapHelperOfMap.checkOverSizeOfBitmapInPoiBounds(mContext, googleMap.getCameraPosition().zoom, poi, poiLoaderTask.getBitmap().getWidth(), poiLoaderTask.getBitmap().getHeight()));

            return;
        }


        // First render of a text-only label: a marker centred on the POI location, tagged with the
        // POI so later visibility checks can recover it.
        if (poi.getShow_logo() == 0) {
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(poi.getLocation())
                    .icon(poiLoaderTask.getOverlayOptions().getImage())
                    .zIndex(ConstantsOfRenders.MAP_INDEX.POI_INDEX));
            marker.setTag(poiLoaderTask.getPOIModel());

            mIdPOIMarkerHashMap.put(poi.getId(), marker);
            mIdPOIMarkerHashMap.get(poi.getId()).setVisible(!MapHelperOfMap.checkOverSizeOfBitmapInPoiBounds(mContext, googleMap.getCameraPosition().zoom, poi, poiLoaderTask.getBitmap().getWidth(), poiLoaderTask.getBitmap().getHeight()));

            return;
        }
        // Logo POIs get the task's main overlay plus an optional second one; gates get a name
        // overlay built here instead of the task's second overlay.
        fore = googleMap.addGroundOverlay(poiLoaderTask.getOverlayOptions());
        GroundOverlay ad = null;
        GroundOverlayOptions groundOverlayOptions;

        if (poi.getPoiType().equals("poi-gate")) {
            groundOverlayOptions = createNameOverlayForAirportGate(poiLoaderTask, poi);
        } else {
            groundOverlayOptions = poiLoaderTask.getSecondOverlayOption();
        }
        // The second overlay, when present, is tracked per POI and in the removal list and is
        // turned to the current camera bearing like the main one.
        if (groundOverlayOptions != null) {
            ad = googleMap.addGroundOverlay(groundOverlayOptions);
            mIdAdsOverlayHashMap.put(poi.getId(), ad);
            mAdsOverlayList.add(ad);
            ad.setBearing(googleMap.getCameraPosition().bearing);
        }
        // The overlay id is stored on the POI and the POI on the overlay, linking both ways for
        // later lookups.
        poi.setOverlayId(fore.getId());
        mIdPOIOverlayHashMap.put(poi.getId(), fore);
        fore.setTag(poi);
        mGroundOverlayList.add(fore);
        fore.setBearing(googleMap.getCameraPosition().bearing);


    }

    /**
     * Builds a flat, non-clickable name label for a gate POI, centred on the POI and sized to its
     * diameter in metres.
     */
    private GroundOverlayOptions createNameOverlayForAirportGate(StaticTextPOIRendererTask task, PoiModelProxy model) {
        // Each space becomes a line break, so every word of the name sits on its own line.
        Bitmap bitmap = task.getIconGenerator().makeIcon(model.getName().replaceAll(" ", "\n"));
        LatLng position = model.getLocation();


        float width;
        // The overlay width is the POI's diameter; for example radius 7.5 gives 15 m, and radius 0
        // falls back to 10 m.
        width = model.getRadius() * 2;

        if (width == 0) {
            width = 5 * 2;
        }

        return new GroundOverlayOptions()
                .position(position, width)
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .bearing(0);

    }

    /**
     * Does nothing until some POI has been handed to rendering; otherwise it replaces any pending
     * bearing check with one for the new camera position and bounds.
     */
    private void onCameraChange(CameraPosition position, LatLngBounds bound) {
        if (mDisplayPoiModels == null || mDisplayPoiModels.isEmpty())
            return;
        if (positionAsyncTask != null) {
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }
        CameraPosition prevCamera = googleMap.getCameraPosition();
        float zoom = prevCamera.zoom;

        positionAsyncTask = new CheckPOIPositionAsyncTask(position, bound);
        // Passes false as the zoom-change flag, which the task only logs.
        positionAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), false);
    }

    /**
     * Fires repeatedly while the camera moves; each call cancels the previous check, so only the
     * latest position is applied.
     */
    @Override
    public void onCameraMove() {
        if (googleMap == null) {
            return;
        }

        onCameraChange(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Hit-tests a touch point against displayed POIs in the background, cancelling an earlier test
     * that has not finished.
     */
    public void checkTouch(LatLng startPoint, TouchPoiInterface poiInterface) {
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }
        touchToPoiAsyncTask = new TouchToPoiAsyncTask(poiInterface);
        touchToPoiAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), startPoint);
    }

    /**
     * Finds, off the main thread, the overlays of displayed POIs inside the visible bounds, then
     * turns them and refreshes marker visibility on the main thread, where map objects may be
     * changed.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {
        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();
        List<PoiModelProxy> needReloadPoiModels = new ArrayList<>();


        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;

        }

        /**
         * A missing or non-boolean first parameter leaves the flag false.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            boolean changedZoom = false;
            try {
                changedZoom = (boolean) params[0];
            } catch (Exception ex) {

            }
            MyLog.logDebug("changedZoom " + changedZoom + " with " + cameraPosition.zoom);

            float currentBearing = cameraPosition.bearing;
            // Locks on the manager so the overlay maps are not changed by synchronized manager
            // methods while they are read.
            synchronized (StaticTextPOIRendererManager.this) {
            for (PoiModelProxy poiModelProxy : mDisplayPoiModels) {
                GroundOverlay overlay = mIdPOIOverlayHashMap.get(poiModelProxy.getId());
                if (overlay != null) {
                    // Only POIs with a label overlay and a location inside the bounds are
                    // collected, together with their second overlay if any.
                    if (latLngBounds.contains(poiModelProxy.getLocation())) {
                        visiblePoiOverlays.add(overlay);

                        GroundOverlay overlayAds = mIdAdsOverlayHashMap.get(poiModelProxy.getId());
                        if (overlayAds != null) {
                            visibleAdsOverlays.add(overlayAds);
                        }

                    }
                }

            }
            }
            return null;
        }

        /**
         * Not called when the task was cancelled, which is how a superseded camera position is
         * skipped.
         */
        @Override
        protected void onPostExecute(Object o) {
            rotateVisibleOverlays();
        }

        /**
         * Reads the bearing again at this point instead of using the one captured at start, so
         * overlays follow the camera's latest rotation.
         */
        private void rotateVisibleOverlays() {
            if (!visiblePoiOverlays.isEmpty()) {
                float currentBearing = googleMap.getCameraPosition().bearing;


                for (GroundOverlay overlay : visiblePoiOverlays) {
                    if (overlay.getBearing() != currentBearing) {
                        overlay.setBearing(currentBearing);
                    }
                }
                for (GroundOverlay overlayAds : visibleAdsOverlays) {
                    overlayAds.setBearing(currentBearing);
                }
            }
            updateMarkerVisibility();
        }

        /**
         * Re-evaluates every marker against the current zoom; a marker whose bitmap entry is
         * missing throws inside the try and keeps its previous visibility.
         */
        private void updateMarkerVisibility() {

            Set<Long> ids = mIdPOIMarkerHashMap.keySet();
            for (Long id : ids) {
                try {
                    Marker marker = mIdPOIMarkerHashMap.get(id);
                    PoiModelProxy poiModelProxy = (PoiModelProxy) marker.getTag();
                    marker.setVisible(!MapHelperOfMap.checkOverSizeOfBitmapInPoiBounds(mContext, googleMap.getCameraPosition().zoom, poiModelProxy, mIdPOIBitmapHashMap.get(id).getWidth(), mIdPOIBitmapHashMap.get(id).getHeight()));
                } catch (Exception e) {

                }

            }

        }
    }

    /**
     * Works out which text-only labels need redrawing after the camera settles and requeues them,
     * visible ones first, ahead of the remaining pending POIs.
     */
    private class CheckPOIMarkerUpdateAsyncTask extends AsyncTask {
        List<PoiModelProxy> needReloadPoiModels = new ArrayList<>();
        float currentZoom = 0f;

        /**
         * Splits text-only POIs into those inside the passed bounds and those outside; without
         * bounds every POI counts as inside.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            currentZoom = 0f;
            LatLngBounds latLngBounds = null;

            try {
                // A missing parameter leaves bounds null and zoom 0.
                latLngBounds = (LatLngBounds) params[0];
                currentZoom = (float) params[1];
            } catch (Exception e) {

            }
            List<PoiModelProxy> poiModelProxyList = new ArrayList<>();

            for (PoiModelProxy poiModelProxy : mPoiModelsByTextLogoList) {
                if (latLngBounds != null) {

                    if (latLngBounds.contains(poiModelProxy.getLocation())) {
                        needReloadPoiModels.add(poiModelProxy);
                    } else {

                        poiModelProxyList.add(poiModelProxy);
                    }
                } else {
                    needReloadPoiModels.add(poiModelProxy);
                }
            }
            MyLog.logDebug("check needReloadPoiModels" + needReloadPoiModels.size() + " " + currentZoom);
            for (PoiModelProxy poiModelProxy : needReloadPoiModels) {
                MyLog.logDebug("" + poiModelProxy.getName() + " " + poiModelProxy.getDistoration());
            }

            // Visible POIs first, then the ones outside the bounds
            needReloadPoiModels.addAll(poiModelProxyList);

            // At this point the list holds POIs inside the bounds followed by those outside.
            return null;
        }


        /**
         * Runs on the main thread because it reads marker and bitmap maps and hides markers.
         */
        @Override
        protected void onPostExecute(Object o) {
            if (!needReloadPoiModels.isEmpty()) {
                MyLog.logDebug("needReloadPoiModels first " + needReloadPoiModels.get(0) + "");
                // One text size is computed for the whole group at the settled zoom and applied to
                // every POI that is redrawn.
                float textSize = MapHelperOfMap.getTextSizeOfPois(needReloadPoiModels, currentZoom, mContext);
                // Drops POIs whose existing label already matches the new measurement.
                needReloadPoiModels = Stream.of(needReloadPoiModels).filter(poiModelProxy -> needUpdate(poiModelProxy, currentZoom, textSize)).collect(Collectors.toList());
                if (needReloadPoiModels == null)
                    return;
                // POIs that fail the stricter needUpdateFirst check are moved to the front,
                // keeping their relative order.
                List<PoiModelProxy> poiModelFirsts = Stream.of(needReloadPoiModels).filter(poiModelProxy -> needUpdateFirst(poiModelProxy, currentZoom, textSize)).collect(Collectors.toList());

                if (poiModelFirsts != null) {
                    needReloadPoiModels.removeAll(poiModelFirsts);
                    poiModelFirsts.addAll(needReloadPoiModels);
                    needReloadPoiModels = poiModelFirsts;
                }

                // Stale markers are hidden until their new render arrives, and any render still in
                // flight for them is cancelled.
                for (PoiModelProxy poiModelProxy : needReloadPoiModels) {
                    if (mIdPOIMarkerHashMap.containsKey(poiModelProxy.getId())) {
                        mIdPOIMarkerHashMap.get(poiModelProxy.getId()).setVisible(false);
                    }
                    removeLoadBitmap(poiModelProxy);
                    poiModelProxy.setTextSize(textSize);
                }
                // Rebuilds the pending set with redraws first and the previous pending POIs after;
                // a POI in both lists keeps its first position.
                List<PoiModelProxy> poiModelProxyList = new ArrayList<>(mPointOfInterestList);

                mPointOfInterestList.clear();
                mPointOfInterestList.addAll(needReloadPoiModels);
                mPointOfInterestList.addAll(poiModelProxyList);

                // Starts new loading chains from the head of the rebuilt queue.
                startPOIRenderer();

            }
        }
    }

    /**
     * Pre-pass before rendering: expands a copy of the pending POIs and orders text-only POIs by
     * descending distortion, then starts rendering on the main thread.
     */
    private class ClusterOfPoisAsyncTask extends AsyncTask<Object, Object, HashMap<String, Float>> {

        @Override
        protected HashMap<String, Float> doInBackground(Object[] params) {
            // Works on a copy of the pending set so the set itself is not iterated while the main
            // thread changes it.
            ExpandCirclesAlgorithm.expand(new ArrayList<>(mPointOfInterestList));
            if (params.length > 1) {
                List<PoiModelProxy> poiModelProxyList = new ArrayList<>((Collection<? extends PoiModelProxy>) params[1]);
            }

            // Example: distortions 0.2, 0.9 and 0.5 are ordered 0.9, 0.5, 0.2.
            Collections.sort(mPoiModelsByTextLogoList, (O1, O2) -> Double.compare(O2.getDistoration(), O1.getDistoration()));

            return null;
        }

        /**
         * The returned map is always null here.
         */
        @Override
        protected void onPostExecute(HashMap<String, Float> stringFloatHashMap) {
            // Skipped when labels were hidden meanwhile; otherwise the displayed list starts empty
            // for this pass.
            if (isShowingPOI) {

                mDisplayPoiModels = new CopyOnWriteArrayList<>();


                // Delayed by 16 ms like loadNextPOI before the first loading chains start.
                new Handler(Looper.getMainLooper()).postDelayed(() -> startPOIRenderer(), 16);
            }
        }
    }

    /**
     * Returns the first displayed POI whose radius in metres contains the touch point, checked in
     * display order rather than by nearest distance.
     */
    private class TouchToPoiAsyncTask extends AsyncTask<Object, Object, PoiModelProxy> {

        TouchPoiInterface poiInterface ;
        public TouchToPoiAsyncTask(TouchPoiInterface poiInterface) {
            this.poiInterface = poiInterface ;
        }

        @Override
        protected PoiModelProxy doInBackground(Object[] objects) {
            LatLng startPoint = (LatLng) objects[0];

            for (PoiModelProxy poiModelProxy : mDisplayPoiModels) {
                double distance = SphericalUtil.computeDistanceBetween(startPoint, poiModelProxy.getLocation());
                // SphericalUtil gives the great-circle distance in metres, compared directly with
                // the POI's radius.
                if (distance <= poiModelProxy.getRadius()) {
                    return poiModelProxy ;
                }
            }

            return null ;
        }

        /**
         * The listener is called only for a hit and only if the test was not superseded by a newer
         * touch.
         */
        @Override
        protected void onPostExecute(PoiModelProxy poiModelProxy) {
            super.onPostExecute(poiModelProxy);
            if (!isCancelled() && poiModelProxy != null) {
                poiInterface.touchPoi(poiModelProxy);
            }
        }
    }

    /**
     * Receives the POI hit by a touch.
     */
    public interface TouchPoiInterface {
        void touchPoi(PoiModelProxy poiModelProxy);
    }

    /**
     * Starts up to getNumberOfConcurrentThread loads; each completion or failure triggers
     * loadNextPOI, so every load started here begins a chain that drains the pending set.
     */
    private void startPOIRenderer() {

        // Computed before the loop, so it reflects the pending count at the start.
        int numberOfPOIToLoad = getNumberOfConcurrentThread();
        MyLog.logDebug("startPOIRenderer numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            if (mPointOfInterestList.size() > 0) {
                PoiModelProxy nexts = mPointOfInterestList.iterator().next();
                mPointOfInterestList.remove(nexts);

                mDisplayPoiModels.add(nexts);

                this.startLoadBitmap(nexts);
            }
        }

    }


    /**
     * True when the POI has no marker yet, when the measured label size differs from the current
     * bitmap, when the label overflows the POI bounds at this zoom, or when measuring throws, for
     * example because no bitmap is stored.
     */
    private boolean needUpdate(PoiModelProxy poiModelProxy, float currentZoom, float textSize) {
        if (!mIdPOIMarkerHashMap.containsKey(poiModelProxy.getId())) {
            return true;
        }
        try {
            Point textBound = MapHelperOfMap.getTextBoundsOfPoi(poiModelProxy, mContext, textSize, currentZoom);
            Point bitmap = new Point(mIdPOIBitmapHashMap.get(poiModelProxy.getId()).getWidth(), mIdPOIBitmapHashMap.get(poiModelProxy.getId()).getHeight());
            if (((textBound.x != bitmap.x) || (textBound.y != bitmap.y)) || MapHelperOfMap.checkOverSizeOfBitmapInPoiBounds(mContext, currentZoom, poiModelProxy, (float) textBound.x, (float) textBound.y)) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }


        return false;
    }

    /**
     * False only when the text-only bounds equal the full label bounds, both equal the current
     * bitmap size and the label fits the POI; any other case, including an exception, is true.
     */
    private boolean needUpdateFirst(PoiModelProxy poiModelProxy, float currentZoom, float textSize) {
        if (!mIdPOIMarkerHashMap.containsKey(poiModelProxy.getId())) {
            return true;
        }

        try {
            Point textBound = MapHelperOfMap.getTextBoundsOfPoi(poiModelProxy, mContext, textSize, currentZoom);
            Point onlyText = MapHelperOfMap.getOnlyTextBoundsOfPoi(poiModelProxy, mContext, textSize, currentZoom);
            Point bitmap = new Point(mIdPOIBitmapHashMap.get(poiModelProxy.getId()).getWidth(), mIdPOIBitmapHashMap.get(poiModelProxy.getId()).getHeight());
            if (((textBound.x == onlyText.x) && (textBound.y == onlyText.y)) && ((textBound.x == bitmap.x) && (textBound.y == bitmap.y)) && !MapHelperOfMap.checkOverSizeOfBitmapInPoiBounds(mContext, currentZoom, poiModelProxy, (float) textBound.x, (float) textBound.y)) {
                return false;
            }

        } catch (Exception e) {
            return true;
        }
        return true;

    }


    /**
     * Decides which of the floor's POIs the filtered displayPOIonMap renders.
     */
    public interface PoiFilter {
        boolean filter(PoiModelProxy poiModelProxy);
    }

    /**
     * Passed to every render task started after this call, since startLoadBitmap sets it on new
     * and pooled tasks alike.
     */
    public void setMapConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
    }
}
