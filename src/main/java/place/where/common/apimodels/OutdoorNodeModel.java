/*
 * Describes one outdoor route node. Position, type, colour, radius and floor come from JSON
 * through the @SerializedName keys. The unannotated fields (bearing, exit and first/last flags,
 * linked floor and venue, draw and fetch flags) are set through setters. A node can also carry an
 * ordered list of child nodes that grows through addToSubNode.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OutdoorNodeModel {
    private float bearing;
    @SerializedName("floor_id")
    long floorId;
    @SerializedName("floor_level")
    int floorLevel;
    private FloorModel floorModel;
    @SerializedName("id")
    long id;
    private boolean isExitNode;
    private boolean isFirstBts;
    private boolean isLastBts;
    private FloorModel linkedFloor;
    private VenueModel linkedVenue;
    /**
     * The JSON "venues" value is kept as one raw string; linkedVenues below is a separate list and
     * is not derived from it here.
     */
    @SerializedName("venues")
    String linkedVenueId;
    List<Long> linkedVenues;
    @SerializedName("name")
    String name;
    private boolean needCallAPIToGetDataOfVenue;
    private boolean needDrawRoute;
    @SerializedName("nodeColor")
    String nodeColor;
    @SerializedName("latitude")
    double nodeLat;
    @SerializedName("longitude")
    double nodeLong;
    @SerializedName("type")
    int nodeType;
    /**
     * Set only through setNumberOfNewNode and read back through getNumberOfSubNode. It is a stored
     * double and is not computed from the size of subNodes.
     */
    private double numberOfNewNode;
    @SerializedName("radius")
    double radius;
    /**
     * Stays null until the first addToSubNode call.
     */
    private List<OutdoorNodeModel> subNodes;
    @SerializedName("transportMode")
    int transportMode;

    /**
     * Creates the list on the first call, then appends in call order. Duplicates and null are
     * accepted as given. For example, two calls on a fresh node give a list of size 2.
     */
    public void addToSubNode(OutdoorNodeModel newNode) {
        if (this.subNodes == null) {
            this.subNodes = new ArrayList<>();
        }
        this.subNodes.add(newNode);
    }

    public float getBearing() {
        return this.bearing;
    }

    public long getFloorId() {
        return this.floorId;
    }

    public int getFloorLevel() {
        return this.floorLevel;
    }

    public long getId() {
        return this.id;
    }

    public FloorModel getLinkedFloor() {
        return this.linkedFloor;
    }

    public VenueModel getLinkedVenue() {
        return this.linkedVenue;
    }

    public String getLinkedVenueId() {
        return this.linkedVenueId;
    }

    public List<Long> getLinkedVenues() {
        return this.linkedVenues;
    }

    public String getName() {
        return this.name;
    }

    public String getNodeColor() {
        return this.nodeColor;
    }

    public double getNodeLat() {
        return this.nodeLat;
    }

    public double getNodeLong() {
        return this.nodeLong;
    }

    public int getNodeType() {
        return this.nodeType;
    }

    /**
     * Returns the value stored by setNumberOfNewNode. For example, a node with three appended
     * sub-nodes still returns 0.0 unless that setter was called.
     */
    public double getNumberOfSubNode() {
        return this.numberOfNewNode;
    }

    public double getRadius() {
        return this.radius;
    }

    /**
     * Returns the internal list itself, or null if addToSubNode was never called, so callers must
     * check for null before iterating.
     */
    public List<OutdoorNodeModel> getSubNodes() {
        return this.subNodes;
    }

    public int getTransportMode() {
        return this.transportMode;
    }

    public boolean isExitNode() {
        return this.isExitNode;
    }

    public boolean isFirstBts() {
        return this.isFirstBts;
    }

    public boolean isLastBts() {
        return this.isLastBts;
    }

    public boolean isNeedCallAPIToGetDataOfVenue() {
        return this.needCallAPIToGetDataOfVenue;
    }

    public boolean isNeedDrawRoute() {
        return this.needDrawRoute;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setFirstBts(boolean firstBts) {
        this.isFirstBts = firstBts;
    }

    public void setIsExitNode(boolean isExitNode) {
        this.isExitNode = isExitNode;
    }

    public void setLastBts(boolean lastBts) {
        this.isLastBts = lastBts;
    }

    public void setLinkedFloor(FloorModel linkedFloor) {
        this.linkedFloor = linkedFloor;
    }

    public void setLinkedVenue(VenueModel linkedVenue) {
        this.linkedVenue = linkedVenue;
    }

    public void setNeedCallAPIToGetDataOfVenue(boolean needCallAPIToGetDataOfVenue) {
        this.needCallAPIToGetDataOfVenue = needCallAPIToGetDataOfVenue;
    }

    public void setNeedDrawRoute(boolean needDrawRoute) {
        this.needDrawRoute = needDrawRoute;
    }

    public void setNodeLat(double nodeLat) {
        this.nodeLat = nodeLat;
    }

    public void setNodeLong(double nodeLong) {
        this.nodeLong = nodeLong;
    }

    public void setNumberOfNewNode(double numberOfNewNode) {
        this.numberOfNewNode = numberOfNewNode;
    }
}
