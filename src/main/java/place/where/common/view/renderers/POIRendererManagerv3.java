/*
 * Draws point-of-interest labels for one floor onto a Google Map, loading a few POIs at a time on
 * a background thread pool. displayPOIonMap fills a list of pending POIs and starts a first batch
 * of POIRendererTask loads. Each task reports its state through handleState, which posts to a
 * main-thread Handler; on completion the handler places a marker and pulls the next pending POI,
 * until the list is empty and the callback fires. Marker bitmaps are text labels sized to the
 * POI's on-screen bounds and cached by POI id or by name and zoom. Camera moves start an AsyncTask
 * that, after an integer zoom change, rebuilds the markers of every displayed POI.
 */
package place.where.common.view.renderers;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.torrevia.kiosk_data.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class POIRendererManagerv3 implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, POIRendererTask.TaskState {

    private static final String TAG = POIRendererManagerv3.class.getCanonicalName();

    /*
     * Status indicators
     */
    static final int TASK_COMPLETE = 4;
    /**
     * State codes passed as the Message what value through handleState; the main-thread handler
     * switches on these and on TASK_COMPLETE.
     */
    public static final int TASK_FAIL = 5;
    public static final int TASK_CANCELLED = 6;

    /*
     *  Thread pool attributes
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    // Sets the amount of time an idle thread waits before terminating
    private static final int KEEP_ALIVE_TIME = 1;
    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private static final int CORE_POOL_SIZE = 8;
    private static final int MAXIMUM_POOL_SIZE = 8;

    /**
     * Core and maximum sizes are both NUMBER_OF_CORES and the work queue is an unbounded
     * LinkedBlockingQueue, so extra load runnables wait in the queue instead of adding threads.
     */
    private final ThreadPoolExecutor mPOILoaderThreadPool;
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;
    /**
     * startLoadBitmap polls this for a reusable task before creating one, and cancelAll interrupts
     * the threads of the tasks it holds.
     */
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;
    private final Handler mHandler;
    /**
     * Tasks started since the last cancelAll. The handler removes a task on each message and drops
     * the message if it was not here, which is how stale results are ignored. Wrapped as a
     * synchronized set because startLoadBitmap is public and may run on any thread.
     */
    private final Set<POIRendererTask> mActiveTasks = Collections.synchronizedSet(new HashSet<POIRendererTask>());
    /**
     * POIs still waiting to load; null until displayPOIonMap runs, so loadNextPOI and
     * getNumberOfConcurrentThread need that call first.
     */
    private List<PoiModel> mPointOfInterestList;
    /**
     * POIs whose load has started. It is a CopyOnWriteArrayList once set, so the camera AsyncTask
     * can iterate it on a background thread while the main thread appends.
     */
    private List<PoiModel> mDisplayPoiModels;
    private GoogleMap googleMap;
    private FloorModel currentFloorModel;
    /**
     * Set by displayPOIonMap and cleared by cancelAll; completions and restarts are acted on only
     * while it is true.
     */
    private boolean isShowingPOI = false;
    private final Context mContext;
    /**
     * Marker placed for each POI, plus the bitmap it was built from; updateBitmapOfGroundOverlay
     * compares that bitmap by reference to decide whether the marker can stay.
     */
    private HashMap<PoiModel, Marker> markers = new HashMap<>();
    private HashMap<PoiModel, Bitmap> bitmapOfMarkers = new HashMap<>();
    private Circle circle;
    /**
     * Sum of the elapsed times reported by tasks, reset at each displayPOIonMap.
     */
    float eclapsedTime = 0;
    private POIRendererManagerCallback mCallback;
    private Bitmap iconLocation;
    /**
     * No sizeOf override, so the limit counts entries: with a 256 MB heap limit, 268435456 / 1024
     * / 8 gives 32768 descriptors.
     */
    private LruCache<Bitmap, BitmapDescriptor> cache;
    /**
     * Byte-sized bitmap cache keyed by POI id for logo POIs or by name plus "_" plus zoom for text
     * labels.
     */
    private android.util.LruCache<String, Bitmap> bitmapLruCache;
    private CheckPOIPositionAsyncTask positionAsyncTask;
    /**
     * Starts at -1 so the first zoom seen by rotateVisibleOverlays counts as a change.
     */
    private int lastZoom = -1;
    private Marker customMarker = null;
    /**
     * Inflated once and reused only to borrow the TextView paint and receive layout params when
     * label bitmaps are drawn.
     */
    private View textGeneratorView;

    /**
     * Builds a manager with no callback, so loadNextPOI never reports completion for it.
     */
    private POIRendererManagerv3(Context context) {

        mContext = context;

        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();

        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();


        // Fallback pin bitmap that getBitmapFromView returns when a name does not fit but the pin
        // does.
        iconLocation = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pointlocation);

        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);
        /*
         * Defines a Handler object that's attached to the UI thread. This is
         * used to handle the state changes reported by the render tasks
         */
        mHandler = new Handler(Looper.getMainLooper()) {

            /*
             * handleMessage() defines the operations to perform when the
             * Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {
                POIRendererTask rendererTask = (POIRendererTask) inputMessage.obj;
                // Time is added before the stale check, so dropped results still count toward the
                // total.
                eclapsedTime += rendererTask.getEclapsedTime();
                // Results of loads started before the last cancelAll are dropped.
                if (!mActiveTasks.remove(rendererTask)) {
                    return;
                }
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        // When POIs are hidden, a completed task is neither recycled nor followed
                        // by another load.
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                        } else {
                            // showOverlayOnMap reads the task's POI and bitmap, so it runs before
                            // recycleTask, and loadNextPOI comes last so one finished load starts
                            // exactly one more.
                            showOverlayOnMap(rendererTask);
                            addBitmapToList(rendererTask);
                            // recycle the working task
                            recycleTask(rendererTask);
                            loadNextPOI();
                        }
                        break;

                    // While POIs are shown, requeues the same POI with a fresh or reused task.
                    case TASK_CANCELLED:
                        // restart loading the same POI
                        if (isShowingPOI) {
                            startLoadBitmap(rendererTask.getPOIModel());
                        }
                        break;
                    // A failed POI stays in mDisplayPoiModels without a marker, and loading moves
                    // on to the next pending POI.
                    case TASK_FAIL:
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;

                    default:
                        break;
                }

            }
        };

        // Entry limit for the descriptor cache, derived from the runtime heap limit.
        cache = new LruCache<Bitmap, BitmapDescriptor>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

        final int memClass = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int poiCacheSize = 1024 * 1024 * memClass / 8;
        bitmapLruCache = new android.util.LruCache<String, Bitmap>(poiCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number
                // of items.
                return bitmap.getByteCount();
            }
        };
        // Inflated with a null root, so it has no layout params until getBitmapFromView sets them.
        textGeneratorView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.text_layout, null);
    }

    /**
     * Same setup as the context-only constructor, plus the callback that loadNextPOI notifies when
     * all loads finish.
     */
    private POIRendererManagerv3(Context context, POIRendererManagerCallback callback) {

        mContext = context;

        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();

        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();

        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);
        /*
         * Defines a Handler object that's attached to the UI thread. This is
         * used to handle the state changes reported by the render tasks
         */
        mHandler = new Handler(Looper.getMainLooper()) {

            /*
             * handleMessage() defines the operations to perform when the
             * Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {
                POIRendererTask rendererTask = (POIRendererTask) inputMessage.obj;
                // Logs each state message with its POI and that task's elapsed time before the
                // stale check.
                MyLog.logDebug("handleMessage " + inputMessage + " " + rendererTask.getPOIModel() + " " + rendererTask.getEclapsedTime());
                eclapsedTime += rendererTask.getEclapsedTime();
                MyLog.logDebug("eclapsedTime " + eclapsedTime);
                // Results of loads started before the last cancelAll are dropped.
                if (!mActiveTasks.remove(rendererTask)) {
                    return;
                }
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                        } else {
                            showOverlayOnMap(rendererTask);
                            addBitmapToList(rendererTask);
                            // recycle the working task
                            recycleTask(rendererTask);
                            loadNextPOI();
                        }
                        break;

                    // While POIs are shown, the cancelled POI is loaded again with a reused or new
                    // task; it is already in mDisplayPoiModels, so it is not added twice.
                    case TASK_CANCELLED:
                        // restart loading the same POI
                        if (isShowingPOI) {
                            startLoadBitmap(rendererTask.getPOIModel());
                        }
                        break;
                    case TASK_FAIL:
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;

                    default:
                        break;
                }
            }
        };

        cache = new LruCache<Bitmap, BitmapDescriptor>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

        // Called from loadNextPOI once the pending list and the active set are both empty.
        mCallback = callback;
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int poiCacheSize = 1024 * 1024 * memClass / 8;

        iconLocation = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pointlocation);

        bitmapLruCache = new android.util.LruCache<String, Bitmap>(poiCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number
                // of items.
                return bitmap.getByteCount();
            }
        };
        textGeneratorView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.text_layout, null);
    }

    private static void initCache() {
    }

    /**
     * Each call builds a new manager with its own thread pool, handler and caches.
     */
    public static POIRendererManagerv3 getInstance(Context context, POIRendererManagerCallback callback) {
        return new POIRendererManagerv3(context, callback);
    }

    public static POIRendererManagerv3 getInstance(Context context) {
        return new POIRendererManagerv3(context);
    }

    public void removeInstance() {
    }

    /**
     * Runs on the main thread from the handler. Each finishing task pulls the next POI from the
     * front of the list. Once the list is empty, onPOIRendererComplete runs when the last load in
     * flight finishes.
     */
    private synchronized void loadNextPOI() {
        if (mPointOfInterestList.size() > 0) {
            // Later loads take from the front of the list, while the first batch in
            // displayPOIonMap takes from the end.
            PoiModel poiModel = mPointOfInterestList.remove(0);
            mDisplayPoiModels.add(poiModel);
            startLoadBitmap(poiModel);
        } else {
            MyLog.logDebug("finish render bitmap " + mPointOfInterestList.size());
            MyLog.logDebug("zoom Defaut " + googleMap.getMinZoomLevel() + " " + googleMap.getMaxZoomLevel());
            // The handler has already removed the finishing task from mActiveTasks, so only the
            // last load in flight sees an empty set and fires the callback once.
            if (mCallback != null && mActiveTasks.isEmpty()) {
                mCallback.onPOIRendererComplete();
            }
        }
    }

    private synchronized void addBitmapToList(POIRendererTask poiLoaderTask) {


    }

    /**
     * Implements POIRendererTask.TaskState.
     *
     * @param rendererTask The POIRendererTask whose state changed
     */
    @Override
    public void handleState(POIRendererTask rendererTask, int state) {
        // Gets a Message object, stores the state in it, and sends it to the
        // Handler
        mHandler.obtainMessage(state, rendererTask).sendToTarget();
    }

    /**
     * Starts showing a floor's POIs. Earlier loads are not cancelled here; cancelAll or
     * hidePOIOnMap does that. With no POIs, no load starts and the callback is never called.
     */
    public void displayPOIonMap(GoogleMap map, FloorModel floorModel) {
        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");
        googleMap = map;
        currentFloorModel = floorModel;
        // Copies the floor list so removing pending POIs leaves the floor model untouched.
        mPointOfInterestList = new ArrayList<>(currentFloorModel.getPoiModelList());
        mDisplayPoiModels = new CopyOnWriteArrayList<>();

        // For example 8 cores and 20 POIs give min(4, 20) = 4 loads at once; the handler then
        // keeps about that many running.
        int numberOfPOIToLoad = getNumberOfConcurrentThread();
        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);

        eclapsedTime = 0;
        // Each pass takes the last pending POI; passes beyond the list size do nothing.
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            int poiSize = mPointOfInterestList.size();
            if (poiSize > 0) {
                PoiModel poiModel = mPointOfInterestList.remove(poiSize - 1);
                mDisplayPoiModels.add(poiModel);
                startLoadBitmap(poiModel);

            }
        }
    }

    @Override
    public void onCameraIdle() {
        if (googleMap == null) {
            return;
        }

        // Only reads and logs the integer zoom; marker refresh runs from onCameraMove instead.
        int zoom = (int) googleMap.getCameraPosition().zoom;
        MyLog.logDebug("zoom " + zoom);

    }

    /**
     * Synchronized with loadNextPOI and cancelAll so tasks are taken from the reuse queue and
     * registered one at a time.
     */
    public synchronized POIRendererTask startLoadBitmap(PoiModel poiModel) {

        // Takes a queued task if one is available
        POIRendererTask rendererTask = mPOIRendererTaskWorkQueue.poll();
        // If the queue was empty, create a new task instead
        if (null == rendererTask) {
            rendererTask = new POIRendererTask(mContext, POIRendererManagerv3.this);
        }
        // Initializes the work task
        rendererTask.initializeBitmapLoaderTask(poiModel);
        // Registered before execute, so the task's state message is never mistaken for a stale
        // one.
        mActiveTasks.add(rendererTask);

        // Starts the rendering in the ThreadPool
        mPOILoaderThreadPool.execute(rendererTask.getPOILoaderRunnable());
        return rendererTask;
    }


    /**
     * Pixels per meter at a latitude and zoom: tile width in pixels (at least 512, or 256 dp if
     * larger) divided by the meters one tile spans. At latitude 0, zoom 20 and density 2, 40075000
     * / 2^20 is about 38.22 m, so 512 / 38.22 gives about 13.4 px per meter.
     */
    public double getPixelsPerMeter(double lattitude, double zoom) {
        double dimension = Math.max(512, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, mContext.getResources().getDisplayMetrics()));
        double earthWindParallelAtLatitude = Math.cos(Math.toRadians(lattitude)) * 4.0075E7d;
        return dimension / (earthWindParallelAtLatitude / Math.pow(2, zoom));
    }

    /**
     * Stops loading: clearing isShowingPOI and mActiveTasks makes the handler ignore every result
     * already in flight, and emptying the pending list stops loadNextPOI from starting more.
     */
    public void cancelAll() {

        isShowingPOI = false;
        mActiveTasks.clear();
        // removeAll with the list itself empties it.
        if (mPointOfInterestList != null)
            mPointOfInterestList.removeAll(mPointOfInterestList);
        /*
         * Creates an array of tasks that's the same size as the task work
         * queue
         */
        int poiLoaderQueueSize = mPOIRendererTaskWorkQueue.size();
        MyLog.logDebug("poiLoaderQueueSize = " + poiLoaderQueueSize);
        // Copies the queue to an array so the interrupt loop does not iterate the live queue.
        POIRendererTask[] poiLoaderTaskWorkArray = new POIRendererTask[poiLoaderQueueSize];
        // Populates the array with the task objects in the queue
        mPOIRendererTaskWorkQueue.toArray(poiLoaderTaskWorkArray);

        // Stores the array length in order to iterate over the array
        int len = poiLoaderTaskWorkArray.length;
        // Locks the manager, the same monitor used by startLoadBitmap and loadNextPOI, while
        // interrupting.
        synchronized (this) {

            for (int i = 0; i < len; i++) {
                // Gets the task's current thread
                Thread thread = poiLoaderTaskWorkArray[i].mThreadThis;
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
     * Cancels loading, clears the image loader's memory cache, and removes every marker from the
     * map. Pending and active state are reset, but mDisplayPoiModels keeps its POIs.
     */
    public void hidePOIOnMap() {
        cancelAll();
        ImageLoader.getInstance().clearMemoryCache();
        for (PoiModel poiModel : markers.keySet()) {
            Marker marker = markers.get(poiModel);
            marker.remove();
        }
        markers.clear();
        bitmapOfMarkers.clear();
    }


    public int getNumberOfConcurrentThread() {
        // Half the cores, capped by the pending count, with a floor of 2: 2 cores and 3 POIs give
        // min(1, 3) = 1, so 2 is returned.
        int numberOfPOIToLoad = Math.min(NUMBER_OF_CORES / 2, mPointOfInterestList.size());
        if (numberOfPOIToLoad > 1) {
            return numberOfPOIToLoad;
        } else {
            return 2;
        }
    }

    /**
     * Recycles tasks by calling their internal recycle() method.
     */
    synchronized void recycleTask(POIRendererTask rendererTask) {

        // Frees up memory in the task
        rendererTask.recycle();
    }

    /**
     * Tears down in order: descriptor cache, markers and loads, then the pool threads through
     * shutdownNow, which interrupts running workers. The cached bitmaps are recycled only after
     * their markers are gone.
     */
    public void onDestroy() {
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }
        hidePOIOnMap();
        mPOILoaderThreadPool.shutdownNow();
        removeInstance();
        if (bitmapLruCache != null) {
            // Iterates a snapshot so recycling does not touch the live cache while it is walked.
            Map<String, Bitmap> map = bitmapLruCache.snapshot();
            for (String key : map.keySet()) {
                Bitmap bitmap = map.get(key);
                bitmap.recycle();
            }
            try {
                if (bitmapLruCache.size() > 0) bitmapLruCache.evictAll();
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Stores a bitmap only if the key is absent, so the first bitmap for a key wins; the lock
     * makes the check and put one step against take.
     */
    public void cache(String name, Bitmap icon) {
        synchronized (bitmapLruCache) {
            if (bitmapLruCache.get(name) == null)
                bitmapLruCache.put(name, icon);
        }
    }

    public Bitmap take(String id) {
        synchronized (bitmapLruCache) {
            return bitmapLruCache.get(id);
        }
    }

    private synchronized void showOverlayOnMap(POIRendererTask poiLoaderTask) {
        // A result for a POI of another floor is dropped without a marker.
        if (poiLoaderTask.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()) {
            return;
        }
        int zoom = (int) googleMap.getCameraPosition().zoom;
        Bitmap bitmap = poiLoaderTask.getBitmap();
        // Logo POIs store the task's bitmap under their id, which is the key getBitmapFromView
        // looks up for them.
        if (poiLoaderTask.getPOIModel().getShow_logo() > 0) {
            cache(poiLoaderTask.getPOIModel().getId() + "", bitmap);
        }

        // Uses the current integer zoom, the same value the zoom-change refresh passes.
        updateBitmapOfGroundOverlay(poiLoaderTask.getPOIModel(), zoom);

    }

    /**
     * Builds a ground overlay whose image is the POI name with each space turned into a line
     * break, so each word sits on its own line. Width in meters is the POI diameter, or 10 when
     * the radius is 0; a radius of 15 gives 30 m.
     */
    private GroundOverlayOptions createNameOverlayForAirportGate(POIRendererTask poiLoaderTask, PoiModel airportGatePoi) {

        Bitmap mBitmap = poiLoaderTask.getIconGenerator().makeIcon(airportGatePoi.getName().replaceAll(" ", "\n")); // Generate text image
        LatLng geo = airportGatePoi.getLocation();
        float radius = airportGatePoi.getRadius();
        float diameter = radius * 2;
        float overlayWidthMeter = diameter == 0 ? 10 : diameter;
        return new GroundOverlayOptions()
                .position(geo, overlayWidthMeter) //Size in Meters
                .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(mBitmap)) // Pass the GroundOverlay image to the GroundOverlayOptions
                .bearing(0);
    }

    /**
     * Memoizes BitmapDescriptorFactory results per bitmap in the descriptor cache.
     */
    private BitmapDescriptor getBitmapDescriptor(Bitmap key) {
        BitmapDescriptor bitmapDescriptor = cache.get(key);
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(key);
            cache.put(key, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    /**
     * Skips work when nothing is displayed yet. Cancelling the previous AsyncTask means only the
     * latest camera state reaches rotateVisibleOverlays.
     */
    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        if (mDisplayPoiModels == null || mDisplayPoiModels.isEmpty()) {
            return;
        }

        if (positionAsyncTask != null) {
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }
        positionAsyncTask = new CheckPOIPositionAsyncTask(cameraPosition, latLngBounds);

        // AsyncTask.execute runs on the shared serial executor, so passes run one after another.
        positionAsyncTask.execute();
    }

    @Override
    public void onCameraMove() {
        // Fires on every camera move event, so each movement starts a new visibility pass.
        if (googleMap == null) {
            return;
        }
        CameraPosition currentCameraPosition = googleMap.getCameraPosition();


        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        onCameraChange(currentCameraPosition, latLngBounds);

        MyLog.logDebug("zoom " + (int) googleMap.getCameraPosition().zoom);

    }

    /**
     * Square bounds around a center: corners lie r times the square root of 2 away at bearings 225
     * (southwest) and 45 (northeast), so each side spans 2r. A radius of 100 m puts the corners
     * about 141.4 m out.
     */
    public LatLngBounds toBounds(LatLng center, double radiusInMeters) {
        double distanceFromCenterToCorner = radiusInMeters * Math.sqrt(2.0);
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }


    public interface POIRendererManagerCallback {
        void onPOIRendererComplete();
    }

    /**
     * Returns true for POIs that should be shown; used by the filtering displayPOIonMap.
     */
    public interface PoiFilter {
        boolean filter(PoiModel poiModel);
    }

    /**
     * Same loading flow as the unfiltered overload, but only POIs passing the filter enter the
     * pending list. The filter must not be null.
     */
    public void displayPOIonMap(GoogleMap map, FloorModel floorModel, PoiFilter filter) {
        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");
        googleMap = map;
        currentFloorModel = floorModel;
        List<PoiModel> poiModelList = currentFloorModel.getPoiModelList();
        // Java streams need API 24; older devices take the Lightweight-Stream-API path with the
        // same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPointOfInterestList = new ArrayList<>(poiModelList.stream().filter(poiModel -> (filter.filter(poiModel))).collect(Collectors.toList()));
        } else {
            mPointOfInterestList = Stream.of(poiModelList).filter(poiModel -> (filter.filter(poiModel))).collect(com.annimon.stream.Collectors.toList());
        }
        mDisplayPoiModels = new CopyOnWriteArrayList<>();
        int numberOfPOIToLoad = getNumberOfConcurrentThread();
        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);

        eclapsedTime = 0;
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            int poiSize = mPointOfInterestList.size();
            if (poiSize > 0) {
                PoiModel poiModel = mPointOfInterestList.remove(poiSize - 1);
                mDisplayPoiModels.add(poiModel);
                startLoadBitmap(poiModel);

            }
        }
    }

    /**
     * Outcome of updateBitmapOfGroundOverlay: a new marker, the old marker kept, or no marker
     * because no bitmap fits.
     */
    enum STATE {UPDATED, REMAINED, EMPTY}

    /**
     * Converts the POI's bounds to screen pixels and uses their width and height as the label box.
     * A southwest point at (100, 400) and northeast at (300, 250) give a 200 by 150 box. Runs on
     * the main thread, as it uses the map projection and markers.
     */
    public STATE updateBitmapOfGroundOverlay(PoiModel poiModel, int zoom) {

        LatLngBounds latLngBounds = poiModel.getLatLngBounds();
        Projection projection = googleMap.getProjection();
        Point southwestPoint = projection.toScreenLocation(latLngBounds.southwest);
        Point northeastPoint = projection.toScreenLocation(latLngBounds.northeast);
        Bitmap bitmap = getBitmapFromView(poiModel, Math.abs(southwestPoint.x - northeastPoint.x), Math.abs(northeastPoint.y - southwestPoint.y), zoom);
        if (markers.containsKey(poiModel)) {

            // Cached bitmaps come back as the same object, so an unchanged label keeps its marker;
            // any other bitmap, or null, removes the old marker first.
            if (!bitmapOfMarkers.containsKey(poiModel) || bitmapOfMarkers.get(poiModel) != bitmap) {
                Marker marker = markers.get(poiModel);
                marker.remove();
                markers.remove(poiModel);
                bitmapOfMarkers.remove(poiModel);
            } else {
                return STATE.REMAINED;
            }
        }
        if (bitmap != null) {
            Marker marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f).position(poiModel.getPosition()).zIndex(ConstantsOfData.MAP_INDEX.POI_INDEX));
            markers.put(poiModel, marker);
            bitmapOfMarkers.put(poiModel, bitmap);
            return STATE.UPDATED;
        }
        return STATE.EMPTY;
    }


    private Bitmap getBitmapFromView(PoiModel poiModel, int maxWidth, int maxHeight, int zoomLevel) {
        // Applies the app locale before measuring so the name is laid out under the current
        // language settings.
        Functions.localizeLanguageCodeForApp(mContext, Functions.getCurrentLocale(mContext));
        textGeneratorView.setLayoutParams(new ConstraintLayout.LayoutParams(maxWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = ((TextView) textGeneratorView.findViewById(R.id.devices_number_txt));
        String textContent = poiModel.getName();

        // Wraps the name to the box width with centered, balanced line breaks and no hyphenation;
        // the resulting height decides whether the label fits.
        StaticLayout mStaticLayout = StaticLayout.Builder.obtain(textContent, 0, textContent.length(), textView.getPaint(), maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE)
                .build();

        int measuredWidth, measuredHeight;
        measuredWidth = maxWidth;
        measuredHeight = maxHeight;

        // Logo POIs are looked up by id; text labels by name and zoom, since their size depends on
        // zoom.
        String key = poiModel.getShow_logo() > 0 ? "" + poiModel.getId() : (poiModel.getName() + "_" + zoomLevel);
        Bitmap cachedBitmap = take(key);

        int realTotalWidth = cachedBitmap != null ? cachedBitmap.getWidth() : mStaticLayout.getWidth();
        int realTotalHeight = cachedBitmap != null ? cachedBitmap.getHeight() : mStaticLayout.getHeight();

        MyLog.logDebug(zoomLevel + " mStaticLayout " + mStaticLayout.getLineCount() + " " + mStaticLayout.getWidth() + " " + mStaticLayout.getHeight() + " constraints: " + measuredWidth + " " + measuredHeight + " realTotal: " + realTotalWidth + " " + realTotalHeight + " poilogo: " + poiModel.getShow_logo());
        // The fit check runs before a cached bitmap is returned, so a cached label taller than the
        // box is not used. With a 40 px box, a 60 px label and a 32 px pin, the pin is returned;
        // with a 20 px box, null is returned and no marker is shown.
        if (measuredHeight < realTotalHeight) {
            if (measuredHeight >= iconLocation.getHeight()) {
                MyLog.logDebug(zoomLevel + " icon " + poiModel.getName());
                return iconLocation;
            } else {
                MyLog.logDebug(zoomLevel + " empty " + poiModel.getName());
                return null;
            }
        }

        MyLog.logDebug(zoomLevel + " cachedBitmap " + cachedBitmap + " " + poiModel.getName());
        if (cachedBitmap != null) {
            return cachedBitmap;
        }
        // Drawn at the layout's width and height, which for a fresh label equal the box width and
        // the wrapped text height.
        Bitmap bitmap = Bitmap.createBitmap(realTotalWidth, realTotalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);

        mStaticLayout.draw(canvas);
        // Cached under the name and zoom key, so later zoom passes at this level reuse the same
        // object and updateBitmapOfGroundOverlay keeps the marker.
        cache(poiModel.getName() + "_" + zoomLevel, bitmap);
        return bitmap;
    }

    /**
     * Greedy word wrap: words are added until the measured line exceeds the width, then the line
     * is emitted without the last word and a new line starts with it. If "Gate A12" fits but "Gate
     * A12 Lounge" does not, the result is "Gate A12" then "Lounge". A word wider than the width
     * still gets a line of its own.
     */
    public static String ReplaceBreakWordByNewLines(String[] textContent, Paint paint, int textViewWidth) {
        String measureText = "";
        String value = "";
        for (String s : textContent) {
            String appended = (value.length() > 0 ? " " : "") + s;
            value = value + appended;

            int measure = (int) paint.measureText(value, 0, value.length());
            if (measure > textViewWidth) {
                // Removes the just-appended word, including its leading space, from the line being
                // emitted.
                measureText += ((measureText.length() > 0) ? "\n" : "") + value.substring(0, value.length() - appended.length());
                value = s;
            }
        }

        // Emits the last line, which the loop only collects.
        if (value.length() > 0) {
            measureText += ((measureText.length() > 0) ? "\n" : "") + value;
        }
        return measureText;
    }

    /*
     * Collects the displayed POIs inside the visible bounds and refreshes
     * their markers when the zoom level changes
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {
        CameraPosition cameraPosition;
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();
        List<PoiModel> visiblePoi = new ArrayList<>();
        LatLngBounds latLngBounds;

        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
        }

        /**
         * Runs on a background thread; the CopyOnWriteArrayList lets it iterate while the main
         * thread adds POIs.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            float bearing = cameraPosition.bearing;

            for (PoiModel poiModel : mDisplayPoiModels) {
                if (latLngBounds.contains(poiModel.getLocation())) {
                    visiblePoi.add(poiModel);
                }
            }

            // sort by radius, largest first
            Collections.sort(visiblePoi, new Comparator<PoiModel>() {
                @Override
                public int compare(PoiModel poiModel, PoiModel t1) {
                    // Comparing the second POI's radius to the first gives descending order: radii
                    // 5, 20 and 10 sort to 20, 10, 5.
                    float area1 = t1.getRadius();
                    float area2 = poiModel.getRadius();
                    return Float.compare(area1, area2);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            // Skips applying results from a pass superseded by a newer camera move.
            if (isCancelled()) {
                MyLog.logDebug("cancelled rotate POI");
                return;
            } else {
                rotateVisibleOverlays();
            }
        }

        private void rotateVisibleOverlays() {
            int zoom = (int) cameraPosition.zoom;
            // Work happens only when the integer zoom changes. lastZoom is updated only when a
            // POI is visible, so a zoom change seen while no POI is visible is retried on later
            // moves at that zoom.
            if (lastZoom != zoom) {
                // Only the visible list's emptiness matters here; the refresh below runs over
                // every displayed POI.
                if (visiblePoi != null && visiblePoi.size() > 0) {
                    lastZoom = zoom;
                    // All displayed POIs are refreshed, not only the visible ones. A POI that gets
                    // no bitmap loses its marker, and the loop goes on with the later POIs.
                    for (PoiModel poiModel : mDisplayPoiModels) {
                        if (POIRendererManagerv3.this.updateBitmapOfGroundOverlay(poiModel, lastZoom) == STATE.EMPTY)
                            continue;
                    }
                }
            }
        }
    }

}
