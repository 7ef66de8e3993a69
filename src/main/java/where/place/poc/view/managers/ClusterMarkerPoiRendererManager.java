/*
 * Shows points of interest on a Google map through a clustering manager, loading each marker's
 * icon on a thread pool and applying it when the load finishes. displayPOIonMap stores the map and
 * floor and pushes the floor into a LiveData condition. That condition, merged with the filter
 * condition, triggers updateStateOfPois, which filters the floor's POIs, sizes their icons, sets
 * the clustering distance and re-clusters. The renderer callbacks either reuse a cached bitmap or
 * hide the marker, record it and call startLoadBitmap. Loader tasks report back through
 * handleState to a main-thread handler, which applies the icon, caches the bitmap and returns the
 * task to a reuse queue. The isShowingPOI flag gates updates, and concurrent maps keyed by POI
 * hold the state shared with the loader threads.
 */
package where.place.poc.view.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Size;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import where.place.poc.clustering.AnchorStaticCluster;
import where.place.poc.clustering.AngleConverter;
import where.place.poc.clustering.BasedOnCollisionNonHierarchicalViewBasedAlgorithm2;
import where.place.poc.clustering.ClusterManager2;
import where.place.poc.clustering.DefaultClusterRenderer3;
import where.place.poc.clustering.GeometryUtils;
import where.place.poc.clustering.Rectangle;
import where.place.poc.clustering.RotatedRectangle;
import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.MarkerPoiModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.utils.AndroidDrawableUtils;
import where.place.poc.utils.MapHelperOfMap;
import where.place.poc.view.renderers.Renderer;

//load async and show on marker
public class ClusterMarkerPoiRendererManager implements Renderer, RendererManager, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Read once at class load and used as both the core and the maximum size of the loader pool.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    // Sets the amount of time an idle thread will wait for a task before terminating
    private static final int KEEP_ALIVE_TIME = 1;
    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Message codes sent through handleState; the main-thread handler acts only on these three and
     * ignores any other value.
     */
    public final static int TASK_CANCELLED = 6;
    static final  int TASK_COMPLETE = 4;
    public final static int TASK_FAIL = 5;

    /**
     * Holds the same Context as mContext; both are assigned from the constructor argument.
     */
    private Context context;
    /**
     * Finished icon bitmaps per POI; the renderer callbacks read this to show a marker at once
     * instead of starting a new load, and dispose recycles and empties it.
     */
    ConcurrentHashMap<PoiModelProxy, Bitmap> poiMarkerBitmaps = new ConcurrentHashMap<>();
    /**
     * Holds at most one in-flight task per POI; startLoadBitmap returns the existing entry instead
     * of queueing a duplicate, and entries leave on complete, fail, removeLoadBitmap or cancelAll.
     */
    ConcurrentHashMap<PoiModelProxy, MarkerPOIRendererTask> poiRendererTaskHashMap = new ConcurrentHashMap<>();
    /**
     * Single-item markers left hidden while their bitmap loads; showOverlayOnMap applies an icon
     * only if the marker's tag still equals the POI, because the renderer may have reused the
     * marker for another item.
     */
    ConcurrentHashMap<PoiModelProxy, Marker> clusterItemMarkerHashMap = new ConcurrentHashMap<>();
    /**
     * Cluster markers keyed by the cluster's representative POI, which is the anchor item of an
     * AnchorStaticCluster or else the first item.
     */
    ConcurrentHashMap<PoiModelProxy, Marker> clusterMarkerHashMap = new ConcurrentHashMap<>();
    ClusterManager<PoiModelProxy> mClusterManager;

    /**
     * Emits true once a floor is set, whether the floor or the filter changed; the observer then
     * rebuilds the clustered items.
     */
    private MediatorLiveData<Boolean> needToChangeStateOfPois = new MediatorLiveData<>();
    private MutableLiveData<FloorModelProxy> floorModelCondition = new MutableLiveData<>();
    private MutableLiveData<PoiModelProxyFilter> filterCondition = new MutableLiveData<>();
    /**
     * Rebuilt on each updateStateOfPois pass and handed whole to the cluster manager.
     */
    private HashSet<PoiModelProxy> visiblePois = new HashSet<>();

    // work queue of the loader thread pool
    private final BlockingQueue<Runnable> mPOILoaderWorkQueue;
    // recycled renderer tasks kept for reuse
    private final Queue<MarkerPOIRendererTask> mPOIRendererTaskWorkQueue;
    // thread pool that runs the loader runnables
    private final ThreadPoolExecutor mPOILoaderThreadPool;

    /**
     * The same map instance is handed to every task in startLoadBitmap.
     */
    private HashMap<String, String> mUrlMap = new HashMap<String, String>();
    private FloorModelProxy currentFloorModel;
    private LifecycleOwner lifecycleOwner;
    private GoogleMap googleMap;
    private MapView mapView;
    private float mBearing;
    private boolean isShowingPOI;
    private OnTargetPointChange onTargetPointChange;
    private MapUIConfig mapUIConfig;
    /**
     * Camera zoom recorded in onCameraIdle; shouldRenderAsCluster compares it with the renderer's
     * threshold, and it stays 0 until the first idle event, so clusters of two or more render as
     * clusters until then.
     */
    private float zoom;
    private PoiRenderer renderer;
    private ScreenBasedAlgorithm<PoiModelProxy> mAlgorithm;
    private PoiModelProxy minSizeOfPoi;
    private Context mContext;


    /**
     * Must run on the main thread, because initSubscriptions calls LiveData.observe, which asserts
     * the main thread; the lifecycle owner decides when pending POI updates are delivered.
     */
    public ClusterMarkerPoiRendererManager(Context context,  LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.mContext = context;
        this.lifecycleOwner = lifecycleOwner;
        mPOILoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
        mPOIRendererTaskWorkQueue = new LinkedBlockingQueue<MarkerPOIRendererTask>();
        // Core and maximum size are equal and the work queue is unbounded. The pool therefore
        // never grows past NUMBER_OF_CORES threads, and the one-second keep-alive retires core
        // threads only once dispose has enabled allowCoreThreadTimeOut.
        mPOILoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mPOILoaderWorkQueue);
        // Subscribing here means floor and filter changes are seen from the first displayPOIonMap
        // or setFilter call.
        initSubscriptions();
    }

    /**
     * Returns true to keep a POI of the current floor visible.
     */
    public interface PoiModelProxyFilter {
        boolean filter(PoiModelProxy poiModelProxy);
    }

    /**
     * Receives the POI chosen by a click on a cluster or a single item marker.
     */
    public interface OnTargetPointChange {
        void onTargetPointChanged(PoiModelProxy poiModelProxy);
    }

    /**
     * Bound to the main looper, so task results that touch Marker objects are handled on the UI
     * thread, which the Maps SDK requires for marker changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after hide or clear are dropped: the bitmap is not cached and
            // the task is not returned to the reuse queue.
            if(!isShowingPOI) {
                MyLog.logDebug("isShowingPOI false");
                return;
            }
            // The task passed as obj by handleState.
            MarkerPOIRendererTask task = (MarkerPOIRendererTask) msg.obj;

            switch (msg.what) {
                case ClusterMarkerPoiRendererManager.TASK_COMPLETE:
                    // showOverlayOnMap runs first because it recycles the bitmap of a task whose
                    // floor is no longer current; addBitmapToList then skips recycled bitmaps, so
                    // a stale-floor bitmap is never cached.
                    showOverlayOnMap(task);
                    addBitmapToList(task);
                    // The two-argument remove deletes the entry only while it still maps to this
                    // task, so a newer task started for the same POI stays registered.
                    poiRendererTaskHashMap.remove(task.getPOIModel(), task);
                    recycleTask(task);
                    break;
                // A task was successfully canceled
                case ClusterMarkerPoiRendererManager.TASK_CANCELLED:
                    // A cancelled load is dropped and started again at once for the same POI with
                    // a fresh task.
                    removeLoadBitmap(task.getPOIModel());
                    startLoadBitmap(task.getPOIModel());
                    break;
                //the task was an error
                case ClusterMarkerPoiRendererManager.TASK_FAIL:
                    // A failed load is not retried here; the marker stays hidden until a later
                    // render callback calls startLoadBitmap again.
                    poiRendererTaskHashMap.remove(task.getPOIModel(), task);
                    recycleTask(task);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies a finished icon to whichever marker still stands for the task's POI, first the
     * single-item marker and then the cluster marker, and makes it visible with a centred anchor.
     */
    private synchronized void showOverlayOnMap(MarkerPOIRendererTask task) {
        PoiModelProxy poiModelProxy = task.getPOIModel();
        //no longer the target floor -> clear bitmap and break
        if(task.getPOIModel().getParentFloor().getId() != currentFloorModel.getId()) {
            MyLog.logDebug(task.getPOIModel() + " render in " + task.getPOIModel().getParentFloor().getId() + " but target " + currentFloorModel.getId());
            Bitmap bitmap = task.getBitmap();
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return;
        }


        // The tag was set to the POI in onClusterItemRendered; a different tag means the marker
        // now shows another item and must not take this icon.
        if(clusterItemMarkerHashMap.containsKey(poiModelProxy) && poiModelProxy.equals(clusterItemMarkerHashMap.get(poiModelProxy).getTag())) {
            where.place.poc.clustering.MyLog.d("show ClusterItem " + poiModelProxy.getName());
            clusterItemMarkerHashMap.get(poiModelProxy).setIcon(task.getOverlayOptions().getImage());
            clusterItemMarkerHashMap.get(poiModelProxy).setVisible(true);
            clusterItemMarkerHashMap.get(poiModelProxy).setAnchor(0.5f, 0.5f);
        }

        // The tag of a cluster marker is the cluster set in onClusterRendered. The anchor item is
        // tried first; if the cast fails, the first item is used, matching how onClusterRendered
        // picked the representative. Any failure or mismatch leaves the marker untouched.
        if(clusterMarkerHashMap.containsKey(poiModelProxy)) {
            Marker clusterMarker = clusterMarkerHashMap.get(poiModelProxy);
            try {
                PoiModelProxy poiModelProxyOfCluster = (PoiModelProxy) (((AnchorStaticCluster)clusterMarker.getTag()).getAnchorItem());
                if(!poiModelProxy.equals(poiModelProxyOfCluster)) {
                    return;
                }
            } catch (Exception e) {
                boolean valid;
                try {
                    PoiModelProxy poiModelProxyOfCluster = (PoiModelProxy) (((Cluster)clusterMarker.getTag()).getItems().iterator().next());
                    valid = poiModelProxy.equals(poiModelProxyOfCluster);
                } catch (Exception e1) {
                    return;
                }

                if(!valid) {
                    return;
                }
            }
            where.place.poc.clustering.MyLog.d("show Cluster " + poiModelProxy.getName());
            clusterMarkerHashMap.get(poiModelProxy).setIcon(task.getOverlayOptions().getImage());
            clusterMarkerHashMap.get(poiModelProxy).setVisible(true);
            clusterMarkerHashMap.get(poiModelProxy).setAnchor(0.5f, 0.5f);
        }
    }

    /**
     * Keeps the first bitmap cached for a POI. For example, with bmp1 cached and a second load
     * giving bmp2, the two differ by equals, so bmp2 is recycled and bmp1 stays.
     */
    private synchronized void addBitmapToList(MarkerPOIRendererTask task) {
        if (task.getBitmap() == null || task.getBitmap().isRecycled()) {
            return;
        }

        if (poiMarkerBitmaps.containsKey(task.getPOIModel())) {
            if (!poiMarkerBitmaps.get(task.getPOIModel()).equals(task.getBitmap())) {
                task.getBitmap().recycle();
                return;
            }
        }
        poiMarkerBitmaps.put(task.getPOIModel(), task.getBitmap());
    }


    /**
     * Resets the task and puts it in the reuse queue that startLoadBitmap polls.
     */
    synchronized void recycleTask(MarkerPOIRendererTask poiRendererTask) {
        poiRendererTask.recycle();
        mPOIRendererTaskWorkQueue.offer(poiRendererTask);
    }

    @Override
    public void handleState(MarkerPOIRendererTask task, int state) {
        mHandler.obtainMessage(state, task).sendToTarget();
    }

    @Override
    public void onCameraIdle() {
        if (googleMap == null) {
            return;
        }

        zoom = googleMap.getCameraPosition().zoom;
        where.place.poc.clustering.MyLog.d("zoom = " + zoom);

        if(mClusterManager == null) {
            return;
        }

        if(minSizeOfPoi != null) {
            Point pixelSizeOfPOI = MapHelperOfMap.getDPSizeOfPoi(context, 21, minSizeOfPoi);
            double maxDistance = pixelSizeOfPOI.x * 1.5;
            if(maxDistance == 0) {
                maxDistance = 48;
            }
            MyLog.logDebug("maxDistance " + maxDistance);
        }
        renderer.setMapMoving(false);
        ((BasedOnCollisionNonHierarchicalViewBasedAlgorithm2)mAlgorithm).setMapMoving(false);
        mClusterManager.onCameraIdle();
    }

    @Override
    public void onCameraMove() {
        if (mClusterManager != null) {
            renderer.setMapMoving(true);
            ((BasedOnCollisionNonHierarchicalViewBasedAlgorithm2)mAlgorithm).setMapMoving(true);
            ((ClusterManager2) mClusterManager).clusterOnCameraMove();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mClusterManager != null) {
            return mClusterManager.onMarkerClick(marker);
        }
        return false;
    }


    /**
     * Must be called with googleMap set, since it reads the camera zoom. It reuses a queued task
     * when one exists, configures it with the current UI config, URL map and zoom, runs its loader
     * runnable on the pool and registers it under the POI.
     */
    public synchronized MarkerPOIRendererTask startLoadBitmap(PoiModelProxy poiModelProxy) {
        if (poiRendererTaskHashMap.containsKey(poiModelProxy)) {
            MyLog.logDebug("startLoadBitmap " + poiModelProxy.getName() + " already in queue");
            return poiRendererTaskHashMap.get(poiModelProxy);
        }

        MyLog.logDebug("startLoadBitmap " + poiModelProxy.getName());
        // poll returns null when the reuse queue is empty, and a new task is then built.
        MarkerPOIRendererTask poiRendererTask = mPOIRendererTaskWorkQueue.poll();
        if (poiRendererTask == null) {
            poiRendererTask = new MarkerPOIRendererTask(mContext, this);
        } else {
            // Reattaches this manager as the receiver of the task's handleState calls.
            poiRendererTask.setPoiRendererManager(this);
        }
        poiRendererTask.setMapUIConfig(mapUIConfig);
        poiRendererTask.setmUrlMap(mUrlMap);
        // The zoom at request time; a task does not see later camera changes.
        poiRendererTask.setZoomLevel(googleMap.getCameraPosition().zoom);
        poiRendererTask.initializeBitmapLoaderTask(poiModelProxy);

        mPOILoaderThreadPool.execute(poiRendererTask.getPOILoaderRunnable());
        poiRendererTaskHashMap.put(poiModelProxy, poiRendererTask);
        return poiRendererTask;
    }

    /**
     * Interrupts the task's thread if it is running, removes its runnable from the pool queue so
     * it never starts if still waiting, and drops the entry by key whatever task it holds.
     */
    public void removeLoadBitmap(PoiModelProxy poiModelProxy) {
        synchronized (this) {
            if (poiRendererTaskHashMap.containsKey(poiModelProxy)) {
                synchronized (this) {
                    MarkerPOIRendererTask loadPOITask = poiRendererTaskHashMap.get(poiModelProxy);
                    Thread thread = loadPOITask.mThreadThis;
                    if (thread != null) {
                        thread.interrupt();
                    }
                    mPOILoaderThreadPool.remove(loadPOITask.getPOILoaderRunnable());
                    poiRendererTaskHashMap.remove(poiModelProxy);
                }
            }
        }
    }


    /**
     * Calls clear first, which nulls the cluster manager, so the null check below holds and a
     * fresh manager, algorithm and renderer are built for each display.
     */
    public void displayPOIonMap(GoogleMap map, MapView mapView, FloorModelProxy floorModelProxy, float bearing) {
        clear();

        synchronized(ClusterMarkerPoiRendererManager.class) {
            isShowingPOI = true;
            MyLog.logDebug("isShowingPOI true");
            this.mBearing = bearing;
            this.googleMap = map;
            this.mapView = mapView;
            this.currentFloorModel = floorModelProxy;
            if (mClusterManager == null) {
                mClusterManager = new ClusterManager2<PoiModelProxy>(mContext, googleMap);
                ((ClusterManager2) mClusterManager).setCluserWhenCameraMove(true);
                // Passes the view size in density-independent units; a 1080 px wide view at
                // density 3 gives 360.
                mAlgorithm = new BasedOnCollisionNonHierarchicalViewBasedAlgorithm2(mContext, (int) (mapView.getWidth() / context.getResources().getDisplayMetrics().density), (int) (mapView.getHeight() / context.getResources().getDisplayMetrics().density));
                mClusterManager.setAlgorithm(mAlgorithm);
                renderer = new PoiRenderer(mContext, googleMap, mClusterManager);
                mClusterManager.setRenderer(renderer);
                // Reports the anchor item or else the first item; a failure in both is swallowed,
                // and returning true consumes the click.
                mClusterManager.setOnClusterClickListener(cluster -> {
                    MyLog.logDebug("click " + cluster);
                    try {
                        PoiModelProxy v = (PoiModelProxy)(((AnchorStaticCluster) cluster).getAnchorItem());
                        MyLog.logDebug("onClusterClick " + v.getName());
                        if (onTargetPointChange != null) {
                            onTargetPointChange.onTargetPointChanged(v);
                        }
                    } catch (Exception e) {
                        try {
                            PoiModelProxy v = cluster.getItems().iterator().next();
                            MyLog.logDebug("onClusterClick " + v.getName());
                            if (onTargetPointChange != null) {
                                onTargetPointChange.onTargetPointChanged(v);
                            }
                        } catch (Exception e1) {

                        }
                    }

                    return true;
                });

                mClusterManager.setOnClusterItemClickListener(item -> {
                    if (onTargetPointChange != null) {
                        onTargetPointChange.onTargetPointChanged(item);
                    }
                    return true;
                });
            }

            // setValue notifies synchronously, but combineConditions posts its result, so
            // updateStateOfPois runs on a later pass of the main loop.
            floorModelCondition.setValue(currentFloorModel);
        }
    }

    @Override
    public void hide() {
        isShowingPOI = false;
        MyLog.logDebug("isShowingPOI false");
        cancelAll();
        if(mClusterManager == null) {
            return;
        }
        for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
            marker.setVisible(false);
            PoiModelProxy proxy = (PoiModelProxy)marker.getTag();
        }
        for (Marker marker : mClusterManager.getClusterMarkerCollection().getMarkers()) {
            marker.setVisible(false);
        }
    }

    /**
     * Interrupts each task whose thread is set and empties the task map, so the next render
     * callback starts new loads.
     */
    public void cancelAll() {
        MyLog.logDebug("cancelAll");
        synchronized(this) {
            for (PoiModelProxy poiModelProxy: poiRendererTaskHashMap.keySet()) {
                Thread thread = poiRendererTaskHashMap.get(poiModelProxy).mThreadThis;
                if (thread != null) {
                    MyLog.logDebug("interrupt thread " + thread.hashCode());
                    thread.interrupt();
                    continue;
                }
                MyLog.logDebug("mThreadThis = null");
            }
            poiRendererTaskHashMap.clear();
        }
    }

    @Override
    public void clear() {

        hide();


        synchronized(ClusterMarkerPoiRendererManager.class) {
            isShowingPOI = false;
            MyLog.logDebug("isShowingPOI false");
            if (mClusterManager != null) {
                mClusterManager.clearItems();
                mClusterManager.cluster();
                mClusterManager = null;
            }
            if(renderer != null) {
                renderer.clearDebugPolygon();
            }
        }


    }

    @Override
    public void dispose() {
        clear();
        ImageLoader.getInstance().clearMemoryCache();
        for (Map.Entry<PoiModelProxy, Bitmap> entry: poiMarkerBitmaps.entrySet()) {
            Bitmap bitmap = entry.getValue();
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        poiMarkerBitmaps.clear();
        mPOILoaderThreadPool.allowCoreThreadTimeOut(true);
    }

    /**
     * Both sources feed combineConditions, and the observer is bound to the lifecycle owner, so
     * updates are delivered only while that owner is active.
     */
    private void initSubscriptions() {
        needToChangeStateOfPois.addSource(floorModelCondition, v -> combineConditions());
        needToChangeStateOfPois.addSource(filterCondition, v -> combineConditions());
        needToChangeStateOfPois.observe(lifecycleOwner, shouldUpdate -> {
            if (shouldUpdate) {
                updateStateOfPois();
            }
        });
    }


    /**
     * Rebuilds the clustered item set from the current floor and filter, and returns early while
     * POIs are not shown.
     */
    private void updateStateOfPois() {
        if(!isShowingPOI) {
            MyLog.logDebug("isShowingPOI " + isShowingPOI);
            return;
        }
        visiblePois.clear();
        // With no filter set, pois is null and no POI is shown; otherwise the floor's POI list is
        // filtered, which needs a floor value, the condition combineConditions checks before
        // posting true.
        Set<PoiModelProxy> pois = filterCondition.getValue() == null ? null : Stream.of(floorModelCondition.getValue().getPoiModelList()).filter(v -> filterCondition.getValue().filter(v)).collect(Collectors.toSet());
        if(pois != null) {
            visiblePois.addAll(pois);
        }
        MyLog.logDebug("updateStateOfPois " + visiblePois.size() + " region " + filterCondition.getValue());

        // Builds the manager when it is missing; unlike displayPOIonMap, cluster clicks here are
        // consumed without a callback.
        if(mClusterManager == null) {
            mClusterManager = new ClusterManager2<PoiModelProxy>(mContext, googleMap);
            ((ClusterManager2) mClusterManager).setCluserWhenCameraMove(true);
            mAlgorithm = new BasedOnCollisionNonHierarchicalViewBasedAlgorithm2(mContext, (int) (mapView.getWidth() / context.getResources().getDisplayMetrics().density), (int) (mapView.getHeight() / context.getResources().getDisplayMetrics().density));
            mClusterManager.setAlgorithm(mAlgorithm);
            renderer = new PoiRenderer(mContext, googleMap, mClusterManager);
            mClusterManager.setRenderer(renderer);
            mClusterManager.setOnClusterClickListener(cluster -> {
                return true;
            });

            mClusterManager.setOnClusterItemClickListener(item -> {
                if (onTargetPointChange != null) {
                    onTargetPointChange.onTargetPointChanged(item);
                }
                return true;
            });
        }

        // Items are cleared before re-adding so POIs now filtered out disappear.
        renderer.clearDebugPolygon();
        mClusterManager.clearItems();
        PoiModelProxy maxSizePOI = null;
        double maxRadius = 0;
        for (PoiModelProxy model : visiblePois) {
            // Each icon is sized as at zoom 21 and capped to 192 px per axis, so 250 by 120
            // becomes 192 by 120, and the size is stored on the POI.
            Point pixelSizeOfPOI = MapHelperOfMap.getPixelSizeOfPoi(mContext, 21, model);

            // icon size is capped at 192 px
            Point pixelSize = new Point(Math.min(pixelSizeOfPOI.x, 192), Math.min(pixelSizeOfPOI.y, 192));
            ((MarkerPoiModelProxy)model).setIconSize(new Size((int)pixelSize.x, (int)pixelSize.y));

            double r= pixelSize.x;
            // Tracks the POI with the largest radius; its icon width, converted to dp, becomes the
            // clustering distance, so 192 px at density 3 gives 64. With no POI or no positive
            // radius, 100 is used.
            if(model.getRadius() > maxRadius) {
                maxRadius = model.getRadius();
                maxSizePOI = model;
            }

        }

        if(maxSizePOI != null) {
            MarkerPoiModelProxy markerPoiModelProxy = (MarkerPoiModelProxy) maxSizePOI;
            MyLog.logDebug("targetPoi " + markerPoiModelProxy.getIconSize().getWidth());
            mAlgorithm.setMaxDistanceBetweenClusteredItems((int)(markerPoiModelProxy.getIconSize().getWidth() / context.getResources().getDisplayMetrics().density));
        } else {
            mAlgorithm.setMaxDistanceBetweenClusteredItems(100);
        }

        // Adding the items and clustering triggers the renderer callbacks that start the bitmap
        // loads.
        mClusterManager.addItems(visiblePois);
        mClusterManager.cluster();
    }


    /**
     * Returns false for an empty list and true otherwise.
     */
    private boolean showMarkerForListPOI(List<PoiModelProxy> listPOI) {
        if (listPOI.size() == 0) {
            return false;
        }
        MyLog.logDebug("showMarkerForListPOI");
        List pointList = new ArrayList<>();
        for (PoiModelProxy poimodel: listPOI) {
            if(poimodel.getId() == 397421) {
                MyLog.logDebug("showMarkerForListPOI " + poimodel);
            }
            pointList.add(poimodel.getLocation());
        }

        return true;
    }

    /**
     * postValue may be called from any thread; several posts before the main thread runs collapse
     * into the last filter.
     */
    public void setFilter(PoiModelProxyFilter filter) {
        MyLog.logDebug("setFilter " + filter);
        filterCondition.postValue(filter);
    }

    /**
     * True only once a floor is set; the filter may still be null, which updateStateOfPois
     * handles.
     */
    private void combineConditions() {
        needToChangeStateOfPois.postValue(floorModelCondition.getValue() != null);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Applies only to tasks started after this call.
     */
    public void setMapUIConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
    }

    public void setOnTargetPointChange(OnTargetPointChange onTargetPointChange) {
        this.onTargetPointChange = onTargetPointChange;
    }


    /**
     * Creates every marker invisible with a transparent icon and shows it only once a bitmap
     * exists: at once from the cache, or later through showOverlayOnMap after a load.
     */
    class PoiRenderer extends DefaultClusterRenderer3<PoiModelProxy> implements GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {
        /**
         * Below this zoom, clusters of two or more render as cluster markers; at or above it they
         * render as single items unless the map is moving.
         */
        private float ZOOM_THRESHOLD = 20.5f;
        private boolean isMapMoving = false;
        /**
         * Integer part of the last zoom seen in onCameraMove; the start value of -1 makes the
         * first move count as a change.
         */
        private float lastDiscreteZoom = -1;
        /**
         * Placeholder icon given to markers before their bitmap is ready.
         */
        private Bitmap transferentBitmap = null;
        private Float oldZoom;
        /**
         * Polygons per POI, each removed from the map by clearDebugPolygon.
         */
        HashMap<PoiModelProxy, Polygon> debugPolygonHashMap = new HashMap<PoiModelProxy, Polygon>();

        public PoiRenderer(Context context, GoogleMap map, ClusterManager<PoiModelProxy> clusterManager) {
            super(context, map, clusterManager);
            transferentBitmap = AndroidDrawableUtils.makeTransparentBitmap();
        }

        /**
         * Removes each polygon from the map before emptying the map of entries.
         */
        public void clearDebugPolygon() {
            for (PoiModelProxy poiModelProxy: debugPolygonHashMap.keySet()) {
                debugPolygonHashMap.get(poiModelProxy).remove();
            }
            debugPolygonHashMap.clear();

        }


        /**
         * A world size of 1 gives projected coordinates in the range 0 to 1.
         */
        SphericalMercatorProjection projection = new SphericalMercatorProjection(1);


        /**
         * Converts the icon's pixel size into unit-world size by dividing by 256 times 2 to the
         * zoom, the world width in pixels at that zoom. At zoom 21 a 192 px icon with scale 1
         * spans 192 / 536870912, about 3.6e-7. Half of each side is subtracted so the rectangle is
         * centred on the POI, and the map bearing sets its rotation.
         */
        RotatedRectangle getRotatedRectangle(MarkerPoiModelProxy markerPoiModelProxy, float zoom, float scale, float bearing) {
            com.google.maps.android.geometry.Point point = projection.toPoint(markerPoiModelProxy.getPosition());
            final Rectangle rectangle = new Rectangle(0, 0, markerPoiModelProxy.getIconSize().getWidth() / scale, markerPoiModelProxy.getIconSize().getHeight() / scale);
            return new RotatedRectangle(new where.place.poc.clustering.Point(point.x - rectangle.getWidth() / Math.pow(2d, (double) zoom) / 256 / 2, point.y - rectangle.getHeight() / Math.pow(2d, (double) zoom) / 256 / 2),
                    rectangle.getWidth() / Math.pow(2d, (double) zoom) / 256, rectangle.getHeight() / Math.pow(2d, (double) zoom) / 256).
                    setAnchor(0.5, 0.5).setAngle(AngleConverter.degreeToRadian(AngleConverter.bearingToAngle(bearing)));
        }


        /**
         * Projects each rotated corner back to LatLng and appends the first point again, so the
         * list forms a closed ring.
         */
        public List<LatLng> getBoundsOfLatLng(MarkerPoiModelProxy markerPoiModelProxy, float zoom, float scale, float bearing) {
            List<LatLng> latLngBounds = new ArrayList<>();
            where.place.poc.clustering.Point[] bounds = GeometryUtils.getRotatedPoints(getRotatedRectangle(markerPoiModelProxy, zoom, scale, bearing));

            for(int i = 0; i < bounds.length; i ++) {
                latLngBounds.add(projection.toLatLng(new com.google.maps.android.geometry.Point(bounds[i].x, bounds[i].y)));
            }
            latLngBounds.add(latLngBounds.get(0));
            return latLngBounds;
        }


        @Override
        protected void onClusterRendered(Cluster<PoiModelProxy> cluster, Marker marker) {
            PoiModelProxy poiModelProxy = cluster.getItems().iterator().next();
            try {
                poiModelProxy = (PoiModelProxy) ((AnchorStaticCluster)cluster).getAnchorItem();
            } catch (Exception e) {

            }

            where.place.poc.clustering.MyLog.d("onClusterRendered " + poiModelProxy);

            // The isRecycled check matters because dispose and showOverlayOnMap can recycle
            // bitmaps.
            if(poiMarkerBitmaps.containsKey(poiModelProxy) && !poiMarkerBitmaps.get(poiModelProxy).isRecycled()) {
                Bitmap bitmap = poiMarkerBitmaps.get(poiModelProxy);
                marker.setVisible(true);
                marker.setAnchor(0.5f, 0.5f);
                marker.setPosition(poiModelProxy.getPosition());
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                marker.setTag(cluster);
                return;
            }

            marker.setTag(cluster);
            marker.setAnchor(0.5f, 0.5f);
            marker.setVisible(false);
            marker.setPosition(poiModelProxy.getPosition());
            // Recorded under the representative so showOverlayOnMap can find the marker when that
            // POI's load finishes.
            clusterMarkerHashMap.put(poiModelProxy, marker);
            MyLog.logDebug("onClusterRendered " + poiModelProxy.getName() + " " + cluster.getClass().getName());
            startLoadBitmap(poiModelProxy);
        }

        @Override
        public void onClustersChanged(Set<? extends Cluster<PoiModelProxy>> clusters) {
            super.onClustersChanged(clusters);

            MyLog.logDebug("onClustersChanged " + clusters.size());
            for (Cluster cluster: clusters) {
                MyLog.logDebug("onClustersChanged " + cluster.getClass().getName() + " " + cluster.getItems().size());
            }


            for (Cluster<PoiModelProxy>cluster: clusters) {
                for(PoiModelProxy poiModelProxy: cluster.getItems()) {
                    drawDebugPolygon(poiModelProxy);
                }
            }
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<PoiModelProxy> cluster, MarkerOptions markerOptions) {
            markerOptions.visible(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(transferentBitmap));
        }

        @Override
        protected void onClusterUpdated(Cluster<PoiModelProxy> cluster, Marker marker) {
            marker.setVisible(false);
        }

        @Override
        protected void onBeforeClusterItemRendered(PoiModelProxy item, MarkerOptions markerOptions) {
            markerOptions.visible(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(transferentBitmap));
        }

        @Override
        protected void onClusterItemUpdated(PoiModelProxy item, Marker marker) {
            marker.setVisible(false);
        }

        /**
         * Same flow as onClusterRendered but for single items, with the POI itself as the tag.
         */
        @Override
        protected void onClusterItemRendered(PoiModelProxy poiModelProxy, Marker marker) {
            where.place.poc.clustering.MyLog.d("onClusterItemRendered " + poiModelProxy);
            if(poiMarkerBitmaps.containsKey(poiModelProxy) && !poiMarkerBitmaps.get(poiModelProxy).isRecycled()) {
                Bitmap bitmap = poiMarkerBitmaps.get(poiModelProxy);
                marker.setAnchor(0.5f, 0.5f);
                marker.setVisible(true);
                marker.setPosition(poiModelProxy.getPosition());
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                marker.setTag(poiModelProxy);
                return;
            }

            marker.setTag(poiModelProxy);
            marker.setAnchor(0.5f, 0.5f);
            marker.setPosition(poiModelProxy.getPosition());
            marker.setVisible(false);
            clusterItemMarkerHashMap.put(poiModelProxy, marker);
            startLoadBitmap(poiModelProxy);
        }

        @Override
        protected void onClusterItemMarkerRemoved(Marker marker) {
            try {
                where.place.poc.clustering.MyLog.d("clusterItemMarkerRemove " + marker.getTag());
                PoiModelProxy poiModelProxy = (PoiModelProxy) marker.getTag();
            } catch (Exception e) {

            }

        }

        @Override
        protected void onClusterMarkerRemoved(Marker marker) {

            try {
                where.place.poc.clustering.MyLog.d("onClusterMarkerRemoved " + marker.getTag());
                AnchorStaticCluster cluster = (AnchorStaticCluster) marker.getTag();
                MyLog.logDebug("onClusterMarkerRemoved " + ((PoiModelProxy)cluster.getAnchorItem()).getName() + " " + cluster.getClass().getName());
            } catch (Exception e) {
                try {
                    where.place.poc.clustering.MyLog.d("onClusterMarkerRemoved " + marker.getTag());
                    Cluster cluster =  (Cluster) marker.getTag();
                    MyLog.logDebug("onClusterMarkerRemoved " + ((PoiModelProxy)cluster.getItems().iterator().next()).getName() + " " + cluster.getClass().getName());
                } catch (Exception e2) {

                }
            }
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            return (ClusterMarkerPoiRendererManager.this.zoom < ZOOM_THRESHOLD && cluster.getSize() > 1) || isMapMoving();
        }
        @Override
        public void onCameraIdle() {
            setMapMoving(false);
        }


        public synchronized boolean isMapMoving() {
            return isMapMoving;
        }

        @Override
        public void onCameraMove() {
            float discreteLevel = (int) googleMap.getCameraPosition().zoom;
            setMapMoving(lastDiscreteZoom != discreteLevel);
            lastDiscreteZoom = discreteLevel;
        }

        public void setMapMoving(boolean mapMoving) {
            isMapMoving = mapMoving;
        }


        private void drawDebugPolygon(PoiModelProxy poiModelProxy) {
        }

    }
}
