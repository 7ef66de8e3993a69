/*
 * Holds a start venue and a destination venue, with a TYPE tag saying whether the start or the
 * destination is being chosen or directions are requested.
 */
package place.where.common.data;

import place.where.common.apimodels.VenueModel;

public class VenuePairData {
    public VenueModel fromVenue, destVenue;
    public TYPE dataType;

    public VenuePairData(VenueModel fromVenue, VenueModel destVenue, TYPE type) {
        this.fromVenue = fromVenue;
        this.destVenue = destVenue;
        this.dataType = type;
    }

    public enum TYPE {
        CHOOSE_FROM,
        CHOOSE_DEST,
        GET_DIRECTION
    }
}
