/*
 * Carries one route reply, the total distance, the total time and the list of path steps, filled
 * by Gson field mapping and read through getters.
 */
package place.where.core.apis.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import place.where.common.apimodels.IndoorDirectionModelv2;

public class TorreViaRouteResponse {
    double distance;

    @SerializedName("paths")
    ArrayList<IndoorDirectionModelv2> paths;

    double time;

    public double getDistance() {
        return distance;
    }

    public ArrayList<IndoorDirectionModelv2> getPaths() {
        return paths;
    }

    public double getTime() {
        return time;
    }
}
