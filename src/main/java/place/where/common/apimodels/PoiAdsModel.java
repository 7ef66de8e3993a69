/*
 * Gson-mapped advertisement tied to a POI. It holds title, description, image, website and a run
 * period, and it is placed by venue, floor id and floor level.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class PoiAdsModel {
    @SerializedName("desc")
    String desc;
    /**
     * Start and end dates stay plain strings. Nothing here parses or compares them, so any
     * ordering or expiry check must parse them first.
     */
    @SerializedName("end_date")
    String endDate;
    @SerializedName("floor_id")
    long floorId;
    /**
     * Stored next to floorId rather than looked up from it, so the two come separately from the
     * JSON.
     */
    @SerializedName("floor_level")
    int floorLevel;
    @SerializedName("id")
    long id;
    /**
     * Filled from the JSON key "image", which differs from the field name.
     */
    @SerializedName("image")
    String imageUrl;
    /**
     * Links the ad to its POI by id only and holds no POI object.
     */
    @SerializedName("poi_id")
    long poiID;
    @SerializedName("start_date")
    String startDate;
    @SerializedName("title")
    String title;
    @SerializedName("venue_id")
    long venueId;
    @SerializedName("website")
    String website;

    public String getDesc() {
        return this.desc;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public long getFloorId() {
        return this.floorId;
    }

    public int getFloorLevel() {
        return this.floorLevel;
    }

    public long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public long getPoiID() {
        return this.poiID;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getTitle() {
        return this.title;
    }

    public long getVenueId() {
        return this.venueId;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public void setFloorLevel(int floorLevel) {
        this.floorLevel = floorLevel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPoiID(long poiID) {
        this.poiID = poiID;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
