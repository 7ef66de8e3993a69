/*
 * Bundles four lists into one object so they travel together: all, recent and nearby venue models
 * plus simple venue-type items.
 */
package place.where.common.data;

import java.util.List;

import place.where.common.apimodels.SimpleVenueTypeVenueItem;
import place.where.common.apimodels.VenueModel;

public class ComplexVenueData {
    public List<VenueModel> allVenueModelList, recentVenueModelList, nearbyVenueModelList;
    public List<SimpleVenueTypeVenueItem> simpleVenueTypeItems;

    /**
     * Stores each list reference as given, with no null check; the simpleVenueItems argument fills
     * simpleVenueTypeItems.
     */
    public ComplexVenueData(List<VenueModel> allVenueModelList, List<VenueModel> recentVenueModelList, List<VenueModel> nearbyVenueModelList, List<SimpleVenueTypeVenueItem> simpleVenueItems) {
        this.allVenueModelList = allVenueModelList;
        this.recentVenueModelList = recentVenueModelList;
        this.nearbyVenueModelList = nearbyVenueModelList;
        this.simpleVenueTypeItems = simpleVenueItems;
    }
}
