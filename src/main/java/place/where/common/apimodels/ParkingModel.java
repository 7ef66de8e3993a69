/*
 * Gson-mapped record of a parking entry. It holds a count and a density, with its place given by
 * venue, floor and POI ids, plus a string reference id.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class ParkingModel {
    /**
     * Field names keep the snake_case JSON keys, and the getter and setter names follow them, such
     * as getFloor_id.
     */
    @SerializedName("count")
    private long count;
    @SerializedName("density")
    private long density;
    @SerializedName("floor_id")
    private long floor_id;
    @SerializedName("id")
    private long id;
    @SerializedName("poi_id")
    private long poi_id;
    /**
     * The only text identifier. It stays null when the JSON has no "ref_id", while the missing
     * long fields default to 0.
     */
    @SerializedName("ref_id")
    private String ref_id;
    @SerializedName("venue_id")
    private long venue_id;

    public long getCount() {
        return this.count;
    }

    public long getDensity() {
        return this.density;
    }

    public long getFloor_id() {
        return this.floor_id;
    }

    public long getId() {
        return this.id;
    }

    public long getPoi_id() {
        return this.poi_id;
    }

    public String getRef_id() {
        return this.ref_id;
    }

    public long getVenue_id() {
        return this.venue_id;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDensity(long density) {
        this.density = density;
    }

    public void setFloor_id(long floor_id) {
        this.floor_id = floor_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPoi_id(long poi_id) {
        this.poi_id = poi_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public void setVenue_id(long venue_id) {
        this.venue_id = venue_id;
    }
}
