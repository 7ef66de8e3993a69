/*
 * Extends the base route model with a second JSON shape: a "nodes" id array, start/end "markers",
 * a "neighbour" id and a "time" value, plus a parent floor set after parsing. It overrides
 * getMarkers and getTime to return these parsed values in place of the base defaults. clone
 * produces a shallow copy whose only fresh state is an empty routing-node list.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IndoorDirectionModelv2 extends IndoorDirectionModel {

    /**
     * Gson runs the implicit no-arg constructor, so this list and markers below start non-null and
     * stay that way when their keys are absent from the JSON.
     */
    @SerializedName("nodes")
    ArrayList<Long> nodesList = new ArrayList<>();
    @SerializedName("markers")
    Markers markers = new Markers();
    @SerializedName("neighbour")
    long neighbour;
    @SerializedName("time")
    float time;

    /**
     * Not part of the JSON; stays null until setParentFloor is called.
     */
    protected FloorModel mParentFloor;

    @Override
    public float getDistance() {
        return distance;
    }

    public int getIndexOfSeparationLevel() {
        return indexOfSeparationLevel;
    }

    @Override
    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Writes the same inherited field as setThirdIndoorNodeModelOnRouting in the base class.
     */
    public void setThirdNodeModelOnRouting(IndoorNodeModel thirdIndoorNodeModelOnRouting) {
        this.mThirdIndoorNodeModelOnRouting = thirdIndoorNodeModelOnRouting;
    }

    @Override
    public String toString() {
        return "IndoorDirectionModelv2{" +
                "nodesList=" + nodesList +
                ", markers=" + markers +
                ", neighbour=" + neighbour +
                ", distance=" + distance +
                ", time=" + time +
                ", mParentFloor=" + mParentFloor +
                '}';
    }

    @Override
    public IndoorDirectionModelv2 clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so nodesList, markers, POIs and mParentFloor stay
        // shared between the copy and the original.
        IndoorDirectionModelv2 indoorDirectionModelv2 = (IndoorDirectionModelv2) super.clone();
        // the clone gets its own, empty list of routing nodes
        indoorDirectionModelv2.mNodesOnRouting = new ArrayList<>();
        return indoorDirectionModelv2;
    }

    @Override
    public Markers getMarkers() {
        return markers;
    }

    public long getNeighbour() {
        return neighbour;
    }

    public ArrayList<Long> getNodesList() {
        return nodesList;
    }

    public FloorModel getParentFloor() {
        return mParentFloor;
    }

    @Override
    public float getTime() {
        return time;
    }

    public void setMarkers(Markers markers) {
        this.markers = markers;
    }

    public void setNeighbour(long neighbour) {
        this.neighbour = neighbour;
    }

    public void setNodesList(ArrayList<Long> nodesList) {
        this.nodesList = nodesList;
    }

    public void setParentFloor(FloorModel parentFloor) {
        this.mParentFloor = parentFloor;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
