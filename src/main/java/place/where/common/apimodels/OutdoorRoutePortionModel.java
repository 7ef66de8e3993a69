package place.where.common.apimodels;

import java.util.List;

/**
 * One stretch of an outdoor route, taken from its two original end nodes.
 */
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
     * Both nodes must be non-null. Type and colour come from the start node only. Transport mode 1
     * wins if either end has it: start 2, end 1 gives 1, while start 2, end 3 gives 2.
     */
    public OutdoorRoutePortionModel(OutdoorNodeModel startNode, OutdoorNodeModel endNode) {
        this.mOriginalStartNode = startNode;
        this.mOriginalEndNode = endNode;
        this.nodeType = startNode.getNodeType();
        this.nodeColor = this.mOriginalStartNode.getNodeColor();
        if (1 == this.mOriginalStartNode.getTransportMode() || 1 == this.mOriginalEndNode.getTransportMode()) {
            this.transportMode = 1;
        } else {
            this.transportMode = this.mOriginalStartNode.getTransportMode();
        }
    }
}
