/*
 * Parses JSON text from a venue web API into venue, floor, POI, route, node and parking models
 * using Gson and org.json, then fills in fields derived from the raw values. Venue parsing runs
 * one pipeline: normalize the parent venue, then normalize each sub-venue, link it to its matching
 * POI with matchingPoiAndSubVenue, and flag its floors and POIs with setPoiIsOnSubVenue.
 * Normalization mutates the models in place and walks down from venue to floors to POIs, indoor
 * nodes and wifi entries, and then to floor-neighbor stair links. A single instance is kept in a
 * static field and shared through getInstance.
 */
package place.where.common.parser;

import android.content.Context;
import android.text.TextUtils;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torrevia.kiosk_data.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.FloorNeighborModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.ListParkingResponse;
import place.where.common.apimodels.OutdoorNodeModel;
import place.where.common.apimodels.OutdoorRouteModel;
import place.where.common.apimodels.ParkingModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.PoiTopModel;
import place.where.common.apimodels.ScheduleRouteModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apimodels.WifiModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.MapHelper;
import place.where.common.utils.TextHelper;
import place.where.common.utils.TextHelperOfData;

import where.place.poc.language.Functions;

public class VenueAPIParser extends BaseAPIParser {
    /**
     * Created lazily by getInstance(Context); getInstance() returns it as is, so it stays null
     * until the Context overload has run once.
     */
    private static VenueAPIParser instance;
    /**
     * Shared by the methods that use the field; several route and node parsers build their own
     * local Gson instead.
     */
    private static final Gson gson = new Gson();
    private static final String TAG = VenueAPIParser.class.getName();
    /**
     * Names longer than this are shortened by setShortNameOfVenue.
     */
    public static final int MAX_LENGTH_OF_SHORT_NAME = 25;
    /**
     * Index where setShortNameOfVenue starts searching for a space to cut a long name at.
     */
    public static final int MIN_LENGTH_OF_SHORT_NAME = 15;

    public VenueAPIParser(Context app) {
        super(app);
    }

    /**
     * Only the first call's Context is used; later calls ignore their argument and return the
     * existing instance.
     */
    public static VenueAPIParser getInstance(Context context) {
        if (instance == null)
            instance = new VenueAPIParser(context);
        return instance;
    }

    public VenueAPIParser() {
    }

    /**
     * Parses poiModelData into a throwaway PoiModel and copies ten detail and contact fields onto
     * originalPoiModel, leaving its id, location and floor links alone. A field absent from the
     * JSON keeps its Gson default and still overwrites the old value. An empty string makes
     * fromJson return null, so the first getter throws NullPointerException.
     */
    public void cloneDataIntoPoiModel(PoiModel originalPoiModel, String poiModelData) {
        PoiModel poiModel = gson.fromJson(poiModelData, PoiModel.class);
        originalPoiModel.setAddress(poiModel.getAddress());
        originalPoiModel.setPhone(poiModel.getPhone());
        originalPoiModel.setWebsite(poiModel.getWebsite());
        originalPoiModel.setOpenCloseTime(poiModel.getOpenCloseTime());
        originalPoiModel.setListAds(poiModel.getListAds());
        originalPoiModel.setBoothNumber(poiModel.getBoothNumber());
        originalPoiModel.setDescription(poiModel.getDescription());
        originalPoiModel.setMailingAddress(poiModel.getMailingAddress());
        originalPoiModel.setEmail(poiModel.getEmail());
        originalPoiModel.setContactName(poiModel.getContactName());
    }

    /**
     * Links subVenue and every POI whose id equals its poiReferenceId in both directions. If
     * several POIs match, subVenue's parent ends up as the last one in list order.
     */
    public void matchingPoiAndSubVenue(VenueModel subVenue, List<PoiModel> poiModels) {
        if (poiModels == null || poiModels.size() == 0)
            return;
        for (PoiModel poi : poiModels) {
            if (subVenue.getPoiReferenceId() == poi.getId()) {
                poi.setSubVenue(subVenue);
                subVenue.setParentPoiModel(poi);
            }
        }
    }

    /**
     * Only venue-level derived fields are set here; floors and POIs are not normalized. An empty
     * response makes Gson return null and the loop throws.
     */
    public List<VenueModel> parseGetVenuesResponse(String response) throws JsonSyntaxException {
        Type listType = new TypeToken<ArrayList<VenueModel>>() {
        }.getType();
        List<VenueModel> venueModels = gson.fromJson(response, listType);
        for (VenueModel venueModel : venueModels) {
            setShortNameOfVenue(venueModel);
            setNormalizedNameOfVenue(venueModel);
            setVenueCenterPosition(venueModel);
            setTrainDirectionSupport(venueModel);
            setDataSizeInMB(venueModel);
        }
        // Order comes from VenueModel's own Comparable implementation.
        Collections.sort(venueModels);
        return venueModels;
    }

    /**
     * No post-processing; the Gson result is returned directly, null for empty input.
     */
    public ArrayList<ScheduleRouteModel> parseGetScheduleRoutesResponse(String response) {
        Type listType = new TypeToken<ArrayList<ScheduleRouteModel>>() {
        }.getType();
        return gson.fromJson(response, listType);
    }

    /**
     * Any exception thrown inside, JsonSyntaxException included, is caught and turned into a null
     * return, so callers must check for null.
     */
    public VenueModel parseGetInfoVenueResponse(String response) throws JsonSyntaxException {
        try {
            VenueModel venueModel = gson.fromJson(response, VenueModel.class);
            // The parent is normalized before any sub-venue is matched, so its checkPoiIsSubVenue
            // calls have run by then.
            normalizeVenueModelData(venueModel);
            if (venueModel.getSubVenueList() != null) {
                for (VenueModel subVenue : venueModel.getSubVenueList()) {
                    // normalizing and supporting the venue.
                    normalizeVenueModelData(subVenue);
                    // matching between venue and poi to make sure poi and sub venue share the information
                    matchingPoiAndSubVenue(subVenue, venueModel.getPoiSubVenues());
                    // Marks each floor and POI of this sub-venue and points its POIs back at it.
                    setPoiIsOnSubVenue(subVenue);
                }
            }
            return venueModel;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Unlike the one-argument form, parse and normalization exceptions reach the caller, and
     * default POI names come from the passed context rather than app.
     */
    public VenueModel parseGetInfoVenueResponse(String response, Context context) throws JsonSyntaxException {
        VenueModel venueModel = gson.fromJson(response, VenueModel.class);
        normalizeVenueModelData(venueModel, context);
        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                // normalizing and supporting the venue.
                normalizeVenueModelData(subVenue, context);
                // matching between venue and poi to make sure poi and sub venue share the information
                matchingPoiAndSubVenue(subVenue, venueModel.getPoiSubVenues());
                setPoiIsOnSubVenue(subVenue);
            }
        }
        return venueModel;
    }

    /**
     * Runs the same pipeline on an already-built model, mutating it and returning the same object.
     */
    public VenueModel attachInfoVenueResponse(VenueModel venueModel) throws JsonSyntaxException {
        normalizeVenueModelData(venueModel);
        if (venueModel.getSubVenueList() != null) {
            for (VenueModel subVenue : venueModel.getSubVenueList()) {
                // normalizing and supporting the venue.
                normalizeVenueModelData(subVenue);
                // matching between venue and poi to make sure poi and sub venue share the information
                matchingPoiAndSubVenue(subVenue, venueModel.getPoiSubVenues());
                setPoiIsOnSubVenue(subVenue);
            }
        }
        return venueModel;
    }


    /**
     * Copies the floor's level with an int cast, builds a LatLng from the raw coordinates, and
     * splits the comma-separated referencePoiIds into numbers with the base helper.
     */
    private void normalizeIndoorNodeModelData(FloorModel floorModel, IndoorNodeModel indoorNodeModel) {
        indoorNodeModel.setLevel((int) floorModel.getLevel());
        indoorNodeModel.setLocation(new LatLng(indoorNodeModel.getNodeLat(), indoorNodeModel.getNodeLong()));
        indoorNodeModel.setReferencePoiIdList(parseStringIntoListNumber(indoorNodeModel.getReferencePoiIds(), ","));
    }


    /**
     * Uses the app context from BaseAPIParser for default names. A POI with an empty name gets its
     * type's mapped string, or the generic store string when the type has no mapping.
     */
    private void normalizePoiModelData(FloorModel floorModel, PoiModel poiModel) {
        poiModel.setFloorLevel((int) floorModel.getLevel());
        poiModel.setParentFloor(floorModel);
        poiModel.setLocation(new LatLng(poiModel.getLatitude(), poiModel.getLongitude()));
        if (TextUtils.isEmpty(poiModel.getName())) {
            // only update the name to default one if the server does not return the name of that poi
            Integer resourceId = ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(poiModel.getPoiType());
            if (resourceId != null) {
                poiModel.setName(app.getString(resourceId));
                // This localized value replaces the one set just above, so it is the name that
                // remains.
                poiModel.setName(Functions.getLocalizedString(app, resourceId));
            } else {
                poiModel.setName(app.getString(R.string.poi_store));
                poiModel.setName(Functions.getLocalizedString(app, R.string.poi_store));
            }
        }
        // setting the normalized name of poi
        poiModel.setNormalizedName(TextHelperOfData.getInstance().convertUnicodeToAscci(poiModel.getName()));
        // The category list is serialized to JSON text first, and that text is what gets
        // ASCII-converted and stored.
        poiModel.setNormalizedCategory(TextHelperOfData.getInstance().convertUnicodeToAscci(new Gson().toJson(poiModel.getListCategories())));
    }

    /**
     * Same pipeline as attachInfoVenueResponse, applied to an offline venue in place without a
     * return value.
     */
    public void normalizeOfflineVenueData(VenueModel offlineVenue) {
        normalizeVenueModelData(offlineVenue);
        if (offlineVenue.getSubVenueList() != null) {
            for (VenueModel subVenue : offlineVenue.getSubVenueList()) {
                // normalizing and supporting the venue.
                normalizeVenueModelData(subVenue);
                // matching between venue and poi to make sure poi and sub venue share the information
                matchingPoiAndSubVenue(subVenue, offlineVenue.getPoiSubVenues());
                setPoiIsOnSubVenue(subVenue);
            }
        }
    }


    /**
     * A null floor list throws at the sort. Sorting first means the two special venues end up in
     * the exact reverse of the sorted order.
     */
    private void normalizeVenueModelData(VenueModel venueModel) {
        // sort the floors
        Collections.sort(venueModel.getFloorModelList());
        // these two venues keep their floors in reverse order
        if (venueModel.getId() == 1754 || venueModel.getId() == 1782) {
            // Reverses the list in place and returns the same object, so the reassignment does not
            // change which model is processed below.
            venueModel = shortTheCurveFloor(venueModel);
        }
        setShortNameOfVenue(venueModel);
        setNormalizedNameOfVenue(venueModel);
        setVenueCenterPosition(venueModel);
        setTrainDirectionSupport(venueModel);
        setDataSizeInMB(venueModel);
        // normalizing data of floor
        for (FloorModel floorModel : venueModel.getFloorModelList()) {
            // The bound is rebuilt from the floor's own data on every normalization.
            floorModel.setFloorBound(MapHelper.buildLatLngBound(floorModel));
            // normalizing data of poi.
            if (floorModel.getPoiModelList() != null)
                for (PoiModel poiModel : floorModel.getPoiModelList()) { // normalizing of poi model
                    // set field --> floor level and parent floor information
                    normalizePoiModelData(floorModel, poiModel);
                    // Sub-venue POIs are added to the venue here, during the floor walk.
                    checkPoiIsSubVenue(venueModel, poiModel);
                }

            // normalized data of indoor node
            if (floorModel.getIndoorNodeModelList() != null)
                for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
                    // set field --> level, position and reference poi ids
                    normalizeIndoorNodeModelData(floorModel, indoorNodeModel);
                }

            // normalized data of wifi.
            List<WifiModel> listWifiModels = floorModel.getWifiModelList();
            // Each wifi entry gets its floor's id and level, and its MAC is lowercased; a null MAC
            // throws NullPointerException.
            if (listWifiModels != null) {
                for (WifiModel wifiModel : listWifiModels) {
                    // set field --> lowerCaseMac information
                    wifiModel.setFloorLevel((int) floorModel.getLevel());
                    wifiModel.setFloorId(floorModel.getId());
                    wifiModel.setMacAddress(wifiModel.getMacAddress().toLowerCase());
                }
            }
        }

        // data of stair.
        List<FloorNeighborModel> listFloorNeighbors = venueModel.getFloorNeighborModelList();
        // Stair types that have an entry in STAIR_TYPE_MAP are replaced by the mapped string;
        // empty or unmapped values are kept as they are.
        if (listFloorNeighbors != null) {
            for (FloorNeighborModel floorNeighborModel : listFloorNeighbors) {
                String typeOfStair = floorNeighborModel.getTypeOfStair();
                if (!TextUtils.isEmpty(typeOfStair)) {
                    String stairTypeString = ConstantsOfData.STAIR_TYPE.STAIR_TYPE_MAP.get(typeOfStair);
                    if (!TextUtils.isEmpty(stairTypeString))
                        floorNeighborModel.setTypeOfStair(stairTypeString);
                }
            }
        }
    }

    /**
     * Default names are set only when context is non-null, the type has a mapping, the type is not
     * "node-poi" and the name is empty. There is no generic store fallback, and the text
     * conversion uses TextHelper instead of TextHelperOfData.
     */
    private void normalizePoiModelData(FloorModel floorModel, PoiModel poiModel, Context context) {
        poiModel.setFloorLevel((int) floorModel.getLevel());
        poiModel.setParentFloor(floorModel);
        poiModel.setLocation(new LatLng(poiModel.getLatitude(), poiModel.getLongitude()));
        if(context != null ){
            // only update the name to default one if the server does not return the name of that poi
            Integer resourceId = ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(poiModel.getPoiType());
            if (resourceId != null) {
                // "node-poi" POIs keep an empty name even when their type has a mapped string.
                if(!poiModel.getPoiType().equals("node-poi") && TextUtils.isEmpty(poiModel.getName())) {
                    poiModel.setName(context.getString(resourceId));
                    poiModel.setName(Functions.getLocalizedString(context, resourceId));
                }
            }
        }
        poiModel.setNormalizedName(TextHelper.getInstance().convertUnicodeToAscci(poiModel.getName()));
        poiModel.setNormalizedCategory(TextHelper.getInstance().convertUnicodeToAscci(new Gson().toJson(poiModel.getListCategories())));
    }

    /**
     * Reverses the floor list in place; the returned model is the argument itself.
     */
    private VenueModel shortTheCurveFloor(VenueModel venueModel) {

        Collections.reverse(venueModel.getFloorModelList());

        return venueModel;
    }

    /**
     * Unlike the single-argument overload, this one neither sorts nor reverses floors. Floors
     * without a POI or indoor-node list skip those steps.
     */
    private void normalizeVenueModelData(VenueModel venueModel, Context context) {
        setShortNameOfVenue(venueModel);
        setNormalizedNameOfVenue(venueModel);
        setVenueCenterPosition(venueModel);
        setTrainDirectionSupport(venueModel);
        setDataSizeInMB(venueModel);
        // normalizing data of floor
        for (FloorModel floorModel : venueModel.getFloorModelList()) {
            floorModel.setFloorBound(MapHelper.buildLatLngBound(floorModel));
            // Logged once per floor, not once per venue.
            MyLog.logInfo("normalizeVenueModelData of venue " + venueModel.getName() + " " + venueModel.getId());

            // normalizing data of poi.
            if (floorModel.getPoiModelList() != null)
            for (PoiModel poiModel : floorModel.getPoiModelList()) { // normalizing of poi model
                // set field --> floor level and parent floor information
                normalizePoiModelData(floorModel, poiModel, context);
                checkPoiIsSubVenue(venueModel, poiModel);
            }

            // normalized data of indoor node
            if (floorModel.getIndoorNodeModelList() != null)
            for (IndoorNodeModel indoorNodeModel : floorModel.getIndoorNodeModelList()) {
                // set field --> level, position and reference poi ids
                normalizeIndoorNodeModelData(floorModel, indoorNodeModel);
            }

            // normalized data of wifi.
            List<WifiModel> listWifiModels = floorModel.getWifiModelList();
            if (listWifiModels != null) {
                for (WifiModel wifiModel : listWifiModels) {
                    // set field --> lowerCaseMac information
                    wifiModel.setFloorLevel((int) floorModel.getLevel());
                    wifiModel.setFloorId(floorModel.getId());
                    wifiModel.setMacAddress(wifiModel.getMacAddress().toLowerCase());
                }
            }
        }

        // data of stair.
        List<FloorNeighborModel> listFloorNeighbors = venueModel.getFloorNeighborModelList();
        if (listFloorNeighbors != null) {
            for (FloorNeighborModel floorNeighborModel : listFloorNeighbors) {
                String typeOfStair = floorNeighborModel.getTypeOfStair();
                if (!TextUtils.isEmpty(typeOfStair)) {
                    String stairTypeString = ConstantsOfData.STAIR_TYPE.STAIR_TYPE_MAP.get(typeOfStair);
                    if (!TextUtils.isEmpty(stairTypeString))
                        floorNeighborModel.setTypeOfStair(stairTypeString);
                }
            }
        }
    }

    /**
     * Two integer divisions truncate: 5,500,000 bytes gives 5371, then 5 MB, and anything under
     * 1,048,576 bytes gives 0.
     */
    private void setDataSizeInMB(VenueModel venueModel) {
        int dataSizeInMB = (int) (venueModel.getDataSizeInBytes() / 1024 / 1024);
        venueModel.setDataSizeInMB(dataSizeInMB);
    }

    /**
     * Only the exact type "poi-sub-venue" is flagged and added to the venue's list; other POIs are
     * left untouched.
     */
    public void checkPoiIsSubVenue(VenueModel originalVenue, PoiModel poi) {
        if ("poi-sub-venue".equals(poi.getPoiType())) {
            poi.setIsSubVenuePoi(true);
            originalVenue.addToPoiSubVenueList(poi);
        }
    }

    /**
     * Builds the map position from the raw centre coordinates; the Maps LatLng constructor clamps
     * latitude to ±90 and wraps longitude.
     */
    private void setVenueCenterPosition(VenueModel venueModel) {
        venueModel.setVenueCenter(new LatLng(venueModel.getVenueCenterLat(), venueModel.getVenueCenterLong()));
    } 

    /**
     * Returns quietly for a null venue or floor list. Every floor is flagged, even one without a
     * POI list.
     */
    public void setPoiIsOnSubVenue(VenueModel venueModel) {
        if (venueModel == null || venueModel.getFloorModelList() == null)
            return;
        List<FloorModel> floorList = venueModel.getFloorModelList();
        for (FloorModel floor : floorList) {
            floor.setOnSubVenue(true);
            if (floor.getPoiModelList() != null) {
                List<PoiModel> poiList = floor.getPoiModelList();
                for (PoiModel poi : poiList) {
                    poi.setOnSubVenue(true);
                    poi.setParentVenue(venueModel);
                }
            }
        }
    }

    /**
     * Reads the "routes" value, deserializes it and splits each route's comma-separated node id
     * string into a list. Returns null when the base helper reports failure.
     */
    public ArrayList<IndoorDirectionModel> parseGetRoutesResponse(String response) {
        ResponseObject responseObject = transformToResponseObject(response, "routes");
        if (responseObject.isSuccess()) {
            String data = responseObject.getValue();
            MyLog.logDebug("parseGetRoutesResponse " + data);
            Type listType = new TypeToken<ArrayList<IndoorDirectionModel>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<IndoorDirectionModel> objects = gson.fromJson(data, listType);
            for (IndoorDirectionModel directionModel : objects) {
                List<Long> ids = parseStringIntoListNumber(directionModel.getNodeIdString(), ",");
                directionModel.setNodeIdList(ids);
            }
            return objects;

        }
        return null;
    }

    /**
     * Reads the "paths" value with no success check, so the value is deserialized whatever the
     * helper reports.
     */
    public ArrayList<IndoorDirectionModel> parseGetRoutesResponsev2(String response) {
        ResponseObject responseObject = transformToResponseObject(response, "paths");
        String data = responseObject.getValue();
        MyLog.logDebug("parseGetRoutesResponse " + data);
        Type listType = new TypeToken<ArrayList<IndoorDirectionModelv2>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(data, listType);
    }

    /**
     * Unwraps twice: the "data" value is itself parsed for its "list" value. Any exception leaves
     * the empty list created at the start as the result.
     */
    public List<PoiTopModel> parseGetTopPoiResponse(String response) throws JsonSyntaxException {
        ArrayList<PoiTopModel> listTopPOIs = new ArrayList<>();
        try {
            ResponseObject responseObject = transformToResponseObject(response, "data");
            String data = transformToResponseObject(responseObject.getValue(), "list").getValue();
            listTopPOIs = new Gson().fromJson(data, new TypeToken<ArrayList<PoiTopModel>>() {
            }.getType());
        } catch (Exception ex) {
        }
        return listTopPOIs;
    }

    public ArrayList<OutdoorRouteModel> parseGetRoutesOfVenuesResponse(String response) {
        ResponseObject responseObject = transformToResponseObject(response, "routes");
        if (responseObject.isSuccess()) {
            String data = responseObject.getValue();
            MyLog.logDebug("parseGetRoutesResponse " + data);
            Type listType = new TypeToken<ArrayList<OutdoorRouteModel>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<OutdoorRouteModel> objects = gson.fromJson(data, listType);
            for (OutdoorRouteModel routeModel : objects) {
                List<Long> ids = parseStringIntoListNumber(routeModel.getNodeIdString(), ",");
                routeModel.setNodeIdList(ids);
            }
            return objects;
        }
        return null;
    }

    /**
     * Returns the wrapper for the "data" key without parsing the POI itself.
     */
    public ResponseObject parseGetInfoOfPoiResponse(String response) {
        return transformToResponseObject(response, "data");
    }


    /**
     * Nodes are keyed by id, so a later node with a duplicate id replaces an earlier one. Returns
     * null when the helper reports failure.
     */
    public HashMap<Long, OutdoorNodeModel> parseGetInfoOfOutdoorNodes(String response) {
        ResponseObject responseObject = transformToResponseObject(response, "nodes");
        if (responseObject.isSuccess()) {
            String data = responseObject.getValue();
            MyLog.logDebug("parseGetRoutesResponse " + data);
            Type listType = new TypeToken<ArrayList<OutdoorNodeModel>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<OutdoorNodeModel> objects = gson.fromJson(data, listType);
            HashMap<Long, OutdoorNodeModel> nodes = new HashMap<>();
            for (OutdoorNodeModel node : objects) {
                nodes.put(node.getId(), node);
            }
            return nodes;
        }
        return null;
    }

    /**
     * Names of 25 characters or fewer are kept whole; a null or empty name is stored as the short
     * name unchanged. For a 30-character name with its first space at or after index 15 at index
     * 18, the result is substring(0, 19), which keeps the trailing space. A space found past index
     * 25 gives a result longer than 25: a space at 30 keeps 31 characters.
     */
    private void setShortNameOfVenue(VenueModel venue) {
        String shortName = venue.getName();
        if (!TextUtils.isEmpty(shortName)) {
            // checking if name is too long, then we will get only the portion from 0 to MAX_LENGTH_OF_SHORT_NAME
            if (shortName.length() > MAX_LENGTH_OF_SHORT_NAME) {
                // cut at the first space found from MIN_LENGTH_OF_SHORT_NAME onwards
                int index = shortName.indexOf(" ", MIN_LENGTH_OF_SHORT_NAME);
                // No space at or after index 15, so the name is hard-cut to 25 characters.
                if (index == -1) // no space found, then we will get the portion of string from 0 to MAX_LENGTH_OF_SHORT_NAME
                    shortName = shortName.substring(0, MAX_LENGTH_OF_SHORT_NAME);
                else
                    // found the space, then will get the portion to space
                    shortName = shortName.substring(0, index + 1);
            }
        }
        venue.setShortName(shortName);
    }

    /**
     * Stores an ASCII-converted copy of the full name, not of the short name.
     */
    private void setNormalizedNameOfVenue(VenueModel venue) {
        venue.setNormalizedName(TextHelperOfData.getInstance().convertUnicodeToAscci(venue.getName()));
    }

    /**
     * Exact, case-sensitive match on the city; the flag is never set to false here, so a previous
     * true stays.
     */
    private void setTrainDirectionSupport(VenueModel venueModel) {
        if ("Bangkok".equals(venueModel.getCity())) {
            venueModel.setTrainDirectionSupported(true);
        }
    }

    /**
     * The "data" member is read as a string and parsed again as an object. Returns 0 when
     * "build_number" is absent or the JSON fails to parse.
     */
    public int getLatestBuildNumber(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            String data = responseObj.getString("data");
            JSONObject dataObj = new JSONObject(data);
            if (dataObj.has("build_number"))
                return dataObj.getInt("build_number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Plain text search on the raw body: a body written as "status_code": 200 with a space does
     * not match and yields false.
     */
    public boolean parseCheckPrivateKeyOfVenueResponse(String response) {
        return response.contains("\"status_code\":200");
    }

    /**
     * Returns the parkingModels field of the wrapper; an empty response makes Gson return null and
     * the field access throws.
     */
    public ArrayList<ParkingModel> parseGetDangerResponse(String response) throws JsonSyntaxException {
        ListParkingResponse data = new Gson().fromJson(response, ListParkingResponse.class);
        return data.parkingModels;
    }

    /**
     * Does not create the instance; returns null until getInstance(Context) has been called.
     */
    public static VenueAPIParser getInstance() {
        return instance;
    }
}
