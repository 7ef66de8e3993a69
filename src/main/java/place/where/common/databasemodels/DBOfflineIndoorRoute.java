/*
 * Stores one precomputed route within a venue from a start node to a destination node, with the
 * node sequence held in one string and a distance. No method parses nodeIdList or checks it
 * against startNodeId and destNodeId, so the code that builds the route must keep them consistent.
 */
package place.where.common.databasemodels;

public class DBOfflineIndoorRoute {

    private Long id;
    private Long startNodeId;
    private Long venueId;
    private Long destNodeId;
    /**
     * Stored and returned unchanged, and this class never splits it into ids.
     */
    private String nodeIdList;
    /**
     * Boxed Float, so the distance reads null when it was never set rather than 0.
     */
    private Float distance;

    public DBOfflineIndoorRoute() {
    }

    public DBOfflineIndoorRoute(Long id) {
        this.id = id;
    }

    public DBOfflineIndoorRoute(Long id, Long startNodeId, Long venueId, Long destNodeId, String nodeIdList, Float distance) {
        this.id = id;
        this.startNodeId = startNodeId;
        this.venueId = venueId;
        this.destNodeId = destNodeId;
        this.nodeIdList = nodeIdList;
        this.distance = distance;
    }

    public Long getDestNodeId() {
        return destNodeId;
    }

    public Float getDistance() {
        return distance;
    }

    public Long getId() {
        return id;
    }

    public String getNodeIdList() {
        return nodeIdList;
    }

    public Long getStartNodeId() {
        return startNodeId;
    }

    public Long getVenueId() {
        return venueId;
    }

    public void setDestNodeId(Long destNodeId) {
        this.destNodeId = destNodeId;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNodeIdList(String nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    public void setStartNodeId(Long startNodeId) {
        this.startNodeId = startNodeId;
    }

    public void setVenueId(Long venueId) {
        this.venueId = venueId;
    }

}
