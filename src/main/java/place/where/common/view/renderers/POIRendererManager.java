/*
 * Loads overlay bitmaps for one floor's POIs on a thread pool and places them on a Google map as
 * ground overlays, then keeps visible overlays turned to the camera bearing. displayPOIonMap seeds
 * a few loads; each POIRendererTask reports through handleState, which posts to a main-looper
 * Handler that adds the overlay, keeps its bitmap, returns the task to a reuse queue and starts
 * the next pending POI. mActiveTasks is the shared record of loads in flight: hidePOIOnMap empties
 * it so late results are dropped, and loadNextPOI fires the completion callbacks only once both it
 * and the pending list are empty. Camera moves start an AsyncTask that finds overlays inside the
 * visible bounds and rotates them on the main thread.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LruCache;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;

public class POIRendererManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, POIRendererTask.TaskState {

    private static final String TAG = "place.where.common.view.renderers.POIRendererManager";

    /**
     * POIs still waiting to be loaded; the initial seed takes from its end and loadNextPOI from
     * its front. Null until a displayPOIonMap call.
     */
    private List<PoiModel> mPointOfInterestList;
    /**
     * POIs already handed to a load; the camera task scans it. Copy-on-write, so that background
     * scan can iterate while the main thread appends.
     */
    private List<PoiModel> mDisplayPoiModels;
    /**
     * Set by each display and cleared by hidePOIOnMap; the handlers drop results while it is
     * false.
     */
    private boolean isShowingPOI = false;

    private final ArrayList<Future> mRunningTasks = new ArrayList<Future>();

    /**
     * Sum of per-task times, reset at each display; only the handler of the callback constructor
     * adds to it.
     */
    float eclapsedTime = 0;

    /**
     * Backing queue of the thread pool; cancelAll inspects the runnables still waiting in it.
     */
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;

    /**
     * Finished tasks kept for reuse; startLoadBitmap creates a new POIRendererTask only when this
     * is empty.
     */
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;

    private final Context mContext;

    private final ThreadPoolExecutor mPOILoaderThreadPool;

    /**
     * Every POI overlay added to the map, kept so hidePOIOnMap can remove them all.
     */
    private List<GroundOverlay> mGroundOverlayList;

    /**
     * Second overlays (gate name labels or the task's own second option), removed together with
     * the POI overlays.
     */
    private List<GroundOverlay> mAdsOverlayList;

    /**
     * POI id to its overlay; read by the camera scan under the manager lock.
     */
    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;

    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;

    private HashMap<Long, BitmapDescriptor> mPOIIconMap;

    private List<Bitmap> mPOIBitmapList;

    /**
     * Bound to the main looper, so every task result is handled on the main thread where map
     * overlays may be added.
     */
    private final Handler mHandler;

    private GoogleMap googleMap;

    /**
     * TASK_COMPLETE, TASK_FAIL and TASK_CANCELLED are the states tasks pass to handleState; they
     * become the Message what field.
     */
    static final int TASK_COMPLETE = 4;

    public static final int TASK_FAIL = 5;

    public static final int TASK_CANCELLED = 6;

    /**
     * Sizes the thread pool; half of it also sets how many loads run at once.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private static final int KEEP_ALIVE_TIME = 1;

    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    private static final int CORE_POOL_SIZE = 8;

    private static final int MAXIMUM_POOL_SIZE = 8;

    private CheckPOIPositionAsyncTask positionAsyncTask;

    /**
     * Keyed bitmap cache, emptied and recycled in onDestroy.
     */
    private LruCache<String, Bitmap> mBitmapCache;

    private Circle circle;

    private int lastZoom = -1;

    private POIRendererManagerCallback mCallback;

    /**
     * Tasks started since the last hidePOIOnMap whose result is not yet handled; a result whose
     * task is missing here is ignored.
     */
    private final Set<POIRendererTask> mActiveTasks = Collections.synchronizedSet(new HashSet<POIRendererTask>());

    private Marker customMarker = null;

    /**
     * Floor whose POIs are being shown; results for POIs of any other floor are discarded.
     */
    private FloorModel currentFloorModel;


    /**
     * Builds the pool, collections, result handler and cache; this variant has no callback, so
     * completion is reported only after setmCallback.
     */
    private POIRendererManager(Context ctx) {
        mContext = ctx;

        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();

        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();

        // Core and maximum sizes both equal the processor count, so with the unbounded queue the
        // pool never grows past it; core timeout lets idle threads end after one second.
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);

        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<Long, GroundOverlay>();
        mIdAdsOverlayHashMap = new HashMap<Long, GroundOverlay>();
        mPOIIconMap = new HashMap<Long, BitmapDescriptor>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {

                POIRendererTask rendererTask = (POIRendererTask) inputMessage.obj;

                // This variant drops every state, cancellations included, while POIs are hidden.
                if(!isShowingPOI){
                    MyLog.logDebug("handle download POI but don't need to show");

                    return;
                }
                // Results of loads started before the last hidePOIOnMap are dropped.
                if (!mActiveTasks.remove(rendererTask)) {
                    return;
                }

                switch (inputMessage.what) {
                    case TASK_COMPLETE:

                        // The task's options and bitmap are read before it returns to the reuse
                        // queue, where startLoadBitmap may hand it to another POI.
                        showOverlayOnMap(rendererTask);

                        addBitmapToList(rendererTask);

                        recycleTask(rendererTask);

                        loadNextPOI();

                        break;
                    case TASK_CANCELLED:
                        // A cancelled load restarts for the same POI on a pooled or new task; the
                        // cancelled task is not put back in the reuse queue.
                        startLoadBitmap(rendererTask.getPOIModel());
                        break;

                    case TASK_FAIL:
                        // A failed POI is skipped: the task is reused and the next pending POI
                        // starts, so one failure does not stall the chain.
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    default:
                }
            }
        };

        // Bitmap cache uses an eighth of the available memory, measured in kilobytes
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
        // With a 256 MB heap the limit is 262144 / 8 = 32768 KB; a 100 by 100 ARGB_8888 bitmap of
        // 40000 bytes counts as 39 KB.
        mBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Creates a manager that reports render completion to the given callback.
     */
    private POIRendererManager(Context ctx, POIRendererManagerCallback callback) {
        mContext = ctx;

        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();

        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();

        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);

        MyLog.logDebug("NUMBER_OF_CORES " + NUMBER_OF_CORES);

        mGroundOverlayList = new ArrayList<>();
        mAdsOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<Long, GroundOverlay>();
        mIdAdsOverlayHashMap = new HashMap<Long, GroundOverlay>();
        mPOIIconMap = new HashMap<Long, BitmapDescriptor>();
        mPOIBitmapList = new CopyOnWriteArrayList<>();

        // Unlike the first constructor, time is summed before the active check and the showing
        // flag is checked only for completed loads, so cancelled and failed results still restart
        // or advance the chain while hidden.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {

                POIRendererTask rendererTask = (POIRendererTask) inputMessage.obj;

                eclapsedTime += rendererTask.getEclapsedTime();
                // Results of loads started before the last hidePOIOnMap are dropped.
                if (!mActiveTasks.remove(rendererTask)) {
                    return;
                }

                switch (inputMessage.what) {
                    case TASK_COMPLETE:

                        // The task has already left mActiveTasks here, so a load finishing while
                        // hidden is neither shown nor recycled, and starts no next load.
                        if(!isShowingPOI){
                            MyLog.logDebug("load POI complete but don't need to show");
                            return;
                        }

                        showOverlayOnMap(rendererTask);

                        addBitmapToList(rendererTask);

                        recycleTask(rendererTask);

                        loadNextPOI();

                        break;
                    case TASK_CANCELLED:
                        startLoadBitmap(rendererTask.getPOIModel());
                        break;

                    case TASK_FAIL:
                        recycleTask(rendererTask);
                        loadNextPOI();
                        break;
                    default:
                }
            }
        };

        // Bitmap cache uses an eighth of the available memory, measured in kilobytes
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
        mBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };

        this.mCallback = callback;
    }

    private static void initCache(){
    }

    /**
     * Each call creates a separate manager with its own thread pool and cache; no instance is
     * shared.
     */
    public static POIRendererManager getInstance(Context ctx, POIRendererManagerCallback callback){
        return new POIRendererManager(ctx, callback);
    }

    public static POIRendererManager getInstance(Context ctx){
        return new POIRendererManager(ctx);
    }

    public void removeInstance(){
    }

    /**
     * delegate by mHandle
     */
    synchronized private void loadNextPOI(){
        if(mPointOfInterestList.size() > 0){

            // Takes from the front, while the seed loop takes from the end.
            final PoiModel poiModel = mPointOfInterestList.remove(0);

            mDisplayPoiModels.add(poiModel);

            startLoadBitmap(poiModel);

        }else {
            MyLog.logDebug("finish render bitmap " + mPointOfInterestList.size());

            MyLog.logDebug("zoom Defaut "  + googleMap.getMinZoomLevel() + " " + googleMap.getMaxZoomLevel());

            // Once the list is empty, the callbacks fire when the last load in flight finishes.
            if(mCallback != null && mActiveTasks.isEmpty()){
                // Both forms are called, the second with the floor that was rendered.
                mCallback.onPOIRendererComplete();
                mCallback.onPOIRendererComplete(currentFloorModel);

            }
        }
    }

    /**
     * Null and recycled bitmaps are skipped, which covers bitmaps showOverlayOnMap recycled for
     * belonging to another floor.
     */
    synchronized private void addBitmapToList(POIRendererTask rendererTask){
        Bitmap bitmap = rendererTask.getBitmap();
        if(bitmap != null && !bitmap.isRecycled()){
            mPOIBitmapList.add(rendererTask.getBitmap());
        }
    }

    /**
     * Recycles every kept bitmap, then clears the list and asks the VM to collect; hidePOIOnMap
     * calls it only after the overlays using them are removed.
     */
    synchronized private void releaseBitmapList(){
        if(mPOIBitmapList.size() > 0){
            for(Bitmap btm : mPOIBitmapList){
                if(btm != null && !btm.isRecycled()){
                    btm.recycle();
                }
            }
            mPOIBitmapList.clear();
            System.gc();
        }
    }

    /**
     * Tasks may call this from pool threads; it only posts a message with what set to the state
     * and obj to the task, so all handling happens on the main looper in arrival order.
     */
    @Override
    public void handleState(POIRendererTask rendererTask, int state) {

        mHandler.obtainMessage(state, rendererTask).sendToTarget();
    }

    /**
     * Unlike the filtered overload this does not call hidePOIOnMap first, so overlays from an
     * earlier display remain; the floor's list is copied so removals leave the floor model
     * unchanged.
     */
    public void displayPOIonMap(GoogleMap map, FloorModel floorModel) {

        isShowingPOI = true;

        MyLog.logDebug("start displayPOIonMap");

        googleMap = map;
        currentFloorModel = floorModel;
        mPointOfInterestList = new ArrayList<>(currentFloorModel.getPoiModelList());

        mDisplayPoiModels = new CopyOnWriteArrayList<>();
        final int numberOfPOIToLoad = getNumberOfConcurrentThread();


        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);

        // Reset so the sum covers only this display's loads.
        eclapsedTime = 0;

        // Starts up to the concurrent count of loads from the end of the list; each result then
        // pulls the next POI through loadNextPOI.
        for (int i = 0; i < numberOfPOIToLoad; i++) {
            if (mPointOfInterestList.size() > 0) {

                final PoiModel poiModel = mPointOfInterestList.remove(mPointOfInterestList.size() - 1);
                mDisplayPoiModels.add(poiModel);

                startLoadBitmap(poiModel);
            }
        }
    }


    /**
     * Records the zoom truncated to an int, for example 15.7 becomes 15.
     */
    @Override
    public void onCameraIdle() {

        if(googleMap == null){
            return;
        }

        int zoom = (int)googleMap.getCameraPosition().zoom;

        MyLog.logDebug("zoom " + zoom);

        if(lastZoom != zoom){
            lastZoom = zoom;
        }
    }

    /**
     * Clears previous overlays and pending loads first, then loads only the POIs the filter
     * accepts.
     */
    public void displayPOIonMap(GoogleMap map, FloorModel floorModel, PoiFilter poiFilter) {

        hidePOIOnMap();

        isShowingPOI = true;

        where.place.poc.view.renderers.MyLog.logDebug("start displayPOIonMap " + floorModel.getId() );

        googleMap = map;
        currentFloorModel = floorModel;

        // java.util.stream needs API level 24; older devices use the com.annimon Stream library
        // with the same filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPointOfInterestList = new ArrayList<>(currentFloorModel.getPoiModelList().stream().filter(i -> poiFilter.filter(i)).collect(Collectors.toList()));
        } else {
            mPointOfInterestList = Stream.of(currentFloorModel.getPoiModelList()).filter(i -> poiFilter.filter(i)).collect(com.annimon.stream.Collectors.toList());
        }

        mDisplayPoiModels = new CopyOnWriteArrayList<>();

        final int numberOfPOIToLoad = getNumberOfConcurrentThread();

        MyLog.logDebug("numberPOI " + mPointOfInterestList.size() + " numberOfPOIToLoad " + numberOfPOIToLoad);

        eclapsedTime = 0;

        for (int i = 0; i < numberOfPOIToLoad; i++) {
            if (mPointOfInterestList.size() > 0) {
                final PoiModel poiModel = mPointOfInterestList.remove(mPointOfInterestList.size() - 1);
                mDisplayPoiModels.add(poiModel);

                startLoadBitmap(poiModel);
            }
        }
    }

    /**
     * Reuses a pooled task when one is free and marks it active before execute, so its result is
     * never treated as stale by the handler.
     */
    public synchronized POIRendererTask startLoadBitmap(PoiModel poiModel) {

        POIRendererTask rendererTask = mPOIRendererTaskWorkQueue.poll();

        if (null == rendererTask) {

            rendererTask = new POIRendererTask(mContext, this);
        }

        rendererTask.initializeBitmapLoaderTask(poiModel);
        mActiveTasks.add(rendererTask);

        mPOILoaderThreadPool.execute(rendererTask.getPOILoaderRunnable());

        return rendererTask;
    }

    /**
     * Interrupts the thread recorded on each task still waiting in the pool's queue; any exception
     * is only logged, so hidePOIOnMap continues.
     */
    public void cancelAll() {

        try {
            /*
             * Creates an array of tasks that's the same size as the task work
             * queue
             */
            int poolSize = mPOILoaderWorkQueue.size();

            MyLog.logDebug("poiLoaderQueueSize = " + poolSize);

            POIRendererTask[] taskArray = new POIRendererTask[poolSize];

            /*
             * populates the array with the task objects in the queue
             */
            mPOILoaderWorkQueue.toArray(taskArray);

            int taskArraylen = taskArray.length;

            /*
             * Locks on this manager, then iterates over the array of tasks and
             * interrupts the task's current Thread.
             */

            synchronized (this) {

                // Iterates over the array of tasks
                for (int taskArrayIndex = 0; taskArrayIndex < taskArraylen; taskArrayIndex++) {

                    // Gets the task's current thread
                    Thread thread = taskArray[taskArrayIndex].mThreadThis;

                    // if the Thread exists, post an interrupt to it
                    if (null != thread) {
                        MyLog.logDebug("interrupt thread " + thread.hashCode());
                        thread.interrupt();
                    }else {
                        MyLog.logDebug("mThreadThis = null");
                    }
                }
            }
        }catch (Exception e){
            MyLog.logDebug(e.getMessage());
        }
    }

    /**
     * The flag and active set are reset first so any result arriving meanwhile is dropped;
     * overlays leave the map before their bitmaps are recycled.
     */
    public void hidePOIOnMap(){
        isShowingPOI = false;
        mActiveTasks.clear();
        if(mPointOfInterestList != null) {
            // Empties the pending list in place so loadNextPOI finds nothing more to start.
            mPointOfInterestList.removeAll(mPointOfInterestList);
        }
        cancelAll();

        // The image loader's memory cache is process-wide, so this also clears images loaded by
        // other users of it.
        ImageLoader.getInstance().clearMemoryCache();

        for(GroundOverlay overlay: mGroundOverlayList){
            overlay.remove();
        }

        for(GroundOverlay overlay: mAdsOverlayList){
            overlay.remove();
        }

        mAdsOverlayList.clear();
        mGroundOverlayList.clear();
        // Cleared under the manager lock, the same lock the camera scan holds while reading these
        // maps.
        synchronized (this) {
            mIdPOIOverlayHashMap.clear();
            mIdAdsOverlayHashMap.clear();
        }
        if (mDisplayPoiModels != null) {
            mDisplayPoiModels.clear();
        }

        releaseBitmapList();
    }

    /**
     * Half the processor count, capped by pending POIs, never below 2: with 8 cores and 10 POIs it
     * is min(4, 10) = 4; with 2 cores min(1, 10) = 1 is raised to 2. Reads mPointOfInterestList,
     * so it must run after that list is set.
     */
    public int getNumberOfConcurrentThread(){

        int numberThread = Math.min(NUMBER_OF_CORES / 2, mPointOfInterestList.size());

        return numberThread > 1 ? numberThread : 2;
    }

    public BitmapDescriptor getBitmapDescriptorOfIcon(long resourceId) {

        MyLog.logDebug("cache hit for icon resource");

        // Returns null for a resource id that was never stored.
        return mPOIIconMap.get(resourceId);
    }

    /**
     * Recycles tasks by calling their internal recycle() method and then putting them back into
     * the task queue.
     *
     * @param rendererTask
     */
    synchronized void recycleTask(POIRendererTask rendererTask) {

        // Puts the task object back into the queue for re-use.
        rendererTask.recycle();

        // The reuse queue is unbounded, so every recycled task is kept.
        mPOIRendererTaskWorkQueue.offer(rendererTask);
    }

    /**
     * Removes keys from a snapshot so the live cache is not iterated while it changes, recycles
     * each bitmap, then hides all overlays.
     */
    public void onDestroy() {

        if (mBitmapCache != null) {
            for (String key : mBitmapCache.snapshot().keySet()) {
                Bitmap bm = mBitmapCache.remove(key);
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
            mBitmapCache.evictAll();
        }

        hidePOIOnMap();

        this.removeInstance();
    }

    public void putIconBitmapDescriptorToMap(long resourceId, BitmapDescriptor bitmapDescriptor) {

        // A later put for the same resource id replaces the earlier descriptor.
        mPOIIconMap.put(resourceId, bitmapDescriptor);
    }

    /**
     * Runs on the main thread from the handler; a POI whose parent floor is not the current floor
     * has its bitmap recycled and adds nothing to the map.
     */
    synchronized private void showOverlayOnMap(POIRendererTask rendererTask) {


        if(currentFloorModel != null && rendererTask.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()){

            MyLog.logDebug(rendererTask.getPOIModel() + " render in " + rendererTask.getPOIModel().getParentFloor().getId() + " but target " + currentFloorModel.getId());
            Bitmap bitmap = rendererTask.getBitmap();
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }

            return;
        }


        GroundOverlay groundOverlay = googleMap.addGroundOverlay(rendererTask.getOverlayOptions());

        GroundOverlayOptions secondOverlay;

        // Gates get a generated name label instead of the task's own second overlay.
        if (!rendererTask.getPOIModel().getPoiType().equals("poi-gate")) {
            secondOverlay = rendererTask.getSecondOverlayOption();
        } else {
            //create text for overlay
            secondOverlay = createNameOverlayForAirportGate(rendererTask, rendererTask.getPOIModel());
        }

        if (secondOverlay != null) {
            GroundOverlay secondGroundOverlay = googleMap.addGroundOverlay(secondOverlay);
            mIdAdsOverlayHashMap.put(rendererTask.getPOIModel().getId(), secondGroundOverlay);
            mAdsOverlayList.add(secondGroundOverlay);
            // New overlays start at the current camera bearing, matching overlays the camera scan
            // has already rotated.
            secondGroundOverlay.setBearing (googleMap.getCameraPosition().bearing);
        }

        // The overlay id is stored on the model and the model set as the overlay's tag, so each
        // can be found from the other.
        rendererTask.getPOIModel().setOverlayId(groundOverlay.getId());
        mIdPOIOverlayHashMap.put(rendererTask.getPOIModel().getId(), groundOverlay);
        groundOverlay.setTag(rendererTask.getPOIModel());
        mGroundOverlayList.add(groundOverlay);
        groundOverlay.setBearing(googleMap.getCameraPosition().bearing);

        rendererTask.getBitmap();
    }

    private GroundOverlayOptions createNameOverlayForAirportGate(POIRendererTask task, PoiModel model){

        // Spaces become line breaks so each word of the name sits on its own line.
        Bitmap bitmap = task.getIconGenerator().makeIcon(model.getName().replaceAll(" ","\n"));

        LatLng latLng = model.getLocation();

        // The label width in meters is twice the POI radius, so radius 7 gives 14; a zero radius
        // falls back to 10.
        float labelWidth = model.getRadius() * 2 ;

        labelWidth = labelWidth == 0 ? 10 : labelWidth;

        // Placed at the ads z-index, not clickable, and at bearing 0 until the caller sets the
        // camera bearing.
        return new GroundOverlayOptions().position(latLng,labelWidth ).zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX).clickable(false).image(BitmapDescriptorFactory.fromBitmap(bitmap)).bearing(0);
    }

    /**
     * Keeps one scan in flight: the previous task is cancelled before a new one starts, so rapid
     * moves rotate only for the latest camera.
     */
    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds latLngBounds){


        if(mDisplayPoiModels == null || mDisplayPoiModels.isEmpty()){
            return;
        }

        if(positionAsyncTask != null){
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }

        positionAsyncTask = new CheckPOIPositionAsyncTask(cameraPosition,latLngBounds);
        positionAsyncTask.execute();
    }

    @Override
    public void onCameraMove() {
        if(googleMap == null) {
            return;
        }

        // Camera position and visible bounds are read here on the main thread and handed to the
        // background scan.
        onCameraChange(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Collects in the background the overlays whose POI lies in the given bounds, then rotates
     * them in onPostExecute on the main thread.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {

        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();

        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;

        public CheckPOIPositionAsyncTask(CameraPosition camerapos, LatLngBounds laLngBounds) {

            cameraPosition = camerapos;
            latLngBounds = laLngBounds;
        }


        @Override
        protected Object doInBackground(Object[] params) {

            float bearing = cameraPosition.bearing;

            // Holds the manager lock so synchronized methods cannot fill or clear the overlay maps
            // mid-scan.
            synchronized (POIRendererManager.this) {
            for (PoiModel poi : mDisplayPoiModels){

                GroundOverlay overlay = mIdPOIOverlayHashMap.get(poi.getId());

                if(overlay == null){
                    continue;
                }

                // Only POIs inside the visible bounds are rotated; off-screen overlays keep their
                // old bearing until a later move brings them into view.
                if(latLngBounds.contains(poi.getLocation())) {
                    visiblePoiOverlays.add(overlay);

                    overlay = mIdAdsOverlayHashMap.get(poi.getId());

                   if(overlay != null) {
                       visibleAdsOverlays.add(overlay);
                   }
                }
            }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // A cancelled scan leaves overlays untouched so a newer scan can set them.
            if(this.isCancelled()){
                MyLog.logDebug("cancelled rotate POI");
                return;
            }

            rotateVisibleOverlays();
        }

        private void rotateVisibleOverlays(){

            if(visiblePoiOverlays.isEmpty()){
                return;
            }

            float bearing = cameraPosition.bearing;

            for(GroundOverlay overlay : visiblePoiOverlays){
                // POI overlays already at the bearing are skipped; label overlays are always set.
                if(overlay.getBearing() != bearing){
                    overlay.setBearing(bearing);
                }
            }

            for(GroundOverlay overlay : visibleAdsOverlays){
                overlay.setBearing(bearing);
            }
        }
    }

    /**
     * Both methods are called together once every POI of a display has finished loading.
     */
    public interface POIRendererManagerCallback{
        void onPOIRendererComplete();
        void onPOIRendererComplete(FloorModel floorModel);
    }

    public interface PoiFilter {

        /**
         * Returns true for a POI that should be loaded and shown.
         */
        boolean filter(PoiModel poi);

    }

    /**
     * Replaces the completion callback; null turns completion reporting off.
     */
    public void setmCallback(POIRendererManagerCallback mCallback) {
        this.mCallback = mCallback;
    }
}
