/*
 * Snapshot of the indoor map screen: venue, floors, facility filters, the selected POI or the
 * active route, and a QR url. It is built from app models, turned into JSON with Gson and can be
 * parsed back. The four create overloads run the same steps and differ only in which of
 * backToParent and qrUrl they set. When left unset, backToParent is false and qrUrl stays "". In
 * every overload a non-null route clears the POI, so the JSON carries at most one of the two.
 */
package place.where.common.view.fragment.gson;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.IndoorRouteData;

public class AndroidToReactState implements Serializable {
    /**
     * JSON keys come from the SerializedName values, not the field names; for example floorJsons
     * is written as floorStates. Renaming a key changes the JSON, while renaming a field does not.
     */
    @SerializedName("venueName")
    public String venueName;
    /**
     * Zero when no venue model is given.
     */
    @SerializedName("venueId")
    public long venueId;
    /**
     * True only when a venue is given and it has a parent POI model.
     */
    @SerializedName("hasParent")
    public boolean hasParent;
    @SerializedName("backToParent")
    public boolean backToParent;
    @SerializedName("floorStates")
    public ArrayList<FloorJson> floorJsons;
    @SerializedName("poiTypeStates")
    public ArrayList<PoiTypeJson> poiTypeJsons;
    @SerializedName("poiStates")
    public PoiJson poiJson;
    @SerializedName("routeStates")
    public RouteJson routeJson;
    /**
     * Stays an empty string in the overloads that take no qrUrl parameter.
     */
    @SerializedName("qrUrl")
    public String qrUrl = "";

    /**
     * Builds a state without backToParent or qrUrl. Any input may be null: a null venue gives an
     * empty name, id 0, no parent and an empty floor list.
     */
    public static AndroidToReactState create(VenueModel venueModel,
                                             FloorModel floorModel,
                                             List<PoiFacilityModel> poiFacilityModels,
                                             IndoorRouteData indoorRouteData,
                                             IndoorDirectionModel indoorDirectionModel,
                                             PoiModel poiModel){

        AndroidToReactState state = new AndroidToReactState();
        state.venueName = venueModel!=null? venueModel.getName() : "";
        state.venueId = venueModel!=null? venueModel.getId() : 0;
        state.hasParent = venueModel != null && venueModel.getParentPoiModel() != null;
        // Without a venue an empty list is passed instead of null, so floorStates serializes as []
        // instead of being left out.
        state.floorJsons = venueModel!=null? FloorJson.create(venueModel.getFloorModelList(), floorModel): FloorJson.create(new ArrayList<>(), null);
        // A null facility list also yields an empty list, through PoiTypeJson.create.
        state.poiTypeJsons = PoiTypeJson.create(poiFacilityModels);
        state.poiJson= PoiJson.create(poiModel);
        state.routeJson= RouteJson.create(indoorRouteData, indoorDirectionModel);
        // The route takes priority: when RouteJson.create returns non-null, the POI is dropped.
        // RouteJson.create returns null when indoorRouteData or its direction list is null, and in
        // that case the POI stays.
        if(state.routeJson!=null){
            state.poiJson = null;
        }
        return state;
    }

    public static AndroidToReactState create(VenueModel venueModel,
                                             FloorModel floorModel,
                                             List<PoiFacilityModel> poiFacilityModels,
                                             IndoorRouteData indoorRouteData,
                                             IndoorDirectionModel indoorDirectionModel,
                                             PoiModel poiModel,
                                             String qrUrl){

        AndroidToReactState state = new AndroidToReactState();
        state.venueName = venueModel!=null? venueModel.getName() : "";
        state.venueId = venueModel!=null? venueModel.getId() : 0;
        state.hasParent = venueModel != null && venueModel.getParentPoiModel() != null;
        state.floorJsons = venueModel!=null? FloorJson.create(venueModel.getFloorModelList(), floorModel): FloorJson.create(new ArrayList<>(), null);
        state.poiTypeJsons = PoiTypeJson.create(poiFacilityModels);
        state.poiJson= PoiJson.create(poiModel);
        state.routeJson= RouteJson.create(indoorRouteData, indoorDirectionModel);
        // A null qrUrl here replaces the "" default. Gson by default leaves null fields out, so
        // the qrUrl key then disappears instead of being empty.
        state.qrUrl= qrUrl;
        if(state.routeJson!=null){
            state.poiJson = null;
        }
        return state;
    }

    public static AndroidToReactState create(VenueModel venueModel,
                                             FloorModel floorModel,
                                             List<PoiFacilityModel> poiFacilityModels,
                                             IndoorRouteData indoorRouteData,
                                             IndoorDirectionModel indoorDirectionModel,
                                             PoiModel poiModel,
                                             boolean backToParent){

        AndroidToReactState state = new AndroidToReactState();
        state.venueName = venueModel!=null? venueModel.getName() : "";
        state.venueId = venueModel!=null? venueModel.getId() : 0;
        state.hasParent = venueModel != null && venueModel.getParentPoiModel() != null;
        state.floorJsons = venueModel!=null? FloorJson.create(venueModel.getFloorModelList(), floorModel): FloorJson.create(new ArrayList<>(), null);
        state.poiTypeJsons = PoiTypeJson.create(poiFacilityModels);
        state.poiJson= PoiJson.create(poiModel);
        state.routeJson= RouteJson.create(indoorRouteData, indoorDirectionModel);
        state.backToParent = backToParent;
        if(state.routeJson!=null){
            state.poiJson = null;
        }
        return state;
    }

    public static AndroidToReactState create(VenueModel venueModel,
                                             FloorModel floorModel,
                                             List<PoiFacilityModel> poiFacilityModels,
                                             IndoorRouteData indoorRouteData,
                                             IndoorDirectionModel indoorDirectionModel,
                                             PoiModel poiModel,
                                             boolean backToParent,
                                             String qrUrl){

        AndroidToReactState state = new AndroidToReactState();
        state.venueName = venueModel!=null? venueModel.getName() : "";
        state.venueId = venueModel!=null? venueModel.getId() : 0;
        state.hasParent = venueModel != null && venueModel.getParentPoiModel() != null;
        state.floorJsons = venueModel!=null? FloorJson.create(venueModel.getFloorModelList(), floorModel): FloorJson.create(new ArrayList<>(), null);
        state.poiTypeJsons = PoiTypeJson.create(poiFacilityModels);
        state.poiJson= PoiJson.create(poiModel);
        state.routeJson= RouteJson.create(indoorRouteData, indoorDirectionModel);
        state.backToParent = backToParent;
        state.qrUrl = qrUrl;
        if(state.routeJson!=null){
            state.poiJson = null;
        }
        return state;
    }

    /**
     * A new Gson with default settings is used on each call, so null fields such as poiStates or
     * routeStates are left out of the output.
     */
    public static String convertToJson(AndroidToReactState poiState){
        Gson gson = new Gson();
        String json = gson.toJson(poiState, AndroidToReactState.class);
        return json;
    }

    /**
     * Gson fills the nested FloorJson, PoiTypeJson, PoiJson, RouteJson and SegmentJson objects by
     * reflection, including package-private fields. Keys missing from the JSON keep the values a
     * new instance has, so an absent qrUrl parses as "".
     */
    public static AndroidToReactState parse(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, AndroidToReactState.class);
    }
}
