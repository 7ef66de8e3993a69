/*
 * Describes a venue as a tree of parent and sub-venues with floors, plus its id, name and whether
 * its data was downloaded for offline use.
 */
package where.place.poc.modelproxies;

import java.util.List;

public interface VenueModelProxy extends ModelProxy {
    List<? extends VenueModelProxy> getSubVenueList();

    List<? extends FloorModelProxy> getFloorModelList();

    VenueModelProxy getParentVenue();

    List<? extends VenueModelProxy> getmSubvenues();

    long getId();

    String getName();

    boolean isDataOfflineDownloaded();
}
