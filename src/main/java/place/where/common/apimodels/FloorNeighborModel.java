/*
 * Gson-mapped record of one link between floors. The short JSON keys "fn", "nn", "n", "f" and "t"
 * fill its five fields, which plain getters and setters expose with no checks or derived values.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class FloorNeighborModel {

    /**
     * Long ids stay 0 when their key is absent from the JSON, and typeOfStair stays null.
     */
    @SerializedName("fn")
    protected long floorNeighborId;
    @SerializedName("nn")
    protected long nodeNeighborId;
    @SerializedName("n")
    protected long startNodeId;
    @SerializedName("f")
    protected long startFloorId;
    /**
     * Kept as free text here, while FnsModel maps the same "t" key to a long.
     */
    @SerializedName("t")
    protected String typeOfStair;

    public long getFloorNeighborId() {
        return floorNeighborId;
    }

    public long getNodeNeighborId() {
        return nodeNeighborId;
    }

    public long getStartFloorId() {
        return startFloorId;
    }

    public long getStartNodeId() {
        return startNodeId;
    }

    public String getTypeOfStair() {
        return typeOfStair;
    }

    public void setFloorNeighborId(long floorNeighborId) {
        this.floorNeighborId = floorNeighborId;
    }

    public void setNodeNeighborId(long nodeNeighborId) {
        this.nodeNeighborId = nodeNeighborId;
    }

    public void setStartFloorId(long startFloorId) {
        this.startFloorId = startFloorId;
    }

    public void setStartNodeId(long startNodeId) {
        this.startNodeId = startNodeId;
    }

    public void setTypeOfStair(String typeOfStair) {
        this.typeOfStair = typeOfStair;
    }


}
