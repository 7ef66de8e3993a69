/*
 * Carries a route result parsed by Gson: total distance and time as floats and the path segments
 * as a list of IndoorDirectionModelv2, with plain getters and setters.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleRouteModel {
    @SerializedName("distance")
    float distance;


    @SerializedName("time")
    float time;

    /**
     * Filled from the JSON key "paths"; stays null when the key is absent.
     */
    @SerializedName("paths")
    ArrayList<IndoorDirectionModelv2> indoorDirectionModels;

    public float getDistance() {
        return distance;
    }

    public ArrayList<IndoorDirectionModelv2> getIndoorDirectionModels() {
        return indoorDirectionModels;
    }

    public float getTime() {
        return time;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setIndoorDirectionModels(ArrayList<IndoorDirectionModelv2> indoorDirectionModels) {
        this.indoorDirectionModels = indoorDirectionModels;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
