/*
 * Carries a venue model, an optional sub venue and a TYPE tag for the event that produced it, such
 * as a database or API load, viewing or leaving a sub venue, an update or a failure. Copies come
 * from clone, which makes a field-by-field copy through Object.clone, so the copy refers to the
 * same VenueModel objects as the original.
 */
package place.where.common.data;

import place.where.common.apimodels.VenueModel;

public class VenueData implements Cloneable {
    public VenueModel venueModel;

    // sub venue of this venue
    private VenueModel subVenue;

    public TYPE dataType;

    public VenueData(VenueModel venueModel, TYPE dataType) {
        this.venueModel = venueModel;
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "VenueData{" +
                "venueModel=" + venueModel +
                ", dataType=" + dataType +
                ", subVenue=" + subVenue +
                '}';
    }

    @Override
    public VenueData clone() throws CloneNotSupportedException {
        VenueData cloneObj;
        try {
            cloneObj = (VenueData) super.clone();
        } catch (Exception e) {
            cloneObj = (VenueData) super.clone();
        }
        cloneObj.setDataType(dataType);
        return cloneObj;
    }

    public VenueModel getSubVenue() {
        return subVenue;
    }

    /**
     * Only venueModel is checked; a set subVenue or dataType does not make the object non-empty.
     */
    public boolean isEmpty() {
        return venueModel == null;
    }

    public void setDataType(TYPE dataType) {
        this.dataType = dataType;
    }

    public void setSubVenue(VenueModel subVenue) {
        this.subVenue = subVenue;
    }

    public enum TYPE {
        UPDATE_OFFLINE_STATUS_FAILED,
        DB_SUCCEED,
        CURRENT,
        API_SUCCEED_NOT_SHOW_POI,
        VENUE_BY_ID, VIEW_SUB_VENUE, API_SUCCEED, EXIT_SUB_VENUE, LOAD_FAILED, UPDATE
    }
}
