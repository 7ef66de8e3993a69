/*
 * Draws a text label for each point of interest of a floor as a Google Maps ground overlay,
 * rendering the label bitmaps on a background thread pool. displayPOIonMap copies the floor's POIs
 * into a pending list and gets a maximum text size per POI. For a floor seen before it reuses the
 * cached sizes; otherwise it clusters the POIs in an AsyncTask and binary-searches a fitting text
 * size. It then starts a small burst of render tasks, and each finished task reports through
 * handleState to the main-thread handler. The handler adds the overlays, recycles the task and
 * pulls the next POI, so each burst slot runs as a chain until the pending list is empty. Camera
 * moves rotate the visible overlays to the camera bearing, checkTouch finds the POI under a touch,
 * and cancelAll or hidePOIOnMap stop the chains and clear the overlay and bitmap bookkeeping.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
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
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.torrevia.kiosk_data.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;

/**
 * Registered on the map as camera idle and move listener, and passed to every render task as its
 * TaskState so that workers report back through handleState.
 */
public class ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager implements
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        StaticTextPOIRendererTask.TaskState {

    /**
     * State codes arrive as Message.what in the handler; a value not matched by its switch is
     * ignored apart from the timing bookkeeping done before the switch.
     */
    public static final int TASK_CANCELLED = 6;
    public static final int TASK_FAIL = 5;
    static final int TASK_COMPLETE = 4;
    /**
     * Idle timeout for pool threads; because core and maximum sizes are equal, it only matters
     * once onDestroy lets core threads time out.
     */
    private static final int KEEP_ALIVE_TIME = 1;
    // Handler attached to the UI thread; it receives the state messages of the renderer tasks
    // and puts the finished overlays on the map.
    private final Handler mHandler;
    /**
     * Unbounded queue behind the pool, so the pool never grows past its core size and extra
     * runnables wait here instead of being rejected.
     */
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;
    // A queue of reusable renderer tasks.
    private final Queue<StaticTextPOIRendererTask> mPOIRendererTaskv2WorkQueue;
    // A managed pool of background threads that render the POI bitmaps
    private final ThreadPoolExecutor mPOILoaderThreadPool;
    private final Context mContext;
    private static final int MAXIMUM_POOL_SIZE = 8;
    private static final int CORE_POOL_SIZE = MAXIMUM_POOL_SIZE;
    /**
     * Set by both displayPOIonMap overloads and cleared by cancelAll; a render that completes
     * while this is false is neither drawn nor recycled, and it starts no further POI, which ends
     * its chain.
     */
    private boolean isShowingPOI = false;
    private CheckPOIPositionAsyncTask positionAsyncTask;
    private TouchToPoiAsyncTask touchToPoiAsyncTask;
    /**
     * The number of processors available to the runtime.
     */
    private static int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();
    /**
     * Pending POIs not yet started; the initial burst takes them from the end and loadNextPOI
     * takes them from the front.
     */
    private List<PoiModel> mPointOfInterestList;
    /**
     * POIs whose render has been started; background tasks iterate it while the main thread
     * appends, hence the copy-on-write list.
     */
    private List<PoiModel> mDisplayPoiModels;
    /**
     * Overlays placed on the map, kept so hidePOIOnMap can remove them; the second list holds the
     * secondary (ads or gate name) overlays.
     */
    private List<GroundOverlay> mGroundOverlayList, mAdsOverlayList;
    /**
     * Text-size maps cached by floor id; once a floor has been clustered, showing it again skips
     * clustering entirely.
     */
    private HashMap<Long, HashMap<String, Float>> maxSizeTextOfPoisByFloor = new HashMap<>();
    /**
     * Map handed to every render task; the cluster task fills it with POI-id keys, while
     * calculateMaxSizes fills it in place with radius-class keys.
     */
    private HashMap<String, Float> maxSizeTextOfPois = new HashMap<>();
    /**
     * Bitmaps of completed renders, recycled in hidePOIOnMap after their overlays are removed.
     */
    private List<Bitmap> mPOIBitmapList;
    private GoogleMap googleMap;
    /**
     * Render time per POI, cleared at each display and summed once the pending list runs empty.
     */
    private HashMap<PoiModel, Long> times = new HashMap<>();
    // Sets the amount of time an idle thread will wait for a task before terminating
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    private POIRendererManagerCallback mCallback;
    /**
     * Floor being shown; showOverlayOnMap drops results whose POI belongs to another floor.
     */
    private FloorModel currentFloorModel;

    /**
     * Builds the pool, overlay bookkeeping, main-thread handler, shared text view and descriptor
     * cache; no callback is set, so the end of rendering is not reported.
     */
    private ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager(Context ctx) {
        mContext = ctx;
        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mPOILoaderWorkQueue = new LinkedBlockingQueue<>();
        mPOIRendererTaskv2WorkQueue = new LinkedBlockingQueue<>();
        iconLocation = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pointlocation);
        // Creates a thread pool manager
        mPOILoaderThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, NUMBER_OF_CORES,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue
        );
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);
        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<Long, BitmapDescriptor>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();
        // Defines a Handler object that's attached to the UI thread
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Gets the renderer task from the incoming Message object.
                StaticTextPOIRendererTask rendererTask = (StaticTextPOIRendererTask) inputMessage.obj;
                // Summed over every message; the cached and filtered display paths reset it to
                // zero, the clustering path does not.
                eclapsedTime = eclapsedTime + rendererTask.getEclapsedTime();
                times.put(rendererTask.getPOIModel(), rendererTask.getEclapsedTime());
                switch (inputMessage.what) {
                    // The rendering is done
                    case TASK_COMPLETE:

                        // The task is not returned to the reuse queue and no next POI is
                        // requested, so this chain ends here.
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                            break;
                        }
                        // Order matters: draw first, keep the bitmap for later recycling, return
                        // the task for reuse, then request one more POI; each completion starts at
                        // most one new render, so concurrency never exceeds the initial burst.
                        showOverlayOnMap(rendererTask);
                        addBitmapToList(rendererTask);
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    case TASK_FAIL:
                        // Recycle the failed task and continue with the next POI
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        // The rendering was interrupted, start it again
                        startLoadBitmap(rendererTask.getPOIModel());
                        break;
                }
            }
        };

        final LayoutInflater layoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated once with no parent; the same view is used for size measuring in getMaxTextSize
        // and handed to every render task.
        this.textGeneratorView = layoutInflater.inflate(R.layout.text_layout, null);

        // Capacity is maxMemory / 1024 / 8; with a 256 MB heap that is 262144 / 8 = 32768.
        cache = new LruCache<>((int) ((Runtime.getRuntime().maxMemory() / 1024) / 8));
    }

    /**
     * Same setup as the other constructor, with extra logging of each message, plus a callback
     * that is told when the pending list runs empty.
     */
    private ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager(Context ctx, POIRendererManagerCallback callback) {
        mContext = ctx;
        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mPOILoaderWorkQueue = new LinkedBlockingQueue<>();
        mPOIRendererTaskv2WorkQueue = new LinkedBlockingQueue<>();
        // Creates a thread pool manager
        mPOILoaderThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, NUMBER_OF_CORES,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mPOILoaderWorkQueue
        );
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);
        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();
        // Defines a Handler object that's attached to the UI thread
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Gets the renderer task from the incoming Message object.
                StaticTextPOIRendererTask rendererTask = (StaticTextPOIRendererTask) inputMessage.obj;
                MyLog.logDebug("handleMessage " + inputMessage + " " + rendererTask.getPOIModel() + " " + rendererTask.getEclapsedTime());
                eclapsedTime = eclapsedTime + rendererTask.getEclapsedTime();
                MyLog.logDebug("eclapsedTime " + eclapsedTime);
                times.put(rendererTask.getPOIModel(), rendererTask.getEclapsedTime());
                switch (inputMessage.what) {
                    // The rendering is done
                    case TASK_COMPLETE:

                        // Same chaining as in the other constructor: draw, keep bitmap, recycle
                        // task, then pull the next POI.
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
                        // Recycle the failed task and continue with the next POI
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        // The rendering was interrupted, start it again
                        startLoadBitmap(rendererTask.getPOIModel());
                        break;
                }
            }
        };

        final LayoutInflater layoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.textGeneratorView = layoutInflater.inflate(R.layout.text_layout, null);

        cache = new LruCache<>((int) ((Runtime.getRuntime().maxMemory() / 1024) / 8));
        // Only this constructor sets the callback; loadNextPOI checks it for null.
        this.mCallback = callback;
    }

    /**
     * Returns a new ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager object
     */
    public static ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager getInstance(Context ctx, final POIRendererManagerCallback callback) {
        // Each call builds a separate manager with its own thread pool, handler and caches;
        // nothing is shared between instances.
        return new ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager(ctx, callback);
    }

    /**
     * Returns a new ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager object
     */
    public static ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager getInstance(Context ctx) {
        // Without a callback, the end of rendering is only logged.
        return new ClusterBasedOnDistanceAndSizeOfStaticTextPOIRendererManager(ctx);
    }

    /**
     * The body runs on the main thread 16 ms after the call, so the pending list is read and
     * changed there. Each chain that finds the list empty reaches the completion branch, so with a
     * burst of two the callback can run twice.
     */
    private synchronized void loadNextPOI() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mPointOfInterestList.size() > 0) {
                final PoiModel model = mPointOfInterestList.remove(0);
                mDisplayPoiModels.add(model);
                startLoadBitmap(model);
            } else {
                // all POIs are rendered
                MyLog.logDebug(times.keySet().size() + " finish");
                long t = 0;
                for (PoiModel m : times.keySet()) {
                    t += times.get(m);
                }
                MyLog.logDebug("finish render bitmap " + t);
                // googleMap is set by displayPOIonMap, which must have run before any render
                // completes.
                MyLog.logDebug("zoom Defaut " + googleMap.getMinZoomLevel() + " " + googleMap.getMaxZoomLevel());
                if (mCallback != null) mCallback.onPOIRendererComplete();
            }
        }, 16);
    }

    /**
     * Collected only for recycling in hidePOIOnMap.
     */
    private synchronized void addBitmapToList(StaticTextPOIRendererTask poiLoaderTask) {
        mPOIBitmapList.add(poiLoaderTask.getBitmap());
    }

    /**
     * Handles state messages for a particular task object
     *
     * @param rendererTask A task object
     * @param state     The state of the task
     */
    // Handles each possible state from the worker thread for a given task.
    @Override
    public void handleState(StaticTextPOIRendererTask rendererTask, int state) {
        // Sends a message for this task
        mHandler.obtainMessage(state, rendererTask).sendToTarget();
    }


    /**
     * Entry point for showing a whole floor; it cancels a pending cluster task and touch lookup
     * first so their results are not applied to the new floor.
     */
    public void displayPOIonMap(final GoogleMap googleMap, final FloorModel floorModel) {

        if (task != null) {
            task.cancel(true);
            task = null;
        }

        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }

        // Must be set before any render completes, or the handler drops the results.
        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");
        times.clear();
        this.googleMap = googleMap;
        this.currentFloorModel = floorModel;
        // Copies the floor's list, so removing pending POIs leaves the floor model's list
        // unchanged.
        mPointOfInterestList = new ArrayList<>(this.currentFloorModel.getPoiModelList());
        // Cached path: the floor's sizes were computed before, so rendering starts right away on
        // the main thread.
        if(maxSizeTextOfPoisByFloor.containsKey(this.currentFloorModel.getId())){
            maxSizeTextOfPois = maxSizeTextOfPoisByFloor.get(this.currentFloorModel.getId());
            mDisplayPoiModels = new CopyOnWriteArrayList<>();

            int numberOfPOIToLoad = getNumberOfConcurrentThread();
            MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);
            eclapsedTime = 0;
            // Starts one render per burst slot; each one then chains to the next POI through
            // loadNextPOI. Example: 8 cores and 30 POIs give 4 renders, starting with the last
            // four in the list.
            for (int i = 0; i < numberOfPOIToLoad; i++) {
                final int size = mPointOfInterestList.size();
                if (size > 0) {
                    PoiModel poi = mPointOfInterestList.remove(size - 1);
                    mDisplayPoiModels.add(poi);
                    startLoadBitmap(poi);
                }
            }

            // Returning here skips clustering, which only runs for a floor not yet in the cache.
            return;
        }

        // The algorithm is shared with the cluster task's background thread, so it is cleared
        // under the same lock that task takes before adding items.
        if (algorithm != null) {
            algorithm.lock();
            try {
                algorithm.clearItems();
                algorithm.setMaxDistanceBetweenClusteredItems(101);
            } finally {
                algorithm.unlock();
            }
        }

        // The task sorts this same pending list in place by descending radius, so its burst takes
        // the smallest-radius POIs from the end and later loadNextPOI calls take the largest from
        // the front.
        task = new ClusterOfPoisAsyncTask(mPointOfInterestList);
        // 19f is the zoom at which clusters are formed; each display creates a new cached thread
        // pool for this task.
        task.executeOnExecutor(Executors.newCachedThreadPool(), 19f);
    }

    @Override
    public void onCameraIdle() {
        if (googleMap == null) return;
        // The zoom is truncated, e.g. 17.8 becomes 17.
        int zoom = (int) (googleMap.getCameraPosition().zoom);
        MyLog.logDebug("zoom " + zoom);
        if (lastZoom != zoom) {
            lastZoom = zoom;
        }
    }

    /**
     * Greedy word wrap: words are appended until the measured line is wider than maxWidth, then
     * the line without the last word is emitted. Example: ["Gate", "A12", "North"] where only
     * "Gate A12" fits gives "Gate A12\nNorth". A word wider than maxWidth still stays whole on its
     * own line, and an empty array returns "".
     */
    public static String ReplaceBreakWordByNewLines(String[] _texts, Paint _paint, int maxWidth) {
        int i;
        String line = "", result = "";
        for (i = 0; i < _texts.length; i++) {

            String token = _texts[i];
            token = (line.length() > 0 ? " " : "") + token;
            line = line + token;
            if (((int) _paint.measureText(line, 0, line.length())) > maxWidth) {
                result = result + (result.length() > 0 ? "\n" : "") + line.substring(0, line.length() - token.length());
                line = _texts[i];
            }
        }
        if (line.length() > 0)
            result = result + (result.length() > 0 ? "\n" : "") + line;
        return result;
    }

    /**
     * A square whose corners lie radius times sqrt(2) away at bearings 225 and 45 encloses the
     * circle; for radius 10 m the corners are about 14.14 m from the center.
     */
    public LatLngBounds toBounds(LatLng center, double radius) {
        double distanceFromCenterToCorner = radius * Math.sqrt(2.0);
        final LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        final LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }

    /**
     * Unlike the other overload, this one cancels no pending tasks and does not cluster; renders
     * use whatever maxSizeTextOfPois already holds.
     */
    public void displayPOIonMap(final GoogleMap googleMap, final FloorModel floorModel, PoiFilter filter) {

        isShowingPOI = true;
        MyLog.logDebug("start displayPOIonMap");
        times.clear();
        this.googleMap = googleMap;
        this.currentFloorModel = floorModel;

        // Only POIs for which filter returns true are queued; the floor's own list is not changed.
        mPointOfInterestList = new ArrayList<>(this.currentFloorModel.getPoiModelList().stream().
                filter(poiModel -> filter.filter(poiModel)).collect(Collectors.toList()));
        mDisplayPoiModels = new CopyOnWriteArrayList<>();

        int numberOfPOIToLoad = getNumberOfConcurrentThread();
        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);
        eclapsedTime = 0;
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            final int size = mPointOfInterestList.size();
            if (size > 0) {
                PoiModel poi = mPointOfInterestList.remove(size - 1);
                mDisplayPoiModels.add(poi);
                startLoadBitmap(poi);
            }
        }
    }

    /**
     * Starts rendering the bitmap of a POI on the thread pool, reusing a queued task
     * when one is available.
     *
     * @param poiModel          The POI to render
     */
    synchronized public StaticTextPOIRendererTask
    startLoadBitmap(final PoiModel poiModel) {
        // Gets a task from the pool of tasks, returning null if the pool is empty
        StaticTextPOIRendererTask loadPOITask = mPOIRendererTaskv2WorkQueue.poll();

        // If the queue was empty, create a new task instead.
        if (null == loadPOITask) {
            // Projection, view and size map are set on every start, so a task taken from the
            // queue uses the current ones. googleMap must already be set, as displayPOIonMap does.
            loadPOITask = new StaticTextPOIRendererTask(mContext,this);
        }
        // googleMap.getProjection() is read at each start, so a reused task gets the projection of
        // the current camera.
        loadPOITask.setProjection(googleMap.getProjection());
        // Initializes the task
        loadPOITask.setViewGenerator(textGeneratorView);
        loadPOITask.setMaxSizeTextOfPois(maxSizeTextOfPois);
        loadPOITask.initializeBitmapLoaderTask(poiModel);
        // When all pool threads are busy, the runnable waits in the unbounded work queue.
        mPOILoaderThreadPool.execute(loadPOITask.getPOILoaderRunnable());
        // Returns a task object, either newly-created or one from the task pool
        return loadPOITask;
    }

    /**
     * Uses the Web Mercator scale: at zoom z the world is 2^z tiles wide, each 40,075,000 m times
     * cos(latitude) divided by 2^z. Example: latitude 0 and zoom 20 give about 38.22 m per tile;
     * with 512 px tiles that is about 13.4 px per meter. The tile size is 256 dp in pixels, but at
     * least 512.
     */
    public double getPixelsPerMeter(double latitude, double zoom) {
        double pixelSize = Math.max(512,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, mContext.getResources().getDisplayMetrics()));

        double tileCount = 0.0;
        double metersPerTile = 0.0;

        tileCount = Math.pow(2.0, zoom);
        metersPerTile = 40075000.0 * Math.cos(Math.toRadians(latitude)) / (tileCount);
        return pixelSize / (metersPerTile);
    }

    /**
     * Stops the chains: with isShowingPOI false and the pending list empty, completions neither
     * draw nor pull new POIs. It also interrupts the thread recorded by each task in the reuse
     * queue and cancels the background cluster and touch tasks.
     */
    public void cancelAll() {

        isShowingPOI = false;

        if (mPointOfInterestList != null) {
            // Empties the list in place; the same instance stays referenced by any pending
            // loadNextPOI post, which then finds it empty.
            mPointOfInterestList.removeAll(mPointOfInterestList);
        }
        int poiLoaderQueueSize = mPOIRendererTaskv2WorkQueue.size();
        MyLog.logDebug("poiLoaderQueueSize = " + poiLoaderQueueSize);
        // The array is sized from the earlier size() call and filled once; the loop works on this
        // snapshot.
        StaticTextPOIRendererTask[] runners = new StaticTextPOIRendererTask[poiLoaderQueueSize];
        mPOIRendererTaskv2WorkQueue.toArray(runners);
        synchronized (this) {
            for (int i = 0; i < poiLoaderQueueSize; i++) {
                Thread thread = runners[i].mThreadThis;
                if (null != thread) {
                    MyLog.logDebug("interrupt thread " + thread.hashCode());
                    thread.interrupt();
                } else {
                    MyLog.logDebug("mThreadThis = null");
                }
            }
        }

        // cancel(true) keeps onPostExecute from running for these tasks, and the cluster task also
        // rechecks isCancelled there.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }

    }

    /**
     * Cancels first so no new overlays arrive, then removes every overlay from the map and clears
     * the id maps so camera and touch tasks find nothing. Bitmaps are recycled only after their
     * overlays are gone.
     */
    public void hidePOIOnMap() {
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
        mIdPOIOverlayHashMap.clear();
        mIdAdsOverlayHashMap.clear();
        if (mDisplayPoiModels != null) {
            mDisplayPoiModels.clear();
        }

        // Iterates a snapshot of the copy-on-write list; null entries from failed renders are
        // skipped.
        for (Bitmap bmp : mPOIBitmapList) {
            if (bmp != null) {
                bmp.recycle();
            }
        }
        mPOIBitmapList.clear();
    }

    /**
     * Half the processor count, capped by the pending count, but never below 2. Example: 8 cores
     * and 30 POIs give 4; 8 cores and 1 POI give 2, but the burst loop then starts only 1 because
     * it checks the size.
     */
    public int getNumberOfConcurrentThread() {
        int numberOfPOIToLoad = Math.min(NUMBER_OF_CORES / 2, mPointOfInterestList.size());
        if (numberOfPOIToLoad > 1) return numberOfPOIToLoad;
        else return 2;
    }

    /**
     * Returns null when no descriptor was stored under this key via putIconBitmapDescriptorToMap.
     */
    public BitmapDescriptor getBitmapDescriptorOfIcon(long poiName) {
        MyLog.logDebug("cache hit for icon resource");
        return mPOIIconMap.get(poiName);
    }

    /**
     * The task is reset before it goes back on the unbounded reuse queue, where startLoadBitmap
     * polls for it; the offer does not fail for lack of capacity.
     */
    synchronized void recycleTask(StaticTextPOIRendererTask rendererTask) {
        rendererTask.recycle();
        mPOIRendererTaskv2WorkQueue.offer(rendererTask);
    }

    /**
     * Clears the descriptor cache and all overlays, then lets core pool threads end after the
     * one-second keep-alive.
     */
    public void onDestroy() {
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }
        hidePOIOnMap();
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);
        removeInstance();
    }

    public void putIconBitmapDescriptorToMap(long poiName, BitmapDescriptor bitmapDescriptor) {
        mPOIIconMap.put(poiName, bitmapDescriptor);
    }

    public void removeInstance() {

    }

    /**
     * For each radius class, stores the smallest fitting text size over every POI without a logo,
     * measured in a square of the POI's diameter at zoom 20. Example: radius 3 m at latitude 0
     * with 13.4 px/m gives ceil(80.4) = 81 px. The current map is cleared in place first.
     */
    public void calculateMaxSizes(List<PoiModel> points) {
        maxSizeTextOfPois.clear();
        for (PoiModel model : points) {
            if (model.getShow_logo() != 0) {
                continue;
            }
            int size = (int) Math.ceil(getPixelsPerMeter(model.getPosition().latitude, 20) * model.getRadius() * 2);
            // Float.MAX_VALUE as the default makes the first POI of a class set the value, and
            // later POIs can only lower it.
            maxSizeTextOfPois.put(getKeyOfMaxText(model.getRadius()), Math.min(maxSizeTextOfPois.getOrDefault(getKeyOfMaxText(model.getRadius()), Float.MAX_VALUE), getMaxTextSize(model, size, size, 20)));
        }
        for (String key : maxSizeTextOfPois.keySet()) {
            MyLog.logDebug("maxSize " + key + " " + maxSizeTextOfPois.get(key));
        }
    }

    /**
     * Same id-string keys that calculateMaxSizeTextOfCluster writes, so render tasks can look
     * sizes up by POI.
     */
    private String getKeyOfPoi(PoiModel model) {
        return model.getId() + "";
    }

    /**
     * The upper bound is 50 sp in pixels whatever the radius, e.g. 100 px at a scaled density of
     * 2.
     */
    private int getMaxTextSize(float radius) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                50, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Lower bound by radius class: up to 0.5 m gives 4 sp, up to 1 m gives 5 sp, up to 1.5 m gives
     * 6 sp, and larger radii give 12 sp, each converted to pixels.
     */
    private int getMinTextSize(float radius) {
        int min_size_in_dp;
        if (radius <= 0.5f) {
            // 0.5m
            min_size_in_dp = 4;
        } else if (radius <= 1.0f) {
            // 1m
            min_size_in_dp = 5;
        } else if (radius <= 1.5f) {
            min_size_in_dp = 6;
        } else {
            min_size_in_dp = 12;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                min_size_in_dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Groups radii into classes that share a text size; above 1.5 m the key is ceil(radius / 2) as
     * a double string, e.g. 3 and 4 both give "2.0" and 5 gives "3.0". A radius of 1.7 gives
     * "1.0", the same key as the class up to 1 m.
     */
    private String getKeyOfMaxText(float radius) {
        if (radius <= 0.5f) {
            return "0.5";
        } else if (radius <= 1.0f) {
            return "1.0";
        } else if (radius <= 1.5f) {
            return "1.5";
        } else {
            return "" + Math.ceil(radius / 2f);
        }
    }

    // Binary search for the largest text size whose centered layout of the name fits into w x h
    private float getMaxTextSize(PoiModel model, int w, int h, int zoomlevel) {
        int minSize = getMinTextSize(model.getRadius());

        int beginindex = 0;
        int endindex = 0;
        beginindex = minSize;
        // The upper end is exclusive, so the +1 lets the maximum itself be chosen. Example: min 24
        // px and max 100 px start the search at 24 and 101; probes of 62 and then 43 narrow it
        // until the two ends are adjacent.
        endindex = getMaxTextSize(model.getRadius()) + 1;

        MyLog.logDebug("beginindex " + minSize + "->" + endindex);

        final View textLayout = textGeneratorView;
        // Sets the shared view's width to the target box; the height wraps its content.
        textLayout.setLayoutParams(new ConstraintLayout.LayoutParams(w, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        final TextView title = textLayout.findViewById(R.id.devices_number_txt);
        String text = model.getName();

        MyLog.logDebug(model.getRadius() + " " + text + " title.getPaint() " + title.getPaint().getTextSize());
        // Invariant: beginindex is the best size found so far and endindex the smallest size known
        // not to fit (one above the maximum at first). A probe whose layout is taller than h
        // becomes the new bound; otherwise the probe becomes the new best. If
        // every probe is too tall, the minimum is returned even though it may not fit.
        while (beginindex < endindex - 1) {
            int currentSize = (beginindex + endindex) / 2;
            // The probe writes into the shared TextView's paint, which keeps the last probed size
            // after the method returns.
            title.getPaint().setTextSize(currentSize);
            // The text is wrapped to width w, centered, with no hyphenation and no line limit, so
            // only the height can exceed the box and only the height is compared.
            StaticLayout myRecentStaticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), title.getPaint(), w)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setTextDirection(TextDirectionHeuristics.LTR)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                    .setMaxLines(Integer.MAX_VALUE)
                    .build();
            int recentWidth = myRecentStaticLayout.getWidth();
            int recentHeight = myRecentStaticLayout.getHeight();
            if (recentHeight > h) {
                endindex = currentSize;
            } else {
                beginindex = currentSize;
            }
            MyLog.logDebug(model.getRadius() + " " + text + " title Size " + recentWidth + " " + recentHeight + " " + w + " " + h + " " + "maxSize " + currentSize);
        }
        // The integer size is returned as a float; a caller cannot tell it apart from a size that
        // really fitted.
        return beginindex;
    }

    private int lastZoom = -1;
    private View textGeneratorView;
    private Marker customMarker = null;
    /**
     * Bitmap-to-descriptor LRU cache used by getBitmapDescriptor; onDestroy sets it to null.
     */
    private LruCache<Bitmap, BitmapDescriptor> cache;
    private static void initCache() {
    }

    private Circle circle;

    /**
     * Shared between displayPOIonMap and the cluster task's background thread; both access it only
     * while holding its lock.
     */
    private NonHierarchicalDistanceBasedAlgorithm<PoiModel> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();

    Bitmap iconLocation;
    /**
     * The current clustering task; a new display or cancelAll cancels it.
     */
    private ClusterOfPoisAsyncTask task = null;

    /**
     * Replaces any running position check with one that snapshots the overlay id maps on this
     * thread when it is built; nothing runs while no POI has been started.
     */
    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds bounds) {
        if (mDisplayPoiModels == null || mDisplayPoiModels.isEmpty()) {
            return;
        }

        if (positionAsyncTask != null) {
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }
        positionAsyncTask = new CheckPOIPositionAsyncTask(cameraPosition, bounds);
        positionAsyncTask.execute();
    }

    @Override
    public void onCameraMove() {
        if (googleMap == null) return;
        // The visible region's bounds are the area within which overlays get rotated.
        onCameraChange(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Only the latest touch is resolved: a pending lookup is cancelled, and each touch runs on a
     * new cached thread pool.
     */
    public void checkTouch(LatLng latLng, TouchPoiInterface poiInterface) {
        if (touchToPoiAsyncTask != null) {
            touchToPoiAsyncTask.cancel(true);
            touchToPoiAsyncTask = null;
        }
        touchToPoiAsyncTask = new TouchToPoiAsyncTask(poiInterface);
        touchToPoiAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), latLng);
    }

    public interface POIRendererManagerCallback {
        void onPOIRendererComplete();
    }

    /**
     * Running sum of render times reported by tasks, as a float.
     */
    float eclapsedTime = 0;

    /**
     * Clusters the POIs and computes the maximum text size of each POI from its cluster
     */
    private class ClusterOfPoisAsyncTask extends AsyncTask<Object, Object, HashMap<String, Float>> {
        /**
         * This is the manager's pending list itself, not a copy, so sorting it reorders the queue
         * that the burst and loadNextPOI read.
         */
        List<PoiModel> poiModels;

        public ClusterOfPoisAsyncTask(List<PoiModel> poiModels) {
            this.poiModels = poiModels;
        }

        @Override
        protected HashMap<String, Float> doInBackground(Object[] objects) {
            // Descending radius: o2 is compared before o1.
            Collections.sort(poiModels, new Comparator<PoiModel>() {
                @Override
                public int compare(PoiModel o1, PoiModel o2) {
                    return Double.compare(o2.getRadius(), o1.getRadius());
                }
            });
            final Set<? extends Cluster<PoiModel>> clusters;
            algorithm.lock();
            try {
                algorithm.addItems(poiModels);
                // objects[0] is the zoom passed to executeOnExecutor, 19f from displayPOIonMap.
                clusters = algorithm.getClusters((Float) objects[0]);
            } finally {
                algorithm.unlock();
            }

            // consider the size of cluster
            HashMap<String, Float> data = new HashMap<>();
            // Results are keyed by POI id, so merging the per-cluster maps keeps one entry per
            // POI.
            for (Cluster cluster : clusters) {
                data.putAll(calculateMaxSizeTextOfCluster(cluster));
            }

            return data;
        }

        @Override
        protected void onPostExecute(HashMap<String, Float> maxSizeTextOfClusters) {
            // A hide or newer display in the meantime discards the result, so neither the cache
            // nor the display changes.
            if (!isShowingPOI || isCancelled()) {
                return;
            }
            maxSizeTextOfPois = maxSizeTextOfClusters;
            // Stored per floor so the next display of this floor takes the cached path.
            maxSizeTextOfPoisByFloor.put(currentFloorModel.getId(), maxSizeTextOfPois);
            mDisplayPoiModels = new CopyOnWriteArrayList<>();
            // Same burst as the cached path in displayPOIonMap, started once the sizes are known.
            int numberOfPOIToLoad = getNumberOfConcurrentThread();
            MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);
            for (int i = 0; i < numberOfPOIToLoad; i++) {
                final int size = mPointOfInterestList.size();
                if (size > 0) {
                    PoiModel poi = mPointOfInterestList.remove(size - 1);
                    mDisplayPoiModels.add(poi);
                    startLoadBitmap(poi);
                }
            }
        }

        /**
         * Two passes: first the smallest fitting size per radius class within the cluster, then
         * each POI id gets its class's value. Example: radii 3 m and 4 m both map to "2.0"; if
         * they fit 40 and 34, both get 34. POIs with a logo get no entry.
         */
        private HashMap<String, Float> calculateMaxSizeTextOfCluster(Cluster<PoiModel> cluster) {
            // smallest max text size per radius class within the cluster
            HashMap<String, Float> data = new HashMap<>();
            MyLog.logDebug("cum cluster +++++++++++++ " + cluster.getSize());
            for (PoiModel model : cluster.getItems()) {
                MyLog.logDebug(model.getName() + " " + model.getShow_logo());
                if (model.getShow_logo() != 0) {
                    continue;
                }
                // Same measuring box as in calculateMaxSizes: the POI's diameter in pixels at zoom
                // 20, used for both width and height.
                int size = (int) Math.ceil(getPixelsPerMeter(model.getPosition().latitude, 20) * model.getRadius() * 2);
                data.put(getKeyOfMaxText(model.getRadius()), Math.min(data.getOrDefault(getKeyOfMaxText(model.getRadius()), Float.MAX_VALUE), getMaxTextSize(model, size, size, 20)));
            }
            HashMap<String, Float> dataPOI = new HashMap<>();

            for (PoiModel model : cluster.getItems()) {
                if (model.getShow_logo() != 0) {
                    continue;
                }
                dataPOI.put(getKeyOfPoi(model), data.get(getKeyOfMaxText(model.getRadius())));
            }

            for (String key : dataPOI.keySet()) {
                MyLog.logDebug(key + " " + dataPOI.get(key));
            }

            return dataPOI;
        }

    }

    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;
    private HashMap<Long, BitmapDescriptor> mPOIIconMap;

    private synchronized void showOverlayOnMap(final StaticTextPOIRendererTask poiLoaderTask) {
        // Results rendered for a previous floor are dropped here.
        if (poiLoaderTask.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()) {
            return;
        }
        final GroundOverlay overlay = googleMap.addGroundOverlay(poiLoaderTask.getOverlayOptions());
        GroundOverlayOptions adsOverlayOptions;
        // For POIs of type "poi-gate", the secondary overlay is built here from the name instead
        // of being taken from the task.
        if (!poiLoaderTask.getPOIModel().getPoiType().equals("poi-gate")) {
            adsOverlayOptions = poiLoaderTask.getSecondOverlayOption();
        } else {
            adsOverlayOptions = createNameOverlayForAirportGate(poiLoaderTask, poiLoaderTask.getPOIModel());
        }
        // The secondary overlay is optional; without it, only the main overlay is tracked.
        if (adsOverlayOptions != null) {
            GroundOverlay adsOverlay = googleMap.addGroundOverlay(adsOverlayOptions);
            mIdAdsOverlayHashMap.put(poiLoaderTask.getPOIModel().getId(), adsOverlay);
            mAdsOverlayList.add(adsOverlay);
        }
        // The overlay id on the model and the tag on the overlay link map overlays and POIs both
        // ways; the id maps feed the camera and touch tasks.
        poiLoaderTask.getPOIModel().setOverlayId(overlay.getId());
        mIdPOIOverlayHashMap.put(poiLoaderTask.getPOIModel().getId(), overlay);
        overlay.setTag(poiLoaderTask.getPOIModel());
        mGroundOverlayList.add(overlay);
        poiLoaderTask.getBitmap();
    }

    private GroundOverlayOptions createNameOverlayForAirportGate(StaticTextPOIRendererTask poiLoaderTask, PoiModel gatePoi) {
        // Each space in the name becomes a line break, so a gate name is stacked one word per
        // line.
        Bitmap bitmap = poiLoaderTask.getIconGenerator().makeIcon(gatePoi.getName().replaceAll(" ", "\n"));
        LatLng position = gatePoi.getLocation();
        float diameterGate = gatePoi.getRadius() * 2;
        // A POI with zero radius gets a 10 m wide overlay.
        if (diameterGate == 0) {
            diameterGate = 10f;
        }
        // position(LatLng, width) sizes the overlay in meters; it is not clickable, and its
        // bearing starts at 0 until a camera move updates it.
        return new GroundOverlayOptions()
                .position(position, diameterGate)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory
                        .fromBitmap(bitmap))
                .bearing(0);
    }

    /**
     * Descriptors are memoized per bitmap key, so the same bitmap does not create a second
     * descriptor while it stays in the cache.
     */
    private BitmapDescriptor getBitmapDescriptor(Bitmap bitmap) {
        BitmapDescriptor bitmapDescriptor = cache.get(bitmap);
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            cache.put(bitmap, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    /**
     * Returning true keeps a POI in the filtered display.
     */
    public interface PoiFilter {
        boolean filter(PoiModel model);
    }

    private class TouchToPoiAsyncTask extends AsyncTask<Object, Object, PoiModel> {
        TouchPoiInterface poiInterface;
        /**
         * Snapshot taken when the task is built on the calling thread, so the background search
         * does not read the manager's map while it changes.
         */
        final HashMap<Long, GroundOverlay> poiOverlays = new HashMap<>(mIdPOIOverlayHashMap);

        public TouchToPoiAsyncTask(TouchPoiInterface poiInterface) {
            this.poiInterface = poiInterface;
        }

        @Override
        protected PoiModel doInBackground(Object[] objects) {
            LatLng latLng = (LatLng) objects[0];
            // Returns the first POI in start order that has an overlay and whose center is within
            // its radius in meters of the touch, so overlapping POIs resolve to the earliest
            // started.
            for (PoiModel model : mDisplayPoiModels) {
                GroundOverlay overlay = poiOverlays.get(model.getId());
                if (overlay != null && SphericalUtil.computeDistanceBetween(latLng, model.getLocation()) <= model.getRadius()) {
                    return model;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(PoiModel poiModel) {
            super.onPostExecute(poiModel);
            // A cancelled or fruitless lookup does not call the listener.
            if (!isCancelled() && poiModel != null) {
                poiInterface.touchPoi(poiModel);
            }
        }
    }

    public interface TouchPoiInterface {
        void touchPoi(PoiModel poiModel);
    }


    private class CheckPOIPositionAsyncTask extends AsyncTask {
        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();
        /**
         * Snapshots of the id maps taken when the task is built, for the same reason as in the
         * touch task.
         */
        final HashMap<Long, GroundOverlay> poiOverlays = new HashMap<>(mIdPOIOverlayHashMap);
        final HashMap<Long, GroundOverlay> adsOverlays = new HashMap<>(mIdAdsOverlayHashMap);

        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            float bearing = cameraPosition.bearing;
            for (PoiModel model : mDisplayPoiModels) {
                final GroundOverlay overlay = poiOverlays.get(model.getId());
                // Only POIs whose center lies in the visible bounds are rotated; off-screen ones
                // keep their old bearing until a later move brings them into view.
                if (overlay != null && latLngBounds.contains(model.getLocation())) {
                    visiblePoiOverlays.add(overlay);
                    final GroundOverlay adsOverlay = adsOverlays.get(model.getId());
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
            // A task replaced by a newer camera move does not touch the overlays.
            if (isCancelled()) {
                MyLog.logDebug("cancelled rotate POI");
                return;
            }
            rotateVisibleOverlays();
        }

        /**
         * Sets each visible overlay's bearing to the camera bearing, so labels stay aligned with
         * the screen while the map rotates.
         */
        private void rotateVisibleOverlays() {
            if (visiblePoiOverlays.isEmpty())
                return;
            float bearing = cameraPosition.bearing;
            for (GroundOverlay overlay : visiblePoiOverlays) {
                // Main overlays already at the bearing are not set again; secondary overlays are
                // set each time.
                if (overlay.getBearing() != bearing) {
                    overlay.setBearing(bearing);
                }
            }
            for (GroundOverlay overlay : visibleAdsOverlays) {
                overlay.setBearing(bearing);
            }
        }
    }
}
