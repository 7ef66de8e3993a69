/*
 * Declares the storage operations for venue data: connection teardown and schema reset, deletes,
 * lookups, inserts and updates for venues, sub-venues, floors, POIs and their ads, nodes, offline
 * routes, floor stair neighbours, wifi entries, local venue settings, visit history and fetch
 * times.
 */
package place.where.common.database;

import java.util.List;

import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBFloorStairNeighbor;
import place.where.common.databasemodels.DBLocalVenue;
import place.where.common.databasemodels.DBNode;
import place.where.common.databasemodels.DBOfflineIndoorRoute;
import place.where.common.databasemodels.DBPoi;
import place.where.common.databasemodels.DBPoiAds;
import place.where.common.databasemodels.DBSubVenue;
import place.where.common.databasemodels.DBVenue;
import place.where.common.databasemodels.DBVenueHistory;
import place.where.common.databasemodels.DBWifi;
import place.where.common.databasemodels.VenueGotInfoTime;

public interface IDatabaseManager {
    void closeDbConnections();

    void dropDatabase();

    void deleteAccount();

    void deleteSubVenueByParentVenueId(long currentVenueId);

    void deleteAllVenues();

    void deleteAllPoiOfFloor(long selectedFloorId);

    void deleteFloorByID(long selectedFloorId);

    void deleteAllDataOfVenue(long selectedVenueId);

    List<DBVenue> getAllVenues();

    DBVenue getVenueById(Long venueId);

    DBFloor getFloorByID(long floorId);

    List<DBPoiAds> getPoiAdsByPOIId(long poiID);

    /**
     * In DatabaseManager the second id is matched against the neighbor floor column, and both ids
     * must match.
     */
    List<DBFloorStairNeighbor> getFloorStairNeighbor(long start_floor_id, long dest_floor_id);

    /**
     * DatabaseManager falls back to rows stored in the reverse direction when none match the
     * requested direction.
     */
    List<DBOfflineIndoorRoute> getOfflineIndoorRoute(long start_node_id, long dest_node_id);

    /**
     * DatabaseManager returns -1 when the venue has no local record.
     */
    int getSelectedFloorLevelOfVenue(Long venueID);

    List<DBSubVenue> getSubVenueByParentId(long parentVenueID);

    /**
     * The argument caps the number of entries; DatabaseManager returns them newest visit first.
     */
    List<DBVenueHistory> getLimitVenueHistory(int i);

    /**
     * DatabaseManager returns 0 when no fetch time is stored.
     */
    long getTimeOfGotInfoFromAPIByVenueId(long venueID);

    List<DBWifi> getWifiListByFloor(long floorId);

    DBVenue insertOrReplaceVenue(DBVenue venue);

    void insertSubVenueByParentVenueId(long parentVenueId, long childVenueId);

    void insertListFloor(List<DBFloor> dbFloorList);

    void insertListNodes(List<DBNode> dbNodeList);

    void insertListPois(List<DBPoi> dbPoiList);

    void insertListPoisAds(List<DBPoiAds> dbPoiAdsList);

    void insertListOfflineIndoorRoute(List<DBOfflineIndoorRoute> offlineIndoorRouteList);

    void insertListFloorNeighbor(List<DBFloorStairNeighbor> neighborList);

    void insertOrReplaceListVenues(List<DBVenue> list);

    void insertOrReplaceLocalVenue(DBLocalVenue dbLocalVenue);

    void insertOrReplaceVenueGotInfoTime(VenueGotInfoTime venueGotInfoTime);

    void insertOrReplaceVenueHistory(DBVenueHistory venueHistory);

    void insertOrReplaceListWifi(List<DBWifi> wiFiList);

    void updateFloorModel(DBFloor floor);

    void updateVenue(DBVenue venue);
}
