/*
 * Shows a floor's POIs as ground overlays on a Google map, renders their bitmaps on a worker pool
 * and keeps the overlays turned to the camera bearing. displayPOIonMap clears earlier state, loads
 * the floor's POIs into the clustering algorithm and calls onCameraIdle, which runs a ClusterTask
 * off the main thread to pick the items to show at the current zoom. Those items reach
 * scheduleRender, which after a short delay cancels loads for POIs no longer wanted and submits a
 * bounded number of new ones. Each POIRendererTask reports through handleState to a main-looper
 * handler that places the overlay, recycles the task and starts the next pending POI. Camera moves
 * only re-bear overlays already placed inside the visible bounds, and onDestroy resets the shared
 * sets and overlay maps.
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
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import place.where.common.algorithms.NonHierarchicalViewBasedAlgorithm2;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;

import where.place.poc.clustering.NonHierarchicalDistanceBasedAlgorithm.QuadItem;
import where.place.poc.log.MyLog;

/**
 * do POI clustering here
 * POI rotating here
 */
public class PoiModelVisibleCenterRendererManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, POIRendererTask.TaskState {
    /**
     * Sizes the loader pool, and half of it bounds how many loads scheduleRender starts in one
     * pass.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Values sent as Message.what through handleState; the main-thread handler switches on them.
     */
    final static int TASK_COMPLETE = 4;
    public final static int TASK_FAIL = 5;
    public final static int TASK_CANCELLED = 6;

    private GoogleMap map;
    private Context mContext;
    /**
     * Bound to the main looper, so all overlay changes that follow a task result happen on the UI
     * thread.
     */
    private final Handler mHandler;
    private FloorModel currentFloorModel;
    private final PoiModelPointPoiRenderCallback callback;
    private HashMap<Long, GroundOverlay> mIdPOIOverlayHashMap;//POI overlays on the map by POI id
    private List<GroundOverlay> mGroundOverlayList;//POI overlays on the map
    /**
     * Pool of finished tasks: startLoadBitmap polls it and recycleTask offers back into it, up to
     * 500 entries.
     */
    private final Queue<POIRendererTask> mPOIRendererTaskWorkQueue;
    private final ThreadPoolExecutor mPOILoaderThreadPool;
    /**
     * Holds the pending render runnable so scheduleRender can remove it before posting a newer
     * one.
     */
    private Runnable renderTask;
    private Handler renderThread;
    private NonHierarchicalViewBasedAlgorithm2 algorithm;
    /**
     * Bitmaps of completed tasks, kept so onDestroy can recycle them.
     */
    private List<Bitmap> mPOIBitmapList = new ArrayList<>();
    /**
     * Gates the message handler, ClusterTask results and showOverlayOnMap; hidePois and onDestroy
     * clear it.
     */
    private boolean isShowingPOI = false;
    private ClusterTask mClusterTask;
    private CheckPOIVisibleAsyncTask poiVisibleAsyncTask;
    private CheckPOIPositionAsyncTask positionAsyncTask;
    /**
     * The write lock makes cancelling and replacing mClusterTask in detectVisible one step.
     */
    private final ReadWriteLock mClusterTaskLock = new ReentrantReadWriteLock();
    private final Object mParallelTaskLock = new Object();
    /**
     * Every POI of the current floor, filled in displayPOIonMap; its size is compared with
     * renderedPois to tell when all are placed.
     */
    private HashSet<PoiModel> renderingPois;
    /**
     * Visible POIs still waiting for a load; loadNextPOI drains it one at a time.
     */
    private HashSet<PoiModel> needToRenderPois;
    /**
     * POIs whose result has been handled by showOverlayOnMap.
     */
    private HashSet<PoiModel> renderedPois;
    /**
     * In-flight loads by POI, so loads for POIs that leave the view can be cancelled.
     */
    private HashMap<PoiModel, Future> currentTask;
    /**
     * Second overlays, keyed by POI id, for tasks that return a second overlay option.
     */
    private HashMap<Long, GroundOverlay> mIdAdsOverlayHashMap;
    private List<GroundOverlay> mAdsOverlayList;

    /**
     * Latest visible items produced by a clustering task.
     */
    private ArrayList<PoiModel> currentVisiblePoiModelPoint = new ArrayList<>();

    /**
     * Builds the empty bookkeeping collections, the main-thread result handler and the loader
     * pool; no map is attached until displayPOIonMap.
     */
    public PoiModelVisibleCenterRendererManager(Context context, PoiModelPointPoiRenderCallback poiRenderCallback) {
        renderingPois = new HashSet<>();
        needToRenderPois = new HashSet<>();
        renderedPois = new HashSet<>();
        currentTask = new HashMap<>();
        this.mContext = context;
        this.callback = poiRenderCallback;
        mIdAdsOverlayHashMap = new HashMap<>();
        mGroundOverlayList = new ArrayList<GroundOverlay>();
        mIdPOIOverlayHashMap = new HashMap<>();
        mAdsOverlayList = new ArrayList<>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<POIRendererTask>();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                MyLog.d("handleMessage " + inputMessage);
                // The message object is the task that handleState passed in.
                POIRendererTask poiLoaderTask = (POIRendererTask) inputMessage.obj;
                // Once POIs are hidden or destroyed, late results are dropped without recycling or
                // chaining another load.
                if (!isShowingPOI) {
                    MyLog.d(" POI response but don't need to show");
                    return;
                }
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        // Puts the rendered POI overlay on the map
                        showOverlayOnMap(poiLoaderTask);
                        // Kept so the bitmap can be recycled in onDestroy.
                        addBitmapToList(poiLoaderTask);
                        /*
                         * The task finished successfully. Proceed to
                         * recycle the task object
                         */
                        recycleTask(poiLoaderTask);
                        // Each completion starts one more pending POI, so the number of running
                        // loads stays near what scheduleRender started.
                        loadNextPOI();
                        break;
                    case TASK_FAIL:
                        // Removing the entry lets a later scheduleRender pass submit this POI
                        // again.
                        currentTask.remove(poiLoaderTask.getPOIModel());
                        recycleTask(poiLoaderTask);
                        loadNextPOI();
                        break;
                    case TASK_CANCELLED:
                        // Submits a fresh load for the same POI and replaces its Future in
                        // currentTask; the cancelled task object is not recycled here.
                        loadPoi(poiLoaderTask.getPOIModel());
                        break;
                }
            }
        };
        // Core and maximum size are equal and the queue is unbounded, so the pool has at most
        // NUMBER_OF_CORES threads. Core threads are allowed to time out after the keep-alive
        // time when idle.
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, new LinkedBlockingQueue<Runnable>());
        // With core time-out on, idle threads end after one second, so the pool holds no threads
        // while nothing loads.
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void onCameraIdle() {
        detectVisible();
    }

    /**
     * The camera position is passed to the algorithm before clustering, then any earlier
     * ClusterTask is cancelled so only the newest result is used, since onPostExecute checks
     * isCancelled.
     */
    private void detectVisible() {
        if (map == null) {
            return;
        }
        mClusterTaskLock.writeLock().lock();
        algorithm.onCameraChange(map.getCameraPosition());
        try {
            if (mClusterTask != null) {
                mClusterTask.cancel(true);
            }
            mClusterTask = new ClusterTask();
            // The zoom arrives as args[0] and is cast to float in doInBackground.
            mClusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map.getCameraPosition().zoom);
        } finally {
            mClusterTaskLock.writeLock().unlock();
        }
    }

    @Override
    public void onCameraMove() {

        if (map == null) {
            return;
        }
        MyLog.d("onCameraMove");
        // Nothing to rotate until a floor's POIs are loaded.
        if (renderingPois != null && !renderingPois.isEmpty()) {
            // Only the newest camera state should rotate overlays, so an earlier check still
            // running is cancelled.
            if (positionAsyncTask != null) {
                positionAsyncTask.cancel(true);
                positionAsyncTask = null;
            }
            // Camera and bounds are read here on the main thread; the task's constructor also
            // copies the POI set and overlay maps.
            positionAsyncTask = new CheckPOIPositionAsyncTask(map.getCameraPosition(), map.getProjection().getVisibleRegion().latLngBounds);
            positionAsyncTask.execute();
            MyLog.d("onCameraMove2");
        }
    }

    /**
     * Takes a recycled POIRendererTask from the work queue (or creates one) and submits it
     * to the thread pool.
     *
     * @param poiModel The PoiModel whose bitmap is loaded
     * @return The Future of the submitted task
     */
    public synchronized Future startLoadBitmap(PoiModel poiModel) {
        // Reuses a recycled task when one is queued; a new task gets this manager as its state
        // listener, so it reports back through handleState.
        POIRendererTask poiLoaderTask = mPOIRendererTaskWorkQueue.poll();
        if (poiLoaderTask == null) {
            poiLoaderTask = new POIRendererTask(mContext, this);
        }
        poiLoaderTask.initializeBitmapLoaderTask(poiModel);
        return mPOILoaderThreadPool.submit(poiLoaderTask.getPOILoaderRunnable());
    }

    public int getNumberOfConcurrentThread() {
        // The result is min(cores / 2, floor POI count), but never below 2. With 8 cores and 100
        // POIs this gives min(4, 100) = 4; with 2 cores it gives 1, so 2 is returned; with no POIs
        // it gives 0, so 2 is returned.
        int mConcurrentThread = Math.min((NUMBER_OF_CORES / 2), renderingPois.size());
        if (mConcurrentThread > 1) {
            return mConcurrentThread;
        }
        return 2;
    }


    /**
     * Overlays, tasks and bookkeeping remain; only visibility and the isShowingPOI flag change, so
     * incoming results are ignored from now on.
     */
    public void hidePois() {
        isShowingPOI = false;
        for (GroundOverlay groundOverlay : mGroundOverlayList) {
            groundOverlay.setVisible(false);
        }
        for (GroundOverlay groundOverlay : mAdsOverlayList) {
            groundOverlay.setVisible(false);
        }
    }

    private void scheduleRender(final ArrayList<PoiModel> newComers) {
        // Overlays already placed for the visible POIs are turned to the current bearing right
        // away, before any loading.
        for (PoiModel poi : newComers) {
            if (mIdPOIOverlayHashMap.containsKey(poi.getId())) {
                GroundOverlay poiOverlay = mIdPOIOverlayHashMap.get(poi.getId());
                poiOverlay.setBearing(map.getCameraPosition().bearing);
            }
        }
        if (renderThread == null) {
            renderThread = new Handler(Looper.getMainLooper());
        }
        // Dropping the pending runnable and posting a new one 16 ms later means a quick series of
        // clustering results leads to a single render pass for the last one.
        renderThread.removeCallbacks(renderTask);
        // A new runnable each time, so it renders the latest visible POIs
        renderTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // When every floor POI has been placed there is nothing left to load.
                    if (renderedPois.size() == renderingPois.size()) {
                        MyLog.d("full pois");
                        return;
                    }
                    MyLog.d("render : " + renderedPois.size() + " " + renderingPois.size());
                    needToRenderPois.clear();
                    // The pending set is replaced by the visible list captured when this runnable
                    // was made.
                    needToRenderPois.addAll(newComers);
                    final int neededConcurrentThread = getNumberOfConcurrentThread();
                    // Iterates over a copy of the keys because entries are removed in the loop;
                    // loads for POIs no longer visible are cancelled.
                    for (PoiModel poiModel : new ArrayList<>(currentTask.keySet())) {
                        if (!needToRenderPois.contains(poiModel)) {
                            currentTask.remove(poiModel).cancel(true);
                        }
                    }
                    MyLog.d("cancel current Task " + needToRenderPois.size());
                    int count = 0;
                    try {
                        // Starts at most neededConcurrentThread new loads, skipping POIs already
                        // in flight or placed. With a limit of 4 and 10 visible unstarted POIs, 4
                        // are submitted here and later ones are started by loadNextPOI as results
                        // arrive.
                        for (PoiModel poiModel : needToRenderPois) {
                            if (count >= neededConcurrentThread) {
                                break;
                            }
                            if (!currentTask.containsKey(poiModel) && !renderedPois.contains(poiModel)) {
                                count++;
                                currentTask.put(poiModel, startLoadBitmap(poiModel));
                            }
                        }
                    } catch (Exception e) {
                        MyLog.d(e.getMessage() + "");
                    }
                    MyLog.d("submit Task");
                } catch (Exception ignored) {

                }
            }
        };

        renderThread.postDelayed(renderTask, 16);

    }

    /**
     * Public entry for showing a floor; the map reference is always updated, even when nothing is
     * reloaded.
     */
    public void displayPOIonMap(GoogleMap map, FloorModel floorModel, int screenWidth, int screenHeight) {
        this.map = map;
        // This is a reference comparison. Passing the same floor object again while it is shown
        // only updates the map reference and keeps the existing overlays.
        if (floorModel == currentFloorModel && isShowingPOI) {
            return;
        }

        // Set before the reload so showOverlayOnMap can compare each result's floor with this one.
        currentFloorModel = floorModel;
        displayPOIonMap(map, floorModel.getPoiModelList(), screenWidth, screenHeight);
    }

    private void displayPOIonMap(GoogleMap map, List<PoiModel> dbPois, int screenWidth, int screenHeight) {
        // Clears everything left from the previous floor before the new POIs are added.
        onDestroy();
        isShowingPOI = true;
        this.map = map;
        // The algorithm is rebuilt for each floor from the screen size, with padding worked out
        // from the POIs.
        this.algorithm = new NonHierarchicalViewBasedAlgorithm2<>(screenWidth, screenHeight).calculatePadding(dbPois);

        this.renderingPois.addAll(dbPois);
        this.algorithm.lock(); // Protect the clustering from changes in the camera state

        try {
            this.algorithm.addItems(dbPois);
        } finally {
            this.algorithm.unlock();
        }
        // The callback fires once the POIs are in the clustering, before any bitmap has been
        // loaded.
        callback.onPoiRenderCompleted();

        // Starts the first clustering pass for the current camera.
        onCameraIdle();
    }

    /**
     * Recycles tasks by calling their internal recycle() method and then putting them back into
     * the task queue.
     *
     * @param poiLoaderTask The task to recycle
     */
    synchronized void recycleTask(POIRendererTask poiLoaderTask) {
        // The task is reset before reuse; beyond 500 queued tasks, extra ones are simply left for
        // garbage collection.
        poiLoaderTask.recycle();
        if (mPOIRendererTaskWorkQueue.size() < 500) {
            mPOIRendererTaskWorkQueue.offer(poiLoaderTask);
        }
    }

    private void loadPoi(PoiModel poiModel) {
        // The Future is stored so the load can be cancelled later.
        currentTask.put(poiModel, startLoadBitmap(poiModel));
    }

    private void loadNextPOI() {
        if (needToRenderPois.size() > 0) {
            // Takes whatever element the HashSet iterates first and removes it, so the order of
            // pending POIs is not defined.
            PoiModel poiModel = needToRenderPois.iterator().next();
            needToRenderPois.remove(poiModel);
            if (!renderedPois.contains(poiModel)) {
                currentTask.put(poiModel, startLoadBitmap(poiModel));
            } else {
                // Already placed POIs are skipped by recursing, until one is submitted or the set
                // is empty.
                loadNextPOI();
            }
        }
    }

    private void addBitmapToList(POIRendererTask poiLoaderTask) {
        mPOIBitmapList.add(poiLoaderTask.getBitmap());
    }

    private void showOverlayOnMap(POIRendererTask poiLoaderTask) {
        // Results that belong to a different floor than the one now shown are skipped.
        if (poiLoaderTask.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()) {
            MyLog.d("do not showOverlayOnMap of " + poiLoaderTask.getPOIModel().getName() + " of floor " +poiLoaderTask.getPOIModel().getParentFloor().getName()+ " at floor " + currentFloorModel.getName());

            return;
        }
        if (!isShowingPOI) {
            return;
        }
        // Only the first result for a POI id adds overlays; a later result for the same id changes
        // no overlay but still marks the POI as placed.
        if (!mIdPOIOverlayHashMap.containsKey(poiLoaderTask.getPOIModel().getId())) {
            GroundOverlay groundOverlay = map.addGroundOverlay(poiLoaderTask.getOverlayOptions());
            GroundOverlayOptions adsOverlayOptions = poiLoaderTask.getSecondOverlayOption();
            // New overlays start at the camera's current bearing so they line up with overlays
            // rotated earlier.
            float mapBearing = map.getCameraPosition().bearing;
            if (adsOverlayOptions != null) {
                GroundOverlay adsOverlay = map.addGroundOverlay(adsOverlayOptions);
                mIdAdsOverlayHashMap.put(poiLoaderTask.getPOIModel().getId(), adsOverlay);
                mAdsOverlayList.add(adsOverlay);
                adsOverlay.setBearing(mapBearing);
            }
            // The model keeps the map's overlay id.
            poiLoaderTask.getPOIModel().setOverlayId(groundOverlay.getId());
            mIdPOIOverlayHashMap.put(poiLoaderTask.getPOIModel().getId(), groundOverlay);
            mGroundOverlayList.add(groundOverlay);
            groundOverlay.setBearing(mapBearing);
        }
        PoiModel poiModel = poiLoaderTask.getPOIModel();
        // Counted toward the "all placed" check in the render runnable.
        renderedPois.add(poiModel);
    }

    @Override
    public void handleState(POIRendererTask rendererTask, int state) {
        MyLog.d("handleState " + rendererTask.getPOIModel());
        Message completeMessage = mHandler.obtainMessage(state, rendererTask);
        completeMessage.sendToTarget();
    }

    public void onDestroy() {
        // Cleared first so results still on their way to the handler are dropped instead of adding
        // overlays to a cleared map.
        isShowingPOI = false;
        if (algorithm != null) {
            // Items are cleared under the algorithm's lock, the same lock the clustering tasks
            // hold while reading.
            algorithm.lock();
            try {
                algorithm.clearItems();
            } finally {
                algorithm.unlock();
            }
        }

        for (GroundOverlay go : mGroundOverlayList) {
            go.remove();
        }
        mGroundOverlayList.clear();
        for (GroundOverlay go : mAdsOverlayList) {
            go.remove();
        }
        mAdsOverlayList.clear();
        mIdPOIOverlayHashMap.clear();
        mIdAdsOverlayHashMap.clear();
        this.currentVisiblePoiModelPoint.clear();
        this.renderingPois.clear();
        synchronized (mParallelTaskLock){
            // Every in-flight load is cancelled before the bookkeeping is emptied.
            for (PoiModel poiModel : currentTask.keySet()) {
                currentTask.get(poiModel).cancel(true);
            }
            currentTask.clear();
            renderedPois.clear();
        }

        if(renderThread != null){
            // A render pass still waiting on the looper is removed so it cannot start loads for
            // the old floor.
            renderThread.removeCallbacks(renderTask);

        }

        // Bitmaps of all completed loads are recycled.
        for (Bitmap b: mPOIBitmapList) {
            b.recycle();
        }
        mPOIBitmapList.clear();


    }


    /**
     * Reads the clustering items for a zoom in the background under the algorithm's lock and hands
     * the visible items to scheduleRender on the main thread.
     */
    private class ClusterTask<T extends ClusterItem> extends AsyncTask<Object, Void, Collection<QuadItem<T>>> {

        public ClusterTask() {
        }

        @Override
        public Collection<QuadItem<T>> doInBackground(Object... args) {
            algorithm.lock(); // Protect the clustering from changes in the camera state
            try {
                return algorithm.getClusteringItems((float) args[0]);
            } finally {
                algorithm.unlock();
            }
        }

        @Override
        public void onPostExecute(Collection<QuadItem<T>> clusteringItems) {
            // Results are dropped when POIs are hidden or a newer ClusterTask has replaced this
            // one.
            if (!isShowingPOI || isCancelled()) {
                MyLog.d("not show POI");
                return;
            }
            ArrayList<T> newItems = new ArrayList<>();
            if (clusteringItems != null) {
                for (QuadItem<T> quadItem : clusteringItems) {
                    newItems.add(quadItem.mClusterItem);
                }
                currentVisiblePoiModelPoint =  new ArrayList(newItems);
                // The items are the PoiModel objects added to the algorithm in displayPOIonMap,
                // which is what makes this cast hold.
                scheduleRender((ArrayList<PoiModel>) newItems);
            }
        }
    }

    /**
     * Runs the same clustering query for a given camera's zoom, but only re-bears overlays of the
     * returned items instead of loading new ones.
     */
    private class CheckPOIVisibleAsyncTask<T extends ClusterItem> extends AsyncTask<Object, Void, Collection<QuadItem<T>>> {
        private final CameraPosition cameraPosition;
        public CheckPOIVisibleAsyncTask(CameraPosition cameraPosition) {
            this.cameraPosition = cameraPosition;
        }
        @Override
        protected Collection<QuadItem<T>> doInBackground(Object... args) {
            algorithm.lock(); // Protect the clustering from changes in the camera state
            try {
                return algorithm.getClusteringItems(this.cameraPosition.zoom);
            } finally {
                algorithm.unlock();
            }
        }

        @Override
        protected void onPostExecute(Collection<QuadItem<T>> clusteringItems) {
            if (isCancelled()) {
                MyLog.d("cancelled rotate POI");
                return;
            }
            ArrayList<T> newItems = new ArrayList<>();
            if (clusteringItems != null) {
                for (QuadItem<T> quadItem : clusteringItems) {
                    newItems.add(quadItem.mClusterItem);
                }
                currentVisiblePoiModelPoint = new ArrayList(newItems);
                rotateVisiblePois((List<PoiModel>) newItems);
            }
        }

        private void rotateVisiblePois(List<PoiModel> visiblePoiModels) {
            MyLog.d("poiModels " + visiblePoiModels.size());
            for (PoiModel poi : visiblePoiModels) {
                if (mIdPOIOverlayHashMap.containsKey(poi.getId())) {
                    GroundOverlay poiOverlay = mIdPOIOverlayHashMap.get(poi.getId());
                    // The bearing is read from the map when the result arrives, not from the
                    // camera position given to the task.
                    poiOverlay.setBearing(map.getCameraPosition().bearing);
                }
            }
        }
    }

    /**
     * Finds, off the main thread, the placed overlays whose POI lies inside the given bounds, then
     * sets their bearing on the main thread.
     */
    private class CheckPOIPositionAsyncTask extends AsyncTask {
        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;
        List<GroundOverlay> visiblePoiOverlays = new ArrayList<>();
        List<GroundOverlay> visibleAdsOverlays = new ArrayList<>();
        List<PoiModel> pois;
        HashMap<Long, GroundOverlay> poiOverlays;
        HashMap<Long, GroundOverlay> adsOverlays;

        public CheckPOIPositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
            // Works on copies, so the background loop does not read collections the main thread
            // changes.
            this.pois = new ArrayList<>(renderingPois);
            this.poiOverlays = new HashMap<>(mIdPOIOverlayHashMap);
            this.adsOverlays = new HashMap<>(mIdAdsOverlayHashMap);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            float mapBearing = cameraPosition.bearing;
            for (PoiModel poi : pois) {
                GroundOverlay groundOverlay = poiOverlays.get(poi.getId());
                if (groundOverlay != null) {
                    // Only POIs whose location is inside the bounds captured at move time are
                    // kept, together with their second overlay when there is one.
                    if (latLngBounds.contains(poi.getLocation())) {
                        visiblePoiOverlays.add(groundOverlay);
                        GroundOverlay adsOverlay = adsOverlays.get(poi.getId());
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
                MyLog.d("cancelled rotate POI");
                return;
            }
            rotateVisibleOverlays();
        }

        private void rotateVisibleOverlays() {
            MyLog.d("rotate POI " + visiblePoiOverlays.size());
            if (visiblePoiOverlays.isEmpty()) {
                return;
            }
            float mapBearing = cameraPosition.bearing;
            for (GroundOverlay poiOverlay : visiblePoiOverlays) {
                // A POI overlay already at the target bearing is skipped; second overlays are
                // always set.
                if(poiOverlay.getBearing() != mapBearing){
                    poiOverlay.setBearing(mapBearing);
                }
            }

            for (GroundOverlay adsOverlay : visibleAdsOverlays) {
                adsOverlay.setBearing(mapBearing);
            }
        }
    }



    public boolean checkToDisplayPOIonMap(FloorModel floorModel) {
        // Reference comparison: any other object returns true, even one with the same content.
        return floorModel != currentFloorModel;
    }

    /**
     * Notified once per floor load, after the POIs have been added to the clustering.
     */
    public interface PoiModelPointPoiRenderCallback {
        void onPoiRenderCompleted();
    }
}
