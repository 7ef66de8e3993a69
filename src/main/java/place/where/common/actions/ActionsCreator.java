/*
 * Turns user requests on the venue map into named actions. Most methods only send an action name
 * and a key/value payload through the dispatcher. Route search, POI info, app info and floor file
 * downloads first do their work through adapters, then report success or failure actions. When an
 * activity is given, many outcomes are also packed with Dispatcher.packAction and handed to the
 * venue view model. The Volley listener fields are shared, and each request overwrites them before
 * passing them to the API adapter.
 */
package place.where.common.actions;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.torrevia.dhy.utils.FileUtils;

import java.util.ArrayList;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apis.VenueAPIAdapter;
import place.where.common.apis.VenueBackgroundDownloadAdapter;
import place.where.common.apis.VenuePathDownloadAdapter;
import place.where.common.app.ApplicationLoader;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.parser.BaseAPIParser;
import place.where.common.parser.VenueAPIParser;
import place.where.common.utils.FileStorageHelper2;
import place.where.common.view.viewmodels.VenueViewModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActionsCreator {
    private static final String TAG = "place.where.common.actions.ActionsCreator";
    /**
     * Context used for string resources, the cache directory, preferences and building the parser
     * and adapters.
     */
    private ApplicationLoader applicationLoader;

    /**
     * Every action this class produces goes out through this dispatcher. Some are also mirrored to
     * the view model.
     */
    private final Dispatcher mDispatcher;

    private VenueAPIAdapter mVenueAPIAdapter;
    private VenueAPIParser venueAPIParser;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * getAppInfo uses local listeners instead. Only the latest route or POI-info request is held
     * in these fields, because each call replaces them.
     */
    private Response.Listener<String> mResponseListener;
    private Response.ErrorListener mErrorListener;
    /**
     * Null when the two-argument constructor is used. Every use is therefore guarded, and outcomes
     * then reach only the dispatcher.
     */
    private VenueViewModel venueViewModel;

    /**
     * Uses the shared adapter from getInstance and sets no view model, so every venueViewModel
     * branch is skipped. It loads the preferences and editor that getAppInfo writes through.
     */
    public ActionsCreator(Dispatcher dispatcher, ApplicationLoader applicationLoader) {
        this.mDispatcher = dispatcher;
        this.mVenueAPIAdapter = VenueAPIAdapter.getInstance(applicationLoader);
        this.venueAPIParser = new VenueAPIParser(applicationLoader);
        this.applicationLoader = applicationLoader;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(applicationLoader);
        mEditor = mPreferences.edit();
    }

    /**
     * Builds its own VenueAPIAdapter rather than the shared instance. It also obtains the
     * VenueViewModel scoped to the given activity, so fragments of that activity share the same
     * view model.
     */
    public ActionsCreator(Dispatcher dispatcher, ApplicationLoader applicationLoader, FragmentActivity fragmentActivity) {
        this.applicationLoader = applicationLoader;
        this.mDispatcher = dispatcher;
        this.mVenueAPIAdapter = new VenueAPIAdapter(this.applicationLoader);
        this.venueAPIParser = new VenueAPIParser(this.applicationLoader);
        this.venueViewModel = (new ViewModelProvider(fragmentActivity)).get(VenueViewModel.class);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(applicationLoader);
        mEditor = mPreferences.edit();
    }

    public void logout() {

    }

    /**
     * Sends three separate actions in this order: the route is cleared first, then the start POI,
     * then the destination POI.
     */
    public void clearRoute() {
        mDispatcher.dispatch("ACTION_CLEAR_ROUTE");
        mDispatcher.dispatch("ACTION_CLEAR_FROM_POI");
        mDispatcher.dispatch("ACTION_CLEAR_DEST_POI");
    }

    public void clearRouteData() {
        mDispatcher.dispatch("ACTION_CLEAR_ROUTE_DATA");

    }

    /**
     * Builds the path-download callback shared by the current-venue and outdoor downloads.
     * isCurrentVenue only picks which success or failure action names are used. Each outcome goes
     * to the dispatcher and, if present, to the view model with the same floor and venue payload.
     */
    private VenuePathDownloadAdapter.VenuePathDownloadCallback createPathDownloadCallback(boolean isCurrentVenue) {
        return new VenuePathDownloadAdapter.VenuePathDownloadCallback() {
            @Override
            public void onWalkPathDownloadComplete(FloorModel floor, VenueModel mVenue) {
                // The flag is set before dispatching, so listeners that read the floor see the
                // finished state.
                floor.setIsWalkingPathDownloaded(true);
                if (isCurrentVenue) {
                    mDispatcher.dispatch("ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue);
                    if (venueViewModel != null) {
                        venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue));
                    }
                } else {
                    mDispatcher.dispatch("ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_SUCCEED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue);
                    if (venueViewModel != null) {
                        venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_SUCCEED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue));
                    }
                }
            }

            @Override
            public void onProgress(int totalProgress, long currentProgress, long fileSize, int count) {

            }

            @Override
            public void onDataDownloadFail(FloorModel floor, VenueModel mVenue) {
                // A failed download clears the flag, so a later outdoor download request will try
                // again.
                floor.setIsWalkingPathDownloaded(false);

                if (isCurrentVenue) {
                    mDispatcher.dispatch("ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue);
                    if (venueViewModel != null) {
                        venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue));
                    }
                } else {
                    mDispatcher.dispatch("ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_FAILED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue);
                    if (venueViewModel != null) {
                        venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_FAILED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue));
                    }
                }
            }

        };
    }


    public void clearDestPOI() {
        mDispatcher.dispatch("ACTION_CLEAR_DEST_POI");
    }

    public void clearFromPOI() {
        mDispatcher.dispatch("ACTION_CLEAR_FROM_POI");
    }

    public void chooseFromPoiOnMap() {
        mDispatcher.dispatch("ACTION_CHOOSE_FROM_POI_ON_MAP");
    }

    public void chooseDestPoiOnMap() {
        mDispatcher.dispatch("ACTION_CHOOSE_DEST_POI_ON_MAP");
    }

    /**
     * Unlike the outdoor variant, this always starts the download, even when the floor is already
     * marked as downloaded.
     */
    public void downloadPathOfFloorOfCurrentVenue(final FloorModel mFloor, final VenueModel mVenueModel) {

        VenuePathDownloadAdapter.VenuePathDownloadCallback callback = createPathDownloadCallback(true);
        new VenuePathDownloadAdapter(applicationLoader, mFloor, mVenueModel, callback).initDownloadWalkingPath();

    }

    /**
     * Loads a floor's walking path from bundled assets instead of the network. It copies the file
     * to the cache on the io scheduler, then updates the floor on the main thread. Results go only
     * to the view model, not to the dispatcher.
     */
    public void downloadFromAssets(FloorModel mFloorModel) {
        VenuePathDownloadAdapter mVenuePathDownloadAdapter = new VenuePathDownloadAdapter(applicationLoader);
        VenuePathDownloadAdapter.VenuePathDownloadCallback callback = new VenuePathDownloadAdapter.VenuePathDownloadCallback() {
            @Override
            public void onWalkPathDownloadComplete(FloorModel floor, VenueModel mVenue) {
                floor.setIsWalkingPathDownloaded(true);
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue));
                }
            }

            @Override
            public void onProgress(int totalProgress, long currentProgress, long fileSize, int count) {

            }

            @Override
            public void onDataDownloadFail(FloorModel floor, VenueModel mVenue) {
                floor.setIsWalkingPathDownloaded(false);

                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED", VenueActionKeys.KEY_FLOOR, floor, VenueActionKeys.KEY_VENUE, mVenue));
                }
            }

        };

        // Copies the bundled walking path of the floor's venue from assets into the cache directory
        Observable.fromCallable(() -> {
            // The asset path is the parent venue id, a slash, then the file name that
            // getFileNameOfUri returns for the walking path URL. For venue 12 and name f.svg, the
            // asset is 12/f.svg and it is copied under the name f.svg.
            FileUtils.copyFileFromAssetsToCache(
                    applicationLoader,
                    mFloorModel.getParentVenue().getId() + "/" + FileStorageHelper2.getFileNameOfUri(applicationLoader, mFloorModel.getWalkingPathUrl()),
                    FileStorageHelper2.getFileNameOfUri(applicationLoader, mFloorModel.getWalkingPathUrl()));
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // The local path must match the name used in the copy: with the example above
                    // it becomes the cache directory followed by /f.svg.
                    mFloorModel.setSvgLocalPath(applicationLoader.getCacheDir() + "/" + FileStorageHelper2.getFileNameOfUri(applicationLoader, mFloorModel.getWalkingPathUrl()));
                    mFloorModel.setIsWalkingPathDownloaded(true);
                    callback.onWalkPathDownloadComplete(mFloorModel, mFloorModel.getParentVenue());
                }, error -> {
                    callback.onDataDownloadFail(mFloorModel, mFloorModel.getParentVenue());
                });

    }

    /**
     * Background results go only to the dispatcher. The view model is not told about them.
     */
    public void downloadBackgroundOfFloorOfCurrentVenue(FloorModel mFloor, VenueModel mVenueModel) {
        VenueBackgroundDownloadAdapter.VenueBackgroundDownloadCallback callback = new VenueBackgroundDownloadAdapter.VenueBackgroundDownloadCallback() {
            @Override
            public void onCompleted(FloorModel mFloor, VenueModel mVenueModel) {
                mDispatcher.dispatch("ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_SUCCEED", VenueActionKeys.KEY_FLOOR, mFloor, VenueActionKeys.KEY_VENUE, mVenueModel);
            }

            @Override
            public void onFailed(FloorModel mFloor, VenueModel mVenue) {
                mDispatcher.dispatch("ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_FAILED", VenueActionKeys.KEY_FLOOR, mFloor, VenueActionKeys.KEY_VENUE, mVenue);
            }
        };
        VenueBackgroundDownloadAdapter backgroundDownloadAdapter = new VenueBackgroundDownloadAdapter(applicationLoader, mVenueModel, mFloor, callback);
        backgroundDownloadAdapter.startDownload();
    }

    public void downloadPathOfFloorOfOutdoorVenue(FloorModel mFloor, VenueModel mVenue) {
        VenuePathDownloadAdapter.VenuePathDownloadCallback callback = createPathDownloadCallback(false);
        VenuePathDownloadAdapter mAdapter = new VenuePathDownloadAdapter(applicationLoader, mFloor, mVenue, callback);
        // The adapter is built either way, but the download only starts when the floor is not yet
        // marked downloaded. Calling this twice after a success therefore does nothing.
        if (!mFloor.isWalkingPathDownloaded()) {
            mAdapter.initDownloadWalkingPath();
        }
    }

    /**
     * A drop pin is routed by its nearest POI. If the pin has none, that null reaches the null
     * check in findOfflineRouteBetweenPOIs.
     */
    public void findOfflineRouteFromDropPinToPoi(DropPin dropPin, PoiModel destPoi) {
        findOfflineRouteBetweenPOIs(dropPin.getNearestPoi(), destPoi);
    }

    public void findOfflineRouteFromPoiToDropPin(PoiModel fromPoi, DropPin toDropPoi) {
        findOfflineRouteBetweenPOIs(fromPoi, toDropPoi.getNearestPoi());
    }

    public void findOfflineRouteBetweenPOIs(PoiModel fromPoi, PoiModel destPoi) {
        MyLog.d("fromPoi " + fromPoi);
        MyLog.d("destPoi " + destPoi);
        if (destPoi == null || fromPoi == null) {
            MyLog.d("fromPoi 2 " + fromPoi);
            MyLog.d("destPoi 2 " + destPoi);
            mDispatcher.dispatch("ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.message_route_not_found));
        }
        if (venueViewModel != null) {
            venueViewModel.onAction(Dispatcher.packAction("ACTION_FIND_ROUTE_OFFLINE", "KEY_POI_FROM", fromPoi, "KEY_POI_TO", destPoi));
        }
        mDispatcher.dispatch("ACTION_FIND_ROUTE_OFFLINE", "KEY_POI_FROM", fromPoi, "KEY_POI_TO", destPoi);
    }

    /**
     * Routes from the pin's nearest POI. A missing nearest POI is reported as route not found by
     * findRouteBetweenPOIs.
     */
    public void findRouteFromDropPinToPoi(DropPin dropPin, PoiModel destPoi) {
        findRouteBetweenPOIs(dropPin.getNearestPoi(), destPoi);
    }

    /**
     * Asks the server for routes between the two POIs. A response counts as a route only when the
     * parser returns a non-null, non-empty list. A null or empty list, or a Volley error, is
     * reported as ROUTE_NOT_FOUND.
     */
    public void findRouteBetweenPOIsv2(PoiModel fromPoi, PoiModel destPoi) {
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                MyLog.d("onResponse " + response);

                ArrayList<IndoorDirectionModel> indoorDirectionModelList = venueAPIParser.parseGetRoutesResponsev2(response);

                if (indoorDirectionModelList != null && indoorDirectionModelList.size() > 0) {
                    mDispatcher.dispatch("ROUTE_FOUND", RouteActionKeys.KEY_ROUTE_LIST, indoorDirectionModelList, "KEY_POI_FROM", fromPoi, "KEY_POI_TO", destPoi);
                    if (venueViewModel != null) {
                        venueViewModel.onAction(Dispatcher.packAction("ROUTE_FOUND", RouteActionKeys.KEY_ROUTE_LIST, indoorDirectionModelList, "KEY_POI_FROM", fromPoi, "KEY_POI_TO", destPoi));
                    }
                } else {
                    mDispatcher.dispatch("ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.message_route_not_found));
                    if (venueViewModel != null) {
                        // The view model's not-found action carries an empty route list along with
                        // the message. The dispatcher's version carries only the message.
                        venueViewModel.onAction(Dispatcher.packAction("ROUTE_NOT_FOUND", RouteActionKeys.KEY_ROUTE_LIST, new ArrayList<IndoorDirectionModel>(), GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.message_route_not_found)));
                    }
                }
            }
        };

        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                // The parser turns the Volley error into a user-facing message, which both
                // receivers get instead of the fixed not-found string.
                String errorMessage = venueAPIParser.getErrorMessage(error, applicationLoader);

                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, errorMessage));
                }
                mDispatcher.dispatch("ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, errorMessage);
            }
        };
        mVenueAPIAdapter.findRouteBetweenPoisv2(fromPoi, destPoi, mResponseListener, mErrorListener);
    }

    public void findRouteFromPoiToDropPin(PoiModel fromPoi, DropPin toDropPoi) {
        findRouteBetweenPOIs(fromPoi, toDropPoi.getNearestPoi());
    }

    /**
     * A missing end point is answered locally with ROUTE_NOT_FOUND and makes no network request.
     * Only when both POIs are present does it go through findRouteBetweenPOIsv2.
     */
    public void findRouteBetweenPOIs(PoiModel fromPoi, PoiModel destPoi) {
        if (fromPoi == null || destPoi == null) {
            MyLog.d("fromPoi " + fromPoi);
            MyLog.d("destPoi " + destPoi);
            mDispatcher.dispatch("ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.message_route_not_found));
            if (venueViewModel != null) {
                venueViewModel.onAction(Dispatcher.packAction("ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.message_route_not_found)));
            }
            return;
        } else {

            findRouteBetweenPOIsv2(fromPoi, destPoi);
        }
    }

    /**
     * The name query travels under the literal key "key-name", the same key
     * filterCategoriedPOIByName uses.
     */
    public void filterPOIByName(String query, long parentId) {
        mDispatcher.dispatch("ACTION_FILTER_POI_BY_NAME",
                "key-name", query,
                POIActionKeys.KEY_POI_PARENT, parentId);
    }

    public void filterCategoriedPOIByName(String query) {
        mDispatcher.dispatch("ACTION_FILTER_CATEGORIED_POI_BY_NAME",
                "key-name", query);
    }

    public void filterPOIByType(String type) {
        mDispatcher.dispatch("ACTION_FILTER_POI_BY_TYPE",
                POIActionKeys.KEY_POI_TYPE, type);
    }

    /**
     * The long-click flag is forwarded unchanged so receivers can tell a long press from a plain
     * tap.
     */
    public void findNearestPOI(DropPin dropPin, boolean longClick) {
        mDispatcher.dispatch("ACTION_FIND_NEAREST_POI", POIActionKeys.KEY_DROP_PIN, dropPin, POIActionKeys.KEY_IS_LONG_CLICK, longClick);
    }

    /**
     * Fetches details for one POI. On success the JSON is copied into the passed object itself,
     * and that same instance is dispatched. An unsuccessful parse only logs the response and
     * dispatches nothing. A Volley error becomes ACTION_API_ERROR with the parsed message.
     */
    public void getInfoOfPoi(PoiModel mPointOfInterest) {
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                BaseAPIParser.ResponseObject responseObject = venueAPIParser.parseGetInfoOfPoiResponse(response);

                if (responseObject.isSuccess()) {
                    String jsonData = responseObject.getValue();
                    MyLog.d("data = " + jsonData);
                    venueAPIParser.cloneDataIntoPoiModel(mPointOfInterest, jsonData);
                    mDispatcher.dispatch("ACTION_GET_POI_INFO_SUCCEED", POIActionKeys.KEY_POI, mPointOfInterest);
                } else {
                    MyLog.d("onResponse " + response);
                }
            }
        };

        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                String errorMessage = venueAPIParser.getErrorMessage(error, applicationLoader);

                mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, errorMessage);
            }
        };
        mVenueAPIAdapter.getInfoOfPoi(mPointOfInterest, mResponseListener, mErrorListener);
    }

    /**
     * The floor id is sent under the POI parent key, matching how filterPOIByName passes its
     * parent id.
     */
    public void getAllPoisOfCurrentVenue(long floorId) {
        mDispatcher.dispatch("ACTION_GET_ALL_POIS_OF_VENUE", POIActionKeys.KEY_POI_PARENT, floorId);
    }

    public void getAllPoisExceptLandmarkOfCurrentVenue() {
        mDispatcher.dispatch("ACTION_GET_ALL_POIS_EXCEPT_LANDMARK");
    }

    /**
     * Reads the latest build number from the server, stores it on the application object and saves
     * it as LAST_BUILD_NUMBER in preferences. Errors are ignored, so nothing changes when the
     * request fails.
     */
    public void getAppInfo() {
        Response.Listener mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.d("onResponse getAppInfo " + response);
                int buildNumber = venueAPIParser.getLatestBuildNumber(response);
                // A result of 0 is skipped, so neither the application nor the stored preference
                // is overwritten with it.
                if (buildNumber != 0) {
                    applicationLoader.setLatestBuildNumber(buildNumber);
                    mEditor.putInt("LAST_BUILD_NUMBER", buildNumber).apply();
                }
            }
        };

        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        mVenueAPIAdapter.getAppInfo(mResponseListener, mErrorListener);
    }

    public void getPOIByID(long mPoiId) {
        mDispatcher.dispatch("ACTION_GET_POI_BY_ID", POIActionKeys.KEY_POI_ID, mPoiId);
    }

    /**
     * The new camera position and the visible map bounds travel together in one action.
     */
    public void onCameraChange(CameraPosition newCamPos, LatLngBounds projection) {
        mDispatcher.dispatch("ACTION_CAMERA_CHANGE", EventActionKeys.KEY_CAMERA_CHANGE, newCamPos, EventActionKeys.KEY_LAT_LNG_BOUND, projection);
    }

    public void onCategoryOfFloorClick(PoiCategoryModel mCategory) {
        mDispatcher.dispatch("ACTION_FILTER_POI_BY_CATEGORY", POIActionKeys.KEY_POI_CATEGORY, mCategory);
    }

    public void selectDestPOI(PoiModel mPoi) {
        mDispatcher.dispatch("ACTION_CHOOSE_POI_TO", POIActionKeys.KEY_POI, mPoi);
    }

    public void selectFromPOI(PoiModel mPoi) {
        mDispatcher.dispatch("ACTION_CHOOSE_POI_FROM", POIActionKeys.KEY_POI, mPoi);
    }

    /**
     * Selects a floor by its position in the list. selectFloorByLevel below selects by the floor's
     * level number and uses a different action and key.
     */
    public void selectFloorByIndex(int mCurrentFloor) {
        mDispatcher.dispatch("ACTION_SELECT_FLOOR_INDEX", FloorLevelActionKeys.KEY_FLOOR_POSITION, mCurrentFloor);
    }

    public void selectFloorByLevel(int level) {
        mDispatcher.dispatch("ACTION_SELECT_FLOOR_BY_LEVEL", FloorLevelActionKeys.KEY_FLOOR_LEVEL, level);
    }
}
