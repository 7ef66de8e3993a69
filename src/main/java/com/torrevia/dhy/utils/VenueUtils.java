package com.torrevia.dhy.utils;

import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;

public class VenueUtils {

  /**
   * Depth-first search through the venue and its sub-venues. The first id match in list order
   * wins. Returns null when no venue matches.
   */
  public static VenueModel findVenueFrom(VenueModel venue, long venueId){
    if (venue.getId() == venueId){
      return venue;
    }
    MyLog.logDebug(venue.getName() + " " + venue.getSubVenueList());

    if (venue.getSubVenueList() != null) {
      for (VenueModel venueChild : venue.getSubVenueList()) {

        VenueModel select = findVenueFrom(venueChild, venueId);

        if (select != null) {
          return select;
        }
      }
    }
    return null;
  }

  public static String getNameOfPoi(PoiModel model, String roomName){
    // A non-null roomName is returned as-is, even when empty. The POI name is used only when
    // roomName is null.
    String storeName = roomName;
    if (storeName == null){
      storeName = model.getName();
    }
    return storeName;
  }

}
