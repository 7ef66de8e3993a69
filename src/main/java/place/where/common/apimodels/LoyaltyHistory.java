/*
 * Gson mapping of one loyalty history entry: an activity id, a creation value, an entry id,
 * points, and the venue's name and id. Plain getters and setters expose these fields without
 * checks.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyHistory {

    /**
     * Read from the "activity" key and held as a bare int.
     */
    @SerializedName("activity")
    private int activityId;
    /**
     * Stored exactly as the "created_at" number; this class applies no unit conversion.
     */
    @SerializedName("created_at")
    private long createdTime;
    @SerializedName("id")
    private long id;
    @SerializedName("point")
    private int point;
    /**
     * Read from the "venue" key, while venueId comes from "venue_id".
     */
    @SerializedName("venue")
    private String venueName;
    @SerializedName("venue_id")
    private long venueId;

    public int getActivityId() {
        return activityId;
    }


    public long getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public long getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
