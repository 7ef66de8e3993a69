/*
 * Bundles the target of an in-app link into one serializable object: a type string and a venue id
 * plus, depending on the constructor, POI, post, floor, sub-venue and from/to values, held either
 * as numeric ids or as string references. Each constructor fills only its own subset, so every
 * other field keeps its Java default: 0 for numbers, null for strings and arrays.
 */
package place.where.common.apimodels;

import java.io.Serializable;

public class AppLinkObject implements Serializable {
    public String type;
    public long venueId;
    public int floorLevel;
    public long subVenueId;
    public long poiId;
    public long postId;
    public long floorId;
    public int poiType;
    public long from;
    public long to; 
    public String poiIdRef; 
    public String postIdRef;
    /**
     * No constructor here fills poiIds or poiIdRefs, so they stay null until assigned directly.
     */
    public Long[] poiIds;
    public String[] poiIdRefs;

    public AppLinkObject() {
    }

    public AppLinkObject(String type, long venueId, long poiId ) {
        this.type = type;
        this.venueId = venueId;
        this.poiId = poiId;
        this.floorLevel = floorLevel;
        this.subVenueId = subVenueId;
        this.postId = postId;
    }

    public AppLinkObject( String type, long venueId, String poiRefId) {
        this.type = type;
        this.venueId = venueId;
        poiIdRef = poiRefId;
        this.floorLevel = floorLevel;
        this.subVenueId = subVenueId;
        this.postId = postId;
    }

    /**
     * This route form stores the start id in poiId and the destination id in postId, so from and
     * to stay 0 here.
     */
    public AppLinkObject(String type, long venueId, long fromId, long destId) {
        this.type = type;
        this.venueId = venueId;
        poiId = fromId;
        postId = destId;
    }

    /**
     * String twin of the route form: the start reference goes to poiIdRef and the destination
     * reference goes to postIdRef.
     */
    public AppLinkObject(String type, long venueId, String fromId, String destId) {
        this.type = type;
        this.venueId = venueId;
        poiIdRef = fromId;
        postIdRef = destId;
    }

    public AppLinkObject(String type, long venueId, long poiId, int floorLevel, long subVenueId) {
        this.type = type;
        this.venueId = venueId;
        this.poiId = poiId;
        this.floorLevel = floorLevel;
        this.subVenueId = subVenueId;
    }
    
    /**
     * Besides from and to, postId is set to the same value as to, so code that reads postId gets
     * the destination whichever of the two numeric route forms built the object.
     */
    public AppLinkObject(String type, long venueId, long floorId, long poiId, int poiType, long from, long to) {
        this.type = type;
        this.venueId = venueId;
        this.floorId = floorId;
        this.poiId = poiId;
        this.poiType = poiType;
        this.from = from;
        this.to = to;
        postId = to;
    }

    public AppLinkObject(String type, long venueId) {
        this.type = type;
        this.venueId = venueId;
    }

    /**
     * Like the five-argument form, but it also carries postId.
     */
    public AppLinkObject(String type, long venueId, long poiId, int floorLevel, long subVenueId, long postId) {
        this.type = type;
        this.venueId = venueId;
        this.floorLevel = floorLevel;
        this.subVenueId = subVenueId;

        this.poiId = poiId;
        this.postId = postId;
    }

    public AppLinkObject(String type, long venueId, String poiIdRef, int floorLevel, long subVenueId, String postIdRef) {
        this.type = type;
        this.venueId = venueId;
        this.floorLevel = floorLevel;
        this.subVenueId = subVenueId;
        this.poiIdRef = poiIdRef;
        this.postIdRef = postIdRef;
    }

    @Override
    public String toString() {
        // Leaves out poiIds and poiIdRefs.
        return "AppLinkObject{" +
                "type='" + type + '\'' +
                ", venueId=" + venueId +
                ", floorLevel=" + floorLevel +
                ", subVenueId=" + subVenueId +
                ", poiId=" + poiId +
                ", postId=" + postId +
                ", floorId=" + floorId +
                ", poiType=" + poiType +
                ", from=" + from +
                ", to=" + to +
                ", poiIdRef='" + poiIdRef + '\'' +
                ", postIdRef='" + postIdRef + '\'' +
                '}';
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setFloorLevel(int floorLevel) {
        this.floorLevel = floorLevel;
    }
}
