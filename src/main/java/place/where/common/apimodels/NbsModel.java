/*
 * Gson mapping of one neighbour record keyed by single letters: node, neighbour node, POI,
 * distance and floor. Plain getters and setters expose the fields, and toString prints all five
 * for logging.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class NbsModel {

    @SerializedName("n")
    long nodeId;
    @SerializedName("nn")
    long nodeNBId;
    /**
     * Filled from the "p" key.
     */
    @SerializedName("p")
    long POIId;
    /**
     * Boxed Double, so it stays null when "d" is absent, while the long fields default to 0.
     * Unboxing that null in arithmetic throws NullPointerException.
     */
    @SerializedName("d")
    Double distance;
    @SerializedName("f")
    long floorId;

    @Override
    public String toString() {
        return "NbsModel{" +
                "nodeId=" + nodeId +
                ", nodeNBId=" + nodeNBId +
                ", POIId=" + POIId +
                ", distance=" + distance +
                ", floorId=" + floorId +
                '}';
    }

    public Double getDistance() {
        return distance;
    }

    public long getFloorId() {
        return floorId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getNodeNBId() {
        return nodeNBId;
    }

    public long getPOIId() {
        return POIId;
    }

    /**
     * Accepts null, which lets a caller clear a distance previously read from JSON.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeNBId(long nodeNBId) {
        this.nodeNBId = nodeNBId;
    }

    public void setPOIId(long POIId) {
        this.POIId = POIId;
    }

}
