/*
 * Gson-mapped navigation node carrying id, level, type, radius, walk/ride/handicap flags, venue
 * name, a POI id string and coordinates. The non-JSON fields are a map LatLng, a parent floor, a
 * bearing, a lazily created sub-node list and a numeric counter, all filled through setters or
 * addToSubNode. Plain getters read stored state, and nothing is recomputed when a related field
 * changes.
 */
package place.where.common.apimodels;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import where.place.poc.modelproxies.IndoorNodeModelProxy;

public class IndoorNodeModel implements IndoorNodeModelProxy {

    /**
     * Raw "nodelatlong" text. It is kept apart from nodeLat/nodeLong and is never parsed here.
     */
    @SerializedName("nodelatlong")
    String latlong;
    @SerializedName("nodeid")
    long id;
    @SerializedName("noderadius")
    float radius;
    @SerializedName("nodewalk")
    boolean isNodeWalk;
    @SerializedName("noderide")
    boolean isNodeRide;
    @SerializedName("nodehandicap")
    boolean isNodeHandicap;
    @SerializedName("nodevenue")
    String venueName;
    /**
     * Raw id text. referencePoiIdList is a separate field, filled only through its setter.
     */
    @SerializedName("nodepois")
    String referencePoiIds;
    @SerializedName("nodetype")
    int nodetype;
    @SerializedName("nodelevel")
    int level;

    @SerializedName("nodelat")
    double nodeLat;

    @SerializedName("nodelong")
    double nodeLong;


    private List<Long> referencePoiIdList;

    /**
     * Built from the coordinates only in the constructor or replaced by setLocation. setNodeLat
     * and setNodeLong leave it unchanged. Gson cannot call the two-argument constructor, so a node
     * read from JSON has a null location until setLocation runs.
     */
    private LatLng location;

    private FloorModel mParentFloor;
    private float bearing;

    /**
     * Null until the first addToSubNode call, so getSubNodes can return null.
     */
    private List<IndoorNodeModel> subNodes;

    private double numberOfNewNode;

    /**
     * Example: new IndoorNodeModel(1.5, 2.5) stores both doubles and a LatLng(1.5, 2.5); id, level
     * and the flags keep their zero/false defaults.
     */
    public IndoorNodeModel(double nodeLat, double nodeLong) {
        this.nodeLat = nodeLat;
        this.nodeLong = nodeLong;
        this.location = new LatLng(nodeLat, nodeLong);
    }

    /**
     * Creates the list on first use, then appends. Duplicates and null are not checked.
     */
    public void addToSubNode(IndoorNodeModel newNode) {
        if (this.subNodes == null) {
            this.subNodes = new ArrayList<>();
        }
        this.subNodes.add(newNode);
    }

    @Override
    public String toString() {
        return "IndoorNodeModel{" +
                "id=" + id +
                ", level=" + level +
                '}';
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public long getId() {
        return this.id;
    }

    public String getLatlong() {
        return latlong;
    }

    /**
     * Widens the int level to the long the proxy interface declares.
     */
    @Override
    public long getLevel() {
        return this.level;
    }

    @Override
    public LatLng getLocation() {
        return this.location;
    }

    public double getNodeLat() {
        return nodeLat;
    }

    public double getNodeLong() {
        return nodeLong;
    }

    @Override
    public int getNodetype() {
        return this.nodetype;
    }

    public double getNumberOfNewNode() {
        return numberOfNewNode;
    }

    @Override
    public FloorModel getParentFloor() {
        return mParentFloor;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    public List<Long> getReferencePoiIdList() {
        return referencePoiIdList;
    }

    public String getReferencePoiIds() {
        return referencePoiIds;
    }

    @Override
    public List<IndoorNodeModel> getSubNodes() {
        return subNodes;
    }

    public boolean isNodeHandicap() {
        return isNodeHandicap;
    }

    public boolean isNodeRide() {
        return isNodeRide;
    }

    public boolean isNodeWalk() {
        return isNodeWalk;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsNodeHandicap(boolean isNodeHandicap) {
        this.isNodeHandicap = isNodeHandicap;
    }

    public void setIsNodeRide(boolean isNodeRide) {
        this.isNodeRide = isNodeRide;
    }

    public void setIsNodeWalk(boolean isNodeWalk) {
        this.isNodeWalk = isNodeWalk;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setNodeLat(double nodeLat) {
        this.nodeLat = nodeLat;
    }

    public void setNodeLong(double nodeLong) {
        this.nodeLong = nodeLong;
    }

    public void setNodetype(int nodetype) {
        this.nodetype = nodetype;
    }

    public void setNumberOfNewNode(double numberOfNewNode) {
        this.numberOfNewNode = numberOfNewNode;
    }

    public void setParentFloor(FloorModel parentFloor) {
        this.mParentFloor = parentFloor;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setReferencePoiIdList(List<Long> referencePoiIdList) {
        this.referencePoiIdList = referencePoiIdList;
    }

    public void setReferencePoiIds(String referencePoiIds) {
        this.referencePoiIds = referencePoiIds;
    }


}
