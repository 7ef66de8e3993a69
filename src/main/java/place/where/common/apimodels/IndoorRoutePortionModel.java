/*
 * One segment of a route between an original start node and an original end node. Nodes located
 * along it are appended to a list created in the constructor, and bearing, distances and a located
 * end node are set from outside. The class only stores these values and computes nothing itself.
 */
package place.where.common.apimodels;

import java.util.ArrayList;
import java.util.List;

public class IndoorRoutePortionModel {

    private List<IndoorNodeModel> mLocatedIndoorNodeModelList;
    private IndoorNodeModel mOriginalStartNode, mOriginalEndNode, mLocatedEndNode;
    private float bearing;
    private double distance, originalDistance;

    public IndoorRoutePortionModel(IndoorNodeModel startNode, IndoorNodeModel endNode) {
        this.mOriginalStartNode = startNode;
        this.mOriginalEndNode = endNode;
        // Created here so addToLocatedNodeModelList never meets a null list.
        mLocatedIndoorNodeModelList = new ArrayList<>();
    }

    public void addToLocatedNodeModelList(IndoorNodeModel indoorNodeModel) {
        mLocatedIndoorNodeModelList.add(indoorNodeModel);
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this portion.
     */
    public List<IndoorNodeModel> getLocatedNodeModelList() {
        return mLocatedIndoorNodeModelList;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setDistance(double distanceOfPortion) {
        this.distance = distanceOfPortion;
    }

    public void setLocatedEndNode(IndoorNodeModel mLocatedEndNode) {
        this.mLocatedEndNode = mLocatedEndNode;
    }

    public void setOriginalDistance(double originalDistance){
        this.originalDistance = originalDistance;
    }
}
