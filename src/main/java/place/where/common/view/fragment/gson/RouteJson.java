/*
 * Summarises a multi-leg indoor route. Time and distance are summed over the legs, from is the
 * first leg's origin POI name, to is the last leg's destination name, and each leg becomes a
 * SegmentJson. It returns null when there is no route data or no leg list, which lets
 * AndroidToReactState keep the POI.
 */
package place.where.common.view.fragment.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.data.IndoorRouteData;

public class RouteJson {
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
    @SerializedName("time")
    public double time;
    @SerializedName("distance")
    public double distance;
    @SerializedName("segmentStates")
    public ArrayList<SegmentJson> segmentJsons;

    public static RouteJson create(IndoorRouteData indoorRouteData, IndoorDirectionModel indoorDirectionModel) {
        if(indoorRouteData==null){
            return null;
        }
        RouteJson routeJson = new RouteJson();
        // An empty leg list is not null. It yields a RouteJson with null from and to, zero totals
        // and no segments, and it still suppresses the POI.
        if(indoorRouteData.indoorDirectionModels == null){
            return null;
        }
        ArrayList<SegmentJson> segmentJsonArrayList = new ArrayList<>();
        double distance = 0;
        double time = 0;
        for(int i =0; i<indoorRouteData.indoorDirectionModels.size(); i++){
            // Every element must be an IndoorDirectionModelv2, or the cast throws
            // ClassCastException.
            IndoorDirectionModelv2 directionModel = (IndoorDirectionModelv2) indoorRouteData.indoorDirectionModels.get(i);
            if (i == 0) {
                routeJson.from = directionModel.getFromPoi().getName();
            }
            // Overwritten on each pass, so it ends as the destination of the last leg.
            routeJson.to = directionModel.getDestPoi().getName();
            // Legs with times 30 and 20 and distances 40 and 10 give a time of 50 and a distance
            // of 50.
            time += directionModel.getTime();
            distance += directionModel.getDistance();
            // The shown direction model is passed on so each segment can mark itself selected,
            // with i as its index.
            segmentJsonArrayList.add(SegmentJson.create(directionModel, indoorDirectionModel, i));
        }
        routeJson.distance = distance;
        routeJson.time = time;
        routeJson.segmentJsons = segmentJsonArrayList;
        return routeJson;
    }
}
