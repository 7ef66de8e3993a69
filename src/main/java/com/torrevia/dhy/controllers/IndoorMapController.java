/*
 * Drives an indoor map shown in a Google MapView: it forwards the owner's lifecycle to the
 * MapView, picks which floor of the current venue to show, finds or fetches that floor's
 * walking-path file, then paints it as a background image plus a tile overlay and layers POIs,
 * route polylines and start/end flags on top. Venue updates arrive through _onVenueUpdated and
 * route updates through _onIndoorRouteUpdated, and both can lead to onFloorChanged. That method
 * either renders at once from a local file or starts a load whose LiveData result comes back
 * through downLoadCallback. While route data is held, venue loads skip the default floor and
 * follow the selected route leg instead, entering or leaving a sub-venue through the UICallback
 * when the leg lies elsewhere. App-link tasks are queued in pendingTask and combined with the
 * latest floor, venue and POI LiveData by a MediatorLiveData, which this class acts on once a task
 * is emitted.
 */
package com.torrevia.dhy.controllers;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.torrevia.dhy.R;
import com.torrevia.dhy.entities.CurrentIndoorDirectionModelData;
import com.torrevia.dhy.utils.FileUtils;
import com.torrevia.dhy.utils.IndoorMapUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.List;

import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.FloorData;
import place.where.common.data.IndoorRouteData;
import place.where.common.data.VenueData;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.FileStorageHelper2;
import place.where.common.utils.MapHelper;
import place.where.common.utils.NetworkHelper;
import place.where.common.utils.POIHelper;
import where.place.poc.view.managers.BasedOnPolylineIndoorRouteRendererManager;
import place.where.common.view.renderers.IndoorRouteRendererManager;
import place.where.common.view.renderers.POIRendererManager;
import place.where.common.view.renderers.StaticTextPOIRendererManager;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.language.Functions;
import where.place.poc.log.MyLog;
import where.place.poc.utils.FileStorageHelperOfMap;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.providers.MapUtils;
import where.place.poc.view.providers.TileProviderChooser;
import where.place.poc.view.providers.WrapperTileProvider;
import where.place.poc.view.renderers.SampleBackgroundRenderer;
import where.place.poc.view.renderers.SplitByGridBackgroundRenderer;

/**
 * Both constructors register this object as an observer of the owner's lifecycle, so the owner's
 * state changes drive the MapView calls below until onDestroy removes the observer.
 */
public class IndoorMapController implements DefaultLifecycleObserver {

    private final Context context;
    private FloorModel mFloorModel;
    private VenueModel mCurrentVenue;
    private VenueData mCurrentVenueData;
    private POIRendererManager poiRendererManager;
    private StaticTextPOIRendererManager staticTextPOIRendererManager;
    private IndoorRouteRendererManager mIndoorRouteRendererManager;
    private BasedOnPolylineIndoorRouteRendererManager basedOnPolylineIndoorRouteRendererManager;
    private WrapperTileProvider tileProvider;
    private float mBearing;
    private SplitByGridBackgroundRenderer splitByGridBackgroundRenderer;
    /**
     * Disk cache handed to the tile provider; it is opened lazily in onStart and closed during
     * teardown, so a tile render before onStart passes null.
     */
    private DiskLruCache mTileCache;

    /**
     * Overlay holding the current floor's tiles; tileMapRender removes the old one before adding a
     * new one, so at most one is on the map.
     */
    private TileOverlay mTileOverlay;
    /**
     * Kept so hideThenShowWalkingPath can run the idle handling by hand after a floor is drawn,
     * without waiting for the camera to move.
     */
    private GoogleMap.OnCameraIdleListener cameraIdleListener;

    private UICallback uiCallback;
    private IndoorDirectionModel mCurrentIndoorDirectionModel;
    private IndoorRouteData mCurrentIndoorRouteData;


    private AppLinkObject mAppLinkObject;

    private SampleBackgroundRenderer mSampleBackgroundRenderer;

    /**
     * Set when a ground overlay or a static-text POI is tapped; onPoiSubVenueIndoorClick reads it
     * to enter that POI's sub-venue.
     */
    private PoiModel mSelectedPOI;
    /**
     * LiveData of the floor load in progress; its observers are removed before it is replaced or
     * after its first result, so a result for an earlier floor is not handled.
     */
    private MutableLiveData<FloorData> downloadFloor = null;
    /* ---------- livedata ------------------*/


    private MutableLiveData<PoiModel> poiCondition = new MutableLiveData<>();
    private MutableLiveData<PoiModel> poi2Condition = new MutableLiveData<>();
    private MutableLiveData<FloorModel> floorCondition = new MutableLiveData<>();
    private MutableLiveData<VenueModel> venueCondition = new MutableLiveData<>();
    /**
     * Emits an app-link task once the combining helper decides it can run; its observer handles
     * the task and then sets it back to null.
     */
    private MediatorLiveData<AppLinkObject> doingTask = new MediatorLiveData<>();
    /**
     * Task requested through doTask and still waiting for its floor, venue or POIs to be ready.
     */
    private MutableLiveData<AppLinkObject> pendingTask = new MutableLiveData<>();

    /**
     * Becomes true at the end of initUI and false at teardown; initUI runs only while it is false,
     * and _onVenueUpdated ignores data while it is false.
     */
    private boolean enabled = false;
    /**
     * Index of the selected leg in mCurrentIndoorRouteData.indoorDirectionModels; it falls back to
     * 0 when a new route is shorter, and it is reset to 0 when routing closes.
     */
    private int mRouterClickNumber = 0;
    /**
     * When this holds a target, leg changes centre the camera on that target instead of on the
     * leg's start, end or first node.
     */
    private CurrentIndoorDirectionModelData currentIndoorDirectionModelData;


    /* ---------- livedata stop ------------------*/


    /* ---------- lifecycle ------------------*/
    private boolean disposed = false;
    private LifecycleOwner lifecycleOwner;
    private MapView mapView;
    private GoogleMap mMap;
    private MarkerController markerController;
    /* ---------- lifecycle stop ------------------*/

    public IndoorMapController(Context context, LifecycleOwner lifecycleOwner, MapView mapView, UICallback uiCallback) {
        // This constructor leaves mMap null, so initMap must be called with the map before venue
        // updates are accepted or anything is rendered.
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.uiCallback = uiCallback;
        this.mapView = mapView;
        // A lifecycle observer added to an already started owner receives the events it missed, so
        // onCreate and onStart can run from inside this call.
        lifecycleOwner.getLifecycle().addObserver(this);
        MyLog.logDebug("IndoorMapController " + this);
    }

    /**
     * Builds the UI at once, because the map is already available.
     */
    public IndoorMapController(Context context, LifecycleOwner lifecycleOwner, GoogleMap mMap, MapView mapView, UICallback uiCallback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.uiCallback = uiCallback;
        this.mapView = mapView;
        this.mMap = mMap;
        lifecycleOwner.getLifecycle().addObserver(this);
        initUI(mMap, mapView);
        MyLog.logDebug("IndoorMapController " + this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (disposed) {
            return;
        }
        MyLog.logDebug("onCreate");
        // No saved state is passed, so the MapView starts fresh each time it is created.
        mapView.onCreate(null);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (disposed) {
            return;
        }
        MyLog.logDebug("onStart");
        mapView.onStart();
        /* Open the disk cache used for map tiles */
        if (mTileCache == null) {
            // The cache opened on the first start is reused by later starts until teardown closes
            // it.
            mTileCache = MapUtils.openDiskCache(context);
        }


    }
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (disposed) {
            return;
        }
        MyLog.logDebug("onPause");
        mapView.onPause();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (disposed) {
            return;
        }
        MyLog.logDebug("onResume");
        mapView.onResume();
    }


    private void onIndoorDataNotFound() {
        uiCallback.showError(R.string.no_indoor_map_found);
        IndoorMapUtils.moveCameraToZoomLevel(mMap, 14);
    }

    private void onVenueDataLoaded() {
        // A venue without a floor list, or with an empty one, is treated as having no indoor map.
        if (mCurrentVenue.getFloorModelList() == null || mCurrentVenue.getFloorModelList().size() == 0) {
            onIndoorDataNotFound();
            return;
        }
        onIndoorDataFound();
    }

    private void onIndoorDataFound() {
        where.place.poc.view.renderers.MyLog.logInfo("onIndoorDataFound " + mCurrentVenue.getName());
        // The selected position indexes the floor list; when it is out of range, the floor whose
        // id equals the default floor id is used instead, and if no id matches, mFloorModel keeps
        // its previous value.
        try {
            mFloorModel = mCurrentVenue.getFloorModelList().get(mCurrentVenue.getSelectedFloorPosition());
        } catch (IndexOutOfBoundsException e) {
            for (FloorModel item : mCurrentVenue.getFloorModelList()) {
                if (item.getId() == mCurrentVenue.getDefaultFloorId()) {
                    mFloorModel = item;
                    break;
                }
            }
        }
        loadMapState();
        uiCallback.setFloorModelList(mCurrentVenue.getFloorModelList());
        // The picker button is shown only for venues with more than one floor; a one-floor venue
        // passes false.
        uiCallback.showFloorPickerButtonIfHasMultiFloor(mCurrentVenue.getNumberFloor() > 1);
        // While a route is held, the floor to show is chosen by the route-leg handling, so the
        // default floor is not drawn here.
        if (mCurrentIndoorRouteData == null) {
            onFloorChanged(mFloorModel);
        } else {
            where.place.poc.view.renderers.MyLog.logDebug("floor change " + mFloorModel + " but not update map ");
        }

    }

    public void _onIndoorRouteUpdated(@NonNull IndoorRouteData indoorRouteData) {
        // Empty route data is ignored, so the route already shown stays in place.
        if (indoorRouteData.isEmpty()) {
            MyLog.logDebug("IndoorRouteData empty");
            return;
        }
        mCurrentIndoorRouteData = indoorRouteData;



        // Reuses the leg that was selected last; for example, index 2 against a new route with two
        // legs throws, and the code falls back to leg 0.
        try {
            _onIndoorRouteDataUpdated(mCurrentIndoorRouteData.indoorDirectionModels.get(mRouterClickNumber));
        } catch (IndexOutOfBoundsException e) {
            mRouterClickNumber = 0;
            _onIndoorRouteDataUpdated(mCurrentIndoorRouteData.indoorDirectionModels.get(0));

        }


    }

    /**
     * Matches by identity (==), so the model must be the same instance held in the current route;
     * with no match, nothing changes. It expects a route already set by _onIndoorRouteUpdated.
     */
    public void _onIndoorRouteDataSelected(@NonNull IndoorDirectionModel indoorDirectionModel){
        for (int i = 0; i<mCurrentIndoorRouteData.indoorDirectionModels.size();i++){
            if(mCurrentIndoorRouteData.indoorDirectionModels.get(i)==indoorDirectionModel){
                mRouterClickNumber = i;
                _onIndoorRouteDataUpdated(mCurrentIndoorRouteData.indoorDirectionModels.get(mRouterClickNumber));
                break;
            }
        }
    }



    public void _onIndoorRouteDataSelected(CurrentIndoorDirectionModelData currentIndoorDirectionModelData) {

        if(currentIndoorDirectionModelData==null){
            return;
        }
        where.place.poc.view.renderers.MyLog.logDebug("_onIndoorRouteDataSelected " + currentIndoorDirectionModelData);
        // Stored even when no leg matches, so its target still steers later camera moves.
        this.currentIndoorDirectionModelData = currentIndoorDirectionModelData;
        for (int i = 0; i<mCurrentIndoorRouteData.indoorDirectionModels.size();i++){
            if(mCurrentIndoorRouteData.indoorDirectionModels.get(i)==currentIndoorDirectionModelData.getmCurrentIndoorDirectionModel()){
                mRouterClickNumber = i;
                _onIndoorRouteDataUpdated(mCurrentIndoorRouteData.indoorDirectionModels.get(mRouterClickNumber));
                break;
            }
        }
    }

    /**
     * Works out which floor the leg is on from its first routing node; a null floor is handled as
     * if it were in the current venue.
     */
    private void _onIndoorRouteDataUpdated(IndoorDirectionModel currentIndoorDirectionModel) {
        where.place.poc.view.renderers.MyLog.logDebug("mRouterClickNumber " + mRouterClickNumber);
        /*
        -> nếu target nằm ở venue khác -> chuyển sang venue đó
        **/
        FloorModel target = currentIndoorDirectionModel.getNodesOnRouting().get(0).getParentFloor();
        where.place.poc.view.renderers.MyLog.logDebug("target " + (target == null ? null : target.getId()));
        // The venue ids are compared: if they are equal, the leg is shown here; otherwise the UI
        // is asked to switch venues, and once the new venue data arrives, _onVenueUpdated calls
        // this method again.
        if (target == null || target.getParentVenue().getId() == mCurrentVenue.getId()) {
            // An explicit target from the selection data takes precedence over the leg's
            // endpoints.
            if (currentIndoorDirectionModelData!=null&& currentIndoorDirectionModelData.getTarget()!=null) {
                MyLog.logDebug("show target in current indoor "+currentIndoorDirectionModelData.getTarget());

                IndoorMapUtils.adjustCameraToShow(mMap, mapView, currentIndoorDirectionModelData.getTarget());
            }
            else {
                // The first leg centres on its start POI, the last on its destination, and any
                // other on its first node; with three legs, index 0 uses the start, 2 the
                // destination and 1 the first node. A single leg has index 0, so it uses the
                // start. The first leg must be an IndoorDirectionModelv2 for this cast.
                if(mRouterClickNumber==0){
                    IndoorMapUtils.adjustCameraToShow(mMap, mapView, ((IndoorDirectionModelv2) currentIndoorDirectionModel).getFromPoi().getLocation());
                }else if (mRouterClickNumber == mCurrentIndoorRouteData.indoorDirectionModels.size() - 1) {
                    IndoorMapUtils.adjustCameraToShow(mMap, mapView, currentIndoorDirectionModel.getDestPoi().getLocation());
                } else {
                    IndoorMapUtils.adjustCameraToShow(mMap, mapView, currentIndoorDirectionModel.getNodesOnRouting().get(0).getLocation());
                }
            }

            // The camera has already moved at this point, so selecting the same leg again
            // recentres the camera without redrawing the floor.
            if (mCurrentIndoorDirectionModel == currentIndoorDirectionModel) {
                where.place.poc.view.renderers.MyLog.logDebug("_onIndoorRouteDataUpdated not changed " + mCurrentIndoorDirectionModel);
                return;
            }
            mCurrentIndoorDirectionModel = currentIndoorDirectionModel;
            where.place.poc.view.renderers.MyLog.logDebug("update target " + target);
            where.place.poc.view.renderers.MyLog.logDebug("_onIndoorRouteDataUpdated " + mCurrentIndoorDirectionModel);
            // Drawing the leg's floor redraws the routes once the floor's background has finished
            // rendering.
            onFloorChanged(target);

        } else {
            // A venue with no parent POI is not a sub-venue, so the target's venue is entered as a
            // sub-venue; from inside a sub-venue, the UI is asked to leave it first.
            if (mCurrentVenue.getParentPoiModel() == null) {
                /*
                 * -> di chuyển vào venue mới
                 * */
                uiCallback.selectSubVenue(target.getParentVenue());
            } else {
                /*
                 * trong venue subvenue
                 * -> thoát ra
                 * */
                boolean isInSameVenue = target.getParentVenue().getId() ==
                        mCurrentVenue.getParentPoiModel().getParentVenue().getId();
                uiCallback.exitSubVenue(false, mCurrentVenueData);
            }
        }
    }

    /**
     * Draws every route leg on this floor, then clears the old flags and shows a flag for the
     * start or end POI only if that POI is on this floor. For example, with the start on floor A
     * and the end on floor B, drawing B shows only the end flag.
     */
    private void drawRoutes(FloorModelImpl floorModel) {
        where.place.poc.view.renderers.MyLog.logDebug("drawRoutes " + mCurrentIndoorRouteData);
        drawRoutesIfExist(floorModel);
        if (mCurrentIndoorRouteData == null) {
            return;
        }
        markerController.hideFlagOfRouteIfNeed();
        FloorModel mFloorModel = floorModel.getFloorModel();
        if (mCurrentIndoorDirectionModel.getFromPoi().getParentFloor().getId() == mFloorModel.getId()) {
            markerController.showFlagForStartNode(mCurrentIndoorDirectionModel.getFromPoi().getLocation());
        }
        if (mCurrentIndoorDirectionModel.getDestPoi().getParentFloor().getId() == mFloorModel.getId()) {
            markerController.showFlagForEndNode(mCurrentIndoorDirectionModel.getDestPoi().getLocation());
        }

    }

    /**
     * Tapping the floor already shown does nothing except refresh the picker button, because
     * floors are compared by id.
     */
    public void onFloorPickerItemClick(FloorModel floorModel, int position) {
        where.place.poc.view.renderers.MyLog.logDebug("onFloorPickerItemClick " + floorModel.getName());
        uiCallback.showFloorPickerButtonIfHasMultiFloor(mCurrentVenue.getNumberFloor() > 1);
        if (floorModel.getId() == mFloorModel.getId()) {
            place.where.common.MyLog.logDebug("already on this floor");
            return;
        }
        // The tapped floor becomes mFloorModel here, so the zoom fix below applies to it before
        // onFloorChanged moves the camera.
        activateFloor(floorModel);
        // A default zoom of 0 counts as unset, and the first non-zero zoom among the sibling
        // floors is copied in; with sibling zooms 0, 19 and 18, the floor gets 19.
        if (mFloorModel.getDefaultZoomLevel() == 0 && mFloorModel.getParentVenue() != null) {
            for (FloorModel item :
                    mFloorModel.getParentVenue().getFloorModelList()) {
                if (item.getDefaultZoomLevel() != 0) {
                    mFloorModel.setDefaultZoomLevel(item.getDefaultZoomLevel());
                    break;
                }
            }
        }

        onFloorChanged(floorModel);

    }


    /**
     * Ignored until initUI has run; the data is kept even for LOAD_FAILED, because sub-venue exits
     * pass it back to the UI.
     */
    public void _onVenueUpdated(VenueData data) {
        if (!enabled) {
            return;
        }
        mCurrentVenueData = data;
        // The three success types differ only in which venue becomes current. The default floor is
        // drawn only when no route is held, and in that case the data is marked CURRENT, so the
        // same object delivered again matches none of these cases.
        switch (data.dataType) {
            case DB_SUCCEED:
            case API_SUCCEED:
                mCurrentVenue = data.venueModel;
                // postValue hands the venue to the main thread later, so the task combiner sees it
                // after this method returns.
                venueCondition.postValue(mCurrentVenue);
                if (mCurrentIndoorRouteData == null) {
                    onVenueDataLoaded();
                    data.dataType = VenueData.TYPE.CURRENT;
                }
                break;
            case VIEW_SUB_VENUE:
                mCurrentVenue = data.getSubVenue();
                venueCondition.postValue(mCurrentVenue);
                if (mCurrentIndoorRouteData == null) {
                    onVenueDataLoaded();
                    data.dataType = VenueData.TYPE.CURRENT;
                }
                break;
            case EXIT_SUB_VENUE:
                mCurrentVenue = data.venueModel;
                venueCondition.postValue(mCurrentVenue);
                if (mCurrentIndoorRouteData == null) {
                    onVenueDataLoaded();
                    data.dataType = VenueData.TYPE.CURRENT;
                }
                break;
            // On failure, the current venue is left unchanged; the positive button asks the UI to
            // load again, and the negative button only closes the dialog.
            case LOAD_FAILED:
                uiCallback.hideLoadingDialog();
                new MaterialDialog.Builder(context)
                        .content(R.string.download_data_fail_please_retry)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                MyLog.logInfo("onClick " + which);
                                uiCallback.loadMapAgain();
                            }
                        }).show();
                break;
        }
        // With a route held, every venue update reapplies the selected leg; after a sub-venue
        // switch, the leg's floor is then found in the new current venue and drawn.
        if (mCurrentIndoorRouteData != null) {
            try {
                _onIndoorRouteDataUpdated(mCurrentIndoorRouteData.indoorDirectionModels.get(mRouterClickNumber));
            } catch (IndexOutOfBoundsException e) {
                mRouterClickNumber = 0;
                _onIndoorRouteDataUpdated(mCurrentIndoorRouteData.indoorDirectionModels.get(0));

            }


        }

    }

    /**
     * Clears the route state and route drawings only; unlike closeRouteMode, it keeps
     * currentIndoorDirectionModelData and the markers and does not notify the UI. It expects the
     * renderer managers built by initUI.
     */
    public void onCloseRoutingClick() {
        mCurrentIndoorDirectionModel = null;
        mCurrentIndoorRouteData = null;
        mRouterClickNumber = 0;
        mIndoorRouteRendererManager.clearRoutingNodesOnMap();
        basedOnPolylineIndoorRouteRendererManager.clearRoutingNodesOnMap();
    }


    /*--------------- Map view ---------------*/

    public void initMap(@NonNull GoogleMap googleMap) {
        initUI(googleMap, mapView);
    }

    /**
     * Runs once, guarded by enabled; it builds the marker controller, camera listeners, renderers
     * and task wiring that every render path depends on.
     */
    private void initUI(@NonNull GoogleMap googleMap, MapView mapView) {
        if (enabled) {
            return;
        }
        mMap = googleMap;
        this.mapView = mapView;
        if (mIndoorRouteRendererManager == null) {
            mIndoorRouteRendererManager = IndoorRouteRendererManager.getInstance(context);
        }

        if (basedOnPolylineIndoorRouteRendererManager == null) {
            basedOnPolylineIndoorRouteRendererManager = BasedOnPolylineIndoorRouteRendererManager.getInstance(context, new BasedOnPolylineIndoorRouteRendererManager.OnIndoorRouteRendererCallback() {

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailure() {

                }
            });
            basedOnPolylineIndoorRouteRendererManager.setMapUIConfig(new MapUIConfig.Builder(context).build());
        }
        // The MapView must sit directly inside a CustomLayout, or this cast throws.
        markerController = new MarkerController(context, mMap, ((CustomLayout) mapView.getParent()), uiCallback);
        markerController.setupMarkerInfo();
        MyLog.logDebug("initUI");
        // Camera moves are forwarded only to the POI renderers that have already been created,
        // since both start as null.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                if (poiRendererManager != null) {
                    poiRendererManager.onCameraMove();
                }
                if (staticTextPOIRendererManager != null) {
                    staticTextPOIRendererManager.onCameraMove();

                }
            }
        });
        // The listener is also stored in a field, so it can be run by hand after a floor render.
        mMap.setOnCameraIdleListener(cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                MyLog.logDebug("onCameraIdle  " + googleMap.getCameraPosition().zoom);


                if (staticTextPOIRendererManager != null) {
                    staticTextPOIRendererManager.onCameraIdle();
                }

                if (mFloorModel != null) {


                    LatLngBounds camBound = mMap.getProjection().getVisibleRegion().latLngBounds;
                    MyLog.logDebug("bounds floor " +
                            MapHelper.buildLatLngBound(mFloorModel));

                    MyLog.logDebug("center cam " + camBound.getCenter());
                    // The route renderer is told about the idle camera only when the camera's
                    // centre lies within the current floor's bounds.
                    if (MapHelper.buildLatLngBound(mFloorModel).contains(
                            camBound.getCenter())) {
                        MyLog.logInfo("onCameraChange floorIsVisible = true");
                        // The floor is visible.
                        if (mIndoorRouteRendererManager != null) {
                            mIndoorRouteRendererManager.onCameraIdle();
                        }
                    }

                }
            }
        });

        // Created with empty callbacks and released in destroyMapViewIfNecessary.
        splitByGridBackgroundRenderer = new SplitByGridBackgroundRenderer(context, new SplitByGridBackgroundRenderer.BacgroundRenderCallback() {
            @Override
            public void onImageBackGroundRenderCompleted() {

            }

            @Override
            public void onColorBackGroundRenderCompleted() {

            }

            @Override
            public void onColorBackGroundRenderFailed() {

            }
        });
        MyLog.logDebug("initUI");
        // Set before the task wiring, so venue updates are accepted from this point on.
        enabled = true;
        // A change in any of the five sources reruns the combining helper with the latest venue
        // data; the helper decides whether a task is emitted on doingTask.
        doingTask.addSource(pendingTask, new Observer<AppLinkObject>() {
            @Override
            public void onChanged(@Nullable AppLinkObject appLinkObject) {
                IndoorMapFragment3Helper.combineTask(pendingTask, floorCondition, venueCondition,
                        poiCondition, poi2Condition, doingTask, mCurrentVenueData, IndoorMapController.this);
            }
        });
        doingTask.addSource(floorCondition, new Observer<FloorModel>() {
            @Override
            public void onChanged(@Nullable FloorModel model) {
                IndoorMapFragment3Helper.combineTask(pendingTask, floorCondition, venueCondition,
                        poiCondition, poi2Condition, doingTask, mCurrentVenueData, IndoorMapController.this);
            }
        });
        doingTask.addSource(venueCondition, new Observer<VenueModel>() {
            @Override
            public void onChanged(@Nullable VenueModel model) {
                IndoorMapFragment3Helper.combineTask(pendingTask, floorCondition, venueCondition,
                        poiCondition, poi2Condition, doingTask, mCurrentVenueData, IndoorMapController.this);
            }
        });

        doingTask.addSource(poiCondition, poiModel -> IndoorMapFragment3Helper.combineTask(pendingTask, floorCondition, venueCondition,
                poiCondition, poi2Condition, doingTask, mCurrentVenueData, this));

        doingTask.addSource(poi2Condition, poiModel -> IndoorMapFragment3Helper.combineTask(pendingTask, floorCondition, venueCondition,
                poiCondition, poi2Condition, doingTask, mCurrentVenueData, this));


        // Observed through the owner's lifecycle, so tasks are handled only while the owner is at
        // least started.
        doingTask.observe(lifecycleOwner, new Observer<AppLinkObject>() {
            @Override
            public void onChanged(@Nullable final AppLinkObject appLinkObject) {


                if (appLinkObject == null) {
                    return;
                }
                MyLog.logDebug("doingTask " + appLinkObject);
                // POI tasks mark the first POI; route tasks hand both POIs to the UI and then
                // clear them, so a later task cannot reuse them; filter tasks point to a POI type.
                // Any other type only falls through to the cleanup.
                switch (appLinkObject.type) {
                    case "poi":
                    case "poi_ref":
                    case "poi_qr":
                        showMarkerForPOI(poiCondition.getValue());
                        break;
                    case "findRouterRef":
                    case "findRouter_qr":
                    case "findRouter":
                        uiCallback.findRouteBetweenPOIs(poiCondition.getValue(), poi2Condition.getValue());
                        poiCondition.setValue(null);
                        poi2Condition.setValue(null);
                        break;
                    case "filter_qr":
                        uiCallback.pointToPoiType(appLinkObject.poiType);
                        break;
                }
                // The pending task is cleared only if it is the same object that was just handled.
                // Resetting doingTask to null calls this observer again, and that call returns at
                // the null check.
                if (pendingTask.getValue() == doingTask.getValue()) {
                    pendingTask.setValue(null);
                }
                doingTask.setValue(null);
                uiCallback.hideLoadingDialog();
            }
        });
    }

    /**
     * Acts only for a non-landmark POI that is a sub-venue POI and has a sub-venue. Routing is
     * closed first, because while route data is held, venue updates would follow the route instead
     * of showing the sub-venue.
     */
    void onPoiSubVenueIndoorClick() {
        MyLog.logDebug("hideInfoPanel subVenue");

        if (mSelectedPOI == null) {
            return;
        }
        if (POIHelper.isLandmarkPOI(mSelectedPOI)) {
        } else {
            if (!mSelectedPOI.isSubVenuePoi()) {
            } else if (mSelectedPOI.getSubVenue()==null) {
            } else {
                if (mCurrentIndoorDirectionModel != null) {
                    onCloseRoutingClick();
                }
                uiCallback.selectSubVenue(mSelectedPOI.getSubVenue());
                return;
            }

        }

    }




    /*--------------- main render code ---------------*/

    //return true if no download was started for the floor
    private boolean onFloorChanged(FloorModel floor) {

        where.place.poc.view.renderers.MyLog.logInfo("onFloorChanged " + floor.getId());
        Uri.parse(floor.getWalkingPathUrl());

        // The walking-path URL; the file name derived from it is the key looked up in the files,
        // cache and assets folders.
        String svgName = floor.getWalkingPathUrl();
        // The camera jumps to the floor's centre only when no route is held, because the route-leg
        // handling positions the camera itself.
        if (mCurrentIndoorRouteData == null) {
            IndoorMapUtils.moveCameraToPosition(mMap,
                    new LatLng(floor.getFloorCenterlat(), floor.getFloorCenterLong()),
                    floor.getDefaultZoomLevel(), mMap.getCameraPosition().bearing);
        }
        /* remove old observer*/
        if (downloadFloor != null) {
            downloadFloor.removeObservers(lifecycleOwner);
            downloadFloor = null;
        }
        String fileName = FileStorageHelper2.getFileNameOfUri(context, svgName);
        // The lookup order is the stored local path, then the app files folder, the cache folder,
        // the assets folder under venueId/fileName, and finally the network. The first three draw
        // at once; the last two start a load. When offline with no local copy, nothing is drawn
        // and downloadFloor stays null.
        if (!TextUtils.isEmpty(floor.getSvgLocalPath()) && FileStorageHelperOfMap.isFileExisted(floor.getSvgLocalPath())) {

            MyLog.logInfo("local path exist " + floor.getSvgLocalPath());
            activateFloor(floor);
            hideThenShowWalkingPath(floor);
        } else if (FileUtils.checkFileInFilesFolder(context, fileName)) {
            floor.setSvgLocalPath(FileUtils.getFileInFilesFolder(context, fileName));
            floor.setIsWalkingPathDownloaded(true);
            MyLog.logInfo("read local path exist " + floor.getSvgLocalPath() + " from files");

            activateFloor(floor);
            hideThenShowWalkingPath(floor);
        } else if (FileUtils.checkFileInCacheFolder(context, fileName)) {
            floor.setSvgLocalPath(FileUtils.getFileInCacheFolder(context, fileName));
            floor.setIsWalkingPathDownloaded(true);
            MyLog.logInfo("read local path exist " + floor.getSvgLocalPath() + " from caches");

            activateFloor(floor);
            hideThenShowWalkingPath(floor);
        } else if (FileUtils.checkFileInAssetsFolder(context, floor.getParentVenue().getId() + "/" + fileName)) {
            MyLog.logDebug("downloadFromAssets " + floor.getParentVenue().getId()+"/"+fileName +" from assets");
            uiCallback.showLoadingDialog(context.getString(R.string.downloading_data));
            // Files from assets also come back through the download LiveData and the loading
            // dialog, like a network load.
            downloadFloor = uiCallback.downloadFromAssets(floor);
        } else if (NetworkHelper.isConnected(context)) {
            MyLog.logInfo("downloadFromUrl " + svgName);
            uiCallback.showLoadingDialog(context.getString(R.string.downloading_data));
            downloadFloor = uiCallback.download(floor);
        }
        // The result is observed only when a load was actually started.
        if (downloadFloor != null) {
            downloadFloor.observe(lifecycleOwner, floorData -> {
                downLoadCallback(floorData);
            });
        }
        // The sub-venue markers of the new floor are redrawn at once, even while its walking path
        // is still loading.
        markerController.hideSubVenueMarker();
        new Handler();
        findSubVenuePoi(floor);


        // Returns false while a load is pending, and true when the floor was drawn from a local
        // file or nothing could be loaded.
        if (downloadFloor != null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Draws all legs of the route for this floor's level through the polyline renderer, and hides
     * the loading dialog only when a route exists.
     */
    private void drawRoutesIfExist(FloorModelImpl floorModel) {
        if (mCurrentIndoorRouteData != null) {
            if (mIndoorRouteRendererManager == null) {
                mIndoorRouteRendererManager = IndoorRouteRendererManager.getInstance(context);
            }
            basedOnPolylineIndoorRouteRendererManager.displayRouteOnMap(mMap, floorModel.getFloorModel(), mCurrentIndoorRouteData.indoorDirectionModels, (int) floorModel.getFloorModel().getLevel(), mCurrentVenue);
            uiCallback.hideLoadingDialog();
        }
    }

    /**
     * The observer is removed before the result is handled, so only the first value a load emits
     * is acted on.
     */
    public void downLoadCallback(FloorData floorData) {
        FloorModel floor = floorData.floorModel;

        MyLog.logInfo("_onCurrentFloorUpdated " + floor.getLevel() + "dataType " + floorData.dataType);
        if (downloadFloor != null) {
            downloadFloor.removeObservers(lifecycleOwner);
            downloadFloor = null;
        }
        switch (floorData.dataType) {
            // Retry starts a new load and observes it with this same method, so a second failure
            // shows the dialog again.
            case WALKING_PATH_FAILED:
                uiCallback.hideLoadingDialog();
                new MaterialDialog.Builder(context)
                        .content(R.string.download_data_fail_please_retry)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                MyLog.logInfo("onClick " + which);
                                uiCallback.showLoadingDialog(Functions.getLocalizedString(context, R.string.downloading_data));
                                downloadFloor = uiCallback.download(floorData.floorModel);
                                downloadFloor.observe(lifecycleOwner, floorData1 -> downLoadCallback(floorData1));
                            }
                        }).show();
                break;
            // A successful load takes the same path as a floor found locally.
            case WALKING_PATH_SUCCEED_THEN_SHOW_POI:
                where.place.poc.view.renderers.MyLog.logDebug("downLoadCallback " + floor);
                activateFloor(floor);
                hideThenShowWalkingPath(floor);
                break;
            default:
                break;
        }
    }

    private void hideThenShowWalkingPath(FloorModel floor) {
        MyLog.logInfo("hideThenShowWalkingPath ");
        markerController.hideAllMarker();
        // The floor is posted to the task combiner even when its file turns out to be missing
        // below.
        floorCondition.postValue(floor);

        where.place.poc.view.renderers.MyLog.logDebug("check Path " + FileStorageHelperOfMap.isFileExisted(floor.getSvgLocalPath()) + " " + floor.isWalkingPathDownloaded());


        // Checks again that the file exists, because the load result is not checked before this
        // point.
        if (!TextUtils.isEmpty(floor.getSvgLocalPath()) && FileStorageHelperOfMap.isFileExisted(floor.getSvgLocalPath())) {

            // If the file was downloaded successfully, start the image renderer
            FloorModelImpl floorModelImpl = new FloorModelImpl(floor);

            // The background image and the tiles are both drawn; tiles cover zoom levels from 11
            // up to the 20 passed here.
            sampleRender(floorModelImpl);
            tileMapRender(floorModelImpl, 20);

            // Run the camera idle handling once so the renderers refresh for the new floor
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }

        } else {
            uiCallback.showError(R.string.no_indoor_map_found);
        }
    }

    /**
     * While an app-link task is pending, the dialog stays open; the task observer hides it once
     * the task has run.
     */
    public void onWalkingPathRenderCompleted() {
        MyLog.logInfo("onWalkingPathRenderCompleted");

        if (pendingTask.getValue() == null) {
            uiCallback.hideLoadingDialog();
        }

    }

    /**
     * The renderer is created once and rebound to the map on each call. When a new background is
     * shown, the old POIs and routes are cleared, and the completion callback redraws POIs, then
     * routes, then hides the dialog; when the call returns false, routes are redrawn straight
     * away.
     */
    private void sampleRender(FloorModelBridge floor){
        if (mSampleBackgroundRenderer == null) {
            mSampleBackgroundRenderer = new SampleBackgroundRenderer(mMap, context, new SampleBackgroundRenderer.BacgroundRenderCallback() {
                @Override
                public void onImageBackGroundRenderCompleted(@NonNull FloorModelBridge floor) {
                    where.place.poc.view.renderers.MyLog.logDebug("onRenderCompleted mFloorModel " + floor.getFloorId());

                    showPois((FloorModelImpl) floor);


                    drawRoutes((FloorModelImpl) floor);

                    onWalkingPathRenderCompleted();
                }

                @Override
                public void onColorBackGroundRenderCompleted() {

                }

                @Override
                public void onImageBackGroundRenderCompleted() {

                }

                @Override
                public void onImageBackGroundRenderCompleted(int width, int height) {

                }
            });

        }
        mSampleBackgroundRenderer.setMap(mMap);
        if (mSampleBackgroundRenderer.displayImageBackgroundOnMap(floor, ConstantsOfData.MAP_INDEX.BACKGROUND_INDEX)) {
            /* A new background is being displayed: clear the POIs and routes of the previous one */
            if (poiRendererManager != null) {
                poiRendererManager.hidePOIOnMap();
            }
            if (staticTextPOIRendererManager != null) {
                staticTextPOIRendererManager.hidePOIOnMap();
            }
            if (mIndoorRouteRendererManager != null) {
                mIndoorRouteRendererManager.clearRoutingNodesOnMap();
            }
            if (basedOnPolylineIndoorRouteRendererManager != null) {
                basedOnPolylineIndoorRouteRendererManager.clearRoutingNodesOnMap();
            }
        } else {
            drawRoutes((FloorModelImpl) floor);
        }
    }

    /**
     * Removes the previous overlay and disposes its provider first, so only one floor's tiles are
     * shown. The scale is densityDpi / 160, so 480 dpi gives 3.0, and the floor id string keys the
     * disk cache.
     */
    private void tileMapRender(FloorModelBridge floor, double maxZoom) {
        if (mTileOverlay != null) {
            MyLog.logDebug("remove to load tile provider " + floor);
            mTileOverlay.clearTileCache();
            mTileOverlay.remove();
            mTileOverlay = null;
        }
        if (tileProvider != null) {
            tileProvider.dispose();
            tileProvider = null;
        }
        TileProvider provider = TileProviderChooser.chooseProvider(
                floor.getSvgRemotePath(),
                new File(floor.getSvgLocalPath()),
                context.getResources().getDisplayMetrics().densityDpi / 160f,
                floor,
                mTileCache,
                Long.toString(floor.getFloorId()),
                true,
                true,
                mMap, (float) 11, (float) maxZoom);
        if (provider != null) {
            // The chooser's result must be a WrapperTileProvider, because it is kept for
            // dispose().
            tileProvider = (WrapperTileProvider) provider;
            TileOverlayOptions options = new TileOverlayOptions().tileProvider(provider).visible(true).zIndex(11);
            mTileOverlay = mMap.addTileOverlay(options);
        } else {
            MyLog.logDebug("Could not create Tile Provider. ");
        }
    }
    /**
     * The filter returns false only for POIs of type poi-sub-venue; onFloorChanged marks those
     * separately through findSubVenuePoi.
     */
    private void showPois(@NonNull FloorModelImpl floorModel) {
        if (poiRendererManager == null) {
            poiRendererManager = POIRendererManager.getInstance(context);
        }

        /*show poi on map*/
        poiRendererManager.displayPOIonMap(mMap,floorModel.getFloorModel(), new POIRendererManager.PoiFilter() {
            @Override
            public boolean filter(@NonNull PoiModel poi) {
                MyLog.logDebug(poi + " " + poi.getPoiType());
                if ("poi-sub-venue".equals(poi.getPoiType())) {
                    return false;
                }
                return true;
            }
        });
        // Each call replaces the map's single ground-overlay click listener. Taps are ignored in
        // route and choose-location modes; a tag that is not a PoiModel throws a
        // ClassCastException, which is swallowed.
        mMap.setOnGroundOverlayClickListener(new GoogleMap.OnGroundOverlayClickListener() {
            @Override
            public void onGroundOverlayClick(GroundOverlay groundOverlay) {
                if (!uiCallback.isRouteMode() && !uiCallback.isChooseLocationMode()) {
                    uiCallback.onMapClick();
                    try {
                        PoiModel poi = (PoiModel) groundOverlay.getTag();
                        mSelectedPOI = poi;
                        markerController.showMarkerForPOI(poi);
                    } catch (Exception ignored) {
                    }

                }
            }
        });
    }
    public void showMarkerForPOI(PoiModel poi) {
        markerController.showMarkerForPOI(poi);
    }

    public void navigateToVenue(long venueId) {
        uiCallback.navigateToVenue(venueId);
    }

    /**
     * A floor in the current venue leaves everything as it is; otherwise the UI enters the floor's
     * venue as a sub-venue or leaves the current sub-venue, following the same rule as the
     * route-leg handling.
     */
    public void navigateToFloor(FloorModel floor) {
        if (floor != null) {
            if (floor.getParentVenue().getId() == mCurrentVenue.getId()) {

            } else {
                if (mCurrentVenue.getParentPoiModel() == null) {
                    uiCallback.selectSubVenue(floor.getParentVenue());
                } else {
                    /*trong venue subvenue*/
                    boolean sameVenueID = floor.getParentVenue().getId() == mCurrentVenue.getParentPoiModel().getParentVenue().getId();
                    uiCallback.exitSubVenue(false, mCurrentVenueData);
                }
            }
        }
    }

    /**
     * Exactly one floor in the current venue's list ends up selected, and the UI is told which
     * one.
     */
    private void activateFloor(FloorModel floor) {
        mFloorModel = floor;
        loadMapState();
        MyLog.logInfo("activateFloor mFloorModel = " + mFloorModel.getName());
        for (FloorModel item : mCurrentVenue.getFloorModelList()) {
            item.setSelected(false);
        }
        floor.setSelected(true);
        uiCallback.activateFloor(floor);
    }

    /**
     * Takes the bearing from the floor's path angle; with no floor yet, the previous value stays.
     */
    private void loadMapState() {
        if (mFloorModel != null) {
            mBearing = mFloorModel.getPathAngle();
        }

    }


    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (disposed) {
            return;
        }
        mapView.onStop();
    }

    /**
     * The observer is removed before the disposed check, so calling dispose after a lifecycle
     * destroy only removes it again.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        if (disposed) {
            return;
        }
        MyLog.logDebug("onDestroy");
        destroyMapViewIfNecessary();
    }

    /**
     * Tears everything down early through the same path as a lifecycle destroy, after which all
     * lifecycle callbacks return at once.
     */
    public void dispose() {
        onDestroy(lifecycleOwner);
    }

    /**
     * Frees the MapView, the tile provider, the overlay, the cache, the map contents and the
     * renderers, then sets disposed; with mapView null afterwards, a second call returns at the
     * first check.
     */
    private void destroyMapViewIfNecessary() {
        if (mapView == null) {
            return;
        }

        if (mapView != null) {
            mapView.onDestroy();
        }
        if (tileProvider != null) {
            tileProvider.dispose();
            tileProvider = null;
        }
        if (mTileOverlay != null) {
            mTileOverlay.setVisible(false);
            mTileOverlay.clearTileCache();
            // Remove the TileOverlay
            mTileOverlay.remove();
            mTileOverlay = null;
        }
        if (mTileCache != null) {
            try {
                // A failed close is only logged, and the reference is dropped anyway.
                mTileCache.close();
            } catch (IOException e) {
                MyLog.logInfo("close tile cache failed " + e.getMessage());
            }
            mTileCache = null;
        }
        if (mMap != null) {
            mMap.clear();
        }
        if (poiRendererManager != null) {
            poiRendererManager.onDestroy();
        }
        if (staticTextPOIRendererManager != null) {
            staticTextPOIRendererManager.onDestroy();
        }
        if (splitByGridBackgroundRenderer != null) {
            splitByGridBackgroundRenderer.dispose();
        }
        if (mIndoorRouteRendererManager != null) {
            mIndoorRouteRendererManager.onDestroy();
        }
        if (basedOnPolylineIndoorRouteRendererManager != null) {
            basedOnPolylineIndoorRouteRendererManager.onDestroy();
        }
        enabled = false;
        disposed = true;
        mapView = null;

    }

    /**
     * The floor's POI list must be non-null; every sub-venue POI in it gets a marker.
     */
    private void findSubVenuePoi(FloorModel floor) {
        List<PoiModel> poiModels = floor.getPoiModelList();
        for (PoiModel poi :
                poiModels) {
            if (poi.isSubVenuePoi()) {
                markerController.drawSubVenueMarker(poi);
            }
        }
    }

    /**
     * Places a pin at the centre of the visible region, on the current floor, and returns it to
     * the caller.
     */
    public PoiModel dropPinInCenter() {

        LatLng center = mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
        DropPin poiModel = new DropPin(center.latitude, center.longitude);
        poiModel.setName(context.getString(R.string.marked_location));
        poiModel.setParentFloor(mFloorModel);
        markerController.showMarkerForDropPin(poiModel);
        return poiModel;
    }

    /**
     * Replaces any previous POI markers, then fits the camera to the new POIs.
     */
    public void pointToPoimodels(List<PoiModel> pois) {
        markerController.hidePoisMarkers();
        markerController.drawPoisMarkers(pois);
        IndoorMapUtils.moveCameraToBoundOfPois(mMap, mapView, pois);
    }

    public void unpointToPoimodels() {
        markerController.hidePoisMarkers();
    }

    /**
     * setValue must run on the main thread; clearing the conditions stops the combiner from
     * matching a later task against stale floor, venue or POI values.
     */
    public void reset() {
        floorCondition.setValue(null);
        venueCondition.setValue(null);
        poiCondition.setValue(null);
        poi2Condition.setValue(null);
        closeRouteMode();
    }

    public void doTask(AppLinkObject appLinkObject) {
        // postValue may be called from any thread; if several tasks are posted before the main
        // thread runs, only the last one is delivered.
        pendingTask.postValue(appLinkObject);
    }

    /**
     * A full route reset: it clears the selection data, the legs and the index, removes route
     * drawings and markers, and notifies the UI.
     */
    public void closeRouteMode() {
        currentIndoorDirectionModelData = null;
        mCurrentIndoorDirectionModel = null;
        mCurrentIndoorRouteData = null;
        mRouterClickNumber = 0;
        if (mIndoorRouteRendererManager != null) {
            mIndoorRouteRendererManager.clearRoutingNodesOnMap();
        }
        if (basedOnPolylineIndoorRouteRendererManager != null) {
            basedOnPolylineIndoorRouteRendererManager.clearRoutingNodesOnMap();
        }
        if (markerController != null) {
            markerController.hideAllMarker();
        }

        uiCallback.closeRouteMode();
    }

    /**
     * Only the static-text POIs are hit-tested here; a hit selects the POI and shows its marker.
     */
    public void onMapClick(LatLng latLng) {
        if (staticTextPOIRendererManager != null) {
            staticTextPOIRendererManager.checkTouch(latLng, new StaticTextPOIRendererManager.TouchPoiInterface() {
                @Override
                public void touchPoi(PoiModel poi) {
                    mSelectedPOI = poi;
                    markerController.showMarkerForPOI(poi);
                }
            });
        }
    }


    /*GETTER*/


    public UICallback getUiCallback() {
        return uiCallback;
    }

    /**
     * Null when no route is held.
     */
    public IndoorRouteData getmCurrentIndoorRouteData() {
        return mCurrentIndoorRouteData;
    }

    public VenueModel getmCurrentVenue() {
        return mCurrentVenue;
    }

    public FloorModel getmFloorModel() {
        return mFloorModel;
    }
}
