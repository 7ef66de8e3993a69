/*
 * Draws an indoor route on a GoogleMap as direction icons laid down as ground overlays, one for
 * each sub node of each route node on the floor being shown. Public entry points start an
 * AsyncTask that builds GroundOverlayOptions on a worker thread into the shared
 * mRouteOverlayOptionList. Its onPostExecute then adds them to the map on the main thread and
 * records each resulting overlay in mCircleList. clearRoutingNodesOnMap cancels running tasks,
 * removes the recorded overlays and empties both lists, and most entry points call it first. The
 * six-argument display also keeps the map, floor, venue and routes, so onCameraIdle can rebuild
 * the drawing when the rounded zoom changes.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torrevia.kiosk_data.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.MapHelper;
import place.where.common.utils.RouteHelper;

/**
 * Holds one drawing at a time. Every task adds to the same option list and onPostExecute adds
 * everything in it, so a new drawing must clear the previous one first, or icons from both are
 * added together.
 */
public class IndoorRouteRendererManager implements GoogleMap.OnCameraIdleListener {

    private static final String TAG = "place.where.common.view.renderers.IndoorRouteRendererManager";

    /**
     * Set by display and by each task's doInBackground, and reset by clearRoutingNodesOnMap.
     * onPostExecute adds overlays only while it is true, and onCameraIdle redraws only while it is
     * true.
     */
    private boolean isShowingRoute = false;
    /**
     * Last rounded zoom seen by onCameraIdle. Because it starts at 21, the first idle camera whose
     * zoom rounds to 21 does not trigger a redraw.
     */
    private int lastZoom = 21;
    /**
     * Polylines added by the multi-route task. They are hidden when added and removed by
     * clearRoutingNodesOnMap.
     */
    private ArrayList<Polyline> polylines = new ArrayList<>();
    /**
     * Stored by the six-argument display; onCameraIdle only checks it for null before redrawing.
     */
    private List<IndoorNodeModel> tmpIndoorNodes = null;

    /**
     * Private, so instances come only from getInstance() or getInstance(Context).
     */
    private IndoorRouteRendererManager() {

    }

    /**
     * Must be called before any MultiIndoorRouteRendererAsyncTask runs, because its doInBackground
     * decodes the icon bitmap and reads the icon drawable from this context's resources.
     */
    public void setContext(Context context) {
        this.context = context;
        MyLog.logDebug("context = " + context);
    }

    /**
     * Latest task of each entry point, kept so clearRoutingNodesOnMap can cancel it. task comes
     * from displayRouteOnMap, subVenueRouteTask from displayRouteFromSubVenueToSubOnMap, and
     * multiRouteTask from the display overloads and onCameraIdle.
     */
    AsyncTask task = null;
    AsyncTask subVenueRouteTask = null;
    AsyncTask multiRouteTask = null;

    /**
     * Removes everything this manager drew and resets the shared state, so the next drawing starts
     * empty. Overlay and polyline removal goes through the Maps API, which must be called on the
     * main thread.
     */
    public void clearRoutingNodesOnMap() {
        MyLog.logDebug("clearRoutingNodesOnMap " + mCircleList + " " + mRouteOverlayOptionList);
        // After cancel, AsyncTask delivers onCancelled instead of onPostExecute, so a build still
        // in progress never adds its icons to a map that was just cleared.
        if (task != null)
        {
            task.cancel(true);
            task = null;
        }

        if (subVenueRouteTask != null)
        {
            subVenueRouteTask.cancel(true);
            subVenueRouteTask = null;
        }

        if (multiRouteTask != null)
        {
            multiRouteTask.cancel(true);
        }

        MyLog.logDebug("clearRoutingNodesOnMap 1");

        // onCameraIdle stops redrawing while this is false; display and each task's doInBackground
        // set it again.
        isShowingRoute = false;

        // Uses the same lock as the single-route onPostExecute, so removing overlays here and that
        // task adding them do not interleave over mCircleList.
        synchronized (IndoorRouteRendererManager.class) {
            MyLog.logDebug("clearRoutingNodesOnMap 1 1");
            if (mCircleList != null) {
                MyLog.logDebug("clearRoutingNodesOnMap 1 2" + mCircleList.size());
                for (GroundOverlay c : mCircleList) {
                    c.remove();
                }
                MyLog.logDebug("clearRoutingNodesOnMap 1 3");
                mCircleList.clear();
                MyLog.logDebug("clearRoutingNodesOnMap 1 4");
            }

            MyLog.logDebug("clearRoutingNodesOnMap 2");

            // Emptied so the next task starts with no options; without it, the next onPostExecute
            // would add the old route's icons again.
            if(mRouteOverlayOptionList != null) {
                mRouteOverlayOptionList.clear();
            }
            if(polylines != null) {
                for (Polyline p : polylines) {
                    p.remove();
                }
                polylines.clear();
            }
        }
        MyLog.logDebug("clearRoutingNodesOnMap done");
    }

    /**
     * Starts a drawing only when the target floor is the start POI's floor or the end POI's floor;
     * for any other floor it only logs and leaves the map unchanged. For example, a route from
     * floor 1 to floor 3 with targetFloor 2 draws nothing.
     */
    public void displayRouteOnMap(GoogleMap mMap, FloorModel mFloorModel, IndoorDirectionModel indoorDirectionModel, int targetFloor) {
        if (targetFloor == indoorDirectionModel.getFromPoi().getFloorLevel() || targetFloor == indoorDirectionModel.getDestPoi().getFloorLevel()) {
            // onPreExecute clears the previous drawing before the new options are built.
            task = new IndoorRouteRendererAsyncTask(mMap, mFloorModel, indoorDirectionModel, targetFloor).execute();
        } else {
            Log.i(TAG, "need to process to draw route");
        }
    }

    /**
     * Draws on the floor that holds the start POI's sub venue, reached through its parent venue,
     * that venue's parent POI and that POI's floor, so each link in the chain must be non-null.
     * The floor's level, cast to int, chooses which route nodes are drawn.
     */
    public void displayRouteFromSubVenueToSubOnMap(GoogleMap mMap, IndoorDirectionModel indoorDirectionModel) {
        FloorModel mFloorModel = indoorDirectionModel.getFromPoi().getParentVenue().getParentPoiModel().getParentFloor();

        subVenueRouteTask = new IndoorRouteRendererAsyncTask(mMap, mFloorModel, indoorDirectionModel, (int) mFloorModel.getLevel()).execute();
    }

    /**
     * Clears the drawing, drops the singleton reference so the next getInstance() builds a new
     * manager, then removes the pooled overlays and recycles the shared icon bitmap. Running tasks
     * are cancelled before the bitmap is recycled.
     */
    public void onDestroy()
    {
        clearRoutingNodesOnMap();
        removeInstance();

        if (mPool != null)
        {
            mPool.dispose();
            mPool = null;
        }

        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Single-route builder: for each routing node on targetFloor, it makes one icon option per sub
     * node using the resource icon, turned to that node's bearing. Nodes without sub nodes add
     * nothing.
     */
    private class IndoorRouteRendererAsyncTask extends AsyncTask {
        GoogleMap mMap;
        FloorModel mFloorModel;
        IndoorDirectionModel indoorDirectionModel;

        public IndoorRouteRendererAsyncTask(GoogleMap mMap, FloorModel mFloorModel, IndoorDirectionModel indoorDirectionModel, int targetFloor) {
            this.mMap = mMap;
            this.mFloorModel = mFloorModel;
            this.indoorDirectionModel = indoorDirectionModel;
            this.targetFloor = targetFloor;
        }

        int targetFloor;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the old overlays are gone and the
            // option list is empty before new options are added.
            clearRoutingNodesOnMap();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            MyLog.logDebug("indoorRouteRenderManager");
            // Icons must already be bound in ConstantsOfData; otherwise the task fails with a
            // RuntimeException on its worker thread.
            if (!ConstantsOfData.isBindIcons()) {
                throw new RuntimeException("ConstantsOfData is not inited icons");
            }

            isShowingRoute = true;

            // Only nodes whose level equals targetFloor are drawn; nodes on other floors are
            // passed over.
            for (IndoorNodeModel node : indoorDirectionModel.getNodesOnRouting()) {
                if (node.getLevel() == targetFloor) {
                    MyLog.logDebug("indoorRouteRenderManager 1");
                    // get list sub node from node
                    List<IndoorNodeModel> subNodes = node.getSubNodes();

                    if (subNodes != null && subNodes.size() > 0) {
                        MyLog.logDebug("indoorRouteRenderManager 2");
                        // create GroundOverlayOptions list from sub node
                        for (IndoorNodeModel subnode : subNodes) {
                            // A sub node radius of 0 means the default CIRCLE_RADIUS is used. The
                            // overlay width in meters is twice the radius, so a radius of 1.5
                            // gives an icon 3 m wide.
                            float nodeRadius = ConstantsOfData.Route.CIRCLE_RADIUS;
                            if (subnode.getRadius() != 0) // neu radius = 0 thi dung so mac dinh
                            {
                                nodeRadius = subnode.getRadius();
                            }
                            GroundOverlayOptions newiconGroundOverlayOptions = new GroundOverlayOptions()
                                    .position(subnode.getLocation(), 2 * nodeRadius) // dua radius vao
                                    .image(BitmapDescriptorFactory.fromResource(R.drawable.ic_node_direction))
                                    .bearing(node.getBearing())
                                    .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX);
                            mRouteOverlayOptionList.add(newiconGroundOverlayOptions);
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Adds the built options only if the route was not cleared in the meantime; with a
            // null map nothing is drawn.
            if (mRouteOverlayOptionList != null && isShowingRoute) {
                MyLog.logDebug("indoorRouteRenderManager 3");
                // add list ground overlaysyOptions into map
                if (null == mMap) return;

                    // Each added overlay is recorded in mCircleList so that clearRoutingNodesOnMap
                    // can remove it later.
                    synchronized (IndoorRouteRendererManager.class) {
                        for (GroundOverlayOptions mCircleOptions : mRouteOverlayOptionList) {
                            GroundOverlay mCircle = mMap.addGroundOverlay(mCircleOptions);
                            mCircleList.add(mCircle);
                        }
                    }
            }
        }
    }

    /**
     * Redraws the multi-route drawing when the camera stops at a new rounded zoom. It needs every
     * field stored by the six-argument display and an active route; otherwise it returns. Example:
     * with lastZoom 21, a zoom of 20.4 rounds to 20, so the route is redrawn and lastZoom becomes
     * 20; a later zoom of 20.3 also rounds to 20 and is ignored.
     */
    @Override
    public void onCameraIdle() {
        MyLog.logDebug("displa onCameraIdle" + map + " " + floorModel + " " + venueModel +  " " + indoorDirectionModels + " " + tmpIndoorNodes + " " + isShowingRoute);
        if (map == null)
            return;

        if (floorModel == null)
            return;

        if (venueModel == null)
            return;

        if (indoorDirectionModels == null)
            return;

        if (tmpIndoorNodes == null)
            return;

        if (!isShowingRoute)
            return;

        float zl = map.getCameraPosition().zoom;

        if (lastZoom == Math.round(zl))
            return;
        lastZoom = Math.round(zl);

        where.place.poc.log.MyLog.logDebug("Lastzoom " + lastZoom);
        // clearRoutingNodesOnMap resets isShowingRoute, so it is set again right after, before the
        // new task starts.
        clearRoutingNodesOnMap();

        isShowingRoute = true;


        MyLog.logDebug("displa onCameraIdle");
        // The floor level comes from floorModel, not from the targetFloorLevel that was passed to
        // display.
        multiRouteTask = new IndoorRouteRendererManager.MultiIndoorRouteRendererAsyncTask(map, floorModel, indoorDirectionModels, (int) floorModel.getLevel(), venueModel).execute();

    }

    private Context context;
    private GoogleMap map;
    private FloorModel floorModel;
    private VenueModel venueModel;
    List<IndoorDirectionModel> indoorDirectionModels;
    /**
     * Shared instance for getInstance(); getInstance(Context) neither reads nor sets it.
     */
    private static IndoorRouteRendererManager instance;

    /**
     * Multi-segment builder: walks a list of route segments on one floor, joins each drawn segment
     * to what came before it with generated sub nodes, and turns every sub node on floorLevel into
     * an icon option. Each segment is cast to IndoorDirectionModelv2 to read its start and end
     * markers, so every element of the list must be of that type.
     */
    private class MultiIndoorRouteRendererAsyncTask extends AsyncTask {
        PolylineOptions polylineOptions;

        GoogleMap mMap;
        FloorModel mFloorModel;
        List<IndoorDirectionModel> indoorDirectionModels;
        VenueModel venueModel;
        int floorLevel;
        private ArrayList<PolylineOptions> polylineOptionsList = new ArrayList<>();
        private IndoorDirectionModel selectedIndoorDirectionModel;

        public MultiIndoorRouteRendererAsyncTask(GoogleMap mMap, FloorModel mFloorModel, List<IndoorDirectionModel> indoorDirectionModels, int floorLevel) {
            this.mMap = mMap;
            this.mFloorModel = mFloorModel;
            this.indoorDirectionModels = indoorDirectionModels;
            this.floorLevel = floorLevel;
            MyLog.logDebug("render Routing in Floor " + mFloorModel + " " + floorLevel);
        }

        public MultiIndoorRouteRendererAsyncTask(GoogleMap mMap, FloorModel mFloorModel, List<IndoorDirectionModel> indoorDirectionModels, int floorLevel, VenueModel venueModel) {
            this.mMap = mMap;
            this.mFloorModel = mFloorModel;
            this.indoorDirectionModels = indoorDirectionModels;
            this.floorLevel = floorLevel;
            this.venueModel = venueModel;
            MyLog.logDebug("render Routing in Floor " + mFloorModel + " " + floorLevel);
        }

        /**
         * With a selected segment, doInBackground draws only that segment, matched by identity,
         * and skips all others.
         */
        public MultiIndoorRouteRendererAsyncTask(GoogleMap map, FloorModel floorModel, IndoorDirectionModel selectedIndoorDirectionModel, List<IndoorDirectionModel> indoorDirectionModels, int floorLevel) {
            this.mMap = map;
            this.mFloorModel = floorModel;
            this.indoorDirectionModels = indoorDirectionModels;
            this.floorLevel = floorLevel;
            this.selectedIndoorDirectionModel = selectedIndoorDirectionModel;
            MyLog.logDebug("render Routing in Floor " + mFloorModel + " " + floorLevel);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Treats a null POI, or a POI whose type is exactly "poi-sub-venue", as listed.
         */
        public boolean blackList(PoiModel poi) {
            if (poi == null) {
                return true;
            }
            if (poi.getPoiType().equals("poi-sub-venue")) {
                return true;
            }
            return false;
        }

        /**
         * Staircases, escalators and elevators count as bridges. When a segment with the same POI
         * at both ends follows a segment that ends at a bridge, a connector to the previous
         * segment is drawn.
         */
        private boolean isBridge(PoiModel poi) {
            if (poi == null) {
                return false;
            }
            if (poi.getPoiType().equals("poi-staircase") || poi.getPoiType().equals("poi-escalator") || poi.getPoiType().equals("poi-elevator")) {
                return true;
            }
            return false;
        }

        /**
         * When a segment's end POI is an entrance or exit, no marker sub nodes are generated and
         * the begin POI is not used as the segment's first point.
         */
        private boolean isEntrance(PoiModel poi) {
            if (poi == null) {
                return false;
            }
            if (poi.getPoiType().equals("poi-entrance-exit")) {
                return true;
            }
            return false;
        }

        /**
         * Builds new node objects from each source node's coordinates, id, level, radius,
         * reference POI ids and parent floor. Sub nodes and bearing are not set on the copies, and
         * later changes to a copy's own fields leave the source nodes untouched.
         */
        private List<IndoorNodeModel> copyWithoutReference(List<IndoorNodeModel> mNodesOfCurrentVenue) {
            List<IndoorNodeModel> lstCopy = new ArrayList<>();
            for (IndoorNodeModel oldNode : mNodesOfCurrentVenue)
            {
                IndoorNodeModel newNode = new IndoorNodeModel(oldNode.getNodeLat(), oldNode.getNodeLong());

                newNode.setId(oldNode.getId());
                newNode.setLevel((int) oldNode.getLevel());
                newNode.setRadius(oldNode.getRadius());
                newNode.setReferencePoiIds(oldNode.getReferencePoiIds());
                newNode.setReferencePoiIdList(oldNode.getReferencePoiIdList());
                newNode.setParentFloor(oldNode.getParentFloor());

                lstCopy.add(newNode);
            }
            return lstCopy;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            if (!ConstantsOfData.isBindIcons()) {
                throw new RuntimeException("ConstantsOfData is not inited icons");
            }

            // Cancellation is checked before any work starts and again while options are built.
            if (isCancelled()) {
                MyLog.logDebug("Task " + hashCode() + " cancelled doInBackground");
                return null;
            }

            isShowingRoute = true;

            // The icon is decoded once and kept in the manager field for later tasks, until
            // onDestroy recycles it.
            if (bitmap == null)
            {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_node_direction);
            }

            // mRoutings ends up as the caller's own list, so its indexes line up with seggment.
            List<IndoorDirectionModel> mRoutings = new ArrayList<>();
            mRoutings = indoorDirectionModels;

            polylineOptions = new PolylineOptions();

            // smallest sub node radius over all segments
            float minSubNodeRadius = Float.POSITIVE_INFINITY;

            // Example: sub node radii 1.2, 0.8 and 1.6 across all segments give
            // minSubNodeRadius = 0.8. It stays positive infinity when no segment has sub nodes.
            for (IndoorDirectionModel indoorDirectionModel : mRoutings) {
                for (IndoorNodeModel node : indoorDirectionModel.getNodesOnRouting())
                {
                    List<IndoorNodeModel> subNodes = node.getSubNodes();
                    if (subNodes != null)
                    {
                        for (IndoorNodeModel subNode : subNodes)
                        {
                            if (subNode.getRadius() != 0 && minSubNodeRadius > subNode.getRadius())
                            {
                                minSubNodeRadius = subNode.getRadius();
                            }
                        }
                    }
                }
            }

            MyLog.logDebug("max Radius " + minSubNodeRadius);

            // Starts at -1 so the first increment gives 0. It also advances for skipped segments,
            // so mRoutings.get(seggment - 1) is always the segment directly before in the list.
            int seggment = -1;
            // Last node of the previous drawing, used to join the next segment to it; null means
            // there is nothing to join.
            IndoorNodeModel lastIndoorNodeModel = null;
            for (IndoorDirectionModel indoorDirectionModel : mRoutings)
            {
                // Checked once per segment, so a cancellation stops the build between segments.
                if (isCancelled()) {
                    return null;
                }
                seggment++;

                IndoorDirectionModelv2 directionModelv2 = (IndoorDirectionModelv2) indoorDirectionModel;

                // Floors are compared by identity, not by level. A segment with no nodes is not
                // compared here. lastIndoorNodeModel is reset so the next drawn
                // segment is not joined to a point on another floor.
                if (!indoorDirectionModel.getNodesOnRouting().isEmpty() && indoorDirectionModel.getNodesOnRouting().get(0).getParentFloor() != mFloorModel) {
                    MyLog.logDebug("bo qua segment " + seggment);
                    lastIndoorNodeModel = null;
                    continue;
                }

                // Unselected segments never set lastIndoorNodeModel, so the selected segment
                // starts with no previous node to join.
                if (selectedIndoorDirectionModel != null) {
                    if (indoorDirectionModel != selectedIndoorDirectionModel) {
                        MyLog.logDebug("bo qua segment " + seggment + " do khong giong " + selectedIndoorDirectionModel);
                        continue;
                    }
                }

                MyLog.logDebug("seggment++++++++++++++++++++++++ " + seggment + " " + indoorDirectionModel + " target = " + floorLevel);


                List<IndoorNodeModel> currentSegmentNodes = indoorDirectionModel.getNodesOnRouting();

                // The markers supply the segment's start and end POIs; either may be null.
                PoiModel currentSegmentBeginPoi = directionModelv2.getMarkers().getStartPoi();
                PoiModel currentSegmentEndPoi = directionModelv2.getMarkers().getEndPoi();

                // 0 stands for a missing marker POI in the comparisons below.
                long currentSegmentBeginPoiId = 0;
                long currentSegmentEndPoiId = 0;

                // Works on a copy of the node list, so the prepending and clearing below do not
                // change the segment's own list.
                List<IndoorNodeModel> mergedCurrentSegmentNodes = new ArrayList<>(currentSegmentNodes);

                if (currentSegmentBeginPoi != null)
                {
                    currentSegmentBeginPoiId = currentSegmentBeginPoi.getId();
                }
                if (currentSegmentEndPoi != null)
                {
                    currentSegmentEndPoiId = currentSegmentEndPoi.getId();
                }

                // A segment with no markers and no nodes has nothing to draw and leaves
                // lastIndoorNodeModel unchanged.
                if (currentSegmentBeginPoiId == 0 && currentSegmentEndPoiId == 0 && mergedCurrentSegmentNodes.isEmpty())
                {
                    MyLog.logDebug("bo qua segment " + seggment);
                    continue;
                }

                // Different markers mean the segment runs from one place to another: sub nodes are
                // generated from the start marker and to the end marker, and the segment's first
                // point is joined to the previous segment's last node.
                if (currentSegmentBeginPoiId != currentSegmentEndPoiId)
                {
                    //generate node
                    if (currentSegmentBeginPoiId != 0 && !isEntrance(currentSegmentEndPoi)) {
                        MyLog.logDebug("sinh not trung gian beginNode " + currentSegmentBeginPoi + " " + minSubNodeRadius);
                        RouteHelper.getInstance().generateSubNodeBetweenStartMarkerAndIndoorNode(currentSegmentBeginPoi, mergedCurrentSegmentNodes, minSubNodeRadius);
                    }
                    if (currentSegmentEndPoiId != 0 && !isEntrance(currentSegmentEndPoi)) {
                        MyLog.logDebug("sinh not trung gian endNode " + currentSegmentEndPoi + " " + minSubNodeRadius);
                        RouteHelper.getInstance().generateSubNodeBetweenIndoorNodeAndEndMarker(currentSegmentEndPoi, mergedCurrentSegmentNodes, minSubNodeRadius);
                    }

                    // The segment's first point is chosen in this order: the begin POI, else the
                    // first node, else the end POI. For example, a segment with no begin POI and
                    // three nodes uses its first node.
                    IndoorNodeModel firstNodeInMergedCurrentSegmentNodes = null;
                    if (currentSegmentBeginPoiId != 0 && !isEntrance(currentSegmentEndPoi)) { // trung gian
                        firstNodeInMergedCurrentSegmentNodes = new IndoorNodeModel(currentSegmentBeginPoi.getLatitude(), currentSegmentBeginPoi.getLongitude());
                        firstNodeInMergedCurrentSegmentNodes.setLevel(currentSegmentBeginPoi.getFloorLevel());
                        firstNodeInMergedCurrentSegmentNodes.setRadius(minSubNodeRadius);
                    }
                    else if (mergedCurrentSegmentNodes.size() > 0) {
                        firstNodeInMergedCurrentSegmentNodes = mergedCurrentSegmentNodes.get(0);
                    }
                    else if (currentSegmentEndPoiId != 0 && !isEntrance(currentSegmentEndPoi)) { // trung gian
                        firstNodeInMergedCurrentSegmentNodes = new IndoorNodeModel(currentSegmentEndPoi.getLatitude(), currentSegmentEndPoi.getLongitude());
                        firstNodeInMergedCurrentSegmentNodes.setLevel(currentSegmentEndPoi.getFloorLevel());
                        firstNodeInMergedCurrentSegmentNodes.setRadius(minSubNodeRadius);
                    }

                    
                    if (firstNodeInMergedCurrentSegmentNodes != null) {
                        // Putting the previous last node at the front lets the drawing loop below
                        // read its sub nodes together with this segment's nodes.
                        if (lastIndoorNodeModel != null && firstNodeInMergedCurrentSegmentNodes != null) {
                            RouteHelper.getInstance().generateSubNodeBetweenIndoorNodes(lastIndoorNodeModel, firstNodeInMergedCurrentSegmentNodes, minSubNodeRadius);
                            mergedCurrentSegmentNodes.add(0, lastIndoorNodeModel);
                            MyLog.logDebug(seggment + " create temp Node from lastIndoorNodeModel  "  + lastIndoorNodeModel);
                        }
                    }
                    else
                    {
                        MyLog.logDebug("tempNode null in segment " + seggment);
                    }
                }
                else if (currentSegmentBeginPoiId != 0)
                {
                    // Here begin and end are the same POI with a nonzero id, so the first point is
                    // built from the begin POI and the segment's own nodes are not drawn.
                    IndoorNodeModel firstNodeInMergedCurrentSegmentNodes = null;
                    if (currentSegmentBeginPoiId == 0) {
                        firstNodeInMergedCurrentSegmentNodes = mergedCurrentSegmentNodes.get(0);
                    }
                    else {
                        firstNodeInMergedCurrentSegmentNodes = new IndoorNodeModel(currentSegmentBeginPoi.getLatitude(), currentSegmentBeginPoi.getLongitude());
                        firstNodeInMergedCurrentSegmentNodes.setLevel(currentSegmentBeginPoi.getFloorLevel());
                        firstNodeInMergedCurrentSegmentNodes.setRadius(minSubNodeRadius);
                    }

                    // For a later segment the node list is emptied, and only a connector may be
                    // added. That happens only when the previous segment also started and ended at
                    // one POI, or ended at a bridge; otherwise this segment draws nothing.
                    if (seggment > 0) {
                        mergedCurrentSegmentNodes.clear();
                        PoiModel beginPOi  = ((IndoorDirectionModelv2) mRoutings.get(seggment - 1)).getMarkers().getStartPoi();
                        PoiModel endPOi  = ((IndoorDirectionModelv2) mRoutings.get(seggment - 1)).getMarkers().getEndPoi();

                        long beginPoiId = 0;
                        long endPoiId = 0;

                        if (beginPOi != null)
                        {
                            beginPoiId = beginPOi.getId();
                        }

                        if (endPOi != null)
                        {
                            endPoiId = endPOi.getId();
                        }

                        if ( beginPoiId == endPoiId || isBridge(endPOi)) {
                            // Prefers the node left by earlier drawing. Without one, it uses the
                            // previous segment's end POI, or its last routing node when it has no
                            // end POI.
                            if (lastIndoorNodeModel != null) {
                                RouteHelper.getInstance().generateSubNodeBetweenIndoorNodes(lastIndoorNodeModel, firstNodeInMergedCurrentSegmentNodes, minSubNodeRadius);
                                mergedCurrentSegmentNodes.add(lastIndoorNodeModel);
                            } else {
                                PoiModel endPoiOfLastSegment = ((IndoorDirectionModelv2) mRoutings.get(seggment - 1)).getMarkers().getEndPoi();
                                IndoorNodeModel endNodeOfLastSegment;
                                if (endPoiOfLastSegment == null) {
                                    // Taking the last routing node requires the previous segment
                                    // to have at least one node.
                                    endNodeOfLastSegment = mRoutings.get(seggment - 1).getNodesOnRouting().get(mRoutings.get(seggment - 1).getNodesOnRouting().size() - 1);
                                } else {
                                    endNodeOfLastSegment = new IndoorNodeModel(endPoiOfLastSegment.getLatitude(), endPoiOfLastSegment.getLongitude());
                                    // The connector takes the current begin POI's floor level, so
                                    // it is compared against floorLevel like this segment's nodes.
                                    endNodeOfLastSegment.setLevel(currentSegmentBeginPoi.getFloorLevel());
                                    endNodeOfLastSegment.setRadius(minSubNodeRadius);
                                    RouteHelper.getInstance().generateSubNodeBetweenIndoorNodes(endNodeOfLastSegment, firstNodeInMergedCurrentSegmentNodes, minSubNodeRadius);
                                    mergedCurrentSegmentNodes.add(endNodeOfLastSegment);
                                }
                            }
                        }
                    }
                    else
                    {
                        // For the first segment nothing is drawn; the begin POI becomes
                        // lastIndoorNodeModel so the next segment can join to it.
                        mergedCurrentSegmentNodes.clear();
                        lastIndoorNodeModel = new IndoorNodeModel(currentSegmentBeginPoi.getLatitude(), currentSegmentBeginPoi.getLongitude());
                        lastIndoorNodeModel.setLevel(currentSegmentBeginPoi.getFloorLevel());
                        lastIndoorNodeModel.setRadius(minSubNodeRadius);
                    }
                }

                MyLog.logDebug("beginPoi " + currentSegmentBeginPoi);
                MyLog.logDebug("endPoi " + currentSegmentEndPoi);

                List<LatLng> subNodeLocations = new ArrayList<>();
                List<IndoorNodeModel> listCircle = new ArrayList<>();

                BitmapDrawable bitmapDrawableOfIcon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_node_direction);
                int height = bitmapDrawableOfIcon.getBitmap().getHeight();

                double pixelsPerMeter = MapHelper.getPixelsPerMeter(mFloorModel.getFloorCenterlat(), 21.0, context.getResources().getDisplayMetrics().densityDpi) ;
                double limitRadius = ((double)bitmapDrawableOfIcon.getBitmap().getWidth() * 0.5 / pixelsPerMeter);
                MyLog.logDebug("limitRadius " + limitRadius);

                for (IndoorNodeModel parentNode : mergedCurrentSegmentNodes) {
                    // the last visited node becomes the link to the next segment
                    lastIndoorNodeModel = parentNode;
                    MyLog.logDebug("parentNode+++++++++" + parentNode);


                    // Only nodes on floorLevel produce icons, but every node, whatever its level,
                    // still becomes lastIndoorNodeModel.
                    if (parentNode.getLevel() == floorLevel) {

                        List<IndoorNodeModel> subNodes = parentNode.getSubNodes();

                        // nếu tồn tại các subnode ở dưới cùng 1 level
                        if (subNodes != null && subNodes.size() > 0) {
                            // create GroundOverlayOptions list from sub node
                            for (IndoorNodeModel subnode : subNodes) {
                                subNodeLocations.add(subnode.getLocation());
                                listCircle.add(subnode);

                                // A radius of 0 falls back to CIRCLE_RADIUS before the cap below
                                // is applied.
                                float nodeRadius = ConstantsOfData.Route.CIRCLE_RADIUS;
                                if (subnode.getRadius() != 0) // neu radius = 0 thi dung so mac dinh
                                {
                                    nodeRadius = subnode.getRadius();
                                }

                                MyLog.logDebug(subnode.getLocation() + " nodeRadius " + nodeRadius + " " + ConstantsOfData.Route.CIRCLE_RADIUS );
                                // Every icon is capped at the smallest sub node radius on the
                                // whole route. For example, radius 2.0 with minSubNodeRadius = 0.8
                                // gives an overlay 1.6 m wide.
                                nodeRadius = Math.min(nodeRadius, minSubNodeRadius);
                                // Checked for every sub node, so a cancelled build also stops
                                // partway through a segment.
                                if (isCancelled()) {
                                    return null;
                                }
                                // Uses the shared decoded bitmap instead of a resource id; each
                                // icon is turned to its parent node's bearing.
                                GroundOverlayOptions newiconGroundOverlayOptions = new GroundOverlayOptions()
                                        .position(subnode.getLocation(), 2 * nodeRadius) // dua radius vao
                                        .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                        .bearing(parentNode.getBearing())
                                        .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX);
                                mRouteOverlayOptionList.add(newiconGroundOverlayOptions);
                            }
                        }
                    }
                }


                // When the segment has an end POI, it replaces the last drawn node as the link to
                // the next segment; it gets no radius here.
                if (currentSegmentEndPoi != null) {
                    lastIndoorNodeModel = new IndoorNodeModel(currentSegmentEndPoi.getLatitude(), currentSegmentEndPoi.getLongitude());
                    lastIndoorNodeModel.setLevel(currentSegmentEndPoi.getFloorLevel());
                }

                MyLog.logDebug("fromPoi " + currentSegmentBeginPoi);
                MyLog.logDebug("toPoi " + currentSegmentEndPoi);
            }

            // Returns the shared option list; onPostExecute reads the field directly rather than
            // this result.
            return mRouteOverlayOptionList;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            where.place.poc.log.MyLog.logDebug("mRouteOverlayOptionList " + mRouteOverlayOptionList + " " + isShowingRoute);
            // Nothing is added if the task was cancelled or the route was cleared. Every option in
            // the shared list is added, including any left by an earlier task that was not
            // cleared.
            if (mRouteOverlayOptionList != null && isShowingRoute && !isCancelled()) {
                where.place.poc.log.MyLog.logDebug("mRouteOverlayOptionList " + mRouteOverlayOptionList.size());
                for (GroundOverlayOptions mCircleOptions : mRouteOverlayOptionList) {
                    GroundOverlay mCircle;
                    mCircle = mMap.addGroundOverlay(mCircleOptions);
                    mCircleList.add(mCircle);
                }

                if (polylineOptionsList != null) {
                    // Polylines are added hidden and recorded so that clearRoutingNodesOnMap
                    // removes them.
                    for (PolylineOptions p : polylineOptionsList) {
                        polyline = mMap.addPolyline(p);
                        polyline.setVisible(false);
                        polylines.add(polyline);
                    }
                }
            }
        }

    }

    /**
     * Main entry point: clears the old drawing, stores the map, floor, routes, venue and temporary
     * nodes that onCameraIdle needs, then starts a build for targetFloorLevel.
     */
    public void display(GoogleMap map, FloorModel floorModel, List<IndoorDirectionModel> indoorDirectionModels, int targetFloorLevel, VenueModel venueModel, List<IndoorNodeModel> tmpIndoorNodes) {
        clearRoutingNodesOnMap();
        this.map = map;
        this.floorModel = floorModel;
        this.indoorDirectionModels = indoorDirectionModels;
        this.venueModel = venueModel;
        this.tmpIndoorNodes = tmpIndoorNodes;
        isShowingRoute = true;
        multiRouteTask = new IndoorRouteRendererManager.MultiIndoorRouteRendererAsyncTask(map, floorModel, indoorDirectionModels, targetFloorLevel, venueModel).execute();
    }

    /**
     * Empties only the option list. Overlays already on the map and running tasks are left as they
     * are, and the fields used by onCameraIdle are not changed.
     */
    public void display(GoogleMap map, FloorModel floorModel, List<IndoorDirectionModel> indoorDirectionModels, int targetFloorLevel) {
        mRouteOverlayOptionList.clear();
        multiRouteTask = new IndoorRouteRendererManager.MultiIndoorRouteRendererAsyncTask(map, floorModel, indoorDirectionModels, targetFloorLevel).execute();
    }

    /**
     * Clears the old drawing and draws only selectedIndoorDirectionModel, matched by identity
     * within the list; the fields used by onCameraIdle are not changed.
     */
    public void display(GoogleMap map, FloorModel floorModel, IndoorDirectionModel selectedIndoorDirectionModel, List<IndoorDirectionModel> indoorDirectionModels, int targetFloorLevel) {
        clearRoutingNodesOnMap();
        multiRouteTask = new IndoorRouteRendererManager.MultiIndoorRouteRendererAsyncTask(map, floorModel, selectedIndoorDirectionModel, indoorDirectionModels, targetFloorLevel).execute();
    }

    /**
     * Drops only the static reference; this object and its drawing are left as they are.
     */
    public void removeInstance() {
        instance = null;
    }

    /**
     * Singleton
     */
    public static IndoorRouteRendererManager getInstance() {
        // The first call creates a manager without a context, so setContext must follow before any
        // multi-route drawing.
        if (null == instance) {
            instance = new IndoorRouteRendererManager();
        }
        return instance;
    }

    /**
     * Returns a new manager with its context set on every call and never touches the shared
     * singleton, so its drawings are separate from those made through getInstance().
     */
    public static IndoorRouteRendererManager getInstance(Context context) {
        IndoorRouteRendererManager indoorRouteRendererManager = new IndoorRouteRendererManager();
        indoorRouteRendererManager.setContext(context);

        return indoorRouteRendererManager;
    }

    private Polyline polyline;

    /**
     * Pool of at most 500 reusable overlays; onDestroy disposes it.
     */
    private GroundOverlayPool mPool = new GroundOverlayPool(500);
    /**
     * Overlays currently on the map, added by onPostExecute and removed by clearRoutingNodesOnMap.
     * A copy-on-write list lets one thread iterate while another adds without a
     * ConcurrentModificationException.
     */
    private final List<GroundOverlay> mCircleList = new CopyOnWriteArrayList<>();
    /**
     * Options built by tasks on worker threads and read by onPostExecute on the main thread. Only
     * clearRoutingNodesOnMap and the four-argument display empty it.
     */
    private final List<GroundOverlayOptions> mRouteOverlayOptionList = new CopyOnWriteArrayList<>();

    /**
     * Icon decoded from the context's resources by the first multi-route task and recycled by
     * onDestroy.
     */
    private Bitmap bitmap;

    /**
     * Keeps hidden overlays for reuse. get hands out a pooled overlay or adds a new one at (0, 0);
     * restore hides an overlay and keeps it while under the size limit, otherwise removes it.
     * dispose removes every pooled overlay and marks the pool released.
     */
    private class GroundOverlayPool {
        private final ConcurrentLinkedQueue<GroundOverlay> mPool =
                new ConcurrentLinkedQueue<>();
        private final int mMaxSize;

        private boolean release = false;


        private GroundOverlayPool(int maxSize) {
            mMaxSize = maxSize;
        }

        /**
         * Returns null once dispose has run. Creating a new overlay uses the manager's map, which
         * only the six-argument display sets.
         */
        public GroundOverlay get() {
            synchronized (mPool) {
                if (release) {
                    return null;
                }
            }

            GroundOverlay temp = mPool.poll();
            if (temp == null) {
                temp = map.addGroundOverlay(new GroundOverlayOptions()
                        .anchor(0.5f, 0.5f)
                        .position(new LatLng(0, 0),
                               0.5f)
                        .image(BitmapDescriptorFactory.fromResource(R.drawable.ic_node_direction))
                        .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX));
            }
            return temp;
        }

        public void restore(final GroundOverlay circle) {
            synchronized (mPool) {
                if (release) {
                    return;
                }
            }

            // An overlay is kept and hidden only while the pool holds fewer than mMaxSize;
            // otherwise it is removed from the map. After dispose, restore returns before reaching
            // this point and leaves the overlay as it is.
            if (mPool.size() < mMaxSize && mPool.offer(circle)) {
                circle.setVisible(false);
            } else {
                circle.remove();
            }

        }
        /**
         * Holds the lock for the whole removal, so release becomes true only after every pooled
         * overlay is gone.
         */
        public void dispose() {
            synchronized (mPool) {
                Iterator<GroundOverlay> iterator = mPool.iterator();
                while (iterator.hasNext()) {
                    iterator.next().remove();
                }
                mPool.clear();
                release = true;
            }
        }

    }



}
