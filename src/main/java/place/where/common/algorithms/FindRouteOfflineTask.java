/*
 * Finds an indoor route between two POIs off the main thread with an A* search over the graphs of
 * every venue in one venue tree, and hands the result to a callback. doInBackground calls
 * findRouteAStarReal, which rebuilds all graphs, seeds the priority queue from the edges attached
 * to the start POI, and collects the destination nodes. It then expands nodes through traverseFrom
 * until one of those nodes is polled. Each AStarModel in the shared passed-node map keeps its
 * predecessor and the type of edge that reached it, and traceToFrom follows those links back to
 * split the path into per-floor IndoorDirectionModelv2 segments. onPostExecute passes that list,
 * empty when no route exists, to the callback.
 */
package place.where.common.algorithms;

import android.os.AsyncTask;

import com.example.kiosk_data.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

import place.where.common.apimodels.AStarModel;
import place.where.common.apimodels.FnsModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.NbsModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.MapHelper;

public class FindRouteOfflineTask extends AsyncTask<Void, Void, Boolean> {
    private PoiModel mFromPOI;
    private PoiModel mDestPOI;
    private RoutesResultCallback callback;
    /**
     * Result of the search, written by doInBackground on the worker thread and read by
     * onPostExecute on the main thread, which AsyncTask runs only after doInBackground returns.
     */
    List<IndoorDirectionModel> indoorDirectionModels;

    /**
     * A null callback is allowed: the search still runs, but onPostExecute drops the result.
     */
    public FindRouteOfflineTask(RoutesResultCallback callback, PoiModel fromPOI, PoiModel destPOI) {
        this.callback = callback;
        mFromPOI = fromPOI;
        mDestPOI = destPOI;
    }

    /**
     * Estimate to the target: planar distance only. No per-floor penalty is added, since the
     * remaining route may change floors by a connector that costs nothing per floor, such as a
     * cable car or an untyped edge.
     */
    private Double heuristicDistance(IndoorNodeModel nodeModel, PoiModel toPOI, String edgeType) {
        return MapHelper.calculateDistance(nodeModel.getLocation(), toPOI.getLocation());
    }

    /**
     * Plain planar edge length; it feeds AStarModel.distance, the figure behind reported segment
     * distances, while cost_plus drives the search order.
     */
    private Double cost(IndoorNodeModel node1, IndoorNodeModel node2) {
        return MapHelper.calculateDistance(node1.getLocation(), node2.getLocation());
    }

    /**
     * Planar cost plus a penalty per floor of level difference. The penalty depends on the
     * connector type: staircase or "" costs 50, elevator 30, escalator 10, and "null" or any other
     * type costs nothing. For example, three floors by elevator adds 90. The result accumulates
     * into distance_plus, which is what relaxation compares, so floor changes steer the search
     * without inflating reported distances.
     */
    private Double cost_plus(IndoorNodeModel node1, IndoorNodeModel node2, String edgeType) {
        // The (int) cast truncates fractional levels toward zero, so levels 1.5 and 1.0 both count
        // as 1 and their difference adds no penalty.
        int z1 = (int) node1.getParentFloor().getLevel();
        int z2 = (int) node2.getParentFloor().getLevel();
        float h = 50;
        switch (edgeType) {
            case "poi-escalator":
                h = 10;
                break;
            case "poi-staircase":
                break;
            case "":
                break;
            case "poi-elevator":
                h = 30;
                break;
            case "null":
                h = 0;
                break;
            default:
                h = 0;
                break;
        }
        double range = Math.abs(z1 - z2) * h;
        return range + MapHelper.calculateDistance(node1.getLocation(), node2.getLocation());

    }


    /**
     * Linear scan over all venues for the vertex with this ID; HashSet order is unspecified, so an
     * ID present in several venues may resolve to any of them. Returns null, after a debug log,
     * when no venue holds it.
     */
    public IndoorNodeModel findIndoorNodeModellInVenues(long nodeID, Set<VenueModel> totalVenues) {
        for (VenueModel v : totalVenues) {
            if (v.g_vertexes.get(nodeID) != null) return v.g_vertexes.get(nodeID);
        }
        MyLog.logDebug("can't find NodeID " + nodeID);
        return null;
    }

    /**
     * Same lookup for POIs, returning null without logging when the ID is absent.
     */
    public PoiModel findPoiModelInVenues(long poiId, Set<VenueModel> totalVenues) {
        for (VenueModel v : totalVenues) {
            if (v.g_pois.get(poiId) != null) return v.g_pois.get(poiId);
        }
        return null;

    }

    /**
     * Walks from the reached destination node back along AStarModel.previous to a seed node, whose
     * previous is null, and cuts the path into one segment per stretch on a single floor. Node IDs
     * are prepended, so each segment lists its nodes in travel order. Segments are prepended too,
     * so the list runs from start to destination. Example: path A,B on floor 1 then C,D on floor 2
     * yields [[A,B],[C,D]]. If the destination is itself a seed, the result is one segment holding
     * one node with distance 0.
     */
    private ArrayList<IndoorDirectionModel> traceToFrom(Map<Long, AStarModel> passedNode, AStarModel node, PoiModel fromPoi, PoiModel toPoi, Set<VenueModel> totalVenues) {
        ArrayList<IndoorDirectionModel> directions = new ArrayList<>();
        IndoorDirectionModelv2 direction = new IndoorDirectionModelv2();
        // The segment built first is the last of the route, so it ends at the destination POI.
        direction.getMarkers().setEndMarker(toPoi.getId());
        AStarModel backNode = node;
        while (backNode.previous != null) {
            if (direction.getNodesList().isEmpty()) {
                direction.getNodesList().add(backNode.nodeId);
            } else direction.getNodesList().add(0, backNode.nodeId);

            AStarModel preNode = passedNode.get(backNode.previous);
            IndoorNodeModel backNodeModel = findIndoorNodeModellInVenues(backNode.nodeId, totalVenues);
            IndoorNodeModel preNodeModel = findIndoorNodeModellInVenues(preNode.nodeId, totalVenues);
            MyLog.logDebug(backNodeModel + " in " + backNodeModel.getParentFloor().getId() + " " + preNodeModel + " in " + preNodeModel.getParentFloor().getId());

            // A floor change between backNode and its predecessor closes the current segment;
            // backNode.type is the type of the edge that reached backNode, set during relaxation
            // in traverseFrom.
            if (backNodeModel.getParentFloor().getId() != preNodeModel.getParentFloor().getId()) {
                List<Long> backPoiList = backNodeModel.getReferencePoiIdList();
                MyLog.logDebug(" " + backPoiList);
                if (backPoiList != null) {
                    // The start marker is a POI of backNode whose type equals the connector type
                    // of the incoming edge; an untyped "null" edge matches only a cable-car POI.
                    // If several POIs match, the last one wins.
                    for (Long poiId : backPoiList) {
                        if (findPoiModelInVenues(poiId, totalVenues).getPoiType() == null) continue;
                        if (findPoiModelInVenues(poiId, totalVenues).getPoiType().equals(backNode.type))
                            switch (backNode.type) {
                                case "poi-elevator":
                                case "poi-staircase":
                                case "poi-escalator":
                                case "poi-cable-car":
                                    direction.getMarkers().setStartMaker(poiId);
                                    break;
                            }
                        else if (backNode.type.equals("null")) {
                            switch (findPoiModelInVenues(poiId, totalVenues).getPoiType()) {
                                case "poi-cable-car":
                                    direction.getMarkers().setStartMaker(poiId);
                                    break;
                            }
                        }
                    }
                }
                // Segment distance is the difference of cumulative planar distances between its
                // last and first node, e.g. 140.0 - 95.0 = 45.0; the hop across floors lies
                // between two segments and is counted in neither.
                direction.setDistance((float) (passedNode.get(direction.getNodesList().get(direction.getNodesList().size() - 1)).distance - passedNode.get(direction.getNodesList().get(0)).distance));
                // Time derives from distance with the fixed 63.4 divisor, so 45.0 gives about
                // 0.71.
                direction.setTime(direction.getDistance() / 63.4f);
                if (directions.size() == 0) directions.add(direction);
                else directions.add(0, direction);
                // The next segment, which comes before this one on the route, ends at the matching
                // connector POI of the predecessor node on the other floor and records that node
                // as its neighbour.
                List<Long> dsPoiList = preNodeModel.getReferencePoiIdList();
                MyLog.logDebug(" " + dsPoiList);
                direction = new IndoorDirectionModelv2();
                if (dsPoiList != null) {
                    for (Long poiId : dsPoiList) {
                        if (findPoiModelInVenues(poiId, totalVenues).getPoiType() == null) continue;
                        if (findPoiModelInVenues(poiId, totalVenues).getPoiType().equals(backNode.type))
                            switch (backNode.type) {
                                case "poi-elevator":
                                case "poi-staircase":
                                case "poi-escalator":
                                case "poi-cable-car":
                                    direction.getMarkers().setEndMarker(poiId);
                                    direction.setNeighbour(preNodeModel.getId());
                                    break;
                            }
                        else if (backNode.type.equals("null")) {
                            switch (findPoiModelInVenues(poiId, totalVenues).getPoiType()) {
                                case "poi-cable-car":
                                    direction.getMarkers().setEndMarker(poiId);
                                    direction.setNeighbour(preNodeModel.getId());
                                    break;
                            }
                        }
                    }
                }
                // If no POI matched, any connector-type POI on backNode still sets the neighbour,
                // here to backNode's own ID; a neighbour of 0 is treated as unset, and a null POI
                // list or type is caught and skipped.
                if (direction.getNeighbour() == 0) try {
                    for (Long poiId : backNodeModel.getReferencePoiIdList()) {
                        try {
                            switch (findPoiModelInVenues(poiId, totalVenues).getPoiType()) {
                                case "poi-cable-car":
                                case "poi-elevator":
                                case "poi-escalator":
                                case "poi-staircase":
                                    try {
                                        direction.setNeighbour(backNodeModel.getId());
                                    } catch (Exception ignored) {
                                    }
                                    break;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }

            }

            backNode = preNode;
        }
        // The loop stops at the seed node, so it is added here, and the remaining, earliest
        // segment starts at the source POI.
        if (direction.getNodesList().isEmpty()) direction.getNodesList().add(backNode.nodeId);
        else direction.getNodesList().add(0, backNode.nodeId);
        direction.getMarkers().setStartMaker(fromPoi.getId());
        direction.setDistance((float) (passedNode.get(direction.getNodesList().get(direction.getNodesList().size() - 1)).distance - passedNode.get(direction.getNodesList().get(0)).distance));
        direction.setTime(direction.getDistance() / 63.4f);
        if (directions.size() == 0) directions.add(direction);
        else directions.add(0, direction);
        IndoorDirectionModelv2 directionfirst = (IndoorDirectionModelv2) directions.get(0);
        directionfirst.setTime(directionfirst.getDistance() / 63.4f);
        IndoorDirectionModelv2 directionfinal = (IndoorDirectionModelv2) directions.get(directions.size() - 1);
        directionfinal.setTime(directionfinal.getDistance() / 63.4f);
        MyLog.logDebug("result =" + directions);
        return directions;
    }

    /**
     * Expands currentNode over its edges in one venue. For each edge touching the node it finds
     * the other endpoint, classifies the edge type, and relaxes that neighbour when the new
     * distance_plus is smaller than the stored one. There is no closed set: a node already polled
     * is queued again whenever a cheaper distance_plus reaches it.
     */
    private void traverseFrom(Map<Long, AStarModel> passedNode, Queue<AStarModel> openSet, AStarModel currentNode, PoiModel toPoi, VenueModel currentVenue, Set<VenueModel> totalVenues) {
        for (Object edge : currentVenue.g_edges.get(currentNode.nodeId)) {
            long nodeNBId = -1;
            String edgeType = "null";
            if (edge instanceof NbsModel) {
                NbsModel edgeML = (NbsModel) edge;
                // An NbsModel edge may be stored either way round. The neighbour is whichever
                // endpoint is not the current node, and nodeNBId stays -1 when neither endpoint
                // matches or the other one is not positive.
                if (edgeML.getNodeId() == currentNode.nodeId && edgeML.getNodeNBId() > 0)
                    nodeNBId = edgeML.getNodeNBId();
                else if (edgeML.getNodeNBId() == currentNode.nodeId && edgeML.getNodeId() > 0)
                    nodeNBId = edgeML.getNodeId();
                // The edge type comes from the neighbour's referenced POIs: a cable-car or
                // sub-venue POI sets it, and the last such POI wins. Otherwise it stays "null",
                // which costs no floor penalty; a missing node or POI list is caught and ignored.
                IndoorNodeModel indoorNodeModel = findIndoorNodeModellInVenues(nodeNBId, totalVenues);
                try {
                    for (Long id : indoorNodeModel.getReferencePoiIdList()) {
                        PoiModel poi = findPoiModelInVenues(id, totalVenues);
                        if (poi.getPoiType() == null) continue;
                        try {
                            switch (poi.getPoiType()) {
                                case "poi-cable-car":
                                    edgeType = "poi-cable-car";
                                    break;
                                case "poi-sub-venue":
                                    edgeType = "poi-sub-venue";
                                    break;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }
            } else if (edge instanceof FnsModel) {
                FnsModel edgeFMS = (FnsModel) edge;
                if (edgeFMS.getN() == currentNode.nodeId && edgeFMS.getNn() > 0)
                    nodeNBId = edgeFMS.getNn();
                else if (edgeFMS.getNn() == currentNode.nodeId && edgeFMS.getN() > 0)
                    nodeNBId = edgeFMS.getN();
                // Numeric type codes map to connector names: 9 elevator, 11 escalator, 17
                // staircase; any other code leaves "null".
                switch ((int) edgeFMS.getT()) {
                    case 9:
                        edgeType = "poi-elevator";
                        break;
                    case 11:
                        edgeType = "poi-escalator";
                        break;
                    case 17:
                        edgeType = "poi-staircase";
                        break;
                }
            }
            MyLog.logDebug("edget " + currentNode.nodeId + "->" + nodeNBId + " " + edge + " " + edgeType);
            if (nodeNBId > -1) {
                // The neighbour's AStarModel is created on first sight and registered in
                // passedNode before relaxation, so traceToFrom can later look up any node on the
                // path by ID.
                AStarModel neighbourNode = passedNode.containsKey(nodeNBId) ? passedNode.get(nodeNBId) : new AStarModel();
                neighbourNode.nodeId = nodeNBId;
                passedNode.put(nodeNBId, neighbourNode);
                // distance accumulates only planar cost for reporting, while distance_plus adds
                // floor penalties and decides relaxation and, through es_distance, the queue
                // estimate.
                double distance_from_current_node = currentNode.distance + cost(findIndoorNodeModellInVenues(currentNode.nodeId, totalVenues), findIndoorNodeModellInVenues(neighbourNode.nodeId, totalVenues));
                double distance_plus_from_current_node = currentNode.distance_plus + cost_plus(findIndoorNodeModellInVenues(currentNode.nodeId, totalVenues), findIndoorNodeModellInVenues(neighbourNode.nodeId, totalVenues), edgeType);
                if (neighbourNode.distance_plus > distance_plus_from_current_node) {
                    // The node leaves the priority queue before its fields change, because a
                    // PriorityQueue does not reorder an element whose ordering fields are mutated
                    // in place. It is then re-added with its new values.
                    openSet.remove(neighbourNode);
                    neighbourNode.type = edgeType;
                    neighbourNode.previous = currentNode.nodeId;
                    neighbourNode.distance = distance_from_current_node;
                    neighbourNode.distance_plus = distance_plus_from_current_node;
                    neighbourNode.es_distance = distance_plus_from_current_node + heuristicDistance(findIndoorNodeModellInVenues(neighbourNode.nodeId, totalVenues), toPoi, edgeType);
                    if (!openSet.contains(neighbourNode)) {
                        openSet.add(neighbourNode);
                    }
                }

            }

        }
    }

    /**
     * Collects a venue and, recursively, every venue under both sub-venue lists. Each list sits in
     * its own try, so a list that throws, such as a null one, is skipped without stopping the
     * other. The HashSet drops venues reached through both lists.
     */
    private HashSet<VenueModel> getAllVenueModels(VenueModel venueModels) {
        HashSet<VenueModel> total = new HashSet<>();
        total.add(venueModels);
        try {
            for (VenueModel venue : venueModels.getSubVenueList()) {
                total.addAll(getAllVenueModels(venue));
            }
        } catch (Exception ignored) {
        }
        try {
            for (VenueModel venue : venueModels.getmSubvenues()) {
                total.addAll(getAllVenueModels(venue));
            }
        } catch (Exception ignored) {
        }

        return total;
    }

    /**
     * Clears and rebuilds the graph of a venue and of every venue below it through the same two
     * sub-venue lists; it runs on each search, before any g_edges, g_vertexes or poisToEdges are
     * read.
     */
    private void createAllGraph(VenueModel venue) {
        venue.clearGraph();
        venue.createGraph();
        MyLog.logDebug("createAllGraph " + venue.getName());
        try {
            for (VenueModel v : venue.getSubVenueList()) {
                createAllGraph(v);
            }
        } catch (Exception ignored) {
        }
        try {
            for (VenueModel v : venue.getmSubvenues()) {
                createAllGraph(v);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Seeds the search from each edge attached to the start POI. An NbsModel edge seeds both
     * positive endpoints with the edge's own distance as starting cost, so the leg from the POI to
     * the node counts. An FnsModel edge seeds only endpoints on the POI's floor, at cost 0. Seed
     * nodes have no previous, which is where traceToFrom stops.
     */
    private void initOpenSet(Map<Long, AStarModel> passedNode, Queue<AStarModel> openSet, VenueModel fromVenue, PoiModel fromPOI, PoiModel toPOI) {
        for (Object edgeU : fromVenue.poisToEdges.get(fromPOI)) {

            if (edgeU instanceof NbsModel) {
                NbsModel tmpNode = (NbsModel) edgeU;
                if (tmpNode.getNodeId() > 0) {
                    AStarModel node = new AStarModel();
                    node.nodeId = tmpNode.getNodeId();
                    node.link_Poi = fromPOI;
                    node.distance = 0 + tmpNode.getDistance();
                    node.distance_plus = node.distance;
                    node.es_distance = tmpNode.getDistance() + heuristicDistance(fromVenue.g_vertexes.get(tmpNode.getNodeId()), toPOI, "");
                    openSet.add(node);
                    passedNode.put(node.nodeId, node);
                }
                if (tmpNode.getNodeNBId() > 0) {
                    AStarModel node = new AStarModel();
                    node.nodeId = tmpNode.getNodeNBId();
                    node.link_Poi = fromPOI;
                    node.distance = 0 + tmpNode.getDistance();
                    node.distance_plus = node.distance;
                    node.es_distance = tmpNode.getDistance() + heuristicDistance(fromVenue.g_vertexes.get(tmpNode.getNodeNBId()), toPOI, "");
                    openSet.add(node);
                    passedNode.put(node.nodeId, node);

                }
            } else if (edgeU instanceof FnsModel) {
                FnsModel tmpNode = (FnsModel) edgeU;
                // Each FnsModel endpoint carries its own floor ID, getF for getN and getFn for
                // getNn; only an endpoint on the start POI's floor is used.
                if (tmpNode.getN() > 0 && tmpNode.getF() == fromPOI.getParentFloor().getId()) {

                    AStarModel node = new AStarModel();
                    node.nodeId = tmpNode.getN();
                    node.link_Poi = fromPOI;
                    node.distance = 0.0;
                    node.distance_plus = node.distance;
                    node.es_distance = heuristicDistance(fromVenue.g_vertexes.get(tmpNode.getN()), toPOI, "");
                    openSet.add(node);
                    passedNode.put(node.nodeId, node);
                }
                if (tmpNode.getNn() > 0 && tmpNode.getFn() == fromPOI.getParentFloor().getId()) {
                    AStarModel node = new AStarModel();
                    node.nodeId = tmpNode.getNn();
                    node.link_Poi = fromPOI;
                    node.distance = 0.0;
                    node.distance_plus = node.distance;
                    node.es_distance = heuristicDistance(fromVenue.g_vertexes.get(tmpNode.getNn()), toPOI, "");
                    openSet.add(node);
                    passedNode.put(node.nodeId, node);

                }

            }
        }
    }

    /**
     * Collects the IDs of nodes that count as reaching the destination, using the same endpoint
     * rules as initOpenSet; the search stops at the first such node polled, without adding the
     * last leg to the POI.
     */
    private void initDesSet(HashSet<Long> desSet, VenueModel toVenue, PoiModel toPOI) {

        for (Object node : toVenue.poisToEdges.get(toPOI))
            if (node instanceof NbsModel) {
                NbsModel nbs = (NbsModel) node;
                if (nbs.getNodeId() > 0) desSet.add(nbs.getNodeId());

                if (nbs.getNodeNBId() > 0) desSet.add(nbs.getNodeNBId());
            } else if (node instanceof FnsModel) {
                FnsModel fnsModel = (FnsModel) node;
                if (fnsModel.getN() > 0 && fnsModel.getF() == toPOI.getParentFloor().getId())
                    desSet.add(fnsModel.getN());

                if (fnsModel.getNn() > 0 && fnsModel.getFn() == toPOI.getParentFloor().getId())
                    desSet.add(fnsModel.getNn());

            }
    }

    private ArrayList<IndoorDirectionModel> findRouteAStarReal(PoiModel fromPoi, PoiModel toPoi) {
        VenueModel fromVenue = fromPoi.getParentVenue();
        Map<Long, AStarModel> passedNodes = new HashMap<>();
        Queue<AStarModel> openSet = new PriorityQueue<>();
        HashSet<Long> desSet = new HashSet<>();
        MyLog.logDebug(fromPoi + " -> " + toPoi);

        VenueModel toVenue = toPoi.getParentVenue();

        MyLog.logDebug("findRouteAStarReal " + fromVenue.getName() + " " + toVenue.getName());
        HashSet<VenueModel> totalVenues = new HashSet<>();
        // Both POIs must share one root venue; a route between separate venue trees is refused
        // with an empty list.
        VenueModel totalRoot = fromVenue;

        while (totalRoot.getParentVenue() != null) {
            totalRoot = totalRoot.getParentVenue();
        }
        if (fromVenue != toVenue) {
            VenueModel totalRoot2 = toVenue;
            while (totalRoot2.getParentVenue() != null) {
                totalRoot2 = totalRoot2.getParentVenue();
            }
            if (totalRoot != totalRoot2) return new ArrayList<>();
        }

        // Graphs are rebuilt before the emptiness check, so a start venue whose rebuilt graph has
        // no edges gives an empty result.
        createAllGraph(totalRoot);
        totalVenues = getAllVenueModels(totalRoot);
        if (fromVenue.g_edges == null || fromVenue.g_edges.isEmpty()) {
            MyLog.logDebug(fromVenue.getName() + " no graph");
            return new ArrayList<>();
        }
        //init open set
        initOpenSet(passedNodes, openSet, fromVenue, fromPoi, toPoi);
        MyLog.logDebug("check toPoi " + toPoi + " to " + toVenue.poisToEdges.containsKey(toPoi));
        initDesSet(desSet, toVenue, toPoi);
        //traversal
        MyLog.logDebug("openset = " + openSet);
        // A* loop: nodes leave the queue in AStarModel's natural order. The first polled node in
        // desSet ends the search, and an exhausted queue means no route.
        while (!openSet.isEmpty()) {
            AStarModel currentNode = openSet.poll();
            if (desSet.contains(currentNode.nodeId)) {
                // found route
                MyLog.logDebug("den dich " + currentNode.nodeId + " " + toPoi);
                return traceToFrom(passedNodes, currentNode, fromPoi, toPoi, totalVenues);

            } else {
                MyLog.logDebug("node " + currentNode);
                // A node may appear in the graphs of several venues, so it is expanded through
                // every venue whose edges list it.
                for (VenueModel currentVenue : totalVenues) {
                    if (currentVenue.g_edges != null && currentVenue.g_edges.containsKey(currentNode.nodeId)) {
                        // đang đứng ở khu vực này
                        traverseFrom(passedNodes, openSet, currentNode, toPoi, currentVenue, totalVenues);


                    }
                }
            }
        }
        return new ArrayList<>();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {

        indoorDirectionModels = findRouteAStarReal(mFromPOI, mDestPOI);


        return true;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);

        if (callback != null) {
            callback.onResult(indoorDirectionModels);
        }
    }

    /**
     * Receives the segments in travel order, or an empty list when no route was found.
     */
    public interface RoutesResultCallback {
        void onResult(List<IndoorDirectionModel> indoorDirectionModels);
    }


}
