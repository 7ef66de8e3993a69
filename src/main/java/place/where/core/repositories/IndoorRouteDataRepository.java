/*
 * Requests indoor routes between two POIs from a remote source and publishes the outcome in shared
 * LiveData. getRouteBetweenPois remembers the endpoints. A response of v2 direction models is
 * enriched with the endpoint POIs and the start and end marker POIs from the current venue, run
 * through RouteHelper against a fresh copy of the venue's nodes, and posted with a route type
 * derived from where the endpoints sit. Any other response posts ROUTE_NOT_FOUND, and failures
 * also post the error text to errorOfRoutes.
 */
package place.where.core.repositories;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.kiosk_data.R;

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
import place.where.core.datasources.IndoorRoutesRemoteDataSource;
import place.where.core.datasources.LoadCallback;

import where.place.poc.log.MyLog;

@Singleton
public class IndoorRouteDataRepository {
    private boolean shouldShowRouteOutdoor;
    private boolean shouldShowRouteIndoor;

    private final Context context;

    @Inject
    public IndoorRouteDataRepository(Context context, IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource, VenueDataRepository venueDataRepository) {
        this.indoorRoutesRemoteDataSource = indoorRoutesRemoteDataSource;
        this.venueDataRepository = venueDataRepository;

        this.context = context;
    }

    IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource;
    VenueDataRepository venueDataRepository;

    /**
     * Shared by every request: each result overwrites the previous value, so observers see only
     * the latest route.
     */
    private MutableLiveData<IndoorRouteData> indoorRouteData = new MutableLiveData<>();
    private MutableLiveData<String> errorOfRoutes = new MutableLiveData<>();

    /**
     * Endpoints of the latest request; processIndoorRouteDatav2 reads them from here rather than
     * taking them as parameters.
     */
    private PoiModel mFromPOI, mDestPOI;

    public MutableLiveData<String> getErrorOfRoutes() {
        return errorOfRoutes;
    }

    public MutableLiveData<IndoorRouteData> getIndoorRouteData() {
        return indoorRouteData;
    }

    public void getRouteBetweenPois(PoiModel from, PoiModel to) {
        mFromPOI = from;
        mDestPOI = to;

        indoorRoutesRemoteDataSource.findRoutes(from, to, new LoadCallback<ArrayList<IndoorDirectionModel>>() {
            @Override
            public void onLoaded(ArrayList<IndoorDirectionModel> data) {
                // A null list is treated like an empty one, so it falls through to ROUTE_NOT_FOUND
                // with the localized message instead of throwing.
                if (data == null)
                    data = new ArrayList<>();

                // Only the first element's type is checked. The endpoints are set again here so
                // that processing uses this response's pair even if another request replaced them
                // in the meantime.
                if (data.size() > 0 && data.get(0) instanceof IndoorDirectionModelv2) {
                    mFromPOI = from;
                    mDestPOI = to;
                    processIndoorRouteDatav2(data);
                } else {
                    getIndoorRouteData().postValue(new IndoorRouteData(new ArrayList<>(), IndoorRouteData.TYPE.ROUTE_NOT_FOUND).setMessage(context.getString(R.string.message_route_not_found)));
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure the route list is null rather than empty, and the throwable's text
                // goes both to the route message and to errorOfRoutes.
                getIndoorRouteData().postValue(new IndoorRouteData((List<IndoorDirectionModel>) null, IndoorRouteData.TYPE.ROUTE_NOT_FOUND).setMessage(t.toString()));
                errorOfRoutes.postValue(t.toString());
            }
        });
    }
    private void findTransitLandmarkOfRoute(IndoorDirectionModel indoorDirectionModel) {
        PoiModel startLandmark = findTransitLandmarkOfNode(indoorDirectionModel, indoorDirectionModel.getSecondNodeModelOnRouting());
        PoiModel destLandmark = findTransitLandmarkOfNode(indoorDirectionModel, indoorDirectionModel.getThirdNodeModelOnRouting());

        indoorDirectionModel.setStartLandmark(startLandmark);
        indoorDirectionModel.setDestLandmark(destLandmark);
    }

    private PoiModel findTransitLandmarkOfNode(IndoorDirectionModel indoorDirectionModel, IndoorNodeModel node) {
        String referencePoiIds = node.getReferencePoiIds();

        if (!TextUtils.isEmpty(referencePoiIds)) {
            List<Long> referencePoiIdList = parseStringIntoListNumber(referencePoiIds, ","); // the list of poi attached to the transit node
            for (long referencePOIId : referencePoiIdList) {
                PoiModel referencePOI = getPOIByID(referencePOIId);

                if (referencePOI != null && referencePOI.getPoiType().contains(indoorDirectionModel.getTypeOfStair().toLowerCase())) {
                    MyLog.d("findTransitLandmarkOfRoute poiid " + referencePOI.getId() + " name: " + referencePOI.getName() + " poiType: " + referencePOI.getPoiType() + " stairType " + indoorDirectionModel.getTypeOfStair());
                    return referencePOI;
                }
            }
        }
        return null;
    }

    /**
     * Splits on any character in delim and skips empty tokens, so "12,34,,5" with "," gives [12,
     * 34, 5]; null or empty input gives an empty list. Tokens are not trimmed, so "12, 34" throws
     * NumberFormatException on " 34".
     */
    public List<Long> parseStringIntoListNumber(String stringNumbers, String delim) {
        List<Long> numberList = new ArrayList<>();
        if (TextUtils.isEmpty(stringNumbers)) {
            return numberList;
        }

        StringTokenizer st = new StringTokenizer(stringNumbers, delim);
        while (st.hasMoreElements()) {
            numberList.add(Long.valueOf((String) st.nextElement()));
        }
        return numberList;
    }

    /**
     * Builds new node objects so that RouteHelper can change them without touching the venue's
     * nodes. Coordinates, id, level, radius and the reference id string are copied, while the id
     * list and parent floor objects are handed over as they are. Level is cast to int before it is
     * set.
     */
    private List<IndoorNodeModel> copyWithoutReference(List<IndoorNodeModel> mNodesOfCurrentVenue) {
        List<IndoorNodeModel> result = new ArrayList<>();

        for (IndoorNodeModel indoorNodeModel : mNodesOfCurrentVenue) {
            IndoorNodeModel temp = new IndoorNodeModel(indoorNodeModel.getNodeLat(), indoorNodeModel.getNodeLong());
            temp.setId(indoorNodeModel.getId());
            temp.setLevel((int) indoorNodeModel.getLevel());
            temp.setRadius(indoorNodeModel.getRadius());
            temp.setReferencePoiIds(indoorNodeModel.getReferencePoiIds());
            temp.setReferencePoiIdList(indoorNodeModel.getReferencePoiIdList());
            temp.setParentFloor(indoorNodeModel.getParentFloor());
            result.add(temp);
        }

        return result;
    }

    /**
     * Chooses by whether each POI is on a sub-venue. If both are, matching parent venue ids give
     * ROUTE_INSIDE_SUB and differing ones, such as 7 and 9, give ROUTE_BETWEEN_TWO_SUB. If only
     * one is, the result is SUB_TO_PARENT or PARENT_TO_SUB. If neither is, the result is
     * ROUTE_INSIDE_PARENT.
     */
    private IndoorRouteData.TYPE getTypeOfIndoorRoute(PoiModel startPOI, PoiModel destPOI) {
        boolean inSubVenueStart = startPOI.isOnSubVenue();
        boolean inSubVenueDest =  destPOI.isOnSubVenue();

        if (inSubVenueStart && inSubVenueDest) {
            if (startPOI.getParentVenue().getId() == destPOI.getParentVenue().getId())
                return IndoorRouteData.TYPE.ROUTE_INSIDE_SUB;
            else
                return IndoorRouteData.TYPE.ROUTE_BETWEEN_TWO_SUB;
        } else if (inSubVenueStart && !inSubVenueDest) {
            return IndoorRouteData.TYPE.ROUTE_SUB_TO_PARENT;
        } else if (!inSubVenueStart && inSubVenueDest) {
            return IndoorRouteData.TYPE.ROUTE_PARENT_TO_SUB;
        } else if (!inSubVenueStart && !inSubVenueDest) {
            return IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
        }

        return IndoorRouteData.TYPE.ROUTE_INSIDE_PARENT;
    }

    /**
     * Every element must be an IndoorDirectionModelv2, because each one is cast; the caller checks
     * only the first.
     */
    private void processIndoorRouteDatav2(List<IndoorDirectionModel> indoorDirectionModels) {

        shouldShowRouteIndoor = true;

        // The node copy and the route type are computed once and shared by all direction models in
        // this response.
        List<IndoorNodeModel> tmpIndoorNodes = copyWithoutReference(venueDataRepository.getmNodesOfCurrentVenue());
        IndoorRouteData.TYPE indoorRouteType = getTypeOfIndoorRoute(mFromPOI, mDestPOI);


        for (IndoorDirectionModel directionModel : indoorDirectionModels) {
            IndoorDirectionModelv2 directionModelv2 = (IndoorDirectionModelv2) directionModel;
            MyLog.d("directionModelv2 " + directionModelv2);

            directionModel.setFromPoi(mFromPOI);
            directionModel.setDestPoi(mDestPOI);
            // Marker ids are resolved against the current venue's POIs; an id with no match stores
            // a null POI.
            PoiModel startPOI = getPOIByID(directionModelv2.getMarkers().getStartMaker());
            PoiModel endPOI = getPOIByID(directionModelv2.getMarkers().getEndMarker());
            directionModelv2.getMarkers().setStartPoi(startPOI);
            directionModelv2.getMarkers().setEndPoi(endPOI);
        }

        // Runs after the first loop so that RouteHelper sees each model with its endpoints and
        // marker POIs already set. All models work against the same node copy, which is then
        // attached to the result.
        for (IndoorDirectionModel directionModel : indoorDirectionModels) {
            RouteHelper.getInstance().processIndoorRouteDatav2(directionModel, tmpIndoorNodes);
        }

        IndoorRouteData indoorRouteData = new IndoorRouteData(indoorDirectionModels, indoorRouteType);
        indoorRouteData.setTmpIndoorNodes(tmpIndoorNodes);

        getIndoorRouteData().postValue(indoorRouteData);
    }

    /**
     * Scans the current venue's POIs in order and returns the first with this id, or null if none
     * matches.
     */
    private PoiModel getPOIByID(long id) {
        for (PoiModel poi : venueDataRepository.getmPoisOfCurrentVenue()) {
            if (poi.getId() == id) {
                return poi;
            }
        }
        return null;
    }
}
