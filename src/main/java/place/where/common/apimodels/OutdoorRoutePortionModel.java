/*
 * Represents one stretch of an outdoor route between two nodes. Its type, colour and transport
 * mode are fixed when it is built.
 */
package place.where.common.apimodels;

import java.util.List;

import place.where.common.utils.ConstantsOfData;

public class OutdoorRoutePortionModel {
    private float bearing;
    private OutdoorNodeModel mLocatedEndNode;
    private List<OutdoorNodeModel> mLocatedOutdoorNodeModelList;
    private OutdoorNodeModel mOriginalEndNode;
    private OutdoorNodeModel mOriginalStartNode;
    private String nodeColor;
    private int nodeType;
    private int transportMode;

    /**
     * Both nodes must be non-null, since each is read here. Type and colour come from the start
     * node. The mode is WALK if either end is WALK, otherwise the start node's mode, so a non-walk
     * start followed by a walk end gives WALK.
     */
    public OutdoorRoutePortionModel(OutdoorNodeModel startNode, OutdoorNodeModel endNode) {
        this.mOriginalStartNode = startNode;
        this.mOriginalEndNode = endNode;
        this.nodeType = startNode.getNodeType();
        this.nodeColor = this.mOriginalStartNode.getNodeColor();
        if (ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.WALK == this.mOriginalStartNode.getTransportMode() || ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.WALK == this.mOriginalEndNode.getTransportMode()) {
            this.transportMode = ConstantsOfData.OUTDOOR_NODE_TRANSPORT_TYPE.WALK;
        } else {
            this.transportMode = this.mOriginalStartNode.getTransportMode();
        }
    }
}
