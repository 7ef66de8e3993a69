/*
 * Loads a venue by id from a local store and a remote source, then builds derived lookup data on
 * the venue model and publishes it through LiveData. In the Rx path, the local copy is emitted
 * first, and a server copy goes on to be saved only when its publish time is newer. Each emission
 * is numbered and handed to parseVenue, which picks the posted result type from that number.
 * setDataOfCurrentVenue then flattens POIs, nodes and wifi entries, groups POIs by facility and
 * category per floor, links floors and POIs to their parents, and picks the selected floor. The
 * repository keeps the current venue's lists in fields that each parse replaces, and sub venue
 * selection and exit are posted on the same venueData stream.
 */
package place.where.core.repositories;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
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

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apimodels.WifiModel;
import place.where.common.data.VenueData;
import place.where.common.parser.VenueAPIParser;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.POIHelperOfData;
import place.where.core.datasources.LoadCallback;
import place.where.core.datasources.SaveCallback;
import place.where.core.logger.TorreViaCoreLogger;

import where.place.poc.log.MyLog;

/**
 * One instance per injection scope holds the lists of whichever venue was parsed last, so every
 * caller sees the same current venue.
 */
@Singleton
public class VenueDataRepository {
  /**
   * The single stream the UI reads: load results, updates, failures, sub venue selection and exit
   * are all posted here, tagged with a VenueData.TYPE; postValue lets the background schedulers
   * publish.
   */
  private MutableLiveData<VenueData> venueData = new MutableLiveData<>();
  /**
   * Only the callback-based network loads post a message here; the Rx path reports failure through
   * venueData alone, as LOAD_FAILED.
   */
  private MutableLiveData<String> errorLoad = new MutableLiveData<>();
  /**
   * Replaced on each parse by the POIs of every floor of the venue and its sub venues, sorted by
   * PoiModel's natural order; the exhibitor and non-landmark lists are built from it.
   */
  private List<PoiModel> mPoisOfCurrentVenue = new ArrayList<>();
  /**
   * Same POIs minus landmarks, rebuilt right after the full list on each parse.
   */
  private List<PoiModel> mPoisExceptLandmarkOfCurrentVenue = new ArrayList<>();
  private List<PoiModel> mPoisOfCurrentCategory = new ArrayList<>();
  /**
   * Cleared and refilled on each parse; stays empty unless the venue type is TRADE_SHOW.
   */
  private List<PoiModel> mExhibitorsOfCurrentVenue = new ArrayList<>();
  private List<IndoorNodeModel> mNodesOfCurrentVenue = new ArrayList<>();
  /**
   * Keyed by MAC address, so a later entry with the same address replaces an earlier one.
   */
  private Map<String, WifiModel> mWifiNodesOfCurrentVenue = new HashMap<>();
  private VenueRepository venueRepository;
  /**
   * Used to turn facility and category name resource ids into display strings.
   */
  private Context context;

  @Inject
  public VenueDataRepository(VenueRepository venueRepository, Context context) {
    this.venueRepository = venueRepository;
    this.context = context;
  }

  /**
   * Returns at once; results and failures arrive later on venueData.
   */
  public void loadVenueData(long venueId) {
    fetchVenueByRx(venueId);
  }

  private void fetchVenueByRx(long venueId) {
    // share() makes subscribers that are attached at the same time use one upstream subscription
    // to the local fetch.
    final Observable<VenueModel> sharingLocalSource = venueRepository.getLocalDataSource().fetchVenueByRx(venueId).share();
    Observable.concat(
            sharingLocalSource,
            venueRepository.getRemoteDataSource().fetchVenueByRx(venueId)
                    .withLatestFrom(
                            sharingLocalSource,
                            (venueModelOnServer, venueModelOnLocal) -> {
                              // A server copy goes on to be saved only when there is no local copy
                              // or its publish time is strictly greater: server 200 against local
                              // 150 passes, while 150 against 150 does not.
                              if (venueModelOnLocal != null && venueModelOnServer.getPublishTime() <= venueModelOnLocal.getPublishTime()) {
                                return null;
                              } else {
                                return venueModelOnServer;
                              }
                            }
                    )
                    .flatMap(venueModel -> {
                      if (venueModel == null) {
                        return io.reactivex.Observable.empty();
                      }
                      // The save goes through the local source's Rx call, so whatever it emits
                      // follows the local copy in the concatenated stream.
                      return venueRepository.getLocalDataSource().saveVenueByRx(venueModel);
                    })
                    .onErrorResumeNext(throwable -> {
                      // Any failure in the remote branch falls back on the local source: with no
                      // local venue, the original error is passed on so the subscriber posts
                      // LOAD_FAILED; otherwise the branch ends quietly and the local copy stays
                      // shown.
                      return sharingLocalSource
                              .flatMap((Function<VenueModel, ObservableSource<VenueModel>>) venueModel -> {
                                if (venueModel == null) {
                                  //if there is no data on local && request failed
                                  //=> post load data failed
                                  return Observable.error(throwable);
                                }
                                return Observable.empty();
                              });
                    })

    ).distinctUntilChanged()
            // create indexedVenueModel
            // index = 0: data from DB
            // index > 0: data from API
            .zipWith(
                    Observable.range(0, Integer.MAX_VALUE),
                    (venueModel, index) -> new IndexedVenueModel(venueModel, index))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe(
                    indexedVenueModel -> {
                      // The index comes from zipping with a counter, so the first item to arrive
                      // gets 0 and each later one gets the next number.
                      VenueModel realVenueModel = indexedVenueModel.getVenueModel();
                      int index = indexedVenueModel.getIndex();
                      if (realVenueModel != null) {
                        // isLocal is always true here, so the posted type depends only on the
                        // index: 0 gives DB_SUCCEED and any later item gives UPDATE.
                        parseVenue(realVenueModel, true,index);
                        // parseVenue only schedules its work, so the venue is cached here before
                        // its derived data is built.
                        venueRepository.cacheVenue(realVenueModel);
                      }
                    },
                    throwable -> {
                      // An error that escapes the fallback, such as the passed-on remote error
                      // when nothing is stored, clears the shown venue with LOAD_FAILED.
                      venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
                    }
            );

  }

  /**
   * Derived data is built on the single scheduler, one parse at a time in call order, before
   * anything is posted. Index 0 posts
   * DB_SUCCEED or API_SUCCEED depending on isLocal; any later index posts UPDATE.
   */
  public void parseVenue(VenueModel mCurrentVenue, boolean isLocal,int index) {
    Observable.fromCallable(() -> {
              setDataOfCurrentVenue(mCurrentVenue);
              // Runs only after setDataOfCurrentVenue has rebuilt the lists and links, and only
              // then is the venue posted.
              mCurrentVenue.linkBetweenVenues();
              return mCurrentVenue;
            }).observeOn(Schedulers.single())
            .subscribeOn(Schedulers.single())
            .subscribe(result -> {
              if(!isLocal) {
                venueData.postValue(new VenueData(mCurrentVenue, index == 0 ? VenueData.TYPE.API_SUCCEED:VenueData.TYPE.UPDATE));
              } else {
                venueData.postValue(new VenueData(mCurrentVenue, index == 0 ?  VenueData.TYPE.DB_SUCCEED:VenueData.TYPE.UPDATE));
              }
            }, throwable -> {
              // A failure while building derived data posts LOAD_FAILED with a null venue,
              // replacing what was shown.
              MyLog.d("throwable " + throwable.toString());
              venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
            });
  }


  /**
   * Used by the callback-based network loads. Unlike the indexed variant, it first spreads one
   * default zoom level over the floors of the venue and of each sub venue. It builds on the
   * computation scheduler, posts only API_SUCCEED or DB_SUCCEED, and on failure only logs, posting
   * nothing.
   */
  public void parseVenue(VenueModel venueModel, boolean isLoadFromDB) {
    Observable.fromCallable(() -> {
      copyDefaultZoomLevelFloor(venueModel);
      if (venueModel.getSubVenueList() != null) {
        for (VenueModel model : venueModel.getSubVenueList()) {
          copyDefaultZoomLevelFloor(model);
        }
      }
      setDataOfCurrentVenue(venueModel);
      venueModel.linkBetweenVenues();
      return venueModel;
    }).observeOn(Schedulers.single())
            .subscribeOn(Schedulers.computation())
            .subscribe(result -> {
              if (!isLoadFromDB) {
                venueData.postValue(new VenueData(venueModel, VenueData.TYPE.API_SUCCEED));
              } else {
                venueData.postValue(new VenueData(venueModel, VenueData.TYPE.DB_SUCCEED));
              }
            }, throwable -> {
              MyLog.d("throwable " + throwable.toString());
            });
  }

  /**
   * Callback path that compares the network copy with the stored one. With ignoreUpdated and a
   * stored copy present, the venue is parsed only if the network publish time is newer; otherwise
   * it is parsed, or failure is posted when nothing could be built.
   */
  private void fetchVenueFromNetwork(long venueId, boolean ignoreUpdated) {
    VenueAPIParser mVenueAPIParser = VenueAPIParser.getInstance();

    venueRepository.getRemoteDataSource().fetchVenue(venueId, new LoadCallback<VenueModel>() {
      @Override
      public void onLoaded(VenueModel data) {
        String localData = venueRepository.getLocalDataSource().getVenue(venueId);
        // The stored venue is kept as a JSON string, so it is parsed here only to read its publish
        // time for the comparison.
        VenueModel venueFromDB = mVenueAPIParser.parseGetInfoVenueResponse(localData);
        VenueModel venueFromNetwork;
        try {
          // If attaching info throws, the raw network model is used as it came.
          venueFromNetwork = mVenueAPIParser.attachInfoVenueResponse(data);
        } catch (Exception e) {
          venueFromNetwork = data;
        }

        if (ignoreUpdated && venueFromDB != null) {
          if (venueFromNetwork != null &&
                  venueFromNetwork.getPublishTime() > venueFromDB.getPublishTime()) {
            parseVenue(venueFromNetwork, false);
          }
        } else {
          if (venueFromNetwork != null) {
            parseVenue(venueFromNetwork, false);
          } else {
            venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
            errorLoad.postValue("parse venue error");
          }
        }
        if (venueFromNetwork != null) {
          // The venue is stored whenever a network model exists, even when it was not parsed; what
          // is stored is the raw response serialized with Gson, not the attached result.
          venueRepository.getLocalDataSource().saveVenue(venueFromNetwork.getId(), new Gson().toJson(data), new SaveCallback() {
            @Override
            public void onSaveSuccess() {
              MyLog.d("save Venue" + data);
            }

            @Override
            public void onError(Throwable t) {
              MyLog.d("" + t.toString());
            }
          });
        }
      }

      @Override
      public void onError(Throwable t) {
        // Network failures are posted only when ignoreUpdated is false; otherwise nothing is
        // posted and errorLoad is left unchanged.
        if (!ignoreUpdated) {
          venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
          errorLoad.postValue(t.getMessage());
        }
      }
    });
  }

  /**
   * Variant that receives the response as a raw string. With ignoreUpdated it never parses or
   * posts anything and only stores the response.
   */
  private void loadVenueFromNetwork(long venueId, boolean ignoreUpdated) {
    VenueAPIParser mVenueAPIParser = VenueAPIParser.getInstance();

    venueRepository.getRemoteDataSource().getVenue(venueId, new LoadCallback<String>() {
      @Override
      public void onLoaded(String data) {
        venueRepository.getLocalDataSource().getVenue(venueId);
        VenueModel venueFromNetwork = null;

        try {
          // A parse exception is swallowed, leaving the model null; when not ignoring updates,
          // this posts LOAD_FAILED with the message "parse venue error".
          venueFromNetwork = mVenueAPIParser.parseGetInfoVenueResponse(data);
        } catch (Exception e) {
        }

        if (!ignoreUpdated) {
          if (venueFromNetwork != null) {
            parseVenue(venueFromNetwork, false);
          } else {
            venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
            errorLoad.postValue("parse venue error");
          }
        }
        if (venueFromNetwork != null) {
          // The raw response string is stored exactly as received.
          venueRepository.getLocalDataSource().saveVenue(venueFromNetwork.getId(), data, new SaveCallback() {
            @Override
            public void onSaveSuccess() {
              MyLog.d("save Venue" + data);
            }

            @Override
            public void onError(Throwable t) {
              MyLog.d("" + t.toString());
            }
          });
        }
      }

      @Override
      public void onError(Throwable t) {
        if (!ignoreUpdated) {
          venueData.postValue(new VenueData(null, VenueData.TYPE.LOAD_FAILED));
          errorLoad.postValue(t.getMessage());
        }
      }
    });
  }

  /**
   * The first non-zero default zoom in floor order is written to every floor. For example, floors
   * with 0, 15 and 17 all become 15, while all-zero floors stay 0.
   */
  private void copyDefaultZoomLevelFloor(VenueModel venueModel) {
    if (venueModel.getFloorModelList() == null || venueModel.getFloorModelList().size() <= 0) {
      return;
    }
    float zoomLevel = 0;
    for (FloorModel floorModel : venueModel.getFloorModelList()) {
      if (floorModel.getDefaultZoomLevel() != 0) {
        zoomLevel = floorModel.getDefaultZoomLevel();
        break;
      }
    }
    for (FloorModel floorModel : venueModel.getFloorModelList()) {
      floorModel.setDefaultZoomLevel(zoomLevel);
    }
  }

  public void selectSubVenue(VenueModel venueModel) {

    // The parent venue stays the main data and the chosen sub venue rides along. This needs
    // getParentVenue to be set, and the local variable shadows the field, which is reached through
    // getVenueData().
    VenueData venueData = new VenueData(venueModel.getParentVenue(), VenueData.TYPE.VIEW_SUB_VENUE);
    venueData.setSubVenue(venueModel);
    getVenueData().postValue(venueData);
  }

  private void setDataOfCurrentVenue(VenueModel mCVenue) {

    VenueAPIParser mVenueAPIParser = VenueAPIParser.getInstance();
    // The fields are replaced rather than cleared, so a list handed out earlier by a getter keeps
    // its old contents.
    mPoisOfCurrentVenue = mergePoisOfEachFloor(mCVenue);

    mNodesOfCurrentVenue = mergeNodesOfEachFloor(mCVenue);
    mWifiNodesOfCurrentVenue = mergeWifiNodesOfEachFloor(mCVenue);

    for (PoiModel poiModel : mPoisOfCurrentVenue) {
      mVenueAPIParser.checkPoiIsSubVenue(mCVenue, poiModel);
    }

    mExhibitorsOfCurrentVenue.clear();
    // For a venue of another type, the exhibitor list stays empty after the clear above.
    if (mCVenue.getVenueTypeId() == ConstantsOfData.VENUE_TYPE.TRADE_SHOW) {
      List<PoiModel> idExhibitors = new ArrayList<>();
      for (PoiModel p : mPoisOfCurrentVenue) {
        if (POIHelperOfData.isExhibitor(p)) {
          // A name made only of digits, such as "1024", goes to a second list appended after the
          // named exhibitors; each group keeps the sorted order of the POI list.
          if (!p.getName().matches("\\d+")) {
            mExhibitorsOfCurrentVenue.add(p);
          } else {
            idExhibitors.add(p);
          }
        }
      }
      // Move exhibitors with id name to the end of list
      mExhibitorsOfCurrentVenue.addAll(idExhibitors);
    }

    // Parent links are set before classifying because category grouping reads each POI's parent
    // floor name, which would throw on a POI without a parent floor.
    linkParentDataInsideVenue(mCVenue);
    classifyFacilitiesPoisOfVenue(mCVenue);
    classifyCategoriesPoisOfVenue(mCVenue);
    if (mCVenue.getSubVenueList() != null) {
      for (VenueModel subVenue : mCVenue.getSubVenueList()) {
        linkParentDataInsideVenue(subVenue);
        classifyFacilitiesPoisOfVenue(subVenue);
        classifyCategoriesPoisOfVenue(subVenue);
        // The sub venue is matched against the parent's POI sub venue list and then linked again,
        // so its floors and POIs point at it whatever these parser calls changed.
        mVenueAPIParser.matchingPoiAndSubVenue(subVenue, mCVenue.getPoiSubVenues());
        mVenueAPIParser.setPoiIsOnSubVenue(subVenue);
        linkParentDataInsideVenue(subVenue);
      }
    }

    // Must come after the full POI list is rebuilt, since the filter reads that field.
    mPoisExceptLandmarkOfCurrentVenue = filteredPoisByRemoveLandmark();

    // Stores a list position rather than a floor id; position 0 is used when the default floor id
    // is absent.
    setCurrentSelectedFloorOfVenue(mCVenue);
    if (mCVenue.getSubVenueList() != null) {
      for (VenueModel subVenue : mCVenue.getSubVenueList()) {
        setCurrentSelectedFloorOfVenue(subVenue);
      }
    }

    // The main venue's floors and POIs are linked again last, after the sub venue steps, so they
    // end up pointing at the main venue.
    linkParentDataInsideVenue(mCVenue);
    setNodeIdListOfNodesInsideVenue(mCVenue);
    mCVenue.setGotInfo(true);
    parseAllPois(mCVenue);
    // Uses case-sensitive String order, so "Zoo" sorts before "apple".
    Collections.sort(mCVenue.getAllPois(), new Comparator<PoiModel>() {
      @Override
      public int compare(PoiModel poi1, PoiModel poi2) {
        return poi1.getName().compareTo(poi2.getName());
      }
    });
  }

  /**
   * Collects the POIs of every floor, and recursively of every sub venue, into a HashSet, so equal
   * POIs appear once. Each sub venue also gets its own allPois. The floor list must be non-null;
   * a floor without a POI list adds none. Set order is arbitrary, which is why the caller sorts afterwards.
   */
  public Set<PoiModel> parseAllPois(VenueModel venueModel) {
    Set<PoiModel> setAllPois = new HashSet<>();
    for (FloorModel floorModel : venueModel.getFloorModelList()) {
      if (floorModel.getPoiModelList() != null) {
        setAllPois.addAll(floorModel.getPoiModelList());
      }
    }
    if (venueModel.getSubVenueList() != null) {
      for (VenueModel subVenueModel : venueModel.getSubVenueList()) {
        setAllPois.addAll(parseAllPois(subVenueModel));
      }
    }
    // Each venue keeps a copy of the set, and the returned set includes the sub venue POIs. With
    // parent POIs {a, b} and sub venue POIs {b, c}, where both b are equal, the parent's allPois
    // is {a, b, c}.
    venueModel.setAllPois(new ArrayList<>(setAllPois));
    return setAllPois;
  }

  /**
   * For each floor that has POIs, facility groups are sorted by PoiFacilityModel's natural order;
   * floors without a POI list keep their previous facility list.
   */
  private void classifyFacilitiesPoisOfVenue(VenueModel venueModel) {
    if (venueModel == null || venueModel.getFloorModelList() == null)
      return;
    try {
      List<FloorModel> newListFloorsAfterClassifiedByFacilities = new ArrayList<>();
      for (FloorModel floorModel : venueModel.getFloorModelList()) {
        List<PoiModel> poiModelList = floorModel.getPoiModelList();
        if (poiModelList != null) {
          List<PoiFacilityModel> floorFaciltyList = classifyFacilityPoisOfEachFloor(floorModel, poiModelList);
          Collections.sort(floorFaciltyList);
          floorModel.setPoiFacilityModelList(floorFaciltyList);
        }
        newListFloorsAfterClassifiedByFacilities.add(floorModel);
      }
      venueModel.setFloorModelList(newListFloorsAfterClassifiedByFacilities);
    } catch (Exception e) {
      MyLog.d("classifyFacilitiesPoisOfVenue crash");
    }
  }

  /**
   * Groups are created only for types present in both the icon map and the landmark rank map. Each
   * group holds the POIs whose type equals the key, groups with no POI are dropped, and the order
   * follows map iteration, which is why the caller sorts.
   */
  private List<PoiFacilityModel> classifyFacilityPoisOfEachFloor(FloorModel floorModel, List<PoiModel> poiModelList) {
    List<PoiFacilityModel> poiFacilityModelList = new ArrayList<>();
    for (Map.Entry<String, Integer> entry : ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.entrySet()) {
      String key = entry.getKey();
      Integer iconResId = entry.getValue();
      PoiFacilityModel poiFacilityModel = new PoiFacilityModel();
      poiFacilityModel.setFacilityType(key);
      poiFacilityModel.setResIcon(iconResId);
      if (!ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.containsKey(key))
        continue;

      poiFacilityModel.setRank(ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.get(key));
      // Reads the name resource map with the same key, so a type missing there throws and stops
      // classification for the venue.
      poiFacilityModel.setSortName(context.getString(ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(key)));

      List<PoiModel> selectedPoi = new ArrayList<>();
      for (PoiModel poiModel : poiModelList) {
        if (poiModel.getPoiType().equals(key)) {
          selectedPoi.add(poiModel);
        }
      }

      if (selectedPoi.size() > 0) {
        poiFacilityModel.setNumberOfPois(selectedPoi.size());
        poiFacilityModel.setPoiModelList(selectedPoi);
        poiFacilityModel.setFloorModel(floorModel);
        poiFacilityModelList.add(poiFacilityModel);
      }
    }
    return poiFacilityModelList;
  }

  /**
   * Same per-floor pass as for facilities, but groups are ordered by category string, and an
   * exception likewise leaves earlier floors already updated.
   */
  private void classifyCategoriesPoisOfVenue(VenueModel venueModel) {
    if (venueModel == null || venueModel.getFloorModelList() == null)
      return;
    try {
      List<FloorModel> newListFloorsAfterClassifiedByFacilities = new ArrayList<>();
      for (FloorModel floorModel : venueModel.getFloorModelList()) {
        List<PoiModel> poiModelList = floorModel.getPoiModelList();
        if (poiModelList != null) {
          List<PoiCategoryModel> floorCategoryList = classifyCategoryPoisOfEachFloor(floorModel, poiModelList);
          Collections.sort(floorCategoryList, new Comparator<PoiCategoryModel>() {
            @Override
            public int compare(PoiCategoryModel p1, PoiCategoryModel p2) {
              return p1.getCategory().compareTo(p2.getCategory());
            }
          });
          floorModel.setmPoiCategoryModelList(floorCategoryList);
        }
        newListFloorsAfterClassifiedByFacilities.add(floorModel);
      }
      venueModel.setFloorModelList(newListFloorsAfterClassifiedByFacilities);
    } catch (Exception e) {
      MyLog.d("classifyFacilitiesPoisOfVenue crash");
    }
  }

  /**
   * Builds the venue-level category list from the given POIs: each POI joins one group per
   * non-empty category it lists. POIs whose name contains a fixed phrase, compared ignoring case,
   * also join a group keyed "vna".
   */
  private void classifyCategoriesPoisOfVenue(VenueModel venueModel, List<PoiModel> poisOfCurrentVenue) {
    HashMap<String, List<PoiModel>> mapPoisByCategory = new HashMap<>();
    HashMap<String, List<PoiModel>> mapPoisByType = new HashMap<>();
    if (poisOfCurrentVenue != null) {
      for (PoiModel poi : poisOfCurrentVenue) {
        if (poi.getListCategories() != null) {
          for (String category : poi.getListCategories()) {
            if (TextUtils.isEmpty(category))
              continue;
            if (!mapPoisByCategory.containsKey(category)) {
              List<PoiModel> poiCategory = new ArrayList<>();
              poiCategory.add(poi);
              mapPoisByCategory.put(category, poiCategory);
            } else {
              mapPoisByCategory.get(category).add(poi);
            }
          }
        }

        // set poi is Vna for vna venue
        if (poi.getName().toLowerCase().contains("Vietnam Airlines".toLowerCase())) {
          if (!mapPoisByCategory.containsKey("vna")) {
            List<PoiModel> poiCategory = new ArrayList<>();
            poiCategory.add(poi);
            mapPoisByCategory.put("vna", poiCategory);
          } else {
            mapPoisByCategory.get("vna").add(poi);
          }
        }
      }
    }
    // add pois by type
    for (PoiModel poi : poisOfCurrentVenue) {
      if (!mapPoisByType.containsKey(poi.getPoiType())) {
        List<PoiModel> poiType = new ArrayList<>();
        poiType.add(poi);
        mapPoisByType.put(poi.getPoiType(), poiType);
      } else {
        mapPoisByType.get(poi.getPoiType()).add(poi);
      }
    }
    Set<Map.Entry<String, List<PoiModel>>> mapCategoryOfPoi = mapPoisByCategory.entrySet();
    List<PoiCategoryModel> listPoiCategoryModels = new ArrayList<>();
    for (Map.Entry<String, List<PoiModel>> entry : mapCategoryOfPoi) {
      PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
      poiCategoryModel.setNumberOfPois(entry.getValue().size());
      String categoryName = entry.getKey();
      if (!TextUtils.isEmpty(categoryName)) {
        // The category key is turned into a display string through a resource map, and keys
        // missing from the map are logged.
        Integer resource = ConstantsOfData.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(categoryName);
        if (resource != null)
          poiCategoryModel.setCategory(context.getString(resource));
        else {
          poiCategoryModel.setCategory("#" + resource);
          TorreViaCoreLogger.d("not found categoryName " + categoryName);
        }
      }
      poiCategoryModel.setPoiModelList(entry.getValue());
      // The sort name is the displayed category string, not the key.
      poiCategoryModel.setSortName(poiCategoryModel.getCategory());
      listPoiCategoryModels.add(poiCategoryModel);
    }

    venueModel.setPoiCategoryModelList(listPoiCategoryModels);
    // Recurses into this venue's own sub venues, each built from this venue's category groups.
    classifyCategoriesPoisOfSubVenue(venueModel);
  }

  // for category
  private List<PoiCategoryModel> classifyCategoryPoisOfEachFloor(FloorModel floorModel, List<PoiModel> poiModelList) {
    List<PoiCategoryModel> poiCategoryModelList = new ArrayList<>();
    PoiCategoryModel poiFoods = null;
    PoiCategoryModel poiRestaurants = null;

    for (Map.Entry<String, Integer> entry : ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.entrySet()) {
      String key = entry.getKey();
      Integer iconResId = entry.getValue();
      PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
      poiCategoryModel.setCategory(entry.getKey());
      poiCategoryModel.setResIcon(iconResId);
      poiCategoryModel.setSortName(poiCategoryModel.getCategory());
      List<PoiModel> selectedPoi = new ArrayList<>();
      for (PoiModel poiModel : poiModelList) {
        if (poiModel.getListCategories() == null)
          continue;
        for (String category : poiModel.getListCategories()) {
          if (TextUtils.isEmpty(category))
            continue;
          if (key.equals(category)) {
            if (poiModel.getParentFloor().getName().equals(floorModel.getName()))
              selectedPoi.add(poiModel);
          }
        }
      }

      if (selectedPoi.size() > 0) {
        poiCategoryModel.setNumberOfPois(selectedPoi.size());
        poiCategoryModel.setPoiModelList(selectedPoi);
        poiCategoryModel.setFloorModel(floorModel);
        poiCategoryModelList.add(poiCategoryModel);
        if (poiCategoryModel.getCategory().equals("Foods"))
          poiFoods = poiCategoryModel;
        else if (poiCategoryModel.getCategory().equals("Restaurants"))
          poiRestaurants = poiCategoryModel;
      }
    }
    // When both groups exist, the Foods POIs are merged into Restaurants through map keys, which
    // removes duplicates by PoiModel equality. For example, 3 Foods and 4 Restaurants POIs sharing
    // one POI give Restaurants 6 and no Foods group; the merged order is arbitrary.
    if (poiFoods != null && poiRestaurants != null) {
      Map<PoiModel, String> mereMapOfPoi = new HashMap<>();
      for (PoiModel poi : poiFoods.getPoiModelList()) {
        mereMapOfPoi.put(poi, poi.getName());
      }

      for (PoiModel poi : poiRestaurants.getPoiModelList()) {
        mereMapOfPoi.put(poi, poi.getName());
      }
      TorreViaCoreLogger.d("merePoi " + new ArrayList<>(mereMapOfPoi.keySet()).size());
      poiRestaurants.setPoiModelList(new ArrayList<>(mereMapOfPoi.keySet()));
      poiRestaurants.setNumberOfPois(poiRestaurants.getPoiModelList().size());

      // remove poi foods
      poiCategoryModelList.remove(poiFoods);
    }
    return poiCategoryModelList;
  }

  /**
   * Each sub venue gets categories built from the parent's POIs whose parent venue is this sub
   * venue or unknown; the parent's lists stay as they are. A null sub venue stops the loop for all
   * later sub venues.
   */
  private void classifyCategoriesPoisOfSubVenue(VenueModel venueModel) {
    if (venueModel.getPoiCategoryModelList() == null || venueModel.getSubVenueList() == null
            || venueModel.getSubVenueList().size() == 0)
      return;
    for (VenueModel subVenue : venueModel.getSubVenueList()) {
      if (subVenue == null) {
        return;
      }
      // POIs are gathered into a new set, so each sub venue gets category lists of its own.
      Set<PoiModel> poisOfSubVenue = new LinkedHashSet<>();
      for (PoiCategoryModel categoryModel : venueModel.getPoiCategoryModelList()) {
        List<PoiModel> poiModelList = categoryModel.getPoiModelList();
        if (poiModelList == null)
          continue;
        for (PoiModel poiModel : poiModelList) {
          if (poiModel.getParentVenue() == null || poiModel.getParentVenue().getId() == subVenue.getId()) {
            poisOfSubVenue.add(poiModel);
          }
        }
      }
      // This call comes back here for the sub venue's own sub venues, so nesting is handled at any
      // depth.
      classifyCategoriesPoisOfVenue(subVenue, new ArrayList<>(poisOfSubVenue));
    }
  }


  /**
   * A bad id leaves only that node without a reference id list; the other nodes are still set.
   */
  public void setNodeIdListOfNodesInsideVenue(VenueModel vModel) {
    try {
      if (vModel.getFloorModelList() != null) {
        for (FloorModel f : vModel.getFloorModelList()) {
          if (f.getIndoorNodeModelList() != null) {
            for (IndoorNodeModel inm : f.getIndoorNodeModelList()) {
              try {
                // Reference ids are comma-separated, so "12,34" becomes [12, 34].
                inm.setReferencePoiIdList(parseStringIntoListNumber(inm.getReferencePoiIds(), ","));
              } catch (Exception e) {
              }
            }
          }
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * StringTokenizer splits on any character of the delimiter and skips empty tokens, so "12,,34"
   * gives [12, 34]. An empty or null string gives an empty list, and a token such as " 34" with a
   * space makes Long.valueOf throw NumberFormatException.
   */
  public List<Long> parseStringIntoListNumber(String string, String delimiter) {
    List<Long> poisNumber = new ArrayList<>();
    if (TextUtils.isEmpty(string))
      return poisNumber;
    StringTokenizer st = new StringTokenizer(string, delimiter);
    while (st.hasMoreElements()) {
      poisNumber.add(Long.valueOf((String) st.nextElement()));
    }
    return poisNumber;
  }

  /**
   * Reads only the venue's own floors, not its sub venues, and skips entries with an empty MAC
   * address.
   */
  private Map<String, WifiModel> mergeWifiNodesOfEachFloor(VenueModel vResponse) {
    Map<String, WifiModel> mapWifiNode = new HashMap<>();
    if (vResponse.getFloorModelList() != null) {
      for (FloorModel floorModel : vResponse.getFloorModelList()) {
        if (floorModel.getWifiModelList() != null) {
          for (WifiModel wifiModel : floorModel.getWifiModelList()) {
            if (!TextUtils.isEmpty(wifiModel.getMacAddress())) {
              mapWifiNode.put(wifiModel.getMacAddress(), wifiModel);
            }
          }
        }
      }
    }
    return mapWifiNode;
  }

  /**
   * Lists nodes in floor order, main venue first and then each sub venue, keeping duplicates. Each
   * node is pointed at the floor it came from.
   */
  private List<IndoorNodeModel> mergeNodesOfEachFloor(VenueModel vResponse) {
    List<IndoorNodeModel> listAllNodes = new ArrayList<>();
    if (vResponse != null && vResponse.getFloorModelList() != null) {
      for (FloorModel floorModel : vResponse.getFloorModelList()) {
        if (floorModel.getIndoorNodeModelList() != null) {
          listAllNodes.addAll(floorModel.getIndoorNodeModelList());
          for (IndoorNodeModel node : floorModel.getIndoorNodeModelList()) {
            node.setParentFloor(floorModel);
          }

        }
      }
    }
    if (vResponse.getSubVenueList() != null) {
      for (VenueModel venueModel : vResponse.getSubVenueList()) {
        if (venueModel != null && venueModel.getFloorModelList() != null) {
          for (FloorModel floorModel : venueModel.getFloorModelList()) {
            if (floorModel.getIndoorNodeModelList() != null) {
              listAllNodes.addAll(floorModel.getIndoorNodeModelList());
              for (IndoorNodeModel node : floorModel.getIndoorNodeModelList()) {
                node.setParentFloor(floorModel);
              }

            }
          }
        }
      }
    }
    return listAllNodes;
  }

  /**
   * Unlike parseAllPois, duplicates are kept here; the result is sorted by PoiModel's natural
   * order.
   */
  private List<PoiModel> mergePoisOfEachFloor(VenueModel vResponse) {
    List<PoiModel> listAllPois = new ArrayList<>();
    if (vResponse.getFloorModelList() != null) {
      for (FloorModel floorModel : vResponse.getFloorModelList()) {
        if (floorModel != null && floorModel.getPoiModelList() != null) {
          listAllPois.addAll(floorModel.getPoiModelList());
        }
      }
    }
    if (vResponse.getSubVenueList() != null) {
      Log.e("HOANGDUC", "venueModel.getSubVenueList(): " + vResponse.getSubVenueList().size());
      for (VenueModel venueModel : vResponse.getSubVenueList()) {
        if (venueModel != null && venueModel.getFloorModelList() != null) {
          for (FloorModel floorModel : venueModel.getFloorModelList()) {
            if (floorModel != null && floorModel.getPoiModelList() != null) {
              listAllPois.addAll(floorModel.getPoiModelList());
            }
          }
        }
      }
    }

    Collections.sort(listAllPois);
    return listAllPois;
  }

  /**
   * Points every floor at the given venue and every POI on it at that venue and floor; nodes get
   * their parent floor in mergeNodesOfEachFloor instead.
   */
  private void linkParentDataInsideVenue(VenueModel currentVenue) {
    if (currentVenue == null || currentVenue.getFloorModelList() == null)
      return;
    for (FloorModel floor : currentVenue.getFloorModelList()) {
      floor.setParentVenue(currentVenue);
      MyLog.d("linkParentDataInsideVenue " + floor.getPoiModelList());
      if (floor.getPoiModelList() != null) {
        for (PoiModel poi : floor.getPoiModelList()) {
          poi.setParentVenue(currentVenue);
          poi.setParentFloor(floor);

        }
      }

    }
  }

  /**
   * Reads mPoisOfCurrentVenue, so it depends on that field being rebuilt first.
   */
  private List<PoiModel> filteredPoisByRemoveLandmark() {
    List<PoiModel> newListPoisAfterFilter = new ArrayList<>();
    for (PoiModel poiModel : mPoisOfCurrentVenue) {
      if (POIHelperOfData.isLandmarkPOI(poiModel))
        continue;
      newListPoisAfterFilter.add(poiModel);
    }
    Collections.sort(newListPoisAfterFilter);
    return newListPoisAfterFilter;
  }

  /**
   * Set current floor of venue.
   */
  private void setCurrentSelectedFloorOfVenue(VenueModel venueModel) {
    if (venueModel == null)
      return;
    venueModel.setSelectedFloorPosition(getIndexOfFloorOnVenueById(venueModel, venueModel.getDefaultFloorId()));
  }

  /**
   * Get index of floor on venue by id, 0 if not found.
   */
  private int getIndexOfFloorOnVenueById(VenueModel venueModel, long floorId) {
    List<FloorModel> listFloorModel = venueModel.getFloorModelList();
    if (listFloorModel != null) {
      for (int i = 0; i < listFloorModel.size(); i++) {
        // The first match wins, and a missing id gives 0, the same as the first floor, so callers
        // cannot tell an absent floor from the first one.
        if (listFloorModel.get(i).getId() == floorId) {
          return i;
        }
      }
    }
    return 0;
  }

  /**
   * The given VenueData is reused and retagged only when isBack is true and it is non-null;
   * otherwise the current value is cloned, so the object posted earlier is not changed. A clone
   * failure is rethrown unchecked.
   */
  public void exitSubVenue(boolean isBack, VenueData venueData) {
    if (!isBack) {
      venueData = null;
    }
    if (venueData == null) {
      try {
        venueData = getVenueData().getValue().clone();
      } catch (CloneNotSupportedException e) {
        throw new RuntimeException(e);
      }
    }
    venueData.setDataType(VenueData.TYPE.EXIT_SUB_VENUE);
    getVenueData().postValue(venueData);
  }


  public MutableLiveData<String> getLoadError() {
    return errorLoad;
  }

  public MutableLiveData<VenueData> getVenueData() {
    return venueData;
  }

  /**
   * Returns the live list of the last parse; a later parse replaces the field rather than this
   * list.
   */
  public List<IndoorNodeModel> getmNodesOfCurrentVenue() {
    return mNodesOfCurrentVenue;
  }

  public List<PoiModel> getmPoisOfCurrentVenue() {
    return mPoisOfCurrentVenue;
  }

  /**
   * Pairs a venue with its position in the emission order. Being a non-static inner class, each
   * instance also holds a reference to the repository.
   */
  public class IndexedVenueModel {

    private final VenueModel venueModel;
    private final int index;

    public IndexedVenueModel(VenueModel venueModel, int index) {
      this.venueModel = venueModel;
      this.index = index;
    }

    public int getIndex() {
      return index;
    }

    public VenueModel getVenueModel() {
      return venueModel;
    }
  }
}
