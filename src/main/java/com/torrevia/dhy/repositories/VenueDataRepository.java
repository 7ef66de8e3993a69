/*
 * Loads a venue, first from the local data source and then from the network, and builds the
 * derived data the screens need before publishing it through LiveData. loadVenueData starts a
 * local lookup. A hit is published right away as DB_SUCCEED and then refreshed from the network. A
 * miss leaves the network result to be published as API_SUCCEED or LOAD_FAILED. parseVenue does
 * the heavy work on a background scheduler. setDataOfCurrentVenue fills the current-venue fields,
 * classifies POIs into facility and category groups, links parents, picks the selected floor and
 * sorts the combined POI list. selectSubVenue and exitSubVenue post view-change events on the same
 * venueData stream.
 */
package com.torrevia.dhy.repositories;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.LoadCallback;
import com.torrevia.dhy.datasources.SaveCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apimodels.WifiModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.VenueData;
import place.where.common.parser.VenueAPIParser;
import place.where.common.utils.Constants;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.POIHelperOfData;

import where.place.poc.log.MyLog;

@Singleton
public class VenueDataRepository {
    /**
     * Receives every load result and every sub venue view event. Values are posted with postValue
     * because they come from scheduler threads, not the main thread.
     */
    private MutableLiveData<VenueData> venueData = new MutableLiveData<>();
    /**
     * Holds either the text "parse venue error" or the network exception message. It is only
     * posted when no local copy was shown first.
     */
    private MutableLiveData<String> errorLoad = new MutableLiveData<>();
    /**
     * POIs from the top venue's floors and from every sub venue's floors, in PoiModel's natural
     * order. The list is replaced by a new one on each parse, not updated in place.
     */
    private List<PoiModel> mPoisOfCurrentVenue = new ArrayList<>();
    /**
     * Derived from mPoisOfCurrentVenue after it is rebuilt, with landmark POIs dropped.
     */
    private List<PoiModel> mPoisExceptLandmarkOfCurrentVenue = new ArrayList<>();
    private List<PoiModel> mPoisOfCurrentCategory = new ArrayList<>();
    /**
     * Cleared on every parse and refilled only when the venue type is TRADE_SHOW, so other venue
     * types leave it empty.
     */
    private List<PoiModel> mExhibitorsOfCurrentVenue = new ArrayList<>();
    /**
     * Indoor nodes of the top venue and all sub venues; each node gets its parent floor while
     * being merged.
     */
    private List<IndoorNodeModel> mNodesOfCurrentVenue = new ArrayList<>();
    /**
     * Wifi entries keyed by MAC address, taken from the top venue's floors only. A later floor's
     * entry with the same address replaces an earlier one.
     */
    private Map<String, WifiModel>mWifiNodesOfCurrentVenue = new HashMap<>();
    private VenueRepository venueRepository;
    /**
     * Only set by getInstance; an instance created through injection does not fill this field.
     */
    private static VenueDataRepository instance;


    @Inject
    public VenueDataRepository(VenueRepository venueRepository) {
        this.venueRepository = venueRepository;
    }

    /**
     * The first call builds the instance; later calls return it and ignore the argument.
     */
    public static VenueDataRepository getInstance(VenueRepository venueRepository) {
        if (instance == null) {
            instance = new VenueDataRepository(venueRepository);
        }
        return instance;
    }

    public void loadVenueData(long venudeId){
        loadVenue(venudeId);
    }

    /**
     * The callable runs the local lookup on the computation scheduler, and the callbacks drive
     * every later step. Both subscribers are empty, so the emitted value is never read and a
     * thrown error is dropped silently.
     */
    private void loadVenue(long venueId) {
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                venueRepository.getLocalDataSource().getVenue(venueId, new LoadCallback<VenueModel>() {
                    @Override
                    public void onLoaded(VenueModel venueModel) {
                        // The cached venue is published first. The network refresh then runs with
                        // isFromLocal true, so a network failure cannot overwrite the cached data
                        // with LOAD_FAILED.
                        parseVenue(venueModel, true);
                        loadVenueFromNetwork(venueId, true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Nothing is cached, so the network path runs with isFromLocal false and
                        // reports its own success or failure.
                        loadVenueFromNetwork(venueId, false);
                    }
                });
                return venueRepository;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
    /**
     * Builds the derived data on the computation scheduler and handles the result on the single
     * scheduler, where the flag picks DB_SUCCEED or API_SUCCEED. The zoom levels are copied before
     * setDataOfCurrentVenue and linkBetweenVenues run. If any step throws, the error is only
     * logged and no VenueData is posted for this load.
     */
    public void parseVenue(VenueModel venueModel, boolean isVenueFromLocal) {
        Observable.fromCallable(() -> {
            copyDefaultZoomLevelFloor(venueModel);
            if (venueModel.getSubVenueList() != null) {
                for (VenueModel subvenue : venueModel.getSubVenueList()) {
                    copyDefaultZoomLevelFloor(subvenue);
                }
            }

            setDataOfCurrentVenue(venueModel);
            venueModel.linkBetweenVenues();
            return venueModel;
        }).observeOn(Schedulers.single()).subscribeOn(Schedulers.computation()).subscribe((venueModel1) -> {
            if (!isVenueFromLocal) {
                venueData.postValue(new VenueData(venueModel, VenueData.TYPE.API_SUCCEED));
            } else {
                venueData.postValue(new VenueData(venueModel, VenueData.TYPE.DB_SUCCEED));
            }

        }, (throwable) -> {
            MyLog.logDebug("throwable " + throwable.toString());
        });
    }

    /**
     * Fetches the raw response string and parses it with VenueAPIParser; a parse exception is
     * swallowed and leaves vm null. With isFromLocal true the fresh model is saved but never
     * parsed or posted, so it is only shown on a later load. Example: a local miss with an
     * unparseable body posts LOAD_FAILED and "parse venue error".
     */
    private void loadVenueFromNetwork(long venueId, boolean isFromLocal) {
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();
        venueRepository.getRemoteDataSource().getVenue(venueId, new LoadCallback<String>() {
            @Override
            public void onLoaded(String value) {
                venueRepository.getLocalDataSource().getVenue(venueId);
                VenueModel vm = null;
                try {
                    vm = venueAPIParser.parseGetInfoVenueResponse(value);
                } catch (Exception ignored) {
                }
                if (!isFromLocal) {
                    if (vm != null) {
                        parseVenue(vm, false);
                    } else {
                        venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
                        errorLoad.postValue("parse venue error");
                    }
                }

                if (vm != null) {
                    // Only a response that parsed is stored, keyed by the parsed id, so an
                    // unreadable body never replaces the stored copy.
                    venueRepository.getLocalDataSource().saveVenue(vm.getId(), value, new SaveCallback() {
                        @Override
                        public void onSaveSuccess() {
                            MyLog.logDebug("save Venue" + value);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            MyLog.logDebug("" + throwable.toString());
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only a load that had no cached venue reports the failure to observers.
                if (!isFromLocal) {
                    venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
                    errorLoad.postValue(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Spreads the first non-zero default zoom level across every floor. Example: floors with 0,
     * 17.5 and 18 all end at 17.5. If every floor has 0, all stay 0. A null or empty floor list is
     * left as is.
     */
    private void copyDefaultZoomLevelFloor(VenueModel venueModel) {
        if (venueModel.getFloorModelList() == null || venueModel.getFloorModelList().size() <= 0) {
            return;
        }

        float tempDefaultZoomLevel = 0;
        for (FloorModel floorModel : venueModel.getFloorModelList()) {
            if (floorModel.getDefaultZoomLevel() != 0) {
                tempDefaultZoomLevel = floorModel.getDefaultZoomLevel();
                break;
            }
        }

        for (FloorModel floorModel : venueModel.getFloorModelList()) {
            floorModel.setDefaultZoomLevel(tempDefaultZoomLevel);
        }
    }

    /**
     * Posts the parent venue as the main data, with this sub venue attached and the type
     * VIEW_SUB_VENUE. The argument must have a parent venue set.
     */
    public void selectSubVenue(VenueModel venueModel) {
        VenueData venueData = new VenueData(venueModel.getParentVenue(), VenueData.TYPE.VIEW_SUB_VENUE);
        venueData.setSubVenue(venueModel);
        getVenueData().postValue(venueData);
    }

    /**
     * The order matters. The merges run first because the exhibitor pass and
     * filteredPoisByRemoveLandmark read mPoisOfCurrentVenue. Classification and parent links for
     * sub venues run inside the sub venue loop, before the top venue's own links at 244. The
     * combined allPois list is sorted by name at the end.
     */
    private void setDataOfCurrentVenue(VenueModel venueModel) {
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();

        mPoisOfCurrentVenue = mergePoisOfEachFloor(venueModel);
        mNodesOfCurrentVenue = mergeNodesOfEachFloor(venueModel);
        mWifiNodesOfCurrentVenue = mergeWifiNodesOfEachFloor(venueModel);
        for (PoiModel poi : mPoisOfCurrentVenue) {
            venueAPIParser.checkPoiIsSubVenue(venueModel, poi);
        }
        mExhibitorsOfCurrentVenue.clear();
        // The regex must match the whole name, so "12" counts as a number-only exhibitor while
        // "12A" stays in the first group.
        if (venueModel.getVenueTypeId() == ConstantsOfData.VENUE_TYPE.TRADE_SHOW) {
            List<PoiModel> exhibitorNumbers = new ArrayList<>();
            for (PoiModel tmp : mPoisOfCurrentVenue) {
                if (POIHelperOfData.isExhibitor(tmp)) {
                    if (!tmp.getName().matches("\\d+")) {
                        mExhibitorsOfCurrentVenue.add(tmp);
                    } else {
                        exhibitorNumbers.add(tmp);
                    }
                }
            }
            // exhibitors whose names are only digits go to the end of the list
            mExhibitorsOfCurrentVenue.addAll(exhibitorNumbers);
        }
        classifyFacilitiesPoisOfVenue(venueModel);
        classifyCategoriesPoisOfVenue(venueModel);
        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenueModel : venueModel.getSubVenueList()) {
                classifyFacilitiesPoisOfVenue(subVenueModel);
                classifyCategoriesPoisOfVenue(subVenueModel);
                venueAPIParser.matchingPoiAndSubVenue(subVenueModel, venueModel.getPoiSubVenues());
                venueAPIParser.setPoiIsOnSubVenue(subVenueModel);

                linkParentDataInsideVenue(subVenueModel);
            }
        }
        // Runs on the merged list, so landmarks from sub venues are removed as well.
        mPoisExceptLandmarkOfCurrentVenue = filteredPoisByRemoveLandmark();
        setCurrentSelectedFloorOfVenue(venueModel);
        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subvenueModel : venueModel.getSubVenueList()) {
                setCurrentSelectedFloorOfVenue(subvenueModel);
            }
        }
        linkParentDataInsideVenue(venueModel);
        setNodeIdListOfNodesInsideVenue(venueModel);

        venueModel.setGotInfo(true);
        // parseAllPois fills allPois for this venue and for each sub venue. Sorting then compares
        // by getName, so every POI name must be non-null.
        parseAllPois(venueModel);
        Collections.sort(venueModel.getAllPois(), new Comparator<PoiModel>() {
            @Override
            public int compare(PoiModel o1, PoiModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    /**
     * Recursively collects the POIs of this venue's floors and of all nested sub venues into a
     * HashSet. Duplicates are therefore removed by PoiModel equality, and order is lost until the
     * caller sorts. Each visited venue also gets its own allPois list. The floor list is iterated
     * without a null check, so it must be non-null.
     */
    public Set<PoiModel> parseAllPois(VenueModel venueModel) {
        Set<PoiModel> poiModelSet = new HashSet<>();
        for(FloorModel floorModel : venueModel.getFloorModelList()) {
            if (floorModel.getPoiModelList() != null) {
                poiModelSet.addAll(floorModel.getPoiModelList()) ;
            }
        }

        if(venueModel.getSubVenueList() != null){
            for(VenueModel subVenueModel : venueModel.getSubVenueList()){
                poiModelSet.addAll(parseAllPois(subVenueModel)) ;
            }
        }

        venueModel.setAllPois(new ArrayList<>(poiModelSet));
        return poiModelSet;
    }

    /**
     * Replaces each floor's facility groups with new ones sorted by PoiFacilityModel's natural
     * order. The rebuilt floor list holds the same floor objects in the same order. An exception
     * stops the pass with a log line, leaving earlier floors updated and later ones unchanged.
     */
    private void classifyFacilitiesPoisOfVenue(VenueModel venueModel) {
        if (venueModel == null || venueModel.getFloorModelList() == null) {
            return;
        }
        try {
            List<FloorModel> floorModelList = new ArrayList<>();
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                List<PoiModel> poiModelList = floorModel.getPoiModelList();
                if (poiModelList != null) {
                    List<PoiFacilityModel> poiFacilityModelList =
                            classifyFacilityPoisOfEachFloor(floorModel, poiModelList);
                    Collections.sort(poiFacilityModelList);
                    floorModel.setPoiFacilityModelList(poiFacilityModelList);
                }
                floorModelList.add(floorModel);
            }
            venueModel.setFloorModelList(floorModelList);
        } catch (Exception e) {
            MyLog.logDebug("classifyFacilitiesPoisOfVenue crash");
        }
    }

    /**
     * Walks every type in the type-to-icon map but keeps only types that also have a landmark
     * rank. Each kept type gets its rank and a display name from the string resources, plus the
     * POIs whose type equals it exactly. Only non-empty groups are returned. Example: three POIs
     * of a ranked type give one group with a count of 3.
     */
    private List<PoiFacilityModel> classifyFacilityPoisOfEachFloor(FloorModel floorModel,
                                                                   List<PoiModel> poiModels) {
        List<PoiFacilityModel> poiFacilityModelList = new ArrayList<>();
        Set<Map.Entry<String, Integer>> entrySet = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            String type = entry.getKey();
            Integer resIcon = entry.getValue();
            PoiFacilityModel poiFacilityModel = new PoiFacilityModel();
            poiFacilityModel.setFacilityType(type);
            poiFacilityModel.setResIcon(resIcon);

            if (!ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.containsKey(type)) {
                continue;
            }

            poiFacilityModel.setRank(ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.get(type));
            poiFacilityModel.setSortName(ApplicationLoader.getInstance().getApplicationContext()
                    .getString(ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(type)));

            List<PoiModel> poiModelList = new ArrayList<>();
            for (PoiModel poiModel : poiModels) {
                if (poiModel.getPoiType().equals(type)) {
                    poiModelList.add(poiModel);
                }
            }
            if (poiModelList.size() > 0) {
                poiFacilityModel.setNumberOfPois(poiModelList.size());
                poiFacilityModel.setPoiModelList(poiModelList);
                poiFacilityModel.setFloorModel(floorModel);
                poiFacilityModelList.add(poiFacilityModel);
            }
        }
        return poiFacilityModelList;
    }

    /**
     * Gives each floor that has POIs its own category groups, sorted by the category key string.
     */
    private void classifyCategoriesPoisOfVenue(VenueModel venueModel) {
        if (venueModel == null || venueModel.getFloorModelList() == null) {
            return;
        }
        try {
            List<FloorModel> floorModelList = new ArrayList<>();
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                List<PoiModel> poiModelList = floorModel.getPoiModelList();
                if (poiModelList != null) {
                    List<PoiCategoryModel> poiCategoryModelList =
                            classifyCategoryPoisOfEachFloor(floorModel, poiModelList);

                    Collections.sort(poiCategoryModelList, new Comparator<PoiCategoryModel>() {
                        @Override
                        public int compare(PoiCategoryModel o1, PoiCategoryModel o2) {
                            return o1.getCategory().compareTo(o2.getCategory());
                        }
                    });
                    floorModel.setmPoiCategoryModelList(poiCategoryModelList);
                }
                floorModelList.add(floorModel);
            }
            venueModel.setFloorModelList(floorModelList);
        } catch (Exception e) {
            MyLog.logDebug("classifyFacilitiesPoisOfVenue crash");
        }
    }

    /**
     * Builds venue-level category groups from the given POIs. A POI listing two category ids
     * appears in both groups. Any POI whose lowercased name contains the fixed lowercased
     * substring is also added under the "vna" key. Each group's display name comes from a string
     * resource looked up by category id. Finally the groups are pushed down to the sub venues
     * through classifyCategoriesPoisOfSubVenue.
     */
    private void classifyCategoriesPoisOfVenue(VenueModel venueModel, List<PoiModel> poiModels) {
        HashMap<String, List<PoiModel>> mapPoisByCategory = new HashMap<>();
        HashMap<String, List<PoiModel>> mapPoisByType = new HashMap<>();
        if (poiModels != null) {
            for (PoiModel tmp : poiModels) {
                if (tmp.getListCategories() != null) {
                    for (String id : tmp.getListCategories()) {
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        if (!mapPoisByCategory.containsKey(id)) {
                            List<PoiModel> poiModelList = new ArrayList<>();
                            poiModelList.add(tmp);
                            mapPoisByCategory.put(id, poiModelList);
                        } else {
                            List<PoiModel> list = mapPoisByCategory.get(id);
                            list.add(tmp);
                        }
                    }
                }
                if (tmp.getName().toLowerCase().contains("Vietnam Airlines".toLowerCase())) {
                    if (!mapPoisByCategory.containsKey("vna")) {
                        List<PoiModel> poiModelList = new ArrayList<>();
                        poiModelList.add(tmp);
                        mapPoisByCategory.put("vna", poiModelList);
                    } else {
                        List<PoiModel> list = mapPoisByCategory.get("vna");
                        list.add(tmp);
                    }
                }
            }
        }

        for (PoiModel tmp : poiModels) {
            if (!mapPoisByType.containsKey(tmp.getPoiType())) {
                List<PoiModel> poiModelList = new ArrayList<>();
                poiModelList.add(tmp);
                mapPoisByType.put(tmp.getPoiType(), poiModelList);
            } else {
                List<PoiModel> list = mapPoisByType.get(tmp.getPoiType());
                list.add(tmp);
            }
        }

        // One group per map key, with a count equal to the size of its list. Group order follows
        // HashMap iteration, not sorted order.
        Set<Map.Entry<String, List<PoiModel>>> entrySet = mapPoisByCategory.entrySet();
        List<PoiCategoryModel> list = new ArrayList<>();
        for (Map.Entry<String, List<PoiModel>> entry : entrySet) {

            PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
            poiCategoryModel.setNumberOfPois(entry.getValue().size());
            String categoryId = entry.getKey();
            if (!TextUtils.isEmpty(categoryId)) {
                Integer categoryName = Constants.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(categoryId);
                if (categoryName != null) {
                    poiCategoryModel.setCategory(ApplicationLoader.getInstance().getApplicationContext()
                            .getString(categoryName));
                } else {
                    poiCategoryModel.setCategory("#" + categoryName);
                    place.where.common.MyLog.logDebug("not found categoryName " + categoryId);
                }
            }
            poiCategoryModel.setPoiModelList(entry.getValue());
            poiCategoryModel.setSortName(poiCategoryModel.getCategory());
            list.add(poiCategoryModel);
        }

        venueModel.setPoiCategoryModelList(list);
        classifyCategoriesPoisOfSubVenue(venueModel);
    }

    /**
     * Makes one candidate group per key of the category icon map. A POI joins a group when one of
     * its category ids equals the key and its parent floor has the same name as this floor, so
     * parent floors must already be linked. A POI that lists the same id twice is added twice.
     * Empty groups are dropped.
     */
    private List<PoiCategoryModel> classifyCategoryPoisOfEachFloor(FloorModel floorModel,
                                                                   List<PoiModel> poiModels) {
        List<PoiCategoryModel> poiCategoryModelList = new ArrayList<>();
        PoiCategoryModel foodCategory = null;
        PoiCategoryModel restaurantCategory = null;
        Set<Map.Entry<String, Integer>> entrySet = ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            String category = entry.getKey();
            Integer resIcon = entry.getValue();
            PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
            poiCategoryModel.setCategory(entry.getKey());
            poiCategoryModel.setResIcon(resIcon);
            poiCategoryModel.setSortName(poiCategoryModel.getCategory());

            List<PoiModel> poiModelList = new ArrayList<>();
            for (PoiModel poiModel : poiModels) {
                if (poiModel.getListCategories() == null) {
                    continue;
                }
                for (String type : poiModel.getListCategories()) {
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }
                    if (category.equals(type)
                            && poiModel.getParentFloor().getName().equals(floorModel.getName())) {
                        poiModelList.add(poiModel);
                    }
                }
            }
            if (poiModelList.size() > 0) {
                poiCategoryModel.setNumberOfPois(poiModelList.size());
                poiCategoryModel.setPoiModelList(poiModelList);
                poiCategoryModel.setFloorModel(floorModel);
                poiCategoryModelList.add(poiCategoryModel);

                if (poiCategoryModel.getCategory().equals("Foods")) {
                    foodCategory = poiCategoryModel;
                } else if (poiCategoryModel.getCategory().equals("Restaurants")) {
                    restaurantCategory = poiCategoryModel;
                }
            }
        }

        // merge category Foods into Restaurants
        if (foodCategory != null && restaurantCategory != null) {
            Map<PoiModel, String> merePoi = new HashMap<>();
            for (PoiModel poiModel : foodCategory.getPoiModelList()) {
                merePoi.put(poiModel, poiModel.getName());
            }
            for (PoiModel poiModel : restaurantCategory.getPoiModelList()) {
                merePoi.put(poiModel, poiModel.getName());
            }
            place.where.common.MyLog.logDebug("merePoi " + new ArrayList<>(merePoi.keySet()).size());
            restaurantCategory.setPoiModelList(new ArrayList<>(merePoi.keySet()));
            restaurantCategory.setNumberOfPois(restaurantCategory.getPoiModelList().size());
            poiCategoryModelList.remove(foodCategory);
        }

        return poiCategoryModelList;
    }

    /**
     * For each sub venue, collects the POIs from the parent's category groups whose parent venue
     * is null or has the sub venue's id, then builds that sub venue's groups. POIs with no parent
     * venue therefore land in every sub venue. The LinkedHashSet removes POIs repeated across
     * categories and keeps first-seen order.
     */
    private void classifyCategoriesPoisOfSubVenue(VenueModel parentVenueModel) {

        if (parentVenueModel.getPoiCategoryModelList() == null || parentVenueModel.getSubVenueList() == null
                || parentVenueModel.getSubVenueList().size() == 0) {
            return;
        }

        for (VenueModel subVenueModel : parentVenueModel.getSubVenueList()) {
            if (subVenueModel == null) {
                return;
            }

            // POIs are gathered into a new set, so each sub venue gets category lists of its own.
            Set<PoiModel> poisOfSubVenue = new LinkedHashSet<>();
            for (PoiCategoryModel poiCategoryModel : parentVenueModel.getPoiCategoryModelList()) {
                List<PoiModel> poiModelList = poiCategoryModel.getPoiModelList();
                if (poiModelList == null) {
                    continue;
                }
                for (PoiModel tmp : poiModelList) {
                    if (tmp.getParentVenue() == null || tmp.getParentVenue().getId() == subVenueModel.getId()) {
                        poisOfSubVenue.add(tmp);
                    }
                }
            }
            classifyCategoriesPoisOfVenue(subVenueModel, new ArrayList<>(poisOfSubVenue));
        }
    }

    /**
     * Fills each node's reference POI id list from its comma-separated string. Example: "12,34"
     * becomes [12, 34]. A parse failure leaves only that node with whatever list it had.
     */
    public void setNodeIdListOfNodesInsideVenue(VenueModel venueModel) {
        try {
            if (venueModel.getFloorModelList() != null) {
                for (FloorModel floorModel : venueModel.getFloorModelList()) {
                    if (floorModel.getIndoorNodeModelList() != null) {
                        for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
                            try {
                                indoorNodeModel.setReferencePoiIdList(parseStringIntoListNumber(indoorNodeModel.getReferencePoiIds(), ","));
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * StringTokenizer treats each character of the delimiter as a separator and skips empty
     * tokens, so "12,,34" gives [12, 34]. A null or empty input gives an empty list. Long.valueOf
     * does not trim, so " 34" or a non-numeric token throws NumberFormatException to the caller.
     */
    public List<Long> parseStringIntoListNumber(String response, String delimiter) {
        List<Long> listNumber = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return listNumber;
        }
        StringTokenizer stringTokenizer = new StringTokenizer(response, delimiter);

        while (stringTokenizer.hasMoreElements()) {
            listNumber.add(Long.valueOf((String) stringTokenizer.nextElement()));
        }
        return listNumber;
    }

    /**
     * Entries with an empty or null MAC address are skipped. Sub venue floors are not read here.
     */
    private Map<String, WifiModel> mergeWifiNodesOfEachFloor(VenueModel selectedVenue) {
        Map<String, WifiModel> mWifiNodesOfCurrentVenue = new HashMap<>();
        if (selectedVenue.getFloorModelList() != null) {
            for (FloorModel floorModel : selectedVenue.getFloorModelList()) {
                if (floorModel.getWifiModelList() != null) {
                    for (WifiModel wifiModel : floorModel.getWifiModelList()) {
                        if (!TextUtils.isEmpty(wifiModel.getMacAddress())) {
                            mWifiNodesOfCurrentVenue.put(wifiModel.getMacAddress(), wifiModel);
                        }
                    }
                }
            }
        }

        return mWifiNodesOfCurrentVenue;
    }

    /**
     * Nodes from the top venue come first, then nodes from each sub venue in list order. Setting
     * the parent floor here is what lets callers find a node's floor later.
     */
    private List<IndoorNodeModel> mergeNodesOfEachFloor(VenueModel venueModel) {
        List<IndoorNodeModel> mNodesOfCurrentVenue = new ArrayList<>();
        if (venueModel != null && venueModel.getFloorModelList() != null) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getIndoorNodeModelList() != null) {
                    mNodesOfCurrentVenue.addAll(floorModel.getIndoorNodeModelList());
                    for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
                        indoorNodeModel.setParentFloor(floorModel);
                    }
                }
            }
        }

        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenueModel : venueModel.getSubVenueList()) {
                if (subVenueModel != null && subVenueModel.getFloorModelList() != null) {
                    for (FloorModel floorModel : subVenueModel.getFloorModelList()) {
                        if (floorModel.getIndoorNodeModelList() != null) {
                            mNodesOfCurrentVenue.addAll(floorModel.getIndoorNodeModelList());
                            for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
                                indoorNodeModel.setParentFloor(floorModel);
                            }
                        }
                    }
                }
            }
        }

        return mNodesOfCurrentVenue;
    }

    /**
     * Concatenates the POI lists without removing duplicates, so a POI object present on two
     * floors appears twice. The result is sorted by PoiModel's Comparable order.
     */
    private List<PoiModel> mergePoisOfEachFloor(VenueModel selectedVenue) {
        List<PoiModel> mPoisOfCurrentVenue = new ArrayList<>();
        if (selectedVenue.getFloorModelList() != null) {
            for (FloorModel floorModel : selectedVenue.getFloorModelList()) {
                if (floorModel != null && floorModel.getPoiModelList() != null) {
                    mPoisOfCurrentVenue.addAll(floorModel.getPoiModelList());
                }
            }
        }

        if (selectedVenue.getSubVenueList() != null) {
            Log.e("JANEDOE", "venueModel.getSubVenueList(): " + selectedVenue.getSubVenueList().size());
            for (VenueModel subVenue : selectedVenue.getSubVenueList()) {
                if (subVenue != null && subVenue.getFloorModelList() != null) {
                    for (FloorModel floorModel : subVenue.getFloorModelList()) {
                        if (floorModel != null && floorModel.getPoiModelList() != null) {
                            mPoisOfCurrentVenue.addAll(floorModel.getPoiModelList());
                        }
                    }
                }
            }
        }

        Collections.sort(mPoisOfCurrentVenue);

        return mPoisOfCurrentVenue;
    }

    /**
     * Sets back-references from floors to the venue and from POIs to both venue and floor. Calling
     * it per sub venue leaves sub venue POIs pointing at their own sub venue.
     */
    private void linkParentDataInsideVenue(VenueModel venueModel) {
        if (venueModel == null || venueModel.getFloorModelList() == null) {
            return;
        }

        for (FloorModel floorModel : venueModel.getFloorModelList()) {
            floorModel.setParentVenue(venueModel);
            MyLog.logDebug("linkParentDataInsideVenue " + floorModel.getPoiModelList());
            if (floorModel.getPoiModelList() != null) {
                for (PoiModel poiModel : floorModel.getPoiModelList()) {
                    poiModel.setParentVenue(venueModel);
                    poiModel.setParentFloor(floorModel);
                }
            }
        }
    }

    /**
     * Reads the field mPoisOfCurrentVenue rather than a parameter, so it must run after that field
     * is rebuilt.
     */
    private List<PoiModel> filteredPoisByRemoveLandmark() {
        List<PoiModel> mPoisExceptLandmarkOfCurrentVenue = new ArrayList<>();
        for (PoiModel poiModel : mPoisOfCurrentVenue) {
            if (!POIHelperOfData.isLandmarkPOI(poiModel)) {
                mPoisExceptLandmarkOfCurrentVenue.add(poiModel);
            }
        }

        Collections.sort(mPoisExceptLandmarkOfCurrentVenue);
        return mPoisExceptLandmarkOfCurrentVenue;
    }

    /**
     * Stores the list index of the venue's default floor, not the floor id.
     */
    private void setCurrentSelectedFloorOfVenue(VenueModel venueModel) {
        if (venueModel == null) {
            return;
        }

        int index = getIndexOfFloorOnVenueById(venueModel, venueModel.getDefaultFloorId());
        venueModel.setSelectedFloorPosition(index);
    }

    /**
     * Linear search by id. Example: floor ids [5, 7, 9] with target 7 give 1. A missing id, a null
     * list or an empty list give 0, the first floor.
     */
    private int getIndexOfFloorOnVenueById(VenueModel venueModel, long floorId) {
        List<FloorModel> floorModelList = venueModel.getFloorModelList();
        if (floorModelList != null) {
            for (int position = 0; position < floorModelList.size(); position++) {
                if (floorModelList.get(position).getId() == floorId) {
                    return position;
                }
            }
        }

        return 0;
    }

    /**
     * When isUpdateData is false, or no data was passed in, it clones the last value already set
     * on venueData. Posting the clone leaves the object that observers already hold unchanged. The
     * data type is then switched to EXIT_SUB_VENUE. A CloneNotSupportedException is rethrown
     * unchecked.
     */
    public void exitSubVenue(boolean isUpdateData, VenueData subVenueData) {
        if (!isUpdateData) {
            subVenueData = null;
        }

        if (subVenueData == null) {
            try {
                subVenueData = getVenueData().getValue().clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
        subVenueData.setDataType(VenueData.TYPE.EXIT_SUB_VENUE);
        getVenueData().postValue(subVenueData);
    }

    public MutableLiveData<String> getLoadError() {
        return errorLoad;
    }

    public MutableLiveData<VenueData> getVenueData() {
        return venueData;
    }

    /**
     * Returns the field itself. A caller keeping this list still sees the old nodes after the next
     * parse, because parsing swaps in a new list.
     */
    public List<IndoorNodeModel> getmNodesOfCurrentVenue() {
        return mNodesOfCurrentVenue;
    }

    /**
     * Returns the live list reference. It is replaced, not cleared, on each parse, so changes made
     * by a caller affect this repository until the next load.
     */
    public List<PoiModel> getmPoisOfCurrentVenue() {
        return mPoisOfCurrentVenue;
    }
}
