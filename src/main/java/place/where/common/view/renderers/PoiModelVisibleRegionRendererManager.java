/*
 * Draws rendered POI bitmaps as ground overlays on a GoogleMap for one floor, limited to POIs
 * whose points fall in view. displayPOIonMap loads every POI's bound points into a view-based
 * clustering algorithm. On each camera idle a ClusterTask queries the visible points off the main
 * thread and maps them to their owning POIs. scheduleRender then starts a bounded number of
 * POIRendererTask jobs on a thread pool. Tasks report through handleState to a main-looper
 * Handler, which adds overlays, recycles the task and starts the next pending POI, while camera
 * moves rotate visible overlays to the camera bearing.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.PoiModelPoint;

import where.place.poc.clustering.NonHierarchicalDistanceBasedAlgorithm;
import where.place.poc.clustering.NonHierarchicalViewBasedAlgorithm;
import where.place.poc.log.MyLog;

public class PoiModelVisibleRegionRendererManager implements
                                  GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, POIRendererTask.TaskState {

    // The core Thread count is based on the number of available cores, runtime.availableprocessors().
    private static final int KEEP_ALIVE_TIME = 1;
    /**
     * Sizes the pool for both core and max threads; because the work queue is an unbounded
     * LinkedBlockingQueue, extra submissions wait in the queue rather than adding threads.
     */
    private static int NUMBER_OF_CORES =Runtime.getRuntime().availableProcessors();
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    // Pool of reusable renderer tasks
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;

    /**
     * Bound to the main looper so task results, and with them every GroundOverlay change made in
     * handleMessage, run on the UI thread.
     */
    private final Handler mHandler;

    /**
     * Message what codes that POIRendererTask passes through handleState; the handler's switch
     * branches on them.
     */
    static final int TASK_COMPLETE = 4;
    public static final int TASK_FAIL = 5;
    public static final int TASK_CANCELLED = 6;
    /**
     * Write lock around replacing mClusterTask in detectVisible.
     */
    private final ReadWriteLock mClusterTaskLock = new ReentrantReadWriteLock();
    /**
     * Guards needToRenderPois, renderedPois and currentTask, which are changed both by lambdas on
     * pool threads and by the main-thread handler and onDestroy.
     */
    private final Object mParallelTaskLock = new Object();
    private ClusterTask mClusterTask;
    /**
     * Bitmaps of completed tasks, kept so onDestroy can recycle them after their overlays are
     * removed.
     */
    private List<Bitmap> mPOIBitmapList = new ArrayList<>();
    /**
     * Set true by displayPOIonMap and false by onDestroy; the handler and ClusterTask discard
     * results while it is false.
     */
    private boolean isShowingPOI = false;
    private List<GroundOverlay> mGroundOverlayList;
    private List<GroundOverlay> mAdsOverlayList;
    /**
     * Keyed by PoiModel id; prevents a second overlay for the same POI and lets
     * CheckPOIPositionAsyncTask find the overlays to rotate.
     */
    private HashMap<Long,GroundOverlay> mIdPOIOverlayHashMap;
    private HashMap<Long,GroundOverlay> mIdAdsOverlayHashMap;
    private Context mContext;
    private GoogleMap map;
    private FloorModel currentFloorModel;
    private NonHierarchicalViewBasedAlgorithm algorithm;

    private CheckPOIPositionAsyncTask positionAsyncTask;
    /**
     * Replaced from a background thread by each ClusterTask and cleared by onDestroy.
     */
    private ArrayList<PoiModelPoint> currentVisiblePoiModelPoint = new ArrayList<>();

    /**
     * Runs the render runnables and also the small bookkeeping lambdas from scheduleRender,
     * loadPoi, loadNextPOI and showOverlayOnMap, so all of them share one FIFO queue.
     */
    private final ThreadPoolExecutor mPOILoaderThreadPool = new ThreadPoolExecutor(
            NUMBER_OF_CORES       // Initial pool size
            ,NUMBER_OF_CORES       // Max pool size
            , KEEP_ALIVE_TIME
            ,KEEP_ALIVE_TIME_UNIT
            ,new LinkedBlockingQueue<Runnable>());
    /**
     * renderingPois holds every POI of the shown floor, needToRenderPois the POIs from the latest
     * visible set still to start, renderedPois those whose overlay was added, and currentTask the
     * future of each started render.
     */
    private HashSet <PoiModel> renderingPois = new HashSet<>();
    private HashSet <PoiModel> needToRenderPois = new HashSet<>();
    private HashSet <PoiModel> renderedPois = new HashSet<>();
    private HashMap <PoiModel,Future> currentTask = new HashMap<>();
    private final PoiModelPointPoiRenderCallback callback;

    @Override
    public void onCameraIdle() {
        detectVisible();
    }

    /**
     * Half the cores, capped by the floor's POI count, with a floor of 2. Example: 8 cores and 30
     * POIs give min(4, 30) = 4; 2 cores give min(1, n) = 1, raised to 2.
     */
    public int getNumberOfConcurrentThread(){
        int res =  Math.min(NUMBER_OF_CORES/2,renderingPois.size());
        return res>1?res:2;
    }


    /**
     * Feeds the new camera to the algorithm, then replaces any running clustering task. Because
     * the old one is cancelled, AsyncTask skips its onPostExecute, so only the newest visible set
     * reaches scheduleRender.
     */
    private void detectVisible() {

        if (map==null) return;

        mClusterTaskLock.writeLock().lock();
        algorithm.onCameraChange(map.getCameraPosition());

        try {
            // Cancel any scheduled tasks.
            if (mClusterTask != null) {
                mClusterTask.cancel(true);
            }
            // Schedule a task to cluster items.
            mClusterTask = new ClusterTask();
            // The zoom travels as the single varargs element and is read back as zoom[0];
            // THREAD_POOL_EXECUTOR lets clustering run beside the POI pool.
            mClusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,map.getCameraPosition().zoom);
        } finally {

            mClusterTaskLock.writeLock().unlock();
        }

    }


    @Override
    public void onCameraMove() {
        // Rotation only matters once a floor's POIs are loaded, so the method returns early
        // otherwise.
        if (map == null){
            return;
        }
        if (renderingPois==null ||renderingPois.isEmpty()) {
            return;
        }

        // Only the newest position check may finish; a cancelled one skips its onPostExecute and
        // rotates nothing.
        if (positionAsyncTask!=null){
            positionAsyncTask.cancel(true);
            positionAsyncTask = null;
        }
        // The camera and bounds are read here on the main thread, because GoogleMap calls are made
        // from that thread.
        positionAsyncTask = new CheckPOIPositionAsyncTask(map.getCameraPosition(),map.getProjection().getVisibleRegion().latLngBounds);
        positionAsyncTask.execute();
    }

    /*
     * Constructs a PoiModelVisibleRegionRendererManager object
     */
    public PoiModelVisibleRegionRendererManager(Context context,PoiModelPointPoiRenderCallback renderCallback) {


        mContext = context;
        callback = renderCallback;
        // Lets idle pool threads end after KEEP_ALIVE_TIME, which is one second.
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);


        mIdAdsOverlayHashMap = new HashMap<>();
        mGroundOverlayList = new ArrayList<>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mAdsOverlayList = new ArrayList<>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<>();

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                MyLog.d("handleMessage " + inputMessage );

                POIRendererTask poiLoaderTask =
                        (POIRendererTask) inputMessage.obj;

                // Results that arrive after onDestroy or before a display are dropped, and the
                // task is not returned to the pool.
                if (!isShowingPOI){
                    MyLog.d(" POI response but don't need to show");
                    return;
                }

                switch (inputMessage.what) {
                    // The overlay is added first, the bitmap kept for later recycling, the task
                    // returned to the pool, and then one pending POI is started, so each
                    // completion starts at most one new render.
                    case TASK_COMPLETE:
                        showOverlayOnMap(poiLoaderTask);
                        addBitmapToList(poiLoaderTask);
                        recycleTask(poiLoaderTask);
                        loadNextPOI();
                        break;
                    case TASK_FAIL:
                        // Dropping the failed POI's entry lets a later scheduleRender or
                        // loadNextPOI start it again.
                        synchronized (mParallelTaskLock) {
                            currentTask.remove(poiLoaderTask.getPOIModel());
                        }
                        recycleTask(poiLoaderTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        // A cancelled render is restarted for the same POI through loadPoi,
                        // without checking whether it is still visible.
                        loadPoi(poiLoaderTask.getPOIModel());
                        break;

                }


            }

        };

    }

    /**
     * Queries the visible clustering items in the background and delivers the set of their owning
     * POIs to scheduleRender on the main thread.
     */
    private class ClusterTask<T extends ClusterItem> extends AsyncTask<Object, Void, Collection<PoiModel>> {
        private ClusterTask() {
        }

        @Override
        public Collection<PoiModel> doInBackground(Object... zoom) {

            // get points (POIModelPoints) which are visible
            algorithm.lock();
            Collection visibleClusters;
            try {
                // Each returned QuadItem wraps a PoiModelPoint, as added in displayPOIonMap, which
                // is why the casts below hold.
                visibleClusters = algorithm.getClusteringItems((float)zoom[0]);
                // get pois (PoiModel) which contains those visible points
                ArrayList<PoiModelPoint> visiblePoints = new ArrayList<>();
                for (NonHierarchicalDistanceBasedAlgorithm.QuadItem quadItem : ( Collection<NonHierarchicalDistanceBasedAlgorithm.QuadItem>) visibleClusters) {
                    visiblePoints.add((PoiModelPoint)quadItem.mClusterItem);
                }
                // The set removes duplicates, because a POI adds one point per bound vertex; a POI
                // with three of four corners in view yields one entry.
                Set<PoiModel> pois = new HashSet<>();
                currentVisiblePoiModelPoint = new ArrayList<PoiModelPoint>(visiblePoints);
                for (PoiModelPoint visiblePoint : currentVisiblePoiModelPoint) {
                    pois.add(visiblePoint.getOwner());
                }
                return new ArrayList<>(pois);
            } finally {
                algorithm.unlock();
            }


        }

        @Override
        public void onPostExecute(Collection<PoiModel> pois) {
            // The isCancelled check also covers a cancel that lands after the background work has
            // finished.
            if (!isShowingPOI || isCancelled()) {
                MyLog.d("not show POI");
                return;
            }
            scheduleRender(new ArrayList<PoiModel>(pois));

        }


    }

    /**
     * Finds which rendered POIs lie inside the visible bounds off the main thread, then sets the
     * camera bearing on their overlays on the main thread.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask{

        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();
        List<PoiModel> pois;
        HashMap<Long,GroundOverlay> poiOverlays;
        HashMap<Long,GroundOverlay> adsOverlays;

        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
            // Snapshots are copied on the main thread, so the background loop never reads
            // collections that the handler or onDestroy change.
            this.pois = new ArrayList<>(renderingPois);
            this.poiOverlays = new HashMap<>(mIdPOIOverlayHashMap);
            this.adsOverlays = new HashMap<>(mIdAdsOverlayHashMap);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            float rotation = cameraPosition.bearing;


            for (PoiModel poiModel : pois) {

                GroundOverlay poiGroundOverlay = poiOverlays.get(poiModel.getId());

                // A POI counts only if it already has an overlay and its location is inside the
                // bounds; its ads overlay is considered only for such POIs.
                if (poiGroundOverlay != null && latLngBounds.contains(poiModel.getLocation())) {
                    visiblePoiOverlays.add(poiGroundOverlay);


                    GroundOverlay poiAdsGroundOverlay = adsOverlays.get(poiModel.getId());
                    if (poiAdsGroundOverlay != null) {
                        visibleAdsOverlays.add(poiAdsGroundOverlay);
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (isCancelled()) {
                MyLog.d("cancelled rotate POI");
                return;
            }

            rotateVisibleOverlays();


        }

        private void rotateVisibleOverlays(){
            if (!visiblePoiOverlays.isEmpty()) {

                float rotation = cameraPosition.bearing;

                for (GroundOverlay groundOverlay : visiblePoiOverlays) {
                    // Only POI overlays whose bearing differs are updated; ads overlays are always
                    // set.
                    if (groundOverlay.getBearing()!=rotation) {
                        groundOverlay.setBearing(rotation);
                    }
                }
                for (GroundOverlay groundOverlay : visibleAdsOverlays) {
                    groundOverlay.setBearing(rotation);
                }

            }
        }

    }

    /*
     * Submits a request to the pool to render a POI bitmap. Returns immediately.
     */
    public synchronized Future startLoadBitmap(PoiModel poiModel) {

        // Gets a task from the pool of tasks, returning null if the pool is empty
        POIRendererTask poiLoaderTask = mPOIRendererTaskWorkQueue.poll();

        // If the queue was empty, create a new task instead.
        if (null == poiLoaderTask) {
            // The new task gets this manager as its TaskState, so its result returns through
            // handleState.
            poiLoaderTask = new POIRendererTask(mContext,this);
        }

        // Initializes the task
        poiLoaderTask.initializeBitmapLoaderTask(poiModel);

        // Starts the loader runnable in the thread pool
        return mPOILoaderThreadPool.submit(poiLoaderTask.getPOILoaderRunnable());

    }

    public void displayPOIonMap(GoogleMap poimap, FloorModel floorModel,int mapWidth,int mapHeight){
        this.map = poimap;
        // Same floor instance still shown: only the map reference is updated and the existing overlays are
        // kept. A different instance rebuilds everything.
        if (floorModel == currentFloorModel && isShowingPOI) {
            return;
        }
        currentFloorModel = floorModel;
        // Only the floor's POI list is passed on; the private overload rebuilds all state from it.
        displayPOIonMap(poimap,floorModel.getPoiModelList(),mapWidth,mapHeight);
    }

    /**
     * Clears the previous floor with onDestroy, then builds a fresh algorithm sized to the map
     * view in pixels.
     */
    private void displayPOIonMap(GoogleMap poimap, List<PoiModel> poimodels,int mapWidth,int mapHeight) {


        onDestroy();

        isShowingPOI = true;

        this.map = poimap;

        algorithm =
                new NonHierarchicalViewBasedAlgorithm(mapWidth, mapHeight);

        // scheduleRender compares this set's size with renderedPois to tell when every POI of the
        // floor is drawn.
        renderingPois.addAll(poimodels);

        algorithm.lock();
        try {
            for (PoiModel poiModel : poimodels) {
                // Each bound vertex becomes its own point carrying its index i, so a POI is found
                // visible when any one vertex is in view.
                for (int i = 0; i < poiModel.getBounds().size(); i++) {
                    LatLng location = poiModel.getBounds().get(i);
                    algorithm.addItem(new PoiModelPoint(location.latitude, location.longitude, i, poiModel));
                }
            }
        } finally {
            algorithm.unlock();
        }


        // Called once the points are loaded, before any bitmap is rendered; rendering begins on
        // the next camera idle.
        callback.onPoiRenderCompleted();

    }

    /**
     * Runs on a pool thread. Example: with 10 floor POIs and 10 already rendered, nothing is
     * scheduled.
     */
    private void scheduleRender(ArrayList<PoiModel> newComers) {
        mPOILoaderThreadPool.submit(() -> {
            MyLog.d("newComers " + newComers.size());
            synchronized (mParallelTaskLock) {
                if (renderedPois.size() == renderingPois.size()) {
                    MyLog.d("full pois");
                    return;
                }
                MyLog.d("render newComers " + newComers.size());
                // The pending set is replaced by the latest visible set, so POIs from older views
                // are dropped.
                needToRenderPois.clear();
                needToRenderPois.addAll(newComers);
                int numberOfConcurrentThread = getNumberOfConcurrentThread();

                Set<PoiModel> poiModels = currentTask.keySet();
                // Cancels tasks for POIs that are no longer visible and drops their entries from
                // currentTask.
                for (PoiModel poiModel : new ArrayList<>(poiModels)) {
                    if (!needToRenderPois.contains(poiModel)) {
                        currentTask.remove(poiModel).cancel(true);
                    }
                }
                MyLog.d("cancel current Task " + needToRenderPois.size());
                try {
                    int numberStartedThread = 0;
                    // Starts at most N renders. Example: N = 4 and 10 visible POIs, one already
                    // running, starts 4, and loadNextPOI picks the rest one per completion.
                    for (PoiModel poiModel : needToRenderPois) {
                        if (numberStartedThread >= numberOfConcurrentThread) {
                            break;
                        }
                        if (!currentTask.containsKey(poiModel) && !renderedPois.contains(poiModel)) {
                            numberStartedThread++;
                            currentTask.put(poiModel, startLoadBitmap(poiModel));
                        }
                    }
                } catch (Exception e) {
                    MyLog.d("" + e.getMessage());
                }
                MyLog.d("submit Task");

            }
        });
    }

    /**
     * Synchronized like startLoadBitmap, so taking a task from the pool and returning one never
     * interleave; the pool keeps at most 500 spare tasks.
     */
    synchronized void recycleTask(POIRendererTask task) {
        task.recycle();
        if (mPOIRendererTaskWorkQueue.size()<500) {
            // Adds the task object to the pool of available tasks
            mPOIRendererTaskWorkQueue.offer(task);
        }

    }

    private void loadPoi(PoiModel poiModel){
        mPOILoaderThreadPool.submit(() -> {
            synchronized (mParallelTaskLock) {
                // Records the new future under the lock, so scheduleRender and onDestroy can
                // cancel it.
                currentTask.put(poiModel, startLoadBitmap(poiModel));
            }
        });

    }

    /**
     * Takes one pending POI in HashSet order. If it is already rendered or started, it resubmits itself after
     * releasing the lock, so the lock is never held across attempts.
     */
    private void loadNextPOI() {
        // Resubmits itself instead of looping, so a later loadNextPOI or scheduleRender can take
        // the lock between attempts.
        mPOILoaderThreadPool.submit(() -> {
            synchronized (mParallelTaskLock) {

                if (needToRenderPois.size() <= 0) {
                    return;
                }
                PoiModel poiModel = needToRenderPois.iterator().next();
                needToRenderPois.remove(poiModel);
                if (!renderedPois.contains(poiModel) && !currentTask.containsKey(poiModel)) {
                    currentTask.put(poiModel, startLoadBitmap(poiModel));
                    return;
                }

            }
            // Already rendered or started: try the next one
            loadNextPOI();
        });
    }

    private void addBitmapToList(POIRendererTask task){
        mPOIBitmapList.add(task.getBitmap());
    }

    /**
     * Runs on the main thread from the handler. A result for another floor is dropped before it is
     * recorded as rendered.
     */
    private void showOverlayOnMap(POIRendererTask task){
        if (task.getPOIModel().getParentFloor().getId()!=currentFloorModel.getId()){
            MyLog.d("do not showOverlayOnMap of "+task.getPOIModel().getName()+" of floor "+task.getPOIModel().getParentFloor().getName()+" at floor "+currentFloorModel.getName());
            return;
        }
        // The id check prevents a second overlay when the same POI completes more than once.
        if (!mIdPOIOverlayHashMap.containsKey(task.getPOIModel().getId())) {
            GroundOverlay poiGroundOverlay = map.addGroundOverlay(task.getOverlayOptions());
            GroundOverlayOptions adsOverlayOption = task.getSecondOverlayOption();
            // New overlays take the current bearing, so they match overlays already rotated by
            // CheckPOIPositionAsyncTask.
            float rotation = map.getCameraPosition().bearing;
            if (adsOverlayOption != null) {
                GroundOverlay adsGroundOverlay = map.addGroundOverlay(adsOverlayOption);
                mIdAdsOverlayHashMap.put(task.getPOIModel().getId(),adsGroundOverlay);
                mAdsOverlayList.add(adsGroundOverlay);
                adsGroundOverlay.setBearing(rotation);
            }
            task.getPOIModel().setOverlayId(poiGroundOverlay.getId());
            mIdPOIOverlayHashMap.put(task.getPOIModel().getId(), poiGroundOverlay);
            mGroundOverlayList.add(poiGroundOverlay);
            poiGroundOverlay.setBearing(rotation);
        }


        final PoiModel poiModel = task.getPOIModel();
        // renderedPois is updated through the pool under mParallelTaskLock, because pool threads
        // read it under that lock.
        mPOILoaderThreadPool.submit(() -> {
            synchronized (mParallelTaskLock){
                renderedPois.add(poiModel);
            }
        });
    }

    /**
     * Teardown, also run by displayPOIonMap before it loads a new floor.
     */
    public void onDestroy(){
        // Cleared first, so in-flight handler messages and ClusterTask results are ignored.
        isShowingPOI = false;

        if (algorithm !=null) {
            algorithm.lock();
            try {
                algorithm.clearItems();
            } finally {
                algorithm.unlock();
            }
        }

        for (GroundOverlay overlay : mGroundOverlayList) {
            overlay.remove();
        }
        mGroundOverlayList.clear();
        for (GroundOverlay overlay : mAdsOverlayList) {
            overlay.remove();
        }
        mAdsOverlayList.clear();

        mIdPOIOverlayHashMap.clear();
        mIdAdsOverlayHashMap.clear();

        currentVisiblePoiModelPoint.clear();

        renderingPois.clear();
        // Running renders are cancelled under the lock, so no pool lambda can add a new future
        // while the map is cleared.
        synchronized (mParallelTaskLock){
            Set<PoiModel> poiModels = currentTask.keySet();
            for (PoiModel poiModel : poiModels) {
                currentTask.get(poiModel).cancel(true);
            }
            currentTask.clear();
            renderedPois.clear();
        }

        // Bitmaps are recycled only after their overlays are removed above.
        for (Bitmap bitmap : mPOIBitmapList) {
            bitmap.recycle();
        }
        mPOIBitmapList.clear();

    }

    @Override
    public void handleState(POIRendererTask rendererTask, int state) {
        MyLog.d("handleState "+rendererTask.getPOIModel());

        mHandler.obtainMessage(state, rendererTask).sendToTarget();
    }

    /**
     * Receives one call when a floor's points are loaded, not when the rendering finishes.
     */
    public interface PoiModelPointPoiRenderCallback {
        public void onPoiRenderCompleted();
    }
}
