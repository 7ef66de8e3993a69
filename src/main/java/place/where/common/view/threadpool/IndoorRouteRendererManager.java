/*
 * Draws an indoor route on a Google map as direction icons (ground overlays) for the route's
 * sub-nodes on a single floor. One shared instance from getInstance holds the overlay options
 * still to be placed and the overlays already on the map. Each display call starts an AsyncTask.
 * Its onPreExecute clears earlier overlays, its doInBackground builds overlay options, and its
 * onPostExecute adds them to the map. Each added overlay is recorded so that
 * clearRoutingNodesOnMap can remove it later.
 */
package place.where.common.view.threadpool;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.utils.ConstantsOfData;

public class IndoorRouteRendererManager {

    private static final String TAG = IndoorRouteRendererManager.class.getName();

    private static IndoorRouteRendererManager instance;

    /**
     * Set true by each background run and false by clearRoutingNodesOnMap. onPostExecute places
     * overlays only while it is true, so a clear that lands between the background step and the UI
     * step stops that task's icons from being drawn.
     */
    private boolean isShowingRoute = false;

    private static Activity mActivity;

    private IndoorRouteRendererManager(Activity mActivity) {
        super();
        IndoorRouteRendererManager.mActivity = mActivity;
        this.mRouteOverlayOptionList = new CopyOnWriteArrayList<>();
    }

    /**
     * Overlays currently on the map. Only clearRoutingNodesOnMap removes them and empties this
     * list.
     */
    private final List<GroundOverlay> mCircleList = new CopyOnWriteArrayList<>();

    /**
     * Filled on the background thread and read on the UI thread. A copy-on-write list lets
     * onPostExecute iterate it while another task appends, without a concurrent-modification
     * error.
     */
    private final List<GroundOverlayOptions> mRouteOverlayOptionList;

    /**
     * Runs at the start of every render, so the map never shows two indoor routes at once.
     * Removing the overlays and dropping the pending options together keeps the two lists
     * consistent.
     */
    public void clearRoutingNodesOnMap() {
        MyLog.logDebug("clearRoutingNodesOnMap");
        isShowingRoute = false;
        for (GroundOverlay circle : mCircleList) {
            circle.remove();
        }

        mCircleList.clear();

        mRouteOverlayOptionList.clear();
    }


    private class IndoorRouteRendererAsyncTask extends AsyncTask<Object, Object, Object> {

        GoogleMap mMap;

        FloorModel mFloorModel;

        IndoorDirectionModel indoorDirectionModel;

        int floorLevel;

        public IndoorRouteRendererAsyncTask(GoogleMap googleMap, FloorModel floorData,
                IndoorDirectionModel indoorRouteModel, int floorLevel) {
            this.mMap = googleMap;
            this.mFloorModel = floorData;
            this.indoorDirectionModel = indoorRouteModel;
            this.floorLevel = floorLevel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            clearRoutingNodesOnMap();
        }

        @Override
        protected Object doInBackground(Object... params) {
            Log.e("NHOTAVAN", "indoorRouteRenderManager");
            isShowingRoute = true;
            // Only nodes on the requested floor contribute, and only through their sub-nodes. A
            // node on this floor with a null or empty sub-node list adds no icon.
            for (IndoorNodeModel indoorNodeModel : indoorDirectionModel.getNodesOnRouting()) {
                if (indoorNodeModel.getLevel() == floorLevel) {
                    Log.e("NHOTAVAN", "indoorRouteRenderManager 1");
                    List<IndoorNodeModel> subNodes = indoorNodeModel.getSubNodes();
                    if (subNodes != null && subNodes.size() > 0) {
                        Log.e("NHOTAVAN", "indoorRouteRenderManager 2");
                        for (IndoorNodeModel subNode : subNodes) {
                            // A sub-node radius of 0 means the default is used. The overlay width
                            // is in metres and equals the diameter, so a radius of 1.5 gives a 3 m
                            // wide icon. Every sub-node takes its bearing from its parent node.
                            float radius = ConstantsOfData.Route.CIRCLE_RADIUS;
                            if (subNode.getRadius() != 0) {
                                radius = subNode.getRadius();
                            }
                            GroundOverlayOptions options = new GroundOverlayOptions()
                                    .position(subNode.getLocation(), radius * 2)
                                    .image(BitmapDescriptorFactory.fromResource(R.drawable.node_direction2))
                                    .bearing(indoorNodeModel.getBearing())
                                    .zIndex(ConstantsOfData.MAP_INDEX.PATH_ICON_INDEX);
                            mRouteOverlayOptionList.add(options);
                        }
                    }
                }
            }
            return null;
        }

        private Bitmap changeBitmapColor(int colorRGB) {
            Resources resources = mActivity.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.node_direction);
            Bitmap alteredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);

            Paint mPaint = new Paint();
            ColorFilter filter = new LightingColorFilter(colorRGB, 1);
            mPaint.setColorFilter(filter);
            Canvas mCanvas = new Canvas(alteredBitmap);
            mCanvas.drawBitmap(alteredBitmap, 0f, 0f, mPaint);
            return alteredBitmap;
        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The isShowingRoute check skips placement if the route was cleared after the
            // background step finished.
            if (mRouteOverlayOptionList != null && isShowingRoute) {
                Log.e("NHOTAVAN", "indoorRouteRenderManager 3");
                if (mMap == null) {
                    return;
                }
                for (GroundOverlayOptions options : mRouteOverlayOptionList) {
                    GroundOverlay mCircle = mMap.addGroundOverlay(options);
                    mCircleList.add(mCircle);
                }
            }
        }
    }

    /**
     * Draws only when the shown floor is the origin's or the destination's floor. For any other
     * floor nothing is drawn and only a debug line is logged.
     */
    public void displayRouteOnMap(GoogleMap mMap, FloorModel mFloorModel, IndoorDirectionModel indoorDirectionModel, int floorLevel) {
        if (floorLevel == indoorDirectionModel.getFromPoi().getFloorLevel()
                || floorLevel == indoorDirectionModel.getDestPoi().getFloorLevel()) {
            IndoorRouteRendererAsyncTask indoorRouteRendererAsyncTask = new IndoorRouteRendererAsyncTask(mMap, mFloorModel, indoorDirectionModel, floorLevel);
            indoorRouteRendererAsyncTask.execute();
        } else {
            MyLog.logDebug("need to process to draw route");
        }
    }

    /**
     * The floor comes from the chain origin POI, parent venue, parent POI, parent floor. Its level
     * is cast to int to pick which nodes are drawn.
     */
    public void displayRouteFromSubVenueToSubOnMap(GoogleMap mMap, IndoorDirectionModel indoorDirectionModel) {
        FloorModel mFloorModel = indoorDirectionModel.getFromPoi().getParentVenue().getParentPoiModel().getParentFloor();
        IndoorRouteRendererAsyncTask indoorRouteRendererAsyncTask = new IndoorRouteRendererAsyncTask(mMap, mFloorModel, indoorDirectionModel, (int)mFloorModel.getLevel());
        indoorRouteRendererAsyncTask.execute();
    }

    /**
     * Created lazily on first use. The activity passed on that first call is the one kept, and
     * activities passed on later calls are ignored.
     */
    public static IndoorRouteRendererManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new IndoorRouteRendererManager(activity);
        }
        return instance;
    }

}
