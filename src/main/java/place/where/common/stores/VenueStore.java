/*
 * Keeps the venue, POI and route state of the app and answers dispatched actions: onAction
 * switches on each action's type string, updates fields such as the current venue, the chosen
 * endpoints and the merged POI, node and wifi lists, and posts results on the data bus. Venue data
 * comes from API payloads, which are merged with stored rows and written back, or from the
 * database and an offline venue.json, often on AsyncTasks that post from onPostExecute. A venue
 * load must build the merged lists before POI search, routing or wifi positioning reads them. The
 * @Produce methods replay the last venue, route-choosing and indoor-route data.
 */
package place.where.common.stores;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.common.actions.Action;
import place.where.common.actions.GenericActionKeys;
import place.where.common.actions.POIActionKeys;
import place.where.common.actions.RouteActionKeys;
import place.where.common.actions.VenueActionKeys;
import place.where.common.apimodels.AStarModel;
import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.FloorNeighborModel;
import place.where.common.apimodels.FnsModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.NbsModel;
import place.where.common.apimodels.OfflineIndoorDirectionModel;
import place.where.common.apimodels.OutdoorNodeModel;
import place.where.common.apimodels.OutdoorRouteModel;
import place.where.common.apimodels.PoiAdsModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.SimpleVenueTypeVenueItem;
import place.where.common.apimodels.VenueModel;
import place.where.common.apimodels.WifiModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.busses.DataBus;
import place.where.common.data.ComplexVenueData;
import place.where.common.data.FloorData;
import place.where.common.data.IndoorRouteData;
import place.where.common.data.POIData;
import place.where.common.data.POIListData;
import place.where.common.data.PoiTopData;
import place.where.common.data.RouteData;
import place.where.common.data.VenueData;
import place.where.common.data.VenueListData;
import place.where.common.data.WifiLocationData;
import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBLocalVenue;
import place.where.common.databasemodels.DBNode;
import place.where.common.databasemodels.DBPoi;
import place.where.common.databasemodels.DBPoiAds;
import place.where.common.databasemodels.DBSubVenue;
import place.where.common.databasemodels.DBVenue;
import place.where.common.databasemodels.DBVenueHistory;
import place.where.common.databasemodels.DBWifi;
import place.where.common.databasemodels.VenueGotInfoTime;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.mappers.FloorModelMapper;
import place.where.common.mappers.FloorNeighborModelMapper;
import place.where.common.mappers.NodeModelMapper;
import place.where.common.mappers.OfflineIndoorRouteModelMapper;
import place.where.common.mappers.PoiAdsModelMapper;
import place.where.common.mappers.PoiModelMapper;
import place.where.common.mappers.VenueModelMapper;
import place.where.common.mappers.WifiModelMapper;
import place.where.common.parser.VenueAPIParser;
import place.where.common.utils.Constants;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.MapHelper;
import place.where.common.utils.POIHelper;
import place.where.common.utils.RouteHelper;
import place.where.common.utils.TextHelper;
import place.where.common.wifiKit.WifiData;
import place.where.common.wifiKit.WifiDataNetwork;
import place.where.common.wifiKit.WifiLocationEstimator;

import static place.where.common.parser.BaseAPIParser.parseStringIntoListNumber;

/**
 * Singleton, so the current venue, the chosen endpoints and the route fields are shared by every
 * screen that sends actions through the dispatcher. It also serves as
 * RouteHelper.VenueStoreInterface: processActionFoundOutdoorRoute passes this store to
 * RouteHelper, which can then look venues up by id, load their floors from the database and find
 * floors by id.
 */
@Singleton
public class VenueStore extends Store implements RouteHelper.VenueStoreInterface {

  private static final String TAG = "place.where.common.stores.VenueStore";
  private FloorModelMapper mFloorModelMapper;
  private NodeModelMapper mNodeModelMapper;
  private PoiModelMapper mPoiModelMapper;
  private VenueModelMapper mVenueModelMapper;
  private PoiAdsModelMapper mPoiAdsModelMapper;
  private FloorNeighborModelMapper mFloorNeighborModelMapper;
  private OfflineIndoorRouteModelMapper mOfflineIndoorRouteModelMapper;

  /**
   * Every indoor node of the current venue and of its direct sub venues, rebuilt by
   * mergeNodesOfEachFloor on each venue load. Route processing gets node copies from
   * copyWithoutReference rather than this list itself.
   */
  private List<IndoorNodeModel> mNodesOfCurrentVenue = new ArrayList<>();
  /**
   * Wifi access points of the current venue's own floors, keyed by MAC address; sub venue floors
   * are not merged in. findWifiInThisVenue matches scanned BSSIDs against these keys, and wifi
   * positioning returns null while the map is empty.
   */
  private Map<String, WifiModel> mWifiNodesOfCurrentVenue = new HashMap<>();
  /**
   * All POIs of the current venue and of its direct sub venues, sorted by PoiModel's natural
   * order; name search, POI lookup and landmark filtering start from this list.
   */
  private List<PoiModel> mPoisOfCurrentVenue = new ArrayList<>();
  /**
   * Sorted copy of the current venue's POIs without landmarks, rebuilt at the end of each venue
   * load.
   */
  private List<PoiModel> mPoisExceptLandmarkOfCurrentVenue = new ArrayList<>();
  /**
   * POIs of the category picked last by ACTION_FILTER_POI_BY_CATEGORY; category-scoped name
   * searches filter this list, which is the category model's own list.
   */
  private List<PoiModel> mPoisOfCurrentCategory = new ArrayList<>();
  /**
   * Exhibitor POIs of the current venue, cleared on each load and filled only for trade-show
   * venues, with names made of digits alone moved to the end.
   */
  private List<PoiModel> mExhibitorsOfCurrentVenue = new ArrayList<>();
  /**
   * Every known venue, either merged from the API payload or converted from database rows; lookups
   * by id search this list before the database.
   */
  private List<VenueModel> mAllVenueModelList = new ArrayList<>();
  /**
   * Venues that have indoor data and no POI reference, rebuilt by setVenueListHasIndoor each time
   * mAllVenueModelList is replaced; nearby, search and type filters read it.
   */
  private List<VenueModel> mVenueHasIndoorList = new ArrayList<>();
  /**
   * Venues of one type taken from mVenueHasIndoorList, cleared and refilled in place by
   * filterVenueHasIndoorByType.
   */
  private List<VenueModel> mFilteredTypeVenueList = new ArrayList<>();

  /**
   * Last indoor route posted; produceIndoorDirectionModel hands it to new subscribers, and
   * clearing a route or loading a venue sets it back to null.
   */
  private IndoorRouteData mIndoorRouteData;
  /**
   * mCurrentVenue may be a sub venue after one is viewed; mFromVenue and mDestVenue are the
   * endpoints of the outdoor route.
   */
  private VenueModel mCurrentVenue, mDestVenue, mFromVenue;

  /**
   * Combined direction model of the current indoor route, read by getCurrentDirectionModel and
   * replaced by setCurrentDirectionModel.
   */
  private IndoorDirectionModel mCurrentIndoorDirectionModel;
  private PoiCategoryModel mCurrentPoiCategoryModel;
  /**
   * Route start POI, set by ACTION_CHOOSE_POI_FROM, by a route-found payload or by tapping near a
   * POI while choosing; getTypeOfIndoorRoute needs it non-null.
   */
  private PoiModel mFromPOI;

  private PoiModel mDestPOI;

  /**
   * Sub venue kept by ACTION_MANUAL_SELECT_VENUE_PARENT; the no-argument processActionViewSubVenue
   * makes it current when it is set.
   */
  private VenueModel mSubVenue;
  private final SharedPreferences sharedPreferences;
  private VenueListData mCurrentVenueListData;
  /**
   * One editor made in the constructor and reused for every apply in this store.
   */
  private SharedPreferences.Editor mEditor;
  /**
   * Venue data posted last; several handlers change its type or sub venue in place and post the
   * same object again, and produceVenueData replays it.
   */
  private VenueData mCurrentVenueData;
  /**
   * Route-choosing state posted last; processActionFindNearestPoi fills its from or destination
   * POI, and produceRouteChoosingData replays it.
   */
  private RouteData mCurrentRouteData;
  private final VenueAPIParser venueAPIParser;
  /**
   * Venues closer than this value count as nearby; it is compared directly with each venue's
   * getDistanceToCurrentLocation.
   */
  private static final int NEAR_BY_RADIUS = 50000;
  private static final int RECENT_VENUE_LIMIT = 3;
  private static final int NEAR_BY_VENUE_LIMIT = 3;
  private OutdoorRouteModel currentOutdoorRouteModel;
  /**
   * The eight venue-type entries, built once by the constructor and sent with each
   * ComplexVenueData.
   */
  private ArrayList<SimpleVenueTypeVenueItem> simpleVenueTypeItems;

  public boolean isShouldShowRouteIndoor() {
    return shouldShowRouteIndoor;
  }

  public boolean isShouldShowRouteOutdoor() {
    return shouldShowRouteOutdoor;
  }

  /**
   * Set when a route of that kind is found; ACTION_CLEAR_ROUTE clears both,
   * ACTION_CLEAR_ROUTE_DATA only the indoor flag.
   */
  private boolean shouldShowRouteIndoor, shouldShowRouteOutdoor;

  /**
   * Builds one instance of each mapper, the preference editor and the parser; the action handlers
   * use them without null checks, so they have to exist before any action is handled.
   */
  @Inject
  public VenueStore(ApplicationLoader applicationLoader, Dispatcher dispatcher, DataBus dataBus) {
    super(applicationLoader, dispatcher);

    mDataBus = dataBus;
    mFloorModelMapper = new FloorModelMapper();
    mNodeModelMapper = new NodeModelMapper();
    mPoiModelMapper = new PoiModelMapper();
    mVenueModelMapper = new VenueModelMapper();
    mPoiAdsModelMapper = new PoiAdsModelMapper();
    mFloorNeighborModelMapper = new FloorNeighborModelMapper();
    mOfflineIndoorRouteModelMapper = new OfflineIndoorRouteModelMapper();

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationLoader);
    mEditor = sharedPreferences.edit();
    venueAPIParser = new VenueAPIParser(applicationLoader);
    initVenueTypesData();
  }

  /**
   * Gives the base class the event onAction made for the action being handled, carrying any
   * message processActionAPIError set on it.
   */
  @Override
  StoreChangeEvent changeEvent() {
    return mErrorStoreChangeEvent;
  }

  /**
   * Otto calls this for each posted Action. A new ErrorStoreChangeEvent tagged with the action
   * type is made first, so the error handlers below can set its message on it. Payload values are
   * cast without checks, so every key a case reads must be present with the cast type; unknown
   * action types fall to the default and are ignored.
   */
  @Override
  @Subscribe
  public void onAction(Action action) {
    mErrorStoreChangeEvent = new ErrorStoreChangeEvent(action.getType());
    switch (action.getType()) {
      case "ACTION_GET_VENUE_INFO_FROM_MEM":
        processActionGetVenueFromMem(action);
        break;
      case "ACTION_GET_VENUE_INFO_SUCCEED_LOAD_PATH":
        processActionGetVenueInfoToShowPath(action);
        break;
      case "ACTION_GET_VENUE_INFO_SUCCEED":
        processActionGetVenueFromAPI(action);
        break;
      case "ACTION_VIEW_INDOOR_SUB_VENUE":
        processActionViewSubVenue(action);
        break;
      case "ACTION_EXIT_SUB_VENUE":

        // isClickSubVenue must be present, since a null Boolean can't be unboxed. When true, the
        // parent venue from the payload becomes current before the exit is posted.
        if ((Boolean) action.getData().get("isClickSubVenue")) {
          mCurrentVenue = (VenueModel) action.getData().get("parentVenuedata");
        }

        processActionExitSubVenue();
        break;
      case "ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_SUCCEED":
        processActionDownloadBackgroundSucceed(action);
        break;
      case "ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED":
        processActionDownloadIndoorPathFailed(action);
        break;
      case "ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED":
        processActionDownloadIndoorPathSucceed(action);
        break;
      case "ACTION_API_ERROR":
        processActionAPIError(action);
        break;
      case "ACTION_API_TIMEOUT_ERROR":
        processActionAPIError(action);
        break;
      case "ACTION_UPDATE_DOWNLOAD_STATUS":
        processActionUpdateDownloadStatusOfVenue(action);
        break;
      case "ACTION_DOWNLOAD_DATA_COMPLETE":
        processActionInsertVenueDataCompleted(action);
        break;
      case "UPDATE_DOWNLOAD_STATUS_ERROR":
        processActionDownloadVenueDataError(action);
        break;
      case "ACTION_GET_VENUE_INFO_FROM_DB":
        processGetVenueFromDB(action);
        break;
      case "ACTION_SELECT_FLOOR_INDEX":
        processActionSelectFloorByIndex(action);
        break;
      case "ACTION_VIEW_FLOOR_SUB_VENUE":
        processActionViewFloorOfSubVenue(action);
        break;
      case "ACTION_SELECT_FLOOR_BY_LEVEL":
        processActionSelectFloorByLevel(action);
        break;
      case "ACTION_GET_ALL_POIS_OF_VENUE":
        // The empty name makes filteredPoisByName return the whole POI list of the current venue
        // whatever the venue id is.
        long venueId = (long) action.getData().get(POIActionKeys.KEY_POI_PARENT);
        mDataBus.post(
            new POIListData(filteredPoisByName("", venueId), POIListData.TYPE.FILTER_BY_NAME));
        break;
      case "ACTION_GET_POI_INFO_SUCCEED":
        processActionGetPOIInfo(action);
        break;
      case "ROUTE_FOUND":
        processActionFoundIndoorRoute(action);
        break;
      case "ROUTE_NOT_FOUND":
        processActionNotFoundRoute(action);
        break;
      case "OUTDOOR_ROUTE_FOUND":
        processActionFoundOutdoorRoute(action);
        break;
      case "OUTDOOR_ROUTE_NOT_FOUND":
        processActionAPIError(action);
        break;
      case "ACTION_GET_NEARBY_VENUES_SUCCEED":
        processActionGetVenuesFromAPI(action);
        break;
      case "ACTION_GET_NEARBY_VENUES_FROM_DB":
        processActionGetVenuesFromDB();
        break;
      case "ACTION_GET_VENUE_BY_ID":
        processActionGetVenueById(action);
        break;
      case "ACTION_SEARCH_ALL_VENUE_BY_NAME":
        processActionSearchAllVenueByName(action);
        break;
      case "ACTION_SEARCH_FILTERED_VENUE_BY_NAME":
        processActionSearchFilteredVenueByName(action);
        break;
      case "ACTION_GET_CURRENT_VENUE":
        // Posted even when no venue is current, so subscribers can get a null venue.
        mDataBus.post(new VenueData(mCurrentVenue, VenueData.TYPE.CURRENT));
        break;
      case "ACTION_CLEAR_ROUTE":
        processActionClearRoute();
        break;
      case "ACTION_CLEAR_ROUTE_DATA":
        processActionClearRouteData();
        break;
      case "ACTION_GET_POI_BY_ID":
        processActionGetPOIById(action);
        break;
      case "ACTION_FIND_NEAREST_POI":
        processActionFindNearestPoi(action);
        break;
      case "ACTION_SWAP_POI":
        processActionSwapPoi();
        break;
      case "ACTION_FIND_ROUTE_OFFLINE":
        processActionFindRouteOffline(action);
        break;
      case "ACTION_MANUAL_SELECT_VENUE":
        // Manual selection only replaces the current venue field; nothing is loaded or posted.
        mCurrentVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        break;
      case "ACTION_MANUAL_SELECT_VENUE_PARENT":
        mCurrentVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        mSubVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_SUB_VENUE);
        break;
      case "ACTION_CLEAR_CURRENT_VENUE":
        mCurrentVenue = null;
        break;
      case "ACTION_VIEW_INDOOR_SUB_VENUE_SELECTED":
        processActionViewSubVenue();
        break;
      case "ACTION_CLEAR_DEST_VENUE":
        mDestVenue = null;
        break;
      case "ACTION_CLEAR_FROM_VENUE":
        mFromVenue = null;
        break;
      case "ACTION_CLEAR_DEST_POI":
        // Both the choosing state and the field are cleared, so a choosing screen reopened later
        // doesn't show the old POI.
        if (mCurrentRouteData != null) {
          mCurrentRouteData.mDestPoi = null;
        }
        mDestPOI = null;
        break;
      case "ACTION_CLEAR_FROM_POI":
        if (mCurrentRouteData != null) {
          mCurrentRouteData.mFromPoi = null;
        }
        mFromPOI = null;
        break;
      case "ACTION_CHOOSE_POI_FROM":
        mFromPOI = (PoiModel) action.getData().get(POIActionKeys.KEY_POI);
        break;
      case "ACTION_CHOOSE_VENUE_FROM":
        mFromVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        break;
      case "ACTION_CHOOSE_POI_TO":
        mDestPOI = (PoiModel) action.getData().get(POIActionKeys.KEY_POI);
        break;
      case "ACTION_CHOOSE_VENUE_TO":
        mDestVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        break;
      case "ACTION_CHOOSE_FROM_POI_ON_MAP":
        // Starts picking the start point on the map and carries the chosen destination along;
        // processActionFindNearestPoi completes this RouteData when the user taps the map.
        mCurrentRouteData = new RouteData(RouteData.TYPE.CHOOSING_FROM);
        mCurrentRouteData.mDestPoi = mDestPOI;
        mDataBus.post(mCurrentRouteData);
        break;
      case "ACTION_CHOOSE_DEST_POI_ON_MAP":
        // Mirror of the case above: picking the destination on the map while keeping the chosen
        // start POI.
        mCurrentRouteData = new RouteData(RouteData.TYPE.CHOOSING_TO);
        mCurrentRouteData.mFromPoi = mFromPOI;

        mDataBus.post(mCurrentRouteData);
        break;

      case "ACTION_GET_EXHIBITORS_FROM_MEM":
        processActionGetExhibitors();
        break;
      case "ACTION_SEARCH_EXHIBITORS":
        processActionSearchExhibitorsByName(action);
        break;
      case "ACTION_FILTER_POI_BY_NAME":
        processActionSearchAllPoisByName(action);
        break;
      case "ACTION_FILTER_CATEGORIED_POI_BY_NAME":
        processActionSearchCategoriedPoisByName(action);
        break;
      case "ACTION_FILTER_POI_BY_TYPE":
        processActionFilterPoisByType(action);
        break;
      case "ACTION_FILTER_INDOOR_VENUE_BY_TYPE":
        // KEY_VENUE_TYPE must hold an Integer. The filtered list is posted together with recent
        // and nearby venues and the venue-type entries.
        filterVenueHasIndoorByType((int) action.getData().get("KEY_VENUE_TYPE"));
        mDataBus.post(
            new ComplexVenueData(mFilteredTypeVenueList, getRecentVenues(), getNearbyVenues(),
                simpleVenueTypeItems));
        break;
      case "ACTION_FILTER_POI_BY_CATEGORY":
        processActionFilterPoisByCategory(action);
        break;
      case "ACTION_GET_TOP_POI":
        // model stays an empty list only when the cast throws; a missing key gives null, which is
        // what PoiTopData then receives.
        List model = new ArrayList<>();
        try {
          model = (List) action.getData().get("KEY_GET_TOP_POI");
        } catch (Exception e) {
        }
        PoiTopData data = new PoiTopData(model, PoiTopData.TYPE.ALL_FROM_API);
        mDataBus.post(data);
        break;
      case "ACTION_VERIFY_PRIVATE_KEY_SUCCESS":
        // Both verify outcomes post a new event tagged with the action type instead of calling
        // emitStoreChange.
        mDataBus.post(new ErrorStoreChangeEvent(action.getType()));
        break;
      case "ACTION_VERIFY_PRIVATE_KEY_FAIL":
        mDataBus.post(new ErrorStoreChangeEvent(action.getType()));
        break;
      case "ACTION_GET_COMPLEX_VENUE_LIST":
        // Reads venues from the database only when none are in memory; unlike the AsyncTask loads
        // this runs on the thread that delivered the action.
        checkToLoadListVenueFromDB();
        List<VenueModel> recentVenues = getRecentVenues();
        List<VenueModel> nearbyVenues = getNearbyVenues();
        // The first list is null here because no type filter has been applied.
        mDataBus.post(new ComplexVenueData(null, recentVenues, nearbyVenues, simpleVenueTypeItems));
        break;
      default:
        break;
    }
  }


  private void clearProduceData() {
    mIndoorRouteData = null;
    mCurrentVenueData = null;
    mErrorStoreChangeEvent = null;
  }

  /**
   * Fills the venue-type entries in a fixed order, which is the order consumers of
   * ComplexVenueData receive.
   */
  private void initVenueTypesData() {
    simpleVenueTypeItems = new ArrayList<>();
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.MALL));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.TRADE_SHOW));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.AIRPORT));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.TOURIST));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.PARK));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.UNIVERSITY));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.HOTEL));
    simpleVenueTypeItems.add(new SimpleVenueTypeVenueItem(ConstantsOfData.VENUE_TYPE.STATION));
  }

  /**
   * Merges the API's nearby venues with stored venues on a pool thread, writes the merged list
   * back and posts it from onPostExecute. For an id present in both, the server copy wins only
   * when its publish time is newer and then inherits the offline flag with a needs-update mark;
   * otherwise the stored copy stays. Example: stored id 5 published at 100 and downloaded, server
   * id 5 at 200, gives the server copy with both flags set. Stored venues missing from the server
   * list are left out of the merged list.
   */
  private void processActionGetVenuesFromAPI(Action action) {

    new AsyncTask<Void, Void, Void>() {

      private List<VenueModel> mergedVenueList;

      @Override
      protected Void doInBackground(Void... voids) {
        List<VenueModel> venueModelList =
            (List<VenueModel>) action.getData().get(VenueActionKeys.KEY_VENUE_LIST);
        // The comparison is against stored rows, not the in-memory list.
        List<DBVenue> storedVenueList = mDatabaseManager.getAllVenues();
        // Converted rows also carry their last API info time from the venue info time table.
        List<VenueModel> allVenueModelList = transformAllDataOfListVenue(storedVenueList);

        List<VenueModel> newListNearbyVenueIfo = new ArrayList<>();
        // Only with stored venues is a merge needed; with none, the server list is taken as it
        // stands.
        if (allVenueModelList != null && !allVenueModelList.isEmpty()) {
          // compare time local vs API data
          for (VenueModel venueModelLocal : allVenueModelList) {
            for (VenueModel venueModelServer : venueModelList) {
              if (venueModelLocal.getId() == venueModelServer.getId()) {
                if (venueModelLocal.getPublishTime() < venueModelServer.getPublishTime()) {
                  if (venueModelLocal.isDataOfflineDownloaded()) {
                    venueModelServer.setDataOfflineDownloaded(true);
                    venueModelServer.setNeedUpdate(true);
                  }
                  newListNearbyVenueIfo.add(venueModelServer);
                } else {
                  newListNearbyVenueIfo.add(venueModelLocal);
                }
              }
            }
          }

          // server venues not stored yet are kept as they come
          for (VenueModel venueModelServer : venueModelList) {
            boolean isStoredLocally = false;
            for (VenueModel venueModelLocal : allVenueModelList) {
              if (venueModelLocal.getId() == venueModelServer.getId()) {
                isStoredLocally = true;
                break;
              }
            }
            if (!isStoredLocally) {
              newListNearbyVenueIfo.add(venueModelServer);
            }
          }

          allVenueModelList.clear();
          allVenueModelList = newListNearbyVenueIfo;
        } else {
          allVenueModelList.clear();
          allVenueModelList = venueModelList;
        }

        // Sorted by VenueModel's natural order before it is stored and posted.
        Collections.sort(allVenueModelList);

        // The saved value is the current clock time, not the latest publish time; the publish time
        // only decides whether to save it, and -1 comes only from an empty merged list.
        long lastPublishTimeOfVenues = getLatestPublishTimeOfVenues(allVenueModelList);
        if (lastPublishTimeOfVenues != -1) {
          mEditor.putLong("LAST_TIME_CALL_API_1", System.currentTimeMillis())
              .apply();
        }

        List<DBVenue> dbVenueList = mVenueModelMapper.transformToListDBVenue(allVenueModelList);
        mDatabaseManager.insertOrReplaceListVenues(dbVenueList);
        mergedVenueList = allVenueModelList;

        // Records that venues have been fetched from the API at least once.
        mEditor.putBoolean("IS_GOT_VENUES_FROM_API", true).apply();
        sharedPreferences.getFloat("LAST_KNOWN_LATIDUTE", -1.0F);
        sharedPreferences.getFloat("LAST_KNOWN_LONGITUDE", -1.0F);

        return null;
      }

      // Returns the largest publish time starting from 0, so a list whose times are all zero or
      // less gives 0; only a null or empty list gives -1.
      private long getLatestPublishTimeOfVenues(List<VenueModel> venueModels) {
        if (venueModels == null || venueModels.isEmpty()) {
          return -1;
        }
        long maxTime = 0;

        for (VenueModel venueModel : venueModels) {
          if (venueModel.getPublishTime() > maxTime) {
            maxTime = venueModel.getPublishTime();
          }
        }
        return maxTime;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        // mAllVenueModelList is replaced only here on the main thread, and the indoor subset is
        // rebuilt from it before posting.
        mAllVenueModelList = mergedVenueList;
        setVenueListHasIndoor();
        mCurrentVenueListData =
            new VenueListData(mAllVenueModelList, VenueListData.TYPE.NEARBY_FROM_API);
        mDataBus.post(mCurrentVenueListData);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Loads the venue list and every venue's sub venues on a pool thread, then orders the list by
   * distance to the last saved location if there is one, and posts it typed FILTER_BY_NAME. Sub
   * venues are reloaded even when the list was already in memory.
   */
  private void processActionGetVenuesFromDB() {

    new AsyncTask<Void, Void, String>() {

      @Override
      protected String doInBackground(Void... voids) {
        long time1 = System.currentTimeMillis();
        checkToLoadListVenueFromDB();
        MyLog.logDebug("load Parent venue take " + (System.currentTimeMillis() - time1));

        long time2 = System.currentTimeMillis();
        loadSubVenuesFromDB();
        MyLog.logDebug("load sub venue take " + (System.currentTimeMillis() - time2));

        float currentLatitude =
            sharedPreferences.getFloat("LAST_KNOWN_LATIDUTE", -1.0F);
        float currentLongitude =
            sharedPreferences.getFloat("LAST_KNOWN_LONGITUDE", -1.0F);
        // Both keys default to -1 when never saved, and either being -1 leaves the list in its
        // natural order.
        if (currentLatitude != -1.0F && currentLongitude != -1.0F) {
          // sortVenueByLocation returns a sorted clone, so the field becomes a new list ordered
          // nearest first.
          mAllVenueModelList =
              sortVenueByLocation(currentLatitude, currentLongitude, mAllVenueModelList);
        }
        MyLog.logDebug("sortVenueByLocation take " + (System.currentTimeMillis() - time2));

        return null;
      }

      @Override
      protected void onPostExecute(String whichAsyncThatFinish) {
        super.onPostExecute(whichAsyncThatFinish);
        mCurrentVenueListData =
            new VenueListData(mAllVenueModelList, VenueListData.TYPE.FILTER_BY_NAME);
        mDataBus.post(mCurrentVenueListData);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Searches the indoor venue list by name (see searchAllVenueListByName) and posts the matches
   * typed FILTER_BY_NAME.
   */
  private void processActionSearchAllVenueByName(Action action) {
    String name = (String) action.getData().get(VenueActionKeys.KEY_VENUE_NAME);
    List<VenueModel> venueModelList = searchAllVenueListByName(name);
    mCurrentVenueListData = new VenueListData(venueModelList, VenueListData.TYPE.FILTER_BY_NAME);

    mDataBus.post(mCurrentVenueListData);
  }

  /**
   * Same as the search above but only within the venues kept by the last type filter.
   */
  private void processActionSearchFilteredVenueByName(Action action) {
    String name = (String) action.getData().get(VenueActionKeys.KEY_VENUE_NAME);
    List<VenueModel> venueModelList = searchFilteredVenueListByName(name);
    mCurrentVenueListData = new VenueListData(venueModelList, VenueListData.TYPE.FILTER_BY_NAME);
    mDataBus.post(mCurrentVenueListData);
  }

  /**
   * Stores the venue detail from the API payload and builds the current-venue lookup lists on a
   * pool thread, then posts API_SUCCEED. Order matters: zoom levels are filled before saving, old
   * floor and download state is migrated from stored rows before those rows are deleted, and the
   * venue is reinserted before its sub venue links are read.
   */
  private void processActionGetVenueFromAPI(Action action) {

    // Done before the task starts so producers don't replay the previous venue while this one
    // loads.
    clearProduceData();
    new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        mCurrentVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        // The key includes the venue id, e.g. PUBLISH_TIME_VENUE_42 for venue 42.
        mPreferences.edit()
            .putLong("PUBLISH_TIME_VENUE_" + mCurrentVenue.getId(),
                mCurrentVenue.getPublishTime())
            .apply();
        // Floors without a zoom level take one from a sibling floor or from the parent venue's
        // floors, for the venue and each sub venue.
        copyDefaultZoomLevelFloor(mCurrentVenue);

        if (mCurrentVenue.getSubVenueList() != null) {
          for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
            copyDefaultZoomLevelFloor(subVenue);
          }
        }

        // The publish time serves as the time info was got from the API, both on the model and in
        // its own table, and the flag stops another info request for this venue.
        mCurrentVenue.setLastTimeGotInfoFromAPI(mCurrentVenue.getPublishTime());
        mDatabaseManager.insertOrReplaceVenueGotInfoTime(
            new VenueGotInfoTime(mCurrentVenue.getId(), mCurrentVenue.getPublishTime()));
        mCurrentVenue.setShouldCallAPIToGetInfo(false);
        // Migration reads the stored floor rows, so it has to run before deleteAllDataOfVenue
        // removes them.
        findOldModelAndMigrateData(mCurrentVenue);
        mDatabaseManager.deleteAllDataOfVenue(mCurrentVenue.getId());
        insertOrReplaceVenueToDB(mCurrentVenue);
        // Links are read after the parent is reinserted and added only when the parent has none
        // yet, so an existing link set isn't changed here.
        List<DBSubVenue> listSubVenuesOfParent =
            mDatabaseManager.getSubVenueByParentId(mCurrentVenue.getId());

        if (mCurrentVenue.getSubVenueList() != null) {
          for (VenueModel venueModel : mCurrentVenue.getSubVenueList()) {
            findOldModelAndMigrateData(venueModel);
            mDatabaseManager.deleteAllDataOfVenue(venueModel.getId());
            insertOrReplaceVenueToDB(venueModel);
            if (listSubVenuesOfParent.isEmpty()) {
              mDatabaseManager.insertSubVenueByParentVenueId(mCurrentVenue.getId(),
                  venueModel.getId());
            }
          }
        }

        // set matched data to venue
        setDataOfCurrentVenue();
        // Every load, from the API, memory or database, records a visit time that getRecentVenues
        // reads back.
        logVenueVisitHistory(mCurrentVenue.getId());
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        MyLog.logDebug("processActionGetVenueFromAPI " + mCurrentVenue);

        mCurrentVenueData = new VenueData(mCurrentVenue, VenueData.TYPE.API_SUCCEED);
        mDataBus.post(mCurrentVenueData);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Gives every floor of a venue the same default zoom level when none of its floors has one. If
   * any own floor has a non-zero level nothing changes; otherwise the first non-zero level of the
   * parent venue's floors, reached through the parent POI, is copied to all floors. Example: own
   * floors 0 and 0, parent floors 0 and 17, set both to 17. With no parent chain the method
   * returns unchanged. The parameter shadows the field, so only the venue passed in is changed.
   */
  private void copyDefaultZoomLevelFloor(VenueModel mCurrentVenue) {
    if (mCurrentVenue.getFloorModelList() == null
        || mCurrentVenue.getFloorModelList().size() <= 0) {
      return;
    }

    float defaultZoomLevel = 0;
    for (FloorModel floorModel : mCurrentVenue.getFloorModelList()) {
      if (floorModel.getDefaultZoomLevel() != 0) {
        defaultZoomLevel = floorModel.getDefaultZoomLevel();
        break;
      }
    }
    if (defaultZoomLevel == 0) {
      if (mCurrentVenue.getParentPoiModel() != null && mCurrentVenue.getParentPoiModel()
          .getParentVenue() != null && mCurrentVenue.getParentPoiModel()
          .getParentVenue()
          .getFloorModelList() != null) {
        for (FloorModel parentFloor : mCurrentVenue.getParentPoiModel()
            .getParentVenue()
            .getFloorModelList()) {
          if (parentFloor.getDefaultZoomLevel() != 0) {
            defaultZoomLevel = parentFloor.getDefaultZoomLevel();
            break;
          }
        }
      } else {
        return;
      }
      for (FloorModel mFloorModel : mCurrentVenue.getFloorModelList()) {
        mFloorModel.setDefaultZoomLevel(defaultZoomLevel);
      }
    }
  }

  /**
   * Loads a venue already in memory on the thread that delivered the action: it uses whatever
   * floors the payload venue carries, without reading the database, builds the lookup lists, logs
   * the visit and posts API_SUCCEED.
   */
  private void processActionGetVenueFromMem(Action action) {
    clearProduceData();
    mCurrentVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
    // set matched data to venue
    setDataOfCurrentVenueMem();
    logVenueVisitHistory(mCurrentVenue.getId());

    mCurrentVenueData = new VenueData(mCurrentVenue, VenueData.TYPE.API_SUCCEED);
    mDataBus.post(mCurrentVenueData);
  }

  /**
   * Replaces the in-memory entry with the payload venue that carries its info, after copying floor
   * selection and download state from the old entry, and stores it. The venue must already be in
   * mAllVenueModelList, since an unknown id gives index -1 and get throws.
   */
  private void processActionGetVenueInfoToShowPath(Action action) {
    VenueModel venueModelWithInfo = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
    venueModelWithInfo.setShouldCallAPIToGetInfo(false);

    int index = getIndexOfVenueByID(venueModelWithInfo.getId());

    VenueModel currentVenueData = mAllVenueModelList.get(index);

    migrateDataOfVenue(currentVenueData, venueModelWithInfo);

    // replace the venue in memory with the one carrying the info
    mAllVenueModelList.set(index, venueModelWithInfo);

    insertOrReplaceVenueToDB(venueModelWithInfo);

    mDataBus.post(new VenueData(venueModelWithInfo, VenueData.TYPE.API_SUCCEED_NOT_SHOW_POI));
  }

  /**
   * Opens a stored venue for offline use on a pool thread. The venue comes from memory or else the
   * database and must exist in one of them. When it has no Nbs list yet, venue.json under the
   * offline path supplies its Nbs and Fns lists and those of its sub venues. Floors, nodes, POIs
   * and wifi are then read from the database for the venue and each sub venue before the lookup
   * lists are built, and DB_SUCCEED is posted from onPostExecute.
   */
  private void processGetVenueFromDB(Action action) {
    clearProduceData();
    new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {
        Log.e("TIME OFFLINE 2:", "" + System.currentTimeMillis());
        long venueId = (long) action.getData().get(VenueActionKeys.VENUE_ID);
        MyLog.logDebug("venueId = " + venueId);
        String pathOffline = (String) action.getData().get("ACTION_PATH_OFFLINE_VENUE");
        mCurrentVenue = getVenueByIDFromMem(venueId);

        ArrayList<VenueModel> subVenueOffline = new ArrayList<>();
        //init Nbs Models, init Fns Models and sub venue list
        if (mCurrentVenue.getNbsList() == null) {
          // A missing or unreadable file is only logged; the venue then keeps null Nbs and Fns
          // lists.
          try {
            VenueModel offlineVenue = readMetadata(pathOffline);
            if (offlineVenue != null) {
              mCurrentVenue.setNbsList(offlineVenue.getNbsList());
              mCurrentVenue.setFnsList(offlineVenue.getFnsList());
              if (offlineVenue.getSubVenueList() != null) {
                subVenueOffline.addAll(offlineVenue.getSubVenueList());
              }
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        // Replaces the venue's floor list with new models built from the database rows, each given
        // its nodes, POIs and wifi.
        loadIndoorDataOfVenueFromDB(mCurrentVenue);

        //load sub venue list if needed
        loadSubVenuesOfVenue(mCurrentVenue, subVenueOffline);

        // Sub venue entries come from id lookups; an id found nowhere adds null, which
        // loadIndoorDataOfVenueFromDB skips.
        if (mCurrentVenue.getSubVenueList() != null) {
          for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
            loadIndoorDataOfVenueFromDB(subVenue);
          }
        }

        // set matched data to venue
        setDataOfCurrentVenueMem();
        logVenueVisitHistory(venueId);
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        MyLog.logDebug("processActionGetVenueFromAPI " + mCurrentVenue);

        // reverse the floor order of these two venues when it starts with the given floor
        if (mCurrentVenue.getId() == 1754 && mCurrentVenue.getFloorModelList() != null
            && mCurrentVenue.getFloorModelList().size() != 0
            && mCurrentVenue.getFloorModelList().get(0).getId() == 3496) {
          Collections.reverse(mCurrentVenue.getFloorModelList());
        } else if (mCurrentVenue.getId() == 1782 && mCurrentVenue.getFloorModelList() != null
            && mCurrentVenue.getFloorModelList().size() != 0
            && mCurrentVenue.getFloorModelList().get(0).getId() == 3586) {
          Collections.reverse(mCurrentVenue.getFloorModelList());
        }
        // Floor selection is applied after any reversal, so the stored position indexes the final
        // floor order.
        setCurrentSelectedFloorOfVenue(mCurrentVenue);
        mCurrentVenueData = new VenueData(mCurrentVenue, VenueData.TYPE.DB_SUCCEED);
        mDataBus.post(mCurrentVenueData);
        Log.e("TIME OFFLINE 3:", "" + System.currentTimeMillis());
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Reads venue.json inside pathOffline in one read and maps it with Gson onto a VenueModel;
   * callers check for a null result. The stream is closed in finally, also when reading throws.
   */
  private VenueModel readMetadata(String pathOffline) throws IOException {
    FileInputStream is = new FileInputStream(pathOffline + "/" + "venue.json");
    try {
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      String json = new String(buffer, "UTF-8");
      Gson gs = new Gson();
      return gs.fromJson(json, VenueModel.class);
    } finally {
      is.close();
    }
  }

  /**
   * Same flow as the action-driven database load, used once an offline package has been inserted.
   * Before loading it saves the package's unzip time, or 0 when none was saved, as the venue's
   * publish time; for venue 42 it copies UNZIP_OFFLINE_DATA_TIME_VENUE42 into
   * PUBLISH_TIME_VENUE_42.
   */
  private void processGetVenueFromDB(long venueId, String pathOffline) {
    clearProduceData();
    new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        mCurrentVenue = getVenueByIDFromMem(venueId);
        mPreferences.edit()
            .putLong("PUBLISH_TIME_VENUE_" + mCurrentVenue.getId(),
                mPreferences.getLong("UNZIP_OFFLINE_DATA_TIME_VENUE" + mCurrentVenue.getId(),
                    0))
            .apply();
        ArrayList<VenueModel> subVenueOffline = new ArrayList<>();
        //init Nbs Models, init Fns Models and sub venue list
        if (mCurrentVenue.getNbsList() == null) {
          try {
            VenueModel offlineVenue = readMetadata(pathOffline);
            if (offlineVenue != null) {
              mCurrentVenue.setNbsList(offlineVenue.getNbsList());
              mCurrentVenue.setFnsList(offlineVenue.getFnsList());
              if (offlineVenue.getSubVenueList() != null) {
                subVenueOffline.addAll(offlineVenue.getSubVenueList());
              }
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        loadIndoorDataOfVenueFromDB(mCurrentVenue);

        //load sub venue list if needed
        loadSubVenuesOfVenue(mCurrentVenue, subVenueOffline);

        if (mCurrentVenue.getSubVenueList() != null) {
          for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
            loadIndoorDataOfVenueFromDB(subVenue);
          }
        }

        // set matched data to venue
        setDataOfCurrentVenueMem();
        logVenueVisitHistory(venueId);
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        MyLog.logDebug("processActionGetVenueFromAPI " + mCurrentVenue);

        // reverse the floor order of these two venues when it starts with the given floor
        if (mCurrentVenue.getId() == 1754 && mCurrentVenue.getFloorModelList() != null
            && mCurrentVenue.getFloorModelList().size() != 0
            && mCurrentVenue.getFloorModelList().get(0).getId() == 3496) {
          Collections.reverse(mCurrentVenue.getFloorModelList());
        } else if (mCurrentVenue.getId() == 1782 && mCurrentVenue.getFloorModelList() != null
            && mCurrentVenue.getFloorModelList().size() != 0
            && mCurrentVenue.getFloorModelList().get(0).getId() == 3586) {
          Collections.reverse(mCurrentVenue.getFloorModelList());
        }
        setCurrentSelectedFloorOfVenue(mCurrentVenue);
        mCurrentVenueData = new VenueData(mCurrentVenue, VenueData.TYPE.DB_SUCCEED);
        mDataBus.post(mCurrentVenueData);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Posts the lookup result even when the id is unknown, in which case the venue is null.
   */
  private void processActionGetVenueById(Action action) {
    long venueId = (long) action.getData().get(VenueActionKeys.VENUE_ID);
    VenueModel venueModel = getVenueByIDFromMem(venueId);
    mDataBus.post(new VenueData(venueModel, VenueData.TYPE.VENUE_BY_ID));
  }

  /**
   * Makes the payload sub venue current. With no venue data posted yet, a new API_SUCCEED object
   * is posted with the sub venue as its venue; otherwise the existing object is changed in place
   * and posted again as VIEW_SUB_VENUE, so every holder of that object sees the new type.
   */
  private void processActionViewSubVenue(Action action) {
    mCurrentVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
    if (mCurrentVenueData == null) {
      mCurrentVenueData = new VenueData(mCurrentVenue, VenueData.TYPE.API_SUCCEED);
      mDataBus.post(mCurrentVenueData);
      MyLog.logDebug(mCurrentVenueData + " " + mCurrentVenueData.hashCode());
    } else {

      mCurrentVenueData.setSubVenue(mCurrentVenue);
      mCurrentVenueData.setDataType(VenueData.TYPE.VIEW_SUB_VENUE);
      mDataBus.post(mCurrentVenueData);
      MyLog.logDebug(mCurrentVenueData + " " + mCurrentVenueData.hashCode());
    }
  }

  /**
   * Uses the venue kept by ACTION_MANUAL_SELECT_VENUE_PARENT when set, otherwise the current one,
   * reloads its floors from the database on the calling thread and reposts the existing venue data
   * as VIEW_SUB_VENUE; mCurrentVenueData must already exist.
   */
  private void processActionViewSubVenue() {
    if (mSubVenue != null) {
      mCurrentVenue = mSubVenue;
    }
    loadIndoorDataOfVenueFromDB(mCurrentVenue);
    mCurrentVenueData.setSubVenue(mCurrentVenue);
    mCurrentVenueData.setDataType(VenueData.TYPE.VIEW_SUB_VENUE);
    mDataBus.post(mCurrentVenueData);
  }

  /**
   * Selects a floor by level inside a sub venue of the last posted venue, or inside that venue
   * itself when it has no sub venues and its id matches. The last floor whose level matches wins,
   * and a level matching none keeps the current selection. Nothing is posted when no venue data
   * exists or no id matches.
   */
  private void processActionViewFloorOfSubVenue(Action action) {
    MyLog.logDebug("processActionViewFloorOfSubVenue ");
    long subVenueId = (long) action.getData().get(VenueActionKeys.KEY_SUB_VENUE_ID);
    int floorLevel = (int) action.getData().get("KEY_FLOOR_LEVEL");

    if (mCurrentVenueData != null) {
      List<VenueModel> currentSubVenueList = mCurrentVenueData.venueModel.getSubVenueList();

      if (currentSubVenueList != null && !currentSubVenueList.isEmpty()) {
        for (VenueModel subVenue : currentSubVenueList) {
          if (subVenue.getId() == subVenueId) {
            mCurrentVenue = subVenue;

            // set up floor

            for (FloorModel floorModel : subVenue.getFloorModelList()) {
              if (floorModel.getLevel() == floorLevel) {
                mCurrentVenue.setSelectedFloorPosition(mCurrentVenue.getFloorModelList()
                    .indexOf(floorModel));
              }
            }

            mCurrentVenueData.setSubVenue(subVenue);
            mCurrentVenueData.setDataType(VenueData.TYPE.VIEW_SUB_VENUE);
            mDataBus.post(mCurrentVenueData);
            break;
          }
        }
      } else {
        // Only with a null or empty sub venue list is the venue itself checked, and the post is
        // typed CURRENT rather than VIEW_SUB_VENUE.
        if (mCurrentVenueData.venueModel.getId() == subVenueId) {
          VenueModel venueModel = mCurrentVenueData.venueModel;
          mCurrentVenue = venueModel;
          for (FloorModel floorModel : venueModel.getFloorModelList()) {
            if (floorModel.getLevel() == floorLevel) {
              mCurrentVenue.setSelectedFloorPosition(mCurrentVenue.getFloorModelList()
                  .indexOf(floorModel));
            }
          }
          mCurrentVenueData.setDataType(VenueData.TYPE.CURRENT);
          mDataBus.post(mCurrentVenueData);
        }
      }
    }
  }

  /**
   * Reposts the existing venue data as EXIT_SUB_VENUE. With none posted yet, the parent of the
   * current venue, reached through its parent POI, is posted typed VIEW_SUB_VENUE, so the current
   * venue must have that parent chain.
   */
  private void processActionExitSubVenue() {
    if (mCurrentVenueData != null) {
      mCurrentVenueData.setDataType(VenueData.TYPE.EXIT_SUB_VENUE);
      mDataBus.post(mCurrentVenueData);
    } else {
      mCurrentVenueData = new VenueData(mCurrentVenue.getParentPoiModel().getParentVenue(),
          VenueData.TYPE.VIEW_SUB_VENUE);
      mDataBus.post(mCurrentVenueData);
    }
  }

  /**
   * Picks the list type from the payload venue's status: completed, not downloaded and extracting
   * map to their own types and any other status counts as downloading. The whole venue list is
   * posted, so the payload venue only decides the type.
   */
  private void processActionUpdateDownloadStatusOfVenue(Action action) {
    VenueModel newData = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
    VenueListData.TYPE type = null;
    if (newData.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED) {
      type = VenueListData.TYPE.UPDATE_DOWNLOAD_STATUS_COMPLETED;
    } else if (newData.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_NOT_DOWNLOAD) {
      type = VenueListData.TYPE.UPDATE_DOWNLOAD_STATUS_NOT_DOWNLOAD;
    } else if (newData.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_EXTRACTING) {
      type = VenueListData.TYPE.UPDATE_DOWNLOAD_STATUS_EXTRACTING;
    } else {
      type = VenueListData.TYPE.UPDATE_DOWNLOAD_STATUS_DOWNLOADING;
    }

    mCurrentVenueListData = new VenueListData(mAllVenueModelList, type);
    mDataBus.post(mCurrentVenueListData);
  }

  /**
   * Reposts the failed venue as UPDATE_OFFLINE_STATUS_FAILED. execute() uses AsyncTask's serial
   * executor, so this waits behind other serial tasks but not behind the pool tasks.
   */
  private void processActionDownloadVenueDataError(Action action) {
    new AsyncTask<Void, Void, VenueModel>() {
      @Override
      protected VenueModel doInBackground(Void... params) {
        return (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
      }

      @Override
      protected void onPostExecute(VenueModel venueModel) {
        super.onPostExecute(venueModel);
        mCurrentVenueData = new VenueData(venueModel, VenueData.TYPE.UPDATE_OFFLINE_STATUS_FAILED);
        mDataBus.post(mCurrentVenueData);
      }
    }.execute();
  }

  private void processActionDownloadVenueDataCompleted(Action action) {
    new AsyncTask<Void, Void, VenueModel>() {
      @Override
      protected VenueModel doInBackground(Void... params) {
        VenueModel venueCOntainedData =
            (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        VenueModel venueNoContainedData =
            (VenueModel) action.getData().get(VenueActionKeys.KEY_TMP_VENUE);

        insertDataVenueDownloaded(venueNoContainedData, venueCOntainedData);

        return venueNoContainedData;
      }

      @Override
      protected void onPostExecute(VenueModel venueModel) {
        super.onPostExecute(venueModel);
        if (venueModel.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED) {
          mCurrentVenueListData =
              new VenueListData(mAllVenueModelList,
                  VenueListData.TYPE.UPDATE_DOWNLOAD_STATUS_COMPLETED);
        } else {
          mCurrentVenueListData =
              new VenueListData(mAllVenueModelList,
                  VenueListData.TYPE.UPDATE_DOWNLOAD_STATUS_NOT_DOWNLOAD);
        }
        mDataBus.post(mCurrentVenueListData);
        mDataBus.post("DOWNLOAD_DOWNLOAD_COMPLETED");
      }
    }.execute();
  }

  /**
   * Handles ACTION_DOWNLOAD_DATA_COMPLETE. On the serial executor it stores the KEY_TMP_VENUE
   * model with the size, package time and file link taken from the KEY_VENUE model, then sets
   * OFFLINE_SAVE_COMPLETED; on the main thread it opens that venue from the database using its
   * downloaded file path.
   */
  private void processActionInsertVenueDataCompleted(Action action) {
    new AsyncTask<Void, Void, VenueModel>() {
      @Override
      protected VenueModel doInBackground(Void... params) {
        VenueModel venueCOntainedData =
            (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        VenueModel venueNoContainedData =
            (VenueModel) action.getData().get(VenueActionKeys.KEY_TMP_VENUE);

        insertDataVenueDownloaded(venueNoContainedData, venueCOntainedData);

        mPreferences.edit().putBoolean("OFFLINE_SAVE_COMPLETED", true).apply();

        return venueNoContainedData;
      }

      @Override
      protected void onPostExecute(VenueModel venueModel) {
        super.onPostExecute(venueModel);
        // Set before the load, which assigns the current venue again from memory or the database
        // by id.
        mCurrentVenue = venueModel;
        processGetVenueFromDB(mCurrentVenue.getId(), mCurrentVenue.getDownloadedFilePath());
      }
    }.execute();
  }

  /**
   * Rewrites a venue's stored data after an offline download: floor state is migrated from stored
   * rows, the rows are deleted, the venue is marked downloaded, given venueNew's size, package
   * time and file link, and inserted again. Sub venues get the same migrate, delete, mark and
   * insert steps but keep their own size fields. Parent links and node reference lists are set on
   * the models after they are written.
   */
  private void insertDataVenueDownloaded(VenueModel venueOld, VenueModel venueNew) {
    findOldModelAndMigrateData(venueOld);
    mDatabaseManager.deleteAllDataOfVenue(venueOld.getId());
    venueOld.setDataOfflineDownloaded(true);
    venueOld.setDataSizeInBytes(venueNew.getDataSizeInBytes());
    venueOld.setDataSizeInMB(venueNew.getDataSizeInMB());
    venueOld.setDataPackageTime(venueNew.getDataPackageTime());
    venueOld.setLinkOfDataFile(venueNew.getLinkOfDataFile());

    insertOrReplaceVenueToDB(venueOld);

    linkParentDataInsideVenue(venueOld);
    setNodeIdListOfNodesInsideVenue(venueOld);

    // Read after the parent is reinserted; sub venue links are inserted only when the parent has
    // none yet.
    List<DBSubVenue> listSubVenuesOfParent =
        mDatabaseManager.getSubVenueByParentId(venueOld.getId());

    if (venueOld.getSubVenueList() != null) {
      // insert subvenue to db
      List<VenueModel> venueNewSubVenues = venueOld.getSubVenueList();
      for (VenueModel subVenue : venueNewSubVenues) {
        findOldModelAndMigrateData(subVenue);
        mDatabaseManager.deleteAllDataOfVenue(subVenue.getId());
        subVenue.setDataOfflineDownloaded(true);
        insertOrReplaceVenueToDB(subVenue);
        linkParentDataInsideVenue(subVenue);
        setNodeIdListOfNodesInsideVenue(subVenue);
        if (listSubVenuesOfParent.isEmpty()) {
          mDatabaseManager.insertSubVenueByParentVenueId(venueOld.getId(), subVenue.getId());
        }
      }
    }
  }

  /**
   * Writes the downloaded floor back to the database and posts it typed so the map then shows
   * POIs.
   */
  private void processActionDownloadIndoorPathSucceed(Action action) {
    FloorModel data = updateFloorOfVenueAfterDownloadPath(action);
    mDataBus.post(new FloorData(data, FloorData.TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI));
  }

  /**
   * Same write-back, but the post type tells the map not to show POIs.
   */
  private void processActionDownloadBackgroundSucceed(Action action) {
    FloorModel data = updateFloorOfVenueAfterDownloadPath(action);
    mDataBus.post(new FloorData(data, FloorData.TYPE.WALKING_PATH_SUCCEED_NOT_SHOW_POI));
  }

  /**
   * The floor is written back even on failure, so whatever state the payload floor carries is
   * stored.
   */
  private void processActionDownloadIndoorPathFailed(Action action) {
    FloorModel data = updateFloorOfVenueAfterDownloadPath(action);
    mDataBus.post(new FloorData(data, FloorData.TYPE.WALKING_PATH_FAILED));
  }

  /**
   * Stores the picked index both on the venue and in the local venue table, from which
   * setCurrentSelectedFloorOfVenue later reads it, and updates the venue row. The index isn't
   * checked against the floor count.
   */
  private void processActionSelectFloorByIndex(Action action) {
    int position = (int) action.getData().get("KEY_FLOOR_POSITION");
    mCurrentVenue.setSelectedFloorPosition(position);

    mDatabaseManager.insertOrReplaceLocalVenue(
        new DBLocalVenue(mCurrentVenue.getId(), position));
    mDatabaseManager.updateVenue(mVenueModelMapper.transform(mCurrentVenue));
  }

  /**
   * Finds the first floor of the current venue with the given level, writes its index into the
   * payload under KEY_FLOOR_POSITION and reuses the index handler; the payload map is changed in
   * place. Example: levels -1, 0, 1 and level 1 select position 2. No match changes nothing.
   */
  private void processActionSelectFloorByLevel(Action action) {
    int levelOfFloor = (int) action.getData().get("KEY_FLOOR_LEVEL");

    List<FloorModel> floorModelList = mCurrentVenue.getFloorModelList();

    for (int i = 0; i < floorModelList.size(); i++) {
      if (floorModelList.get(i).getLevel() == levelOfFloor) {
        // select floor:
        action.getData().put("KEY_FLOOR_POSITION", i);
        processActionSelectFloorByIndex(action);
        break;
      }
    }
  }

  private void processActionGetExhibitors() {
    mDataBus.post(new POIListData(mExhibitorsOfCurrentVenue, POIListData.TYPE.GET_EXHIBITORS));
  }

  /**
   * key-name and the parent id must both be present; see filteredPoisByName for matching and
   * ordering.
   */
  private void processActionSearchAllPoisByName(Action action) {
    String name = (String) action.getData().get("key-name");
    long venueId = (long) action.getData().get(POIActionKeys.KEY_POI_PARENT);
    mDataBus.post(new POIListData(filteredPoisByName(name, venueId), POIListData.TYPE.FILTER_BY_NAME));
  }

  /**
   * Filters only the POIs of the selected floor of the current venue.
   */
  private void processActionFilterPoisByType(Action action) {
    String poiType = (String) action.getData().get(POIActionKeys.KEY_POI_TYPE);

    mDataBus.post(new POIListData(filteredPoisByType(poiType), POIListData.TYPE.FILTER_BY_TYPE));
  }

  /**
   * Keeps the category so later category-scoped name searches run inside it; its POI list is used
   * as is, not copied.
   */
  private void processActionFilterPoisByCategory(Action action) {

    mCurrentPoiCategoryModel = (PoiCategoryModel) action.getData().get(POIActionKeys.KEY_POI_CATEGORY);
    mPoisOfCurrentCategory = mCurrentPoiCategoryModel.getPoiModelList();

    mDataBus.post(
        new POIListData(mPoisOfCurrentCategory, POIListData.TYPE.FILTER_BY_CATEGORY));
  }

  private void processActionSearchCategoriedPoisByName(Action action) {
    String name = (String) action.getData().get("key-name");
    mDataBus.post(
        new POIListData(filterCategoriedPoisByName(name), POIListData.TYPE.FILTER_BY_NAME));
  }

  private void processActionSearchExhibitorsByName(Action action) {
    String name = (String) action.getData().get("key-name");
    List<PoiModel> result = searchExhibitorsByName(name);
    mDataBus.post(new POIListData(result, POIListData.TYPE.SEARCH_EXHIBITORS));
  }

  private void processActionGetPOIInfo(Action action) {
    PoiModel poiModel = (PoiModel) action.getData().get(POIActionKeys.KEY_POI);
    mDataBus.post(new POIData(poiModel, POIData.TYPE.INFO_SUCCEED));
  }

  /**
   * Takes route legs and endpoint POIs from the payload and picks the handler by the first leg's
   * class: IndoorDirectionModelv2 legs are combined by processIndoorRouteDatav2, others go through
   * RouteHelper. The list must be non-empty since element 0 is read, and any route-choosing state
   * is dropped first.
   */
  private void processActionFoundIndoorRoute(Action action) {
    mCurrentRouteData = null;

    String routeDataType = action.getType();

    List<IndoorDirectionModel> indoorDirectionModels =
        (ArrayList<IndoorDirectionModel>) action.getData().get(RouteActionKeys.KEY_ROUTE_LIST);
    mFromPOI = (PoiModel) action.getData().get("KEY_POI_FROM");
    mDestPOI = (PoiModel) action.getData().get("KEY_POI_TO");

    if (indoorDirectionModels.get(0) instanceof IndoorDirectionModelv2) {
      processIndoorRouteDatav2(routeDataType, indoorDirectionModels);
    } else {
      processIndoorRouteData(indoorDirectionModels, action);
    }
  }

  /**
   * Resolves each leg's start and end marker POIs by id, sets the route endpoints on every leg,
   * lets RouteHelper process each leg against copied nodes, then folds the legs into one model for
   * the map and posts it.
   */
  private void processIndoorRouteDatav2(String actionType,
      List<IndoorDirectionModel> indoorDirectionModels) {

    shouldShowRouteIndoor = true;

    // Node objects are copied so RouteHelper works on new nodes rather than the venue's own.
    List<IndoorNodeModel> nodesOfVenueTmp = copyWithoutReference(mNodesOfCurrentVenue);

    // Needs both endpoint POIs non-null, as getTypeOfIndoorRoute reads them.
    IndoorRouteData.TYPE routeDataType = getTypeOfIndoorRoute(mFromPOI, mDestPOI);
    for (IndoorDirectionModel indoorDirectionModelv2 : indoorDirectionModels) {
      IndoorDirectionModelv2 directionModelv2 =
          (IndoorDirectionModelv2) indoorDirectionModelv2;
      MyLog.logDebug("directionModelv2 " + directionModelv2);
      indoorDirectionModelv2.setFromPoi(mFromPOI);
      indoorDirectionModelv2.setDestPoi(mDestPOI);
      // Marker ids are looked up across the top-level venue and all its sub venues; an unknown id
      // gives null.
      PoiModel startPoi = getPOIByID(directionModelv2.getMarkers().getStartMaker());
      PoiModel endPoi = getPOIByID(directionModelv2.getMarkers().getEndMarker());
      MyLog.logDebug("directionModelv2 " + startPoi + "->" + endPoi);
      directionModelv2.getMarkers().setStartPoi(startPoi);
      directionModelv2.getMarkers().setEndPoi(endPoi);
    }

    for (IndoorDirectionModel indoorDirectionModelv2 : indoorDirectionModels) {
      RouteHelper.getInstance()
          .processIndoorRouteDatav2(indoorDirectionModelv2, nodesOfVenueTmp);
    }

    // The indoor map draws one model of the whole route, as processIndoorRouteData makes it: the
    // legs' nodes in order, and the floor change between the first leg's end marker and the last
    // leg's start marker.
    IndoorDirectionModel firstLeg = indoorDirectionModels.get(0);
    IndoorDirectionModel lastLeg = indoorDirectionModels.get(indoorDirectionModels.size() - 1);
    mCurrentIndoorDirectionModel = new IndoorDirectionModel();
    mCurrentIndoorDirectionModel.setFromPoi(mFromPOI);
    mCurrentIndoorDirectionModel.setDestPoi(mDestPOI);
    mCurrentIndoorDirectionModel.setRouteOnMultiFloor(firstLeg.isRouteOnMultiFloor());
    mCurrentIndoorDirectionModel.setNodesOnRouting(new ArrayList<>());
    // Distance and time are summed over all legs. Example: legs of 40.6 and 12.2 give distance 53
    // after rounding, and times 2.34 and 1.08 give 3.42, which rounds to one decimal as 3.4.
    float distance = 0, time = 0;
    for (IndoorDirectionModel leg : indoorDirectionModels) {
      mCurrentIndoorDirectionModel.getNodesOnRouting().addAll(leg.getNodesOnRouting());
      distance += leg.getDistance();
      time += leg.getTime();
    }
    mCurrentIndoorDirectionModel.setDistance(Math.round(distance));
    mCurrentIndoorDirectionModel.setEstimateTime(Math.round(time * 10) / 10f);
    // Only the first and last legs' distances are kept. With a single leg both are that leg's
    // distance, the second node is its last node and the third its first.
    mCurrentIndoorDirectionModel.setDistance1(Math.round(firstLeg.getDistance()));
    mCurrentIndoorDirectionModel.setDistance2(Math.round(lastLeg.getDistance()));
    // Each leg must hold at least one node, since the first leg's last node and the last leg's
    // first node are read.
    mCurrentIndoorDirectionModel.setSecondIndoorNodeModelOnRouting(
        firstLeg.getNodesOnRouting().get(firstLeg.getNodesOnRouting().size() - 1));
    mCurrentIndoorDirectionModel.setThirdIndoorNodeModelOnRouting(lastLeg.getNodesOnRouting().get(0));
    PoiModel startLandmark = firstLeg.getMarkers().getEndPoi();
    mCurrentIndoorDirectionModel.setStartLandmark(startLandmark);
    mCurrentIndoorDirectionModel.setDestLandmark(lastLeg.getMarkers().getStartPoi());
    // The stair type is the start landmark's POI type, or null when the first leg has no end
    // marker POI.
    mCurrentIndoorDirectionModel.setTypeOfStair(startLandmark == null ? null : startLandmark.getPoiType());

    // The data holds the leg list and gets the combined model attached; the ROUTE_FOUND string is
    // posted before the data.
    mIndoorRouteData = new IndoorRouteData(indoorDirectionModels, routeDataType);
    mIndoorRouteData.indoorDirectionModel = mCurrentIndoorDirectionModel;
    mDataBus.post("ROUTE_FOUND");
    mDataBus.post(mIndoorRouteData);
  }

  /**
   * Hands the legs, endpoints and a node copy to RouteHelper, which returns one combined model,
   * then adjusts landmarks and the venue view and posts it. The node list is merged from the
   * current venue only when empty, and endpoints from the payload fill only missing fields.
   */
  private void processIndoorRouteData(List<IndoorDirectionModel> indoorDirectionModels,
      Action action) {
    shouldShowRouteIndoor = true;

    if (mNodesOfCurrentVenue == null || mNodesOfCurrentVenue.size() == 0) {
      mNodesOfCurrentVenue = mergeNodesOfEachFloor(mCurrentVenue);
    }

    List<IndoorNodeModel> nodesofCurrentVenue = copyWithoutReference(mNodesOfCurrentVenue);

    if (mFromPOI == null) {
      mFromPOI = (PoiModel) action.getData().get("KEY_POI_FROM");
    }
    if (mDestPOI == null) {
      mDestPOI = (PoiModel) action.getData().get("KEY_POI_TO");
    }

    IndoorRouteData.TYPE routeDataType = getTypeOfIndoorRoute(mFromPOI, mDestPOI);
    mCurrentIndoorDirectionModel =
        RouteHelper.getInstance()
            .processIndoorRouteData(indoorDirectionModels, mFromPOI, mDestPOI, nodesofCurrentVenue);

    // Transit landmarks are looked up only for multi-floor routes inside one venue or one sub
    // venue; routes crossing venues keep whatever RouteHelper set.
    if ((mCurrentIndoorDirectionModel.isRouteOnMultiFloor() &&
        routeDataType == IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT) || (
        mCurrentIndoorDirectionModel.isRouteOnMultiFloor() &&
            routeDataType == IndoorRouteData.TYPE.ROUTE_INSIDE_SUB)) {
      findTransitLandmarkOfRoute(mCurrentIndoorDirectionModel);
    }

    // Changes the last posted venue data in place for routes touching sub venues without posting
    // it again; mCurrentVenueData must exist for those route types.
    setVenueDataByRouteType(routeDataType, mFromPOI);

    // Rounds to a whole number, e.g. 87.6 becomes 88, still held as a float.
    mCurrentIndoorDirectionModel.setDistance(
        Math.round(mCurrentIndoorDirectionModel.getDistance()));

    mIndoorRouteData = new IndoorRouteData(mCurrentIndoorDirectionModel, routeDataType);
    mDataBus.post("ROUTE_FOUND");
    mDataBus.post(mIndoorRouteData);
  }

  /**
   * Keeps the shortest route between the chosen venues, ready for the map to draw.
   */
  private void processActionFoundOutdoorRoute(Action action) {
    shouldShowRouteOutdoor = true;
    // mFromVenue and mDestVenue must be chosen first. Only the processed model is kept and a plain
    // string is posted; map code reads the model through getCurrentOutdoorRouteModel.
    currentOutdoorRouteModel = RouteHelper.getInstance().processOutdoorRouteData(
        (ArrayList<OutdoorRouteModel>) action.getData().get(RouteActionKeys.KEY_OUTDOOR_ROUTE_LIST),
        (Map<Long, OutdoorNodeModel>) action.getData().get(RouteActionKeys.KEY_OUTDOOR_NODE_LIST),
        mFromVenue, mDestVenue, this);
    mDataBus.post("OUTDOOR_ROUTE_FOUND");
  }

  /**
   * Drops route-choosing state, lets getMessageOfErrorEvent fill the error event from the action,
   * emits it, then posts ROUTE_NOT_FOUND as a plain string. An indoor route found earlier stays in
   * mIndoorRouteData.
   */
  private void processActionNotFoundRoute(Action action) {

    mCurrentRouteData = null;

    getMessageOfErrorEvent(action);

    emitStoreChange();

    mDataBus.post("ROUTE_NOT_FOUND");
  }

  /**
   * Runs place.where.common.algorithms.FindRouteOfflineTask and sends its callback result to the
   * same handlers as online routes; a null or empty result counts as no route. The v2 branch uses
   * mFromPOI and mDestPOI as they stand, since it doesn't read the payload's POIs.
   */
  private void processActionFindRouteOffline(Action action) {
    PoiModel fromPoi = (PoiModel) action.getData().get("KEY_POI_FROM");
    PoiModel destPoi = (PoiModel) action.getData().get("KEY_POI_TO");

    place.where.common.algorithms.FindRouteOfflineTask findRouteOfflineTask =
        new place.where.common.algorithms.FindRouteOfflineTask(
            new place.where.common.algorithms.FindRouteOfflineTask.RoutesResultCallback() {
          @Override
          public void onResult(List<IndoorDirectionModel> result) {

            if (result == null || result.isEmpty()) {
              processActionNotFoundRoute(action);
            } else {
              if (result.get(0) instanceof IndoorDirectionModelv2) {
                processIndoorRouteDatav2(null, result);
              } else {
                processIndoorRouteData(result, action);
              }
            }
          }
        }, fromPoi, destPoi);
    findRouteOfflineTask.execute();
  }

  /**
   * An id not found in the loaded venue family posts nothing.
   */
  private void processActionGetPOIById(Action action) {
    long poiId = (long) action.getData().get(POIActionKeys.KEY_POI_ID);

    PoiModel poiModel = getPOIByID(poiId);

    if (poiModel != null) {
      mDataBus.post(new POIData(poiModel, POIData.TYPE.GET_POI_BY_ID));
    }
  }

  /**
   * API errors, timeouts and outdoor routes not found all end here: the payload message is set on
   * the event onAction just made, and emitStoreChange runs with that event available from
   * changeEvent.
   */
  private void processActionAPIError(Action action) {
    String errorMessage = (String) action.getData().get(GenericActionKeys.KEY_MESSAGE);
    mErrorStoreChangeEvent.setMessage(errorMessage);
    emitStoreChange();
  }

  /**
   * Finds the POI closest to the dropped pin among its floor's POIs on a pool thread, stores it on
   * the pin and copies the POI's ids and venue and floor links onto it. In onPostExecute a long
   * click posts the POI for its info; otherwise the POI fills the side of the route being chosen,
   * and with no choosing in progress nothing is posted. A floor without POIs gives null, which is
   * still posted or stored.
   */
  private void processActionFindNearestPoi(Action action) {

    new AsyncTask<Void, Void, PoiModel>() {
      @Override
      protected PoiModel doInBackground(Void... params) {
        PoiModel nearestPoi = null;
        DropPin dropPin = (DropPin) action.getData().get(POIActionKeys.KEY_DROP_PIN);
        List<PoiModel> pois = dropPin.getParentFloor().getPoiModelList();
        // The first POI seeds the minimum, and only a strictly smaller distance replaces it, so
        // ties keep the earlier POI.
        if (pois.size() > 0) {
          nearestPoi = pois.get(0);
          double nearestDistance = MapHelper.calculateDistance(nearestPoi.getLocation(), dropPin.getLocation());

          for (PoiModel poiModel : pois) {
            double distance = MapHelper.calculateDistance(poiModel.getLocation(), dropPin.getLocation());
            if (distance < nearestDistance) {
              nearestDistance = distance;
              nearestPoi = poiModel;
            }
          }

          dropPin.setNearestPoi(nearestPoi);

          cloneDataFromPoiToDropPin(nearestPoi, dropPin);
        }

        return nearestPoi;
      }

      // The pin's location isn't copied, so it stays where it was dropped while taking on the
      // POI's identity and parents.
      private void cloneDataFromPoiToDropPin(PoiModel nearestPoi, DropPin dropPin) {
        dropPin.setId(nearestPoi.getId());
        dropPin.setParentFloor(nearestPoi.getParentFloor());
        dropPin.setParentVenue(nearestPoi.getParentVenue());
        dropPin.setFloorLevel(nearestPoi.getFloorLevel());
        dropPin.setIsSubVenuePoi(nearestPoi.isSubVenuePoi());
        dropPin.setOnSubVenue(nearestPoi.isOnSubVenue());
        dropPin.setSubVenue(nearestPoi.getSubVenue());
        dropPin.setVenueId(nearestPoi.getVenueId());
        dropPin.setVenueName(nearestPoi.getVenueName());
      }

      @Override
      protected void onPostExecute(PoiModel poiModel) {
        super.onPostExecute(poiModel);

        // KEY_IS_LONG_CLICK must be present, since a null Boolean can't be unboxed.
        boolean shouldShowPoiInfo = (boolean) action.getData().get(POIActionKeys.KEY_IS_LONG_CLICK);
        if (shouldShowPoiInfo) {
          mDataBus.post(new POIData(poiModel, POIData.TYPE.POI_NEAREST_TO_PIN));
        } else {
          if (mCurrentRouteData != null) {
            if (mCurrentRouteData.type == RouteData.TYPE.CHOOSING_FROM) {

              // With no destination yet, a new CHOOSING_TO object replaces the choosing state so
              // the destination is picked next; otherwise the existing object is reused and posted
              // again.
              if (mDestPOI == null) {
                mCurrentRouteData = new RouteData(RouteData.TYPE.CHOOSING_TO);
              }
              mCurrentRouteData.mFromPoi = poiModel;
              mFromPOI = poiModel;

              mDataBus.post(mCurrentRouteData);
            } else if (mCurrentRouteData.type == RouteData.TYPE.CHOOSING_TO) {

              // Mirror of the case above: with no start yet, a new CHOOSING_FROM object asks for
              // the start next.
              if (mFromPOI == null) {
                mCurrentRouteData = new RouteData(RouteData.TYPE.CHOOSING_FROM);
              }
              mCurrentRouteData.mDestPoi = poiModel;
              mDestPOI = poiModel;

              mDataBus.post(mCurrentRouteData);
            }
          }
        }
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Only a null or empty list triggers a database load; a non-empty list is kept as it is.
   */
  private void checkToLoadListVenueFromDB() {
    if (mAllVenueModelList == null || mAllVenueModelList.isEmpty()) {
      loadListVenueFromDB();
    }
  }

  /**
   * Replaces the list with converted rows, attaches each venue's sub venues, sorts it by natural
   * order and rebuilds the indoor subset; sub venue lookups search the new list first.
   */
  private void loadListVenueFromDB() {
    List<DBVenue> dbVenueList = mDatabaseManager.getAllVenues();
    mAllVenueModelList = transformAllDataOfListVenue(dbVenueList);

    loadSubVenuesFromDB();
    Collections.sort(mAllVenueModelList);
    setVenueListHasIndoor();
  }

  /**
   * Estimates a position from a wifi scan using the current venue's access points. Networks not in
   * the venue are dropped, and fewer than two matches give null. When the first match's distance
   * is at most 5, its access point coordinates are returned. Otherwise WifiLocationEstimator runs
   * on growing prefixes of the matches, two networks, then three, up to all, and the estimate
   * nearest the first match's access point wins. Any exception gives null.
   */
  public WifiLocationData calculatePositionBaseOnWifiNetworks(WifiData wifiData) {
    if (wifiData.getNetworks().isEmpty()) {
      return null;
    }

    if (mWifiNodesOfCurrentVenue == null || mWifiNodesOfCurrentVenue.isEmpty()) {
      return null;
    }

    List<WifiDataNetwork> wifiNetworks = findWifiInThisVenue(wifiData.getNetworks());

    int numberOfWifiInVenue = wifiNetworks.size();
    if (numberOfWifiInVenue == 0 || numberOfWifiInVenue == 1) {
      //can not find location in this venue
      return null;
    }

    WifiDataNetwork nearestDataNetwork = wifiNetworks.get(0);
    double minDistanceToNearestWifi = nearestDataNetwork.getDistance();

    if (minDistanceToNearestWifi <= 5.0) {

      WifiLocationData mCurrentWifiLocationData =
          new WifiLocationData(nearestDataNetwork.getWifiModel().getLatitude(),
              nearestDataNetwork.getWifiModel().getLongitude());

      mCurrentWifiLocationData.setAccuracy(nearestDataNetwork.getDistance());

      return mCurrentWifiLocationData;
    } else {
      // The bound resets to 10000, so only estimates nearer than that to the first access point
      // can be kept; with none nearer the result is null.
      minDistanceToNearestWifi = 10000;
    }
    WifiLocationData mCurrentWifiLocationData = null;

    try {
      for (int i = 2; i <= numberOfWifiInVenue; i++) {
        WifiLocationData wifiLocationData = null;

        // Example: prefixes of two and three networks whose estimates lie 12 and 8 from the first
        // access point keep the three-network estimate.
        wifiLocationData = WifiLocationEstimator.estimateLocation(wifiNetworks.subList(0, i));
        if (wifiLocationData != null) {
          double distanceToNearWifi = MapHelper.calculateDistance(
              nearestDataNetwork.getWifiModel().getLatitude(),
              nearestDataNetwork.getWifiModel().getLongitude(),
              wifiLocationData.getLatitude(),
              wifiLocationData.getLongitude());
          if (distanceToNearWifi < minDistanceToNearestWifi) {
            minDistanceToNearestWifi = distanceToNearWifi;
            mCurrentWifiLocationData = wifiLocationData;
          }
        }
      }

      if (mCurrentWifiLocationData != null) {
        // Accuracy is the first matched network's distance, not the chosen estimate's distance.
        mCurrentWifiLocationData.setAccuracy(nearestDataNetwork.getDistance());
      }
    } catch (Exception ex) {
      MyLog.logDebug("minDistanceToNearestWifi: "
          + (minDistanceToNearestWifi)
          + " numberOfWifiInVenue:"
          + numberOfWifiInVenue);
      ex.printStackTrace();
      return null;
    }
    return mCurrentWifiLocationData;
  }

  /**
   * Keeps scan entries whose BSSID is a key of the venue's wifi map, attaches the matching
   * WifiModel to each entry and preserves scan order.
   */
  private List<WifiDataNetwork> findWifiInThisVenue(List<WifiDataNetwork> listWifiNetworks) {
    List<WifiDataNetwork> listDataNetworkInThisVenue = new ArrayList<>();
    for (WifiDataNetwork wifiDataNetwork : listWifiNetworks) {
      if (mWifiNodesOfCurrentVenue.containsKey(wifiDataNetwork.getBssid())) {
        wifiDataNetwork.setWifiModel(mWifiNodesOfCurrentVenue.get(wifiDataNetwork.getBssid()));
        listDataNetworkInThisVenue.add(wifiDataNetwork);
      }
    }
    return listDataNetworkInThisVenue;
  }

  /**
   * Groups POIs by each non-empty category string into PoiCategoryModels set on the venue, then
   * does the same for every sub venue. A POI listed under two categories appears in both groups,
   * and pois must be non-null. Category labels come from a string resource looked up by key; a key
   * without a resource gives a model with no label. Groups follow HashMap order, which is not
   * fixed.
   */
  private void classifyCategoriesPoisOfVenue(VenueModel venueModel, List<PoiModel> pois) {
    Map<String, List<PoiModel>> mapCategoryPois = new HashMap<>();
    Map<String, List<PoiModel>> mapTypePois = new HashMap<>();

    if (pois != null) {
      for (PoiModel poi : pois) {
        if (poi.getListCategories() != null) {
          for (String category : poi.getListCategories()) {
            if (TextUtils.isEmpty(category)) {
              continue;
            }

            if (!mapCategoryPois.containsKey(category)) {
              List<PoiModel> poiModelList = new ArrayList<>();
              poiModelList.add(poi);
              mapCategoryPois.put(category, poiModelList);
            } else {
              mapCategoryPois.get(category).add(poi);
            }
          }
        }

        // POIs whose lowercased name contains this fixed phrase are also grouped under the key
        // vna; the POI name must be non-null.
        if (poi.getName().toLowerCase().contains("Vietnam Airlines".toLowerCase())) {
          if (!mapCategoryPois.containsKey("vna")) {
            List<PoiModel> poiModelList = new ArrayList<>();
            poiModelList.add(poi);
            mapCategoryPois.put("vna", poiModelList);
          } else {
            mapCategoryPois.get("vna").add(poi);
          }
        }
      }
    }

    for (PoiModel poi : pois) {
      if (!mapTypePois.containsKey(poi.getPoiType())) {
        List<PoiModel> poiModelList = new ArrayList<>();
        poiModelList.add(poi);
        mapTypePois.put(poi.getPoiType(), poiModelList);
      } else {
        mapTypePois.get(poi.getPoiType()).add(poi);
      }
    }

    Set<Map.Entry<String, List<PoiModel>>> setEntries = mapCategoryPois.entrySet();

    List<PoiCategoryModel> categoryModels = new ArrayList<>();

    //gen PoiCategoryModel from map
    for (Map.Entry<String, List<PoiModel>> entry : setEntries) {
      PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
      poiCategoryModel.setNumberOfPois(entry.getValue().size());
      String categoryName = entry.getKey();
      if (!TextUtils.isEmpty(categoryName)) {
        // Only keys present in the category name table get a readable label.
        Integer resStringId = Constants.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(categoryName);

        if (resStringId != null) {
          poiCategoryModel.setCategory(
              mApplicationLoader.getString(resStringId));
        } else {
          MyLog.logDebug("not found categoryName " + categoryName);
        }
      }
      poiCategoryModel.setPoiModelList(entry.getValue());
      categoryModels.add(poiCategoryModel);
    }

    venueModel.setPoiCategoryModelList(categoryModels);

    // classifyCategoriesPoisOfSubVenue calls back into this method for each sub venue, so nested
    // sub venues get categories too, ending at venues without sub venues.
    classifyCategoriesPoisOfSubVenue(venueModel);
  }

  /**
   * Gives each sub venue categories built from the parent's POIs whose parent venue is this sub
   * venue or unknown. The parent's lists stay as they are, and a null sub venue ends the whole pass.
   */
  private void classifyCategoriesPoisOfSubVenue(VenueModel parentVenue) {
    if (parentVenue.getPoiCategoryModelList() == null
        || parentVenue.getSubVenueList() == null
        || parentVenue.getSubVenueList().size() == 0) {
      return;
    }

    for (VenueModel subVenue : parentVenue.getSubVenueList()) {
      if (subVenue == null) return;
      List<PoiCategoryModel> listCategoryByParent = parentVenue.getPoiCategoryModelList();
      // POIs are gathered into a new set, so each sub venue gets category lists of its own.
      Set<PoiModel> poisOfSubVenue = new LinkedHashSet<>();
      for (PoiCategoryModel categoryModel : listCategoryByParent) {
        List<PoiModel> poiByParent = categoryModel.getPoiModelList();
        if (poiByParent == null) {
          continue;
        }
        for (PoiModel poiParent : poiByParent) {
          if (poiParent.getParentVenue() == null
              || poiParent.getParentVenue().getId() == subVenue.getId()) {
            poisOfSubVenue.add(poiParent);
          }
        }
      }
      // A POI in several parent categories enters the set once, and the call below groups it again
      // under each of its own categories.
      classifyCategoriesPoisOfVenue(subVenue, new ArrayList<>(poisOfSubVenue));
    }
  }

  /**
   * For each floor with a POI list, builds that floor's facility groups sorted by
   * PoiFacilityModel's order and sets them on the floor, then replaces the venue's floor list with
   * a new list of the same floors. Any exception, such as a POI with a null type or a type missing
   * from the rank map, is logged; floors done so far keep their groups and the venue keeps its old
   * list.
   */
  private void classifyFacilitiesPoisOfVenue(VenueModel venueModel) {
    //classify poi

    if (venueModel == null || venueModel.getFloorModelList() == null) {
      return;
    }

    try {
      List<FloorModel> floorModelNewList = new ArrayList<>();
      for (FloorModel floorModel : venueModel.getFloorModelList()) {
        List<PoiModel> poiModelList = floorModel.getPoiModelList();

        if (poiModelList != null) {
          List<PoiFacilityModel> poiFacilityModels =
              classifyFacilityPoisOfEachFloor(floorModel, poiModelList);
          Collections.sort(poiFacilityModels);
          floorModel.setPoiFacilityModelList(poiFacilityModels);
        }

        floorModelNewList.add(floorModel);
      }

      venueModel.setFloorModelList(floorModelNewList);
    } catch (Exception e) {
      place.where.common.utils.Log.e(TAG, "classifyFacilitiesPoisOfVenue crash");
    }
  }

  /**
   * Makes one group per entry of the landmark icon map that has at least one POI of exactly that
   * type on this floor, carrying the icon, the rank, the POIs and the floor. Example: three POIs
   * of one icon type and one of an unknown type give a single group counting three. Every icon map
   * key needs an entry in the rank map.
   */
  private List<PoiFacilityModel> classifyFacilityPoisOfEachFloor(FloorModel floorModel,
      List<PoiModel> poiModelList) {

    List<PoiFacilityModel> poiFacilityModelList = new ArrayList<>();

    Map<String, Integer> facitliesMap = Constants.POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP;
    for (Map.Entry<String, Integer> entry : facitliesMap.entrySet()) {
      String facilityType = entry.getKey();
      Integer iconFacility = entry.getValue();
      PoiFacilityModel facilityModel = new PoiFacilityModel();
      facilityModel.setFacilityType(facilityType);
      facilityModel.setResIcon(iconFacility);
      facilityModel.setRank(Constants.LANDMARK_RANK.LANDMARK_RANK_MAP.get(facilityType).intValue());
      List<PoiModel> listCurrentFloorPoi = new ArrayList<>();
      for (PoiModel poiModel : poiModelList) {

        if (poiModel.getPoiType().equals(facilityType)) {
          listCurrentFloorPoi.add(poiModel);
        }
      }
      if (listCurrentFloorPoi.size() > 0) {
        facilityModel.setNumberOfPois(listCurrentFloorPoi.size());
        facilityModel.setPoiModelList(listCurrentFloorPoi);
        facilityModel.setFloorModel(floorModel);
        poiFacilityModelList.add(facilityModel);
      }
    }
    return poiFacilityModelList;
  }

  /**
   * Builds new node objects with the same coordinates, id, level, radius, reference ids, reference
   * list and parent floor, so route processing can change the copies without touching the venue's
   * nodes; the reference list and parent floor objects are shared.
   */
  private List<IndoorNodeModel> copyWithoutReference(List<IndoorNodeModel> indoorNodeModels) {
    List<IndoorNodeModel> newList = new ArrayList<>();

    for (IndoorNodeModel node : indoorNodeModels) {
      IndoorNodeModel nodeCloned =
          new IndoorNodeModel(node.getNodeLat(), node.getNodeLong());
      nodeCloned.setId(node.getId());
      nodeCloned.setLevel((int) node.getLevel());
      nodeCloned.setRadius(node.getRadius());
      nodeCloned.setReferencePoiIds(node.getReferencePoiIds());
      nodeCloned.setReferencePoiIdList(node.getReferencePoiIdList());
      nodeCloned.setParentFloor(node.getParentFloor());
      newList.add(nodeCloned);
    }
    return newList;
  }

  /**
   * If the id is already in memory, copies its floor selection and download state onto the new
   * model and puts the new model in its list slot, so lookups by id return the fresh object; other
   * venues are left as they are.
   */
  private void findOldModelAndMigrateData(VenueModel latestVenueModel) {
    int index = getIndexOfVenueByID(latestVenueModel.getId());
    if (index != -1) {
      VenueModel currentVenue = mAllVenueModelList.get(index);
      migrateDataOfVenue(currentVenue, latestVenueModel);
      // replace old model by latest model data
      mAllVenueModelList.set(index, latestVenueModel);
    }
  }

  /**
   * Keeps POIs of the current category whose normalized name contains the normalized query; an
   * empty query returns the category's list itself rather than a copy.
   */
  private List<PoiModel> filterCategoriedPoisByName(String name) {
    List<PoiModel> filteredPoiList = new ArrayList<>();
    String poiNameNormalized = TextHelper.getInstance().convertUnicodeToAscci(name);

    if (TextUtils.isEmpty(poiNameNormalized)) {
      return mPoisOfCurrentCategory;
    }

    for (PoiModel poiModel : mPoisOfCurrentCategory) {
      if (!TextUtils.isEmpty(poiNameNormalized) && !poiModel.getNormalizedName()
          .contains(poiNameNormalized)) {
        continue;
      }

      filteredPoiList.add(poiModel);
    }
    return filteredPoiList;
  }

  /**
   * Searches the current venue's POIs: one matches when the normalized query is in its normalized
   * name or normalized category, or the raw query is in its raw name. The exact empty string
   * returns the whole list itself. With ParentId -1 matches keep list order; otherwise matches
   * whose parent venue has that id come first. Example: ParentId 7 and matches A in venue 9, B and
   * C in venue 7, give B, C, A.
   */
  private List<PoiModel> filteredPoisByName(String name, long ParentId) {
    if (name.equals("")) {
      return mPoisOfCurrentVenue;
    }
    List<PoiModel> filteredPoiModelList = new ArrayList<>();
    List<PoiModel> csPOIModelList = new ArrayList<>();
    List<PoiModel> otherPOIModelList = new ArrayList<>();

    String poiNameNormalized = TextHelper.getInstance().convertUnicodeToAscci(name);

    // A query that normalizes to empty returns the whole list when no parent id is given; with a
    // parent id every POI then passes and is only reordered.
    if (TextUtils.isEmpty(poiNameNormalized) && ParentId == -1) {
      return mPoisOfCurrentVenue;
    }

    if (ParentId == -1) {
      for (PoiModel poiModel : mPoisOfCurrentVenue) {
        MyLog.logDebug(" filteredPoisByName normalizedName " + poiNameNormalized + " poiName " + poiModel.getNormalizedName());
        String poiCategory = poiModel.getNormalizedCategory();
        if ((!TextUtils.isEmpty(poiNameNormalized) && !poiModel.getNormalizedName()
            .contains(
                poiNameNormalized)) && (TextUtils.isEmpty(poiCategory) || !poiCategory.contains(
            poiNameNormalized)) && !poiModel.getName().contains(name)) {
          continue;
        }

        filteredPoiModelList.add(poiModel);
      }
    } else {
      for (PoiModel poiModel : mPoisOfCurrentVenue) {
        MyLog.logDebug(" filteredPoisByName normalizedName " + poiNameNormalized + " poiName " + poiModel.getNormalizedName());
        String poiCategory = poiModel.getNormalizedCategory();
        if ((!TextUtils.isEmpty(poiNameNormalized) && !poiModel.getNormalizedName()
            .contains(
                poiNameNormalized)) && (TextUtils.isEmpty(poiCategory) || !poiCategory.contains(
            poiNameNormalized)) && !poiModel.getName().contains(name)) {
          continue;
        }
        // Every POI needs a parent venue here, as its id is read for the ordering.
        if (poiModel.getParentVenue().getId() == ParentId) {
          csPOIModelList.add(poiModel);
        } else {
          otherPOIModelList.add(poiModel);
        }
      }

      for (PoiModel poiModel : csPOIModelList) {
        filteredPoiModelList.add(poiModel);
      }

      for (PoiModel poiModel : otherPOIModelList) {
        filteredPoiModelList.add(poiModel);
      }
    }

    return filteredPoiModelList;
  }

  /**
   * Lists POIs on the current venue's selected floor whose type equals poiType; an empty or null
   * type returns every POI of that floor. The selected position must index an existing floor with
   * a POI list.
   */
  private List<PoiModel> filteredPoisByType(String poiType) {
    List<PoiModel> filteredPoiModelList = new ArrayList<>();
    int currentFloorPosition = mCurrentVenue.getSelectedFloorPosition();
    for (PoiModel poiModel : mCurrentVenue.getFloorModelList()
        .get(currentFloorPosition)
        .getPoiModelList()) {
      if (!TextUtils.isEmpty(poiType) && !poiType.equals(poiModel.getPoiType())) {
        continue;
      }

      filteredPoiModelList.add(poiModel);
    }

    return filteredPoiModelList;
  }

  /**
   * Sorted copy of the current venue's POIs without those POIHelper reports as landmarks.
   */
  private List<PoiModel> filteredPoisByRemoveLandmark() {
    List<PoiModel> poiModels = new ArrayList<>();
    for (PoiModel poiModel : mPoisOfCurrentVenue) {
      if (POIHelper.isLandmarkPOI(poiModel)) {
        continue;
      }
      poiModels.add(poiModel);
    }
    Collections.sort(poiModels);
    return poiModels;
  }

  /**
   * Keeps the indoor venues whose type id equals venueType, in the order of mVenueHasIndoorList.
   */
  private void filterVenueHasIndoorByType(int venueType) {

    if (mFilteredTypeVenueList == null) {
      mFilteredTypeVenueList = new ArrayList<>();
    }

    mFilteredTypeVenueList.clear();
    for (VenueModel venueModel : mVenueHasIndoorList) {
      if (venueModel.getVenueTypeId() == venueType) {
        mFilteredTypeVenueList.add(venueModel);
      }
    }
  }

  /**
   * Sets the route's start and destination landmarks from the POIs referenced by its second and
   * third routing nodes; either becomes null when no referenced POI fits the route's stair type.
   */
  private void findTransitLandmarkOfRoute(IndoorDirectionModel indoorDirectionModel) {
    PoiModel startLandmark =
        findTransitLandmarkOfNode(indoorDirectionModel, indoorDirectionModel
            .getSecondNodeModelOnRouting());
    indoorDirectionModel.setStartLandmark(startLandmark);

    PoiModel destLandmark = findTransitLandmarkOfNode(indoorDirectionModel,
        indoorDirectionModel.getThirdNodeModelOnRouting());
    indoorDirectionModel.setDestLandmark(destLandmark);
  }

  /**
   * Parses the node's comma-separated POI ids and returns the first POI, in list order, whose type
   * contains the route's stair type lowercased. Example: ids "12,15" and stair type "POI-ELEVATOR"
   * return POI 15 when only its type contains "poi-elevator". The stair type must be non-null
   * whenever the node lists ids, and null comes back when none fits.
   */
  private PoiModel findTransitLandmarkOfNode(IndoorDirectionModel indoorDirectionModel,
      IndoorNodeModel indoorNodeModel) {
    String referencePoiIds = indoorNodeModel.getReferencePoiIds();
    if (!TextUtils.isEmpty(referencePoiIds)) {
      List<Long> referenceIds =
          parseStringIntoListNumber(referencePoiIds, ",");
      for (long referenceId : referenceIds) {
        PoiModel poiModel = getPOIByID(referenceId);
        if (poiModel != null && poiModel.getPoiType()
            .contains(indoorDirectionModel.getTypeOfStair().toLowerCase())) {
          MyLog.logDebug("findTransitLandmarkOfRoute poiid "
              + poiModel.getId()
              + " name: "
              + poiModel.getName()
              + " poiType: "
              + poiModel.getPoiType()
              + " stairType "
              + indoorDirectionModel.getTypeOfStair());
          return poiModel;
        }
      }
    }

    return null;
  }

  /**
   * Classifies a route by whether each endpoint is on a sub venue: both on sub venues with the
   * same parent venue id gives ROUTE_INSIDE_SUB and different ids ROUTE_BETWEEN_TWO_SUB; mixed
   * cases give ROUTE_SUB_TO_PARENT or ROUTE_PARENT_TO_SUB, and neither gives ROUTE_INSIDE_PARENT.
   * The four checks cover every pair of booleans, so the last else is never taken. Both POIs must
   * be non-null.
   */
  private IndoorRouteData.TYPE getTypeOfIndoorRoute(PoiModel fromPOI, PoiModel destPOI) {
    boolean isStartPOIOnSubVenue = fromPOI.isOnSubVenue();
    boolean isDestPOIOnSubVenue = destPOI.isOnSubVenue();
    IndoorRouteData.TYPE routeDataType;
    if (isStartPOIOnSubVenue && isDestPOIOnSubVenue) {
      // both of poi inside sub, next check both of sub are in the same venue
      if (fromPOI.getParentVenue().getId() == destPOI.getParentVenue().getId()) {
        routeDataType = IndoorRouteData.TYPE.ROUTE_INSIDE_SUB;
      } else {
        routeDataType = IndoorRouteData.TYPE.ROUTE_BETWEEN_TWO_SUB;
      }
    } else if (isStartPOIOnSubVenue && !isDestPOIOnSubVenue) {
      routeDataType = IndoorRouteData.TYPE.ROUTE_SUB_TO_PARENT;
    } else if (!isStartPOIOnSubVenue && isDestPOIOnSubVenue) {
      routeDataType = IndoorRouteData.TYPE.ROUTE_PARENT_TO_SUB;
    } else if (!isStartPOIOnSubVenue && !isDestPOIOnSubVenue) {
      routeDataType = IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
    } else {
      // invalid case
      routeDataType = IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
    }
    return routeDataType;
  }

  /**
   * Follows getParentVenue up from the current venue to the top-level venue and searches it and
   * all its sub venues, so any POI of the loaded venue family is found; null when absent. The
   * current venue must be set.
   */
  private PoiModel getPOIByID(long poiId) {
    MyLog.logDebug("getPOIByID " + poiId);

    List<PoiModel> poiModels = mPoisOfCurrentVenue;

    for (PoiModel poiModel : poiModels) {
      if (poiModel.getId() == 407624) {
        MyLog.logDebug("mergePoisOfEachFloor " + poiModel);
        break;
      }
    }

    VenueModel mainVenue = mCurrentVenue;

    MyLog.logDebug("mCurrentVenue " + mCurrentVenue.getName());

    while (mainVenue.getParentVenue() != null) {
      mainVenue = mainVenue.getParentVenue();
    }

    return findPoIById(poiId, mainVenue);
  }

  /**
   * Depth-first: the venue's own floors come first, then each sub venue in order, and the first
   * match wins. The venue needs a floor list and every floor a POI list.
   */
  private PoiModel findPoIById(long poiId, VenueModel venueModel) {

    for (FloorModel floorModel : venueModel.getFloorModelList()) {
      for (PoiModel poiModel : floorModel.getPoiModelList()) {

        if (poiId == poiModel.getId()) {
          return poiModel;
        }
      }
    }

    if (venueModel.getSubVenueList() != null) {
      for (VenueModel subVenue : venueModel.getSubVenueList()) {
        PoiModel poiModel = findPoIById(poiId, subVenue);
        if (poiModel != null) {
          return poiModel;
        }
      }
    }

    return null;
  }

  /**
   * Linear search of the in-memory list; -1 when the id isn't there.
   */
  private int getIndexOfVenueByID(long ID) {
    for (int i = 0; i < mAllVenueModelList.size(); i++) {
      if (mAllVenueModelList.get(i).getId() == ID) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Resolves up to RECENT_VENUE_LIMIT history rows to venues in the order the database returns
   * them; ids no longer found are skipped, so fewer venues may come back.
   */
  private List<VenueModel> getRecentVenues() {
    List<DBVenueHistory> dbVenueHistoryList = mDatabaseManager.getLimitVenueHistory(RECENT_VENUE_LIMIT);
    List<VenueModel> recentVenueList = new ArrayList<>();
    for (DBVenueHistory dbVenueHistory : dbVenueHistoryList) {
      VenueModel venueModel = getVenueByIDFromMem(dbVenueHistory.getId());
      if (venueModel != null) {
        recentVenueList.add(venueModel);
      }
    }

    return recentVenueList;
  }

  /**
   * Orders indoor venues by distance to the last saved location and returns at most
   * NEAR_BY_VENUE_LIMIT of those closer than NEAR_BY_RADIUS. Example: distances 1000, 30000, 60000
   * and 70000 give two inside the circle, so the first two are returned as a view of the sorted
   * copy. Without a saved location an immutable empty list is returned.
   */
  private List<VenueModel> getNearbyVenues() {

    float currentLatitude =
        sharedPreferences.getFloat("LAST_KNOWN_LATIDUTE", -1.0F);
    float currentLongitude =
        sharedPreferences.getFloat("LAST_KNOWN_LONGITUDE", -1.0F);
    if (currentLatitude != -1.0F && currentLongitude != -1.0F) {
      List<VenueModel> sortedVenues =
          sortVenueByLocation(currentLatitude, currentLongitude, mVenueHasIndoorList);

      int numberOfVenueInNearbyCircle = getNumberOfVenueInNearbyCircle(sortedVenues);
      int nearbyVenueRange = Math.min(NEAR_BY_VENUE_LIMIT, numberOfVenueInNearbyCircle);

      return sortedVenues.subList(0, nearbyVenueRange);
    } else {
      return Collections.emptyList();
    }
  }

  /**
   * Parses the id text; a null or non-numeric string is logged and gives null, as does an unknown
   * id.
   */
  @Override
  public VenueModel getVenueByIDFromMem(String venueIDStr) {
    try {
      long venueID = Long.valueOf(venueIDStr);
      VenueModel venueModel = getVenueByIDFromMem(venueID);
      if (venueModel != null) {
        return venueModel;
      }
    } catch (NumberFormatException ex) {
      ex.printStackTrace();

      return null;
    }
    return null;
  }

  /**
   * Searches memory first, then reads and converts the venue row. A venue found only in the
   * database isn't added to mAllVenueModelList, so each such call builds a new model.
   */
  private VenueModel getVenueByIDFromMem(Long venueID) {
    for (VenueModel venueModel : mAllVenueModelList) {
      if (venueModel.getId() == venueID.longValue()) {
        return venueModel;
      }
    }
    DBVenue venueFromDB = mDatabaseManager.getVenueById(venueID);
    if (venueFromDB != null) {
      VenueModel venueModel = transformAllDataOfVenue(venueFromDB);
      MyLog.logDebug("getVenueByIDFromMem " + venueModel.getName());
      return venueModel;
    }
    return null;
  }

  /**
   * Counts leading venues closer than NEAR_BY_RADIUS, so the list must be sorted nearest first.
   * The loop increment runs after continue but not after break, giving the number inside: 1000,
   * 30000, 60000 gives 2, and a list fully inside gives its size.
   */
  private int getNumberOfVenueInNearbyCircle(List<VenueModel> listVenuesNearby) {
    int outOfCircleIndex = 0;
    for (Iterator<VenueModel> iterator = listVenuesNearby.iterator(); iterator.hasNext(); outOfCircleIndex++) {
      VenueModel venueModel = iterator.next();
      if (venueModel.getDistanceToCurrentLocation() < NEAR_BY_RADIUS) {
        continue;
      } else {
        break;
      }
    }

    return outOfCircleIndex;
  }

  /**
   * Converts the venue and everything under its floors into database rows and writes them: offline
   * routes and floor neighbours first when present, then the venue, floors, nodes, POIs, POI ads
   * and wifi. Ads are collected only from POIs reporting at least one. A venue without floors
   * still writes its venue row and empty node, POI, ads and wifi lists.
   */
  private void insertOrReplaceVenueToDB(VenueModel model) {
    DBVenue venue = mVenueModelMapper.transform(model);

    List<FloorModel> floorModelList = model.getFloorModelList();
    List<DBFloor> floors = mFloorModelMapper.transformToListDBFloor(floorModelList, model);

    List<DBNode> nodes = new ArrayList<>();
    List<DBPoi> allPoiList = new ArrayList<>();
    List<DBWifi> wifiList = new ArrayList<>();
    List<DBPoiAds> allAdsPoiList = new ArrayList<>();

    if (floorModelList != null) {
      for (FloorModel floorModel : floorModelList) {
        nodes.addAll(mNodeModelMapper.transformToListDBNode(floorModel.getIndoorNodeModelList(), floorModel));

        List<PoiModel> poiModelList = floorModel.getPoiModelList();
        allPoiList.addAll(mPoiModelMapper.transformToListDBPoi(poiModelList, floorModel));

        if (floorModel.getWifiModelList() != null) {
          wifiList.addAll(WifiModelMapper.transform(floorModel.getWifiModelList()));
        }

        if (poiModelList != null) {
          for (PoiModel poiModel : poiModelList) {
            if (poiModel.getNumberOfAds() > 0) {
              List<PoiAdsModel> poiAdsModels = poiModel.getListAds();
              allAdsPoiList.addAll(mPoiAdsModelMapper.transformToListDBAdsPoi(poiAdsModels));
            }
          }
        }
      }
    }

    List<OfflineIndoorDirectionModel> offlineIndoorDirectionModels =
        model.getOfflineDirectionModelList();
    if (offlineIndoorDirectionModels != null && !offlineIndoorDirectionModels.isEmpty()) {
      mDatabaseManager.insertListOfflineIndoorRoute(mOfflineIndoorRouteModelMapper.transform(
          offlineIndoorDirectionModels, model.getId()));
    }

    List<FloorNeighborModel> floorNeighborModels = model.getFloorNeighborModelList();
    if (floorNeighborModels != null && !floorNeighborModels.isEmpty()) {
      mDatabaseManager.insertListFloorNeighbor(mFloorNeighborModelMapper.transform(
          floorNeighborModels, model.getId()));
    }

    mDatabaseManager.insertOrReplaceVenue(venue);
    mDatabaseManager.insertListFloor(floors);
    mDatabaseManager.insertListNodes(nodes);
    mDatabaseManager.insertListPois(allPoiList);
    mDatabaseManager.insertListPoisAds(allAdsPoiList);
    mDatabaseManager.insertOrReplaceListWifi(wifiList);
    mDatabaseManager.getVenueById(venue.getId());
  }

  /**
   * Rebuilds the venue's floors from the database: floor rows become new FloorModels, each given
   * its nodes, POIs and wifi rows, and the list is then sorted by FloorModel's order. Rows and
   * models are paired by index before sorting, so the mapper must keep row order. The venue must
   * have a stored row; a null venue is ignored.
   */
  @Override
  public void loadIndoorDataOfVenueFromDB(VenueModel venueModel) {
    if (venueModel == null) {
      return;
    }

    DBVenue venue = mDatabaseManager.getVenueById(venueModel.getId());
    List<DBFloor> floors = venue.getFloorData();
    List<FloorModel> floorModels = mFloorModelMapper.transfromToListFloorModel(floors);
    venueModel.setFloorModelList(floorModels);

    for (int i = 0; i < floors.size(); i++) {
      DBFloor floor = floors.get(i);
      FloorModel floorModel = floorModels.get(i);
      floorModel.setIndoorNodeModelList(mNodeModelMapper.transformToListNodeModel(floor.getFloorNodes()));
      floorModel.setPoiModelList(
          mPoiModelMapper.transformToListPoiModel(floor.getFloorPois(), floor, floorModel));
      floorModel.setWifiModelList(
          WifiModelMapper.transformWifiDBList(mDatabaseManager.getWifiListByFloor(floor.getId())));
    }

    Collections.sort(venueModel.getFloorModelList());
  }

  /**
   * Points each floor back to this venue and each POI to its floor and venue; routing reads these
   * links through getParentFloor and getParentVenue.
   */
  private void linkParentDataInsideVenue(VenueModel venueModel) {
    if (venueModel == null || venueModel.getFloorModelList() == null) {
      return;
    }

    for (FloorModel floorModel : venueModel.getFloorModelList()) {
      floorModel.setParentVenue(venueModel);

      if (floorModel.getPoiModelList() == null) {
        continue;
      }

      for (PoiModel poiModel : floorModel.getPoiModelList()) {
        poiModel.setParentVenue(venueModel);
        poiModel.setParentFloor(floorModel);
      }
    }
  }

  /**
   * Attaches sub venue models to every venue in memory; each lookup may read the database when a
   * sub venue isn't in the list.
   */
  private void loadSubVenuesFromDB() {
    for (VenueModel venueModel : mAllVenueModelList) {
      loadSubVenuesOfVenue(venueModel);
    }
  }

  /**
   * Builds the sub venue list from the stored parent links, replacing any list the venue had; an
   * id found nowhere adds null.
   */
  private void loadSubVenuesOfVenue(VenueModel parentVenue) {

    List<DBSubVenue> dbSubVenueList = mDatabaseManager.getSubVenueByParentId(parentVenue.getId());
    List<VenueModel> subVenueModelList = new ArrayList<>();

    for (DBSubVenue dbSubVenue : dbSubVenueList) {
      VenueModel venueModel = getVenueByIDFromMem(dbSubVenue.getSubVenueId());
      subVenueModelList.add(venueModel);
    }
    parentVenue.setSubVenueList(subVenueModelList);
  }

  /**
   * Same lookup as above, then copies the Nbs and Fns lists from offline sub venues with the same
   * id onto the loaded models; sub venues absent from the offline file keep their lists.
   */
  private void loadSubVenuesOfVenue(VenueModel parentVenue, ArrayList<VenueModel> subVenueOffline) {

    List<DBSubVenue> dbSubVenueList = mDatabaseManager.getSubVenueByParentId(parentVenue.getId());
    List<VenueModel> subVenueModelList = new ArrayList<>();

    for (DBSubVenue dbSubVenue : dbSubVenueList) {
      VenueModel venueModel = getVenueByIDFromMem(dbSubVenue.getSubVenueId());
      subVenueModelList.add(venueModel);
    }
    if (subVenueOffline != null && subVenueOffline.size() > 0) {
      for (VenueModel subVenue : subVenueModelList) {
        for (VenueModel offlineSubVenue : subVenueOffline) {
          if (offlineSubVenue.getId() == subVenue.getId()) {
            subVenue.setNbsList(offlineSubVenue.getNbsList());
            subVenue.setFnsList(offlineSubVenue.getFnsList());
          }
        }
      }
    }
    parentVenue.setSubVenueList(subVenueModelList);
  }

  /**
   * Writes the venue id with the current time; getRecentVenues reads these rows back.
   */
  private void logVenueVisitHistory(long venueID) {
    DBVenueHistory dbVenueHistory = new DBVenueHistory(venueID, System.currentTimeMillis());
    mDatabaseManager.insertOrReplaceVenueHistory(dbVenueHistory);
  }

  /**
   * Collects POIs of the venue's floors and of its direct sub venues' floors, skipping null
   * floors, null sub venues and null POI lists, then sorts them. Sub venues of sub venues are not
   * included.
   */
  private List<PoiModel> mergePoisOfEachFloor(VenueModel venueModel) {
    MyLog.logDebug("mergePoisOfEachFloor " + venueModel.getName());

    List<PoiModel> poiModelList = new ArrayList<>();
    if (venueModel.getFloorModelList() != null) {
      for (FloorModel floorModel : venueModel.getFloorModelList()) {
        if (floorModel == null || floorModel.getPoiModelList() == null) {
          continue;
        }

        poiModelList.addAll(floorModel.getPoiModelList());
      }
    }

    if (venueModel.getSubVenueList() != null) {
      MyLog.logDebug("venueModel.getSubVenueList(): " + venueModel.getSubVenueList().size());
      for (VenueModel subVenueModel : venueModel.getSubVenueList()) {
        if (subVenueModel == null || subVenueModel.getFloorModelList() == null) {
          continue;
        }

        for (FloorModel floorModel : subVenueModel.getFloorModelList()) {
          if (floorModel == null || floorModel.getPoiModelList() == null) {
            continue;
          }

          poiModelList.addAll(floorModel.getPoiModelList());
        }
      }
    }
    Collections.sort(poiModelList);

    for (PoiModel poiModel : poiModelList) {
      if (poiModel.getId() == 407624) {
        MyLog.logDebug("mergePoisOfEachFloor " + poiModel);
      }
    }

    return poiModelList;
  }

  /**
   * Like mergePoisOfEachFloor for nodes, but sets each node's parent floor as it goes and leaves
   * the nodes unsorted.
   */
  private List<IndoorNodeModel> mergeNodesOfEachFloor(VenueModel venueModel) {

    List<IndoorNodeModel> indoorNodeModels = new ArrayList<>();
    if (venueModel.getFloorModelList() != null && venueModel.getFloorModelList() != null) {
      for (FloorModel floorModel : venueModel.getFloorModelList()) {
        if (floorModel.getIndoorNodeModelList() == null) {
          continue;
        }

        for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
          indoorNodeModel.setParentFloor(floorModel);
          indoorNodeModels.add(indoorNodeModel);
        }
      }
    }

    if (venueModel.getSubVenueList() != null) {
      for (VenueModel subVenueModel : venueModel.getSubVenueList()) {
        if (subVenueModel.getFloorModelList() == null) {
          continue;
        }

        for (FloorModel floorModel : subVenueModel.getFloorModelList()) {
          if (floorModel.getIndoorNodeModelList() == null) {
            continue;
          }

          for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
            indoorNodeModel.setParentFloor(floorModel);
            indoorNodeModels.add(indoorNodeModel);
          }
        }
      }
    }
    return indoorNodeModels;
  }

  /**
   * Maps MAC address to wifi model over the venue's own floors; entries with an empty MAC are
   * skipped, and a repeated MAC keeps the last model seen.
   */
  private Map<String, WifiModel> mergeWifiNodesOfEachFloor(VenueModel venueModel) {

    Map<String, WifiModel> mapWifiModelList = new HashMap<>();
    if (venueModel.getFloorModelList() != null) {

      for (FloorModel floorModel : venueModel.getFloorModelList()) {

        if (floorModel.getWifiModelList() == null) {
          place.where.common.utils.Log.d("data null", "floorModel.getWifiModelList() is null");
          continue;
        }

        for (WifiModel wifiModel : floorModel.getWifiModelList()) {

          if (!TextUtils.isEmpty(wifiModel.getMacAddress())) {
            mapWifiModelList.put(wifiModel.getMacAddress(), wifiModel);
          }
        }
      }
    } else {
      place.where.common.utils.Log.d("data null", "venueModel.getFloorModelList() is null");
    }
    return mapWifiModelList;
  }

  /**
   * Copies floor selection, indoor and download flags, download status, names and center from the
   * old model, then for each new floor that has a stored row copies its downloaded file state from
   * that row. Floor state comes from the database rather than oldVenue's floors, so this must run
   * before the venue's rows are deleted.
   */
  private void migrateDataOfVenue(VenueModel oldVenue, VenueModel newVenue) {
    newVenue.setSelectedFloorPosition(oldVenue.getSelectedFloorPosition());
    newVenue.setHasIndoorData(oldVenue.isHasIndoorData());
    newVenue.setDataOfflineDownloaded(oldVenue.isDataOfflineDownloaded());
    newVenue.setShortName(oldVenue.getShortName());
    newVenue.setNormalizedName(oldVenue.getNormalizedName());
    newVenue.setVenueCenter(oldVenue.getVenueCenter());
    newVenue.setTrainDirectionSupported(oldVenue.isTrainDirectionSupported());
    newVenue.setDataDownloadStatus(oldVenue.getDataDownloadStatus());

    List<FloorModel> floorModelList = newVenue.getFloorModelList();
    if (floorModelList != null && !floorModelList.isEmpty()) {
      for (FloorModel floorModel : floorModelList) {
        DBFloor dbFloor = mDatabaseManager.getFloorByID(floorModel.getId());
        if (dbFloor == null) {
          continue;
        }
        migrateDataOfFloor(mFloorModelMapper.tranform(dbFloor), floorModel);
      }
    }
  }

  /**
   * Background download flag and local path are always carried over; the walking path state only
   * under the condition below.
   */
  private void migrateDataOfFloor(FloorModel oldFloor, FloorModel newFloor) {
    // keep the downloaded walking path only when it is still the same file
    if (!TextUtils.isEmpty(oldFloor.getWalkingPathUrl()) && oldFloor.isWalkingPathDownloaded()
        && oldFloor.getWalkingPathUrl().equals(newFloor.getWalkingPathUrl())) {
      newFloor.setIsWalkingPathDownloaded(true);
      newFloor.setSvgLocalPath(oldFloor.getSvgLocalPath());
    }
    newFloor.setBackgroundSvgDownloaded(oldFloor.isBackgroundSvgDownloaded());
    newFloor.setBackgroundLocalPath(oldFloor.getBackgroundLocalPath());
  }

  /**
   * Linear search of the venue's floors, which must be non-null; null when no floor has the id.
   */
  @Override
  public FloorModel getFloorInVenueById(VenueModel venueModel, long floorId) {
    for (FloorModel floorModel : venueModel.getFloorModelList()) {
      if (floorId == floorModel.getId()) {
        return floorModel;
      }
    }
    return null;
  }

  /**
   * Returns 0 when the id isn't found or the venue has no floors, so the first floor is the
   * fallback.
   */
  private int getIndexOfFloorOnVenueById(VenueModel venueModel, long floorId) {
    List<FloorModel> floorModelList = venueModel.getFloorModelList();
    if (floorModelList != null) {
      for (int i = 0; i < floorModelList.size(); i++) {
        if (floorModelList.get(i).getId() == floorId) {
          return i;
        }
      }
    }
    return 0;
  }

  /**
   * Searches indoor venues with no POI reference and venue type id 2, keeping those whose
   * lowercased normalized name contains the normalized query.
   */
  private List<VenueModel> searchAllVenueListByName(String name) {
    List<VenueModel> venueModelList = new ArrayList<>();
    String venueNameNormalized = TextHelper.getInstance().convertUnicodeToAscci(name);
    MyLog.logDebug("searchAllVenueListByName normalizedName " + venueNameNormalized + " vs venueName " + name);
    for (VenueModel venueModel : mVenueHasIndoorList) {
      if (venueModel.getPoiReferenceId() == 0L && venueModel.getNormalizedName().toLowerCase()
          .contains(venueNameNormalized) && venueModel.getVenueTypeId() == 2) {
        venueModelList.add(venueModel);
      }
    }
    return venueModelList;
  }

  /**
   * An empty or null query returns the exhibitor list itself; otherwise each exhibitor's
   * lowercased name is normalized and tested for the normalized query.
   */
  private List<PoiModel> searchExhibitorsByName(String name) {
    List<PoiModel> result = new ArrayList<>();
    if (TextUtils.isEmpty(name)) {
      return mExhibitorsOfCurrentVenue;
    }
    String nameNormalized = TextHelper.getInstance().convertUnicodeToAscci(name);
    for (PoiModel poiModel : mExhibitorsOfCurrentVenue) {
      if (TextHelper.getInstance().convertUnicodeToAscci(poiModel.getName().toLowerCase())
          .contains(nameNormalized)) {
        result.add(poiModel);
      }
    }
    return result;
  }

  /**
   * Same name test as searchAllVenueListByName, over the type-filtered list and without the type
   * id check.
   */
  private List<VenueModel> searchFilteredVenueListByName(String name) {
    List<VenueModel> venueModelList = new ArrayList<>();
    String venueNameNormalized = TextHelper.getInstance().convertUnicodeToAscci(name);
    for (VenueModel venueModel : mFilteredTypeVenueList) {
      if (venueModel.getPoiReferenceId() == 0L && venueModel.getNormalizedName().toLowerCase()
          .contains(venueNameNormalized)) {
        venueModelList.add(venueModel);
      }
    }
    return venueModelList;
  }

  /**
   * Builds all lookup state for mCurrentVenue after an API load: links venues, parses POIs, merges
   * POIs, nodes and wifi, marks POIs standing for sub venues, collects exhibitors, groups
   * facilities and categories, sets floor selections, parent links and node reference lists. Later
   * steps read what earlier ones made, e.g. category grouping and landmark filtering read
   * mPoisOfCurrentVenue. It differs from setDataOfCurrentVenueMem only by the final
   * setGotInfo(true).
   */
  private void setDataOfCurrentVenue() {
    mCurrentVenue.linkBetweenVenues();

    mCurrentVenue.parseAllPois(mCurrentVenue);
    mPoisOfCurrentVenue = mergePoisOfEachFloor(mCurrentVenue);
    mNodesOfCurrentVenue = mergeNodesOfEachFloor(mCurrentVenue);
    mWifiNodesOfCurrentVenue = mergeWifiNodesOfEachFloor(mCurrentVenue);

    for (PoiModel poiModel : mPoisOfCurrentVenue) {
      venueAPIParser.checkPoiIsSubVenue(mCurrentVenue, poiModel);
    }

    // Cleared for every venue and filled only for trade shows. Example: exhibitors named A, 12 and
    // B end up as A, B, 12.
    mExhibitorsOfCurrentVenue.clear();
    if (mCurrentVenue.getVenueTypeId() == ConstantsOfData.VENUE_TYPE.TRADE_SHOW) {
      // exhibitors named only by digits go last
      List<PoiModel> mCurrentExhibitorNumber = new ArrayList<>();
      for (PoiModel poiModel : mPoisOfCurrentVenue) {
        if (POIHelper.isExhibitor(poiModel)) {
          if (!poiModel.getName().matches("\\d+")) {
            mExhibitorsOfCurrentVenue.add(poiModel);
          } else {
            mCurrentExhibitorNumber.add(poiModel);
          }
        }
      }
      mExhibitorsOfCurrentVenue.addAll(mCurrentExhibitorNumber);
    }

    classifyFacilitiesPoisOfVenue(mCurrentVenue);

    if (mCurrentVenue.getSubVenueList() != null) {
      // Sub venues get facility groups, POI-to-sub-venue matching, on-sub-venue flags and parent
      // links here, before categories are built from the merged list.
      for (VenueModel subVenueModel : mCurrentVenue.getSubVenueList()) {
        classifyFacilitiesPoisOfVenue(subVenueModel);
        venueAPIParser.matchingPoiAndSubVenue(subVenueModel, mCurrentVenue.getPoiSubVenues());
        venueAPIParser.setPoiIsOnSubVenue(subVenueModel);
        linkParentDataInsideVenue(subVenueModel);
      }
    }

    classifyCategoriesPoisOfVenue(mCurrentVenue, mPoisOfCurrentVenue);

    mPoisExceptLandmarkOfCurrentVenue = filteredPoisByRemoveLandmark();

    // Floor selection for the venue and each sub venue comes from the saved position or the
    // default floor.
    setCurrentSelectedFloorOfVenue(mCurrentVenue);

    if (mCurrentVenue.getSubVenueList() != null) {
      for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
        setCurrentSelectedFloorOfVenue(subVenue);
      }
    }
    linkParentDataInsideVenue(mCurrentVenue);
    setNodeIdListOfNodesInsideVenue(mCurrentVenue);

    mCurrentVenue.setGotInfo(true);
  }

  /**
   * Same steps as setDataOfCurrentVenue, used for memory and database loads, but the venue's
   * got-info flag is left as it was.
   */
  private void setDataOfCurrentVenueMem() {
    mCurrentVenue.linkBetweenVenues();

    mCurrentVenue.parseAllPois(mCurrentVenue);
    mPoisOfCurrentVenue = mergePoisOfEachFloor(mCurrentVenue);
    mNodesOfCurrentVenue = mergeNodesOfEachFloor(mCurrentVenue);
    mWifiNodesOfCurrentVenue = mergeWifiNodesOfEachFloor(mCurrentVenue);

    for (PoiModel poiModel : mPoisOfCurrentVenue) {
      venueAPIParser.checkPoiIsSubVenue(mCurrentVenue, poiModel);
    }

    mExhibitorsOfCurrentVenue.clear();
    if (mCurrentVenue.getVenueTypeId() == ConstantsOfData.VENUE_TYPE.TRADE_SHOW) {
      // exhibitors named only by digits go last
      List<PoiModel> mCurrentExhibitorNumber = new ArrayList<>();
      for (PoiModel poiModel : mPoisOfCurrentVenue) {
        if (POIHelper.isExhibitor(poiModel)) {
          if (!poiModel.getName().matches("\\d+")) {
            mExhibitorsOfCurrentVenue.add(poiModel);
          } else {
            mCurrentExhibitorNumber.add(poiModel);
          }
        }
      }
      mExhibitorsOfCurrentVenue.addAll(mCurrentExhibitorNumber);
    }

    classifyFacilitiesPoisOfVenue(mCurrentVenue);

    if (mCurrentVenue.getSubVenueList() != null) {
      for (VenueModel subVenueModel : mCurrentVenue.getSubVenueList()) {
        classifyFacilitiesPoisOfVenue(subVenueModel);
        venueAPIParser.matchingPoiAndSubVenue(subVenueModel, mCurrentVenue.getPoiSubVenues());
        venueAPIParser.setPoiIsOnSubVenue(subVenueModel);
        linkParentDataInsideVenue(subVenueModel);
      }
    }

    classifyCategoriesPoisOfVenue(mCurrentVenue, mPoisOfCurrentVenue);

    mPoisExceptLandmarkOfCurrentVenue = filteredPoisByRemoveLandmark();

    setCurrentSelectedFloorOfVenue(mCurrentVenue);

    if (mCurrentVenue.getSubVenueList() != null) {
      for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
        setCurrentSelectedFloorOfVenue(subVenue);
      }
    }
    linkParentDataInsideVenue(mCurrentVenue);
    setNodeIdListOfNodesInsideVenue(mCurrentVenue);
  }

  /**
   * Uses the position saved by processActionSelectFloorByIndex when one exists, -1 meaning none;
   * otherwise the index of the venue's default floor, or 0 when that id isn't in the list.
   * Example: no saved row and the default floor third in the list select position 2.
   */
  private void setCurrentSelectedFloorOfVenue(VenueModel venueModel) {

    if (venueModel == null) {
      return;
    }

    int selectedFloorLevel = mDatabaseManager.getSelectedFloorLevelOfVenue(venueModel.getId());
    if (selectedFloorLevel != -1) {
      // already has local custom values
      venueModel.setSelectedFloorPosition(selectedFloorLevel);
    } else {
      // not found local data, we will use default Venue floor
      venueModel.setSelectedFloorPosition(
          getIndexOfFloorOnVenueById(venueModel, venueModel.getDefaultFloorId()));
    }
  }

  /**
   * Rebuilds the indoor subset as a new ArrayList, in mAllVenueModelList order, of venues with
   * indoor data and no POI reference; sortVenueByLocation relies on it being an ArrayList.
   */
  private void setVenueListHasIndoor() {
    mVenueHasIndoorList = new ArrayList<>();
    for (VenueModel venueModel : mAllVenueModelList) {
      if (venueModel.isHasIndoorData() && venueModel.getPoiReferenceId() == 0l) {
        mVenueHasIndoorList.add(venueModel);
      }
    }
  }

  /**
   * Adjusts the last posted venue data for routes touching sub venues: inside one sub venue it
   * shows that sub venue and makes it current, and routes crossing venue boundaries switch the
   * view out with EXIT_SUB_VENUE. Routes inside the parent change nothing.
   */
  private void setVenueDataByRouteType(IndoorRouteData.TYPE type, PoiModel fromPoi) {
    switch (type) {
      case ROUTE_INSIDE_SUB:
        mCurrentVenueData.setSubVenue(fromPoi.getParentVenue());
        mCurrentVenueData.setDataType(VenueData.TYPE.VIEW_SUB_VENUE);
        if (mCurrentVenue.getId() != fromPoi.getParentVenue().getId()) {
          mCurrentVenue = fromPoi.getParentVenue();
        }
        break;
      case ROUTE_BETWEEN_TWO_SUB:
        mCurrentVenueData.setDataType(VenueData.TYPE.EXIT_SUB_VENUE);
        break;
      case ROUTE_PARENT_TO_SUB:
        mCurrentVenueData.setDataType(VenueData.TYPE.EXIT_SUB_VENUE);
        break;
      case ROUTE_SUB_TO_PARENT:
        mCurrentVenueData.setDataType(VenueData.TYPE.EXIT_SUB_VENUE);
        break;
      default:
        break;
    }
  }

  /**
   * Parses each node's comma-separated reference ids into a list, e.g. "12,15" gives 12 and 15.
   * A node whose ids can't be parsed keeps its previous list; the other nodes are still set.
   */
  public void setNodeIdListOfNodesInsideVenue(VenueModel venueModel) {
    try {
      if (venueModel.getFloorModelList() != null) {

        for (FloorModel floorModel : venueModel.getFloorModelList()) {
          if (floorModel.getIndoorNodeModelList() == null) {
            continue;
          }

          for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
            try {
              indoorNodeModel.setReferencePoiIdList(
                  parseStringIntoListNumber(indoorNodeModel.getReferencePoiIds(), ","));
            } catch (Exception e) {
            }
          }
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Shallow-clones the list, so the caller's list keeps its order, has MapHelper fill distances on
   * the clone's venues, and sorts the clone nearest first. The venues themselves are shared with
   * the original list, and the argument must be an ArrayList because of the casts.
   */
  private List<VenueModel> sortVenueByLocation(double lat, double lon, List<VenueModel> venueList) {
    List<VenueModel> venues = (ArrayList<VenueModel>) ((ArrayList<VenueModel>) venueList).clone();
    MapHelper.calculateDistanceOfVenuesToLocation(venues, lat, lon);
    Collections.sort(venues, new Comparator<VenueModel>() {
      @Override
      public int compare(VenueModel o1, VenueModel o2) {
        final double d1 = o1.getDistanceToCurrentLocation();
        final double d2 = o2.getDistanceToCurrentLocation();
        if (d1 < d2) {
          return -1;
        } else if (d1 > d2) {
          return 1;
        }
        return 0;
      }
    });
    return venues;
  }

  private List<VenueModel> transformAllDataOfListVenue(List<DBVenue> dbVenueList) {
    List<VenueModel> venueModelList = new ArrayList<>();
    for (DBVenue dbVenue : dbVenueList) {
      venueModelList.add(transformAllDataOfVenue(dbVenue));
    }
    return venueModelList;
  }

  /**
   * Converts the row and adds the time the venue's info was last got from the API.
   */
  private VenueModel transformAllDataOfVenue(DBVenue dbVenue) {
    VenueModel venueModel = mVenueModelMapper.transform(dbVenue);
    venueModel.setLastTimeGotInfoFromAPI(
        mDatabaseManager.getTimeOfGotInfoFromAPIByVenueId(dbVenue.getId()));
    return venueModel;
  }

  private void updateFloorModel(FloorModel floorModel, VenueModel parent) {
    DBFloor dbFloor = mFloorModelMapper.transform(floorModel, parent);
    mDatabaseManager.updateFloorModel(dbFloor);
  }

  /**
   * The payload must hold both the floor and its venue, since the floor row is built from the two.
   */
  private FloorModel updateFloorOfVenueAfterDownloadPath(Action action) {
    FloorModel floorModel = (FloorModel) action.getData().get(VenueActionKeys.KEY_FLOOR);
    updateFloorModel(floorModel, (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE));
    return floorModel;
  }

  public VenueModel getCurrentVenue() {
    return mCurrentVenue;
  }

  public VenueModel getDestVenue() {
    return mDestVenue;
  }

  public VenueModel getFromVenue() {
    return mFromVenue;
  }

  public PoiModel getDestPOI() {
    return mDestPOI;
  }

  public PoiModel getFromPOI() {
    return mFromPOI;
  }

  public IndoorDirectionModel getCurrentDirectionModel() {
    return mCurrentIndoorDirectionModel;
  }

  public OutdoorRouteModel getCurrentOutdoorRouteModel() {
    return currentOutdoorRouteModel;
  }

  public void setCurrentDirectionModel(IndoorDirectionModel indoorDirectionModel) {
    mCurrentIndoorDirectionModel = indoorDirectionModel;
  }

  @Produce
  public IndoorRouteData produceIndoorDirectionModel() {
    return mIndoorRouteData;
  }

  @Produce
  public RouteData produceRouteChoosingData() {
    return mCurrentRouteData;
  }

  @Produce
  public VenueData produceVenueData() {
    return mCurrentVenueData;
  }

  /**
   * Resets both route flags, both venue and POI endpoints, the route models and the choosing
   * state.
   */
  private void processActionClearRoute() {
    // clear all things

    shouldShowRouteIndoor = false;
    shouldShowRouteOutdoor = false;

    // source location:
    mFromVenue = null;
    // destination location
    mDestVenue = null;
    // current using direction view
    mCurrentIndoorDirectionModel = null;

    mIndoorRouteData = null;
    mFromPOI = null;
    mDestPOI = null;
    mCurrentRouteData = null;
  }

  /**
   * Clears only the indoor route result; chosen POIs, venues and the outdoor route stay, so a
   * route can be searched again between the same points.
   */
  private void processActionClearRouteData() {
    shouldShowRouteIndoor = false;
    mCurrentIndoorDirectionModel = null;
    mIndoorRouteData = null;
  }

  /**
   * Swaps only the two fields; mCurrentRouteData and objects already posted keep the old order.
   */
  private void processActionSwapPoi() {
    PoiModel temPoi = mFromPOI;
    mFromPOI = mDestPOI;
    mDestPOI = temPoi;
  }

  /**
   * Orders search states by distance, so Collections.min picks the state with the shortest path so
   * far; distance is boxed and must be non-null.
   */
  class AStarComp implements Comparator<AStarModel> {
    @Override
    public int compare(AStarModel o1, AStarModel o2) {
      return o1.distance.compareTo(o2.distance);
    }
  }

  /**
   * Offline route search between two POIs over the venue's Nbs edge list on a background thread;
   * onPostExecute hands the result to processIndoorRouteData, or to processActionNotFoundRoute
   * when none is found. The constructor and doInBackground fill missing endpoint fields from the
   * action, so chosen POIs come first.
   */
  private class FindRouteOfflineTask extends AsyncTask<Void, Void, Boolean> {
    List<IndoorDirectionModel> indoorDirectionModels;
    private Action action;

    public FindRouteOfflineTask(Action action) {
      this.action = action;
      if (mFromPOI == null) {
        mFromPOI = (PoiModel) action.getData().get("KEY_POI_FROM");
      }
      if (mDestPOI == null) {
        mDestPOI = (PoiModel) action.getData().get("KEY_POI_TO");
      }
    }

    /**
     * Nodes whose parsed reference id list contains the POI id; each node's list must have been
     * set by setNodeIdListOfNodesInsideVenue. Null or empty input gives an immutable empty list.
     */
    private List<IndoorNodeModel> findNodesLinkToPoi(List<IndoorNodeModel> nodes, long poiId) {
      if (nodes == null || nodes.isEmpty()) {
        return Collections.emptyList();
      }
      List<IndoorNodeModel> linkedNodes = new ArrayList<>();
      for (IndoorNodeModel node : nodes) {
        if (node.getReferencePoiIdList().contains(poiId)) {
          linkedNodes.add(node);
        }
      }
      return linkedNodes;
    }

    /**
     * Lowest-distance-first search over Nbs edges on the start POI's floor. Start states come from
     * edges attached to the from POI, each round expands the open state with the smallest
     * distance, and the search ends when that node's reference ids equal the destination id. An
     * open state is replaced only by a shorter path, and a closed state is reopened when a shorter
     * path reaches it. The estimate is distance divided by 75, e.g. 150 gives 2.0; an emptied open
     * list gives null.
     */
    private IndoorDirectionModel findRouteOffline(PoiModel fromPoi, PoiModel destPoi) {
      List<AStarModel> openList = new ArrayList<>();
      Map<Long, AStarModel> closedMap = new HashMap<>();
      for (NbsModel startNbs : findNeighborPoi(fromPoi.getId(), fromPoi.getParentVenue())) {
        if (startNbs.getFloorId() != fromPoi.getParentFloor().getId()) {
          continue;
        }
        AStarModel start = new AStarModel();
        start.nodeIdList.add(Long.valueOf(fromPoi.getId()));
        start.nodeId = startNbs.getNodeId();
        start.distance = startNbs.getDistance() + 0.0;
        openList.add(start);
      }
      while (!openList.isEmpty()) {
        AStarModel current = Collections.min(openList, new AStarComp());
        closedMap.put(current.nodeId, current);
        openList.remove(current);
        // The match is on the whole string, so a node with ids "12" reaches POI 12 but one with
        // "12,15" doesn't.
        if (findNodeFromNbs(current.nodeId, fromPoi).getReferencePoiIds()
            .equals("" + destPoi.getId())) {
          IndoorDirectionModel directionModel = new IndoorDirectionModel();
          List<IndoorNodeModel> nodesOnRouting = new ArrayList<>();
          for (Long nodeId : current.nodeIdList) {
            nodesOnRouting.add(findNodeFromNbs(nodeId.longValue(), destPoi));
          }
          directionModel.setNodesOnRouting(nodesOnRouting);
          directionModel.setDistance(current.distance.floatValue());
          directionModel.setNodeIdList(current.nodeIdList);
          directionModel.setEstimateTime(current.distance.floatValue() / 75.0F);
          return directionModel;
        }
        // Edges on other floors are skipped, so this search never leaves the start floor.
        for (NbsModel neighbor : findNeighborNbs(current, fromPoi.getParentVenue())) {
          if (neighbor.getFloorId() != fromPoi.getParentFloor().getId()) {
            continue;
          }
          boolean handled = false;
          for (AStarModel open : openList) {
            if (open.nodeId != neighbor.getNodeNBId() && open.nodeId != neighbor.getNodeId()) {
              continue;
            }
            if (!(open.distance > neighbor.getDistance() + current.distance)) {
              handled = true;
              continue;
            }
            AStarModel next = new AStarModel();
            if (current.nodeId == neighbor.getNodeNBId()) {
              next.nodeIdList = current.nodeIdList;
              if (!next.nodeIdList.contains(neighbor.getNodeNBId())) {
                next.nodeIdList.add(Long.valueOf(neighbor.getNodeNBId()));
              }
              next.nodeId = neighbor.getNodeId();
            } else {
              next.nodeIdList = current.nodeIdList;
              if (!next.nodeIdList.contains(neighbor.getNodeId())) {
                next.nodeIdList.add(Long.valueOf(neighbor.getNodeId()));
              }
              next.nodeId = neighbor.getNodeNBId();
            }
            next.distance = neighbor.getDistance() + current.distance;
            openList.add(next);
            handled = true;
            break;
          }
          if (!handled) {
            if (closedMap.get(neighbor.getNodeNBId()) != null) {
              AStarModel closed = closedMap.get(neighbor.getNodeNBId());
              if (closed.nodeIdList.get(closed.nodeIdList.size() - 1).longValue()
                  == neighbor.getNodeId()) {
                if (closed.distance > neighbor.getDistance() + current.distance) {
                  closed.distance = neighbor.getDistance() + current.distance;
                  closed.nodeIdList = current.nodeIdList;
                  closed.nodeIdList.add(Long.valueOf(neighbor.getNodeId()));
                  openList.add(closed);
                  closedMap.remove(Long.valueOf(neighbor.getNodeNBId()));
                }
                handled = true;
              }
            } else if (closedMap.get(neighbor.getNodeId()) != null) {
              AStarModel closed = closedMap.get(neighbor.getNodeId());
              if (closed.nodeIdList.get(closed.nodeIdList.size() - 1).longValue()
                  == neighbor.getNodeNBId()) {
                if (closed.distance > neighbor.getDistance() + current.distance) {
                  closed.distance = neighbor.getDistance() + current.distance;
                  closed.nodeIdList = current.nodeIdList;
                  closed.nodeIdList.add(Long.valueOf(neighbor.getNodeNBId()));
                  openList.add(closed);
                  closedMap.remove(Long.valueOf(neighbor.getNodeId()));
                }
                handled = true;
              }
            }
          }
          if (!handled) {
            AStarModel next = new AStarModel();
            next.nodeIdList = current.nodeIdList;
            if (current.nodeId == neighbor.getNodeNBId()) {
              if (!next.nodeIdList.contains(neighbor.getNodeNBId())) {
                next.nodeIdList.add(Long.valueOf(neighbor.getNodeNBId()));
              }
              next.nodeId = neighbor.getNodeId();
            } else {
              if (!next.nodeIdList.contains(neighbor.getNodeId())) {
                next.nodeIdList.add(Long.valueOf(neighbor.getNodeId()));
              }
              next.nodeId = neighbor.getNodeNBId();
            }
            next.distance = neighbor.getDistance() + current.distance;
            openList.add(next);
          }
        }
      }
      return null;
    }

    /**
     * Same-floor search where each state is the path of node ids, its last id the node reached.
     * The shortest path is expanded first and a node already expanded is skipped. When an edge
     * from the current node points at the destination POI, the path so far becomes the route, its
     * distance not counting that edge. Start states hold the node of each edge attached to the
     * from POI on its floor, with that edge's length.
     */
    private IndoorDirectionModel findRounteAStarOffline(PoiModel fromPoi, PoiModel destPoi) {
      List<AStarModel> openList = new ArrayList<>();
      List<Long> visitedNodeIds = new ArrayList<>();
      for (NbsModel startNbs : findNeighborPoi(fromPoi.getId(), fromPoi.getParentVenue())) {
        if (startNbs.getFloorId() != fromPoi.getParentFloor().getId()) {
          continue;
        }
        AStarModel start = new AStarModel();
        start.nodeIdList.add(Long.valueOf(startNbs.getNodeId()));
        start.distance = startNbs.getDistance() + 0.0;
        openList.add(start);
      }
      while (!openList.isEmpty()) {
        AStarModel current = Collections.min(openList, new AStarComp());
        openList.remove(current);
        long currentNodeId = current.nodeIdList.get(current.nodeIdList.size() - 1).longValue();
        if (visitedNodeIds.contains(currentNodeId)) {
          continue;
        }
        visitedNodeIds.add(Long.valueOf(currentNodeId));
        // Each expansion scans the venue's whole Nbs list, which must be non-null.
        for (NbsModel neighbor : findNeighborNbs(currentNodeId, fromPoi.getParentVenue())) {
          if (neighbor.getPOIId() == destPoi.getId()) {
            IndoorDirectionModel directionModel = new IndoorDirectionModel();
            List<IndoorNodeModel> nodesOnRouting = new ArrayList<>();
            for (Long nodeId : current.nodeIdList) {
              nodesOnRouting.add(findNodeFromNbs(nodeId.longValue(), destPoi));
            }
            directionModel.setNodesOnRouting(nodesOnRouting);
            directionModel.setDistance(current.distance.floatValue());
            directionModel.setEstimateTime(current.distance.floatValue() / 75.0F);
            directionModel.setNodeIdList(current.nodeIdList);
            return directionModel;
          }
          // Only edges with POI id 0 link two nodes; the end not yet on the path is appended. If
          // both ends are already on it, the state goes back with a longer distance and is skipped
          // later as visited.
          if (neighbor.getPOIId() == 0L) {
            AStarModel next = new AStarModel();
            next.nodeIdList.addAll(current.nodeIdList);
            if (current.nodeIdList.contains(neighbor.getNodeId())
                && !current.nodeIdList.contains(neighbor.getNodeNBId())) {
              next.nodeIdList.add(Long.valueOf(neighbor.getNodeNBId()));
            } else if (current.nodeIdList.contains(neighbor.getNodeNBId())
                && !current.nodeIdList.contains(neighbor.getNodeId())) {
              next.nodeIdList.add(Long.valueOf(neighbor.getNodeId()));
            }
            next.distance = neighbor.getDistance() + current.distance;
            openList.add(next);
          }
        }
      }
      return null;
    }

    /**
     * Like findRounteAStarOffline, but reaching a transfer node between the two POIs' floors adds
     * a jump to the node on its other side at a fixed cost by transfer type, and later states
     * carry that stair type. Neighbour edges aren't filtered by floor, so the search goes on past
     * the jump on the destination floor.
     */
    private IndoorDirectionModel findRounteAStarOfflineDiffFloor(PoiModel fromPoi, PoiModel destPoi) {
      List<AStarModel> openList = new ArrayList<>();
      List<Long> visitedNodeIds = new ArrayList<>();
      List<Long> transferNodeIds = new ArrayList<>();
      List<FnsModel> transferFnsList = new ArrayList<>();
      FloorModel fromFloor = fromPoi.getParentFloor();
      FloorModel destFloor = destPoi.getParentFloor();
      // Both directions of a floor pair are collected, storing the node on the from floor: N when
      // f is the from floor, Nn when fn is.
      for (FnsModel fns : fromFloor.getParentVenue().getFnsList()) {
        if (fns.getF() == fromFloor.getId() && fns.getFn() == destFloor.getId()) {
          transferFnsList.add(fns);
          transferNodeIds.add(Long.valueOf(fns.getN()));
        }
        if (fns.getFn() == fromFloor.getId() && fns.getF() == destFloor.getId()) {
          transferFnsList.add(fns);
          transferNodeIds.add(Long.valueOf(fns.getNn()));
        }
      }
      for (NbsModel startNbs : findNeighborPoi(fromPoi.getId(), fromPoi.getParentVenue())) {
        if (startNbs.getFloorId() != fromPoi.getParentFloor().getId()) {
          continue;
        }
        AStarModel start = new AStarModel();
        start.nodeIdList.add(Long.valueOf(startNbs.getNodeId()));
        start.distance = startNbs.getDistance() + 0.0;
        openList.add(start);
      }
      while (!openList.isEmpty()) {
        AStarModel current = Collections.min(openList, new AStarComp());
        // no effect
        if (current.distance.doubleValue() == 59.18) {
          current.distance = 59.18;
        }
        openList.remove(current);
        long currentNodeId = current.nodeIdList.get(current.nodeIdList.size() - 1).longValue();
        if (visitedNodeIds.contains(currentNodeId)) {
          continue;
        }
        visitedNodeIds.add(Long.valueOf(currentNodeId));
        for (NbsModel neighbor : findNeighborNbs(currentNodeId, fromPoi.getParentVenue())) {
          // no effect
          if (currentNodeId == 295164L) {
            currentNodeId = 295164L;
          }
          if (neighbor.getPOIId() == destPoi.getId()) {
            IndoorDirectionModel directionModel = new IndoorDirectionModel();
            List<IndoorNodeModel> nodesOnRouting = new ArrayList<>();
            for (Long nodeId : current.nodeIdList) {
              nodesOnRouting.add(findNodeFromNbs(nodeId.longValue(), destPoi));
            }
            directionModel.setNodesOnRouting(nodesOnRouting);
            directionModel.setDistance(current.distance.floatValue());
            directionModel.setNodeIdList(current.nodeIdList);
            directionModel.setEstimateTime(current.distance.floatValue() / 75.0F);
            // The route's stair type is the type of the last transfer on the path, or null when
            // none was taken.
            directionModel.setTypeOfStair(current.type);
            return directionModel;
          }
          if (neighbor.getPOIId() == 0L) {
            AStarModel next = new AStarModel();
            next.nodeIdList.addAll(current.nodeIdList);
            if (current.nodeIdList.contains(neighbor.getNodeId())
                && !current.nodeIdList.contains(neighbor.getNodeNBId())) {
              next.nodeIdList.add(Long.valueOf(neighbor.getNodeNBId()));
            } else if (current.nodeIdList.contains(neighbor.getNodeNBId())
                && !current.nodeIdList.contains(neighbor.getNodeId())) {
              next.nodeIdList.add(Long.valueOf(neighbor.getNodeId()));
            }
            next.distance = neighbor.getDistance() + current.distance;
            next.type = current.type;
            openList.add(next);
          }
        }
        // Transfer types other than 9, 11 and 17 cost 0 and give an empty stair type.
        long transferCost = 0L;
        // no effect
        if (currentNodeId == 295164L) {
          currentNodeId = 295164L;
        }
        if (transferNodeIds.contains(currentNodeId)) {
          FnsModel transfer = null;
          for (FnsModel fns : transferFnsList) {
            if (fns.getN() == currentNodeId || fns.getNn() == currentNodeId) {
              transfer = fns;
              break;
            }
          }
          if (transfer == null) {
            return null;
          }
          String stairType;
          // Type 9 costs 30 as "poi-elevator", 11 costs 10 as "poi-escalator", 17 costs 50 as
          // "poi-staircase". Example: a path of 42.5 reaching an elevator node continues at 72.5
          // from the node on the other floor.
          if (transfer.getT() == 9L) {
            transferCost = 30L;
            stairType = "poi-elevator";
          } else if (transfer.getT() == 11L) {
            transferCost = 10L;
            stairType = "poi-escalator";
          } else if (transfer.getT() == 17L) {
            transferCost = 50L;
            stairType = "poi-staircase";
          } else {
            stairType = "";
          }
          // The jump goes to whichever end of the transfer isn't the current node.
          long otherNodeId = transfer.getN() == currentNodeId ? transfer.getNn() : transfer.getN();
          AStarModel next = new AStarModel();
          next.nodeIdList.addAll(current.nodeIdList);
          next.nodeIdList.add(Long.valueOf(otherNodeId));
          next.distance = transferCost + current.distance;
          next.type = stairType;
          openList.add(next);
        }
      }
      return null;
    }

    /**
     * Same transfer node selection as at the start of findRounteAStarOfflineDiffFloor; the venue's
     * Fns list must be non-null.
     */
    private List<Long> findTransferNodes(FloorModel fromFloor, FloorModel destFloor) {
      List<Long> transferNodeIds = new ArrayList<>();
      for (FnsModel fns : fromFloor.getParentVenue().getFnsList()) {
        if (fns.getF() == fromFloor.getId() && fns.getFn() == destFloor.getId()) {
          transferNodeIds.add(Long.valueOf(fns.getN()));
        }
        if (fns.getFn() == fromFloor.getId() && fns.getF() == destFloor.getId()) {
          transferNodeIds.add(Long.valueOf(fns.getNn()));
        }
      }
      return transferNodeIds;
    }

    /**
     * Transfer entries linking the two floors in either direction, matching the node list from
     * findTransferNodes.
     */
    private List<FnsModel> findFnsList(FloorModel fromFloor, FloorModel destFloor) {
      List<FnsModel> fnsList = new ArrayList<>();
      for (FnsModel fns : fromFloor.getParentVenue().getFnsList()) {
        if (fns.getF() == fromFloor.getId() && fns.getFn() == destFloor.getId()) {
          fnsList.add(fns);
        }
        if (fns.getFn() == fromFloor.getId() && fns.getF() == destFloor.getId()) {
          fnsList.add(fns);
        }
      }
      return fnsList;
    }

    /**
     * Edges touching the state's node at either end, found by a full scan of the venue's Nbs list.
     */
    private List<NbsModel> findNeighborNbs(AStarModel aStarModel, VenueModel venueModel) {
      List<NbsModel> neighbors = new ArrayList<>();
      for (NbsModel nbs : venueModel.getNbsList()) {
        if (nbs.getNodeId() != aStarModel.nodeId && nbs.getNodeNBId() != aStarModel.nodeId) {
          continue;
        }
        neighbors.add(nbs);
      }
      return neighbors;
    }

    /**
     * Same scan keyed by a node id instead of a search state.
     */
    private List<NbsModel> findNeighborNbs(long nodeId, VenueModel venueModel) {
      List<NbsModel> neighbors = new ArrayList<>();
      for (NbsModel nbs : venueModel.getNbsList()) {
        if (nbs.getNodeId() != nodeId && nbs.getNodeNBId() != nodeId) {
          continue;
        }
        neighbors.add(nbs);
      }
      return neighbors;
    }

    /**
     * Edges attached to the POI, on any floor; callers drop those on other floors.
     */
    private List<NbsModel> findNeighborPoi(long poiId, VenueModel venueModel) {
      List<NbsModel> neighbors = new ArrayList<>();
      for (NbsModel nbs : venueModel.getNbsList()) {
        if (nbs.getPOIId() == poiId) {
          neighbors.add(nbs);
        }
      }
      return neighbors;
    }

    /**
     * Searches only the node list of the given POI's floor; an id not on that floor gives null.
     */
    private IndoorNodeModel findNodeFromNbs(long nodeId, PoiModel poiModel) {
      for (IndoorNodeModel node : poiModel.getParentFloor().getIndoorNodeModelList()) {
        if (node.getId() == nodeId) {
          return node;
        }
      }
      return null;
    }

    /**
     * Picks the POIs whose linked nodes must exist before any search: for an endpoint inside a sub
     * venue, the sub venue's parent POI and the nodes of its floor stand in. Types crossing sub
     * venues set the floor ids to -1 and -2 so they never compare equal. The floor-change search
     * runs only for routes inside one venue or one sub venue whose endpoints lie on different
     * floors; every other case runs findRounteAStarOffline between mFromPOI and mDestPOI.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
      if (mFromPOI == null) {
        mFromPOI = (PoiModel) action.getData().get("KEY_POI_FROM");
      }
      if (mDestPOI == null) {
        mDestPOI = (PoiModel) action.getData().get("KEY_POI_TO");
      }
      IndoorRouteData.TYPE type = getTypeOfIndoorRoute(mFromPOI, mDestPOI);
      long fromFloorId;
      long destFloorId;
      List<IndoorNodeModel> fromFloorNodes;
      long fromPoiId;
      List<IndoorNodeModel> destFloorNodes;
      long destPoiId;
      switch (type) {
        case ROUTE_INSIDE_SUB:
          fromPoiId = mFromPOI.getId();
          destPoiId = mDestPOI.getId();
          fromFloorNodes = mFromPOI.getParentFloor().getIndoorNodeModelList();
          destFloorNodes = mDestPOI.getParentFloor().getIndoorNodeModelList();
          fromFloorId = mFromPOI.getParentFloor().getId();
          destFloorId = mDestPOI.getParentFloor().getId();
          break;
        case ROUTE_PARENT_TO_SUB:
          fromFloorId = -1L;
          destFloorId = -2L;
          fromPoiId = mFromPOI.getId();
          fromFloorNodes = mFromPOI.getParentFloor().getIndoorNodeModelList();
          destPoiId = mDestPOI.getParentFloor().getParentVenue().getParentPoiModel().getId();
          destFloorNodes = mDestPOI.getParentFloor().getParentVenue()
              .getParentPoiModel().getParentFloor().getIndoorNodeModelList();
          break;
        case ROUTE_INSIDE_PARENT:
          fromPoiId = mFromPOI.getId();
          fromFloorNodes = mFromPOI.getParentFloor().getIndoorNodeModelList();
          destPoiId = mDestPOI.getId();
          destFloorNodes = mDestPOI.getParentFloor().getIndoorNodeModelList();
          fromFloorId = mFromPOI.getParentFloor().getId();
          destFloorId = mDestPOI.getParentFloor().getId();
          break;
        case ROUTE_SUB_TO_PARENT:
          fromFloorId = -1L;
          destFloorId = -2L;
          fromPoiId = mFromPOI.getParentFloor().getParentVenue().getParentPoiModel().getId();
          fromFloorNodes = mFromPOI.getParentFloor().getParentVenue().getParentPoiModel()
              .getParentFloor().getIndoorNodeModelList();
          destPoiId = mDestPOI.getId();
          destFloorNodes = mDestPOI.getParentFloor().getIndoorNodeModelList();
          break;
        case ROUTE_BETWEEN_TWO_SUB:
          fromFloorId = -1L;
          destFloorId = -2L;
          fromPoiId = mFromPOI.getParentFloor().getParentVenue().getParentPoiModel().getId();
          fromFloorNodes = mFromPOI.getParentFloor().getParentVenue().getParentPoiModel()
              .getParentFloor().getIndoorNodeModelList();
          destPoiId = mDestPOI.getParentFloor().getParentVenue().getParentPoiModel().getId();
          destFloorNodes = mDestPOI.getParentFloor().getParentVenue()
              .getParentPoiModel().getParentFloor().getIndoorNodeModelList();
          break;
        default:
          fromFloorId = -1L;
          destFloorId = -2L;
          fromFloorNodes = null;
          fromPoiId = 0L;
          destFloorNodes = null;
          destPoiId = 0L;
          break;
      }
      // Both endpoints need at least one linked node; otherwise no search runs and false is
      // returned.
      List<IndoorNodeModel> potentialFromNodes = findNodesLinkToPoi(fromFloorNodes, fromPoiId);
      List<IndoorNodeModel> potentialDestNodes = findNodesLinkToPoi(destFloorNodes, destPoiId);
      if (!potentialDestNodes.isEmpty() && !potentialFromNodes.isEmpty()) {
        if (type != IndoorRouteData.TYPE.ROUTE_PARENT_TO_SUB
            && type != IndoorRouteData.TYPE.ROUTE_SUB_TO_PARENT
            && type != IndoorRouteData.TYPE.ROUTE_BETWEEN_TWO_SUB
            && (type != IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT
            && type != IndoorRouteData.TYPE.ROUTE_INSIDE_SUB
            || fromFloorId != destFloorId)) {
          IndoorDirectionModel directionModel = findRounteAStarOfflineDiffFloor(mFromPOI, mDestPOI);
          indoorDirectionModels = new ArrayList<>();
          indoorDirectionModels.add(directionModel);
          return !indoorDirectionModels.isEmpty();
        }
        indoorDirectionModels = new ArrayList<>();
        IndoorDirectionModel directionModel = findRounteAStarOffline(mFromPOI, mDestPOI);
        indoorDirectionModels.add(directionModel);
        return !indoorDirectionModels.isEmpty();
      }
      MyLog.logDebug("findNodesLinkToPoi mPotentialFromNodes " + potentialFromNodes.size()
          + " mPotentialDestNodes " + potentialDestNodes.size());
      return false;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    /**
     * Runs on the main thread, so the store's route fields and posts are updated there.
     */
    @Override
    protected void onPostExecute(Boolean found) {
      super.onPostExecute(found);
      if (found) {
        processIndoorRouteData(indoorDirectionModels, action);
      } else {
        processActionNotFoundRoute(action);
      }
    }
  }
}
