/*
 * Displays one indoor venue on a map and keeps the map, floor picker, search header, routing bar
 * and POI panel in step with events from the data layer. Events arrive through the @Subscribe
 * methods, which get them only between onResume and onPause. A venue event leads to
 * onVenueDataLoaded, then onIndoorDataFound, then onFloorChanged. onIndoorDataFound is held back
 * until onMapReady if the map is not ready yet. onFloorChanged either asks for the floor's walking
 * path, whose answer comes back in onCurrentFloorUpdated, or activates the floor and renders it at
 * once. Once rendering finishes, onWalkingPathRenderCompleted draws the POIs and installs the
 * click handlers. mFloorModel, mCurrentVenue, mSelectedPOI and the marker fields are shared by all
 * of these paths.
 */
package place.where.common.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.OutdoorRouteModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.FloorData;
import place.where.common.data.IndoorRouteData;
import place.where.common.data.POIData;
import place.where.common.data.POIListData;
import place.where.common.data.RouteData;
import place.where.common.data.VenueData;
import place.where.common.data.WifiLocationData;
import place.where.common.stores.ErrorStoreChangeEvent;
import place.where.common.utils.Constants;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.FileStorageHelper;
import place.where.common.utils.Log;
import place.where.common.utils.POIHelper;
import place.where.common.view.WalkingPathRenderer;
import place.where.common.view.activity.DirectionsActivity;
import place.where.common.view.activity.TorreviaActivity;
import place.where.common.view.activity.POIInfoActivity;
import place.where.common.view.activity.SearchVenueDirectionActivity;
import place.where.common.view.activity.VenueInfoActivity;
import place.where.common.view.adapters.FloorPickerAdapter;
import place.where.common.view.adapters.POIRecyclerAdapter;
import place.where.common.view.adapters.PoiCategoryAdapter;
import place.where.common.view.adapters.PoiFacilityAdapter;
import place.where.common.view.adapters.PoiTopAdapter;
import place.where.common.view.controller.PoiSearchViewController;
import place.where.common.view.threadpool.IndoorRouteRendererManager;
import place.where.common.view.threadpool.OutdoorRouteRendererManager;
import place.where.common.view.threadpool.POIRendererManager;
import place.where.common.view.ui.IndoorMenuPopupWindow;
import place.where.common.view.ui.SplashVenuePopupWindow;

/**
 * Implements the callback interfaces of the map, location client, floor picker, search controller,
 * list adapters, menu popup and walking path renderer, so each of those collaborators calls back
 * into this one object rather than into separate listeners.
 */
public class IndoorMapFragment extends BaseMapsFragment implements OnMapReadyCallback,
        FloorPickerAdapter.FloorPickerItemClickReactor, GoogleMap.OnInfoWindowClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        WalkingPathRenderer.WalkingPathRenderCallback, PoiSearchViewController.PoiSearchViewControllerCallback,
        POIRecyclerAdapter.POIItemClickReactor, IndoorMenuPopupWindow.IndoorMenuPopupClickListener, PoiTopAdapter.PoiTopClickCallback, PoiFacilityAdapter.PoiFacilityClickCallback, PoiCategoryAdapter.PoiCategoryClickCallback {

    private static final String TAG = "IndoorMapFragment";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Saved-state key for the int that onActivityCreated reads into needToStoreData; a missing key
     * reads as 0.
     */
    private static final String ARG_PARAM_NEED_TO_RESTORE_DATA = "ARG_PARAM_NEED_TO_RESTORE_DATA";
    private String mParam1;
    private String mParam2;
    private GoogleMap mMap;
    /**
     * Holds the restored int from saved state; onActivityCreated turns a stored 1 into 2 and
     * leaves any other value as read.
     */
    private int needToStoreData;
    private TorreviaActivity mParentActivity;
    private VenueModel mCurrentVenue;
    /**
     * Floor currently drawn. It stays null until onIndoorDataFound picks the venue's selected
     * floor, so the long-click, camera-idle and wifi-location handlers check it for null before
     * reading its bounds.
     */
    private FloorModel mFloorModel;
    ImageButton mBtnBack;
    ImageView mImgRoutingBarBtn2;
    ImageView mImgRoutingBarBtn3;
    ImageView mImgRoutingBarBtn4;
    FloatingSearchView mSearchView;
    LinearLayout mViewPoiInfoContentLayout;
    LinearLayout mViewPoiInfoIndoorLayout;
    ImageView mImgMoreBtn;
    ImageView mImgMapCenterMarker;
    MapView mMapView;
    RecyclerView mFloorPickerRecyclerView;
    TextView mTvwFromPOI;
    TextView mTvwToPOI;
    TextView mTvwTotalDistance;
    TextView mTvwTotalTime;
    SlidingUpPanelLayout mPoiInfoPanelLayout;
    TextView mTvwFloorPickerLabel;
    TextView mTvwRoutingBarOriginFloor;
    TextView mTvwRoutingBarDestinationFloor;
    TextView mTvwRoutingDistance1;
    TextView mTvwRoutingDistance2;
    TextView mTvwPoiName;
    TextView mTvwPoiInfo;
    TextView mTvwPoiNearDropPin;
    TextView mTvwSelectDropPin;
    TextView mTvwCancelDropPin;
    LinearLayout mDropPinlayout;
    TextView mTvwPoiInfoIndoor;
    View mViewFloorPickerBtn;
    View mViewRoutingBarLayout;
    View mViewHeaderControl;
    View mViewHeaderRouting;
    View mViewSearchHeader;
    View mViewSearchContentLayout;
    /**
     * Looks up the POI behind a marker on marker and info-window clicks. It is recreated on every
     * indoor data load, which drops all entries from the previous venue or floor.
     */
    private HashMap<Marker, PoiModel> mPOIMarkerMap;
    private OnIndoorMapFragmentInteraction mListener;
    private FloorPickerAdapter mFloorPickerAdapter;
    /**
     * Set true in onMapReady and false in onStop; in the shown code it is only read for logging in
     * onLocationChanged.
     */
    private boolean isMapReady = false;
    /**
     * Non-null while an indoor route is shown. moveCameraToFloorCenter does nothing while it is
     * set, so panning during routing is not pulled back to the floor center.
     * onIndoorRouteDataUpdated compares against it to skip a repeated delivery of the same route.
     */
    private IndoorDirectionModel mCurrentIndoorDirectionModel;
    private GoogleApiClient mGoogleApiClient;
    private Marker mFromPinMarker;
    private Marker mPOIMarker;
    private Marker mDestPinMarker;
    private Marker mStartNodeMarker;
    private Marker mEndNodeMarker;
    private AppLinkObject mAppLinkObject;
    /**
     * Snapshot of the floor's POIs taken when its walking path finishes rendering; the
     * ground-overlay click handler searches this list by overlay id.
     */
    private List<PoiModel> pointOfInterestList;
    /**
     * Set when onIndoorDataFound runs before mMap exists; onMapReady clears it and replays
     * onIndoorDataFound so the deferred load is not lost.
     */
    private boolean dataLoadedButMapNotReady = false;
    private WifiLocationDataReceiver mReceiver;
    private long selectedVenueIdFromResult;
    /**
     * Pin from the last long press inside the floor; onPOIUpdate shows its panel when the
     * nearest-POI answer arrives. A pin made by onSelectDropPinClick is a local value and is not
     * stored here.
     */
    private DropPin mDropPin;
    /**
     * The marker and circle in these two fields are always created together in
     * onWifiLocationChanged and removed together in clearOldLocationMarker.
     */
    private Marker currLocationMarker;
    private Circle currLocationCircle;
    /**
     * Markers of the last filtered POI list; each showMarkerForListPOI call replaces the list with
     * a new one.
     */
    private List<Marker> mFilterPOIMarkerList;
    private VenueData mCurrentVenueData;
    /**
     * Reason given by the last camera-move start; onCameraMove reports camera changes only when it
     * is REASON_GESTURE, so animations started by this code are not reported.
     */
    private int cameraMoveReason;
    private IndoorRouteRendererManager mIndoorRouteRendererManager;
    private IndoorRouteData mCurrentIndoorRouteData;
    /**
     * True after a long press inside the floor. While it is set, ground-overlay clicks do not
     * select a POI; the next ordinary map click resets it.
     */
    private boolean isJustLongClickOnMap;
    private POIRendererManager mPoiRendererManager;
    private WalkingPathRenderer mWalkingPathRenderer;
    private PoiSearchViewController mPoiSearchViewController;
    private IndoorMenuPopupWindow mIndoorMenuPopupWindow;
    /**
     * Set to internal on each venue load. hideIndoorGraphicIfNeed clears drawn graphics only when
     * it is already internal, so the very first load, with the field still null, skips that
     * clearing.
     */
    private Constants.MapViewMode mCurrentViewMode;
    private PoiModel mSelectedPOI;
    private SplashVenuePopupWindow mSplashVenuePopupWindow;
    /**
     * Id of the venue whose splash was shown last, starting at -1 so the first venue with a splash
     * URL qualifies. A venue's splash is not shown again until a different venue's splash has been
     * shown.
     */
    private long lastDisplaySplashVenueId = -1;

    public IndoorMapFragment() {

    }

    private void addPanelSlideListener() {
    }

    /**
     * Use this factory method to create a new instance of
     * fragment using the provided parameters.
     *
     * @param param1 App link object to open.
     * @param param2 Second parameter.
     * @return A new instance of fragment IndoorMapFragment.
     */
    public static IndoorMapFragment newInstance(AppLinkObject param1, String param2) {
        MyLog.logDebug("newInstance");
        IndoorMapFragment fragment = new IndoorMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("APP_LINK_FB_OBJECT", param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the arguments null, so onCreate skips reading any app link.
     */
    public static IndoorMapFragment newInstance() {
        MyLog.logDebug("newInstance");
        IndoorMapFragment fragment = new IndoorMapFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created with the no-argument factory has no arguments, so the app link and
        // param2 stay null.
        if (getArguments() != null) {
            mAppLinkObject = (AppLinkObject) getArguments().getSerializable("APP_LINK_FB_OBJECT");
            mParam2 = getArguments().getString(ARG_PARAM2);
            MyLog.logDebug("onCreate " + mAppLinkObject);
            // Writes null back into the arguments so a fragment recreated from the same bundle
            // does not open the same app link a second time.
            getArguments().putSerializable("APP_LINK_FB_OBJECT", null);
        }
        // The client builder uses mParentActivity, which onAttach sets; onAttach runs before
        // onCreate, so it is ready here. The wifi receiver registered next is unregistered in
        // onDestroy.
        createGoogleApiClient();
        registerWifiLocationReceiver();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_indoor_view, container, false);
        initView(view);
        // Reads back the nested bundle that onSaveInstanceState stores under "mapViewSaveState".
        // MapView must get its own onCreate call with that bundle before getMapAsync.
        Bundle mapViewSaveState = (savedInstanceState != null) ? savedInstanceState.getBundle("mapViewSaveState") : null;
        mMapView.onCreate(mapViewSaveState);
        // onMapReady runs later. Venue data that arrives before then is deferred through
        // dataLoadedButMapNotReady.
        mMapView.getMapAsync(this);

        try {
            // A failure here is only printed, so the view is still built and returned.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These setup steps need the views bound by initView and the parent activity from
        // onAttach. The floor picker adapter must exist before any venue event, because
        // onIndoorDataFound fills it.
        setupFloorPickerView();
        setupSearchViewController();
        initMenuPopup();
        initSplashPopup();
        addPanelSlideListener();
        MyLog.logDebug("onCreateView " + this.hashCode());
        setOnClick(view);
        return view;
    }

    private void initSplashPopup() {
        // The splash popup is anchored to the sliding panel layout, like the menu popup in
        // initMenuPopup.
        mSplashVenuePopupWindow = SplashVenuePopupWindow.newInstance(mParentActivity.getApplicationContext(), mPoiInfoPanelLayout);
    }

    /**
     * Finds the map view's child with the id parsed from "1" and takes that child's parent. It
     * then moves the parent's child at index 4 to the top of its parent with a 120-pixel top
     * margin. Layout params of any other type than RelativeLayout.LayoutParams are left untouched.
     * It is called from onMapReady.
     */
    private void changePositionOfCompassButton() {
        View zoomControls = ((ViewGroup) mMapView.findViewById(Integer.parseInt("1")).getParent()).getChildAt(4);

        if (zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 120, 0, 0);
        }
    }

    /**
     * Same adjustment as changePositionOfCompassButton, applied to the sibling at child index 2:
     * aligned to the parent's top with a 120-pixel top margin when its params are RelativeLayout
     * params.
     */
    private void changePositionOfLocationButton() {
        View zoomControls = ((ViewGroup) mMapView.findViewById(Integer.parseInt("1")).getParent()).getChildAt(2);

        if (zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 120, 0, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an TorreviaActivity that implements OnIndoorMapFragmentInteraction. Any
        // other host fails the cast here.
        mParentActivity = (TorreviaActivity) getActivity();
        mListener = (OnIndoorMapFragmentInteraction) context;
        MyLog.logDebug("onAttach " + this.hashCode());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without saved state the field keeps its previous value, which is 0 for a new instance.
        if (savedInstanceState != null) {
            needToStoreData = savedInstanceState.getInt(ARG_PARAM_NEED_TO_RESTORE_DATA, 0);
        }

        // Only a stored 1 changes, becoming 2; for example 0 stays 0 and 2 stays 2.
        if (needToStoreData == 1) {
            needToStoreData = 2;
        }

        MyLog.logDebug("onActivityCreated needToStoreData " + needToStoreData);
    }

    @Override
    public void onStart() {
        // The connection opened here is closed in onStop, so the location client is connected only
        // while the fragment is started.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause limit @Subscribe delivery to the resumed
        // period; events posted while paused do not reach these methods.
        mDataBus.register(this);
        mDispatcher.register(this);
        // The POI renderer manager is registered on the dispatcher for the same resumed period as
        // the fragment.
        mDispatcher.register(mPoiRendererManager);
        MyLog.logDebug("onResume " + this.hashCode() + " mCurrentVenueData = " + mCurrentVenueData + " currentvenue = " + mCurrentVenue);
        mMapView.onResume();
        mListener.onIndoorMapFragmentResumed();
        // An outdoor route found on the venue to venue screen is drawn once the map shows again;
        // its routing bar leads back to that screen.
        if (mVenueStore.isShouldShowRouteOutdoor() && mMap != null) {
            OutdoorRouteModel outdoorRoute = mVenueStore.getCurrentOutdoorRouteModel();
            // Clearing first keeps a second copy of the outdoor route from being drawn over the
            // first on every resume.
            OutdoorRouteRendererManager.getInstance().clearRouteOfOutdoor();
            OutdoorRouteRendererManager.getInstance().displayRouteOnMap(mMap, outdoorRoute);
            mTvwFromPOI.setText(outdoorRoute.getFromVenue().getName());
            mTvwToPOI.setText(outdoorRoute.getDestVenue().getName());
            mViewHeaderRouting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mDataBus.unregister(this);
        mDispatcher.unregister(this);
        mDispatcher.unregister(mPoiRendererManager);
        mMapView.onPause();
        mListener.onIndoorMapFragmentPaused();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStop() {
        // Pairs with connect in onStart. isMapReady is reset so that a map not yet ready again
        // after restart is not treated as ready.
        mGoogleApiClient.disconnect();
        super.onStop();
        MyLog.logDebug("onStop " + this.hashCode());
        isMapReady = false;
    }

    @Override
    public void onDestroy() {
        MyLog.logDebug("onDestroy " + this.hashCode());
        super.onDestroy();
        mMapView.onDestroy();
        // The POI renderer manager and the wifi receiver are released last, matching their setup
        // in initView and onCreate.
        mPoiRendererManager.onDestroy();
        unregisterWifiLocationReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MyLog.logDebug("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // MapView state goes into a separate nested bundle, which onCreateView hands back to
        // mMapView.onCreate.
        Bundle mapViewSaveState = new Bundle();
        mMapView.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        MyLog.logDebug("onViewStateRestored");
    }

    /**
     * Closes one layer per press, in this order: search focus, expanded or anchored POI panel,
     * routing header, splash popup. It returns false when it closed something and true when
     * nothing was open, so the host knows to handle the back press itself.
     */
    public boolean onBackPressed() {
        MyLog.logDebug("onBackPressed");
        if (mSearchView.isSearchBarFocused()) {
            mSearchView.clearQuery();
            mSearchView.clearSearchFocus();
        } else if (mPoiInfoPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mPoiInfoPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            hideMarkerOfPOIIfNeed();
            mPoiInfoPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (mViewHeaderRouting.isShown()) {
            onCloseRoutingClick();
        } else if (mSplashVenuePopupWindow != null && mSplashVenuePopupWindow.isShowing()) {
            mSplashVenuePopupWindow.dismiss();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        MyLog.logDebug("onMapReady googleMap = " + googleMap + " mMap = " + mMap);
        isMapReady = true;
        mMap = googleMap;
        // Turns off the map's own indoor floor plans, leaving only the floor graphics drawn by
        // this fragment.
        mMap.setIndoorEnabled(false);

        // A renderer that survives a new map instance is pointed at the new map; otherwise it
        // would draw on the old one.
        if (mWalkingPathRenderer != null) {
            mWalkingPathRenderer.setMap(mMap);
        }

        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // A plain tap clears the long-press flag, hides the POI panel, the filtered and selected
        // markers and the floor list, returning the map to its idle look.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                MyLog.logDebug("hideInfoPanel onMapClick");
                isJustLongClickOnMap = false;

                hideInfoPanel();

                hideMarkerOfFilteredPOIs();
                hideMarkerOfPOIIfNeed();
                mFloorPickerRecyclerView.setVisibility(View.GONE);
            }
        });
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                MyLog.logDebug("onMapLongClick " + latLng);
                // Long presses are ignored while the center marker is shown for choosing a route
                // end, and when no floor is loaded yet.
                if (mImgMapCenterMarker.isShown() || mFloorModel == null) {
                    return;
                }
                // Only points inside the floor bounds create a pin. A press outside them shows an
                // error and leaves mDropPin unchanged.
                if (mFloorModel.getFloorBound().contains(latLng)) {
                    isJustLongClickOnMap = true;
                    mDropPin = new DropPin(latLng.latitude, latLng.longitude);
                    mDropPin.setName(getString(R.string.marked_location));
                    mDropPin.setParentFloor(mFloorModel);
                    showMarkerForDropPin(mDropPin);
                    // The long-press path passes true, whereas onSelectDropPinClick passes false.
                    // The answer comes back as a POI_NEAREST_TO_PIN event in onPOIUpdate.
                    mActionsCreator.findNearestPOI(mDropPin, true);
                } else {
                    mParentActivity.showError(R.string.this_point_is_too_far_from_this_venue);
                }
            }
        });
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {

                MyLog.logDebug("onCameraMoveStarted " + reason);
                // Stored so that onCameraMove can tell user gestures from programmatic animations.
                cameraMoveReason = reason;
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                MyLog.logDebug("onCameraIdle ");

                // When the visible center leaves the floor bounds, the camera is animated back to
                // the floor center. During routing moveCameraToFloorCenter returns at once, so
                // panning away is allowed then.
                if (mFloorModel != null) {
                    LatLngBounds actualVisibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                    if ((mFloorModel.getFloorBound().contains(actualVisibleBounds.getCenter()))) {
                        MyLog.logDebug("onCameraChange floorIsVisible = true");
                    } else {
                        MyLog.logDebug("onCameraChange floorIsVisible = false northeast = " + mFloorModel.getFloorBound().northeast + " southeast = " + mFloorModel.getFloorBound().southwest + " actualVisibleBounds.getCenter() " + actualVisibleBounds.getCenter());
                        moveCameraToFloorCenter(mFloorModel);
                    }
                }
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Only gesture-driven moves are forwarded to the action creator with the current
                // position and visible bounds.
                if (cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    mActionsCreator.onCameraChange(mMap.getCameraPosition(), mMap.getProjection().getVisibleRegion().latLngBounds);
                }

            }
        });

        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.setBuildingsEnabled(false);

        // Replays the load that onIndoorDataFound deferred because mMap was still null when the
        // venue data arrived.
        if (dataLoadedButMapNotReady) {
            dataLoadedButMapNotReady = false;
            onIndoorDataFound();
        }
        // The map UI views are repositioned only after the map has loaded.
        changePositionOfCompassButton();
        changePositionOfLocationButton();
    }

    /**
     * Ignores venues without floors and shows an error. DB_SUCCEED and API_SUCCEED do a full load;
     * CURRENT does one only as the first event. VIEW_SUB_VENUE and EXIT_SUB_VENUE switch between
     * the parent and the sub venue. Each handled branch sets the shared event's type to CURRENT,
     * so a later re-delivery of the same object only stores it. For example, a first CURRENT event
     * loads fully, while a later CURRENT event is only stored.
     */
    @Subscribe
    public void onVenueUpdated(VenueData venueData) {
        VenueData.TYPE dataType = venueData.dataType;
        MyLog.logDebug("onVenueUpdated " + dataType);
        if (venueData.venueModel == null || venueData.venueModel.getFloorModelList().isEmpty()) {
            mParentActivity.showError(R.string.no_indoor_map_found);
            return;
        }

        // Computed before mCurrentVenueData is overwritten; after this line the first-event check
        // could no longer be made.
        boolean isFirstVenueData = mCurrentVenueData == null;
        mCurrentVenueData = venueData;
        mPoiSearchViewController.setCurrentVenueData(venueData);

        if (dataType == VenueData.TYPE.DB_SUCCEED || dataType == VenueData.TYPE.API_SUCCEED || (isFirstVenueData && venueData.dataType == VenueData.TYPE.CURRENT)) {
            mCurrentVenue = venueData.venueModel;
            setSearchViewHint(mCurrentVenue);
            checkToShowFloorPicker();
            showOutdoorBtnWhenExitSubVenue();
            // A full venue load closes any open route, so a new venue never keeps the previous
            // venue's route on screen.
            onCloseRoutingClick();
            onVenueDataLoaded();
            saveOutdoorLocationOfLastVenue(mCurrentVenue);
            // The type is set to CURRENT before the splash check, which requires CURRENT, so every
            // full load here passes that part of the test.
            venueData.dataType = VenueData.TYPE.CURRENT;
            checkToShowSplashVenue(mCurrentVenueData);
        } else if (dataType == VenueData.TYPE.VIEW_SUB_VENUE) {
            // The sub venue becomes mCurrentVenue, so floor lists, search hints and floor indexes
            // now refer to it until EXIT_SUB_VENUE.
            mCurrentVenue = venueData.getSubVenue();
            showBackOnSubVenue();
            setSearchViewHint(mCurrentVenue);
            checkToShowFloorPicker();
            onVenueDataLoaded();
            // The renderer draws the background of the parent floor that holds the sub venue's
            // POI, behind the sub venue's floors.
            mWalkingPathRenderer.checkToDisplayBackground(venueData.getSubVenue().getParentPoiModel().getParentFloor());
            venueData.dataType = VenueData.TYPE.CURRENT;
        } else if (dataType == VenueData.TYPE.EXIT_SUB_VENUE) {
            mCurrentVenue = venueData.venueModel;
            setSearchViewHint(mCurrentVenue);
            showOutdoorBtnWhenExitSubVenue();
            checkToShowFloorPicker();
            onVenueDataLoaded();
            // Removes the parent floor background drawn for the sub venue.
            mWalkingPathRenderer.hideBackground();
            venueData.dataType = VenueData.TYPE.CURRENT;
        }
    }

    private void checkToShowFloorPicker() {
        showFloorPickerButtonIfHasMultiFloor();
        // Re-enables the floor picker button, which drawIndoorRouteOnFloor and
        // drawIndoorRouteFromSubVenueToSubVenue disable.
        mViewFloorPickerBtn.setEnabled(true);
    }

    private void checkToShowSplashVenue(VenueData venueData) {
        // Shows the splash only for a CURRENT event, for a venue other than the last one shown,
        // and when the venue has a non-empty splash URL.
        if (venueData.dataType == VenueData.TYPE.CURRENT && lastDisplaySplashVenueId != venueData.venueModel.getId() && !TextUtils.isEmpty(venueData.venueModel.getSplashUrl())) {
            mSplashVenuePopupWindow.showSplashImageOfVenue(venueData.venueModel);
            lastDisplaySplashVenueId = venueData.venueModel.getId();
        }
    }

    private void createGoogleApiClient() {
        // The client is built once per fragment instance; onStart and onStop only connect and
        // disconnect it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mParentActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Handles the answer to downloadPathOfFloorOfCurrentVenue. The loading dialog opened in
     * onFloorChanged is hidden for every outcome.
     */
    @Subscribe
    public void onCurrentFloorUpdated(FloorData floorData) {
        FloorModel floorModel = floorData.floorModel;
        MyLog.logDebug("onCurrentFloorUpdated " + floorModel.getLevel() + "dataType " + floorData.dataType);
        mParentActivity.hideLoadingDialog();
        switch (floorData.dataType) {
            case WALKING_PATH_SUCCEED_THEN_SHOW_POI:
                // On success the floor is activated and its walking path rendered; POIs follow
                // when onWalkingPathRenderCompleted is called.
                activateFloor(floorModel);
                hideThenShowWalkingPath();
                mPoiSearchViewController.setCurrentFloor();
                break;
            case WALKING_PATH_FAILED:
                // On failure, OK shows the loading dialog and requests the same floor again.
                // Cancel only closes the dialog, leaving the map as it was before the request.
                new MaterialDialog.Builder(mParentActivity)
                        .content(R.string.download_data_fail_please_retry)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                MyLog.logDebug("onClick " + which);
                                mParentActivity.showLoadingDialog(R.string.downloading_data);
                                mActionsCreator.downloadPathOfFloorOfCurrentVenue(floorData.floorModel, mCurrentVenue);
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onListPoisUpdated(POIListData poiListData) {
        MyLog.logDebug("onListPoisUpdated " + poiListData.dataType);
        // FILTER_BY_TYPE is drawn as map markers here; name and category results go to the search
        // controller's result list.
        switch (poiListData.dataType) {
            case FILTER_BY_TYPE:
                showMarkerForListPOI(poiListData.poiModelList);
                break;
            case FILTER_BY_NAME:
                mPoiSearchViewController.onListPoisUpdated(poiListData);
                break;
            case FILTER_BY_CATEGORY:
                mPoiSearchViewController.onListPoisUpdatedByCategory(poiListData);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPOIUpdate(POIData poiData) {
        MyLog.logDebug("onPOIUpdate " + poiData.dataType + " poi " + poiData.poiModel.getName());
        switch (poiData.dataType) {
            // Uses the stored long-press pin, not the event's POI. The panel text comes from the
            // pin's own nearest POI.
            case POI_NEAREST_TO_PIN:
                if (mDropPin != null) {
                    mSelectedPOI = mDropPin;
                    setDataForDropPinView(mDropPin);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onErrorStoreChange(ErrorStoreChangeEvent event) {
        // Any error event hides the loading dialog; only "ACTION_API_ERROR" shows its message.
        mParentActivity.hideLoadingDialog();
        switch (event.getActionType()) {
            case "ACTION_API_ERROR":
                mParentActivity.showError(event.getMessage());
                break;
        }
    }

    /**
     * Keeps the route data first, then stops if the direction model is the same object already
     * shown. Otherwise it switches the header into routing mode, locks the floor picker, sets the
     * texts and draws the route for its type. It then places the start flag, the end flag where
     * the route ends on the shown floor, and any drop-pin markers.
     */
    @Subscribe
    public void onIndoorRouteDataUpdated(IndoorRouteData indoorRouteData) {
        MyLog.logDebug("onIndoorRouteDataUpdated " + indoorRouteData.dataType);
        mParentActivity.hideLoadingDialog();
        mCurrentIndoorRouteData = indoorRouteData;
        IndoorDirectionModel indoorDirectionModel = mCurrentIndoorRouteData.indoorDirectionModel;
        if (mCurrentIndoorDirectionModel == indoorDirectionModel) {
            return;
        }

        IndoorRouteData.TYPE dataType = indoorRouteData.dataType;
        mCurrentIndoorDirectionModel = indoorDirectionModel;
        // While mCurrentIndoorRouteData is non-null, showFloorPickerButtonIfHasMultiFloor keeps
        // this button hidden too.
        mViewFloorPickerBtn.setVisibility(View.GONE);
        mViewHeaderRouting.setVisibility(View.VISIBLE);
        mViewHeaderControl.setVisibility(View.INVISIBLE);
        mPoiSearchViewController.hideSearchContentLayout();
        mPoiSearchViewController.exitSearchMode();
        mFloorPickerAdapter.setItemClickable(false);
        hideRouteChoosingViews();
        setRoutingText(indoorRouteData);
        switch (dataType) {
            case ROUTE_INSIDE_PARENT:
                // The routing bar with its four floor-jump buttons is shown only for routes that
                // span more than one floor.
                if (indoorDirectionModel.isRouteOnMultiFloor()) {
                    mViewRoutingBarLayout.setVisibility(View.VISIBLE);
                } else {
                    mViewRoutingBarLayout.setVisibility(View.GONE);
                }
                // When the route starts on another floor, the start floor is selected both in the
                // store and locally. onFloorChanged's camera recentering is skipped, because
                // mCurrentIndoorDirectionModel was already set above.
                if (mFloorModel.getLevel() != indoorDirectionModel.getFromPoi().getFloorLevel()) {
                    mActionsCreator.selectFloorByIndex(mCurrentVenue.getFloorModelList().indexOf(indoorDirectionModel.getFromPoi().getParentFloor()));
                    onFloorChanged(indoorDirectionModel.getFromPoi().getParentFloor());
                }
                drawIndoorRouteOnFloor(indoorDirectionModel.getFromPoi().getFloorLevel());
                break;
            case ROUTE_INSIDE_SUB:
                if (indoorDirectionModel.isRouteOnMultiFloor()) {
                    mViewRoutingBarLayout.setVisibility(View.VISIBLE);
                } else {
                    mViewRoutingBarLayout.setVisibility(View.GONE);
                }
                if (mFloorModel.getLevel() != indoorDirectionModel.getFromPoi().getFloorLevel()) {
                    mActionsCreator.selectFloorByIndex(mCurrentVenue.getFloorModelList().indexOf(indoorDirectionModel.getFromPoi().getParentFloor()));
                    onFloorChanged(indoorDirectionModel.getFromPoi().getParentFloor());
                }
                drawIndoorRouteOnFloor(indoorDirectionModel.getFromPoi().getFloorLevel());
                break;
            // A route between two sub venues is drawn in one call with no floor level, and never
            // shows the routing bar.
            case ROUTE_BETWEEN_TWO_SUB:
                mViewRoutingBarLayout.setVisibility(View.GONE);
                drawIndoorRouteFromSubVenueToSubVenue(indoorDirectionModel);
                break;
            case ROUTE_PARENT_TO_SUB:
                mViewRoutingBarLayout.setVisibility(View.GONE);
                drawIndoorRouteOnFloor(indoorDirectionModel.getFromPoi().getFloorLevel());
                break;
            // A route from a sub venue to the parent is drawn at the destination's floor level;
            // the other types use the origin's level.
            case ROUTE_SUB_TO_PARENT:
                mViewRoutingBarLayout.setVisibility(View.GONE);
                drawIndoorRouteOnFloor(indoorDirectionModel.getDestPoi().getFloorLevel());
                break;
            default:
                break;
        }

        // The start flag marks the first node of the route, which may differ from the origin POI's
        // own location.
        IndoorNodeModel firstNodeOnRouting = mCurrentIndoorDirectionModel.getNodesOnRouting().get(0);
        showFlagForStartNode(firstNodeOnRouting.getLocation());

        // The end flag appears now only when the whole route lies on the shown floor. That holds
        // for every sub-venue type, and for inside routes whose origin and destination share a
        // floor level. A multi-floor inside route gets its end flag when the third or fourth
        // routing button switches to the destination floor.
        if (dataType == IndoorRouteData.TYPE.ROUTE_SUB_TO_PARENT || dataType == IndoorRouteData.TYPE.ROUTE_PARENT_TO_SUB || dataType == IndoorRouteData.TYPE.ROUTE_BETWEEN_TWO_SUB || ((dataType == IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT || dataType == IndoorRouteData.TYPE.ROUTE_INSIDE_SUB) && mCurrentIndoorDirectionModel.getFromPoi().getFloorLevel() == mCurrentIndoorDirectionModel.getDestPoi().getFloorLevel())) {
            IndoorNodeModel lastNodeOnRouting = mCurrentIndoorDirectionModel.getNodesOnRouting().get(mCurrentIndoorDirectionModel.getNodesOnRouting().size() - 1);
            showFlagForEndNode(lastNodeOnRouting.getLocation());
        }

        // Drop-pin markers are drawn only for route ends whose floor level matches the displayed
        // floor.
        drawMarkerForDropPin(mCurrentIndoorDirectionModel);
    }

    @Subscribe
    public void onRouteChoosingDataUpdated(RouteData routeData) {

        // Both choosing modes show the center marker and the pin buttons; only the label of the
        // confirm button differs.
        if (routeData.type == RouteData.TYPE.CHOOSING_FROM) {
            mTvwSelectDropPin.setText(R.string.from_here);
            showRouteChoosingViews();
        } else if (routeData.type == RouteData.TYPE.CHOOSING_TO) {
            mTvwSelectDropPin.setText(R.string.to_here);
            showRouteChoosingViews();
        }

        // Once both ends are known, the route is requested with the loading dialog up; the result
        // comes back to onIndoorRouteDataUpdated, which hides the dialog.
        if (routeData.mDestPoi != null && routeData.mFromPoi != null) {
            mParentActivity.showLoadingDialog(String.format(getString(R.string.searching_route), routeData.mFromPoi.getName(), routeData.mDestPoi.getName()));
            mActionsCreator.findRouteBetweenPOIs(routeData.mFromPoi, routeData.mDestPoi);
        }
    }

    /**
     * Ignores fixes until the map exists and fixes outside the current floor bounds. A valid fix
     * replaces the previous location marker and accuracy circle. For example, an accuracy of 5
     * gives a circle of radius 5, since CircleOptions.radius is in meters.
     */
    public void onWifiLocationChanged(WifiLocationData wifiLocationData) {
        if (mMap == null) {
            return;
        }
        MyLog.logDebug("onWifiLocationChanged " + wifiLocationData);
        LatLng latLngLocation = new LatLng(wifiLocationData.getLatitude(), wifiLocationData.getLongitude());
        if (mFloorModel == null || !mFloorModel.getFloorBound().contains(latLngLocation)) {
            return;
        }
        // Passing false turns off the map's own location layer, so only the wifi marker shows the
        // position.
        checkToShowLocationLayer(false);
        clearOldLocationMarker();
        MarkerOptions markerOptions = new MarkerOptions();
        // An anchor of 0.5, 0.5 centers the icon on the position instead of its bottom edge.
        markerOptions.position(latLngLocation).anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation_20px));

        currLocationMarker = mMap.addMarker(markerOptions);
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.radius(wifiLocationData.getAccuracy()).zIndex(14).strokeColor(getActivity().getResources().getColor(R.color.colorPrimary)).strokeWidth(0.1f).center(latLngLocation).fillColor(getActivity().getResources().getColor(R.color.magnet_transparent));
        currLocationCircle = mMap.addCircle(circleOptions);
    }

    private void clearOldLocationMarker() {
        if (currLocationMarker != null) {
            currLocationMarker.remove();
            // The circle is removed with the marker, because onWifiLocationChanged always sets
            // both together.
            currLocationCircle.remove();
        }
    }

    void onBackSubVenueClick() {
        mVenueActionsCreator.exitSubVenue();
    }

    /**
     * Clears the route in the store and the local route fields, then restores the normal header
     * state. It removes indoor and outdoor route graphics, flags and pin markers, and tells the
     * host. mCurrentIndoorRouteData is cleared before checkToShowFloorPicker so the picker button
     * can reappear.
     */
    void onCloseRoutingClick() {
        mActionsCreator.clearRoute();
        mCurrentIndoorDirectionModel = null;
        mCurrentIndoorRouteData = null;
        mViewHeaderRouting.setVisibility(View.GONE);
        mViewRoutingBarLayout.setVisibility(View.GONE);
        mFloorPickerAdapter.setItemClickable(true);
        mIndoorRouteRendererManager.clearRoutingNodesOnMap();
        OutdoorRouteRendererManager.getInstance().clearRouteOfOutdoor();
        hideFlagOfRouteIfNeed();
        checkToShowFloorPicker();
        mListener.onCloseRoutingClick();
        hideMarkerOfFromDropPinIfNeed();
        hideMarkerOfDestDropPinIfNeed();
        hideRouteChoosingViews();

    }

    void onRoutingBarClick() {
        // The indoor route is checked first; when both kinds are flagged, the indoor directions
        // screen opens.
        if (mVenueStore.isShouldShowRouteIndoor()) {
            gotoDirectionActivity();
        } else if (mVenueStore.isShouldShowRouteOutdoor()) {
            gotoSearchVenueDirectionActivity();
        }
    }

    /**
     * Routing bar button 1. If another floor is shown, it switches to the origin floor, redraws
     * the route at the origin level and puts back the start flag. In every case it zooms to 19.5
     * on the origin POI.
     */
    void onFirstBtnClick() {
        if (mFloorModel.getId() != mCurrentIndoorDirectionModel.getFromPoi().getParentFloor().getId()) {
            changeToFloorOfPoi(mCurrentIndoorDirectionModel.getFromPoi());
            drawIndoorRouteOnFloor(mCurrentIndoorDirectionModel.getFromPoi().getFloorLevel());
            hideFlagOfRouteIfNeed();
            IndoorNodeModel firstNodeOnRouting = mCurrentIndoorDirectionModel.getNodesOnRouting().get(0);
            showFlagForStartNode(firstNodeOnRouting.getLocation());
        }
        moveCameraToPosition(mCurrentIndoorDirectionModel.getFromPoi().getLocation(), 19.5f);
    }

    /**
     * Button 2 switches to the origin floor like button 1, then centers on the start landmark. It
     * falls back to the second route node when there is no landmark or the landmark has no
     * location.
     */
    void onSecondBtnClick() {
        if (mFloorModel.getId() != mCurrentIndoorDirectionModel.getFromPoi().getParentFloor().getId()) {
            changeToFloorOfPoi(mCurrentIndoorDirectionModel.getFromPoi());
            drawIndoorRouteOnFloor(mCurrentIndoorDirectionModel.getFromPoi().getFloorLevel());
            hideFlagOfRouteIfNeed();
            IndoorNodeModel firstNodeOnRouting = mCurrentIndoorDirectionModel.getNodesOnRouting().get(0);
            showFlagForStartNode(firstNodeOnRouting.getLocation());
        }
        PoiModel startLandmarkPOI = mCurrentIndoorDirectionModel.getStartLandmark();
        moveCameraToPosition((startLandmarkPOI == null || startLandmarkPOI.getLocation() == null) ? mCurrentIndoorDirectionModel.getSecondNodeModelOnRouting().getLocation() : startLandmarkPOI.getLocation(), 19.5f);
    }

    /**
     * Button 3 switches to the destination floor and shows the end flag, then centers on the
     * destination landmark or, failing that, the third route node.
     */
    void onThirdBtnClick() {
        if (mFloorModel.getId() != mCurrentIndoorDirectionModel.getDestPoi().getParentFloor().getId()) {
            changeToFloorOfPoi(mCurrentIndoorDirectionModel.getDestPoi());
            drawIndoorRouteOnFloor(mCurrentIndoorDirectionModel.getDestPoi().getFloorLevel());
            hideFlagOfRouteIfNeed();
            IndoorNodeModel lastNodeOnRouting = mCurrentIndoorDirectionModel.getNodesOnRouting().get(mCurrentIndoorDirectionModel.getNodesOnRouting().size() - 1);
            showFlagForEndNode(lastNodeOnRouting.getLocation());
        }
        PoiModel destLandmarkPOI = mCurrentIndoorDirectionModel.getDestLandmark();
        moveCameraToPosition((destLandmarkPOI == null || destLandmarkPOI.getLocation() == null) ? mCurrentIndoorDirectionModel.getThirdNodeModelOnRouting().getLocation() : destLandmarkPOI.getLocation(), 19.5f);
    }

    /**
     * Button 4 switches to the destination floor when needed and zooms to 19.5 on the destination
     * POI itself.
     */
    void onFourthBtnClick() {
        if (mFloorModel.getId() != mCurrentIndoorDirectionModel.getDestPoi().getParentFloor().getId()) {
            changeToFloorOfPoi(mCurrentIndoorDirectionModel.getDestPoi());
            drawIndoorRouteOnFloor(mCurrentIndoorDirectionModel.getDestPoi().getFloorLevel());
            hideFlagOfRouteIfNeed();
            IndoorNodeModel lastNodeOnRouting = mCurrentIndoorDirectionModel.getNodesOnRouting().get(mCurrentIndoorDirectionModel.getNodesOnRouting().size() - 1);
            showFlagForEndNode(lastNodeOnRouting.getLocation());
        }
        moveCameraToPosition(mCurrentIndoorDirectionModel.getDestPoi().getLocation(), 19.5f);
    }

    /**
     * The floor index is looked up in the current venue's floor list, so the store and the local
     * view change to the same floor.
     */
    private void changeToFloorOfPoi(PoiModel poiModel) {
        mActionsCreator.selectFloorByIndex(mCurrentVenue.getFloorModelList().indexOf(poiModel.getParentFloor()));
        onFloorChanged(poiModel.getParentFloor());
    }

    /**
     * Toggles the floor list; map taps and POI selection also hide it.
     */
    void onFloorBtnClick() {
        if (mFloorPickerRecyclerView.isShown()) {
            mFloorPickerRecyclerView.setVisibility(View.GONE);
        } else {
            mFloorPickerRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the destination and makes the selected POI the origin; the directions screen then
     * asks for the other end.
     */
    void onFromPoiClick() {
        MyLog.logDebug("hideInfoPanel onFromPoiClick");
        hideInfoPanel();
        mActionsCreator.clearDestPOI();
        mActionsCreator.selectFromPOI(mSelectedPOI);
        gotoDirectionActivity();
    }

    /**
     * Mirror of onFromPoiClick: clears the origin and makes the selected POI the destination.
     */
    void onToPoiClick() {
        MyLog.logDebug("hideInfoPanel onToPoiClick");
        hideInfoPanel();
        mActionsCreator.clearFromPOI();
        mActionsCreator.selectDestPOI(mSelectedPOI);
        gotoDirectionActivity();
    }

    /**
     * Landmark POIs open no info screen; the panel and marker are hidden in either case.
     */
    void onPoiInfoClick() {
        MyLog.logDebug("hideInfoPanel onPoiInfo");
        hideInfoPanel();
        hideMarkerOfPOIIfNeed();
        if (mSelectedPOI == null) {
            return;
        }
        if (!POIHelper.isLandmarkPOI(mSelectedPOI)) {
            gotoPOIInfo(mSelectedPOI.getId());
        }
    }

    /**
     * For a sub-venue POI, any open route is closed first, then the sub venue is selected. Other
     * POIs open their info screen, and landmarks do nothing.
     */
    void onPoiSubVenueIndoorClick() {
        MyLog.logDebug("hideInfoPanel subVenue");
        hideInfoPanel();
        if (mSelectedPOI == null) {
            return;
        }
        if (!POIHelper.isLandmarkPOI(mSelectedPOI)) {
            if (mSelectedPOI.isSubVenuePoi()) {
                if (mCurrentIndoorDirectionModel != null) {
                    onCloseRoutingClick();
                }
                mVenueActionsCreator.selectSubVenue(mSelectedPOI.getSubVenue());
            } else {
                gotoPOIInfo(mSelectedPOI.getId());
            }
        }
    }

    /**
     * Creates a pin at the center of the visible region, where the center marker image is shown,
     * on the current floor. It then asks for the nearest POI with false.
     */
    void onSelectDropPinClick() {
        MyLog.logDebug("onSelectDropPinClick");

        LatLng target = mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();

		DropPin dropPin = new DropPin(target.latitude, target.longitude);
		dropPin.setName(getString(R.string.marked_location));
		dropPin.setParentFloor(mFloorModel);
		showMarkerForDropPin(dropPin);
		mActionsCreator.findNearestPOI(dropPin, false);
	}

    /**
     * Binds the layout's clickable views to their handlers. Both the back button and the routing
     * bar close button are wired here rather than in initView.
     */
    private void setOnClick(View view) {
        view.findViewById(R.id.indoor_view_search_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackSubVenueClick();
            }
        });

        view.findViewById(R.id.header_routing_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRoutingClick();
            }
        });

        view.findViewById(R.id.header_routing_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRoutingBarClick();
            }
        });

        view.findViewById(R.id.routing_bar_btn1_border).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstBtnClick();
            }
        });

        view.findViewById(R.id.routing_bar_btn2_border).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondBtnClick();
            }
        });

        view.findViewById(R.id.routing_bar_btn3_border).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThirdBtnClick();
            }
        });

        view.findViewById(R.id.routing_bar_btn4_border).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFourthBtnClick();
            }
        });

        view.findViewById(R.id.floor_picker_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloorBtnClick();
            }
        });

        view.findViewById(R.id.poi_info_from_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFromPoiClick();
            }
        });

        view.findViewById(R.id.poi_info_to_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToPoiClick();
            }
        });

        view.findViewById(R.id.poi_info_detail_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPoiInfoClick();
            }
        });


        view.findViewById(R.id.poi_info_indoor_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPoiSubVenueIndoorClick();
            }
        });

        view.findViewById(R.id.map_select_drop_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectDropPinClick();
            }
        });

        // Cancelling only hides the center marker and pin buttons; the route-choosing state in the
        // store is left as is.
        view.findViewById(R.id.map_cancel_drop_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRouteChoosingViews();
            }
        });

    }

    private void drawMarkerForDropPin(IndoorDirectionModel indoorDirectionModel) {
        // A route end gets a pin marker only when it is a DropPin and its floor level equals the
        // displayed floor's level.
        if (indoorDirectionModel.getFromPoi() instanceof DropPin && indoorDirectionModel.getFromPoi().getFloorLevel() == mFloorModel.getLevel()) {
            showMarkerForFromDropPin((DropPin) indoorDirectionModel.getFromPoi());
        }

        if (indoorDirectionModel.getDestPoi() instanceof DropPin && indoorDirectionModel.getDestPoi().getFloorLevel() == mFloorModel.getLevel()) {
            showMarkerForDestDropPin((DropPin) indoorDirectionModel.getDestPoi());
        }
    }

    /**
     * Draws only when the store says an indoor route should be shown, and uses the store's current
     * direction model rather than the event's. It redraws the routing bar and disables the floor
     * picker button.
     */
    private void drawIndoorRouteOnFloor(int floorLevel) {
        if (mVenueStore.isShouldShowRouteIndoor()) {
            IndoorDirectionModel indoorDirectionModel = mVenueStore.getCurrentDirectionModel();
            mIndoorRouteRendererManager.displayRouteOnMap(mMap, mFloorModel, indoorDirectionModel, floorLevel);
            hideFlagOfRouteIfNeed();
            drawRoutingBar(indoorDirectionModel);
            mViewFloorPickerBtn.setEnabled(false);
        }
    }

    private void drawIndoorRouteFromSubVenueToSubVenue(IndoorDirectionModel indoorDirectionModel) {
        // Sub-venue-to-sub-venue routes skip the store check and draw the given model directly.
        mIndoorRouteRendererManager.displayRouteFromSubVenueToSubOnMap(mMap, indoorDirectionModel);
        hideFlagOfRouteIfNeed();
        drawRoutingBar(indoorDirectionModel);
        mViewFloorPickerBtn.setEnabled(false);
    }

    /**
     * Returns early for single-floor routes. Otherwise the stair icon is looked up by stair type,
     * falling back to the default POI icon when the type has no entry. Both middle buttons share
     * that icon. Distances read as the number, a space and the meter string.
     */
    private void drawRoutingBar(IndoorDirectionModel indoorDirectionModel) {
        if (!indoorDirectionModel.isRouteOnMultiFloor()) {
            return;
        }
        Integer startResource = Constants.STAIR_TYPE_ICON.STAIR_TYPE_ICON_MAP.get(indoorDirectionModel.getTypeOfStair());
        MyLog.logDebug("indoorDirectionModel.getTypeOfStair() " + indoorDirectionModel.getTypeOfStair() + " startResource " + startResource);
        if (startResource == null) {
            startResource = R.drawable.poi_default_no_shadow;
        }
        mImgRoutingBarBtn2.setImageResource(startResource);
        mImgRoutingBarBtn3.setImageResource(startResource);
        mTvwRoutingBarOriginFloor.setText(indoorDirectionModel.getFromPoi().getParentFloor().getName());
        mTvwRoutingBarDestinationFloor.setText(indoorDirectionModel.getDestPoi().getParentFloor().getName());
        mTvwRoutingDistance1.setText(indoorDirectionModel.getDistance1() + " " + getString(R.string.meter));
        mTvwRoutingDistance2.setText(indoorDirectionModel.getDistance2() + " " + getString(R.string.meter));
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
        MyLog.logDebug("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        MyLog.logDebug("onConnectionFailed");
    }

    /**
     * Leaves search mode and clears markers, then switches floor locally when the facility is on
     * another floor. Marker placement and camera fit follow for the facility's POIs. The floor
     * change here does not call selectFloorByIndex.
     */
    @Override
    public void onFacilityOfFloorClick(PoiFacilityModel poiFacilityModel) {
        mPoiSearchViewController.hideSearchContentLayout();
        mPoiSearchViewController.exitSearchMode();
        showFloorPickerButtonIfHasMultiFloor();
        hideAllMarker();
        if (mFloorModel.getId() != poiFacilityModel.getFloorModel().getId()) {
            onFloorChanged(poiFacilityModel.getFloorModel());
        }
        showMarkerForListPOI(poiFacilityModel.getPoiModelList());
    }

    @Override
    public void onCategoryOfFloorClick(PoiCategoryModel poiCategoryModel) {
        // The controller shows the chosen category first; the action creator then loads its POIs,
        // which come back as FILTER_BY_CATEGORY.
        mPoiSearchViewController.selectCategory(poiCategoryModel);
        mActionsCreator.onCategoryOfFloorClick(poiCategoryModel);
    }

    @Override
    public void onFloorPickerItemClick(FloorModel floorModel, int position) {
        MyLog.logDebug("onFloorPickerItemClick " + floorModel.getName());
        mFloorPickerRecyclerView.setVisibility(View.GONE);

        showFloorPickerButtonIfHasMultiFloor();
        // Picking the current floor only closes the list; nothing is reloaded.
        if (floorModel.getId() == mFloorModel.getId()) {
            MyLog.logDebug("already on this floor");
            return;
        }
        // mFloorModel is set before onFloorChanged, so code running during the change already sees
        // the new floor.
        mFloorModel = floorModel;
        hideAllMarker();
        mActionsCreator.selectFloorByIndex(position);
        onFloorChanged(floorModel);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Markers not in mPOIMarkerMap, such as flags and pin markers, are ignored.
        mSelectedPOI = mPOIMarkerMap.get(marker);
        if (mSelectedPOI == null) return;
        // POIs of type "node-poi" open their info screen; any other POI becomes the destination
        // and the directions screen opens.
        if ("node-poi".equals(mSelectedPOI.getPoiType())) {
            gotoPOIInfo(mSelectedPOI.getId());
        } else {
            mActionsCreator.selectDestPOI(mSelectedPOI);
            Intent intent = new Intent(mParentActivity, DirectionsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        MyLog.logDebug("onLocationChanged isMapReady " + isMapReady);
        if (location == null) {
            return;
        }
        // Each non-null fix overwrites the stored last-known coordinates.
        saveLastLocation(location);
    }

    @Override
    public void onVenueInfoClick() {
        MyLog.logDebug("onVenueInfoClick");
        gotoVenueInfoActivity(mCurrentVenue);
    }

    @Override
    public void onChangeVenueClick() {
        MyLog.logDebug("onChangeVenueClick");
        mListener.gotoSelectVenueActivity();
    }

    /**
     * Runs after a floor's walking path is drawn: draws its POIs, then installs the overlay and
     * marker click handlers for that floor. Each call replaces the previous handlers. A pending
     * app link is consumed last.
     */
    @Override
    public void onWalkingPathRenderCompleted() {
        MyLog.logDebug("onWalkingPathRenderCompleted");

        showPOIs();

        pointOfInterestList = mFloorModel.getPoiModelList();
        mMap.setOnGroundOverlayClickListener(new GoogleMap.OnGroundOverlayClickListener() {
            @Override
            public void onGroundOverlayClick(GroundOverlay groundOverlay) {
                for (PoiModel pointOfInterest : pointOfInterestList) {
                    // Every POI whose overlay id matches the tapped overlay is selected in turn,
                    // so the last match ends up selected and marked.
                    if (!isJustLongClickOnMap && !TextUtils.isEmpty(groundOverlay.getId()) && groundOverlay.getId().equals(pointOfInterest.getOverlayId())) {
                        MyLog.logDebug("hideInfoPanel onGroundOverlayClick");
                        mSelectedPOI = pointOfInterest;
                        hideAllMarker();
                        showMarkerForPOI(pointOfInterest);
                        setDataForPOIInfoView(pointOfInterest);
                        mFloorPickerRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                MyLog.logDebug("onMarkerClick " + marker.getId());

                // Returning true for every marker suppresses the map's default marker behavior,
                // including for markers that map to no POI.
                PoiModel poiModel = mPOIMarkerMap.get(marker);
                if (poiModel != null) {
                    mSelectedPOI = poiModel;
                    MyLog.logDebug("hideInfoPanel markerclick");
                    hideInfoPanel();
                    hideAllMarker();
                    showMarkerForPOI(poiModel);
                    setDataForPOIInfoView(poiModel);
                    mFloorPickerRecyclerView.setVisibility(View.GONE);
                }

                return true;
            }
        });

        // A POI link with a non-zero id is only cleared here. A sub-venue link is cleared before
        // selectSubVenue, so the render completion that follows the sub venue's load does not open
        // it again.
        if (mAppLinkObject != null) {
            if ("poi".equals(mAppLinkObject.type) || "poiOnSubVenue".equals(mAppLinkObject.type)) {
                if (mAppLinkObject.poiId != 0) {
                    MyLog.logDebug("mAppLinkObject " + mAppLinkObject + " gotoPOIInfo ");
                    mAppLinkObject = null;
                }

            } else if ("subVenue".equals(mAppLinkObject.type)) {
                MyLog.logDebug("need to go to sub venue");
                long venueId = mAppLinkObject.subVenueId;
                int floorLevel = mAppLinkObject.floorLevel;
                mAppLinkObject = null;
                mVenueActionsCreator.selectSubVenue(venueId, floorLevel);
            }
        }
    }

    @Override
    public void onFocusOnSearchView() {
        MyLog.logDebug("hideInfoPanel onFocus");
        hideInfoPanel();
    }

    @Override
    public void onOutdoorBtnClick() {
        // With a route shown the button only closes it; otherwise the host activity is backed out
        // and finished.
        if (mViewHeaderRouting.isShown()) {
            onCloseRoutingClick();
        } else {
            mParentActivity.onBackPressed();
            mParentActivity.finish();
        }
    }

    @Override
    public void onMoreMenuClick() {
        if (mIndoorMenuPopupWindow.isShowing()) {
            mIndoorMenuPopupWindow.dismiss();
        } else {
            mIndoorMenuPopupWindow.showPopupBelowAnchorView(mImgMoreBtn);
        }

    }

    @Override
    public void onPOIItemClick(PoiModel poiModel) {
        if (poiModel == null) {
            return;
        }
        // Search selections are logged before the info screen opens.
        mLogActionCreator.logActionSearchPOI(poiModel);
        mSelectedPOI = poiModel;
        gotoPOIInfo(poiModel.getId());
    }

    @Override
    public void onShowMoreMenu(boolean isShowMoreMenu) {
    }

    /**
     * A parent-venue POI picked while a sub venue is shown first exits the sub venue. The view
     * then moves to the POI's floor or sub venue, zooms to 22 on the POI and marks it. For
     * example, a POI on floor 2 while floor 1 is shown updates mFloorModel, requests the index and
     * runs onFloorChanged. The camera then goes to the POI.
     */
    @Override
    public void onLocationBtnClick(PoiModel poi) {
        if (poi.isOnSubVenue() == false && mCurrentVenueData.getSubVenue() != null) {
            if (mCurrentVenue.getId() == mCurrentVenueData.getSubVenue().getId()) {
                mVenueActionsCreator.exitSubVenue();
            }
        }
        mLogActionCreator.logActionSearchPOI(poi);
        mSelectedPOI = poi;
        mPoiSearchViewController.hideSearchContentLayout();
        mPoiSearchViewController.exitSearchMode();
        showFloorPickerButtonIfHasMultiFloor();
        hideAllMarker();
        if (poi.isOnSubVenue() == false && poi.getParentFloor().getId() != mFloorModel.getId()) {
            mFloorModel = poi.getParentFloor();
            mActionsCreator.selectFloorByIndex(mCurrentVenue.getFloorModelList().indexOf(mFloorModel));
            onFloorChanged(mFloorModel);
        } else if (poi.isOnSubVenue()) {
            // The sub venue's selected floor is set before it is selected, so its later load in
            // onIndoorDataFound opens on the POI's floor.
            int position = poi.getParentVenue().getFloorModelList().indexOf(poi.getParentFloor());
            poi.getParentVenue().setSelectedFloorPosition(position);
            if (mCurrentIndoorDirectionModel != null) {
                onCloseRoutingClick();
            }
            mVenueActionsCreator.selectSubVenue(poi.getParentVenue());
        }
        // The POI zoom is issued after onFloorChanged's recentering, so it is the last camera
        // request.
        moveCameraToPosition(poi.getLocation(), 22f);
        showMarkerForPOI(poi);
    }

    @Override
    public void searchAllPoisByName(String poiCategoryNameWithoutSpace, String query) {
        // The category name is not used; -1L is passed along with the query.
        mActionsCreator.filterPOIByName(query, -1L);
    }

    @Override
    public void searchCategoriedPoisByName(String categoryPOIName, String query) {
        mActionsCreator.filterCategoriedPOIByName(query);
    }

    /**
     * Receives local broadcasts with the "ANDROID_WIFI_SCANNER" action and passes the "WIFI_DATA"
     * extra to onWifiLocationChanged.
     */
    public class WifiLocationDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiLocationData wifiLocation = intent.getParcelableExtra("WIFI_DATA");
            MyLog.logDebug("onReceive " + wifiLocation);
            onWifiLocationChanged(wifiLocation);

        }
    }

    private void activateFloor(FloorModel floorModel) {
        mFloorModel = floorModel;
        MyLog.logDebug("activateFloor mFloorModel = " + mFloorModel.getName());
        mLogActionCreator.logActionViewFloor(mFloorModel);
        // Every floor of the venue is unselected first, so exactly one floor shows as selected
        // once the adapter refreshes.
        for (FloorModel floorModelInVenue : mCurrentVenue.getFloorModelList()) {
            floorModelInVenue.setSelected(false);
        }
        mFloorModel.setSelected(true);
        mFloorPickerAdapter.notifyDataSetChanged();
        mTvwFloorPickerLabel.setText(mFloorModel.getName());
    }

    private void checkToShowLocationLayer(boolean isEnabled) {
        // The map's location layer changes only when the host reports permission and fine location
        // is granted; otherwise the call has no effect.
        if (mParentActivity.checkIfLocationPermissionGranted()) {

            if (ActivityCompat.checkSelfPermission(mParentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(isEnabled);
        }
    }

    private void enableSearchForVenue() {
        mActionsCreator.getAllPoisExceptLandmarkOfCurrentVenue();
    }

    private void hideInfoPanel() {
        // The panel is enabled before hiding, so it can be slid again once a later selection
        // expands it.
        mPoiInfoPanelLayout.setEnabled(true);
        mPoiInfoPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    private void gotoDirectionActivity() {
        Intent intent = new Intent(mParentActivity, DirectionsActivity.class);
        startActivity(intent);
    }

    private void gotoSearchVenueDirectionActivity() {
        Intent intent = new Intent(mParentActivity.getApplicationContext(), SearchVenueDirectionActivity.class);
        startActivity(intent);
    }

    private void gotoVenueInfoActivity(VenueModel venueModel) {
        Intent intent = new Intent(mParentActivity, VenueInfoActivity.class);
        // The venue id goes in as "LAST_VENUE_ID"; the info screen receives only the id, not the
        // model.
        intent.putExtra("LAST_VENUE_ID", venueModel.getId());
        startActivity(intent);
    }

    public void gotoPOIInfo(long poiId) {
        Intent intent = new Intent(mParentActivity, POIInfoActivity.class);
        intent.putExtra("POI_ID", poiId);
        startActivity(intent);
    }

    private void hideIndoorGraphicIfNeed() {
        MyLog.logDebug("hideIndoorGraphicIfNeed");
        // Does nothing until a venue has been loaded once in internal mode.
        if (mCurrentViewMode == Constants.MapViewMode.internal) {
            mPoiRendererManager.hidePOIOnMap();
            if (mWalkingPathRenderer != null) {
                mWalkingPathRenderer.hideWalkingPath();
            }

            hideAllMarker();
        }
    }

    private void hideRouteChoosingViews() {
        mImgMapCenterMarker.setVisibility(View.GONE);
        mDropPinlayout.setVisibility(View.GONE);
    }

    /**
     * Hides the old path, then renders the current floor only when its path is downloaded and its
     * SVG file exists locally, or when the parent venue was downloaded for offline use. If neither
     * holds, nothing is drawn and no POIs follow. The renderer is created once, with this fragment
     * as callback.
     */
    private void hideThenShowWalkingPath() {
        if (mWalkingPathRenderer != null) {
            mWalkingPathRenderer.hideWalkingPath();
        }

        if ((mFloorModel.isWalkingPathDownloaded() && FileStorageHelper.isFileExisted(mFloorModel.getSvgLocalPath())) || (mFloorModel.getParentVenue() != null && mFloorModel.getParentVenue().isDataOfflineDownloaded())) {
            if (mWalkingPathRenderer == null) {
                mWalkingPathRenderer = new WalkingPathRenderer(mMap, mParentActivity, this);
            }
            mWalkingPathRenderer.setMap(mMap);
            mWalkingPathRenderer.displayWalkingPathOnMap(mFloorModel);
        }
    }

    private void hidePOIs() {
        mPoiRendererManager.hidePOIOnMap();
    }

    /**
     * Removes the selected POI marker, the filtered markers and both route pin markers; route
     * flags and the location marker stay.
     */
    private void hideAllMarker() {
        hideMarkerOfPOIIfNeed();
        hideMarkerOfFilteredPOIs();
        hideMarkerOfDestDropPinIfNeed();
        hideMarkerOfFromDropPinIfNeed();
    }

    private void hideMarkerOfFromDropPinIfNeed() {
        if (mFromPinMarker != null) {
            mFromPinMarker.remove();
        }
    }

    private void hideMarkerOfDestDropPinIfNeed() {
        if (mDestPinMarker != null) {
            mDestPinMarker.remove();
        }
    }

    private void hideMarkerOfPOIIfNeed() {
        if (mPOIMarker != null) {
            mPOIMarker.remove();
        }
    }

    private void hideFlagOfRouteIfNeed() {
        MyLog.logDebug("hideFlagOfRouteIfNeed");
        if (mStartNodeMarker != null) {
            mStartNodeMarker.remove();
        }
        if (mEndNodeMarker != null) {
            mEndNodeMarker.remove();
        }
    }

    private void hideMarkerOfFilteredPOIs() {
        // The list stays null until the first filtered result, so there is nothing to remove
        // before then.
        if (mFilterPOIMarkerList != null) {
            for (Marker marker : mFilterPOIMarkerList) {
                marker.remove();
            }
        }
    }

    private void initMenuPopup() {
        // The menu popup reports its items back to this fragment through
        // IndoorMenuPopupClickListener.
        mIndoorMenuPopupWindow = IndoorMenuPopupWindow.newInstance(mParentActivity.getApplicationContext(), mPoiInfoPanelLayout, this);
    }

    private void initView(View view) {
        mBtnBack = (ImageButton) view.findViewById(R.id.indoor_view_search_header_back);
        mImgRoutingBarBtn2 = (ImageView) view.findViewById(R.id.routing_bar_btn2_border);
        mImgRoutingBarBtn3 = (ImageView) view.findViewById(R.id.routing_bar_btn3_border);
        mImgRoutingBarBtn4 = (ImageView) view.findViewById(R.id.routing_bar_btn4_border);
        mSearchView = (FloatingSearchView) view.findViewById(R.id.floating_search_view);
        mViewPoiInfoContentLayout = (LinearLayout) view.findViewById(R.id.poi_info_content_layout);
        mViewPoiInfoIndoorLayout = (LinearLayout) view.findViewById(R.id.poi_info_indoor_layout);
        mImgMoreBtn = (ImageView) view.findViewById(R.id.indoor_view_search_header_more);
        mImgMapCenterMarker = (ImageView) view.findViewById(R.id.map_center_marker);
        mMapView = (MapView) view.findViewById(R.id.mapView);
        mFloorPickerRecyclerView = (RecyclerView) view.findViewById(R.id.floor_picker_recycle_view);
        mTvwFromPOI = (TextView) view.findViewById(R.id.routing_bar_from_poi);
        mTvwToPOI = (TextView) view.findViewById(R.id.routing_bar_to_poi);
        mTvwTotalDistance = (TextView) view.findViewById(R.id.routing_bar_total_distance);
        mTvwTotalTime = (TextView) view.findViewById(R.id.routing_bar_total_time);
        mPoiInfoPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        mTvwFloorPickerLabel = (TextView) view.findViewById(R.id.floor_picker_button_name);
        mTvwRoutingBarOriginFloor = (TextView) view.findViewById(R.id.routing_bar_original_floor_name);
        mTvwRoutingBarDestinationFloor = (TextView) view.findViewById(R.id.routing_bar_destination_floor_name);
        mTvwRoutingDistance1 = (TextView) view.findViewById(R.id.routing_bar_distance_1);
        mTvwRoutingDistance2 = (TextView) view.findViewById(R.id.routing_bar_distance_2);
        mTvwPoiName = (TextView) view.findViewById(R.id.poi_info_name);
        mTvwPoiInfo = (TextView) view.findViewById(R.id.poi_info_info);
        mTvwPoiNearDropPin = (TextView) view.findViewById(R.id.poi_near_drop_pin);
        mTvwSelectDropPin = (TextView) view.findViewById(R.id.map_select_drop_pin);
        mTvwCancelDropPin = (TextView) view.findViewById(R.id.map_cancel_drop_pin);
        mDropPinlayout = (LinearLayout) view.findViewById(R.id.map_select_drop_pin_layout);
        mTvwPoiInfoIndoor = (TextView) view.findViewById(R.id.poi_info_indoor);
        mViewFloorPickerBtn = view.findViewById(R.id.floor_picker_layout);
        mViewRoutingBarLayout = view.findViewById(R.id.routing_bar_layout);
        mViewHeaderControl = view.findViewById(R.id.header_control_bar);
        mViewHeaderRouting = view.findViewById(R.id.header_routing_bar);
        mViewSearchHeader = view.findViewById(R.id.indoor_view_header_layout);
        mViewSearchContentLayout = view.findViewById(R.id.indoor_search_content_layout_id);

        // Both renderer managers come from getInstance, so their state is kept by the managers
        // rather than by this fragment.
        mPoiRendererManager = POIRendererManager.getInstance(getActivity());
        mIndoorRouteRendererManager = IndoorRouteRendererManager.getInstance(getActivity());
    }

    /**
     * Does nothing while a route is shown. Each stored center coordinate that is 0 falls back to
     * the midpoint of the path corners. For example, corner latitudes 10.002 and 10.000 give
     * 10.001. A non-zero default zoom is used directly. Otherwise the camera fits the floor bounds
     * at zoom 22 or below, and keeps the current zoom above it.
     */
    private void moveCameraToFloorCenter(final FloorModel floorModel) {
        if (mCurrentIndoorDirectionModel != null) {
            return;
        }
        double latitude = floorModel.getFloorCenterlat();
        if (latitude == 0) {
            latitude = (floorModel.getPathTopLeftLat() + floorModel.getPathBottomRightLat()) / 2;
        }
        double longitude = floorModel.getFloorCenterLong();

        if (longitude == 0) {
            longitude = (floorModel.getPathTopLeftLong() + floorModel.getPathBottomRightLong()) / 2;
        }
        float currentZoomLevel = mMap.getCameraPosition().zoom;
        float defaultZoomLevel = floorModel.getDefaultZoomLevel();
        LatLng floorCenter = new LatLng(latitude, longitude);
        if (defaultZoomLevel != 0) {
            moveCameraToPosition(floorCenter, defaultZoomLevel);
        } else {
            if (currentZoomLevel <= 22) {
                LatLngBounds floorBounds = floorModel.getFloorBound();
                moveCameraToBounds(floorBounds);
            } else {
                moveCameraToPosition(floorCenter, currentZoomLevel);
            }
        }
    }

    private void moveCameraToBound(List<LatLng> latLngList) {
        MyLog.logDebug("moveCameraToBound latLngList");

        // LatLngBounds.Builder.build fails when nothing was included; the only caller passes a
        // non-empty list.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }

        LatLngBounds bounds = builder.build();

        moveCameraToBounds(bounds);
    }

    private void moveCameraToBounds(LatLngBounds bounds) {
        MyLog.logDebug("moveCameraToBound bounds");
        int DISTANCE_FROM_EDGE = 0;
        // Passing explicit width and height lets the bounds update work before the map view has
        // been laid out; no padding is added at the edges.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, application.getWidthPixels(), application.getHeightPixels(), DISTANCE_FROM_EDGE);

        mMap.animateCamera(cu);
    }

    public void moveCameraToZoomLevel(float zoomLevel) {
        MyLog.logDebug("moveCameraToZoomLevel");
        mMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    public void moveCameraToPosition(LatLng target, float zoomLevel) {
        MyLog.logDebug("moveCameraToPosition " + target + " zoomLevel:" + zoomLevel);
        // Bearing and tilt are reset to 0, which undoes any rotation made with the rotate gesture.
        CameraPosition pos = new CameraPosition.Builder().target(target).zoom(zoomLevel).bearing(0f).tilt(0f).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
    }

    /**
     * Clears POIs, panel and markers, then recenters on the new floor. A floor with no path
     * download and no offline venue data gets a download request, and activation waits for
     * onCurrentFloorUpdated. Any other floor is activated and rendered now. The background SVG is
     * fetched independently whenever it is missing and a URL exists.
     */
    private void onFloorChanged(final FloorModel floorModel) {
        MyLog.logDebug("hideInfoPanel onFloorChanged ");
        hidePOIs();
        hideInfoPanel();
        hideAllMarker();
        moveCameraToFloorCenter(floorModel);
        if ((floorModel.isWalkingPathDownloaded() == false) && (floorModel.getParentVenue() == null || floorModel.getParentVenue().isDataOfflineDownloaded() == false)) {
            mParentActivity.showLoadingDialog(R.string.downloading_data);
            mActionsCreator.downloadPathOfFloorOfCurrentVenue(floorModel, mCurrentVenue);
        } else {
            activateFloor(floorModel);
            MyLog.logDebug("onFloorChanged hideThenShowWalkingPath");
            hideThenShowWalkingPath();
            mPoiSearchViewController.setCurrentFloor();
        }

        if ((floorModel.isBackgroundSvgDownloaded() == false) && (!TextUtils.isEmpty(floorModel.getBackgroundSvgUrl())) == true) {
            mActionsCreator.downloadBackgroundOfFloorOfCurrentVenue(floorModel, mCurrentVenue);
        }
    }

    private void onIndoorDataNotFound() {
        // A venue with no floors shows an error, hides the floor picker and zooms out to 14.
        mParentActivity.showError(R.string.no_indoor_map_found);
        mViewFloorPickerBtn.setVisibility(View.GONE);
        moveCameraToZoomLevel(14f);
    }

    /**
     * Deferred until the map exists. It then resets the location layer, the marker map and the
     * info window adapter, and starts loading searchable POIs. It opens the venue's selected floor
     * and fills the floor picker.
     */
    private void onIndoorDataFound() {
        if (mMap == null) {
            dataLoadedButMapNotReady = true;
            MyLog.logDebug("dataLoadedButMapNotReady = true");
            return;
        }
        checkToShowLocationLayer(true);
        clearOldLocationMarker();
        mMap.setInfoWindowAdapter(null);
        mPOIMarkerMap = new HashMap<>();
        enableSearchForVenue();
        // The venue's selected floor position must be a valid index into its floor list.
        mFloorModel = mCurrentVenue.getFloorModelList().get(mCurrentVenue.getSelectedFloorPosition());

        mFloorPickerAdapter.setFloorModelList(mCurrentVenue.getFloorModelList());
        showFloorPickerButtonIfHasMultiFloor();

        onFloorChanged(mFloorModel);
    }

    private void onVenueDataLoaded() {
        mLogActionCreator.logActionViewVenue(mCurrentVenue);
        // Clearing happens before the mode is set, so it uses the mode from the previous load.
        hideIndoorGraphicIfNeed();
        mCurrentViewMode = Constants.MapViewMode.internal;
        if (mCurrentVenue.getFloorModelList().size() == 0) {
            onIndoorDataNotFound();
        } else {
            onIndoorDataFound();
        }
    }

    private void registerWifiLocationReceiver() {
        mReceiver = new WifiLocationDataReceiver();
        IntentFilter intentFilter = new IntentFilter("ANDROID_WIFI_SCANNER");
        // Registered with LocalBroadcastManager, so only in-process broadcasts with this action
        // arrive.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterWifiLocationReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private void saveOutdoorLocationOfLastVenue(VenueModel venueModel) {
        MyLog.logDebug("saveOutdoorLocationOfLastVenue " + venueModel.getName());
        // Private venues are never saved as the last outdoor location.
        if (venueModel.isPrivate()) {
            return;
        }
        double venueCenterLong = venueModel.getVenueCenterLong();
        double venueCenterLat = venueModel.getVenueCenterLat();
        SharedPreferences.Editor preferenceEditor = mPreferences.edit();
        // The center coordinates are narrowed from double to float. The editor is applied after
        // each put, and the last apply includes all three values.
        preferenceEditor.putFloat("OUTDOOR_LAST_LONGITUDE", (float) venueCenterLong).apply();
        preferenceEditor.putFloat("OUTDOOR_LAST_LATIDUTE", (float) venueCenterLat).apply();
        preferenceEditor.putLong("LAST_VISITED_VENUE_ID", venueModel.getId()).apply();
    }

    private void saveLastLocation(Location location) {
        MyLog.logDebug("saveLastLocation");
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putFloat("LAST_KNOWN_LONGITUDE", (float) location.getLongitude());
        prefsEditor.putFloat("LAST_KNOWN_LATIDUTE", (float) location.getLatitude());
        prefsEditor.apply();
    }

    private void showRouteChoosingViews() {
        mImgMapCenterMarker.setVisibility(View.VISIBLE);
        mDropPinlayout.setVisibility(View.VISIBLE);
    }

    private void showFloorPickerButtonIfHasMultiFloor() {
        MyLog.logDebug("showFloorPickerButtonIfHasMultiFloor " + mCurrentVenue);
        // The button is hidden with no venue, with one floor or none, and while a route is shown.
        // For example, a three-floor venue shows it only when no route is active.
        if (mCurrentVenue == null || mCurrentVenue.getNumberFloor() <= 1 || mCurrentIndoorRouteData != null) {
            mViewFloorPickerBtn.setVisibility(View.GONE);
        } else {
            mViewFloorPickerBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setDataForDropPinView(DropPin dropPin) {
        // Pin panels drop the indoor action, so the weight sum goes down to 2. The info text ends
        // GONE, and the "near" line names the pin's nearest POI.
        mPoiInfoPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mTvwPoiName.setText(getString(R.string.marked_location));
        mViewPoiInfoContentLayout.setWeightSum(2f);
        mViewPoiInfoIndoorLayout.setVisibility(View.GONE);
        mTvwPoiInfo.setVisibility(View.INVISIBLE);
        mTvwPoiNearDropPin.setVisibility(View.VISIBLE);
        mTvwPoiInfo.setVisibility(View.GONE);
        mTvwPoiNearDropPin.setText(getString(R.string.near) + " " + dropPin.getNearestPoi().getName());
    }

    private void setDataForPOIInfoView(PoiModel poiModel) {
        mTvwPoiName.setText(poiModel.getName());
        mPoiInfoPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mTvwPoiNearDropPin.setVisibility(View.GONE);
        // A sub-venue POI with its sub venue loaded gets three actions, with "view indoor". Any
        // other POI gets two, and landmarks keep the info space but hide its text.
        if (poiModel.isSubVenuePoi() && poiModel.getSubVenue() != null) {
            mTvwPoiInfoIndoor.setText(R.string.view_indoor);
            mTvwPoiInfo.setVisibility(View.VISIBLE);
            mViewPoiInfoContentLayout.setWeightSum(3f);
            mViewPoiInfoIndoorLayout.setVisibility(View.VISIBLE);
        } else {
            mTvwPoiInfoIndoor.setText(R.string.view_info);
            mViewPoiInfoContentLayout.setWeightSum(2f);
            mViewPoiInfoIndoorLayout.setVisibility(View.GONE);
            if (POIHelper.isLandmarkPOI(poiModel)) {
                mTvwPoiInfo.setVisibility(View.INVISIBLE);
            } else {
                mTvwPoiInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setSearchViewHint(VenueModel venueModel) {
        MyLog.logDebug("setSearchViewHint " + venueModel.getName());
        mPoiSearchViewController.setSearchHint(venueModel.getName());
    }

    private void setupFloorPickerView() {
        mFloorPickerAdapter = new FloorPickerAdapter(this);
        mFloorPickerRecyclerView.setAdapter(mFloorPickerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mParentActivity.getApplicationContext());
        mFloorPickerRecyclerView.setLayoutManager(linearLayoutManager);
        // Reverse layout with stack-from-end lists the first floor at the bottom and fills from
        // the bottom up.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
    }

    private void setupSearchViewController() {

        MyLog.logDebug("mRootView " + mPoiInfoPanelLayout +
                " floating_search_view " + mSearchView +
                " mViewSearchHeader " + mViewSearchHeader +
                " mViewSearchContentLayout " + mViewSearchContentLayout);
        // The fragment serves as all five callbacks the controller takes.
        mPoiSearchViewController = new PoiSearchViewController(mParentActivity, mViewSearchHeader, mViewSearchContentLayout, this, this, this, this, this, 0, null, null);
    }

    private void showPOIs() {
        mPoiRendererManager.displayPOIonMap(mMap, mFloorModel);
    }

    private void showBackOnSubVenue() {
        mBtnBack.setVisibility(View.VISIBLE);
        mImgMoreBtn.setVisibility(View.GONE);
    }

    private void showOutdoorBtnWhenExitSubVenue() {
        mBtnBack.setVisibility(View.GONE);
        mImgMoreBtn.setVisibility(View.VISIBLE);
    }

    private void showMarkerForListPOI(List<PoiModel> poiModelList) {
        // An empty list shows an error and moves nothing. Otherwise each POI gets a default marker
        // mapped to it, and the camera fits all of them.
        if (poiModelList.size() == 0) {
            mParentActivity.showError(getString(R.string.no_poi_found));
        } else {
            List<LatLng> latLngList = new ArrayList<>();
            mFilterPOIMarkerList = new ArrayList<>();

            for (PoiModel poiModel : poiModelList) {
                LatLng location = poiModel.getLocation();
                latLngList.add(location);
                Marker marker = mMap.addMarker(new MarkerOptions().position(location));
                mFilterPOIMarkerList.add(marker);
                mPOIMarkerMap.put(marker, poiModel);
            }
            moveCameraToBound(latLngList);
        }
    }

    private void showMarkerForDestDropPin(DropPin dropPin) {
        hideAllMarker();
        mDestPinMarker = mMap.addMarker(new MarkerOptions().position(dropPin.getLocation()));
    }

    private void showMarkerForFromDropPin(DropPin dropPin) {
        hideAllMarker();
        mFromPinMarker = mMap.addMarker(new MarkerOptions().position(dropPin.getLocation()));
    }

    private void showMarkerForDropPin(DropPin dropPin) {
        hideAllMarker();
        // The pin marker is kept in mPOIMarker, so hideMarkerOfPOIIfNeed and map taps remove it
        // like a selected POI marker.
        mPOIMarker = mMap.addMarker(new MarkerOptions().position(dropPin.getLocation()));
    }

    private void showMarkerForPOI(PoiModel poiModel) {
        hideAllMarker();
        mPOIMarker = mMap.addMarker(new MarkerOptions().position(poiModel.getLocation()));
        // The marker is mapped to the POI for click lookup, and its id is written back onto the
        // POI.
        mPOIMarkerMap.put(mPOIMarker, poiModel);
        poiModel.setMarkerId(mPOIMarker.getId());
    }

    private void showFlagForStartNode(LatLng location) {
        // Flags are drawn at ConstantsOfData.MAP_INDEX.FLAG_INDEX with the start icon; the end
        // flag below uses the finish icon.
        mStartNodeMarker = mMap.addMarker(new MarkerOptions().position(location).zIndex(ConstantsOfData.MAP_INDEX.FLAG_INDEX).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start)));
    }

    private void showFlagForEndNode(LatLng latLng) {
        mEndNodeMarker = mMap.addMarker(new MarkerOptions().position(latLng).zIndex(ConstantsOfData.MAP_INDEX.FLAG_INDEX).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_finish)));
    }

    private void setRoutingText(IndoorRouteData indoorRouteData) {
        IndoorDirectionModel indoorDirection = indoorRouteData.indoorDirectionModel;
        // Ends inside a sub venue get its name in parentheses, for example "Cafe (Hall B)"; other
        // ends show only the POI name.
        String fromName = (indoorDirection.getFromPoi().isOnSubVenue()) ? indoorDirection.getFromPoi().getName() + " (" + indoorDirection.getFromPoi().getParentVenue().getName() + ")" : indoorDirection.getFromPoi().getName();
        String destName = (indoorDirection.getDestPoi().isOnSubVenue()) ? indoorDirection.getDestPoi().getName() + " (" + indoorDirection.getDestPoi().getParentVenue().getName() + ")" : indoorDirection.getDestPoi().getName();

        mTvwFromPOI.setText(fromName);
        mTvwToPOI.setText(destName);
        // Distance and time read as the number, a space and the unit string.
        mTvwTotalDistance.setText(indoorDirection.getDistance() + " " + getString(R.string.meter));
        mTvwTotalTime.setText(indoorDirection.getEstimateTime() + " " + getString(R.string.minute_in_route));
    }

    @Override
    public void onPoiTopClickCallback(PoiModel poiModel) {
        // Only logs the tap; a top POI click has no other effect here.
        Log.d("devlog", "indoorMapFragment -> click top poi");
    }

    /**
     * Implemented by the host activity. The resumed and paused calls come from onResume and
     * onPause, close-routing from onCloseRoutingClick, and venue selection from the menu popup.
     */
    public interface OnIndoorMapFragmentInteraction {
        void gotoSelectVenueActivity();

        void onCloseRoutingClick();

        void onIndoorMapFragmentResumed();

        void onIndoorMapFragmentPaused();
    }
}
