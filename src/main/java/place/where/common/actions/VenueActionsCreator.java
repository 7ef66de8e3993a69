/*
 * Turns venue requests from the UI into Dispatcher actions, either at once or from the callbacks
 * of Volley requests made through VenueAPIAdapter and parsed by VenueAPIParser. Loading one
 * venue's details first looks for a database timestamp, a bundled venue.json asset or the raw
 * venue resource, and then asks the server in every case, with RxJava moving that work off the
 * main thread. Offline packages, downloaded or bundled, are unpacked by AsyncTask inner classes
 * into the app files folder and read from venue.json. Their relative media paths are made absolute
 * before a completion action carries both the caller's model and the parsed one.
 */
package place.where.common.actions;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torrevia.dhy.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.OutdoorNodeModel;
import place.where.common.apimodels.OutdoorRouteModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.PoiTopModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apis.AssetFileReader;
import place.where.common.apis.GetRequestHandling;
import place.where.common.apis.GetRequestWithCacheHandler;
import place.where.common.apis.GetRequestWithNoCacheHandler;
import place.where.common.apis.VenueAPIAdapter;
import place.where.common.apis.VenueDataDownloadAdapter;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.VenueData;
import place.where.common.database.DatabaseManager;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.parser.VenueAPIParser;
import place.where.common.utils.PackageUtils;
import place.where.common.utils.TextHelper;
import place.where.common.view.viewmodels.VenueViewModel;

/**
 * Keeps no venue data of its own, only collaborators and callback references. Every public method
 * either dispatches an action directly or starts an asynchronous request whose callbacks dispatch
 * the outcome later, so callers learn results only by observing the Dispatcher or the view model.
 */
public class VenueActionsCreator {

    private static final String TAG = VenueActionsCreator.class.getCanonicalName();

    private static VenueActionsCreator instance;
    /**
     * Package-private and set once by either constructor; every result of this class leaves
     * through this dispatcher, with action names passed as plain strings followed by key and value
     * pairs.
     */
    Dispatcher mDispatcher;

    private ApplicationLoader applicationLoader;
    /**
     * Shared by the request methods, which each assign a fresh listener here before calling the
     * adapter. A callback that starts a follow-up request also reassigns it, as the route lookup
     * does when it chains the node lookup. Because the adapter receives the object reference at
     * call time, a later reassignment does not change the listener of a request already in flight.
     */
    private Response.Listener<String> mResponseListener;
    /**
     * Reassigned the same way as mResponseListener. getInfoOfOutdoorNodes and
     * checkPrivateKeyOfVenue build local error listeners instead, so they leave this field
     * untouched.
     */
    private Response.ErrorListener mErrorListener;

    private VenueAPIParser venueAPIParser;
    /**
     * Obtained as a shared instance from the application. Here it is read only for the last time a
     * venue's info was fetched from the API, which getInfoOfVenueFromAPI uses to decide whether
     * database data exists.
     */
    private DatabaseManager mDatabaseManager;
    private VenueAPIAdapter mVenueAPIAdapter;
    private AssetFileReader mAssetFileReader;

    /**
     * Null unless the three-argument constructor ran. Every forward to it is guarded by a null
     * check, so with the two-argument constructor only the Dispatcher receives results.
     */
    private VenueViewModel venueViewModel;

    /**
     * Leaves venueViewModel null, so results reach listeners only through the dispatcher.
     */
    public VenueActionsCreator(Dispatcher dispatcher, ApplicationLoader applicationLoader) {
        mDatabaseManager = DatabaseManager.getInstance(applicationLoader);
        mVenueAPIAdapter = VenueAPIAdapter.getInstance(applicationLoader);
        venueAPIParser = new VenueAPIParser(applicationLoader);
        mDispatcher = dispatcher;
        this.applicationLoader = applicationLoader;
    }

    public VenueActionsCreator(Dispatcher dispatcher, ApplicationLoader applicationLoader, FragmentActivity fragmentActivity) {
        mDatabaseManager = DatabaseManager.getInstance(applicationLoader);
        mVenueAPIAdapter = VenueAPIAdapter.getInstance(applicationLoader);
        venueAPIParser = new VenueAPIParser(applicationLoader);
        mDispatcher = dispatcher;
        this.applicationLoader = applicationLoader;
        // ViewModelProvider scoped to the activity returns the same VenueViewModel that other
        // components of that activity get from the same provider, so results forwarded here are
        // shared with them.
        venueViewModel = new ViewModelProvider(fragmentActivity).get(VenueViewModel.class);
    }

    /**
     * The three clear methods only dispatch an action name with no payload; any state reset is up
     * to the stores that handle them.
     */
    public void clearDestVenue() {
        mDispatcher.dispatch("ACTION_CLEAR_DEST_VENUE");
    }

    public void clearFromVenue() {
        mDispatcher.dispatch("ACTION_CLEAR_FROM_VENUE");
    }

    public void clearCurrentVenue() {
        mDispatcher.dispatch("ACTION_CLEAR_CURRENT_VENUE");
    }

    /**
     * Walks the model through DOWNLOADING with a progress value, then EXTRACTING, and then either
     * DOWNLOAD_COMPLETED once VenueDataExtractTask finishes or NOT_DOWNLOAD if the download fails.
     * Each change is published through ACTION_UPDATE_DOWNLOAD_STATUS.
     */
    public void downloadVenueData(VenueModel newVenueModel) {
        // The package is fetched first, reporting its progress; the extraction follows it.
        new VenueDataDownloadAdapter(applicationLoader, newVenueModel, new VenueDataDownloadAdapter.VenueDataDownloadListener<VenueModel>() {
            @Override
            public void onSuccess(VenueModel venueModel) {
                // EXTRACTING is dispatched before the background task starts, so listeners stop
                // showing download progress while the archive is unpacked. The model handed back
                // by the adapter is the one the extraction task then completes.
                venueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_EXTRACTING);
                mDispatcher.dispatch("ACTION_UPDATE_DOWNLOAD_STATUS", VenueActionKeys.KEY_VENUE, venueModel);
                new VenueDataExtractTask().execute(venueModel);
            }

            @Override
            public void onErrorResponse(VenueModel venueModel) {
                // The status is reset first so listeners see the model as not downloaded, and a
                // separate error action follows for anything that reports the failure.
                venueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_NOT_DOWNLOAD);
                mDispatcher.dispatch("ACTION_UPDATE_DOWNLOAD_STATUS", VenueActionKeys.KEY_VENUE, venueModel);
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, venueModel);
            }

            @Override
            public void onProgress(int progress) {
                // Progress updates change newVenueModel, the argument captured by this listener,
                // rather than a callback parameter. Each tick dispatches that same object again,
                // for example status DOWNLOADING with progress 40.
                newVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOADING);
                newVenueModel.setDownloadedProgress(progress);
                mDispatcher.dispatch("ACTION_UPDATE_DOWNLOAD_STATUS", VenueActionKeys.KEY_VENUE, newVenueModel);
            }
        }).startDownload();
    }

    /**
     * Bundled packages skip the network step, so no DOWNLOADING or EXTRACTING status is dispatched
     * before the task reports completion or an error.
     */
    public void downloadVenueDataFromAssets(VenueModel newVenueModel) {
        new VenueDataExtractFromAssetsTask().execute(newVenueModel);
    }

    public void exitSubVenue() {
        mDispatcher.dispatch("ACTION_EXIT_SUB_VENUE");
    }

    /**
     * This overload and the one below dispatch under the same keys but put different types under
     * "parentVenuedata". Handlers must accept both a VenueModel and a VenueData there.
     */
    public void exitSubVenue(Boolean isClickItemOfSubVenue, VenueModel parentVenue) {
        mDispatcher.dispatch("ACTION_EXIT_SUB_VENUE", "isClickSubVenue",
                isClickItemOfSubVenue,
                "parentVenuedata", parentVenue);
    }

    public void exitSubVenue(Boolean isClickItemOfSubVenue, VenueData parentVenueData) {
        mDispatcher.dispatch("ACTION_EXIT_SUB_VENUE", "isClickSubVenue", isClickItemOfSubVenue,
                "parentVenuedata", parentVenueData);
    }

    /**
     * Both endpoints are dispatched as selected before the request, so stores hold the chosen
     * venues even when no route is found.
     */
    public void findRouteBetweenVenues(VenueModel fromVenueModel, VenueModel destVenueModel) {
        selectFromVenue(fromVenueModel);
        selectDestVenue(destVenueModel);
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("onResponse " + response);
                ArrayList<OutdoorRouteModel> outdoorRouteModelList = venueAPIParser.parseGetRoutesOfVenuesResponse(response);
                // Only a null parse result counts as no route. An empty but non-null list still
                // moves on to the node request.
                if (outdoorRouteModelList != null) {
                    getInfoOfOutdoorNodes(outdoorRouteModelList, fromVenueModel, destVenueModel);
                } else {
                    // This message comes from a fixed string resource, while the error listener
                    // below derives its message from the Volley error.
                    mDispatcher.dispatch("OUTDOOR_ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.message_route_not_found));
                }
            }
        };
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                MyLog.logDebug("error message " + error.getMessage());
                String message = venueAPIParser.getErrorMessage(error, applicationLoader);
                mDispatcher.dispatch("OUTDOOR_ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, message);
            }
        };
        // Route lookup is the first of two requests; the second, for node details, starts only
        // from this response listener.
        mVenueAPIAdapter.findRouteBetweenVenues(fromVenueModel, destVenueModel, mResponseListener, mErrorListener);
    }

    public void filterIndoorVenueByType(int venueType) {
        mDispatcher.dispatch("ACTION_FILTER_INDOOR_VENUE_BY_TYPE", "KEY_VENUE_TYPE", venueType);
    }

    // Uses its own error listener, which reports a node error as a route not found
    private void getInfoOfOutdoorNodes(ArrayList<OutdoorRouteModel> outdoorRouteModelList, VenueModel fromVenueModel, VenueModel destVenueModel) {
        // The route list parsed by the first request is captured here and dispatched together with
        // the node map, so OUTDOOR_ROUTE_FOUND always carries both from the same lookup.
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("onResponse " + response);
                // Nodes are keyed by their Long id, so the routes in the list can be matched to
                // node details by id.
                HashMap<Long, OutdoorNodeModel> mOutdoorNodesMap = venueAPIParser.parseGetInfoOfOutdoorNodes(response);
                mDispatcher.dispatch("OUTDOOR_ROUTE_FOUND", RouteActionKeys.KEY_OUTDOOR_ROUTE_LIST,
                        outdoorRouteModelList, RouteActionKeys.KEY_OUTDOOR_NODE_LIST, mOutdoorNodesMap);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                MyLog.logDebug("error message " + error.getMessage());
                String message = venueAPIParser.getErrorMessage(error, applicationLoader);
                mDispatcher.dispatch("OUTDOOR_ROUTE_NOT_FOUND", GenericActionKeys.KEY_MESSAGE, message);
            }
        };
        // The node request takes no route or venue argument, so the node details it returns do not
        // depend on which routes were found.
        mVenueAPIAdapter.getInfoOfOutdoorNodes(mResponseListener, errorListener);
    }

    public void getComplexVenueList() {
        // Dispatches exactly what filterIndoorVenueByType(2) would, using the same type value that
        // searchNearbyVenues keeps.
        mDispatcher.dispatch("ACTION_FILTER_INDOOR_VENUE_BY_TYPE",
                "KEY_VENUE_TYPE", 2);
    }

    public void getVenueById(long venueId) {
        mDispatcher.dispatch("ACTION_GET_VENUE_BY_ID", VenueActionKeys.VENUE_ID, venueId);
    }

    public void getAllNearbyVenuesFromDB() {
        mDispatcher.dispatch("ACTION_GET_NEARBY_VENUES_FROM_DB");
    }

    /**
     * Listeners always receive ACTION_GET_TOP_POI with a list. A parse that returns null, a
     * JsonSyntaxException and a network error each produce an empty list instead of an error
     * action.
     */
    public void getTopPoiFromAeonAPI() {
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<PoiTopModel> topPoiList = new ArrayList<>();
                // If parsing throws a JsonSyntaxException, topPoiList keeps the empty list created
                // above.
                try {
                    topPoiList = venueAPIParser.parseGetTopPoiResponse(response);
                } catch (JsonSyntaxException e) {

                }
                if (topPoiList != null) {
                    mDispatcher.dispatch("ACTION_GET_TOP_POI", "KEY_GET_TOP_POI", topPoiList);
                } else {
                    mDispatcher.dispatch("ACTION_GET_TOP_POI", "KEY_GET_TOP_POI", new ArrayList<PoiTopModel>());
                }
            }
        };

        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is reported the same way as an empty result, with no message.
                mDispatcher.dispatch("ACTION_GET_TOP_POI", "KEY_GET_TOP_POI", new ArrayList<PoiTopModel>());
            }
        };
        mVenueAPIAdapter.getTopPoiAeon(mResponseListener, mErrorListener);
    }

    /**
     * The handler below owns both the parsing of the venue JSON and the dispatch of its outcome.
     * The observable further down first tries to feed that handler from local data on a background
     * thread, and then requests the venue from the server either way.
     */
    public void getInfoOfVenueFromAPI(long venueId, boolean isShowPOI) {
        // The cache key is the fixed prefix followed by the venue id, so each venue id gets a
        // distinct key.
        String venueKey = "kioskdhy_" + venueId;
        // Built as a GetRequestWithNoCacheHandler but held through its GetRequestWithCacheHandler
        // type. The same object serves as the holder of the parsing callback reached through
        // getmHandler() and as both Volley listeners passed to the adapter.
        GetRequestWithCacheHandler mGetVenueInfoRequestWithCacheHandler = new GetRequestWithNoCacheHandler(venueKey,
                new GetRequestHandling() {
                    @Override
                    public void handleResponse(String response) {
                        // Server JSON and local JSON fed in through getmHandler() both arrive
                        // here, so every source goes through the same parse and dispatch path.
                        MyLog.logInfo("getVenueById, onResponse: " + response);
                        // The subscribeOn call placed after observeOn still moves the parsing
                        // callable onto the io scheduler, while results arrive on the main thread.
                        // Results go to the Dispatcher and, when present, to venueViewModel.
                        Observable.fromCallable(() -> {
                            // The text is converted to UTF-8 before parsing, on the io scheduler.
                            String textConverted = TextHelper.convertToUtf8(response);
                            return venueAPIParser.parseGetInfoVenueResponse(textConverted);
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(venueModel -> {
                                    // isShowPOI only chooses the action name:
                                    // ACTION_GET_VENUE_INFO_SUCCEED when true and the LOAD_PATH
                                    // variant when false. Both carry the parsed venue and are also
                                    // forwarded to the view model.
                                    if (isShowPOI) {
                                        mDispatcher.dispatch("ACTION_GET_VENUE_INFO_SUCCEED", VenueActionKeys.KEY_VENUE, venueModel);
                                        if (venueViewModel != null) {
                                            venueViewModel.onAction(Dispatcher.packAction("ACTION_GET_VENUE_INFO_SUCCEED", VenueActionKeys.KEY_VENUE, venueModel));
                                        }
                                    } else {
                                        mDispatcher.dispatch("ACTION_GET_VENUE_INFO_SUCCEED_LOAD_PATH", VenueActionKeys.KEY_VENUE, venueModel);
                                        if (venueViewModel != null) {
                                            venueViewModel.onAction(Dispatcher.packAction("ACTION_GET_VENUE_INFO_SUCCEED_LOAD_PATH", VenueActionKeys.KEY_VENUE, venueModel));
                                        }
                                    }
                                }, throwable -> {
                                    // Any failure while converting or parsing is reported with the
                                    // generic server-down string rather than a message taken from
                                    // the exception.
                                    mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE,
                                            applicationLoader.getString(R.string.error_generic_server_down));
                                    if (venueViewModel != null) {
                                        venueViewModel.onAction(Dispatcher.packAction("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE,
                                                applicationLoader.getString(R.string.error_generic_server_down)));
                                    }
                                });
                    }

                    @Override
                    public void handleError(VolleyError error) {
                        // Network failures get their message from getErrorMessage, unlike the
                        // parse failures above, and are forwarded to the view model as well.
                        error.printStackTrace();
                        String message = venueAPIParser.getErrorMessage(error, applicationLoader);
                        mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, message);
                        if (venueViewModel != null) {
                            venueViewModel.onAction(Dispatcher.packAction("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, message));
                        }
                    }
                });

        // Runs on the single scheduler. It looks for local data only while the handler is not yet
        // marked local, and it marks the handler local after the first source that yields data.
        Observable<Boolean> checkDownloadObservable = Observable.fromCallable(() -> {
            if (!mGetVenueInfoRequestWithCacheHandler.getFromLocal()) {
                long lastTimePublished = mDatabaseManager.getTimeOfGotInfoFromAPIByVenueId(venueId);
                // A positive stored fetch time means the database already holds this venue. Zero
                // or a negative value moves on to the bundled files.
                if (lastTimePublished > 0) {
                    MyLog.logDebug("read from db in " + lastTimePublished);
                    // The database load is dispatched from this background thread, not from the
                    // main thread.
                    getInfoOfVenueFromDB(venueId);
                    mGetVenueInfoRequestWithCacheHandler.setLocal(true);
                } else {
                    //check local
                    String fileName = venueId + "/venue.json";
                    // The asset path is the venue id followed by /venue.json; for venue 42 it is
                    // "42/venue.json".
                    String jsonAssets = FileUtils.readTextFromAssets(applicationLoader, fileName);
                    if (!TextUtils.isEmpty(jsonAssets)) {
                        MyLog.logDebug("read from assets");
                        // Asset JSON goes through the same handleResponse as a server response, so
                        // it is parsed and dispatched as ACTION_GET_VENUE_INFO_SUCCEED or the
                        // LOAD_PATH variant.
                        mGetVenueInfoRequestWithCacheHandler.getmHandler().handleResponse(jsonAssets);
                        mGetVenueInfoRequestWithCacheHandler.setLocal(true);
                    } else {
                        // The raw resource is a single file that is the same for every venueId. It
                        // is read only when neither the database nor the asset has data.
                        String json = FileUtils.readTextFromRaw(applicationLoader, R.raw.venue);
                        if (!TextUtils.isEmpty(json)) {
                            MyLog.logDebug("read from raw");
                            mGetVenueInfoRequestWithCacheHandler.getmHandler().handleResponse(json);
                            mGetVenueInfoRequestWithCacheHandler.setLocal(true);
                        }
                    }
                }
            }
            // The emitted value is always true and the subscriber ignores it. It only signals that
            // the local check has finished.
            return true;
        });
        // The subscriber runs on the computation scheduler, and both the success and the error
        // branches issue the server request. The API is therefore asked even after a local hit,
        // with the handler carrying the local flag set above.
        checkDownloadObservable.observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.single())
                .subscribe(checked -> {
                    mVenueAPIAdapter.getInfoOfVenue(venueId, mGetVenueInfoRequestWithCacheHandler,
                            mGetVenueInfoRequestWithCacheHandler);
                }, throwable -> {
                    mVenueAPIAdapter.getInfoOfVenue(venueId, mGetVenueInfoRequestWithCacheHandler,
                            mGetVenueInfoRequestWithCacheHandler);
                });
    }

    public void getPublishTimeVenue(long venueId, long publishTime, Context context, String path) {
        // Delegates with isShowPOI set to true, so the result arrives as
        // ACTION_GET_VENUE_INFO_SUCCEED.
        getInfoOfVenueFromAPI(venueId, true);
    }

    public void getInfoOfVenueFromDB(long venueId) {
        // The offline path is the absolute files folder, a slash and the venue id, for example
        // <filesDir>/7 for venue 7. This is the same folder the extraction tasks unpack each venue
        // into.
        mDispatcher.dispatch("ACTION_GET_VENUE_INFO_FROM_DB", VenueActionKeys.VENUE_ID, venueId,
                "ACTION_PATH_OFFLINE_VENUE",
                applicationLoader.getFilesDir().getAbsolutePath() + "/" + venueId);
        if (venueViewModel != null) {
            venueViewModel.onAction(Dispatcher.packAction("ACTION_GET_VENUE_INFO_FROM_DB", VenueActionKeys.VENUE_ID, venueId,
                    "ACTION_PATH_OFFLINE_VENUE",
                    applicationLoader.getFilesDir().getAbsolutePath() + "/" + venueId));
        }
    }

    public void getInfoOfVenueOfflineFromDB(long venueId, String path) {
        // The path and the id are joined without a separator, so the caller's path must end in a
        // slash; "/venues/" with id 9 gives "/venues/9".
        mDispatcher.dispatch("ACTION_GET_VENUE_INFO_FROM_DB", VenueActionKeys.VENUE_ID, venueId,
                "ACTION_PATH_OFFLINE_VENUE", path + venueId);
        if (venueViewModel != null) {
            venueViewModel.onAction(Dispatcher.packAction("ACTION_GET_VENUE_INFO_FROM_DB", VenueActionKeys.VENUE_ID, venueId,
                    "ACTION_PATH_OFFLINE_VENUE",
                    path + venueId));
        }
    }

    public void getInfoOfVenueFromDB(long venueId, String path) {
        // Builds the same path as getInfoOfVenueOfflineFromDB but dispatches only to the
        // dispatcher, never to the view model.
        mDispatcher.dispatch("ACTION_GET_VENUE_INFO_FROM_DB", VenueActionKeys.VENUE_ID, venueId,
                "ACTION_PATH_OFFLINE_VENUE", path + venueId);
    }

    public void getInfoOfVenueFromMem(VenueModel venueModel) {
        // Passes the whole model in the action, so no lookup or request is involved.
        mDispatcher.dispatch("ACTION_GET_VENUE_INFO_FROM_MEM", VenueActionKeys.KEY_VENUE, venueModel);
    }

    public void manualSelectVenue(VenueModel venueModel) {
        mDispatcher.dispatch("ACTION_MANUAL_SELECT_VENUE", VenueActionKeys.KEY_VENUE, venueModel);
    }

    public void searchAllVenueByName(String venueName) {
        mDispatcher.dispatch("ACTION_SEARCH_ALL_VENUE_BY_NAME", VenueActionKeys.KEY_VENUE_NAME, venueName);
    }

    public void searchFilteredVenueByName(String venueName) {
        mDispatcher.dispatch("ACTION_SEARCH_FILTERED_VENUE_BY_NAME", VenueActionKeys.KEY_VENUE_NAME, venueName);
    }

    public void selectDestVenue(VenueModel venueModel) {
        mDispatcher.dispatch("ACTION_CHOOSE_VENUE_TO", VenueActionKeys.KEY_VENUE, venueModel);
    }

    public void selectFromVenue(VenueModel venueModel) {
        mDispatcher.dispatch("ACTION_CHOOSE_VENUE_FROM", VenueActionKeys.KEY_VENUE, venueModel);
    }

    public void selectSubVenue(VenueModel subVenueModel) {
        mDispatcher.dispatch("ACTION_VIEW_INDOOR_SUB_VENUE", VenueActionKeys.KEY_VENUE, subVenueModel);
    }

    public void selectSubVenueFromSelectFragment() {
        mDispatcher.dispatch("ACTION_VIEW_INDOOR_SUB_VENUE_SELECTED");
    }

    /**
     * Unlike selectSubVenue(VenueModel), this overload sends ids and a floor level under
     * ACTION_VIEW_FLOOR_SUB_VENUE, so handlers must resolve the sub venue themselves.
     */
    public void selectSubVenue(long subVenueId, int selectedFloorLevelId) {
        mDispatcher.dispatch("ACTION_VIEW_FLOOR_SUB_VENUE", VenueActionKeys.KEY_SUB_VENUE_ID, subVenueId,
                "KEY_FLOOR_LEVEL", selectedFloorLevelId);
    }

    /**
     * The time is passed to the adapter with the request. Results are filtered to venue type 2
     * before dispatch, so listeners of ACTION_GET_NEARBY_VENUES_SUCCEED never see other types.
     */
    public void searchNearbyVenues(long lastTimePublished) {
        MyLog.logDebug("searchNearbyVenues");
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("onResponse " + response);
                try {
                    List<VenueModel> responseVenueModelList = venueAPIParser.parseGetVenuesResponse(response);
                    List<VenueModel> venueModelList = new ArrayList<>();
                    // Keeps only venues whose type id is 2; a response containing only other types
                    // yields an empty list that is still dispatched.
                    for (VenueModel venueModel : responseVenueModelList) {
                        if (venueModel.getVenueTypeId() == 2) {
                            venueModelList.add(venueModel);
                        }
                    }
                    mDispatcher.dispatch("ACTION_GET_NEARBY_VENUES_SUCCEED", VenueActionKeys.KEY_VENUE_LIST, venueModelList);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.error_generic_server_down));
                }
            }
        };
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Transport failures use the parser's error message, so this differs from the JSON
                // failure text above.
                String message = venueAPIParser.getErrorMessage(error, applicationLoader);
                mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, message);
            }
        };
        mVenueAPIAdapter.searchNearbyVenues(mResponseListener, mErrorListener, lastTimePublished);
    }

    /**
     * Applies the same type filter, then checks whether the venue with venueId has a publish time
     * equal to lastTimePublished. If it does, listeners are told to reload from the database
     * instead of receiving the fresh list.
     */
    public void searchNearbyVenues(long lastTimePublished, long venueId) {
        MyLog.logDebug("searchNearbyVenues");
        mResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("onResponse " + response);
                try {
                    List<VenueModel> responseVenueModelList = venueAPIParser.parseGetVenuesResponse(response);
                    List<VenueModel> venueModelList = new ArrayList<>();
                    for (VenueModel venueModel : responseVenueModelList) {
                        if (venueModel.getVenueTypeId() == 2) {
                            venueModelList.add(venueModel);
                        }
                    }
                    VenueModel venueModelCurrent = null;
                    // Only the filtered list is searched, so a venue of another type never matches
                    // and the fresh list is dispatched.
                    for (VenueModel venueModel : venueModelList) {
                        if (venueModel.getId() == venueId) {
                            venueModelCurrent = venueModel;
                            break;
                        }
                    }
                    if (venueModelCurrent != null) {
                        // Equality alone decides. With lastTimePublished 1000, a venue published
                        // at 1000 triggers the database load and returns early, while 1200 or a
                        // missing venue falls through to the list dispatch.
                        if (venueModelCurrent.getPublishTime() == lastTimePublished) {
                            mDispatcher.dispatch("ACTION_GET_NEARBY_VENUES_FROM_DB");
                            return;
                        }
                    }
                    mDispatcher.dispatch("ACTION_GET_NEARBY_VENUES_SUCCEED", VenueActionKeys.KEY_VENUE_LIST, venueModelList);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, applicationLoader.getString(R.string.error_generic_server_down));
                }
            }
        };
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String message = venueAPIParser.getErrorMessage(error, applicationLoader);
                mDispatcher.dispatch("ACTION_API_ERROR", GenericActionKeys.KEY_MESSAGE, message);
            }
        };
        mVenueAPIAdapter.searchNearbyVenues(mResponseListener, mErrorListener, lastTimePublished);
    }

    public void checkPrivateKeyOfVenue(long venueId, String privateKey) {
        // Uses local listeners, so this request leaves the shared listener fields as they were.
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("onResponse = " + response);
                // The parser reduces the response to a boolean; only true dispatches success.
                if (venueAPIParser.parseCheckPrivateKeyOfVenueResponse(response)) {
                    mDispatcher.dispatch("ACTION_VERIFY_PRIVATE_KEY_SUCCESS");
                } else {
                    mDispatcher.dispatch("ACTION_VERIFY_PRIVATE_KEY_FAIL");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network failures are reported exactly like a rejected key, with no message
                // attached.
                mDispatcher.dispatch("ACTION_VERIFY_PRIVATE_KEY_FAIL");
            }
        };

        mVenueAPIAdapter.checkPrivateKeyOfVenue(responseListener, errorListener, venueId, privateKey);

    }

    /**
     * Runs the unpacking and path rewriting for a downloaded archive off the main thread.
     * AsyncTask then runs onPostExecute on the main thread, which marks the models and dispatches
     * completion only when doInBackground returned true.
     */
    private class VenueDataExtractTask extends AsyncTask<VenueModel, Integer, Boolean> {
        /**
         * oldVenueModel is the caller's model and tmpVenueModel is built from venue.json. Both are
         * written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
         */
        VenueModel oldVenueModel;
        VenueModel tmpVenueModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(VenueModel... venueModels) {
            // Only the first model passed to execute is processed.
            oldVenueModel = venueModels[0];
            try {
                // The downloaded <id>.tar.bz2 unpacks into the files dir, which then holds <id>/.
                unzipDataFileOfVenue(oldVenueModel);
                // Must follow unzipDataFileOfVenue, which still reads getDownloadedFilePath as the
                // archive location. After this line the field holds the files folder with a
                // trailing slash.
                oldVenueModel.setDownloadedFilePath(applicationLoader.getFilesDir().getPath() + "/");
                // For venue 5 this gives <filesDir>/5, the folder the tar unpacked into and where
                // venue.json is read.
                String downloadedFilePath = oldVenueModel.getDownloadedFilePath() + oldVenueModel.getId();
                // tmpVenueModel is a new model from Gson, separate from the caller's
                // oldVenueModel, which keeps its own fields until onPostExecute copies paths over.
                tmpVenueModel = readMetadata(oldVenueModel, downloadedFilePath);
                //Copy Background svg to local path
                copyBackgroundLocal(tmpVenueModel, oldVenueModel.getDownloadedFilePath());

                // The venue folder is stored on the parsed model before normalizeOfflineVenueData
                // receives it.
                tmpVenueModel.setDownloadedFilePath(downloadedFilePath);
                venueAPIParser.normalizeOfflineVenueData(tmpVenueModel);
                // The prefix for the top venue is the files folder itself, so relative paths in
                // its venue.json resolve from there.
                downloadedFilePath = oldVenueModel.getDownloadedFilePath();
                concatAppFolderPathToVenueData(tmpVenueModel, downloadedFilePath);
                concatAppFolderToFloorData(tmpVenueModel, downloadedFilePath);
                concatAppFolderToPoiData(tmpVenueModel, downloadedFilePath);
                if (tmpVenueModel.getSubVenueList() != null) {
                    for (VenueModel subVenue : tmpVenueModel.getSubVenueList()) {
                        downloadedFilePath = oldVenueModel.getDownloadedFilePath() + tmpVenueModel.getId() + "/";
                        concatAppFolderPathToVenueData(subVenue, downloadedFilePath);
                        concatAppFolderToFloorData(subVenue, downloadedFilePath);
                        concatAppFolderToPoiData(subVenue, downloadedFilePath);
                        // Sub venue backgrounds still use the plain files folder as prefix, not
                        // the parent folder used for their other paths.
                        copyBackgroundLocal(subVenue, oldVenueModel.getDownloadedFilePath());
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel);
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // Both models are marked completed and offline so that whichever one a listener
                // keeps reflects the finished state.
                oldVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                tmpVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                tmpVenueModel.setDataOfflineDownloaded(true);
                oldVenueModel.setDataOfflineDownloaded(true);
                oldVenueModel.setOfflineCoverPath(tmpVenueModel.getOfflineCoverPath());
                oldVenueModel.setOfflineLogoPath(tmpVenueModel.getOfflineLogoPath());
                oldVenueModel.setOfflineSplashPath(tmpVenueModel.getOfflineSplashPath());
                if (tmpVenueModel.getSubVenueList() != null) {
                    // Each sub venue exists only inside tmpVenueModel, so it is marked here rather
                    // than on the caller's model.
                    for (VenueModel subVenue : tmpVenueModel.getSubVenueList()) {
                        subVenue.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                        subVenue.setDataOfflineDownloaded(true);
                    }
                }

                // The completion action carries both models: the caller's updated one and the
                // freshly parsed tree with floors, POIs and sub venues.
                mDispatcher.dispatch("ACTION_DOWNLOAD_DATA_COMPLETE", VenueActionKeys.KEY_VENUE, oldVenueModel,
                        VenueActionKeys.KEY_TMP_VENUE, tmpVenueModel);
            }
        }

        private void copyBackgroundLocal(VenueModel venueModel, String downloadedFilePath) {
            //Copy Background svg to local path
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getOfflineBackgroundSvg() != null
                        && !floorModel.getOfflineBackgroundSvg().equals("")) {
                    floorModel.setBackgroundLocalPath(downloadedFilePath
                            + floorModel.getOfflineBackgroundSvg());
                }
            }
        }

        private void concatAppFolderToPoiData(VenueModel venueModel, String appFolderPath) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getPoiModelList() != null) {
                    for (PoiModel poiModel : floorModel.getPoiModelList()) {
                        String offlineCoverImagePath = poiModel.getOfflineCoverPath();
                        if (!TextUtils.isEmpty(offlineCoverImagePath)) {
                            offlineCoverImagePath = "file://" + appFolderPath + offlineCoverImagePath;
                            poiModel.setOfflineCoverPath(offlineCoverImagePath);
                        }
                        String offlineLogoImagePath = poiModel.getOfflineLogoPath();
                        if (!TextUtils.isEmpty(offlineLogoImagePath)) {
                            offlineLogoImagePath = "file://" + appFolderPath + offlineLogoImagePath;
                            poiModel.setOfflineLogoPath(offlineLogoImagePath);
                            MyLog.logDebug("offlineLogoPath full " + poiModel.getOfflineLogoPath());
                        }
                    }
                }
            }
        }

        private void concatAppFolderToFloorData(VenueModel venueModel, String appFolderPath) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                String offlinePathSvgUrl = floorModel.getOfflinePathSvg();
                if (!TextUtils.isEmpty(offlinePathSvgUrl)) {
                    floorModel.setOfflinePathSvg(appFolderPath + offlinePathSvgUrl);
                }
            }
        }

        /**
         * Cover, logo and splash are each rewritten only when non-empty, so a venue without a
         * splash keeps an empty value rather than a bare prefix.
         */
        private void concatAppFolderPathToVenueData(VenueModel venueModel, String appFolderPath) {
            String offlineCoverPath = venueModel.getOfflineCoverPath();
            if (!TextUtils.isEmpty(offlineCoverPath)) {
                offlineCoverPath = "file://" + appFolderPath + offlineCoverPath;
                venueModel.setOfflineCoverPath(offlineCoverPath);
            }
            String offlineLogoPath = venueModel.getOfflineLogoPath();
            if (!TextUtils.isEmpty(offlineLogoPath)) {
                offlineLogoPath = "file://" + appFolderPath + offlineLogoPath;
                venueModel.setOfflineLogoPath(offlineLogoPath);
            }
            String offlineSplashPath = venueModel.getOfflineSplashPath();
            if (!TextUtils.isEmpty(offlineSplashPath)) {
                offlineSplashPath = "file://" + appFolderPath + offlineSplashPath;
                venueModel.setOfflineSplashPath(offlineSplashPath);
            }
        }

        private VenueModel readMetadata(VenueModel venueModel, String appFolderPath) throws IOException {
            // Expects appFolderPath without a trailing slash, because the method adds
            // "/venue.json" itself.
            FileInputStream fis = new FileInputStream(appFolderPath + "/venue.json");
            try {
                // The buffer is sized from available() and filled by one read, then decoded as
                // UTF-8 for Gson.
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                String venueModelInJsonStr = new String(buffer, "UTF-8");
                Gson gson = new Gson();
                return gson.fromJson(venueModelInJsonStr, VenueModel.class);
            } finally {
                fis.close();
            }
        }

        /**
         * Decompresses the archive at the model's downloaded path into <id>.tar in the files
         * folder, untars that into the same folder and then deletes the intermediate tar.
         */
        private void unzipDataFileOfVenue(VenueModel venueModel) throws IOException {
            //unzip the .bz2 file
            File tarFile = PackageUtils.unzipBz2(venueModel.getDownloadedFilePath(),
                    applicationLoader.getFilesDir(), venueModel.getId() + ".tar");
            //untar the .tar file
            PackageUtils.unTar(tarFile, applicationLoader.getFilesDir());
            tarFile.delete();
        }
    }

    /**
     * Extracts a venue package bundled in the app assets. It unpacks only when the venue folder is
     * absent, and forwards errors and completion to the view model as well as the dispatcher.
     */
    private class VenueDataExtractFromAssetsTask extends AsyncTask<VenueModel, Integer, Boolean> {
        VenueModel oldVenueModel;
        VenueModel tmpVenueModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(VenueModel... venueModels) {
            oldVenueModel = venueModels[0];
            try {
                // The existence of this folder is the only check, so a folder left by any earlier
                // extraction is reused as it stands without unpacking again.
                String venueFolderPath = applicationLoader.getFilesDir().getPath() + "/" + oldVenueModel.getId();
                // check if file data not unzip
                if (!new File(venueFolderPath).exists()) {
                    //unzip file data
                    unzipDataFileFromAssetsOfVenue(oldVenueModel);
                }
                // Logs whether the folder exists after the optional unpack, which helps tell a
                // failed extraction from a missing asset.
                MyLog.logDebug("venueFolderPath " + venueFolderPath + " " + new File(venueFolderPath).exists());
                // readMetadata appends "/venue.json", so this reads <filesDir>/<id>/venue.json.
                tmpVenueModel = readMetadata(oldVenueModel, venueFolderPath);
                //Copy Background svg to local path
                copyBackgroundLocal(tmpVenueModel, applicationLoader.getFilesDir().getPath() + "/");

                // The parsed model stores the venue folder, without a trailing slash, before
                // normalizeOfflineVenueData receives it.
                tmpVenueModel.setDownloadedFilePath(venueFolderPath);
                venueAPIParser.normalizeOfflineVenueData(tmpVenueModel);
                // From here the prefix is the files folder with a trailing slash, matching the
                // layout used by VenueDataExtractTask.
                venueFolderPath = applicationLoader.getFilesDir().getPath() + "/";
                concatAppFolderPathToVenueData(tmpVenueModel, venueFolderPath);
                concatAppFolderToFloorData(tmpVenueModel, venueFolderPath);
                concatAppFolderToPoiData(tmpVenueModel, venueFolderPath);
                if (tmpVenueModel.getSubVenueList() != null) {
                    for (VenueModel subVenue : tmpVenueModel.getSubVenueList()) {
                        // Sub venue paths are resolved inside the parent's folder, as in the
                        // downloaded case.
                        venueFolderPath = applicationLoader.getFilesDir().getPath() + "/" + tmpVenueModel.getId() + "/";
                        concatAppFolderPathToVenueData(subVenue, venueFolderPath);
                        concatAppFolderToFloorData(subVenue, venueFolderPath);
                        concatAppFolderToPoiData(subVenue, venueFolderPath);
                        // Backgrounds use the files folder with a slash as prefix, built directly
                        // here rather than read from the caller's model.
                        copyBackgroundLocal(subVenue, applicationLoader.getFilesDir().getPath() + "/");
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // The view model receives the error before the dispatcher, both from the
                // background thread.
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel));
                }
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel));
                }
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel);
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Marks the same fields as VenueDataExtractTask does, then notifies the view model
            // before the dispatcher.
            if (success) {
                oldVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                tmpVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                tmpVenueModel.setDataOfflineDownloaded(true);
                oldVenueModel.setDataOfflineDownloaded(true);
                oldVenueModel.setOfflineCoverPath(tmpVenueModel.getOfflineCoverPath());
                oldVenueModel.setOfflineLogoPath(tmpVenueModel.getOfflineLogoPath());
                oldVenueModel.setOfflineSplashPath(tmpVenueModel.getOfflineSplashPath());
                if (tmpVenueModel.getSubVenueList() != null) {
                    for (VenueModel subVenue : tmpVenueModel.getSubVenueList()) {
                        subVenue.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                        subVenue.setDataOfflineDownloaded(true);
                    }
                }
                // The view model gets an action packed with the same keys and models as the
                // dispatched one.
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_DATA_COMPLETE",
                            VenueActionKeys.KEY_VENUE, oldVenueModel, VenueActionKeys.KEY_TMP_VENUE,
                            tmpVenueModel));
                }
                mDispatcher.dispatch("ACTION_DOWNLOAD_DATA_COMPLETE", VenueActionKeys.KEY_VENUE, oldVenueModel,
                        VenueActionKeys.KEY_TMP_VENUE, tmpVenueModel);
            }
        }

        /**
         * Only floors with a non-empty background name receive a local path, formed by plain
         * concatenation.
         */
        private void copyBackgroundLocal(VenueModel venueModel, String downloadedFilePath) {
            //Copy Background svg to local path
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getOfflineBackgroundSvg() != null
                        && !floorModel.getOfflineBackgroundSvg().equals("")) {
                    floorModel.setBackgroundLocalPath(downloadedFilePath
                            + floorModel.getOfflineBackgroundSvg());
                }
            }
        }

        private void concatAppFolderToPoiData(VenueModel venueModel, String appFolderPath) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getPoiModelList() != null) {
                    for (PoiModel poiModel : floorModel.getPoiModelList()) {
                        String offlineCoverImagePath = poiModel.getOfflineCoverPath();
                        if (!TextUtils.isEmpty(offlineCoverImagePath)) {
                            offlineCoverImagePath = "file://" + appFolderPath + offlineCoverImagePath;
                            poiModel.setOfflineCoverPath(offlineCoverImagePath);
                        }
                        String offlineLogoImagePath = poiModel.getOfflineLogoPath();
                        if (!TextUtils.isEmpty(offlineLogoImagePath)) {
                            offlineLogoImagePath = "file://" + appFolderPath + offlineLogoImagePath;
                            poiModel.setOfflineLogoPath(offlineLogoImagePath);
                            MyLog.logDebug("offlineLogoPath full " + poiModel.getOfflineLogoPath());
                        }
                    }
                }
            }
        }

        /**
         * Floor path SVGs are prefixed without a scheme, so consumers get a plain file path here.
         */
        private void concatAppFolderToFloorData(VenueModel venueModel, String appFolderPath) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                String offlinePathSvgUrl = floorModel.getOfflinePathSvg();
                if (!TextUtils.isEmpty(offlinePathSvgUrl)) {
                    floorModel.setOfflinePathSvg(appFolderPath + offlinePathSvgUrl);
                }
            }
        }

        /**
         * Each of the three venue images is prefixed only when present.
         */
        private void concatAppFolderPathToVenueData(VenueModel venueModel, String appFolderPath) {
            String offlineCoverPath = venueModel.getOfflineCoverPath();
            if (!TextUtils.isEmpty(offlineCoverPath)) {
                offlineCoverPath = "file://" + appFolderPath + offlineCoverPath;
                venueModel.setOfflineCoverPath(offlineCoverPath);
            }
            String offlineLogoPath = venueModel.getOfflineLogoPath();
            if (!TextUtils.isEmpty(offlineLogoPath)) {
                offlineLogoPath = "file://" + appFolderPath + offlineLogoPath;
                venueModel.setOfflineLogoPath(offlineLogoPath);
            }
            String offlineSplashPath = venueModel.getOfflineSplashPath();
            if (!TextUtils.isEmpty(offlineSplashPath)) {
                offlineSplashPath = "file://" + appFolderPath + offlineSplashPath;
                venueModel.setOfflineSplashPath(offlineSplashPath);
            }
        }

        /**
         * Reads the whole venue.json into one buffer, decodes it as UTF-8 and maps it to a new
         * VenueModel; the stream is closed in finally even if Gson throws.
         */
        private VenueModel readMetadata(VenueModel venueModel, String appFolderPath) throws IOException {
            FileInputStream fis = new FileInputStream(appFolderPath + "/venue.json");
            try {
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                String venueModelInJsonStr = new String(buffer, "UTF-8");
                Gson gson = new Gson();
                return gson.fromJson(venueModelInJsonStr, VenueModel.class);
            } finally {
                fis.close();
            }
        }

        /**
         * Takes the archive location from the model's downloaded path, unlike
         * unzipDataFileFromAssetsOfVenue, which builds it from the files folder.
         */
        private void unzipDataFileOfVenue(VenueModel venueModel) throws IOException {
            //unzip the .bz2 file
            File tarFile = PackageUtils.unzipBz2(venueModel.getDownloadedFilePath(),
                    applicationLoader.getFilesDir(), venueModel.getId() + ".tar");
            //untar the .tar file
            PackageUtils.unTar(tarFile, applicationLoader.getFilesDir());
            tarFile.delete();
        }

        /**
         * from asset, unzip to file folder
         *
         * @param venueModel
         * @throws IOException
         */
        private void unzipDataFileFromAssetsOfVenue(VenueModel venueModel) throws IOException {
            //copy the .bz2 file out of the assets
            String fileNameSrc = venueModel.getId() + ".tar.bz2";
            // The asset named <id>.tar.bz2 is copied to the files folder under the same name, for
            // example 12.tar.bz2 for venue 12, and is decompressed from there.
            copyFile(fileNameSrc);
            // Built only to log whether the copy produced the file before decompression starts.
            File bzFile = new File(applicationLoader.getFilesDir() + "/" + venueModel.getId() + ".tar.bz2");
            MyLog.logDebug(bzFile + " exist " + bzFile.exists());
            //unzip the .bz2 file
            File tarFile = PackageUtils.unzipBz2(applicationLoader.getFilesDir() + "/" +
                    venueModel.getId() + ".tar.bz2", applicationLoader.getFilesDir(), venueModel.getId() + ".tar");
            //untar the .tar file
            PackageUtils.unTar(tarFile, applicationLoader.getFilesDir());
            // Only the intermediate tar is deleted here; the copied .tar.bz2 stays in the files
            // folder.
            tarFile.delete();
        }

        /**
         * Copies one asset into the files folder under the same name. Any exception is only
         * logged, so the caller moves on to decompression whether or not the copy succeeded.
         */
        private void copyFile(String fileName) {
            AssetManager assetManager = applicationLoader.getAssets();

            InputStream in = null;
            OutputStream out = null;

            try {
                in = assetManager.open(fileName);
                String newFileName = applicationLoader.getFilesDir() + "/" + fileName;
                MyLog.logDebug(fileName + " copy to " + newFileName);
                out = new FileOutputStream(newFileName);

                // Copies in 1024-byte chunks until read returns -1, writing only the bytes
                // actually read in each pass.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                MyLog.logDebug(e.getMessage());
            } finally {
                // Closes whichever streams were opened, also when the copy stopped partway
                // through.
                try {
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
                try {
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Repeats the assets extraction with a GetRequestWithCacheHandler supplied at construction.
     * Background paths are prefixed with the caller's downloaded path rather than the files
     * folder.
     */
    private class VenueDataExtractFromAssetsTaskWithCallback extends AsyncTask<VenueModel, Integer, Boolean> {
        /**
         * Set once by the constructor and final, so each task instance is tied to one handler.
         */
        private final GetRequestWithCacheHandler getRequestWithCacheHandler;
        VenueModel oldVenueModel;
        VenueModel tmpVenueModel;

        VenueDataExtractFromAssetsTaskWithCallback(GetRequestWithCacheHandler handler) {
            getRequestWithCacheHandler = handler;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(VenueModel... venueModels) {
            oldVenueModel = venueModels[0];
            try {
                // The same <filesDir>/<id> folder as the other tasks; its existence alone decides
                // whether the asset is unpacked.
                String venueFolderPath = applicationLoader.getFilesDir().getPath() + "/" + oldVenueModel.getId();
                // check if file data not unzip
                if (!new File(venueFolderPath).exists()) {
                    //unzip file data
                    unzipDataFileFromAssetsOfVenue(oldVenueModel);
                }
                MyLog.logDebug("venueFolderPath " + venueFolderPath + " " + new File(venueFolderPath).exists());
                // Parses <filesDir>/<id>/venue.json into a new model, separate from the caller's.
                tmpVenueModel = readMetadata(oldVenueModel, venueFolderPath);
                //Copy Background svg to local path
                copyBackgroundLocal(tmpVenueModel, oldVenueModel.getDownloadedFilePath());

                // As in the other tasks, the folder is stored before normalizeOfflineVenueData
                // receives the model.
                tmpVenueModel.setDownloadedFilePath(venueFolderPath);
                venueAPIParser.normalizeOfflineVenueData(tmpVenueModel);
                // Top venue paths are prefixed with the files folder and a trailing slash.
                venueFolderPath = applicationLoader.getFilesDir().getPath() + "/";
                concatAppFolderPathToVenueData(tmpVenueModel, venueFolderPath);
                concatAppFolderToFloorData(tmpVenueModel, venueFolderPath);
                concatAppFolderToPoiData(tmpVenueModel, venueFolderPath);
                if (tmpVenueModel.getSubVenueList() != null) {
                    for (VenueModel subVenue : tmpVenueModel.getSubVenueList()) {
                        // Sub venue paths resolve inside the parent's folder, for example
                        // <filesDir>/5/ for parent 5.
                        venueFolderPath = applicationLoader.getFilesDir().getPath() + "/" + tmpVenueModel.getId() + "/";
                        concatAppFolderPathToVenueData(subVenue, venueFolderPath);
                        concatAppFolderToFloorData(subVenue, venueFolderPath);
                        concatAppFolderToPoiData(subVenue, venueFolderPath);
                        // Backgrounds here take the caller's downloaded path as prefix, so the
                        // result depends on what that model held when the task started.
                        copyBackgroundLocal(subVenue, oldVenueModel.getDownloadedFilePath());
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // Errors reach the view model first and then the dispatcher, both from the
                // background thread, and the task returns false.
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel));
                }
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel));
                }
                mDispatcher.dispatch("UPDATE_DOWNLOAD_STATUS_ERROR", VenueActionKeys.KEY_VENUE, oldVenueModel);
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // The completion marking matches the other tasks, so listeners cannot tell which
                // task produced the action.
                oldVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                tmpVenueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                tmpVenueModel.setDataOfflineDownloaded(true);
                oldVenueModel.setDataOfflineDownloaded(true);
                oldVenueModel.setOfflineCoverPath(tmpVenueModel.getOfflineCoverPath());
                oldVenueModel.setOfflineLogoPath(tmpVenueModel.getOfflineLogoPath());
                oldVenueModel.setOfflineSplashPath(tmpVenueModel.getOfflineSplashPath());
                if (tmpVenueModel.getSubVenueList() != null) {
                    for (VenueModel subVenue : tmpVenueModel.getSubVenueList()) {
                        subVenue.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED);
                        subVenue.setDataOfflineDownloaded(true);
                    }
                }

                // Forwards the completion to the view model before the dispatcher, with both
                // models under the same keys.
                if (venueViewModel != null) {
                    venueViewModel.onAction(Dispatcher.packAction("ACTION_DOWNLOAD_DATA_COMPLETE",
                            VenueActionKeys.KEY_VENUE, oldVenueModel, VenueActionKeys.KEY_TMP_VENUE,
                            tmpVenueModel));
                }
                mDispatcher.dispatch("ACTION_DOWNLOAD_DATA_COMPLETE", VenueActionKeys.KEY_VENUE, oldVenueModel,
                        VenueActionKeys.KEY_TMP_VENUE, tmpVenueModel);
            }
        }

        private void copyBackgroundLocal(VenueModel venueModel, String downloadedFilePath) {
            //Copy Background svg to local path
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getOfflineBackgroundSvg() != null
                        && !floorModel.getOfflineBackgroundSvg().equals("")) {
                    floorModel.setBackgroundLocalPath(downloadedFilePath
                            + floorModel.getOfflineBackgroundSvg());
                }
            }
        }

        private void concatAppFolderToPoiData(VenueModel venueModel, String appFolderPath) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getPoiModelList() != null) {
                    for (PoiModel poiModel : floorModel.getPoiModelList()) {
                        String offlineCoverImagePath = poiModel.getOfflineCoverPath();
                        if (!TextUtils.isEmpty(offlineCoverImagePath)) {
                            offlineCoverImagePath = "file://" + appFolderPath + offlineCoverImagePath;
                            poiModel.setOfflineCoverPath(offlineCoverImagePath);
                        }
                        String offlineLogoImagePath = poiModel.getOfflineLogoPath();
                        if (!TextUtils.isEmpty(offlineLogoImagePath)) {
                            offlineLogoImagePath = "file://" + appFolderPath + offlineLogoImagePath;
                            poiModel.setOfflineLogoPath(offlineLogoImagePath);
                            MyLog.logDebug("offlineLogoPath full " + poiModel.getOfflineLogoPath());
                        }
                    }
                }
            }
        }

        /**
         * Only non-empty path SVGs are prefixed, without a scheme.
         */
        private void concatAppFolderToFloorData(VenueModel venueModel, String appFolderPath) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                String offlinePathSvgUrl = floorModel.getOfflinePathSvg();
                if (!TextUtils.isEmpty(offlinePathSvgUrl)) {
                    floorModel.setOfflinePathSvg(appFolderPath + offlinePathSvgUrl);
                }
            }
        }

        private void concatAppFolderPathToVenueData(VenueModel venueModel, String appFolderPath) {
            String offlineCoverPath = venueModel.getOfflineCoverPath();
            if (!TextUtils.isEmpty(offlineCoverPath)) {
                offlineCoverPath = "file://" + appFolderPath + offlineCoverPath;
                venueModel.setOfflineCoverPath(offlineCoverPath);
            }
            String offlineLogoPath = venueModel.getOfflineLogoPath();
            if (!TextUtils.isEmpty(offlineLogoPath)) {
                offlineLogoPath = "file://" + appFolderPath + offlineLogoPath;
                venueModel.setOfflineLogoPath(offlineLogoPath);
            }
            String offlineSplashPath = venueModel.getOfflineSplashPath();
            if (!TextUtils.isEmpty(offlineSplashPath)) {
                offlineSplashPath = "file://" + appFolderPath + offlineSplashPath;
                venueModel.setOfflineSplashPath(offlineSplashPath);
            }
        }

        /**
         * Reads venue.json from the given folder into one buffer sized by available() and maps the
         * UTF-8 text to a VenueModel with Gson.
         */
        private VenueModel readMetadata(VenueModel venueModel, String appFolderPath) throws IOException {
            FileInputStream fis = new FileInputStream(appFolderPath + "/venue.json");
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            String venueModelInJsonStr = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            return gson.fromJson(venueModelInJsonStr, VenueModel.class);
        }

        /**
         * Decompresses from the model's downloaded path into the files folder and deletes the
         * intermediate tar afterwards.
         */
        private void unzipDataFileOfVenue(VenueModel venueModel) throws IOException {
            //unzip the .bz2 file
            File tarFile = PackageUtils.unzipBz2(venueModel.getDownloadedFilePath(),
                    applicationLoader.getFilesDir(), venueModel.getId() + ".tar");
            //untar the .tar file
            PackageUtils.unTar(tarFile, applicationLoader.getFilesDir());
            tarFile.delete();
        }

        /**
         * from asset, unzip to file folder
         *
         * @param venueModel
         * @throws IOException
         */
        private void unzipDataFileFromAssetsOfVenue(VenueModel venueModel) throws IOException {
            //copy the .bz2 file out of the assets
            String fileNameSrc = venueModel.getId() + ".tar.bz2";
            // Copies <id>.tar.bz2 from assets into the files folder before decompressing that
            // copy.
            copyFile(fileNameSrc);
            File bzFile = new File(applicationLoader.getFilesDir() + "/" + venueModel.getId() + ".tar.bz2");
            MyLog.logDebug(bzFile + " exist " + bzFile.exists());
            //unzip the .bz2 file
            File tarFile = PackageUtils.unzipBz2(applicationLoader.getFilesDir() + "/" +
                    venueModel.getId() + ".tar.bz2", applicationLoader.getFilesDir(), venueModel.getId() + ".tar");
            //untar the .tar file
            PackageUtils.unTar(tarFile, applicationLoader.getFilesDir());
            tarFile.delete();
        }

        /**
         * Streams the named asset into a file of the same name in the files folder; exceptions are
         * logged and not rethrown.
         */
        private void copyFile(String fileName) {
            AssetManager assetManager = applicationLoader.getAssets();

            InputStream in = null;
            OutputStream out = null;

            try {
                in = assetManager.open(fileName);
                String newFileName = applicationLoader.getFilesDir() + "/" + fileName;
                MyLog.logDebug(fileName + " copy to " + newFileName);
                out = new FileOutputStream(newFileName);

                // Copies in 1024-byte chunks, writing only the count returned by each read.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                MyLog.logDebug(e.getMessage());
            }
        }
    }
}
