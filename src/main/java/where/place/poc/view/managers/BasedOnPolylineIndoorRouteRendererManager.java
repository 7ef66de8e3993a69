/*
 * Draws an indoor route for one floor and venue on a GoogleMap: start and end flag markers, a
 * dashed or solid segment between each pair of kept points, and a looping animated overlay.
 * displayRouteOnMap resets all earlier route state and places the flags. It then runs a
 * ParamsCallable through ModernAsyncTask, which walks the directions and queues segment options
 * into mPolylineOptions while collecting one point list per direction. Its Callback hands those
 * lists to mWayRoutes and posts renderTask, which adds one queued polyline per tick and then
 * builds chained AnimatedPolylines. setMapUIConfig must be called before displayRouteOnMap, and
 * the generation counter and isShowingRoute flag let late task results be dropped.
 */
package where.place.poc.view.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import de.p72b.maps.animation.AnimatedPolyline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.IndoorDirectionModelProxy;
import where.place.poc.modelproxies.IndoorNodeModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.modelproxies.VenueModelProxy;
import where.place.poc.utils.AndroidDrawableUtils;
import where.place.poc.view.tasks.ModernAsyncTask;
import where.place.poc.view.tasks.ParamsCallable;

/**
 * Registered as a camera-move listener, it keeps the start flag's icon facing the route after each
 * camera move. Instances come only from getInstance, so the lists, markers and config below are
 * shared by every caller in the process.
 */
public class BasedOnPolylineIndoorRouteRendererManager implements GoogleMap.OnCameraMoveListener {
    private static final String TAG = BasedOnPolylineIndoorRouteRendererManager.class.getName();
    /**
     * Pixel lengths for dashed segments; the [GAP, DASH] pattern used by showPolyline gives a
     * repeating 10 px gap followed by a 20 px dash.
     */
    public static final int PATTERN_DASH_LENGTH_PX = 20;
    public static final int PATTERN_GAP_LENGTH_PX = 10;
    public static final PatternItem DOT = new Dot();
    public static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    public static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    /**
     * Flag markers created by showFlagForStartNode and showFlagForEndNode; only the start flag is
     * re-iconed as the camera turns.
     */
    private Marker mStartNodeMarker;
    private Marker mEndNodeMarker;

    /**
     * One entry per way route, in mWayRoutes order; showAnimatedPolyline's end listener finds the
     * next entry by position, so entries must not be reordered or skipped.
     */
    private List<AnimatedPolyline> animatedPolylines = new ArrayList<AnimatedPolyline>();


    /**
     * The lists here are copy-on-write because the route task fills mPolylineOptions while
     * renderTask drains it on the main looper.
     */
    private final List<GroundOverlayOptions> mRouteOverlayOptionList;
    /**
     * Queue of segment options built by the showPolyline overloads and removed from the front by
     * renderTask, which turns each one into a map polyline.
     */
    private final List<PolylineOptions> mPolylineOptions;
    /**
     * Polylines already on the map, kept so clearRoutingNodesOnMap can remove them.
     */
    private final List<Polyline> mPolylines;
    private final List<Polyline> mPolylines2;

    /**
     * Marker collections exposed through the getters at the end; clearRoutingNodesOnMap removes
     * the markers and empties all of them.
     */
    private ArrayList<Marker> mRouteNodeMarkers = new ArrayList<Marker>();
    private HashMap<Marker, PoiModelProxy> makersToPois = new HashMap<>();
    private ArrayList<Marker> mNameMarkers = new ArrayList<Marker>();

    private HashMap<PoiModelProxy, Marker> poisToMarkers = new HashMap<>();
    /**
     * Directions from the latest displayRouteOnMap call; the last node of the first direction is
     * the reference point for the start flag's orientation.
     */
    private List<? extends IndoorDirectionModelProxy> indoorDirectionModels;
    private GoogleMap mMap;
    private Context mContext;


    /**
     * Points of every polyline drawn by renderTask, appended in drawing order; consecutive
     * duplicates are removed once the queue is empty.
     */
    private List<LatLng> polyLineList;
    private ArrayList<PoiModelProxy> poiModels;
    /**
     * Point lists, one per direction that passed the floor and venue filters, each drawn as one
     * AnimatedPolyline.
     */
    private List<List<LatLng>> mWayRoutes = new ArrayList<List<LatLng>>();
    /**
     * Set to true by the route task and to false by clearRoutingNodesOnMap; the task's onComplete
     * drops its result when it finds false.
     */
    private boolean isShowingRoute = false;
    /**
     * Volatile so the running route task sees the increment made by a newer displayRouteOnMap call
     * and stops early.
     */
    private volatile int mRouteGeneration;

    /**
     * Only one renderer exists per process. It keeps the Context and callback from the latest
     * getInstance call.
     */
    private static BasedOnPolylineIndoorRouteRendererManager instance;

    /**
     * Only getInstance calls this; the lists shared with the route task are created as
     * CopyOnWriteArrayList.
     */
    private BasedOnPolylineIndoorRouteRendererManager(Context context, OnIndoorRouteRendererCallback onIndoorRouteRendererCallback) {
        mContext = context;
        mRouteOverlayOptionList = new CopyOnWriteArrayList<>();
        mPolylineOptions = new CopyOnWriteArrayList<>();
        mPolylines = new CopyOnWriteArrayList<>();
        mPolylines2 = new CopyOnWriteArrayList<>();

        mRouteNodeMarkers = new ArrayList<>();
        mNameMarkers = new ArrayList<Marker>();
        polyLineList = new ArrayList<LatLng>();
        mCallback = onIndoorRouteRendererCallback;
    }

    /**
     * Removes every route object from the map, just as dispose does.
     */
    public void onDestroy() {
        clearRoutingNodesOnMap();
    }

    @Override
    public void onCameraMove() {
        // Uses the same reference point as showFlagForStartNode. Any exception from the lookup,
        // such as a direction with no nodes or a map not yet set, leaves the icon as it is.
        try {
            if (indoorDirectionModels != null && indoorDirectionModels.size() > 0 && mStartNodeMarker != null && mStartNodeMarker.isVisible()) {
                updateMarkerIconOnRotation(mStartNodeMarker, indoorDirectionModels.get(0).getNodesOnRouting().get(indoorDirectionModels.get(0).getNodesOnRouting().size() - 1).getLocation(), mMap.getCameraPosition().bearing);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Removes every route object and empties all route collections. The flag is cleared first so
     * an onComplete still in flight drops its result instead of posting renderTask again.
     */
    public void clearRoutingNodesOnMap() {
        Log.i(TAG, "clearRoutingNodesOnMap");
        isShowingRoute = false;
        // The class-level lock is the one renderTask holds, so a drain step cannot add a polyline
        // between the removal loop and the queue clearing.
        synchronized (BasedOnPolylineIndoorRouteRendererManager.class) {
            for (Polyline polyline : mPolylines) {
                polyline.remove();
            }
            mPolylines.clear();
            mPolylineOptions.clear();
            // Removing the pending renderTask stops the per-tick drain; without it, a queued run
            // would keep adding polylines after the clear.
            handler.removeCallbacks(renderTask);
        }

        mRouteOverlayOptionList.clear();
        if (mStartNodeMarker != null) {
            mStartNodeMarker.remove();
            mStartNodeMarker = null;
        }
        if (mEndNodeMarker != null) {
            mEndNodeMarker.remove();
            mEndNodeMarker = null;
        }

        for (Marker marker : mRouteNodeMarkers) {
            marker.remove();
        }
        mRouteNodeMarkers.clear();

        for (Marker marker : mNameMarkers) {
            marker.remove();
        }
        mNameMarkers.clear();
        makersToPois.clear();
        poisToMarkers.clear();
        polyLineList.clear();
        if (blackPolyline != null) {
            blackPolyline.remove();
            blackPolyline = null;
        }

        if (greyPolyline != null) {
            greyPolyline.remove();
            greyPolyline = null;
        }

        // The animator is cancelled before it is dropped so it stops updating after the route is
        // gone.
        if (routeValueAnimator != null) {
            routeValueAnimator.cancel();
            routeValueAnimator = null;
        }

        if (animatedPolyline != null) {
            animatedPolyline.remove();
            animatedPolyline = null;
        }

        // Removes the chained animated segments; once the list is empty, an end listener that
        // still fires finds no entry to start.
        for (AnimatedPolyline animatedPolyline : animatedPolylines) {
            animatedPolyline.remove();
        }
        animatedPolylines.clear();
        mWayRoutes.clear();
    }

    /**
     * True only for a POI whose type is "poi-sub-venue" or "poi-self-parking"; a null POI gives
     * false. A true result makes the connector to or from that POI dashed.
     */
    public boolean needDot(PoiModelProxy startPoi) {
        if (startPoi != null && (startPoi.getPoiType().equals("poi-sub-venue") || startPoi.getPoiType().equals("poi-self-parking"))) {
            return true;
        }
        return false;
    }

    /**
     * Gives "poi-cable-car" only when both neighbours exist and either the previous direction ends
     * and the next one begins on type-4 nodes, or the current direction both begins and ends on
     * type-4 nodes. The first and last directions have a null neighbour and always give
     * "node-poi".
     */
    public String detectRouteType(IndoorDirectionModelProxy prevRoute, IndoorDirectionModelProxy currentRoute, IndoorDirectionModelProxy nextRoute) {
        if (prevRoute != null && nextRoute != null) {
            boolean prevCableCar = (prevRoute.getNodesOnRouting().get(prevRoute.getNodesOnRouting().size() - 1).getNodetype() == 4
                    && nextRoute.getNodesOnRouting().get(0).getNodetype() == 4);
            boolean nextCableCar = (currentRoute.getNodesOnRouting().get(currentRoute.getNodesOnRouting().size() - 1).getNodetype() == 4
                    && currentRoute.getNodesOnRouting().get(0).getNodetype() == 4);

            if (prevCableCar || nextCableCar) {
                return "poi-cable-car";
            }
        }
        return "node-poi";
    }

    /**
     * Does nothing until displayRouteOnMap has set mMap. The new marker is oriented at once, so
     * its icon is correct before any camera move.
     */
    public void showFlagForStartNode(LatLng location) {
        if (mMap != null) {
            mStartNodeMarker = mMap.addMarker(new MarkerOptions()
                    .position(location)
                    .zIndex(14.0f)

                    .icon(BitmapDescriptorFactory.fromBitmap(AndroidDrawableUtils.getBitmapFromDrawableResId(mContext, mapUIConfig.getFromRouteIcon()))));
            try {
                if (indoorDirectionModels != null && indoorDirectionModels.size() > 0 && mStartNodeMarker != null && mStartNodeMarker.isVisible()) {
                    updateMarkerIconOnRotation(mStartNodeMarker, indoorDirectionModels.get(0).getNodesOnRouting().get(indoorDirectionModels.get(0).getNodesOnRouting().size() - 1).getLocation(), mMap.getCameraPosition().bearing);
                }
            } catch (Exception e) {

            }

        }

    }


    /**
     * The end flag is placed at z-index 14 like the segments and is never rotated.
     */
    public void showFlagForEndNode(LatLng location) {
        if (mMap != null) {
            mEndNodeMarker = mMap.addMarker(new MarkerOptions()
                    .position(location)
                    .zIndex(14.0f)

                    .icon(BitmapDescriptorFactory.fromBitmap(AndroidDrawableUtils.getBitmapFromDrawableResId(mContext, mapUIConfig.getToRouteIcon()))));
        }
    }

    /**
     * Bearing is measured on raw degrees, from location to the marker, as atan2(dLon, dLat), with
     * no latitude scaling. For example, dLon = 1 and dLat = 0 gives atan2 = 90°, pointing east.
     */
    private void updateMarkerIconOnRotation(Marker marker, LatLng location, float cameraBearing) {
        double bearing = Math.atan2(
                marker.getPosition().longitude - location.longitude,
                marker.getPosition().latitude - location.latitude
        );

        bearing = Math.toDegrees(bearing);
        // Maps atan2's range of -180 to 180 degrees into 0 to 360; for example, -90 becomes (360 -
        // 90) % 360 = 270.
        bearing = (360 + bearing) % 360;
        // Turns the route bearing into an angle relative to the camera. For example, bearing 90
        // with camera bearing 120 gives (90 - 120 + 360) % 360 = 330.
        double relativeAngle = (bearing - cameraBearing + 360) % 360;
        MyLog.logDebug("relativeAngle " + relativeAngle);

        // Relative angles of 0 to 180 get the flipped icon and the rest get the plain one. Bearing
        // 90 with camera 0 gives 90 and is flipped; the 330 above keeps the plain icon.
        if (relativeAngle >= 0 && relativeAngle <= 180) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(AndroidDrawableUtils.flip(AndroidDrawableUtils.getBitmapFromDrawableResId(mContext, mapUIConfig.getFromRouteIcon()))));
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(AndroidDrawableUtils.getBitmapFromDrawableResId(mContext, mapUIConfig.getFromRouteIcon())));

        }
    }


    Polyline blackPolyline, greyPolyline;

    /**
     * Cancelled and dropped by clearRoutingNodesOnMap.
     */
    ValueAnimator routeValueAnimator;

    private AnimatedPolyline animatedPolyline;

    /**
     * Builds, but does not start, a solid width-5 line in the primary route colour at z-index 15,
     * above the width-7 segments at 14, animated over 1250 ms with deceleration. An empty list
     * adds nothing, so index must match the entry's position in animatedPolylines; this holds
     * because mWayRoutes only receives non-empty lists.
     */
    public void showAnimatedPolyline(List<LatLng> locations, int index) {
        if (locations.size() > 0) {
            MyLog.logDebug("showAnimatedPolyline " + locations.size() + " " + index);
            PolylineOptions options = new PolylineOptions();
            int color = mapUIConfig.getColorPrimaryOfRoute();
            options.addAll(locations);
            options = options.width(5).color(color).geodesic(false).pattern(null).zIndex(15.0f).startCap(new RoundCap()).endCap(new RoundCap());
            // The points are copied into a new list, so later changes to the caller's list leave
            // the animation's path unchanged.
            AnimatedPolyline animatedPolyline = new AnimatedPolyline(mMap, new ArrayList<LatLng>(locations), options, 1250, new DecelerateInterpolator(), new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Chain to the next segment; after the last one, restart from the first
                    try {
                        // With three way routes, the end of index 2 asks for entry 3, which
                        // throws, so entry 0 starts again. A single route keeps restarting itself,
                        // and after a clear, both lookups fail and the loop stops.
                        animatedPolylines.get(index + 1).start();
                    } catch (Exception e) {
                        try {
                            animatedPolylines.get(0).start();
                        } catch (Exception e1) {
                        }
                    }
                }


            });
            animatedPolylines.add(animatedPolyline);
        }
    }

    /**
     * Needs setMapUIConfig first, or it throws, and a non-empty direction list, because the first
     * and last entries are read at once. Directions are kept by the floor and venue of their first
     * node, and single nodes by their level matching floorLevel. The method returns before drawing
     * and reports through mCallback.
     */
    public void displayRouteOnMap(final GoogleMap map, final FloorModelProxy mFloorModelProxy, final List<? extends IndoorDirectionModelProxy> indoorDirectionModels, final long floorLevel, final VenueModelProxy venueModelProxy) {
        this.indoorDirectionModels = indoorDirectionModels;
        if (mapUIConfig == null) {
            throw (new RuntimeException("MapUIConfig is null"));
        }
        this.mMap = map;
        // Clearing comes before the generation bump so the pending renderTask and the old markers
        // are gone before the new route starts.
        clearRoutingNodesOnMap();
        // Captured for the task. A later call bumps mRouteGeneration, which stops this task's loop
        // and makes its onComplete return without drawing.
        final int generation = ++mRouteGeneration;
        final List<List<LatLng>> wayRoutes = new ArrayList<List<LatLng>>();
        MyLog.logDebug("displayRouteOnMap++++++++++++++++++++++++++ " + indoorDirectionModels.size());
        // The start flag is shown only when the route's first POI is on the displayed floor. It
        // sits on the POI itself when the first direction has markers, and otherwise on that
        // direction's first routing node.
        if (indoorDirectionModels.get(0).getFromPoi().getParentFloor().getId() == mFloorModelProxy.getId()) {
            if (indoorDirectionModels.get(0).getMarkers() != null) {
                showFlagForStartNode(indoorDirectionModels.get(0).getFromPoi().getLocation());
            } else {
                showFlagForStartNode(indoorDirectionModels.get(0).getNodesOnRouting().get(0).getLocation());
            }

        }
        // The end flag mirrors the start flag, using the last direction's destination POI or its
        // last routing node.
        if (indoorDirectionModels.get(indoorDirectionModels.size() - 1).getDestPoi().getParentFloor().getId() == mFloorModelProxy.getId()) {
            if (indoorDirectionModels.get(indoorDirectionModels.size() - 1).getMarkers() != null) {
                showFlagForEndNode(indoorDirectionModels.get(indoorDirectionModels.size() - 1).getDestPoi().getLocation());
            } else {
                showFlagForEndNode(indoorDirectionModels.get(indoorDirectionModels.size() - 1).getNodesOnRouting().get(indoorDirectionModels.get(indoorDirectionModels.size() - 1).getNodesOnRouting().size() - 1).getLocation());
            }

        }

        // The callable only reads models and fills mPolylineOptions and a local list of point
        // lists; map objects are created later by renderTask through the main-looper handler.
        new ModernAsyncTask<FloorModelProxy, List<PolylineOptions>>()
                .executeAsync(new ParamsCallable<FloorModelProxy, List<PolylineOptions>>(new FloorModelProxy[0]) {
                    @Override
                    public List<PolylineOptions> call() throws Exception {
                        // Set inside the task, so a clear that runs after this point resets the
                        // flag and onComplete then discards the result.
                        isShowingRoute = true;
                        // Starts at -1 and is raised before any skip, so it always equals the
                        // position of the current direction, which the prev and next lookups rely
                        // on.
                        int index = -1;
                        List<LatLng> wayPoints = new ArrayList<LatLng>();


                        for (IndoorDirectionModelProxy indoorDirectionModelProxy : indoorDirectionModels) {
                            IndoorDirectionModelProxy prevRoute = null;
                            IndoorDirectionModelProxy nextRoute = null;
                            IndoorDirectionModelProxy currentRoute = indoorDirectionModelProxy;
                            index++;
                            if (generation != mRouteGeneration) {
                                break;
                            }
                            // Out-of-range lookups leave the neighbour null; the first direction
                            // has no previous one and the last has no next one.
                            try {
                                prevRoute = indoorDirectionModels.get(index - 1);
                            } catch (Exception e) {

                            }
                            try {
                                nextRoute = indoorDirectionModels.get(index + 1);
                            } catch (Exception e) {

                            }
                            try {
                                // Directions on another floor are skipped. If the node or floor
                                // lookup throws, the direction is skipped as well.
                                if (mFloorModelProxy.getId() != indoorDirectionModelProxy.getNodesOnRouting().get(0).getParentFloor().getId()) {
                                    MyLog.logDebug("displayRouteOnMap floor compare " + mFloorModelProxy.getId() + " " + indoorDirectionModelProxy.getNodesOnRouting().get(0).getParentFloor().getId());
                                    continue;
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            // A venue mismatch skips the direction, but unlike the floor check, an
                            // exception here lets it through.
                            try {
                                if (venueModelProxy.getId() != indoorDirectionModelProxy.getNodesOnRouting().get(0).getParentFloor().getParentVenue().getId()) {
                                    MyLog.logDebug("displayRouteOnMap venue compare " + venueModelProxy.getId() + " " + indoorDirectionModelProxy.getNodesOnRouting().get(0).getParentFloor().getParentVenue().getId());
                                    continue;
                                }

                            } catch (Exception e) {

                            }


                            // Skip routes starting in another venue unless both venues have at most one floor
                            if ((indoorDirectionModelProxy.getMarkers() != null && indoorDirectionModelProxy.getMarkers().getStartPoi() != null && indoorDirectionModelProxy.getMarkers().getStartPoi().getParentFloor().getParentVenue().getId() != venueModelProxy.getId() && (venueModelProxy.getFloorModelList().size() > 1 || indoorDirectionModelProxy.getMarkers().getStartPoi().getParentFloor().getParentVenue().getFloorModelList().size() > 1))) {
                                continue;
                            }

                            detectRouteType(prevRoute, currentRoute, nextRoute).equals("poi-cable-car");

                            // Closes the previous kept direction's point list before starting a
                            // new one, so each kept direction becomes its own animated route;
                            // empty lists are never added.
                            if (wayPoints.size() > 0) {
                                wayRoutes.add(wayPoints);
                            }

                            wayPoints = new ArrayList<LatLng>();
                            MyLog.logDebug("displayRouteOnMap " + indoorDirectionModelProxy);
                            List<? extends IndoorNodeModelProxy> nodes = indoorDirectionModelProxy.getNodesOnRouting();

                            // A synthetic node at the start POI's coordinates, created only when
                            // the direction has markers with a start POI. Otherwise lastNode is
                            // null and the first segment starts at the first on-level node.
                            IndoorNodeModelProxy lastNode = (!blackList(indoorDirectionModelProxy.getMarkers() != null ? indoorDirectionModelProxy.getMarkers().getStartPoi() : null)) ? new IndoorNodeModelProxy() {
                                @Override
                                public long getId() {
                                    return 0;
                                }

                                @Override
                                public LatLng getLocation() {
                                    return new LatLng(indoorDirectionModelProxy.getMarkers().getStartPoi().getLatitude(), indoorDirectionModelProxy.getMarkers().getStartPoi().getLongitude());
                                }

                                @Override
                                public long getLevel() {
                                    return indoorDirectionModelProxy.getMarkers().getStartPoi().getParentFloor().getLevel();
                                }

                                @Override
                                public int getNodetype() {
                                    return 0;
                                }

                                @Override
                                public float getBearing() {
                                    return 0;
                                }

                                @Override
                                public List<IndoorNodeModelProxy> getSubNodes() {
                                    return null;
                                }

                                @Override
                                public float getRadius() {
                                    return 0;
                                }

                                @Override
                                public FloorModelProxy getParentFloor() {
                                    return null;
                                }
                            } : null;
                            MyLog.logDebug(index + " displayRouteOnMapIndex  " + indoorDirectionModelProxy + " " + lastNode + " ");
                            // Draws the connector from the start POI to the first routing node,
                            // dashed when needDot holds for that POI. It uses node 0 even when
                            // that node is on another level.
                            if (lastNode != null && nodes.size() > 0) {
                                showPolyline(map, lastNode.getLocation(), nodes.get(0).getLocation(), BasedOnPolylineIndoorRouteRendererManager.this.needDot(indoorDirectionModelProxy.getMarkers() != null ? indoorDirectionModelProxy.getMarkers().getStartPoi() : null));
                                wayPoints.add(lastNode.getLocation());
                                // Reset so the first on-level node does not get a second segment
                                // back to the POI. With POI P and nodes A, B, C, the segments are
                                // P-A, A-B and B-C.
                                lastNode = null;
                            }
                            for (IndoorNodeModelProxy indoorNodeModel : nodes) {
                                // Nodes on other levels are left out, so the segment joins the
                                // nearest kept nodes. With levels 1, 2, 1 and floorLevel 1, nodes
                                // A, B, C give one segment, A-C.
                                if (indoorNodeModel.getLevel() != floorLevel) {
                                    continue;
                                }
                                wayPoints.add(indoorNodeModel.getLocation());
                                // Each segment's style comes from its later node; a type-6 node
                                // makes the segment into it dashed.
                                if (lastNode != null) {
                                    showPolyline(map, lastNode.getLocation(), indoorNodeModel.getLocation(), indoorNodeModel);
                                }
                                lastNode = indoorNodeModel;
                            }
                            MyLog.logDebug("displayRouteOnMap 2 " + indoorDirectionModelProxy);
                            // An end connector is drawn only when some node was kept and the
                            // direction has markers with an end POI. It runs from the last kept
                            // node to that POI, and the POI's point closes the direction's point
                            // list.
                            if (lastNode != null && !blackList(indoorDirectionModelProxy.getMarkers() != null ? indoorDirectionModelProxy.getMarkers().getEndPoi() : null)) {
                                IndoorNodeModelProxy endNode = new IndoorNodeModelProxy() {
                                    @Override
                                    public long getId() {
                                        return 0;
                                    }

                                    @Override
                                    public LatLng getLocation() {
                                        return new LatLng(indoorDirectionModelProxy.getMarkers().getEndPoi().getLatitude(), indoorDirectionModelProxy.getMarkers().getEndPoi().getLongitude());
                                    }

                                    @Override
                                    public long getLevel() {
                                        return indoorDirectionModelProxy.getMarkers().getEndPoi().getParentFloor().getLevel();
                                    }

                                    @Override
                                    public int getNodetype() {
                                        return 0;
                                    }

                                    @Override
                                    public float getBearing() {
                                        return 0;
                                    }

                                    @Override
                                    public List<IndoorNodeModelProxy> getSubNodes() {
                                        return null;
                                    }

                                    @Override
                                    public float getRadius() {
                                        return 0;
                                    }

                                    @Override
                                    public FloorModelProxy getParentFloor() {
                                        return null;
                                    }
                                };
                                showPolyline(map, lastNode.getLocation(), endNode.getLocation(), BasedOnPolylineIndoorRouteRendererManager.this.needDot(indoorDirectionModelProxy.getMarkers() != null ? indoorDirectionModelProxy.getMarkers().getEndPoi() : null));
                                wayPoints.add(endNode.getLocation());
                                blackList(indoorDirectionModelProxy.getMarkers() != null ? indoorDirectionModelProxy.getMarkers().getEndPoi() : null);
                            }

                        }
                        // The loop only flushes a list when the next direction starts, so the last
                        // kept direction's points are added here.
                        if (wayPoints.size() > 0) {
                            wayRoutes.add(wayPoints);
                        }

                        // Returns the shared queue itself; renderTask later reads mPolylineOptions
                        // directly rather than this value.
                        return mPolylineOptions;
                    }

                }, new ModernAsyncTask.Callback<List<PolylineOptions>>() {
                    @Override
                    public void onComplete(List<PolylineOptions> routes) {
                        // A false flag means clearRoutingNodesOnMap ran after call() began, and a
                        // changed generation means a newer route was requested, so this result is
                        // dropped.
                        if (mRouteOverlayOptionList == null || !isShowingRoute || generation != mRouteGeneration) {
                            return;
                        }
                        if (map == null) {
                            return;
                        }
                        new HashSet<>(mFloorModelProxy.getPoiModelList());
                        // mWayRoutes is only filled here, after the stale-result checks, so an
                        // outdated task never adds animated routes.
                        mWayRoutes.addAll(wayRoutes);
                        // Posting under the shared lock orders this post against the removal of
                        // renderTask in clearRoutingNodesOnMap.
                        synchronized (BasedOnPolylineIndoorRouteRendererManager.class) {
                            handler.post(renderTask);
                        }
                        // mCallback.onComplete is called here when the segments are queued, and
                        // again by renderTask once the queue is drained.
                        mCallback.onComplete();


                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure, nothing is drawn or cleared and only the callback is told.
                        mCallback.onFailure();
                    }
                });

    }

    /**
     * Bound to the main looper, so renderTask's map calls run on the main thread whichever thread
     * posted it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    // Adds one queued polyline per frame; once the queue is empty, builds and starts the animated route
    Runnable renderTask = new Runnable() {
        @Override
        public void run() {

            synchronized (BasedOnPolylineIndoorRouteRendererManager.class) {
                // Each run adds one polyline and re-posts itself 16 ms later; for example, 30
                // queued segments take about 480 ms to appear.
                if (mPolylineOptions.size() > 0) {
                    PolylineOptions options = mPolylineOptions.remove(0);
                    Polyline polyline = mMap.addPolyline(options);
                    mPolylines.add(polyline);
                    polyline.setVisible(true);
                    handler.postDelayed(renderTask, 16);
                    // Points are recorded in drawing order, so the end of one segment and the
                    // start of the next appear back to back until the dedupe below.
                    polyLineList.addAll(options.getPoints());
                } else {

                    // Drop consecutive duplicate points
                    for (int i = 0; i < polyLineList.size() - 1; i++) {
                        // The i-- re-checks the same position after a removal; for example, [A, A,
                        // A, B] shrinks to [A, B].
                        if (polyLineList.get(i).equals(polyLineList.get(i + 1))) {
                            polyLineList.remove(i);
                            i--;
                        }
                    }
                    MyLog.logDebug("size list " + polyLineList.size());
                    mCallback.onComplete();
                    MyLog.logDebug("animatedPolylines " + animatedPolylines.size());
                    // Any animated routes from an earlier drain are removed before rebuilding, so
                    // the route is never animated twice.
                    if (animatedPolylines.size() > 0) {
                        for (AnimatedPolyline animatedPolyline : animatedPolylines) {
                            animatedPolyline.remove();
                        }
                        animatedPolylines.clear();
                    }
                    MyLog.logDebug("mWayRoutes " + mWayRoutes.size());
                    // Passing i lets each entry's end listener find entry i + 1.
                    for (int i = 0; i < mWayRoutes.size(); i++) {
                        showAnimatedPolyline(mWayRoutes.get(i), i);
                    }
                    // Only the first route is started; the rest start one after another through
                    // the end listeners.
                    if (animatedPolylines.size() > 0) {
                        animatedPolylines.get(0).start();
                    }
                }
            }
        }
    };


    /**
     * Replaced by every getInstance call; the latest caller receives both completion calls and
     * failures.
     */
    OnIndoorRouteRendererCallback mCallback;


    /**
     * Once the instance exists, the given Context and callback replace the earlier ones.
     */
    public static BasedOnPolylineIndoorRouteRendererManager getInstance(Context context, OnIndoorRouteRendererCallback onIndoorRouteRendererCallback) {
        if (instance == null) {
            instance = new BasedOnPolylineIndoorRouteRendererManager(context, onIndoorRouteRendererCallback);
        } else {
            instance.mContext = context;
            instance.mCallback = onIndoorRouteRendererCallback;
        }
        return instance;
    }

    /**
     * Always dashed with the [GAP, DASH] pattern, in the secondary route colour, width 7 at
     * z-index 14.
     */
    private void showPolyline(GoogleMap map, LatLng mCurrentLatLng, LatLng nextLatLng) {
        PolylineOptions options = new PolylineOptions();

        List<PatternItem> patternItemList = Arrays.asList(GAP, DASH);

        int color = mapUIConfig.getColorSecondaryOfRoute();

        options.add(mCurrentLatLng, nextLatLng);
        options = options.width(7).color(color).geodesic(false).pattern(patternItemList).zIndex(14.0f).startCap(new RoundCap()).endCap(new RoundCap());
        mPolylineOptions.add(options);

    }

    /**
     * Dashed only when needDot is true; a null pattern draws a solid line.
     */
    private void showPolyline(GoogleMap map, LatLng mCurrentLatLng, LatLng nextLatLng, boolean needDot) {
        PolylineOptions options = new PolylineOptions();

        List<PatternItem> patternItemList = null;
        if (needDot) {
            patternItemList = Arrays.asList(GAP, DASH);
        }


        int color = needDot ? mapUIConfig.getColorSecondaryOfRoute() : mapUIConfig.getColorSecondaryOfRoute();

        options.add(mCurrentLatLng, nextLatLng);
        options = options.width(7).color(color).geodesic(false).pattern(patternItemList).zIndex(14.0f).startCap(new RoundCap()).endCap(new RoundCap());
        mPolylineOptions.add(options);

    }

    /**
     * Dashed only when the segment's end node has node type 6; otherwise solid.
     */
    private void showPolyline(GoogleMap map, LatLng mCurrentLatLng, LatLng nextLatLng, IndoorNodeModelProxy indoorNodeModel) {
        PolylineOptions options = new PolylineOptions();

        List<PatternItem> patternItemList = null;
        if (indoorNodeModel.getNodetype() == 6) {
            patternItemList = Arrays.asList(GAP, DASH);
        }


        int color = mapUIConfig.getColorSecondaryOfRoute();

        options.add(mCurrentLatLng, nextLatLng);
        options = options.width(7).color(color).geodesic(false).pattern(patternItemList).zIndex(14.0f).startCap(new RoundCap()).endCap(new RoundCap());
        mPolylineOptions.add(options);

    }


    /**
     * Removes every route object from the map, just as onDestroy does.
     */
    public void dispose() {
        clearRoutingNodesOnMap();
    }

    /**
     * Stores the given list as it is, without copying it.
     */
    public void attachPois(ArrayList<PoiModelProxy> poiModels) {
        this.poiModels = poiModels;
    }


    private MapUIConfig mapUIConfig;

    /**
     * True only for a null POI. The synthetic start and end nodes are built only when this is
     * false, since their getters read the POI.
     */
    public boolean blackList(PoiModelProxy poiModel) {
        return poiModel == null;
    }

    /**
     * Returns this so it can be chained after getInstance; it must be called before
     * displayRouteOnMap.
     */
    public BasedOnPolylineIndoorRouteRendererManager setMapUIConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
        return this;
    }

    /**
     * onComplete can arrive twice per route, first when segments are queued and again when drawing
     * finishes; onFailure is called only if the route task fails.
     */
    public interface OnIndoorRouteRendererCallback {
        void onComplete();

        void onFailure();
    }

    /**
     * Returns the field itself, not a copy, so callers see the map emptied by
     * clearRoutingNodesOnMap.
     */
    public HashMap<Marker, PoiModelProxy> getMakersToPois() {
        return makersToPois;
    }

    public HashMap<PoiModelProxy, Marker> getPoisToMarkers() {
        return poisToMarkers;
    }

    /**
     * Returns the live list, which clearRoutingNodesOnMap empties.
     */
    public ArrayList<Marker> getmRouteNodeMarkers() {
        return mRouteNodeMarkers;
    }

    /**
     * True from the start of the route task until the next clear, even while segments are still
     * being drawn.
     */
    public boolean isShowingRoute() {
        return isShowingRoute;
    }


}
