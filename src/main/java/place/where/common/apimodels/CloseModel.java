/*
 * Holds a list of node ids and a list of AStarModel entries, both starting empty; the setters
 * replace the list objects and the getters return the live lists.
 */
package place.where.common.apimodels;

import java.util.ArrayList;
import java.util.List;

public class CloseModel {
    public List<Long> nodeIds = new ArrayList<Long>();
    public List<AStarModel> aStarModels = new ArrayList<>();

    public List<Long> getNodeIds() {
        return nodeIds;
    }

    public List<AStarModel> getaStarModels() {
        return aStarModels;
    }

    public void setNodeIds(List<Long> nodeIds) {
        this.nodeIds = nodeIds;
    }

    public void setaStarModels(List<AStarModel> aStarModels) {
        this.aStarModels = aStarModels;
    }
}
