/*
 * Draws the points of interest of one floor onto a Google map as ground overlays, loading each
 * POI's bitmap on a thread pool and touching the map only on the main thread. displayPOIonMap
 * clears what was shown before, builds a pending list from the floor's POIs and starts a small
 * first batch of loads. Each task reports its state through handleState, which posts to a
 * main-looper handler; that handler draws the result, returns the task to a reuse queue and starts
 * the next pending POI until the list drains, then fires the callback. mActiveTasks decides which
 * results still count, and clearing it makes late results be ignored. Camera moves start a
 * background pass that finds the visible overlays and turns them to the camera bearing.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LruCache;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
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
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;

/**
 * Implements the map camera listeners so it can be registered on the GoogleMap, and
 * POIRendererTask.TaskState so each task it creates can report back to it.
 */
public class POIRendererManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, POIRendererTask.TaskState {

    private static final String TAG = POIRendererManager.class.getName();
    /**
     * These three codes travel as Message.what from handleState to the handler's switch.
     */
    public static final int TASK_CANCELLED = 6;
    static final int TASK_COMPLETE = 4;
    public static final int TASK_FAIL = 5;
    /**
     * Sets the amount of time an idle thread waits before terminating
     */
    private static final int KEEP_ALIVE_TIME = 1;
    /**
     * Sets the Time Unit to seconds
     */
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Sets the initial threadpool size to 8
     */
    private static final int CORE_POOL_SIZE = 8;
    /**
     * Sets the maximum threadpool size to 8
     */
    private static final int MAXIMUM_POOL_SIZE = 8;
    /**
     * Both constructors size the thread pool from this count, and getNumberOfConcurrentThread
     * halves it to pick the first batch.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Unbounded queue behind the pool; since core and maximum size are equal, extra loads wait
     * here instead of adding threads.
     */
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;
    /**
     * Reuse pool for task objects: startLoadBitmap polls it before creating a task, and
     * recycleTask offers finished ones back.
     */
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;
    private final ThreadPoolExecutor mPOILoaderThreadPool;
    private final Context mContext;
    private Marker customMarker = null;

    private LruCache<String, Bitmap> mPhotoCache;
    private POIRendererManagerCallback mCallback;

    private boolean isShowingPOI = false;

    private FloorModelProxy currentFloorModelProxy;
    private final ArrayList<Future> mRunningTasks = new ArrayList<Future>();
    /**
     * Tasks whose results should still be handled. The handler removes a task when its message
     * arrives and drops messages for tasks not found, and hidePOIOnMap clears the set to drop all
     * loads in flight.
     */
    private final Set<POIRendererTask> mActiveTasks = Collections.synchronizedSet(new HashSet<POIRendererTask>());
    private final Handler mHandler;
    /**
     * POIs not yet started. The first batch takes from the end of the list and loadNextPOI takes
     * from the front.
     */
    private List<PoiModelProxy> mPointOfInterestList;
    /**
     * POIs whose load has been started. A CopyOnWriteArrayList, because the camera pass iterates
     * it on a background thread while the main thread adds to it.
     */
    private List<PoiModelProxy> mDisplayPoiModelProxys;
    private List<GroundOverlay> mGroundOverlayList;
    private List<GroundOverlay> mAdsOverlayList;
    /**
     * Bitmaps of drawn POIs, kept so releaseBitmapList can recycle them when the floor is cleared.
     */
    private List<Bitmap> mPOIBitmapList;

    /**
     * Sum of the per-task times the tasks report. Reset by each displayPOIonMap; only the handler
     * built with a callback adds to it.
     */
    float eclapsedTime = 0;
    private MapUIConfig mapUIConfig;
    private HashMap<Long, BitmapDescriptor> mPOIIconMap;
    /**
     * POI id to overlay maps, copied by each camera pass to find the overlays to rotate.
     */
    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;
    private Circle circle;
    private int lastZoom = -1;

    /**
     * Builds a manager without a callback. Unlike the other constructor, its handler checks
     * visibility before anything else, so every message is ignored while nothing is shown, and it
     * does not add up elapsed time.
     */
    private POIRendererManager(Context context) {
        mContext = context;
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        // Lets even core threads stop after one idle second, so the pool holds no threads between
        // floors.
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);
        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();

        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message inputMessage) {
                // obj is the task that handleState passed to obtainMessage.
                POIRendererTask poiRendererTask = (POIRendererTask) inputMessage.obj;
                if (!isShowingPOI) {
                    MyLog.logDebug("handle download POI but don't need to show");
                    return;
                }
                // A false result means the task was cleared by hidePOIOnMap, so its result belongs
                // to an earlier display and is dropped.
                if (!mActiveTasks.remove(poiRendererTask)) {
                    return;
                }
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        // The overlay and bitmap are read from the task before recycleTask returns
                        // it to the reuse queue, where startLoadBitmap may hand it to another POI.
                        showOverlayOnMap(poiRendererTask);
                        addBitmapToList(poiRendererTask);
                        recycleTask(poiRendererTask);
                        loadNextPOI();
                        break;
                    case TASK_FAIL:
                        recycleTask(poiRendererTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        // A cancelled load is started again for the same POI without taking a new
                        // one from the pending list.
                        startLoadBitmap(poiRendererTask.getPOIModel());
                        break;
                    default:
                        super.handleMessage(inputMessage);
                }
            }
        };

        // Cache budget in KiB, one eighth of the maximum heap: a 256 MiB heap gives 262144 / 8 =
        // 32768 KiB. sizeOf also returns KiB, so the units match.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        mPhotoCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }


        };
    }

    /**
     * Same setup as the other constructor, plus a callback that loadNextPOI calls when the floor
     * is done.
     */
    private POIRendererManager(Context context, POIRendererManagerCallback callback) {
        mContext = context;
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);
        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);
        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mIdAdsOverlayHashMap = new HashMap<>();
        mPOIIconMap = new HashMap<>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message inputMessage) {
                POIRendererTask poiRendererTask = (POIRendererTask) inputMessage.obj;
                // Time is summed for every message before the visibility check. Results of loads
                // started before the last hidePOIOnMap are dropped. Of the others, only completions
                // are dropped when not showing; failures still recycle and advance the list.
                eclapsedTime += poiRendererTask.getEclapsedTime();
                if (!mActiveTasks.remove(poiRendererTask)) {
                    return;
                }
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        if (!isShowingPOI) {
                            MyLog.logDebug("load POI complete but don't need to show");
                            return;
                        }

                        showOverlayOnMap(poiRendererTask);
                        addBitmapToList(poiRendererTask);
                        recycleTask(poiRendererTask);
                        loadNextPOI();
                        break;
                    case TASK_FAIL:
                        recycleTask(poiRendererTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        startLoadBitmap(poiRendererTask.getPOIModel());
                        break;
                    default:
                        super.handleMessage(inputMessage);
                }
            }
        };

        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        mPhotoCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }


        };
        this.mCallback = callback;
    }

    /**
     * Each call builds a new manager; no instance is shared between calls.
     */
    public static POIRendererManager getInstance(Context mContext, POIRendererManagerCallback callback) {
        return new POIRendererManager(mContext, callback);
    }

    public static POIRendererManager getInstance(Context mContext) {
        return new POIRendererManager(mContext);
    }

    private synchronized void loadNextPOI() {
        // Once the list is empty, the callbacks fire when the last load in flight finishes.
        if (mPointOfInterestList.size() > 0) {
            // Taking from the front while the first batch took from the back means the two ends of
            // the list are consumed separately.
            PoiModelProxy nextPOI = mPointOfInterestList.remove(0);
            mDisplayPoiModelProxys.add(nextPOI);
            startLoadBitmap(nextPOI);
        } else if (mCallback != null && mActiveTasks.isEmpty()) {
            mCallback.onPOIRendererComplete();
            mCallback.onPOIRendererComplete(currentFloorModelProxy);
        }
    }

    private synchronized void addBitmapToList(POIRendererTask poiRendererTask) {
        Bitmap bitmap = poiRendererTask.getBitmap();
        // Bitmaps already recycled, such as those showOverlayOnMap recycles for a POI of another
        // floor, are not kept.
        if (bitmap != null && !bitmap.isRecycled()) {
            mPOIBitmapList.add(poiRendererTask.getBitmap());
        }
    }

    /**
     * Call this only when the collected bitmaps are no longer needed.
     */
    private synchronized void releaseBitmapList() {
        // Recycles every stored bitmap, empties the list and then asks the VM to collect.
        if (mPOIBitmapList.size() > 0) {
            for (Bitmap bitmap : mPOIBitmapList) {
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
            mPOIBitmapList.clear();
            System.gc();
        }
    }

    @Override
    public void handleState(POIRendererTask poiRendererTask, int state) {
        // May be called from pool threads; the message carries the state as what and the task as
        // obj, so all map work happens on the main looper.
        mHandler.obtainMessage(state, poiRendererTask).sendToTarget();
    }

    /**
     * hidePOIOnMap runs first so the previous floor's overlays, bitmaps and loads in flight are
     * cleared before the new state is set.
     */
    public void displayPOIonMap(GoogleMap googleMap, FloorModelProxy floorModelProxy) {
        hidePOIOnMap();
        isShowingPOI = true;
        where.place.poc.view.renderers.MyLog.logDebug("start displayPOIonMap " + floorModelProxy.getId());
        this.googleMap = googleMap;
        this.currentFloorModelProxy = floorModelProxy;
        // The always-true filter copies the floor's POIs into a new list, so the removals below do
        // not touch the floor's own list.
        mPointOfInterestList = Stream.of(floorModelProxy.getPoiModelList()).filter(poiModel -> true).collect(Collectors.toList());
        mDisplayPoiModelProxys = new CopyOnWriteArrayList<>();
        // With 8 cores and 10 POIs this is min(4, 10) = 4 loads; with a single POI it is 2, and
        // the second pass of the loop finds the list empty.
        int numberOfConcurrentThread = getNumberOfConcurrentThread();
        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfConcurrentThread);
        eclapsedTime = 0;
        for (int i = 0; i < numberOfConcurrentThread; i++) {
            int size = mPointOfInterestList.size();
            if (size > 0) {
                PoiModelProxy nextPOI = mPointOfInterestList.remove(size - 1);
                mDisplayPoiModelProxys.add(nextPOI);
                startLoadBitmap(nextPOI);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        if (googleMap == null) {
            return;
        }
        // The zoom level is truncated to a whole number before it is stored.
        int currentZoom = (int) googleMap.getCameraPosition().zoom;
        MyLog.logDebug("zoom " + currentZoom);
        if (lastZoom != currentZoom) {
            lastZoom = currentZoom;
        }
    }

    /**
     * Same as the other overload, except that only POIs for which the filter returns true are
     * loaded. The filter must not be null, since the predicate calls it for every POI.
     */
    public void displayPOIonMap(GoogleMap googleMap, FloorModelProxy floorModelProxy, PoiFilter filter) {
        hidePOIOnMap();
        isShowingPOI = true;
        where.place.poc.view.renderers.MyLog.logDebug("start displayPOIonMap " + floorModelProxy.getId());
        this.googleMap = googleMap;
        this.currentFloorModelProxy = floorModelProxy;
        mPointOfInterestList = Stream.of(floorModelProxy.getPoiModelList()).filter(poiModel -> filter.filter(poiModel)).collect(Collectors.toList());
        mDisplayPoiModelProxys = new CopyOnWriteArrayList<>();
        int numberOfConcurrentThread = getNumberOfConcurrentThread();
        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfConcurrentThread);
        eclapsedTime = 0;
        for (int i = 0; i < numberOfConcurrentThread; i++) {
            int size = mPointOfInterestList.size();
            if (size > 0) {
                PoiModelProxy nextPOI = mPointOfInterestList.remove(size - 1);
                mDisplayPoiModelProxys.add(nextPOI);
                startLoadBitmap(nextPOI);
            }
        }
    }

    /**
     * Reuses a recycled task if there is one. It is put into mActiveTasks before it runs so the
     * handler accepts its result, and the task is returned so callers can keep track of it.
     */
    public synchronized POIRendererTask startLoadBitmap(PoiModelProxy poiModel) {
        POIRendererTask loadBitmapTask = mPOIRendererTaskWorkQueue.poll();
        if (loadBitmapTask == null) {
            loadBitmapTask = new POIRendererTask(mContext, this);
        }
        loadBitmapTask.initializeBitmapLoaderTask(poiModel);
        loadBitmapTask.setMapConfig(getMapConfig());
        mActiveTasks.add(loadBitmapTask);
        mPOILoaderThreadPool.execute(loadBitmapTask.getPOILoaderRunnable());
        return loadBitmapTask;
    }

    public void cancelAll() {
        try {
            // Snapshots the pool's waiting queue and interrupts the thread each entry records in
            // mThreadThis. Any exception is logged and swallowed, so callers such as hidePOIOnMap
            // continue.
            final int poiLoaderQueueSize = mPOILoaderWorkQueue.size();

            MyLog.logDebug("poiLoaderQueueSize = " + poiLoaderQueueSize);
            POIRendererTask[] poiRendererTaskArray = new POIRendererTask[poiLoaderQueueSize];

            mPOILoaderWorkQueue.toArray(poiRendererTaskArray);

            // Holds the same lock as startLoadBitmap and loadNextPOI, so no load is started while
            // the threads are interrupted.
            synchronized (this) {
                for (int taskArrayIndex = 0; taskArrayIndex < poiLoaderQueueSize; taskArrayIndex++) {
                    Thread mThread = poiRendererTaskArray[taskArrayIndex].mThreadThis;
                    if (mThread != null) {
                        MyLog.logDebug("interrupt thread " + mThread.hashCode());
                        mThread.interrupt();
                    } else {
                        MyLog.logDebug("mThreadThis = null");
                    }
                }
            }
        } catch (Exception e) {
            MyLog.logDebug(e.getMessage());
        }
    }

    /**
     * Clears the flag and the active set first, so any message that arrives later is dropped. It
     * then empties the pending list so loadNextPOI starts nothing, removes every overlay from the
     * map and recycles the collected bitmaps.
     */
    private void hidePOIOnMap() {
        isShowingPOI = false;
        mActiveTasks.clear();
        if (mPointOfInterestList != null)
            mPointOfInterestList.removeAll(mPointOfInterestList);
        cancelAll();
        for (GroundOverlay groundOverlay : mGroundOverlayList) {
            groundOverlay.remove();
        }
        for (GroundOverlay groundOverlay : mAdsOverlayList) {
            groundOverlay.remove();
        }
        mAdsOverlayList.clear();
        mGroundOverlayList.clear();
        releaseBitmapList();
    }

    /**
     * Only makes the overlays visible; it does not restart loads that hide stopped.
     */
    public void show() {
        for (GroundOverlay groundOverlay : mGroundOverlayList) {
            groundOverlay.setVisible(true);
        }
        for (GroundOverlay groundOverlay : mAdsOverlayList) {
            groundOverlay.setVisible(true);
        }
    }

    /**
     * Unlike hidePOIOnMap, overlays stay on the map and bitmaps stay alive, only hidden.
     * mActiveTasks is not cleared, so messages for loads in flight are still handled as the
     * handler's rules decide.
     */
    public void hide() {
        isShowingPOI = false;
        if (mPointOfInterestList != null)
            mPointOfInterestList.removeAll(mPointOfInterestList);
        cancelAll();
        for (GroundOverlay groundOverlay : mGroundOverlayList) {
            groundOverlay.setVisible(false);
        }
        for (GroundOverlay groundOverlay : mAdsOverlayList) {
            groundOverlay.setVisible(false);
        }
    }

    public int getNumberOfConcurrentThread() {
        // Reads the pending list, so displayPOIonMap must have built it first.
        int floorPOIs = mPointOfInterestList.size();
        int size = Math.min(NUMBER_OF_CORES / 2, floorPOIs);
        if (size > 1) {
            return size;
        }
        return 2;
    }

    public BitmapDescriptor getBitmapDescriptorOfIcon(long poiModelProxyId) {
        // Returns null for an id never stored with putIconBitmapDescriptorToMap.
        return mPOIIconMap.get(poiModelProxyId);
    }

    synchronized void recycleTask(POIRendererTask poiRendererTask) {
        // The task is reset before it goes into the reuse queue, so the next POI does not see the
        // old POI's data.
        poiRendererTask.recycle();
        mPOIRendererTaskWorkQueue.offer(poiRendererTask);
    }


    public void onDestroy() {
        if (mPhotoCache != null) {
            // Iterates the keys of a snapshot copy while removing from the live cache, recycling
            // each bitmap it removes, then empties the cache and clears the map state.
            Map<String, Bitmap> stringBitmapMap = mPhotoCache.snapshot();

            Set<String> strings = stringBitmapMap.keySet();
            for (String key : strings) {
                Bitmap bitmap = mPhotoCache.remove(key);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            mPhotoCache.evictAll();
        }
        hidePOIOnMap();
        removeInstance();
    }

    public void dispose() {
        onDestroy();
    }

    public void putIconBitmapDescriptorToMap(long id, BitmapDescriptor bitmapDescriptor) {
        mPOIIconMap.put(id, bitmapDescriptor);
    }

    private synchronized void showOverlayOnMap(POIRendererTask poiRendererTask) {
        // A result for a POI whose floor is not the current one gets its bitmap recycled and no
        // overlay.
        if (currentFloorModelProxy != null && poiRendererTask.getPOIModel().getParentFloor().getId() != currentFloorModelProxy.getId()) {
            MyLog.logDebug(poiRendererTask.getPOIModel() + " render in " + poiRendererTask.getPOIModel().getParentFloor().getId() + " but target " + currentFloorModelProxy.getId());
            Bitmap bitmap = poiRendererTask.getBitmap();
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            return;
        }

        where.place.poc.log.MyLog.logD("poiModel " + poiRendererTask.getPOIModel() + " " + poiRendererTask.getPOIModel().getPoiType());

        GroundOverlay groundOverlay = googleMap.addGroundOverlay(poiRendererTask.getOverlayOptions());
        GroundOverlayOptions adsOverlayOption;
        // equals is called on the POI type, so it must not be null here. Gates get a name label
        // built here; other types use the task's second overlay option, which may be null.
        if (!poiRendererTask.getPOIModel().getPoiType().equals("poi-gate")) {
            adsOverlayOption = poiRendererTask.getSecondOverlayOption();
        } else {
            adsOverlayOption = createNameOverlayForAirportGate(poiRendererTask, poiRendererTask.getPOIModel());
        }
        if (adsOverlayOption != null) {
            GroundOverlay adsGroundOverlay = googleMap.addGroundOverlay(adsOverlayOption);
            mIdAdsOverlayHashMap.put(poiRendererTask.getPOIModel().getId(), adsGroundOverlay);
            mAdsOverlayList.add(adsGroundOverlay);
            // New overlays start at the camera's current bearing; later camera moves rotate them
            // through the camera pass.
            adsGroundOverlay.setBearing(googleMap.getCameraPosition().bearing);
        }

        // The overlay id is stored on the model and the model on the overlay's tag, so either one
        // can be found from the other.
        poiRendererTask.getPOIModel().setOverlayId(groundOverlay.getId());
        mIdPOIOverlayHashMap.put(poiRendererTask.getPOIModel().getId(), groundOverlay);
        groundOverlay.setTag(poiRendererTask.getPOIModel());
        mGroundOverlayList.add(groundOverlay);
        groundOverlay.setBearing(googleMap.getCameraPosition().bearing);
        Bitmap bitmap = poiRendererTask.getBitmap();
    }

    private GroundOverlayOptions createNameOverlayForAirportGate(POIRendererTask poiRendererTask, PoiModelProxy poiModel) {
        // Spaces become line breaks, so each word of the name sits on its own line of the label.
        Bitmap bitmap = poiRendererTask.getIconGenerator().makeIcon(poiModel.getName().replaceAll(" ", "\n"));
        LatLng location = poiModel.getLocation();
        // The overlay width in metres is the POI's diameter: a radius of 7.5 gives 15, and a
        // radius of 0 falls back to 10.
        float w = poiModel.getRadius() * 2;
        return new GroundOverlayOptions()
                .position(location, w == 0 ? 10 : w)
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .bearing(0);

    }

    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds cameraBounds) {
        // Does nothing until at least one POI has been started.
        if (mDisplayPoiModelProxys == null || mDisplayPoiModelProxys.isEmpty()) {
            return;
        }
        // Cancels the previous pass so only the newest camera position is applied.
        if (positionAsyncTask != null) {
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }
        positionAsyncTask = new CheckPOIPositionAsyncTask(cameraPosition, cameraBounds);
        positionAsyncTask.execute();
    }

    @Override
    public void onCameraMove() {
        // Called on every camera move; each call starts a new pass.
        if (googleMap == null)
            return;
        onCameraChange(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Each task gets this config when it starts, so setMapConfig affects only loads started
     * afterwards.
     */
    public MapUIConfig getMapConfig() {
        return mapUIConfig;
    }

    public void setMapConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
    }

    public void setmCallback(POIRendererManagerCallback mCallback) {
        this.mCallback = mCallback;
    }

    private GoogleMap googleMap;
    private CheckPOIPositionAsyncTask positionAsyncTask;

    public void removeInstance() {

    }

    /**
     * Returning true keeps the POI for loading.
     */
    public interface PoiFilter {
        boolean filter(PoiModelProxy modelProxy);
    }

    /**
     * Both methods are called together once the pending list is empty and no load is active.
     */
    public interface POIRendererManagerCallback {
        void onPOIRendererComplete();

        void onPOIRendererComplete(FloorModelProxy floorModelProxy);
    }

    /**
     * Collects the overlays of displayed POIs inside the visible bounds and rotates them to the camera bearing.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {
        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();
        Map<Long, GroundOverlay> poiOverlayMap;
        Map<Long, GroundOverlay> adsOverlayMap;

        /**
         * Copies the id maps on the main thread, so the background pass reads fixed maps while the
         * main thread keeps adding overlays.
         */
        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
            this.poiOverlayMap = new HashMap<>(mIdPOIOverlayHashMap);
            this.adsOverlayMap = new HashMap<>(mIdAdsOverlayHashMap);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            float bearing = cameraPosition.bearing;
            for (PoiModelProxy poiModelProxy : mDisplayPoiModelProxys) {
                GroundOverlay poiOverlay = poiOverlayMap.get(poiModelProxy.getId());
                // POIs with no overlay yet, whether still loading or skipped for another floor,
                // are passed over.
                if (poiOverlay != null) {
                    // Visibility is tested on the POI's location, not on the overlay's bounds, so
                    // an overlay whose centre is outside the view is not rotated.
                    if (latLngBounds.contains(poiModelProxy.getLocation())) {
                        visiblePoiOverlays.add(poiOverlay);
                        GroundOverlay adsOverlay = adsOverlayMap.get(poiModelProxy.getId());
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
            super.onPostExecute(o);
            if (isCancelled()) {
                MyLog.logDebug("cancelled rotate POI");
                return;
            }
            rotateVisibleOverlays();
        }


        private void rotateVisibleOverlays() {
            if (visiblePoiOverlays.isEmpty())
                return;
            float bearing = cameraPosition.bearing;
            for (GroundOverlay overlay : visiblePoiOverlays) {
                // POI overlays already at the bearing are skipped; label overlays are always set.
                if (overlay.getBearing() == bearing) {
                    continue;
                }
                overlay.setBearing(bearing);
            }
            for (GroundOverlay overlay : visibleAdsOverlays) {
                overlay.setBearing(bearing);
            }
        }
    }
}
