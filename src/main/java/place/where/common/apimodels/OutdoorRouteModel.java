/*
 * Carries one outdoor route between an origin and a destination node. The ids, distance and node
 * string come from JSON. Resolved objects are attached later through setters: the start and end
 * venues, the exit nodes and exit venues, the parsed node ids and the full node models.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutdoorRouteModel {
    @SerializedName("destination_node_id")
    long destNodeId;
    private VenueModel destVenue;
    @SerializedName("distance")
    float distance;
    private VenueModel fromVenue;
    private List<OutdoorNodeModel> listExitNodes;
    private List<VenueModel> listExitVenues;
    private List<Long> nodeIdList;
    /**
     * The route's node sequence as the raw "node_list" string. nodeIdList and outdoorNodeModelList
     * are not built from it in this class.
     */
    @SerializedName("node_list")
    String nodeIdString;
    @SerializedName("origin_node_id")
    long originNodeId;
    /**
     * Has no JSON key of its own and is filled only through setOutdoorNodeModelList.
     */
    private List<OutdoorNodeModel> outdoorNodeModelList;

    public VenueModel getDestVenue() {
        return this.destVenue;
    }

    public float getDistance() {
        return this.distance;
    }

    public VenueModel getFromVenue() {
        return this.fromVenue;
    }

    public List<OutdoorNodeModel> getListExitNodes() {
        return this.listExitNodes;
    }

    public List<VenueModel> getListExitVenues() {
        return this.listExitVenues;
    }

    public List<Long> getNodeIdList() {
        return this.nodeIdList;
    }

    public String getNodeIdString() {
        return this.nodeIdString;
    }

    public List<OutdoorNodeModel> getOutdoorNodeModelList() {
        return this.outdoorNodeModelList;
    }

    public void setDestVenue(VenueModel destVenue) {
        this.destVenue = destVenue;
    }

    public void setFromVenue(VenueModel fromVenue) {
        this.fromVenue = fromVenue;
    }

    public void setListExitNodes(List<OutdoorNodeModel> listExitNodes) {
        this.listExitNodes = listExitNodes;
    }

    public void setListExitVenues(List<VenueModel> listExitVenues) {
        this.listExitVenues = listExitVenues;
    }

    public void setNodeIdList(List<Long> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    public void setOutdoorNodeModelList(List<OutdoorNodeModel> outdoorNodeModelList) {
        this.outdoorNodeModelList = outdoorNodeModelList;
    }
}
