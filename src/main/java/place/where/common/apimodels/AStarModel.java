package place.where.common.apimodels;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries order by es_distance alone, so different nodes with equal estimates compare as 0.
 */
public class AStarModel implements  Comparable<AStarModel>
{


    public long nodeId; // id of the currently visited node
    public Double distance = Double.POSITIVE_INFINITY; // real distance
    /**
     * Infinity by default, so entries not yet estimated sort after all finite ones.
     */
    public Double es_distance = Double.POSITIVE_INFINITY; // estimated distance, used for sorting
    public Double distance_plus = Double.POSITIVE_INFINITY;
    public List<IndoorNodeModel> nodeList = new ArrayList<IndoorNodeModel>();
    public List<Long> nodeIdList  = new ArrayList<Long>(); // contains the visited node ids
    public String type = "";
    public PoiModel link_Poi; // the POI to which this AStarStructure is linked
    public Long previous; // previous node id
    

    public AStarModel() {
    }

    @Override
    public int compareTo(AStarModel another) {
        // Both values are unboxed here, so a null es_distance throws NullPointerException; NaN
        // fails both tests and compares as 0.
        if (es_distance > another.es_distance) {
            return 1;
        }
        else if (es_distance < another.es_distance) {
            return -1;
        }
        else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "AStarModel{" +
                "nodeId=" + nodeId +
                ", distance=" + distance +
                ", es_distance=" + es_distance +
                ", nodeList=" + nodeList +
                ", nodeIdList=" + nodeIdList +
                ", type='" + type + '\'' +
                ", link_Poi=" + link_Poi +
                ", previous=" + previous +
                '}';
    }
}
