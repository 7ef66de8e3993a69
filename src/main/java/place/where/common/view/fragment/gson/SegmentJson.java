/*
 * Converts one route leg into a JSON segment. Start and end come from the leg's markers, with
 * "node-poi" and "Node" used when a marker has no POI. Floor and venue are read from the first
 * node on the leg's routing path. index keeps the leg's position in the route, and select marks
 * the leg currently shown.
 */
package place.where.common.view.fragment.gson;

import com.google.gson.annotations.SerializedName;

import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;

public class SegmentJson {
    @SerializedName("startType")
    String startType;
    @SerializedName("startName")
    String startName;
    @SerializedName("endType")
    String endType;
    @SerializedName("endName")
    String endName;
    @SerializedName("floorName")
    String floorName;
    @SerializedName("floorlevel")
    int floorlevel;
    @SerializedName("venueName")
    String venue;
    @SerializedName("time")
    double time;
    @SerializedName("distance")
    double distance;
    @SerializedName("select")
    public boolean select;
    @SerializedName("index")
    public int index;

    public static SegmentJson create(IndoorDirectionModelv2 directionModel, IndoorDirectionModel indoorDirectionModel, int index) {
        SegmentJson json = new SegmentJson();
        // Logs both marker POIs, null included, before the null checks below.
        MyLog.logDebug(directionModel.getMarkers().getStartPoi() + "->" + directionModel.getMarkers().getEndPoi());
        json.startType = directionModel.getMarkers().getStartPoi()!=null ? directionModel.getMarkers().getStartPoi().getPoiType() : "node-poi";
        json.startName = directionModel.getMarkers().getStartPoi()!=null ? directionModel.getMarkers().getStartPoi().getName() : "Node";

        json.endType = directionModel.getMarkers().getEndPoi()!=null ? directionModel.getMarkers().getEndPoi().getPoiType() : "node-poi";
        json.endName = directionModel.getMarkers().getEndPoi()!=null ? directionModel.getMarkers().getEndPoi().getName() : "Node";

        // getNodesOnRouting() must hold at least one node, and that node's floor and the floor's
        // venue must be set, or these three lines throw.
        json.floorName = directionModel.getNodesOnRouting().get(0).getParentFloor().getName();
        // The level is cast to int, as in FloorJson.
        json.floorlevel = (int) directionModel.getNodesOnRouting().get(0).getParentFloor().getLevel();
        json.venue = directionModel.getNodesOnRouting().get(0).getParentFloor().getParentVenue().getName();

        json.time = directionModel.getTime();
        json.distance = directionModel.getDistance();

        json.index = index;
        // Reference identity, not equality: only the very object passed as the shown model is
        // selected, and a null indoorDirectionModel selects no segment.
        json.select = directionModel == indoorDirectionModel;
        return json;
    }
}
