/*
 * Records one link between two floors of a venue: a start floor and start node paired with a
 * neighbor floor and neighbor node, plus a string naming the stair type. All fields are boxed and
 * read null until set, and the class never checks that the floor ids and node ids belong together.
 */
package place.where.common.databasemodels;

public class DBFloorStairNeighbor {

    private Long id;
    private Long venueId;
    private Long startFloorId;
    private Long floorNeighborId;
    private Long startNodeId;
    private Long nodeNeighborId;
    private String typeOfStair;

    public DBFloorStairNeighbor() {
    }

    public DBFloorStairNeighbor(Long id) {
        this.id = id;
    }

    /**
     * Several adjacent parameters are all Long, so swapping startFloorId with floorNeighborId, or
     * startNodeId with nodeNeighborId, compiles without error and records the link backwards.
     */
    public DBFloorStairNeighbor(Long id, Long venueId, Long startFloorId, Long floorNeighborId, Long startNodeId, Long nodeNeighborId, String typeOfStair) {
        this.id = id;
        this.venueId = venueId;
        this.startFloorId = startFloorId;
        this.floorNeighborId = floorNeighborId;
        this.startNodeId = startNodeId;
        this.nodeNeighborId = nodeNeighborId;
        this.typeOfStair = typeOfStair;
    }

    public Long getFloorNeighborId() {
        return floorNeighborId;
    }

    public Long getId() {
        return id;
    }

    public Long getNodeNeighborId() {
        return nodeNeighborId;
    }

    public Long getStartFloorId() {
        return startFloorId;
    }

    public Long getStartNodeId() {
        return startNodeId;
    }

    public String getTypeOfStair() {
        return typeOfStair;
    }

    public Long getVenueId() {
        return venueId;
    }

    public void setFloorNeighborId(Long floorNeighborId) {
        this.floorNeighborId = floorNeighborId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNodeNeighborId(Long nodeNeighborId) {
        this.nodeNeighborId = nodeNeighborId;
    }

    public void setStartFloorId(Long startFloorId) {
        this.startFloorId = startFloorId;
    }

    public void setStartNodeId(Long startNodeId) {
        this.startNodeId = startNodeId;
    }

    public void setTypeOfStair(String typeOfStair) {
        this.typeOfStair = typeOfStair;
    }

    public void setVenueId(Long venueId) {
        this.venueId = venueId;
    }

}
