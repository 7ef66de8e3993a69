/*
 * Tells whether a venue's type id is exactly 5.
 */
package place.where.common.utils;

import place.where.common.apimodels.VenueModel;

public class VenueHelper {
    public static boolean isNoIndoorVenue(VenueModel venueModel) {
        int noIndoorVenueId = 5;
        return noIndoorVenueId == venueModel.getVenueTypeId();
    }
}
