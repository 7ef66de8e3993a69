/*
 * Plain Gson target for a floor-plan path: plan URL, level, size in meters, and corner
 * coordinates. It has no accessors.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class PathModel {
    /**
     * Both corners are kept as unparsed strings, and nothing here checks their format.
     */
    @SerializedName("pathbottomrightlatlong")
    String bottomRightLatLong;
    @SerializedName("pathmappdfurl")
    String floorPlanUrl;
    @SerializedName("pathid")
    int id;
    @SerializedName("pathlevel")
    int level;
    @SerializedName("pathmapheightmeter")
    float mapHeight;
    @SerializedName("pathmapwidthmeter")
    float mapWidth;
    @SerializedName("pathtopleftlatlong")
    String topLeftLatLong;
    @SerializedName("pathvenue")
    String venueName;
}
