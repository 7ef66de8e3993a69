/*
 * Start and end ids for a route, read from the "start" and "end" JSON keys, plus the matching POI
 * objects attached later through setters. It implements the MarkersProxy interface for the POI
 * getters. toString prints only the two ids.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import where.place.poc.modelproxies.MarkersProxy;

public class Markers implements MarkersProxy {

    @SerializedName("end")
    long endMarker;
    @SerializedName("start")
    long startMaker;

    /**
     * Not in the JSON; both stay null until setStartPoi and setEndPoi are called.
     */
    PoiModel startPoi, endPoi;

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getEndMarker() {
        return endMarker;
    }


    /**
     * Unboxes into a primitive, so passing null throws NullPointerException.
     */
    public void setEndMarker(Long endMarker) {
        this.endMarker = endMarker;
    }

    @Override
    public String toString() {
        return "Markers{" +
                "endMarker=" + endMarker +
                ", startMaker=" + startMaker +
                '}';
    }

    @Override
    public PoiModel getEndPoi() {
        return endPoi;
    }

    public long getStartMaker() {
        return startMaker;
    }

    @Override
    public PoiModel getStartPoi() {
        return startPoi;
    }

    public void setEndPoi(PoiModel endPoi) {
        this.endPoi = endPoi;
    }

    public void setStartMaker(long startMaker) {
        this.startMaker = startMaker;

    }

    public void setStartPoi(PoiModel startPoi) {
        this.startPoi = startPoi;
    }
}
