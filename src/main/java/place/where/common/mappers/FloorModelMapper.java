/*
 * Converts floor records between the API model (FloorModel) and the database row (DBFloor), one by
 * one or in lists. The DB-to-API direction also rebuilds the floor's geographic bounds, which are
 * not stored in the row. The list helpers call the single-item methods for each element.
 */
package place.where.common.mappers;

import com.example.kiosk_data.MyLog;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.databasemodels.DBFloor;
import place.where.common.utils.MapHelper;

public class FloorModelMapper {

    /**
     * Copies each API field onto a new DBFloor. The venue id is not read from the floor; it comes
     * from the venueModel argument, so that argument must be non-null.
     */
    public DBFloor transform(FloorModel floorModel, VenueModel venueModel){
        MyLog.logDebug("transform to DBFloor " + floorModel);
        DBFloor dbFloor = new DBFloor();
        dbFloor.setId(floorModel.getId());
        dbFloor.setIsAllPoiLogosDownloaded(floorModel.isAllPoiLogosDownloaded());
        dbFloor.setIsWalkingPathDownloaded((floorModel.isWalkingPathDownloaded()));
        // The API level is narrowed to int by this cast, so any part that does not fit an int is
        // lost.
        dbFloor.setLevel((int)floorModel.getLevel());
        dbFloor.setPathFloorPlanUrl(floorModel.getFloorPlanUrl());
        dbFloor.setPathMapHeight(floorModel.getPathHeight());
        dbFloor.setPathMapWidth((floorModel.getPathWidth()));
        dbFloor.setSvgLocalPath(floorModel.getSvgLocalPath());
        // This ties the stored floor to its venue. Every floor mapped in one
        // transformToListDBFloor call gets the same venue id.
        dbFloor.setVenueId(venueModel.getId());
        dbFloor.setPreviewImageUrl(floorModel.getPreviewImageUrl());
        dbFloor.setPathTopLeftLat(floorModel.getPathTopLeftLat());
        dbFloor.setPathTopLeftLong(floorModel.getPathTopLeftLong());
        dbFloor.setPathBottomRightLat(floorModel.getPathBottomRightLat());
        dbFloor.setWalkingPathUrl(floorModel.getWalkingPathUrl());
        dbFloor.setPathBottomRightLong(floorModel.getPathBottomRightLong());
        dbFloor.setName(floorModel.getName());
        dbFloor.setFloorcenterlat(floorModel.getFloorCenterlat());
        dbFloor.setFloorcenterlong(floorModel.getFloorCenterLong());
        dbFloor.setBackgroundSvgUrl(floorModel.getBackgroundSvgUrl());
        dbFloor.setOfflinePathSvg(floorModel.getOfflinePathSvg());
        dbFloor.setIsBackgroundSvgDownloaded(floorModel.isBackgroundSvgDownloaded());
        dbFloor.setBackgroundLocalPath(floorModel.getBackgroundLocalPath());
        dbFloor.setDefaultZoom(floorModel.getDefaultZoomLevel());
        dbFloor.setTilesUrl(floorModel.getTilesUrl());
        dbFloor.setPathAngle(floorModel.getPathAngle());

        return dbFloor;
    }

    /**
     * Builds a FloorModel from a stored row. Unlike the other direction, the venue id comes from
     * the row itself rather than a parameter.
     */
    public FloorModel tranform(DBFloor dbFloor){
        FloorModel floorModel = new FloorModel();
        floorModel.setId(dbFloor.getId());
        floorModel.setVenueId(dbFloor.getVenueId());
        floorModel.setSvgLocalPath(dbFloor.getSvgLocalPath());
        floorModel.setLevel(dbFloor.getLevel());
        floorModel.setPathWidth(dbFloor.getPathMapWidth());
        floorModel.setPathHeight(dbFloor.getPathMapHeight());
        floorModel.setWalkingPathUrl(dbFloor.getWalkingPathUrl());
        floorModel.setIsAllPoiLogosDownloaded(dbFloor.getIsAllPoiLogosDownloaded());
        floorModel.setIsWalkingPathDownloaded(dbFloor.getIsWalkingPathDownloaded());
        floorModel.setPreviewImageUrl(dbFloor.getPreviewImageUrl());
        floorModel.setPathTopLeftLat(dbFloor.getPathTopLeftLat());
        floorModel.setPathTopLeftLong(dbFloor.getPathTopLeftLong());
        floorModel.setPathBottomRightLat(dbFloor.getPathBottomRightLat());
        floorModel.setPathBottomRightLong(dbFloor.getPathBottomRightLong());
        floorModel.setName(dbFloor.getName());
        floorModel.setFloorCenterlat(dbFloor.getFloorcenterlat());
        floorModel.setFloorCenterLong(dbFloor.getFloorcenterlong());
        // This runs only after the four corner coordinates and the centre point are set above.
        // Whatever MapHelper reads from floorModel is therefore already filled in; moving this
        // line earlier would pass it unset fields.
        floorModel.setFloorBound(MapHelper.buildLatLngBound(floorModel));
        floorModel.setBackgroundSvgUrl(dbFloor.getBackgroundSvgUrl());
        floorModel.setOfflinePathSvg(dbFloor.getOfflinePathSvg());
        floorModel.setBackgroundSvgDownloaded(dbFloor.getIsBackgroundSvgDownloaded());
        floorModel.setBackgroundLocalPath(dbFloor.getBackgroundLocalPath());
        floorModel.setDefaultZoomLevel(dbFloor.getDefaultZoom());
        floorModel.setTilesurl(dbFloor.getTilesUrl());
        floorModel.setPathAngle(dbFloor.getPathAngle());
        return floorModel;
    }

    /**
     * A null or empty input returns a new empty list, never null. Each element is mapped with the
     * same venueModel.
     */
    public List<DBFloor> transformToListDBFloor(List<FloorModel> floorModelList, VenueModel venueModel){
        List<DBFloor> results = new ArrayList<>();
        if (floorModelList != null && !floorModelList.isEmpty()){
            for (FloorModel floorModel : floorModelList){
                results.add(transform(floorModel, venueModel));
            }
        }
        return results;
    }

    /**
     * As with the other list helper, a null or empty input yields an empty list rather than null.
     */
    public List<FloorModel> transfromToListFloorModel(List<DBFloor> floorData) {
        List<FloorModel> results = new ArrayList<>();
        if (floorData != null && !floorData.isEmpty()){
            for (DBFloor dbFloor : floorData){
                results.add(tranform(dbFloor));
            }
        }
        return results;
    }
}
