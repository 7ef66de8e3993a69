/*
 * Draws the sub-nodes of indoor route segments on a Google Map as ground-overlay icons for one
 * floor level. display stores the map, floor, venue, segments and full node list, clears any
 * earlier drawing and starts a background task. onCameraIdle restarts that task when the rounded
 * zoom changes while a route is showing. The task builds GroundOverlayOptions into a shared list
 * off the main thread, and onPostExecute turns them into map overlays kept in a second list so
 * clearRoutingNodesOnMap can remove them. isShowingRoute decides whether a finished task's results
 * are added.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.MapHelper;

/*
 Display Route on Google Map
 */
public class BasedOnZoomIndoorRouteRendererManager implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener {

    private static final String TAG = BasedOnZoomIndoorRouteRendererManager.class.getName();

    private Context context;
    private GoogleMap map;
    private FloorModel floorModel;
    List<IndoorDirectionModel> indoorDirectionModels;
    private VenueModel venueModel;
    /**
     * Shared instance handed out by the no-argument getInstance and cleared by removeInstance.
     */
    private static BasedOnZoomIndoorRouteRendererManager instance;
    /**
     * onPostExecute adds overlays only while this is true, so clearing it before a task finishes
     * keeps that task's icons off the map.
     */
    private boolean isShowingRoute = false;
    /**
     * Rounded zoom of the last redraw, also passed to MapHelper.pixelsToMeters by the task;
     * starting at 21 means an idle camera at a zoom rounding to 21 does not redraw until the zoom
     * changes.
     */
    private int lastZoom = 21;
    /**
     * Full node list from display; onCameraIdle does nothing while it is null, and the task builds
     * an id map from it.
     */
    private List<IndoorNodeModel> tmpIndoorNodes = null;

    /**
     * Overlays kept for reuse, capped at 500; disposed and set to null by onDestroy.
     */
    private GroundOverlayPool mPool = new GroundOverlayPool(500/* Max overlays to maintain */);
    //ds circleList de remove duoc
    private final List<GroundOverlay> mCircleList = new CopyOnWriteArrayList<>();
    //nhu tren, nhung optionlist
    private final List<GroundOverlayOptions> mRouteOverlayOptionList = new CopyOnWriteArrayList<>();

    private Polyline polyline;
    /**
     * Latest background task, cancelled by clearRoutingNodesOnMap before a new one starts.
     */
    AsyncTask multiRouteTask = null;

    private BasedOnZoomIndoorRouteRendererManager() {
    }

    public void setContext(Context context) {
        this.context = context;
        MyLog.logDebug("context = "+context);
    }

    /**
     * cancel(true) requests interruption and makes isCancelled true, which the task checks before
     * each option it adds; a cancelled AsyncTask does not run onPostExecute. Clearing
     * isShowingRoute also stops any task that still reaches onPostExecute from adding overlays.
     */
    public void clearRoutingNodesOnMap() {
        MyLog.logDebug("clearRoutingNodesOnMap " + mCircleList + " " + mRouteOverlayOptionList);
        if (multiRouteTask != null) {
            multiRouteTask.cancel(true);
        }
        MyLog.logDebug("clearRoutingNodesOnMap 1");
        isShowingRoute = false;
        // The lock is the class object, so it is shared by every instance, including those made by
        // getInstance(Context).
        synchronized (BasedOnZoomIndoorRouteRendererManager.class) {
            MyLog.logDebug("clearRoutingNodesOnMap 1 1");
            if (mCircleList != null) {
                MyLog.logDebug("clearRoutingNodesOnMap 1 2" + mCircleList.size());
                // Each overlay added by onPostExecute is removed from the map before the list is
                // emptied.
                for (GroundOverlay p : mCircleList) {
                    p.remove();
                }
                MyLog.logDebug("clearRoutingNodesOnMap 1 3" );
                mCircleList.clear();
                MyLog.logDebug("clearRoutingNodesOnMap 1 4" );
            }
            MyLog.logDebug("clearRoutingNodesOnMap 2" );
            if (mRouteOverlayOptionList != null) {
                // Emptying the options list means the next task's onPostExecute adds only the
                // options that task built.
                mRouteOverlayOptionList.clear();
            }
        }
        MyLog.logDebug("clearRoutingNodesOnMap done" );
    }

    /**
     * Clears the drawing first, then drops the shared instance, then removes pooled overlays and
     * releases the pool.
     */
    public void onDestroy() {
        clearRoutingNodesOnMap();
        removeInstance();
        if (mPool != null) {
            mPool.dispose();
            mPool = null;
        }
    }


    /**
     * Creates the shared instance on the first call and returns it until removeInstance sets it
     * back to null. Its context stays null until setContext is called, and the task reads that
     * context.
     */
    public static BasedOnZoomIndoorRouteRendererManager getInstance() {
        if (instance == null) {
            instance = new BasedOnZoomIndoorRouteRendererManager();
        }
        return instance;
    }

    /**
     * Builds a new instance with its context set on every call; it is not stored as the shared
     * instance.
     */
    public static BasedOnZoomIndoorRouteRendererManager getInstance(Context context) {
        BasedOnZoomIndoorRouteRendererManager basedOnZoomIndoorRouteRendererManager = new BasedOnZoomIndoorRouteRendererManager();
        basedOnZoomIndoorRouteRendererManager.setContext(context);
        return basedOnZoomIndoorRouteRendererManager;
    }

    @Override
    public void onCameraMove() {

    }

    /**
     * Redraws only when every input is present, a route is showing and the rounded zoom differs
     * from lastZoom. For example, after lastZoom 21 an idle at 19.6 rounds to 20 and redraws, and
     * a later idle at 20.4 also rounds to 20 and returns early.
     */
    @Override
    public void onCameraIdle() {
        MyLog.logDebug("displa onCameraIdle" + map + " " + floorModel + " " + venueModel + " " + indoorDirectionModels + " " + tmpIndoorNodes + " " + isShowingRoute);
        if (map == null) {
            return;
        }
        if (floorModel == null) {
            return;
        }
        if (venueModel == null) {
            return;
        }
        if (indoorDirectionModels == null) {
            return;
        }
        if (tmpIndoorNodes == null) {
            return;
        }
        if (!isShowingRoute) {
            return;
        }
        float currentZoomLevel = map.getCameraPosition().zoom;
        if (lastZoom == Math.round(currentZoomLevel)) {
            return;
        }
        lastZoom = Math.round(currentZoomLevel);
        where.place.poc.log.MyLog.logDebug("Lastzoom " + lastZoom);
        clearRoutingNodesOnMap();
        // clearRoutingNodesOnMap has just cleared the flag; it is set back so the new task's
        // overlays are added when it finishes.
        isShowingRoute = true;
        MyLog.logDebug("displa onCameraIdle");
        // The target level here is the stored floor's level cast to int, while display uses the
        // level its caller passes.
        multiRouteTask = new MultiIndoorRouteRendererAsyncTask(this.map, floorModel,
                indoorDirectionModels,
                (int) floorModel.getLevel(),
                venueModel
        ).execute();
    }

    /**
     * Display nodes on map
     */

    public void display(final GoogleMap mMap, final FloorModel mFloorModel,
                                     final List<IndoorDirectionModel> indoorDirectionModels,
                                     final int floorLevel,
                                     final VenueModel currentVenue,
                                     final List<IndoorNodeModel> ListOfAllIndoorNodes

    ) {
        // Clearing first cancels the previous task and removes its overlays before the stored
        // fields are replaced; the stored values let onCameraIdle redraw later.
        clearRoutingNodesOnMap();
        map = mMap;
        floorModel = mFloorModel;
        this.indoorDirectionModels = indoorDirectionModels;
        venueModel = currentVenue;
        this.tmpIndoorNodes = ListOfAllIndoorNodes;
        isShowingRoute = true;
        multiRouteTask = new MultiIndoorRouteRendererAsyncTask(mMap, mFloorModel,
                indoorDirectionModels,
                floorLevel,
                currentVenue
        ).execute();
    }


    /**
     * Queue of hidden overlays for reuse, holding at most mMaxSize. After dispose sets release,
     * get returns null and restore does nothing.
     */
    private class GroundOverlayPool {
        private final ConcurrentLinkedQueue<GroundOverlay> mPool;
        private final int mMaxSize;
        private boolean release = false;

        private GroundOverlayPool(final int maxPoolSize) {
            mPool = new ConcurrentLinkedQueue<>();
            mMaxSize = maxPoolSize;
        }

        /**
         * Reuses a queued overlay when there is one; otherwise adds a new one at 0,0 with a 0.5 m
         * width using the node icon.
         */
        public GroundOverlay get() {
            synchronized (mPool) {
                if (release) {
                    return null;
                }
            }
            final GroundOverlay overlay = mPool.poll();
            return overlay != null ? overlay : map.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, .5f).position(new LatLng(0, 0), 0.5f).image(BitmapDescriptorFactory.fromResource(ConstantsOfData.ic_node_direction)).zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX));
        }

        /**
         * Hides the overlay when the pool has room and takes it; once it already holds mMaxSize,
         * the overlay is removed from the map instead.
         */
        public void restore(final GroundOverlay overlay) {
            synchronized (mPool) {
                if (release) {
                    return;
                }
            }
            if (mPool.size() < mMaxSize && mPool.offer(overlay)) {
                overlay.setVisible(false);
            } else {
                //neu pool vuot qua size thi xoa luon
                overlay.remove();
            }
        }

        /**
         * Removes every pooled overlay from the map, empties the queue and marks the pool
         * released, all under the queue's lock.
         */
        public void dispose() {
            synchronized (mPool) {
                for (final GroundOverlay overlay : mPool) {
                    overlay.remove();
                }
                mPool.clear();
                release = true;
            }
        }
    }


    /**
     * Clears only the shared reference; this object's overlays and task are left as they are.
     */
    public void removeInstance() {
        instance = null;
    }

    /**
     * Multi indoor route render in background
     */
    private class MultiIndoorRouteRendererAsyncTask extends AsyncTask {
        /**
         * The task reads these fields together with the manager's context, floorModel, lastZoom,
         * tmpIndoorNodes and option list.
         */
        GoogleMap mMap;
        FloorModel mFloorModel;
        List<IndoorDirectionModel> indoorDirectionModels;
        int floorLevel;
        VenueModel venueModel;
        private IndoorDirectionModel selectedIndoorDirectionModel;

        public MultiIndoorRouteRendererAsyncTask(GoogleMap mMap,
                                                 FloorModel mFloorModel,
                                                 List<IndoorDirectionModel> indoorDirectionModels,
                                                 int floorLevel) {
            this.mMap = mMap;
            this.mFloorModel = mFloorModel;
            this.indoorDirectionModels = indoorDirectionModels;
            this.floorLevel = floorLevel;
            MyLog.logDebug("render Routing in Floor " + mFloorModel + " "
                    + floorLevel);
        }

        /**
         * Used by display and onCameraIdle; the only constructor that stores the venue.
         */
        public MultiIndoorRouteRendererAsyncTask(GoogleMap mMap,
                                                 FloorModel mFloorModel,
                                                 List<IndoorDirectionModel> indoorDirectionModels,
                                                 int floorLevel,
                                                 VenueModel currentVenue) {
            this.mMap = mMap;
            this.mFloorModel = mFloorModel;
            this.indoorDirectionModels = indoorDirectionModels;
            this.floorLevel = floorLevel;
            this.venueModel = currentVenue;
            MyLog.logDebug("render Routing in Floor " + mFloorModel + " "
                    + floorLevel);
        }

        /**
         * The only constructor that sets selectedIndoorDirectionModel; it takes no venue.
         */
        public MultiIndoorRouteRendererAsyncTask(GoogleMap mMap,
                                                 FloorModel mFloorModel,
                                                 IndoorDirectionModel selectedIndoorDirectionModel,
                                                 List<IndoorDirectionModel> indoorDirectionModels,
                                                 int floorLevel) {
            this.mMap = mMap;
            this.mFloorModel = mFloorModel;
            this.indoorDirectionModels = indoorDirectionModels;
            this.floorLevel = floorLevel;
            this.selectedIndoorDirectionModel = selectedIndoorDirectionModel;
            MyLog.logDebug("render Routing in Floor " + mFloorModel + " "
                    + floorLevel);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Block node type
         */

        public boolean blackList(PoiModel poiModel) {
            // True for a missing POI or one whose type is exactly "poi-sub-venue".
            return poiModel == null || (poiModel.getPoiType().equals("poi-sub-venue"));
        }

        /**
         * True for staircase, escalator or elevator POI types, compared as exact strings; false
         * for null.
         */
        private boolean isBridge(PoiModel poiModel) {
            return poiModel != null
                    && (poiModel.getPoiType().equals("poi-staircase")
                    || poiModel.getPoiType().equals("poi-escalator")
                    || poiModel.getPoiType().equals("poi-elevator"));
        }

        /**
         * True only for the entrance-exit type; false for null.
         */
        private boolean isEntrance(PoiModel poiModel) {
            return poiModel != null && poiModel.getPoiType().equals("poi-entrance-exit");
        }

        /*
        Clone nodes without their sub nodes, reduce property
         */
        private List<IndoorNodeModel> copyWithoutReference(List<IndoorNodeModel> mNodesOfCurrentVenue) {
            // Builds new nodes from each node's coordinates and copies id, level (cast to int),
            // radius, referenced POI ids, the id list and the parent floor; sub nodes are not
            // copied.
            List<IndoorNodeModel> newIndoorNodes = new ArrayList<>();
            for (IndoorNodeModel indoorNodeModel : mNodesOfCurrentVenue) {
                IndoorNodeModel newIndoorNodeModel = new IndoorNodeModel(
                        indoorNodeModel.getNodeLat(),
                        indoorNodeModel.getNodeLong()
                );
                newIndoorNodeModel.setId(indoorNodeModel.getId());
                newIndoorNodeModel.setLevel((int) indoorNodeModel.getLevel());
                newIndoorNodeModel.setRadius(indoorNodeModel.getRadius());
                newIndoorNodeModel.setReferencePoiIds(indoorNodeModel.getReferencePoiIds());
                newIndoorNodeModel.setReferencePoiIdList(indoorNodeModel.getReferencePoiIdList());
                newIndoorNodeModel.setParentFloor(indoorNodeModel.getParentFloor());
                newIndoorNodes.add(newIndoorNodeModel);
            }
            return newIndoorNodes;
        }

        private ArrayList<PolylineOptions> polylineOptionses = new ArrayList<>();

        PolylineOptions polylineOptions;

        @Override
        protected Object doInBackground(Object[] objects) {
/*
            save segment index
            loop with index
            check if segment has start end ID != null
            loop nodes
            check node level with target level
            check starId, endid, and node sub nodes is not empty

 */
            if (!ConstantsOfData.isBindIcons()) {
                // Icon resource ids must be bound before a task runs; otherwise the task fails
                // here before any work.
                throw new RuntimeException("ConstantsOfData is not inited icons");
            }
            // Set from the background thread as well as by display.
            isShowingRoute = true;
            int nodeResource = ConstantsOfData.ic_node_direction;
            // Needs a non-null context and a drawable that is a BitmapDrawable, or this call or
            // cast fails.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getDrawable(nodeResource);
            float height = bitmapDrawable.getBitmap().getHeight();
            float width = bitmapDrawable.getBitmap().getWidth();
            // Scales the icon so its shorter side equals MapHelper.pixelsToMeters of that side at
            // the stored floor's center latitude and lastZoom. For a 48 by 32 px icon mapped to 2
            // m, width becomes 48*2/32 = 3, height 2, and nodeRadius 2.
            float minSide = Math.min(width, height);
            float desireSizeSquare = MapHelper.pixelsToMeters(minSide, floorModel.getFloorCenterlat(), lastZoom);
            width = (width * desireSizeSquare / minSide);
            height = (height * desireSizeSquare / minSide);
            float nodeRadius = Math.min(width, height);
            // fallback radius for sub nodes without their own radius
            final float fallbackSubNodeRadius = ConstantsOfData.Route.CIRCLE_RADIUS;
            // Collectors.toMap without a merge function throws IllegalStateException when two
            // nodes share an id.
            Map<Long, IndoorNodeModel> indoorNodeModelMap = tmpIndoorNodes.stream()
                    .collect(Collectors.toMap(IndoorNodeModel::getId, o -> o));

            List<IndoorDirectionModel> IndoorDirectionModelsCloned = new ArrayList<>();


            where.place.poc.log.MyLog.logDebug("size of metters "+width+" "+height);

            // Every segment must be an IndoorDirectionModelv2 or the cast throws
            // ClassCastException; a failed clone is rethrown unchecked. The later loops work on
            // the clones.
            for (IndoorDirectionModel indoorDirectionModel : indoorDirectionModels) {
                try {
                    IndoorDirectionModel newIndoorDirection
                            = ((IndoorDirectionModelv2) indoorDirectionModel).clone();
                    IndoorDirectionModelsCloned.add(newIndoorDirection);
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }


            // nodeRadius ends as the smallest of the icon size and every segment distance; for 2 m
            // with distances 5 and 1.5 it becomes 1.5.
            for (IndoorDirectionModel indoorDirection : IndoorDirectionModelsCloned) {

                IndoorDirectionModelv2 indoorDirectionv2 = (IndoorDirectionModelv2) indoorDirection;

                nodeRadius = Math.min(indoorDirectionv2.getDistance(), nodeRadius);
            }

            polylineOptions = new PolylineOptions();

            // Ends as the smallest non-zero sub-node radius across all segments. It stays
            // infinite when there are none, so the clamp below changes nothing.
            float minSubNodeRadius = Float.POSITIVE_INFINITY;
            for (IndoorDirectionModel indoorDirection : IndoorDirectionModelsCloned) {
                for (IndoorNodeModel indoorNode : indoorDirection.getNodesOnRouting()) {
                    List<IndoorNodeModel> subNodes = indoorNode.getSubNodes();
                    if (subNodes == null) continue;
                    for (IndoorNodeModel subNode : subNodes) {
                        if (subNode.getRadius() != 0 && minSubNodeRadius > subNode.getRadius()) {
                            minSubNodeRadius = subNode.getRadius();
                        }
                    }
                }
            }
            MyLog.logDebug("max Radius "+minSubNodeRadius);


            // Starts at -1 so the increment at the top of the loop numbers the first segment 0 for
            // the logs.
            int i = -1;
            for (IndoorDirectionModel indoorDirection : IndoorDirectionModelsCloned) {
                IndoorDirectionModelv2 indoorDirectionv2 = (IndoorDirectionModelv2) indoorDirection;
                i++;

                // This is a reference comparison: only segments whose first node belongs to the
                // same FloorModel object as the task's are drawn. A segment with no nodes is not
                // compared here.
                if (!indoorDirection.getNodesOnRouting().isEmpty() && indoorDirection.getNodesOnRouting().get(0).getParentFloor() != mFloorModel) {
                    MyLog.logDebug("bo qua segment " + i);
                    continue;
                }

                // A mismatch with the selected route is only logged; the segment is still rendered
                if (selectedIndoorDirectionModel != null) {
                    if (indoorDirection != selectedIndoorDirectionModel) {
                        MyLog.logDebug("bo qua segment " + i + " do khong giong "+selectedIndoorDirectionModel);
                    }
                }

                MyLog.logDebug( "seggment++++++++++++++++++++++++ " + i + " " + indoorDirection + " target = "+floorLevel);


                List<IndoorNodeModel> nodesOnRoutingRaw = indoorDirection.getNodesOnRouting();
                PoiModel beginPoi = indoorDirectionv2.getMarkers().getStartPoi();
                PoiModel endPoi = indoorDirectionv2.getMarkers().getEndPoi();

                List<IndoorNodeModel> nodesOnRouting = new ArrayList<>(nodesOnRoutingRaw);

                // A missing POI counts as id 0, so a segment with no start, no end and no nodes is
                // skipped.
                long starId = beginPoi == null ? 0 : beginPoi.getId();
                long endId = endPoi == null ? 0 : endPoi.getId();
                if (starId == 0 && endId == 0 && nodesOnRouting.isEmpty()) {
                    MyLog.logDebug("bo qua segment " + i);
                    continue;
                }


                // Equal non-zero start and end ids are logged, and the segment is still drawn.
                if (starId == endId && starId != 0) {
                    MyLog.logDebug("error begin and end " + starId);
                }

                MyLog.logDebug("beginPoi "+beginPoi);
                MyLog.logDebug("endPoi "+endPoi);

                List<IndoorNodeModel> IndoorNodeParents = new ArrayList<>();
                List<LatLng> nodeLocations = new ArrayList<>();
                //find Sub node of currentLevel
                for (IndoorNodeModel parentNode : nodesOnRouting) {
                    MyLog.logDebug("parentNode+++++++++"+parentNode);

                    // Only parent nodes on the target level contribute, and a parent with no sub
                    // nodes adds nothing.
                    if (parentNode.getLevel() == floorLevel) {
                        List<IndoorNodeModel> subNodes = parentNode.getSubNodes();
                        if (subNodes == null || subNodes.size() <= 0) {
                            continue;
                        }

                        for (IndoorNodeModel indoorNodeModel : subNodes) {

                                    nodeLocations.add(indoorNodeModel.getLocation());
                                    IndoorNodeParents.add(indoorNodeModel);

                            // A radius of 0 means the sub node has none, so the route constant is
                            // used.
                            float childRadius = indoorNodeModel.getRadius() != 0 ? indoorNodeModel.getRadius() : fallbackSubNodeRadius;

                            MyLog.logDebug(indoorNodeModel.getLocation()+" nodeRadius "+childRadius+" "+fallbackSubNodeRadius);

                            // Every non-zero radius is at least minSubNodeRadius, so each such
                            // icon gets that same size; only zero-radius nodes can differ, taking
                            // the smaller of the fallback and the minimum.
                            childRadius = Math.min(childRadius, minSubNodeRadius);
                            // The width passed is the diameter. For example, radius 1.6 clamped by
                            // minSubNodeRadius 1.2 gives a 2.4 m overlay, rotated by the parent
                            // node's bearing.
                            GroundOverlayOptions overlay = new GroundOverlayOptions()
                                    .position(indoorNodeModel.getLocation(), childRadius * 2)
                                    .image(BitmapDescriptorFactory.fromResource(nodeResource))
                                    .bearing(parentNode.getBearing())
                                    .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX);
                            // Options accumulate across all segments. The list is written on the
                            // background thread and read on the main thread in onPostExecute. A
                            // cancelled task stops here and adds no more.
                            if (isCancelled()) {
                                // Returns before adding this option; options already added stay in
                                // the list until clearRoutingNodesOnMap empties it.
                                return null;
                            }
                            mRouteOverlayOptionList.add(overlay);
                        }
                    }
                }




                IndoorNodeModel endNode;

                if (endPoi != null) {
                    endNode = new IndoorNodeModel(endPoi.getLatitude(), endPoi.getLongitude());
                    endNode.setLevel(endPoi.getFloorLevel());
                }
                MyLog.logDebug("fromPoi "+beginPoi);
                MyLog.logDebug("toPoi "+endPoi);





            }
            // The result is unused; the output is the shared options list.
            return null;
        }


        /**
         * Runs on the main thread and adds every accumulated option to the map only while a route
         * is showing; each resulting overlay is kept in mCircleList for later removal. The options
         * list is left intact.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            where.place.poc.log.MyLog.logDebug("mRouteOverlayOptionList " + mRouteOverlayOptionList + " " + isShowingRoute);
            if (mRouteOverlayOptionList != null && isShowingRoute) {
                where.place.poc.log.MyLog.logDebug("mRouteOverlayOptionList " + mRouteOverlayOptionList.size());
                for (GroundOverlayOptions groundOverlayOptions : mRouteOverlayOptionList) {
                    mCircleList.add(mMap.addGroundOverlay(groundOverlayOptions));
                }

            }
        }
    }
}
