/*
 * Converts navigation nodes between database rows (DBNode) and IndoorNodeModel. The reference POI
 * ids are stored as one delimited string. On the way out of the database, the string is kept as-is
 * and also parsed into a list. The list helpers map each element through the single-item methods.
 */
package place.where.common.mappers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.databasemodels.DBNode;
import place.where.common.parser.VenueAPIParser;

public class NodeModelMapper {

    private static final String TAG = NodeModelMapper.class.getName();

    @Inject
    public NodeModelMapper(){
    }

    /**
     * Builds the model from the row's latitude and longitude, then copies its flags, level and
     * radius.
     */
    public IndoorNodeModel transform(DBNode dbNode) {
        IndoorNodeModel nodeModel = new IndoorNodeModel(dbNode.getLatitude(), dbNode.getLongitude());
        nodeModel.setId(dbNode.getId());
        nodeModel.setIsNodeHandicap(dbNode.getNodehandicap());
        nodeModel.setIsNodeRide(dbNode.getNoderide());
        nodeModel.setIsNodeWalk(dbNode.getNodewalk());
        nodeModel.setLevel(dbNode.getLevel());
        nodeModel.setRadius(dbNode.getRadius());
        nodeModel.setReferencePoiIds(dbNode.getNodepois());
        // The POI id string is split on commas into a numeric list, so the model holds both forms
        // of the same ids.
        nodeModel.setReferencePoiIdList(VenueAPIParser.parseStringIntoListNumber(dbNode.getNodepois(),","));
        return nodeModel;
    }

    /**
     * Only the POI id string is written back, not the parsed list. The floor id comes from
     * floorModel, and the level is narrowed to int by the cast.
     */
    public DBNode transform(IndoorNodeModel indoorNodeModel, FloorModel floorModel){
        DBNode dbNode = new DBNode();
        dbNode.setId(indoorNodeModel.getId());
        dbNode.setLatitude(indoorNodeModel.getNodeLat());
        dbNode.setLongitude(indoorNodeModel.getNodeLong());
        dbNode.setLevel((int)indoorNodeModel.getLevel());
        dbNode.setRadius(indoorNodeModel.getRadius());
        dbNode.setNodehandicap(indoorNodeModel.isNodeHandicap());
        dbNode.setNoderide(indoorNodeModel.isNodeRide());
        dbNode.setNodewalk(indoorNodeModel.isNodeWalk());
        dbNode.setFloorId(floorModel.getId());
        dbNode.setNodepois(indoorNodeModel.getReferencePoiIds());
        return dbNode;
    }

    /**
     * A null or empty input returns an empty list, never null.
     */
    public List<IndoorNodeModel> transformToListNodeModel(List<DBNode> dbNodeList){
        List<IndoorNodeModel> results = new ArrayList<>();
        if (dbNodeList != null && !dbNodeList.isEmpty()){
            results = new ArrayList<>();
            for (DBNode dbNode : dbNodeList){
                results.add(transform(dbNode));
            }
        }
        return results;
    }

    /**
     * Every node in the list is tagged with the same floorModel's id.
     */
    public List<DBNode> transformToListDBNode(List<IndoorNodeModel> indoorNodeModelList, FloorModel floorModel){
        List<DBNode> results = new ArrayList<>();
        if (indoorNodeModelList != null && !indoorNodeModelList.isEmpty()){
            for (IndoorNodeModel indoorNodeModel : indoorNodeModelList){
                results.add(transform(indoorNodeModel, floorModel));
            }
        }
        return results;
    }
}
