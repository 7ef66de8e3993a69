/*
 * Maps floor-to-floor stair links from the API model into database rows. Each row is stamped with
 * the venue id that the caller passes in, because the API model carries none.
 */
package place.where.common.mappers;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.FloorNeighborModel;
import place.where.common.databasemodels.DBFloorStairNeighbor;

public class FloorNeighborModelMapper {

    /**
     * Copies the start node and floor, the neighbouring node and floor, and the stair type, then
     * adds the caller's venueId.
     */
    public DBFloorStairNeighbor transform(FloorNeighborModel floorNeighborModel, long venueId) {
        DBFloorStairNeighbor dbFloorStairNeighbor = new DBFloorStairNeighbor();
        dbFloorStairNeighbor.setFloorNeighborId(floorNeighborModel.getFloorNeighborId());
        dbFloorStairNeighbor.setNodeNeighborId(floorNeighborModel.getNodeNeighborId());
        dbFloorStairNeighbor.setStartNodeId(floorNeighborModel.getStartNodeId());
        dbFloorStairNeighbor.setStartFloorId(floorNeighborModel.getStartFloorId());
        dbFloorStairNeighbor.setTypeOfStair(floorNeighborModel.getTypeOfStair());
        dbFloorStairNeighbor.setVenueId(venueId);

        return dbFloorStairNeighbor;
    }

    /**
     * There is no null check, so a null list throws NullPointerException, while an empty list
     * gives an empty result.
     */
    public List<DBFloorStairNeighbor> transform(List<FloorNeighborModel> floorNeighborModels, long  venueId) {
        List<DBFloorStairNeighbor> results = new ArrayList<>();
        for (FloorNeighborModel floorNeighborModel : floorNeighborModels){
            results.add(transform(floorNeighborModel, venueId));
        }
        return results;
    }
}
