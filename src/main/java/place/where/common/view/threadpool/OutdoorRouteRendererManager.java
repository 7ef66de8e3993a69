/*
 * Draws an outdoor route on a Google map as coloured polylines for train legs and ground-overlay
 * direction icons for nodes, and resizes the lines as the camera zoom changes. A single lazily
 * created instance keeps the options it builds and the polylines and overlays it has placed.
 * displayRouteOnMap starts an AsyncTask: doInBackground builds polyline and icon options, and
 * onPostExecute puts them on the map. clearRouteOfOutdoor removes what was placed. The Otto
 * subscriber onEventAction turns camera-change actions into width updates for the lines already
 * drawn.
 */
package place.where.common.view.threadpool;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.actions.Action;
import place.where.common.actions.EventActionKeys;
import place.where.common.apimodels.OutdoorNodeModel;
import place.where.common.apimodels.OutdoorRouteModel;
import place.where.common.utils.ConstantsOfData;

public class OutdoorRouteRendererManager {

    private static final String TAG = OutdoorRouteRendererManager.class.getName();

    private static OutdoorRouteRendererManager instance;
    /**
     * Polylines placed by the latest render. onPostExecute replaces this with a fresh list each
     * time, and onCameraChange walks it to set line widths.
     */
    private List<Polyline> outdoorRouteLineList;

    /**
     * Created on the first background run and then reused by every later render.
     */
    private static BitmapDescriptor nodeTrainBitmapDescriptor;
    private static BitmapDescriptor nodeWalkBitmapDescriptor;

    /**
     * Rebuilt on every render, and null when the route has fewer than two nodes.
     */
    private List<PolylineOptions> polylineOptionsList;

    /**
     * Used for new polylines and reapplied to existing ones on zoom changes. It starts at the
     * width for zoom 16 or less.
     */
    private float currentRouteWidth = 10f;

    private List<GroundOverlayOptions> mRouteOverlayOptionList = new CopyOnWriteArrayList<>();

    /**
     * Overlays on the map. It is changed only by onPostExecute and clearRouteOfOutdoor.
     */
    private final ArrayList<GroundOverlay> mCircleList;

    private OutdoorRouteRendererManager() {
        mCircleList = new ArrayList<>();
    }

    public static OutdoorRouteRendererManager getInstance() {
        if (instance == null) {
            instance = new OutdoorRouteRendererManager();
        }
        return instance;
    }

    /**
     * Only the camera-change action type is handled, and every other type falls through with no
     * effect. The action's data map must hold a CameraPosition under the camera key, or the cast
     * fails.
     */
    @Subscribe
    public void onEventAction(Action action) {
        String type = action.getType();
        MyLog.logDebug("onEventAction " + action.getType());
        switch (type) {
            case "ACTION_CAMERA_CHANGE":
                onCameraChange((CameraPosition) action.getData().get(EventActionKeys.KEY_CAMERA_CHANGE),
                        (LatLngBounds) action.getData().get(EventActionKeys.KEY_LAT_LNG_BOUND));
                break;
        }
    }

    /**
     * displayRouteOnMap does not call this, and mRouteOverlayOptionList keeps growing between
     * renders. A caller should therefore call this before drawing a new route, or the earlier
     * route's icons are added to the map again.
     */
    public void clearRouteOfOutdoor() {

        if (outdoorRouteLineList != null) {
            for (Polyline line : outdoorRouteLineList) {
                line.remove();
            }
        }

        for (GroundOverlay circle : mCircleList) {
            circle.remove();
        }
        mCircleList.clear();
        mRouteOverlayOptionList.clear();
    }

    private class OutdoorRouteRenderAsyncTask extends AsyncTask<Object, Object, Object> {

        private GoogleMap mMap;

        private OutdoorRouteModel outdoorRouteModel;

        public OutdoorRouteRenderAsyncTask(final GoogleMap googleMap, final OutdoorRouteModel outdoorRouteModel) {
            this.mMap = googleMap;
            this.outdoorRouteModel = outdoorRouteModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object... params) {

            if (nodeTrainBitmapDescriptor == null) {
                nodeTrainBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_line_direction);
            }

            if (nodeWalkBitmapDescriptor == null) {
                nodeWalkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.node_direction);
            }

            List<OutdoorNodeModel> outdoorNodeModelList = outdoorRouteModel.getOutdoorNodeModelList();

            drawLinesInPath(outdoorNodeModelList);

            drawIconsInPath(outdoorNodeModelList);

            return null;
        }

        private void drawLinesInPath(List<OutdoorNodeModel> outdoorNodeModelList) {
            int size = outdoorNodeModelList.size();

            // A segment needs two nodes. With fewer, polylineOptionsList is reset to null.
            if (size < 2) {
                polylineOptionsList = null;
                return;
            }

            polylineOptionsList = new ArrayList<>();

            // Segment i joins node i to node i+1, so 4 nodes give at most 3 segments. A line is
            // built only when both ends are TRAIN nodes; other legs appear only as icons. Each
            // segment takes its colour from its start node.
            for (int i = 0; i < size - 1; i++) {
                OutdoorNodeModel startModel = outdoorNodeModelList.get(i);
                OutdoorNodeModel endModel = outdoorNodeModelList.get(i + 1);

                // fallback color if the node color can't be parsed
                int routeColorInt = R.color.outdoor_route_color;

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and that exception is caught here so the fallback value stays.
                try {
                    String routeColorStr = startModel.getNodeColor();
                    routeColorInt = Color.parseColor(routeColorStr);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (startModel.getTransportMode() == ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.TRAIN && endModel.getTransportMode() == ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.TRAIN) {
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .add(new LatLng(startModel.getNodeLat(), startModel.getNodeLong()))
                            .add(new LatLng(endModel.getNodeLat(), endModel.getNodeLong()))
                            .color(routeColorInt)
                            .width(currentRouteWidth)
                            .zIndex(ConstantsOfData.MAP_INDEX.PATH_LINE_INDEX);

                    polylineOptionsList.add(polylineOptions);
                }
            }
        }

        private void drawIconsInPath(List<OutdoorNodeModel> outdoorNodeModelList) {

            int size = outdoorNodeModelList.size();

            if (size < 2) {
                return;
            }

            // Nodes flagged as not needing drawing are skipped. A node with sub-nodes gets one 10
            // m icon per sub-node, and a node without them gets one icon at its own position. The
            // bearing and the icon come from the parent node: WALK uses the walk icon and any
            // other mode uses the train icon.
            for (OutdoorNodeModel model : outdoorNodeModelList) {
                if (model.isNeedDrawRoute() == false){
                    continue;
                }
                List<OutdoorNodeModel> subNodes = model.getSubNodes();
                if (subNodes!= null){
                    for (OutdoorNodeModel subDirectionNode : subNodes) {
                        GroundOverlayOptions node = new GroundOverlayOptions()
                                .position(new LatLng(subDirectionNode.getNodeLat(), subDirectionNode.getNodeLong()), 10f)
                                .bearing(model.getBearing())
                                .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX);
                        if(model.getTransportMode()== ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.WALK) {
                            node.image(nodeWalkBitmapDescriptor);
                        }
                        else{
                            node.image(nodeTrainBitmapDescriptor);
                        }

                        MyLog.logDebug("drawIconsInPath location:" + subDirectionNode.getNodeLat()+"," + subDirectionNode.getNodeLong()+" bearing:"+ model.getBearing() +" parentNodeId: "+ model.getId()  );
                        mRouteOverlayOptionList.add(node);
                    }
                }
                else {
                    GroundOverlayOptions node = new GroundOverlayOptions()
                            .position(new LatLng(model.getNodeLat(), model.getNodeLong()), 10f)
                            .bearing(model.getBearing())
                            .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX);

                    if(model.getTransportMode()== ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.WALK) {
                        node.image(nodeWalkBitmapDescriptor);
                    }
                    else{
                        node.image(nodeTrainBitmapDescriptor);
                    }
                    mRouteOverlayOptionList.add(node);
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // draw node icons first, then the lines
            super.onPostExecute(o);
            // Each polyline is stored so that zoom changes can resize it and clearRouteOfOutdoor
            // can remove it.
            if (mRouteOverlayOptionList != null) {
                for (GroundOverlayOptions options : mRouteOverlayOptionList) {
                    GroundOverlay mCircle = mMap.addGroundOverlay(options);
                    mCircleList.add(mCircle);
                }
                outdoorRouteLineList = new ArrayList<>();
                if (polylineOptionsList != null) {
                    for (PolylineOptions polylineOptions : polylineOptionsList) {
                        Polyline polyline = mMap.addPolyline(polylineOptions);
                        outdoorRouteLineList.add(polyline);
                    }
                }
            }
        }
    }

    /**
     * Every call starts a new task. Nothing earlier is cleared here, so earlier results stay on
     * the map unless clearRouteOfOutdoor runs first.
     */
    public void displayRouteOnMap(GoogleMap googleMap, OutdoorRouteModel model) {
        OutdoorRouteRenderAsyncTask outdoorRouteRenderAsyncTask = new OutdoorRouteRenderAsyncTask(googleMap, model);
        outdoorRouteRenderAsyncTask.execute();
    }

    /**
     * Works out the new width first, then applies it to every polyline from the last render.
     */
    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        //Logic of change the line width
        setWidthByZoomLevel(cameraPosition.zoom);

        if (outdoorRouteLineList != null) {
            for(Polyline line:outdoorRouteLineList){
                line.setWidth(currentRouteWidth);
            }
        }
    }

    /**
     * Zoom 0 to 16 gives width 10, above 16 up to 18 gives 15, and anything else gives 20,
     * including negative values. For example, zoom 17.5 gives 15 and zoom 19 gives 20.
     */
    private void setWidthByZoomLevel(float zoomLevel) {
        if (0 <= zoomLevel && zoomLevel <= 16) {
            this.currentRouteWidth = 10f;
        } else if (16 < zoomLevel && zoomLevel <= 18) {
            this.currentRouteWidth = 15f;
        } else {
            this.currentRouteWidth = 20f;
        }
    }
}
