/*
 * Gson-mapped indoor route result that also carries objects resolved after parsing. The JSON keys
 * fill the end node ids, the raw node list string, the stair type and three distance/estimate
 * pairs. The other fields are never parsed and keep null, false or 0 until callers use the
 * setters: landmarks, from/destination POIs, routing nodes, the parsed id list, the second and
 * third routing nodes, and the multi-floor flag. Getters hand out the stored references, so
 * callers can change returned lists in place. Cloneable lets IndoorDirectionModelv2 build copies
 * through super.clone().
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import where.place.poc.modelproxies.IndoorDirectionModelProxy;

public class IndoorDirectionModel implements Cloneable, IndoorDirectionModelProxy {

    private static final String TAG = IndoorDirectionModel.class.getName();
    @SerializedName("destination_node_id")
    long destNodeId;
    @SerializedName("origin_node_id")
    long originNodeId;
    /**
     * Raw "node_list" text. It is not split here; nodeIdList is filled separately through
     * setNodeIdList.
     */
    @SerializedName("node_list")
    String nodeIdString;
    @SerializedName("type_of_stair")
    String typeOfStair;
    /**
     * Protected so IndoorDirectionModelv2 can read and write it directly.
     */
    @SerializedName("distance")
    protected float distance;
    @SerializedName("distance1")
    float distance1;
    @SerializedName("distance2")
    float distance2;
    @SerializedName("est")
    float estimateTime;
    @SerializedName("est1")
    float estimateTime1;
    @SerializedName("est2")
    float estimateTime2;

    /**
     * None of these four POIs comes from JSON; each is null until its setter runs.
     */
    protected PoiModel startLandmark, destLandmark, mFromPoi, mDestPoi;
    protected boolean isRouteOnMultiFloor;
    /**
     * Only a setter exists in this class; IndoorDirectionModelv2 adds the getter.
     */
    protected int indexOfSeparationLevel;

    /**
     * Resolved node objects for the route, filled by setNodesOnRouting.
     * IndoorDirectionModelv2.clone replaces this list in each copy.
     */
    protected List<IndoorNodeModel> mNodesOnRouting;
    protected List<Long> nodeIdList;
    /**
     * Set by their own setters. IndoorDirectionModelv2 also writes the third node through
     * setThirdNodeModelOnRouting.
     */
    protected IndoorNodeModel mSecondIndoorNodeModelOnRouting, mThirdIndoorNodeModelOnRouting;

    public PoiModel getDestLandmark() {
        return destLandmark;
    }

    @Override
    public PoiModel getDestPoi() {
        return mDestPoi;
    }

    @Override
    public float getDistance() {
        return distance;
    }

    public float getDistance1() {
        return distance1;
    }

    public float getDistance2() {
        return distance2;
    }

    public float getEstimateTime() {
        return estimateTime;
    }

    @Override
    public PoiModel getFromPoi() {
        return mFromPoi;
    }

    /**
     * Always null in this class. IndoorDirectionModelv2 overrides it to return its parsed
     * "markers" object.
     */
    @Override
    public Markers getMarkers() {
        return null;
    }

    public List<Long> getNodeIdList() {
        return nodeIdList;
    }

    public String getNodeIdString() {
        return nodeIdString;
    }

    @Override
    public List<IndoorNodeModel> getNodesOnRouting() {
        return mNodesOnRouting;
    }

    public IndoorNodeModel getSecondNodeModelOnRouting() {
        return mSecondIndoorNodeModelOnRouting;
    }

    public PoiModel getStartLandmark() {
        return startLandmark;
    }

    public  IndoorNodeModel getThirdNodeModelOnRouting(){
        return mThirdIndoorNodeModelOnRouting;
    }

    /**
     * Fixed at 0 here. IndoorDirectionModelv2 returns its parsed "time" value instead.
     */
    @Override
    public float getTime() {
        return 0;
    }

    public String getTypeOfStair() {
        return typeOfStair;
    }

    public boolean isRouteOnMultiFloor() {
        return isRouteOnMultiFloor;
    }

    public void setDestLandmark(PoiModel destLandmark) {
        this.destLandmark = destLandmark;
    }

    /**
     * The two end node ids can be set, but this class has no getter for them.
     */
    public void setDestNodeId(long destNodeId) {
        this.destNodeId = destNodeId;
    }

    public void setDestPoi(PoiModel mDestPoi) {
        this.mDestPoi = mDestPoi;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDistance1(float distance1) {
        this.distance1 = distance1;
    }

    public void setDistance2(float distance2) {
        this.distance2 = distance2;
    }

    public void setEstimateTime(float estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setFromPoi(PoiModel mFromPoi) {
        this.mFromPoi = mFromPoi;
    }

    public void setIndexOfSeparationLevel(int indexOfSeparationLevel) {
        this.indexOfSeparationLevel = indexOfSeparationLevel;
    }

    public void setNodeIdList(List<Long> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    public void setNodesOnRouting(List<IndoorNodeModel> mNodesOnRouting) {
        this.mNodesOnRouting = mNodesOnRouting;
    }

    public void setOriginNodeId(long originNodeId) {
        this.originNodeId = originNodeId;
    }

    public void setRouteOnMultiFloor(boolean routeOnMultiFloor) {
        isRouteOnMultiFloor = routeOnMultiFloor;
    }

    public void setSecondIndoorNodeModelOnRouting(IndoorNodeModel mSecondIndoorNodeModelOnRouting) {
        this.mSecondIndoorNodeModelOnRouting = mSecondIndoorNodeModelOnRouting;
    }

    public void setStartLandmark(PoiModel startLandmark) {
        this.startLandmark = startLandmark;
    }

    public void setThirdIndoorNodeModelOnRouting(IndoorNodeModel mThirdIndoorNodeModelOnRouting) {
        this.mThirdIndoorNodeModelOnRouting = mThirdIndoorNodeModelOnRouting;
    }

    public void setTypeOfStair(String typeOfStair) {
        this.typeOfStair = typeOfStair;
    }
}
