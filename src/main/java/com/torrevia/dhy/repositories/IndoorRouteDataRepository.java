/*
 * Fetches the route between two POIs from the remote source, fills each direction segment with POI
 * objects from the current venue, and publishes the result as IndoorRouteData on a LiveData.
 * getRouteBetweenPois stores both endpoints in fields and starts the request. Its callback calls
 * processIndoorRouteDatav2, which copies the venue's nodes, classifies the route by which ends lie
 * on a sub-venue, resolves marker POI ids and hands each segment to RouteHelper. It then posts
 * data carrying the copied nodes. Errors post an empty route and, separately, the error text.
 * Lookups rely on VenueDataRepository already holding the current venue's POIs and nodes.
 */
package com.torrevia.dhy.repositories;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.IndoorRoutesRemoteDataSource;
import com.torrevia.dhy.datasources.LoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.data.IndoorRouteData;
import place.where.common.utils.RouteHelper;

import where.place.poc.log.MyLog;

@Singleton
public class IndoorRouteDataRepository {


    /**
     * Backs getInstance only; objects built through the injected constructor are separate from
     * this one.
     */
    private static IndoorRouteDataRepository instance;

    IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource;

    private MutableLiveData<IndoorRouteData> indoorRouteData = new MutableLiveData<>();
    VenueDataRepository venueDataRepository;
    private PoiModel mFromPOI;
    private PoiModel mDestPOI;
    private MutableLiveData<String> errorOfRoutes = new MutableLiveData<>();
    private boolean shouldShowRouteIndoor;
    private boolean shouldShowRouteOutdoor;

    /**
     * Creates the shared instance on the first call using that call's arguments; later calls
     * return it and ignore their arguments.
     */
    public static IndoorRouteDataRepository getInstance(IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource, VenueDataRepository venueDataRepository) {
        if (instance == null) {
            instance = new IndoorRouteDataRepository(indoorRoutesRemoteDataSource, venueDataRepository);
        }
        return instance;
    }

    @Inject
    public IndoorRouteDataRepository(IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource, VenueDataRepository venueDataRepository) {
        this.indoorRoutesRemoteDataSource = indoorRoutesRemoteDataSource;
        this.venueDataRepository = venueDataRepository;
    }

    /**
     * processIndoorRouteDatav2 reads mFromPOI and mDestPOI, so each callback sets them back to
     * its own request's POIs first; a newer call does not change an older response's endpoints.
     */
    public void getRouteBetweenPois(PoiModel fromPoi, PoiModel destPoi) {
        this.mFromPOI = fromPoi;
        this.mDestPOI = destPoi;
        indoorRoutesRemoteDataSource.getIndoorRoute(fromPoi, destPoi, new LoadCallback<ArrayList<IndoorDirectionModel>>() {
            @Override
            public void onLoaded(ArrayList<IndoorDirectionModel> data) {
                mFromPOI = fromPoi;
                mDestPOI = destPoi;
                // A null response is treated as an empty list, so observers still receive an
                // IndoorRouteData instead of nothing.
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (data.size() > 0 && data.get(0) instanceof IndoorDirectionModelv2) {
                    processIndoorRouteDatav2(data);
                } else {
                    processIndoorRouteDatav2(data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mFromPOI = fromPoi;
                mDestPOI = destPoi;
                // An empty list still goes through processing, so the route LiveData gets an empty
                // route of the right type before the error text is posted.
                processIndoorRouteDatav2(new ArrayList<>());
                errorOfRoutes.postValue(throwable.toString());
            }
        });
    }

    private void findTransitLandmarkOfRoute(IndoorDirectionModel directionModel) {
        directionModel.setStartLandmark(findTransitLandmarkOfNode(directionModel, directionModel.getSecondNodeModelOnRouting()));
        directionModel.setDestLandmark(findTransitLandmarkOfNode(directionModel, directionModel.getThirdNodeModelOnRouting()));
    }


    private PoiModel findTransitLandmarkOfNode(IndoorDirectionModel indoorRouteModelOfFloor, IndoorNodeModel node) {
        String poiIds = node.getReferencePoiIds();
        if (!TextUtils.isEmpty(poiIds)) {
            List<Long> listPoiIds = parseStringIntoListNumber(poiIds, ",");
            for (Long id : listPoiIds) {
                PoiModel poi = getPOIByID(id);
                if (poi != null && poi.getPoiType().contains(indoorRouteModelOfFloor.getTypeOfStair().toLowerCase())){
                    MyLog.d("findTransitLandmarkOfRoute poiid "+poi.getId()+" name: "+ poi.getName()+" poiType: "+poi.getPoiType()+ " stairType "+indoorRouteModelOfFloor.getTypeOfStair());
                    return poi;
                }
            }
        }
        return null;
    }

    /**
     * Splits on any character in delim and parses each token as a Long, skipping empty tokens:
     * "12,,7" with "," gives [12, 7]. Empty or null input gives an empty list. A token that is not
     * a plain number throws NumberFormatException, including one with a space such as " 7" from
     * "12, 7".
     */
    public List<Long> parseStringIntoListNumber(String strPoiIds, String delim) {
        List<Long> listPoiIds = new ArrayList<>();
        if (TextUtils.isEmpty(strPoiIds)) {
            return listPoiIds;
        }
        StringTokenizer st = new StringTokenizer(strPoiIds, delim);
        while (st.hasMoreElements()) {
            listPoiIds.add(Long.valueOf((String) st.nextElement()));
        }
        return listPoiIds;
    }

    /**
     * Builds new node objects carrying id, coordinates, level, radius, reference ids and parent
     * floor, so field changes made on the copies leave the venue's own node objects unchanged.
     */
    private List<IndoorNodeModel> copyWithoutReference(List<IndoorNodeModel> nodes) {
        List<IndoorNodeModel> clonNodes = new ArrayList<>();
        IndoorNodeModel tmpNode;
        for (IndoorNodeModel indoorNodeModel : nodes) {
            tmpNode = new IndoorNodeModel(indoorNodeModel.getNodeLat(), indoorNodeModel.getNodeLong());
            tmpNode.setId(indoorNodeModel.getId());
            tmpNode.setLevel((int) indoorNodeModel.getLevel());
            tmpNode.setRadius(indoorNodeModel.getRadius());
            tmpNode.setReferencePoiIds(indoorNodeModel.getReferencePoiIds());
            tmpNode.setReferencePoiIdList(indoorNodeModel.getReferencePoiIdList());
            tmpNode.setParentFloor(indoorNodeModel.getParentFloor());
            clonNodes.add(tmpNode);
        }
        return clonNodes;
    }


    /**
     * Both ends on sub-venues give ROUTE_INSIDE_SUB when their parent venue ids match, else
     * ROUTE_BETWEEN_TWO_SUB. Only the start on a sub-venue gives ROUTE_SUB_TO_PARENT, only the end
     * gives ROUTE_PARENT_TO_SUB, and neither gives ROUTE_INSIDE_PARENT.
     */
    private IndoorRouteData.TYPE getTypeOfIndoorRoute(PoiModel fromPoi, PoiModel destPoi) {
        boolean isFromPoiOnSub = fromPoi.isOnSubVenue();
        boolean isDestPoiOnSub = destPoi.isOnSubVenue();
        if (isFromPoiOnSub && isDestPoiOnSub) {
            if (fromPoi.getParentVenue().getId() == destPoi.getParentVenue().getId()) {
                return IndoorRouteData.TYPE.ROUTE_INSIDE_SUB;
            } else {
                return IndoorRouteData.TYPE.ROUTE_BETWEEN_TWO_SUB;
            }
        } else {
            if (isFromPoiOnSub && !isDestPoiOnSub) {
               return IndoorRouteData.TYPE.ROUTE_SUB_TO_PARENT;
            } else if (!isFromPoiOnSub && isDestPoiOnSub) {
                return IndoorRouteData.TYPE.ROUTE_PARENT_TO_SUB;
            } else if (!isFromPoiOnSub && !isDestPoiOnSub) {
                return IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
            } else {
                return IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
            }
        }
    }

    private void processIndoorRouteDatav2(List<IndoorDirectionModel> directionModels) {
        shouldShowRouteIndoor = true;

        // Each run works on a fresh copy of the venue's nodes, and that one copy is shared by
        // every segment and attached to the posted data.
        List<IndoorNodeModel> tmpIndoorNodes = copyWithoutReference(venueDataRepository.getmNodesOfCurrentVenue());
        // Reads the endpoint fields, which the callback has just reset to its own request's POIs.
        IndoorRouteData.TYPE type = getTypeOfIndoorRoute(mFromPOI, mDestPOI);

        // First pass: every segment gets its endpoints and marker POIs before any segment reaches
        // RouteHelper in the second pass.
        for (IndoorDirectionModel directionModel : directionModels) {
            IndoorDirectionModelv2 directionModelv2  = (IndoorDirectionModelv2) directionModel;
            MyLog.d("directionModelv2 "+directionModelv2);
            directionModel.setFromPoi(mFromPOI);
            directionModel.setDestPoi(mDestPOI);
            // A marker id not found among the venue's POIs leaves that marker's POI null.
            PoiModel startPoi = getPOIByID(directionModelv2.getMarkers().getStartMaker());
            PoiModel endPoi = getPOIByID(directionModelv2.getMarkers().getEndMarker());
            directionModelv2.getMarkers().setStartPoi(startPoi);
            directionModelv2.getMarkers().setEndPoi(endPoi);
        }

        for (IndoorDirectionModel directionModel : directionModels) {
            RouteHelper.getInstance().processIndoorRouteDatav2(directionModel, tmpIndoorNodes);
        }

        IndoorRouteData data  = new IndoorRouteData(directionModels, type);
        data.setTmpIndoorNodes(tmpIndoorNodes);
        // postValue lets this run off the main thread; observers receive the data on the main
        // thread.
        getIndoorRouteData().postValue(data);

    }

    /**
     * Linear scan of the current venue's POIs; returns the first POI whose id matches, or null
     * when none does.
     */
    private PoiModel getPOIByID(long poiId) {
        List<PoiModel> pois = venueDataRepository.getmPoisOfCurrentVenue();
        for (PoiModel poi : pois) {
            if (poi.getId() == poiId) {
                return poi;
            }
        }
        return null;
    }

    public MutableLiveData<String> getErrorOfRoutes() {
        return errorOfRoutes;
    }

    public MutableLiveData<IndoorRouteData> getIndoorRouteData() {
        return indoorRouteData;
    }
}
