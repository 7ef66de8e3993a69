/*
 * Gson mapping of a kiosk record. Its snake_case fields match their JSON keys one to one and are
 * exposed through plain getters and setters. Each id and the floor level default to 0 when their
 * key is missing.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class KioskModel {

    @SerializedName("id")
    long id;
    /**
     * floor_level and floor_id arrive as separate keys, and nothing here keeps them consistent.
     */
    @SerializedName("floor_level")
    long floor_level;
    @SerializedName("name")
    String name;
    @SerializedName("floor_id")
    long floor_id;
    @SerializedName("venue_id")
    long venue_id;
    /**
     * poi_id and poi_ref_id are distinct keys with no link enforced between them.
     */
    @SerializedName("poi_id")
    long poi_id;
    @SerializedName("poi_ref_id")
    long poi_ref_id;

    public long getFloor_id() {
        return floor_id;
    }

    public long getFloor_level() {
        return floor_level;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPoi_id() {
        return poi_id;
    }

    public long getPoi_ref_id() {
        return poi_ref_id;
    }

    public long getVenue_id() {
        return venue_id;
    }

    public void setFloor_id(long floor_id) {
        this.floor_id = floor_id;
    }

    public void setFloor_level(long floor_level) {
        this.floor_level = floor_level;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoi_id(long poi_id) {
        this.poi_id = poi_id;
    }

    public void setPoi_ref_id(long poi_ref_id) {
        this.poi_ref_id = poi_ref_id;
    }

    public void setVenue_id(long venue_id) {
        this.venue_id = venue_id;
    }
}
