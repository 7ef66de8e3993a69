/*
 * Holds one precomputed indoor route between two nodes: start and destination node ids, the route
 * distance, and the node sequence, either as a string under the JSON key "l" or as a list.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineIndoorDirectionModel {
    @SerializedName("e")
    long destNodeId;
    @SerializedName("d")
    float distance;
    List<Long> nodeIdList;
    @SerializedName("l")
    String nodeIdListString;
    @SerializedName("s")
    long startNodeId;

    public long getDestNodeId() {
        return this.destNodeId;
    }

    public float getDistance() {
        return this.distance;
    }

    public List<Long> getNodeIdList() {
        return this.nodeIdList;
    }

    public String getNodeIdListString() {
        return this.nodeIdListString;
    }

    public long getStartNodeId() {
        return this.startNodeId;
    }

    public void setDestNodeId(long destNodeId) {
        this.destNodeId = destNodeId;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setNodeIdList(List<Long> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    public void setNodeIdListString(String nodeIdListString) {
        this.nodeIdListString = nodeIdListString;
    }

    public void setStartNodeId(long startNodeId) {
        this.startNodeId = startNodeId;
    }
}
