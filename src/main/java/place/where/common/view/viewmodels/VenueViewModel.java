/*
 * Turns incoming actions into venue data for the UI: it saves downloaded or API venue packages to
 * the database, rebuilds the current venue with its floors, nodes, POIs and sub venues, and
 * converts route results into route updates. onAction queues each action on a single-thread
 * executor, so handlers run one at a time in arrival order. Each handler ends by posting to one of
 * three LiveData streams: venue, floor or indoor route. The current venue and its merged node list
 * are kept between actions. Route handling reads them, so a venue has to be loaded before route
 * actions can resolve marker POIs or build node copies. Preparing a venue links floors and POIs
 * back to their venue, marks POIs that stand for sub venues, and groups POIs into per-floor
 * facility lists and per-venue category lists.
 */
package place.where.common.view.viewmodels;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import place.where.common.MyLog;
import place.where.common.actions.Action;
import place.where.common.actions.GenericActionKeys;
import place.where.common.actions.RouteActionKeys;
import place.where.common.actions.VenueActionKeys;
import place.where.common.algorithms.FindRouteOfflineTask;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.FloorNeighborModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.OfflineIndoorDirectionModel;
import place.where.common.apimodels.PoiAdsModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apimodels.WifiModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.FloorData;
import place.where.common.data.IndoorRouteData;
import place.where.common.data.VenueData;
import place.where.common.database.DatabaseManager;
import place.where.common.database.IDatabaseManager;
import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBNode;
import place.where.common.databasemodels.DBPoi;
import place.where.common.databasemodels.DBPoiAds;
import place.where.common.databasemodels.DBSubVenue;
import place.where.common.databasemodels.DBVenue;
import place.where.common.databasemodels.DBVenueHistory;
import place.where.common.databasemodels.DBWifi;
import place.where.common.databasemodels.VenueGotInfoTime;
import place.where.common.mappers.FloorModelMapper;
import place.where.common.mappers.FloorNeighborModelMapper;
import place.where.common.mappers.NodeModelMapper;
import place.where.common.mappers.OfflineIndoorRouteModelMapper;
import place.where.common.mappers.PoiAdsModelMapper;
import place.where.common.mappers.PoiModelMapper;
import place.where.common.mappers.VenueModelMapper;
import place.where.common.mappers.WifiModelMapper;
import place.where.common.utils.Constants;
import place.where.common.utils.RouteHelper;

/**
 * An AndroidViewModel, so one instance holds this state across configuration changes and can use
 * the Application for preferences and the database singleton. The warning suppression covers the
 * unchecked casts of values read from action data maps.
 */
@SuppressWarnings("unchecked")
public class VenueViewModel extends AndroidViewModel {

    /**
     * Set in the constructor from the DatabaseManager singleton. Every persistence and lookup call
     * in this class goes through it.
     */
    protected IDatabaseManager mDatabaseManager;

    private final FloorModelMapper mFloorModelMapper;
    private final NodeModelMapper mNodeModelMapper;
    private final PoiModelMapper mPoiModelMapper;
    private final VenueModelMapper mVenueModelMapper;
    private final PoiAdsModelMapper mPoiAdsModelMapper;
    private final OfflineIndoorRouteModelMapper mOfflineIndoorRouteModelMapper;
    private final FloorNeighborModelMapper mFloorNeighborModelMapper;

    /**
     * In-memory venue list. getVenueByIDFromMem searches it before the database, and
     * findOldModelAndMigrateData replaces entries in place when a newer model with the same id
     * arrives.
     */
    private List<VenueModel> mAllVenueModelList = new ArrayList<>();

    /**
     * The venue now shown. It is written by setDataOfCurrentVenue, both processGetVenueFromDB
     * overloads and the insert-completed handler. getPOIByID reads it when resolving route
     * markers, so it must be non-null before route actions arrive.
     */
    private VenueModel mCurrentVenue;
    private MutableLiveData<VenueData> venueData = new MutableLiveData<VenueData>();
    private MutableLiveData<IndoorRouteData> indoorRouteData = new MutableLiveData<IndoorRouteData>();
    private MutableLiveData<FloorData> floorData = new MutableLiveData<FloorData>();


    /**
     * Flat list of the current venue's nodes followed by its sub venues' nodes, each with its
     * parent floor set. It is rebuilt whenever a venue becomes current, and route handling copies
     * it before use.
     */
    private List<IndoorNodeModel> mNodesOfCurrentVenue = new ArrayList<>();
    private final SharedPreferences mPreferences;

    /**
     * One worker thread, so the action handlers and the AsyncTask work queued with
     * executeOnExecutor never run at the same time and run in submission order.
     */
    private ExecutorService threadPool = Executors.newSingleThreadExecutor();

    /**
     * Creates one instance of each mapper and keeps them for the life of the ViewModel. The
     * mappers are used only from threadPool work.
     */
    public VenueViewModel(@NonNull Application application) {
        super(application);
        mDatabaseManager = DatabaseManager.getInstance(application);
        mFloorModelMapper = new FloorModelMapper();
        mNodeModelMapper = new NodeModelMapper();
        mPoiModelMapper = new PoiModelMapper();
        mVenueModelMapper = new VenueModelMapper();
        mPoiAdsModelMapper = new PoiAdsModelMapper();
        mOfflineIndoorRouteModelMapper = new OfflineIndoorRouteModelMapper();
        mFloorNeighborModelMapper = new FloorNeighborModelMapper();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(application);

    }

    /**
     * Entry point for actions. It returns at once, and the matching handler runs later on
     * threadPool, so callers see results only through the LiveData getters. An action type with no
     * case falls to default and is ignored.
     */
    public void onAction(Action action) {
        threadPool.submit(() -> {
            // Dispatch is by exact type string. Each handler reads its inputs from
            // action.getData() with casts, so the data map must hold the expected types under the
            // expected keys.
            switch (action.getType()) {
                case "ACTION_API_ERROR":
                    // return to UI
                    venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
                    break;
                case "ACTION_GET_VENUE_INFO_SUCCEED":
                    processActionGetVenueFromAPI(action);
                    break;
                case "ACTION_GET_VENUE_INFO_SUCCEED_LOAD_PATH":
                    processActionGetVenueInfoToShowPath(action);
                    break;
                case "ACTION_GET_VENUE_INFO_FROM_DB":
                    processGetVenueFromDB(action);
                    break;
                case "UPDATE_DOWNLOAD_STATUS_ERROR":
                    processActionDownloadVenueDataError(action);
                    break;
                case "ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED":
                    processActionDownloadIndoorPathSucceed(action);
                    break;
                case "ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED":
                    processActionDownloadIndoorPathFailed(action);
                    break;
                case "ROUTE_FOUND":
                    processActionFoundIndoorRoute(action);
                    break;

                case "ROUTE_NOT_FOUND":
                    processActionNotFoundRoute(action);
                    break;
                case "ACTION_DOWNLOAD_DATA_COMPLETE":
                    processActionInsertVenueDataCompleted(action);
                    break;
                case "ACTION_FIND_ROUTE_OFFLINE":
                    processActionFindRouteOffline(action);
                    break;
                default:
                    break;
            }
        });


    }


    /**
     * Reads source and destination POIs from the action and starts an offline route search with
     * them. The callback either takes the not-found path or passes the routes to
     * processIndoorRouteDatav2, reusing this same action so the POI keys can be read again there.
     */
    private void processActionFindRouteOffline(Action action) {
        PoiModel fromPoi = (PoiModel) action.getData().get("KEY_POI_FROM");
        PoiModel toPoi = (PoiModel) action.getData().get("KEY_POI_TO");
        FindRouteOfflineTask task = new FindRouteOfflineTask(new FindRouteOfflineTask.RoutesResultCallback() {
            @Override
            public void onResult(List<IndoorDirectionModel> listIndoorRoute) {
                // A null or empty result is reported like a ROUTE_NOT_FOUND action, so observers
                // get a ROUTE_NOT_FOUND update built from this action's message and route keys.
                if (listIndoorRoute == null || listIndoorRoute.isEmpty()) {
                    processActionNotFoundRoute(action);
                } else {
                    // Only the type of the first route is checked. When it is not
                    // IndoorDirectionModelv2, nothing is posted.
                    if (listIndoorRoute.get(0) instanceof IndoorDirectionModelv2) {
                        processIndoorRouteDatav2(action, listIndoorRoute);
                    }
                }
            }
        }, fromPoi, toPoi);
        task.execute();
    }


    /**
     * Linear search of mAllVenueModelList by id. Returns the first match's index, or -1 when no
     * entry matches, including when the list is empty.
     */
    private int getIndexOfVenueByID(long id) {
        for (int i = 0; i < mAllVenueModelList.size(); i++) {
            if (mAllVenueModelList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only acts when a cached venue with the same id exists. It copies local state from the old
     * model into the new one and then puts the new model in the old one's slot. An unknown id
     * leaves both the list and the new model unchanged.
     */
    private void findOldModelAndMigrateData(VenueModel newVenueModel) {
        int index = getIndexOfVenueByID(newVenueModel.getId());
        if (index != -1) {
            VenueModel oldVenueModel = mAllVenueModelList.get(index);
            migrateDataOfVenue(oldVenueModel, newVenueModel);
            mAllVenueModelList.set(index, newVenueModel);
        }
    }

    /**
     * Carries device-side state that a fresh package does not contain: selected floor, download
     * flags, names, center and status. The old model's values overwrite whatever the new model
     * held.
     */
    private void migrateDataOfVenue(VenueModel oldVenueModel, VenueModel newVenueModel) {
        newVenueModel.setSelectedFloorPosition(oldVenueModel.getSelectedFloorPosition());
        newVenueModel.setHasIndoorData(oldVenueModel.isHasIndoorData());
        newVenueModel.setDataOfflineDownloaded(oldVenueModel.isDataOfflineDownloaded());
        newVenueModel.setShortName(oldVenueModel.getShortName());
        newVenueModel.setNormalizedName(oldVenueModel.getNormalizedName());
        newVenueModel.setVenueCenter(oldVenueModel.getVenueCenter());
        newVenueModel.setTrainDirectionSupported(oldVenueModel.isTrainDirectionSupported());
        newVenueModel.setDataDownloadStatus(oldVenueModel.getDataDownloadStatus());
        List<FloorModel> floorModels = newVenueModel.getFloorModelList();
        // Floor state is taken from the stored DBFloor with the same id, not from the old
        // in-memory model. Floors with no stored row are skipped and keep the package values.
        if (floorModels != null && !floorModels.isEmpty()) {
            for (FloorModel newFloor : floorModels) {
                DBFloor dbFloor = mDatabaseManager.getFloorByID(newFloor.getId());
                if (dbFloor == null) {
                    continue;
                }
                FloorModel oldFloor = mFloorModelMapper.tranform(dbFloor);
                migrateDataOfFloor(oldFloor, newFloor);

            }
        }
    }

    /**
     * The downloaded walking path is kept only when the old URL is non-empty, the old path was
     * downloaded, and the new floor points at the same URL. For example, old "a" downloaded with
     * new "a" keeps the flag and local SVG path, while new "b" leaves the new floor's own values
     * so the path is fetched again.
     */
    private void migrateDataOfFloor(FloorModel oldFloor, FloorModel newFloor) {
        if (!TextUtils.isEmpty(oldFloor.getWalkingPathUrl())
                && oldFloor.isWalkingPathDownloaded()
                && oldFloor.getWalkingPathUrl().equals(newFloor.getWalkingPathUrl())) {
            newFloor.setIsWalkingPathDownloaded(true);
            newFloor.setSvgLocalPath(oldFloor.getSvgLocalPath());
        }
        // Background SVG state is copied whatever the URLs are, so the new floor always takes the
        // old floor's background flag and local path.
        newFloor.setBackgroundSvgDownloaded(oldFloor.isBackgroundSvgDownloaded());
        newFloor.setBackgroundLocalPath(oldFloor.getBackgroundLocalPath());

    }

    /**
     * Writes one venue level (not its sub venues) to the database. The model tree is flattened
     * into separate row lists for floors, nodes, POIs, Wi-Fi entries and POI ads, which are then
     * inserted in bulk.
     */
    private void insertOrReplaceVenueToDB(VenueModel venueModel) {
        DBVenue dbVenue = mVenueModelMapper.transform(venueModel);
        List<FloorModel> floorModels = venueModel.getFloorModelList();
        List<DBFloor> dbFloors = mFloorModelMapper.transformToListDBFloor(floorModels, venueModel);
        //been used later when insert list to DB
        List<DBNode> dbNodeList = new ArrayList<>();
        List<DBPoi> dbPoiList = new ArrayList<>();
        List<DBWifi> dbWifiList = new ArrayList<>();
        List<DBPoiAds> dbPoiAdsList = new ArrayList<>();

        // With a null floor list, only the venue row and the offline route and floor-neighbor rows
        // can be written, and the node, POI, ad and Wi-Fi lists stay empty.
        if (floorModels != null) {
            for (FloorModel floorModel : floorModels) {
                List<IndoorNodeModel> nodeModels = floorModel.getIndoorNodeModelList();
                List<DBNode> dbNodes = mNodeModelMapper.transformToListDBNode(nodeModels, floorModel);
                dbNodeList.addAll(dbNodes);

                List<PoiModel> poiModelList = floorModel.getPoiModelList();
                List<DBPoi> dbPois = mPoiModelMapper.transformToListDBPoi(poiModelList, floorModel);
                dbPoiList.addAll(dbPois);
                if (floorModel.getWifiModelList() != null) {
                    List<DBWifi> listWifi = WifiModelMapper.transform(floorModel.getWifiModelList());
                    dbWifiList.addAll(listWifi);
                }

                if (poiModelList != null) {
                    for (PoiModel poiModel : poiModelList) {
                        // Ads are converted only for POIs whose ad count is positive, so a POI
                        // with a count of 0 adds no ad rows even when it holds an ad list.
                        int numberOfAds = poiModel.getNumberOfAds();
                        if (numberOfAds > 0) {
                            List<PoiAdsModel> listPoiAds = poiModel.getListAds();
                            List<DBPoiAds> dbPoiAdsSub =
                                    mPoiAdsModelMapper.transformToListDBAdsPoi(listPoiAds);
                            dbPoiAdsList.addAll(dbPoiAdsSub);
                        }
                    }
                }
            }
        }
        // add data for execute offline route
        List<OfflineIndoorDirectionModel> offlineIndoorDirectionModel =
                venueModel.getOfflineDirectionModelList();
        // Offline route and floor-neighbor rows are keyed by the venue id and are written only
        // when their lists are non-empty.
        if (offlineIndoorDirectionModel != null && !offlineIndoorDirectionModel.isEmpty()) {
            mDatabaseManager.insertListOfflineIndoorRoute(
                    mOfflineIndoorRouteModelMapper.transform(offlineIndoorDirectionModel, venueModel.getId()));
        }
        List<FloorNeighborModel> listFloorNeighborMode =
                venueModel.getFloorNeighborModelList();
        // add data for execute offline route
        if (listFloorNeighborMode != null && !listFloorNeighborMode.isEmpty()) {
            mDatabaseManager.insertListFloorNeighbor(
                    mFloorNeighborModelMapper.transform(listFloorNeighborMode, venueModel.getId()));
        }

        // The venue row goes in before floors, nodes, POIs, ads and Wi-Fi. Callers delete the
        // venue's old data beforehand, so these inserts act as a full replace.
        mDatabaseManager.insertOrReplaceVenue(dbVenue);
        mDatabaseManager.insertListFloor(dbFloors);
        mDatabaseManager.insertListNodes(dbNodeList);
        mDatabaseManager.insertListPois(dbPoiList);
        mDatabaseManager.insertListPoisAds(dbPoiAdsList);
        mDatabaseManager.insertOrReplaceListWifi(dbWifiList);
        mDatabaseManager.getVenueById(dbVenue.getId());
    }

    //save all venue data to database
    private void insertDataVenueDownloaded(VenueModel venueModel, VenueModel receivedVenueModel) {
        // reset status download list venue
        findOldModelAndMigrateData(venueModel);

        //insert new data of venue
        mDatabaseManager.deleteAllDataOfVenue(venueModel.getId());
        // Runs after the old cached model's state has been migrated and the venue's old rows
        // deleted. Only download size, package time and file link come from the received model;
        // everything else stored is the temporary model's content.
        venueModel.setDataOfflineDownloaded(true);
        venueModel.setDataSizeInBytes(receivedVenueModel.getDataSizeInBytes());
        venueModel.setDataSizeInMB(receivedVenueModel.getDataSizeInMB());
        venueModel.setDataPackageTime(receivedVenueModel.getDataPackageTime());
        venueModel.setLinkOfDataFile(receivedVenueModel.getLinkOfDataFile());

        insertOrReplaceVenueToDB(venueModel);
        // Back references and parsed node reference ids are set on the stored model too, because
        // the insert-completed handler makes this model current.
        linkParentDataInsideVenue(venueModel);
        setNodeIdListOfNodesInsideVenue(venueModel);

        // Existing parent-to-sub-venue links are read once, before the loop. New link rows are
        // therefore added only when the parent had none, which covers a first download, and
        // existing links are kept on later downloads.
        List<DBSubVenue> listSubVenues =
                mDatabaseManager.getSubVenueByParentId(venueModel.getId());  // add data of sub venues
        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                findOldModelAndMigrateData(subVenue);
                // reset sub venue, add to avoid some indoor data not updated
                mDatabaseManager.deleteAllDataOfVenue(subVenue.getId());
                subVenue.setDataOfflineDownloaded(true);
                insertOrReplaceVenueToDB(subVenue);
                linkParentDataInsideVenue(subVenue);
                setNodeIdListOfNodesInsideVenue(subVenue);
                if (listSubVenues.isEmpty()) {
                    mDatabaseManager.insertSubVenueByParentVenueId(venueModel.getId(),
                            subVenue.getId());
                }
            }
        }

    }

    /**
     * KEY_TMP_VENUE is the model that gets stored and becomes current; KEY_VENUE only supplies the
     * size, package time and file link. The flag is set after the insert finishes, and the reload
     * that follows is queued on threadPool.
     */
    private void processActionInsertVenueDataCompleted(Action action) {
        VenueModel receivedVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        VenueModel tmpVenue = (VenueModel) action.getData().get(VenueActionKeys.KEY_TMP_VENUE);
        insertDataVenueDownloaded(tmpVenue, receivedVenue);
        // Stores a completion flag in default shared preferences once all rows are written.
        // apply() writes asynchronously.
        mPreferences.edit().putBoolean("OFFLINE_SAVE_COMPLETED", true).apply();
        mCurrentVenue = tmpVenue;
        // The reload goes through the AsyncTask overload with the downloaded folder, so the venue
        // is rebuilt from the database rows just written and from that folder's venue.json.
        processGetVenueFromDB(tmpVenue.getId(), tmpVenue.getDownloadedFilePath());

    }

    /**
     * Cache first, then database. A database hit is mapped fresh with its got-info time but is not
     * added to the cache, so repeated calls map it again. Returns null when the id is in neither
     * place.
     */
    private VenueModel getVenueByIDFromMem(Long venueId) {
        for (VenueModel vm : mAllVenueModelList) {
            if (vm.getId() == venueId) {
                return vm;
            }
        }
        DBVenue dbVenue = mDatabaseManager.getVenueById(venueId);
        if (dbVenue != null) {
            VenueModel venue = transformAllDataOfVenue(dbVenue);
            MyLog.logDebug("getVenueByIDFromMem " + venue.getName());
            return venue;
        }
        return null;
    }

    /**
     * Maps the stored venue row and attaches the time of the last API info write for that venue,
     * which processActionGetVenueFromAPI compares against package publish times.
     */
    private VenueModel transformAllDataOfVenue(DBVenue dbVenue) {
        VenueModel venue = mVenueModelMapper.transform(dbVenue);
        long gotInfoTime =
                mDatabaseManager.getTimeOfGotInfoFromAPIByVenueId(dbVenue.getId());
        venue.setLastTimeGotInfoFromAPI(gotInfoTime);
        return venue;

    }

    /**
     * Parses venue.json inside the given folder into a VenueModel with Gson. A missing file throws
     * IOException from the stream constructor, and the stream is closed in finally whether parsing
     * succeeds or fails.
     */
    private VenueModel readMetadata(String venueFilePath) throws IOException {
        FileInputStream is = new FileInputStream(venueFilePath + "/venue.json");
        try {
            // The buffer is sized from available() and filled with one read call before being
            // decoded as UTF-8 text.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            return gson.fromJson(json, VenueModel.class);
        } finally {
            is.close();
        }

    }


    /**
     * Replaces the venue's floor list with floors rebuilt from the database, each with its nodes,
     * POIs and Wi-Fi entries. A null venue is ignored.
     */
    public void loadIndoorDataOfVenueFromDB(VenueModel venueModel) {
        if (venueModel == null) {
            return;
        }
        DBVenue venue = mDatabaseManager.getVenueById(venueModel.getId());
        List<DBFloor> dbFloors = venue.getFloorData();
        List<FloorModel> floorModels = mFloorModelMapper.transfromToListFloorModel(dbFloors);
        venueModel.setFloorModelList(floorModels);
        // Floors and their rows are paired by index, which relies on the mapper returning one
        // FloorModel per DBFloor in the same order.
        for (int i = 0; i < dbFloors.size(); i++) {
            DBFloor dbFloor = dbFloors.get(i);
            FloorModel floorModel = floorModels.get(i);
            List<DBNode> dbNodes = dbFloor.getFloorNodes();
            floorModel.setIndoorNodeModelList(mNodeModelMapper.transformToListNodeModel(dbNodes));
            List<DBPoi> dbPois = dbFloor.getFloorPois();
            floorModel.setPoiModelList(mPoiModelMapper.transformToListPoiModel(dbPois, dbFloor, floorModel));
            List<DBWifi> dbWifiList = mDatabaseManager.getWifiListByFloor(dbFloor.getId());
            floorModel.setWifiModelList(WifiModelMapper.transformWifiDBList(dbWifiList));

        }
        // Sorting comes after filling so the index pairing above stays valid. The order is
        // FloorModel's natural order.
        Collections.sort(venueModel.getFloorModelList());
    }

    /**
     * Rebuilds the sub venue list from the stored parent-to-child links, resolving each child
     * through getVenueByIDFromMem. A link to an unknown id adds a null entry.
     */
    private void loadSubVenuesOfVenue(VenueModel venue) {
        List<DBSubVenue> dbSubVenueList =
                mDatabaseManager.getSubVenueByParentId(venue.getId());
        List<VenueModel> subVenuesList = new ArrayList<>();
        for (DBSubVenue dbSubVenue : dbSubVenueList) {
            subVenuesList.add(getVenueByIDFromMem(dbSubVenue.getSubVenueId()));
        }
        venue.setSubVenueList(subVenuesList);
    }

    /**
     * Same as the one-argument version, and also copies the nbs and fns lists onto each child from
     * the metadata model with the same id. With an empty or null metadata list, children keep the
     * lists they already had.
     */
    private void loadSubVenuesOfVenue(VenueModel venue, ArrayList<VenueModel> venueModelList) {
        List<DBSubVenue> dbSubVenueList =
                mDatabaseManager.getSubVenueByParentId(venue.getId());
        List<VenueModel> subVenuesList = new ArrayList<>();
        for (DBSubVenue dbSubVenue : dbSubVenueList) {
            subVenuesList.add(getVenueByIDFromMem(dbSubVenue.getSubVenueId()));
        }
        if (venueModelList != null && venueModelList.size() > 0) {
            // Every child is compared with every metadata entry. If two entries share an id, the
            // later one's lists are the ones kept.
            for (VenueModel venueModelWithNbsAndFns : subVenuesList) {
                for(VenueModel venueModelFromNbsAndFns: venueModelList) {
                    if(venueModelFromNbsAndFns.getId() == venueModelWithNbsAndFns.getId()) {
                        venueModelWithNbsAndFns.setNbsList(venueModelFromNbsAndFns.getNbsList());
                        venueModelWithNbsAndFns.setFnsList(venueModelFromNbsAndFns.getFnsList());
                    }
                }
            }
        }
        venue.setSubVenueList(subVenuesList);
    }

    /**
     * Prepares mCurrentVenue in place for display and routing. The steps match
     * setDataOfCurrentVenue, except that this one does not set the got-info flag and expects
     * mCurrentVenue to be assigned already.
     */
    private void setDataOfCurrentVenueMem() {
        mCurrentVenue.linkBetweenVenues();
        mCurrentVenue.parseAllPois(mCurrentVenue);
        List<PoiModel> allPois = mergePoisOfEachFloor(mCurrentVenue);
        mNodesOfCurrentVenue = mergeNodesOfEachFloor(mCurrentVenue);
        // POIs are marked as sub-venue POIs before the sub venue loop because
        // matchingPoiAndSubVenue reads the list that checkPoiIsSubVenue fills.
        for (PoiModel poi : allPois) {
            checkPoiIsSubVenue(mCurrentVenue, poi);
        }
        classifyFacilitiesPoisOfVenue(mCurrentVenue);

        if (mCurrentVenue.getSubVenueList() != null) {
            for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
                classifyFacilitiesPoisOfVenue(subVenue);
                matchingPoiAndSubVenue(subVenue, mCurrentVenue.getPoiSubVenues());
                setPoiIsOnSubVenue(subVenue);
                linkParentDataInsideVenue(subVenue);
            }
        }
        // Categories are built after sub-venue POIs have their parent venue set, since the
        // sub-venue category split filters on that parent. The parent venue's own POIs are linked
        // afterwards.
        classifyCategoriesPoisOfVenue(mCurrentVenue, allPois);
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
     * This runs on threadPool, after the actions queued before it, so no other action writes
     * mCurrentVenue meanwhile. The result is posted from onPostExecute.
     */
    private void processGetVenueFromDB(long venueId, String pathVenueOffline) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs in doInBackground on threadPool. It re-reads the venue rather than reusing
                // the model passed by the insert-completed handler, so a cached model with the
                // same id takes priority.
                mCurrentVenue = getVenueByIDFromMem(venueId);
                // Copies the stored unzip time for this venue into its publish-time key,
                // defaulting to 0 when none was saved. The source key has no underscore before the
                // id.
                mPreferences.edit().putLong(
                        "PUBLISH_TIME_VENUE_" + mCurrentVenue.getId(),
                        mPreferences.getLong("UNZIP_OFFLINE_DATA_TIME_VENUE" + mCurrentVenue.getId(), 0L)).apply();
                ArrayList<VenueModel> venueModelList = new ArrayList<>();
                // venue.json is read only when the venue has no nbs list yet. Sub venues from that
                // file feed the nbs and fns copying in loadSubVenuesOfVenue.
                if(mCurrentVenue.getNbsList() == null) {
                    try {
                        VenueModel venueModelWithNbsAndFns = readMetadata(pathVenueOffline);
                        if(venueModelWithNbsAndFns != null) {
                            mCurrentVenue.setNbsList(venueModelWithNbsAndFns.getNbsList());
                            mCurrentVenue.setFnsList(venueModelWithNbsAndFns.getFnsList());
                            if(venueModelWithNbsAndFns.getSubVenueList() != null) {
                                venueModelList.addAll(venueModelWithNbsAndFns.getSubVenueList());
                            }
                        }
                    } catch (IOException e) {
                        // A read or parse failure is printed and loading continues without
                        // metadata.
                        e.printStackTrace();
                    }
                }
                // Parent floors load first and then the sub venues, whose floors are loaded next,
                // so setDataOfCurrentVenueMem sees a complete tree.
                loadIndoorDataOfVenueFromDB(mCurrentVenue);
                loadSubVenuesOfVenue(mCurrentVenue, venueModelList);
                if (mCurrentVenue.getSubVenueList() != null) {
                    for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
                        loadIndoorDataOfVenueFromDB(subVenue);
                    }
                }
                setDataOfCurrentVenueMem();
                //insert history
                logVenueVisitHistory(venueId);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread, and the result is still posted with
                // postValue using a DB_SUCCEED update for the current venue.
                super.onPostExecute(aVoid);
                MyLog.logDebug("processGetVenueFromDB " + mCurrentVenue);
                VenueData venueData = new VenueData(mCurrentVenue, VenueData.TYPE.DB_SUCCEED);
                VenueViewModel.this.venueData.postValue(venueData);
            }
        }.executeOnExecutor(threadPool);
    }

    /**
     * Same loading steps as the AsyncTask overload, run directly on the threadPool thread, and it
     * also applies the floor reversal below. The VENUE_ID value must be a Long, since it is cast
     * and unboxed.
     */
    private void processGetVenueFromDB(Action action) {
        Log.e("TIME OFFLINE 2:",System.currentTimeMillis()+"");
        long venueId = (Long) action.getData().get(VenueActionKeys.VENUE_ID);
        MyLog.logDebug("venueId = " + venueId);
        // The folder path is read from the action under its literal key and is used only when
        // venue.json has to be read.
        String pathVenueOffline = (String) action.getData().get("ACTION_PATH_OFFLINE_VENUE");
        MyLog.logDebug("pathVenueOffline = " + pathVenueOffline);
        // The venue is assigned as current before loading, because setDataOfCurrentVenueMem works
        // on mCurrentVenue and not on a parameter.
        mCurrentVenue = getVenueByIDFromMem(venueId);
        ArrayList<VenueModel> venueModelList = new ArrayList<>();
        if(mCurrentVenue.getNbsList() == null) {
            try {
                VenueModel venueModelWithNbsAndFns = readMetadata(pathVenueOffline);
                if(venueModelWithNbsAndFns != null) {
                    mCurrentVenue.setNbsList(venueModelWithNbsAndFns.getNbsList());
                    mCurrentVenue.setFnsList(venueModelWithNbsAndFns.getFnsList());
                    if(venueModelWithNbsAndFns.getSubVenueList() != null) {
                        venueModelList.addAll(venueModelWithNbsAndFns.getSubVenueList());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadIndoorDataOfVenueFromDB(mCurrentVenue);
        loadSubVenuesOfVenue(mCurrentVenue, venueModelList);
        if (mCurrentVenue.getSubVenueList() != null) {
            for (VenueModel subVenue : mCurrentVenue.getSubVenueList()) {
                loadIndoorDataOfVenueFromDB(subVenue);
            }
        }
        setDataOfCurrentVenueMem();

        //insert history
        logVenueVisitHistory(venueId);

        MyLog.logDebug("processGetVenueFromDB " + mCurrentVenue);
        // For two fixed venue ids, when the first floor has a fixed id, the floor list is
        // reversed. This runs after loadIndoorDataOfVenueFromDB sorted the floors, so the selected
        // floor position is computed again for the new order. The AsyncTask overload of
        // processGetVenueFromDB does not reverse.
        if (mCurrentVenue.getId() == 1754 && mCurrentVenue.getFloorModelList() != null && mCurrentVenue.getFloorModelList().size() != 0
                && mCurrentVenue.getFloorModelList().get(0).getId() == 3496) {
            Collections.reverse(mCurrentVenue.getFloorModelList());
        } else if (mCurrentVenue.getId() == 1782 && mCurrentVenue.getFloorModelList() != null && mCurrentVenue.getFloorModelList().size() != 0
                && mCurrentVenue.getFloorModelList().get(0).getId() == 3586) {
            Collections.reverse(mCurrentVenue.getFloorModelList());
        }
        setCurrentSelectedFloorOfVenue(mCurrentVenue);
        VenueData venueData = new VenueData(mCurrentVenue, VenueData.TYPE.DB_SUCCEED);
        this.venueData.postValue(venueData);
        Log.e("TIME OFFLINE 3:",System.currentTimeMillis()+"");

    }

    /**
     * Records one history row with the venue id and the current wall-clock time, inserting or
     * replacing through the database manager.
     */
    private void logVenueVisitHistory(long venueId) {
        DBVenueHistory dbVenueHistory
                = new DBVenueHistory(venueId, System.currentTimeMillis());
        mDatabaseManager.insertOrReplaceVenueHistory(dbVenueHistory);
    }

    /**
     * Reports a failed offline download for the venue in the action. The background step only
     * reads the model from the action data.
     */
    private void processActionDownloadVenueDataError(Action action) {

        // execute() queues this task on AsyncTask's default executor rather than threadPool, so
        // its update may be posted after updates from actions that came later.
        new AsyncTask<Void, Void, VenueModel>() {
            @Override
            protected VenueModel doInBackground(Void... params) {
                return (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
            }

            @Override
            protected void onPostExecute(VenueModel venueModel) {
                super.onPostExecute(venueModel);
                VenueData venueData = new VenueData(venueModel, VenueData.TYPE.UPDATE_OFFLINE_STATUS_FAILED);
                VenueViewModel.this.venueData.postValue(venueData);
            }
        }.execute();

    }


    /**
     * Forwards the floor from the action as a WALKING_PATH_FAILED update.
     */
    private void processActionDownloadIndoorPathFailed(Action action) {
        FloorModel floorModel = (FloorModel) action.getData().get(VenueActionKeys.KEY_FLOOR);
        VenueModel venueModel = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        FloorData floorData = new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_FAILED);
        this.floorData.postValue(floorData);
    }

    /**
     * Forwards the floor as WALKING_PATH_SUCCEED_THEN_SHOW_POI, so the UI can draw the path and
     * then the POIs.
     */
    private void processActionDownloadIndoorPathSucceed(Action action) {
        FloorModel floorModel = (FloorModel) action.getData().get(VenueActionKeys.KEY_FLOOR);
        VenueModel venueModel = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        FloorData floorData = new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI);
        this.floorData.postValue(floorData);
    }

    /**
     * Builds a ROUTE_NOT_FOUND update from an optional message and an optional route list. A value
     * of the wrong type is caught: the message stays "" and the list stays null. A missing key
     * gives null for either.
     */
    private void processActionNotFoundRoute(Action action) {
        String message = "";
        try {
            message = (String) action.getData().get(GenericActionKeys.KEY_MESSAGE);
        } catch (Exception e) {
        }
        ArrayList<IndoorDirectionModel> listIndoorRoute = null;
        try {
            listIndoorRoute = (ArrayList<IndoorDirectionModel>) action.getData().get(RouteActionKeys.KEY_ROUTE_LIST);
        } catch (Exception e) {
        }
        indoorRouteData.postValue(new IndoorRouteData(listIndoorRoute, IndoorRouteData.TYPE.ROUTE_NOT_FOUND).setMessage(message));
    }

    // get venue when show route only
    private void processActionGetVenueInfoToShowPath(Action action) {
        // Makes the API venue current without writing it to the database and posts it as
        // API_SUCCEED_NOT_SHOW_POI, so the UI can show a path without the POI layer.
        VenueModel venueModel = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        setDataOfCurrentVenue(venueModel);
        VenueData venueData = new VenueData(venueModel, VenueData.TYPE.API_SUCCEED_NOT_SHOW_POI);
        this.venueData.postValue(venueData);
    }

    /**
     * Collects all nodes of the venue and then of its direct sub venues into one list, setting
     * each node's parent floor along the way. Deeper sub venues are not visited.
     */
    private List<IndoorNodeModel> mergeNodesOfEachFloor(VenueModel venueModel) {
        List<IndoorNodeModel> allNodes = new ArrayList<>();
        if (venueModel.getFloorModelList() != null) {
            List<FloorModel> floors = venueModel.getFloorModelList();
            if (venueModel.getFloorModelList() != null) {
                for (FloorModel floorModel : floors) {
                    if (floorModel.getIndoorNodeModelList() != null) {
                        for (IndoorNodeModel node : floorModel.getIndoorNodeModelList()) {
                            node.setParentFloor(floorModel);
                            allNodes.add(node);
                        }
                    }
                }
            }
        }

        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                if (subVenue.getFloorModelList() != null) {
                    List<FloorModel> floors = subVenue.getFloorModelList();
                    if (floors != null) {
                        for (FloorModel subFloor : floors) {
                            if (subFloor.getIndoorNodeModelList() != null) {
                                for (IndoorNodeModel node : subFloor.getIndoorNodeModelList()) {
                                    node.setParentFloor(subFloor);
                                    allNodes.add(node);
                                }
                            }
                        }
                    }
                }
            }
        }
        return allNodes;
    }

    /**
     * Prepares an API-supplied venue and makes it current. The steps follow
     * setDataOfCurrentVenueMem, and this one also marks the venue as having got its info.
     */
    private void setDataOfCurrentVenue(VenueModel venueModel) {
        venueModel.linkBetweenVenues();
        venueModel.parseAllPois(venueModel);
        // mCurrentVenue is assigned before the merges, so the node list and the current venue
        // refer to the same model.
        this.mCurrentVenue = venueModel;
        List<PoiModel> allPois = mergePoisOfEachFloor(venueModel);
        mNodesOfCurrentVenue = mergeNodesOfEachFloor(venueModel);
        for (PoiModel poi : allPois) {
            checkPoiIsSubVenue(venueModel, poi);
        }
        classifyFacilitiesPoisOfVenue(venueModel);

        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                classifyFacilitiesPoisOfVenue(subVenue);
                matchingPoiAndSubVenue(subVenue, venueModel.getPoiSubVenues());
                setPoiIsOnSubVenue(subVenue);
                linkParentDataInsideVenue(subVenue);
            }
        }
        classifyCategoriesPoisOfVenue(venueModel, allPois);
        setCurrentSelectedFloorOfVenue(venueModel);
        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                setCurrentSelectedFloorOfVenue(subVenue);
            }
        }
        linkParentDataInsideVenue(venueModel);
        setNodeIdListOfNodesInsideVenue(venueModel);
        venueModel.setGotInfo(true);
    }

    /**
     * Flags every floor and POI of a sub venue as being on a sub venue and points each POI at it.
     * getTypeOfIndoorRoute relies on these flags and parents. A null venue or floor list is
     * ignored.
     */
    public void setPoiIsOnSubVenue(VenueModel subVenue) {
        if (subVenue != null) {
            if (subVenue.getFloorModelList() != null) {
                List<FloorModel> floorModels = subVenue.getFloorModelList();
                for (FloorModel floorModel : floorModels) {
                    floorModel.setOnSubVenue(true);
                    List<PoiModel> pois = floorModel.getPoiModelList();
                    if (pois != null) {
                        for (PoiModel poi : pois) {
                            poi.setOnSubVenue(true);
                            poi.setParentVenue(subVenue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Links both ways each parent POI whose id equals the sub venue's reference id. If several
     * POIs match, each points to the sub venue, but the sub venue keeps the last match as its
     * parent POI.
     */
    public void matchingPoiAndSubVenue(VenueModel subVenue, List<PoiModel> parentPoiList) {
        if (parentPoiList != null && parentPoiList.size() != 0) {
            for (PoiModel poi : parentPoiList) {
                if (subVenue.getPoiReferenceId() == poi.getId()) {
                    poi.setSubVenue(subVenue);
                    subVenue.setParentPoiModel(poi);
                }
            }
        }
    }

    /**
     * A POI counts as a sub-venue POI only when its type is exactly "poi-sub-venue". Such POIs are
     * flagged and added to the venue's sub-venue POI list.
     */
    public void checkPoiIsSubVenue(VenueModel venueModel, PoiModel poi) {
        if ("poi-sub-venue".equals(poi.getPoiType())) {
            poi.setIsSubVenuePoi(true);
            //put them in the sub venue
            venueModel.addToPoiSubVenueList(poi);
        }
    }

    /**
     * Selects the floor whose id equals the venue's default floor id. For floor ids [10, 20, 30],
     * a default of 20 gives position 1, and a default of 99 falls back to position 0.
     */
    private void setCurrentSelectedFloorOfVenue(VenueModel venueModel) {
        if (venueModel == null) {
            return;
        }
        int position = getIndexOfFloorOnVenueById(venueModel, venueModel.getDefaultFloorId());
        venueModel.setSelectedFloorPosition(position);

    }

    /**
     * Returns the first index whose floor id matches. With no match, an empty list or a null list,
     * it returns 0, so callers always get a usable index when floors exist.
     */
    private int getIndexOfFloorOnVenueById(VenueModel venueModel, long id) {
        List<FloorModel> floorModels = venueModel.getFloorModelList();
        if (floorModels != null) {
            for (int i = 0; i < floorModels.size(); i++) {
                if (floorModels.get(i).getId() == id) {
                    return i;
                }
            }
            return 0;
        } else {
            return 0;
        }

    }

    /**
     * Any exception, such as a non-numeric id in getReferencePoiIds, is swallowed; only that node
     * keeps its previous reference list.
     */
    public void setNodeIdListOfNodesInsideVenue(VenueModel venueModel) {
        // The outer catch stops the walk for the remaining floors on any exception outside the
        // per-node parse.
        try {
            if (venueModel.getFloorModelList() != null) {
                List<FloorModel> floors = venueModel.getFloorModelList();
                if (floors != null) {
                    for (FloorModel floor : floors) {
                        if (floor.getIndoorNodeModelList() != null) {
                            for (IndoorNodeModel node : floor.getIndoorNodeModelList()) {
                                try {
                                    List<Long> nodeIdList = parseStringIntoListNumber(node.getReferencePoiIds(), ",");
                                    node.setReferencePoiIdList(nodeIdList);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Splits the string on the given delimiter characters into Long values. Empty or null input
     * gives an empty list. StringTokenizer skips empty tokens, so "5,,7" gives [5, 7].
     */
    public List<Long> parseStringIntoListNumber(String refNode, String tokenizer) {
        List<Long> nodeIdList = new ArrayList<>();
        if (TextUtils.isEmpty(refNode)) {
            return nodeIdList;
        }
        StringTokenizer st = new StringTokenizer(refNode, tokenizer);
        while (st.hasMoreElements()) {
            // Tokens are not trimmed, so "5, 7" throws NumberFormatException on " 7".
            // setNodeIdListOfNodesInsideVenue catches that for each node.
            nodeIdList.add(Long.valueOf((String) st.nextElement()));
        }
        return nodeIdList;
    }

    /**
     * Groups POIs by category string and stores one PoiCategoryModel per category on the venue,
     * then repeats the grouping for each sub venue.
     */
    private void classifyCategoriesPoisOfVenue(VenueModel venue, List<PoiModel> poiModelsFromDatabase) {
        HashMap<String, List<PoiModel>> poiListWithCate = new HashMap<String, List<PoiModel>>();
        HashMap<String, List<PoiModel>> landmarkList = new HashMap<String, List<PoiModel>>();
        if (poiModelsFromDatabase != null) {
            for (PoiModel poiModel : poiModelsFromDatabase) {
                if (poiModel.getListCategories() != null) {
                    // A POI with several categories appears in each of those groups. Empty
                    // category strings are skipped.
                    for (String category : poiModel.getListCategories()) {
                        if (TextUtils.isEmpty(category)) {
                            continue;
                        }
                        if (!poiListWithCate.containsKey(category)) {
                            List<PoiModel> list = new ArrayList<>();
                            list.add(poiModel);
                            poiListWithCate.put(category, list);
                        } else {
                            poiListWithCate.get(category).add(poiModel);
                        }
                    }
                }

                // POIs whose name contains a fixed phrase, compared in lower case, are also put in
                // a group keyed "vna", whether or not they have categories.
                if (poiModel.getName().toLowerCase().contains("Vietnam Airlines".toLowerCase())) {
                    if (!poiListWithCate.containsKey("vna")) {
                        List<PoiModel> list = new ArrayList<>();
                        list.add(poiModel);
                        poiListWithCate.put("vna", list);
                    } else {
                        poiListWithCate.get("vna").add(poiModel);
                    }
                }
            }
        }

        for (PoiModel poiModel : poiModelsFromDatabase) {
            // wayfinding pois
            if (!landmarkList.containsKey(poiModel.getPoiType())) {
                List<PoiModel> list = new ArrayList<>();
                list.add(poiModel);
                landmarkList.put(poiModel.getPoiType(), list);
            } else {
                landmarkList.get(poiModel.getPoiType()).add(poiModel);
            }
        }

        // Categories are read from a HashMap, so the order of the resulting list is not defined
        // and can change between runs.
        Set<Map.Entry<String, List<PoiModel>>> listCategory = poiListWithCate.entrySet();
        List<PoiCategoryModel> poiCategoryModelList = new ArrayList<>();
        for (Map.Entry<String, List<PoiModel>> entry : listCategory) {
            PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
            poiCategoryModel.setNumberOfPois(entry.getValue().size());
            String category = entry.getKey();

            if (!TextUtils.isEmpty(category)) {
                Integer categoryInt = Constants.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(category);
                // The category key is looked up in a map of string resources. An unknown key is
                // logged and its model is still added, with no category name set.
                if (categoryInt != null) {
                    poiCategoryModel.setCategory(ApplicationLoader.getInstance().getContext().getString(categoryInt));
                } else {
                    MyLog.logDebug("not found categoryName " +
                            category);
                }
            }
            poiCategoryModel.setPoiModelList(entry.getValue());
            poiCategoryModelList.add(poiCategoryModel);
        }
        venue.setPoiCategoryModelList(poiCategoryModelList);
        // Children are classified after the parent's own list is stored, because the child split
        // reads the parent's category models.
        classifyCategoriesPoisOfSubVenue(venue);
    }

    /**
     * Every child receives categories built from the parent's POIs whose parent venue is this child
     * or unknown. The parent's lists stay as they are. A null child ends the whole loop, not just
     * that pass.
     */
    private void classifyCategoriesPoisOfSubVenue(VenueModel venue) {
        boolean isHasSubVenues = (venue.getPoiCategoryModelList() != null
                && venue.getSubVenueList() != null && venue.getSubVenueList().size() != 0);
        if (!isHasSubVenues) {
            return;
        }
        for (VenueModel childVenue : venue.getSubVenueList()) {
            if (childVenue == null) {
                return;
            }
            // POIs are gathered into a new set, so each child gets category lists of its own.
            Set<PoiModel> poisOfChild = new LinkedHashSet<>();
            // A POI listed under several categories is added once per child. The LinkedHashSet
            // keeps the first order in which it was seen.
            for (PoiCategoryModel model : venue.getPoiCategoryModelList()) {
                List<PoiModel> listPoi = model.getPoiModelList();
                if (listPoi == null) {
                    continue;
                }
                for (PoiModel poiModel : listPoi) {
                    if (poiModel.getParentVenue() == null || poiModel.getParentVenue().getId() == childVenue.getId()) {
                        poisOfChild.add(poiModel);
                    }
                }
            }
            // classifyCategoriesPoisOfVenue calls back into this method for the child, so nested
            // sub venues are split the same way, one level at a time.
            classifyCategoriesPoisOfVenue(childVenue, new ArrayList<>(poisOfChild));
        }
    }

    /**
     * Sets back references: every floor points to this venue, and every POI points to this venue
     * and to its floor. It overwrites any parent set earlier, such as the one set by
     * setPoiIsOnSubVenue.
     */
    private void linkParentDataInsideVenue(VenueModel venueModel) {
        if (venueModel == null) {
            return;
        }
        List<FloorModel> floors = venueModel.getFloorModelList();
        if (floors != null) {
            for (FloorModel floorModel : floors) {
                floorModel.setParentVenue(venueModel);
                List<PoiModel> pois = floorModel.getPoiModelList();
                if (pois != null) {
                    for (PoiModel poiModel : pois) {
                        poiModel.setParentVenue(venueModel);
                        poiModel.setParentFloor(floorModel);
                    }
                }
            }
        }
    }


    /**
     * Builds a sorted facility list for each floor that has POIs, then stores a new list holding
     * the same floors on the venue. If an exception occurs, the venue keeps its old list, but
     * floors handled before the failure keep their new facility lists.
     */
    private void classifyFacilitiesPoisOfVenue(VenueModel venueModel) {
        if (venueModel == null || venueModel.getFloorModelList() == null) {
            return;
        }
        try {
            List<FloorModel> floorModelsList = new ArrayList<>();
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                List<PoiModel> listPoiModel = floorModel.getPoiModelList();
                if (listPoiModel != null) {
                    List<PoiFacilityModel> listPoiFacility = classifyFacilityPoisOfEachFloor(floorModel, listPoiModel);
                    Collections.sort(listPoiFacility);
                    floorModel.setPoiFacilityModelList(listPoiFacility);
                }
                floorModelsList.add(floorModel);
            }
            venueModel.setFloorModelList(floorModelsList);
        } catch (Exception e) {
        }
    }

    /**
     * Makes one facility entry for each landmark type in the icon map that has at least one POI of
     * exactly that type on this floor. Each entry carries the type's icon, its rank, its POIs and
     * the floor.
     */
    private List<PoiFacilityModel> classifyFacilityPoisOfEachFloor(FloorModel floorModel,
                                                                   List<PoiModel> listPoiModel) {
        List<PoiFacilityModel> facilities = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : Constants.POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP.entrySet()) {
            String type = entry.getKey();
            Integer iconResId = entry.getValue();
            PoiFacilityModel poiFacilityModel = new PoiFacilityModel();
            poiFacilityModel.setFacilityType(type);
            poiFacilityModel.setResIcon(iconResId);
            poiFacilityModel.setRank(Constants.LANDMARK_RANK.LANDMARK_RANK_MAP.get(type));
            List<PoiModel> models = new ArrayList<>();
            for (PoiModel poiModel : listPoiModel) {
                if (poiModel.getPoiType().equals(type)) {
                    models.add(poiModel);
                }
            }
            if (models.size() > 0) {
                poiFacilityModel.setNumberOfPois(models.size());
                poiFacilityModel.setPoiModelList(models);
                poiFacilityModel.setFloorModel(floorModel);
                facilities.add(poiFacilityModel);
            }
        }
        return facilities;
    }

    /**
     * Builds a map from MAC address to Wi-Fi entry across the venue's floors. Entries with an
     * empty MAC are skipped. A later entry with the same MAC replaces the earlier one.
     */
    private Map<String, WifiModel> mergeWifiNodesOfEachFloor(VenueModel venueModel) {
        Map<String, WifiModel> allNodes = new HashMap<>();
        if (venueModel.getFloorModelList() != null) {
            List<FloorModel> floors = venueModel.getFloorModelList();
            for (FloorModel floorModel : floors) {
                List<WifiModel> wifiList = floorModel.getWifiModelList();
                if (wifiList != null) {
                    for (WifiModel wifiModel : wifiList) {
                        if (TextUtils.isEmpty(wifiModel.getMacAddress())) {
                            continue;
                        }
                        allNodes.put(wifiModel.getMacAddress(), wifiModel);
                    }
                } else {
                    place.where.common.utils.Log.d("data null", "floorModel.getWifiModelList() is null");
                }
            }
        } else {
            place.where.common.utils.Log.d("data null", "venueModel.getFloorModelList() is null");
        }
        return allNodes;
    }

    /**
     * Stores an API venue package only when its publish time is newer than the got-info time
     * stored for that venue. It then makes the venue current and posts API_SUCCEED.
     */
    public void processActionGetVenueFromAPI(Action action) {
        VenueModel receivedVenueFromPackage = (VenueModel) action.getData().get(VenueActionKeys.KEY_VENUE);
        receivedVenueFromPackage.setShouldCallAPIToGetInfo(false);
        long timeDBUntilGotInfoFromAPI =
                mDatabaseManager.getTimeOfGotInfoFromAPIByVenueId(receivedVenueFromPackage.getId());
        // compare last time updated API and package data
        // if package time is larger than update venue
        if (receivedVenueFromPackage.getPublishTime() > timeDBUntilGotInfoFromAPI) {
            // The comparison is strict. For example, with a stored time of 100, a publish time of
            // 150 is written, while 100 is skipped.
            MyLog.logDebug("write to db and update " + receivedVenueFromPackage.getName());
            receivedVenueFromPackage.setShouldCallAPIToGetInfo(false);
            mDatabaseManager.deleteAllDataOfVenue(receivedVenueFromPackage.getId());
            insertOrReplaceVenueToDB(receivedVenueFromPackage);

            List<DBSubVenue> listSubVenues =
                    mDatabaseManager.getSubVenueByParentId(receivedVenueFromPackage.getId());
            // add data of sub venues
            if (receivedVenueFromPackage.getSubVenueList() != null) {
                for (VenueModel subVenue : receivedVenueFromPackage.getSubVenueList()) {
                    // reset sub venue, add to avoid some indoor data not updated
                    mDatabaseManager.deleteAllDataOfVenue(subVenue.getId());
                    // Each sub venue's old rows are deleted and replaced. Parent links are added
                    // only when the parent had none before this write.
                    insertOrReplaceVenueToDB(subVenue);
                    if (listSubVenues.isEmpty()) {
                        mDatabaseManager.insertSubVenueByParentVenueId(receivedVenueFromPackage.getId(), subVenue.getId());
                    }
                }
            }
            // insert info for compare with data offline package
            VenueGotInfoTime venueGotInfoTime =
                    new VenueGotInfoTime(receivedVenueFromPackage.getId(),
                            receivedVenueFromPackage.getPublishTime());
            // Stores the package's publish time as the got-info time, so the same package arriving
            // again fails the newer-than check and is not rewritten.
            mDatabaseManager.insertOrReplaceVenueGotInfoTime(venueGotInfoTime);
            setDataOfCurrentVenue(receivedVenueFromPackage);
            VenueData venueData = new VenueData(receivedVenueFromPackage, VenueData.TYPE.API_SUCCEED);
            this.venueData.postValue(venueData);
        } else {
            // When the package is not newer, nothing is written or posted, and observers get no
            // update for this action.
            MyLog.logDebug("no need to update and write to db " + receivedVenueFromPackage.getName());
        }
    }

    /**
     * Picks the route type from each POI's on-sub-venue flag. When both POIs are on sub venues,
     * their parent venue ids decide between inside one sub venue and between two sub venues. When
     * neither is, the route is inside the parent.
     */
    private IndoorRouteData.TYPE getTypeOfIndoorRoute(PoiModel sourcePoi, PoiModel destPoi) {
        boolean isSourcePoiOnSubVenue = sourcePoi.isOnSubVenue();
        boolean isDestPoiOnSubVenue = destPoi.isOnSubVenue();

        if (isSourcePoiOnSubVenue && isDestPoiOnSubVenue) {
            //same sub venue
            if (sourcePoi.getParentVenue().getId() == destPoi.getParentVenue().getId()) {
                return IndoorRouteData.TYPE.ROUTE_INSIDE_SUB;

            } else {
                //between two sub venues
                return IndoorRouteData.TYPE.ROUTE_BETWEEN_TWO_SUB;
            }
        } else if (isSourcePoiOnSubVenue && !isDestPoiOnSubVenue) {
            // from sub to parent
            return IndoorRouteData.TYPE.ROUTE_SUB_TO_PARENT;
        } else if (!isSourcePoiOnSubVenue && isDestPoiOnSubVenue) {
            //from parent to sub
            return IndoorRouteData.TYPE.ROUTE_PARENT_TO_SUB;
        } else if (!isSourcePoiOnSubVenue && !isDestPoiOnSubVenue) {
            // in a parent
            return IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
        } else {
            // in a parent
            return IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
        }
    }

    /**
     * Walks from the current venue up to its top-most parent and looks the POI up there, so marker
     * ids resolve through the top venue's lookUp.
     */
    private PoiModel getPOIByID(long poiId) {
        MyLog.logDebug("getPOIByID " + poiId);
        MyLog.logDebug("mCurrentVenue " + mCurrentVenue.getName());
        VenueModel currentVenue = mCurrentVenue;
        while (currentVenue.getParentVenue() != null) {
            currentVenue = currentVenue.getParentVenue();
        }
        return currentVenue.lookUp(poiId);
    }

    /**
     * Each route gets the requested source and destination POIs and its marker POIs resolved by
     * id. Then RouteHelper processes each route against a copy of the current venue's nodes, and
     * the list is posted with the route type.
     */
    private void processIndoorRouteDatav2(Action action, List<IndoorDirectionModel> listIndoorRoute) {
        action.getType();
        PoiModel sourcePoi = (PoiModel) action.getData().get("KEY_POI_FROM");
        PoiModel destPoi = (PoiModel) action.getData().get("KEY_POI_TO");
        // remove reference poi in copy
        List<IndoorNodeModel> tmpNodes = copyWithoutReference(mNodesOfCurrentVenue);
        // handle case one poi in a venue go to another poi on another venue
        IndoorRouteData.TYPE typeOfIndoorRoute = getTypeOfIndoorRoute(sourcePoi, destPoi);
        // Every route is cast to IndoorDirectionModelv2. All markers are resolved in this first
        // loop, before any route is handed to RouteHelper.
        for (IndoorDirectionModel directionModel : listIndoorRoute) {
            IndoorDirectionModelv2 directionModelv2 = (IndoorDirectionModelv2) directionModel;
            MyLog.logDebug("directionModelv2 " + directionModelv2);
            directionModel.setFromPoi(sourcePoi);
            directionModel.setDestPoi(destPoi);

            // get Start & End POI
            PoiModel startMarkerPoi = getPOIByID(directionModelv2.getMarkers().getStartMaker());
            PoiModel endMarkerPoi = getPOIByID(directionModelv2.getMarkers().getEndMarker());

            MyLog.logDebug("directionModelv2 " + startMarkerPoi + "->" + endMarkerPoi);
            directionModelv2.getMarkers().setStartPoi(startMarkerPoi);
            directionModelv2.getMarkers().setEndPoi(endMarkerPoi);

        }
        // All routes share the same node copy. The cached node list itself is never passed to
        // RouteHelper.
        for (IndoorDirectionModel directionModel : listIndoorRoute) {
            RouteHelper.getInstance().processIndoorRouteDatav2(directionModel, tmpNodes);
        }

        // return routes to main UI
        IndoorRouteData indoorRouteData = new IndoorRouteData(listIndoorRoute, typeOfIndoorRoute);
        this.indoorRouteData.postValue(indoorRouteData);

    }

    /**
     * Route lists reach this handler as plain objects. Only a list whose first element is
     * IndoorDirectionModelv2 is processed; any other type posts nothing.
     */
    private void processActionFoundIndoorRoute(Action action) {
        ArrayList<Object> listIndoorRoute = (ArrayList<Object>) action.getData().get(RouteActionKeys.KEY_ROUTE_LIST);
        if (listIndoorRoute.get(0) instanceof IndoorDirectionModelv2) {
            processIndoorRouteDatav2(action, (List<IndoorDirectionModel>) (List<?>) listIndoorRoute);
        }

    }

    /**
     * Makes new node objects with position, id, level, radius, reference ids and parent floor, so
     * changes RouteHelper makes to the node objects do not reach mNodesOfCurrentVenue. The level
     * is narrowed to int.
     */
    private List<IndoorNodeModel> copyWithoutReference(List<IndoorNodeModel> nodes) {
        List<IndoorNodeModel> res = new ArrayList<>();
        for (IndoorNodeModel node : nodes) {
            IndoorNodeModel newNode = new IndoorNodeModel(node.getNodeLat(), node.getNodeLong());
            newNode.setId(node.getId());
            newNode.setLevel((int) node.getLevel());
            newNode.setRadius(node.getRadius());
            newNode.setReferencePoiIds(node.getReferencePoiIds());
            newNode.setReferencePoiIdList(node.getReferencePoiIdList());
            newNode.setParentFloor(node.getParentFloor());
            res.add(newNode);

        }
        return res;
    }


    /**
     * Gathers POIs from the venue's floors and then from its direct sub venues' floors, skipping
     * null floors, null sub venues and null POI lists.
     */
    private List<PoiModel> mergePoisOfEachFloor(VenueModel venueModel) {
        MyLog.logDebug("mergePoisOfEachFloor " + venueModel.getName());
        List<PoiModel> allPois = new ArrayList<>();
        if (venueModel.getFloorModelList() != null) {
            List<FloorModel> floors = venueModel.getFloorModelList();
            for (FloorModel floorModel : floors) {
                if (floorModel == null || floorModel.getPoiModelList() == null) {
                    continue;
                }
                allPois.addAll(floorModel.getPoiModelList());
            }
        }

        if (venueModel.getSubVenueList() != null) {
            MyLog.logDebug("venueModel.getSubVenueList(): " + venueModel.getSubVenueList().size());
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                if (subVenue != null && subVenue.getFloorModelList() != null) {
                    List<FloorModel> floors = subVenue.getFloorModelList();
                    for (FloorModel subFloor : floors) {
                        if (subFloor == null || subFloor.getPoiModelList() == null) {
                            continue;
                        }
                        allPois.addAll(subFloor.getPoiModelList());
                    }
                }
            }
        }
        // The merged list is sorted by PoiModel's natural order. Only POIs with the sub-venue type
        // are then flagged, and the full list is used for category grouping.
        Collections.sort(allPois);
        for (PoiModel poi : allPois) {
            if (poi.getId() == 407624) {
                MyLog.logDebug("mergePoisOfEachFloor " + poi);
            }
        }
        return allPois;
    }

    /**
     * The getters return the live objects themselves, so observers subscribe to them directly.
     * Every value set in this class goes through postValue.
     */
    public MutableLiveData<FloorData> getFloorData() {
        return floorData;
    }

    public MutableLiveData<IndoorRouteData> getIndoorRouteData() {
        return indoorRouteData;
    }

    public MutableLiveData<VenueData> getVenueData() {
        return venueData;
    }
}
