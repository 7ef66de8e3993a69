/*
 * Turns raw route results into routes that can be drawn on a map. It picks the shortest candidate,
 * resolves node ids to node objects and gives each node a bearing toward the next one. It also
 * moves nodes so each same-floor segment is a whole number of fixed steps, and fills each node
 * with evenly spaced sub nodes. The indoor pipeline runs repositioningIndoorNodes, then
 * calculateBearingOfEndNode, generateSubNodeForIndoorNodes and generateSubNodeForEndNode, in that
 * order, because sub node generation reads the step counts and moved positions that repositioning
 * leaves on the nodes. processOutdoorRouteData flags exit and station nodes and links venues and
 * floors through a VenueStoreInterface before the outdoor bearing and sub node passes. The offline
 * search methods build candidate directions from stored routes, on one floor or across a stair
 * pair, and every method works by mutating the node and model objects passed in.
 */
package place.where.common.utils;

import android.text.TextUtils;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.IndoorRoutePortionModel;
import place.where.common.apimodels.OfflineIndoorDirectionModel;
import place.where.common.apimodels.OutdoorNodeModel;
import place.where.common.apimodels.OutdoorRouteModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.database.IDatabaseManager;
import place.where.common.databasemodels.DBFloorStairNeighbor;
import place.where.common.databasemodels.DBOfflineIndoorRoute;
import place.where.common.mappers.OfflineIndoorRouteModelMapper;

/**
 * Holds no instance fields, only the static singleton, so every result depends solely on the
 * arguments and the node objects they reference.
 */
public class RouteHelper {
   private static final String TAG = "RouteHelper";
   private static RouteHelper mInstance;

   private RouteHelper() {

   }

   /**
    * Creates the single instance on the first call and returns that same object on every later
    * call.
    */
   public static RouteHelper getInstance() {
      if(mInstance == null) {
         mInstance = new RouteHelper();
      }
      return mInstance;
   }

   /*
   * use for calculate bearing between 2 points and save the value in additional parameter to the route portion
   * */
   private double calculateBearing(IndoorNodeModel startIndoorNodeModel, IndoorNodeModel endIndoorNodeModel, IndoorRoutePortionModel indoorRoutePortionModel) {
      // Sets the bearing on both the route portion and the start node, so a portion and its first
      // node always point the same way; the value is also returned for the generated nodes.
      double bearing = MapHelper.calculateBearing(startIndoorNodeModel.getLocation(), endIndoorNodeModel.getLocation());
      indoorRoutePortionModel.setBearing((float) bearing);
      // update bearing for start node
      startIndoorNodeModel.setBearing((float) bearing);
      return bearing;
   }

   /**
    * Same as the portion variant but only the start node receives the bearing; returns it for
    * callers that need the angle.
    */
   private double calculateBearing(IndoorNodeModel startIndoorNodeModel, IndoorNodeModel endIndoorNodeModel) {
      double bearing = MapHelper.calculateBearing(startIndoorNodeModel.getLocation(), endIndoorNodeModel.getLocation());
      // update bearing for start node
      startIndoorNodeModel.setBearing((float) bearing);
      return bearing;
   }

   /**
    * Outdoor nodes keep raw latitude and longitude fields, so the four-coordinate form of the
    * bearing helper is used instead of a LatLng.
    */
   private void calculateBearing(OutdoorNodeModel startNode, OutdoorNodeModel endNode) {
      startNode.setBearing((float) MapHelper.calculateBearing(startNode.getNodeLat(), startNode.getNodeLong(), endNode.getNodeLat(), endNode.getNodeLong()));
   }

   /**
    * The last route node has no following node to aim at, so its bearing is taken toward the
    * destination POI instead. An empty list leaves nothing to update.
    */
   private void calculateBearingOfEndNode(List<IndoorNodeModel> nodesOnRouting, PoiModel destPoi) {
      int maxIndex = nodesOnRouting.size();
      if (maxIndex == 0) {
         return;
      }
      IndoorNodeModel startNode = nodesOnRouting.get(maxIndex - 1);
      float bearing = (float) MapHelper.calculateBearing(startNode.getLocation(), destPoi.getLocation());
      startNode.setBearing(bearing);
   }

   /**
    * collect exit nodes of the route and their linked venues
    * @param outdoorRouteModel
    */
   public void checkExitNodes(OutdoorRouteModel outdoorRouteModel) {
      // Rebuilds both lists from scratch on each call. A venue is only listed when the exit node
      // already had a linked venue attached, so the venue list can be shorter than the node list.
      ArrayList<OutdoorNodeModel> listExitNodes = new ArrayList<>();
      ArrayList<VenueModel> listExitVenues = new ArrayList<>();
      for (OutdoorNodeModel nodeModel : outdoorRouteModel.getOutdoorNodeModelList()) {
         if (nodeModel.isExitNode()) {
            listExitNodes.add(nodeModel);
            if (nodeModel.getLinkedVenue() != null) {
               listExitVenues.add(nodeModel.getLinkedVenue());
            }
         }
      }
      outdoorRouteModel.setListExitNodes(listExitNodes);
      outdoorRouteModel.setListExitVenues(listExitVenues);
   }

   /**
    * The list must hold at least one route, since get(0) throws on an empty list. On equal
    * distances the earlier route wins, because only a strictly greater distance replaces the
    * current pick.
    */
   private OutdoorRouteModel findShortestOutdoorRouteModel(List<OutdoorRouteModel> outdoorRouteModelList) {
      OutdoorRouteModel result = null;
      result = outdoorRouteModelList.get(0);
      for (OutdoorRouteModel outdoorRouteModel : outdoorRouteModelList) {
         if (result.getDistance() > outdoorRouteModel.getDistance()) {
            result = outdoorRouteModel;
         }
      }
      return result;
   }

   /**
    * find the shortest route for input as optimize for display on map
    *
    * @param indoorDirectionModels
    */
   private IndoorDirectionModel findShortestDirectionModel(List<IndoorDirectionModel> indoorDirectionModels) {
      // Same selection rule as the outdoor version: the first entry is the starting pick and only
      // a strictly shorter one replaces it; an empty list makes get(0) throw.
      IndoorDirectionModel result = null;
      result = indoorDirectionModels.get(0);
      for (IndoorDirectionModel indoorDirectionModel : indoorDirectionModels) {
         if (result.getDistance() > indoorDirectionModel.getDistance()) {
            result = indoorDirectionModel;
         }
      }
      return result;
   }

   /**
    * the index of the part we change the floor to other floor
    *
    * @param mNodesOnRouting
    * @return
    */
   private int findIndexOfSeparationLevel(List<IndoorNodeModel> mNodesOnRouting) {
      // Returns the index of the last node before the first floor change. For levels [1, 1, 2, 2]
      // it returns 1. It returns -1 when no change occurs or when fewer than two nodes are given.
      int numberOfNodes = mNodesOnRouting.size();
      int result = -1;
      // Stops at size - 1 so that i + 1 stays in range; the break keeps only the first change even
      // when the route crosses several floors.
      for (int i = 0; i < numberOfNodes - 1; i++) {
         IndoorNodeModel indoorNodeModel = mNodesOnRouting.get(i);
         IndoorNodeModel nextIndoorNodeModel = mNodesOnRouting.get(i + 1);
         if (indoorNodeModel.getLevel() != nextIndoorNodeModel.getLevel()) {
            result = i;
            break;
         }
      }
      return result;
   }

   /**
    * generate new node on route portion
    *
    * @param startIndoorNodeModel
    * @param endIndoorNodeModel
    * @param indoorRoutePortionModel
    * @param bearing
    * @param originalDistance
    * @param i
    */
   private void generateNewIndoorNode(IndoorNodeModel startIndoorNodeModel, IndoorNodeModel endIndoorNodeModel, IndoorRoutePortionModel indoorRoutePortionModel, float bearing, double originalDistance, int i) {
      // Step length defaults to 5.0 and otherwise is three times the start node's radius; a radius
      // of 0.5 gives 1.5. This must match the step used in generateRoutePortion, which derives the
      // node count from it.
      double distance = 5.0;
      if (startIndoorNodeModel.getRadius() != 0) {
         distance = startIndoorNodeModel.getRadius() * 3;
      }

      // Linear interpolation between start and end at fraction i * step / originalDistance. With
      // originalDistance 7 and step 1.5, i = 2 puts the node at 3/7 of the way. The largest i can
      // give a fraction slightly above 1, placing the last node just past the end node.
      double newNodeLat = (startIndoorNodeModel.getNodeLat() * (1 - i * distance / originalDistance) + endIndoorNodeModel.getNodeLat() * i * distance / originalDistance);
      double newNodeLong = (startIndoorNodeModel.getNodeLong() * (1 - i * distance / originalDistance) + endIndoorNodeModel.getNodeLong() * i * distance / originalDistance);

      MyLog.logDebug("node of portion " + newNodeLat + "," + newNodeLong);

      IndoorNodeModel routeNode = new IndoorNodeModel(newNodeLat, newNodeLong);
      // Generated nodes inherit the start node's radius and the segment bearing, so later steps
      // treat them like the start node.
      routeNode.setRadius(startIndoorNodeModel.getRadius());
      routeNode.setBearing(bearing);
      indoorRoutePortionModel.addToLocatedNodeModelList(routeNode);
   }

   private void generateSubNodes(OutdoorNodeModel startNode, OutdoorNodeModel endNode) {
      // The count comes from the start node's sub node count, truncated to an int. A count of 0 or
      // 1 still yields the single copy of the start position added below.
      int numberOfSubnode = (int) startNode.getNumberOfSubNode();

      // The first sub node is always a copy of the start position, so the drawn line begins
      // exactly at the node.
      OutdoorNodeModel subNode = new OutdoorNodeModel();
      subNode.setNodeLat(startNode.getNodeLat());
      subNode.setNodeLong(startNode.getNodeLong());
      startNode.addToSubNode(subNode);

      // Adds points at fractions i / n for i = 1 .. n - 1; with n = 4 the points sit at 0.25, 0.5
      // and 0.75. The end node itself is not added, because it will contribute its own first sub
      // node when it is processed as a start node.
      for (int i = 1; i < numberOfSubnode; i++) {
         double subNodeLat = startNode.getNodeLat() + i * (endNode.getNodeLat() - startNode.getNodeLat()) / numberOfSubnode;
         double subNodeLong = startNode.getNodeLong() + i * (endNode.getNodeLong() - startNode.getNodeLong()) / numberOfSubnode;
         subNode = new OutdoorNodeModel();
         subNode.setNodeLat(subNodeLat);
         subNode.setNodeLong(subNodeLong);
         startNode.addToSubNode(subNode);
      }
   }

   private void generateSubNodes(IndoorNodeModel startNode, IndoorNodeModel endNode) {
      // Reads the step count that repositioningIndoorNodes or the generateSubNodeBetween methods
      // stored on the start node, so those must run first or the count is whatever the node
      // already held.
      int numberOfSubnode = (int) startNode.getNumberOfNewNode();

      // Sub nodes carry the start node's radius so that drawing and positioning code sees a
      // uniform radius along the segment.
      IndoorNodeModel subNode = new IndoorNodeModel(startNode.getNodeLat(), startNode.getNodeLong());
      subNode.setRadius(startNode.getRadius());
      startNode.addToSubNode(subNode);

      // Because the end node was already moved to sit exactly count * step away, these evenly
      // spaced points land one step apart. For example, 5 steps of 1.5 put points at 0, 1.5, 3.0,
      // 4.5 and 6.0 from the start.
      for (int i = 1; i < numberOfSubnode; i++) {
         double subNodeLat = startNode.getNodeLat() + i * (endNode.getNodeLat() - startNode.getNodeLat()) / numberOfSubnode;
         double subNodeLong = startNode.getNodeLong() + i * (endNode.getNodeLong() - startNode.getNodeLong()) / numberOfSubnode;
         subNode = new IndoorNodeModel(subNodeLat, subNodeLong);
         subNode.setRadius(startNode.getRadius());
         startNode.addToSubNode(subNode);
      }
   }

   /**
    * create route portion between 2 nodes whose located node list starts with the start node
    *
    * @param startIndoorNodeModel
    * @param endIndoorNodeModel
    * @return
    */
   public IndoorRoutePortionModel positioningFirstRoutePortion(IndoorNodeModel startIndoorNodeModel, IndoorNodeModel endIndoorNodeModel) {
      // generateRoutePortion fills the located list with the interpolated nodes only; prepending
      // the start node afterwards makes this portion begin at the start node. The located end node
      // was already chosen, so the insertion does not change it.
      IndoorRoutePortionModel indoorRoutePortionModel = generateRoutePortion(startIndoorNodeModel, endIndoorNodeModel);
      indoorRoutePortionModel.getLocatedNodeModelList().add(0, startIndoorNodeModel);
      return indoorRoutePortionModel;
   }

   /**
    * generate route portion for draw route between 2 node
    *
    * @param startIndoorNodeModel
    * @param endIndoorNodeModel
    * @return
    */
   public IndoorRoutePortionModel generateRoutePortion(IndoorNodeModel startIndoorNodeModel, IndoorNodeModel endIndoorNodeModel) {
      // Works on the nodes passed in: the start node's bearing is overwritten as a side effect of
      // the bearing step.
      IndoorRoutePortionModel indoorRoutePortionModel = new IndoorRoutePortionModel(startIndoorNodeModel, endIndoorNodeModel);

      // calculate bearing for route
      double bearing = calculateBearing(startIndoorNodeModel, endIndoorNodeModel, indoorRoutePortionModel);

      // The unrounded straight-line distance is kept on the portion, while the distance set below
      // is the rounded multiple of the step.
      double originalDistance = MapHelper.calculateDistance(startIndoorNodeModel.getLocation(), endIndoorNodeModel.getLocation());
      indoorRoutePortionModel.setOriginalDistance(originalDistance);

      // calculate distance of route
      double distance = 5.0;
      if (startIndoorNodeModel.getRadius() != 0) {
         distance = startIndoorNodeModel.getRadius() * 3;
      }
      //make sure it is integer after round it
      double numberOfNewNode = Math.floor(originalDistance / distance + 0.5);
      // Rounds the segment to a whole number of steps. With originalDistance 7 and step 1.5, 7 /
      // 1.5 + 0.5 = 5.17 floors to 5, so the stored distance is 7.5.
      distance = distance * numberOfNewNode;
      indoorRoutePortionModel.setDistance(distance);

      // generate new node
      if (numberOfNewNode >= 1) {
         for (int i = 1; i <= numberOfNewNode; i++) {
            generateNewIndoorNode(startIndoorNodeModel, endIndoorNodeModel, indoorRoutePortionModel, (float) bearing, originalDistance, i);
         }
         // Picks index count - 1, which is the last generated node when the located list holds
         // only the nodes just added.
         indoorRoutePortionModel.setLocatedEndNode(indoorRoutePortionModel.getLocatedNodeModelList().get((int) (numberOfNewNode - 1)));
      }

      return indoorRoutePortionModel;
   }

   /**
    * adapt position of endNode to match with algorithm
    *
    * @param startNode
    * @param endNode
    * @param originalDistance
    * @param newDistance
    */
   private void generatePositionOfEndNode(OutdoorNodeModel startNode, OutdoorNodeModel endNode, double originalDistance, double newDistance) {
      // Slides the end node along the start-to-end line so that it sits at the fraction
      // newDistance / originalDistance from the start. Only the raw latitude and longitude fields
      // change here.
      double newLat = startNode.getNodeLat() + (endNode.getNodeLat() - startNode.getNodeLat()) * newDistance / originalDistance;
      double newLong = startNode.getNodeLong() + (endNode.getNodeLong() - startNode.getNodeLong()) * newDistance / originalDistance;

      endNode.setNodeLat(newLat);
      endNode.setNodeLong(newLong);
   }

   private void generatePositionOfEndNode(IndoorNodeModel startNode, IndoorNodeModel endNode, double originalDistance, double newDistance) {
      // A zero distance would divide by zero, so coincident nodes are left where they are.
      if (originalDistance == 0) {
         return;
      }
      // Same scaling as the outdoor variant, written with newDistance multiplied in first. With
      // distance 7 and newDistance 7.5, the end node moves to 7.5 / 7 of the original offset. A
      // newDistance of 0 collapses the end node onto the start node.
      double newLat = startNode.getNodeLat() + (endNode.getNodeLat() * newDistance - startNode.getNodeLat() * newDistance) / originalDistance;
      double newLong = startNode.getNodeLong() + (endNode.getNodeLong() * newDistance - startNode.getNodeLong() * newDistance) / originalDistance;

      endNode.setNodeLat(newLat);
      endNode.setNodeLong(newLong);
      // The LatLng is refreshed too, because the bearing and distance helpers read getLocation(),
      // and this node is the start of the next segment.
      endNode.setLocation(new LatLng(newLat, newLong));
   }

   /**
    * generate sub node for end node in route
    *
    * @param nodesOnRouting
    */
   private void generateSubNodeForEndNode(List<IndoorNodeModel> nodesOnRouting) {
      // The sub node loop only fills start nodes of pairs, so the last node gets a single sub node
      // at its own position so that the drawn route reaches it; an empty list is skipped.
      int maxIndex = nodesOnRouting.size();
      if (maxIndex == 0) {
         return;
      }
      IndoorNodeModel startNode = nodesOnRouting.get(maxIndex - 1);
      IndoorNodeModel subNode = new IndoorNodeModel(startNode.getNodeLat(), startNode.getNodeLong());
      subNode.setRadius(startNode.getRadius());
      startNode.addToSubNode(subNode);
   }

   /**
    * generate subnode for outdoor nodes
    *
    * @param outdoorNodeModelList
    */
   public void generateSubNodeForOutdoorNodes(List<OutdoorNodeModel> outdoorNodeModelList) {
      // Only pairs with the same transport mode are flagged for drawing and get sub nodes; a node
      // where the mode changes gets neither from this pass.
      int maxIndex = outdoorNodeModelList.size();
      OutdoorNodeModel startNode;
      OutdoorNodeModel endNode;
      for (int i = 0; i < maxIndex - 1; i++) {
         startNode = outdoorNodeModelList.get(i);
         endNode = outdoorNodeModelList.get(i + 1);
         // generateSubNodes reads the sub node count, so whatever set that count must have run on
         // these nodes before this call.
         if (startNode.getTransportMode() == endNode.getTransportMode()) {
            startNode.setNeedDrawRoute(true);
            generateSubNodes(startNode, endNode);
         }
      }
   }

   /**
    * generate subnode for indoor nodes list
    *
    * @param nodesOnRouting
    */
   private void generateSubNodeForIndoorNodes(List<IndoorNodeModel> nodesOnRouting) {
      // The empty check is only a guard; a single node also skips the loop, since it has no pair.
      int maxIndex = nodesOnRouting.size();
      if (maxIndex == 0) {
         return;
      }
      IndoorNodeModel startNode;
      IndoorNodeModel endNode;
      for (int i = 0; i < maxIndex - 1; i++) {
         startNode = nodesOnRouting.get(i);
         endNode = nodesOnRouting.get(i + 1);
         // Pairs on different floors get no sub nodes, so nothing is drawn between the two sides
         // of a stair or lift.
         if (startNode.getLevel() == endNode.getLevel()) {
            generateSubNodes(startNode, endNode);
         }
      }
   }

   /**
    * get route nodes list
    *
    * @param listIds
    * @param nodesOnKiosk
    * @return
    */
   private List<IndoorNodeModel> getListNodeByListNodeIds(List<Long> listIds, List<IndoorNodeModel> nodesOnKiosk) {
      // The result follows the order of the id list, not the order of the nodes on the kiosk. Ids
      // with no match are dropped silently, and every kiosk node sharing an id is added.
      List<IndoorNodeModel> listIndoorNodeModels = new ArrayList<>();
      for (Long id : listIds) {
         for (IndoorNodeModel indoorNodeModel : nodesOnKiosk) {
            // Every kiosk node is scanned for each id, so the cost grows with the product of the
            // two list sizes.
            if (indoorNodeModel.getId() == id) {
               listIndoorNodeModels.add(indoorNodeModel);
            }
         }
      }
      return listIndoorNodeModels;
   }

   /**
    * calculate bearing and number of sub nodes for outdoor nodes
    *
    * @param outdoorNodeModelList
    */
   public void repositioningOutdoorNodes(List<OutdoorNodeModel> outdoorNodeModelList) {
      // Every consecutive pair gets a bearing, whatever its transport mode; only the step count
      // depends on a shared mode.
      int maxIndex = outdoorNodeModelList.size();
      OutdoorNodeModel startNode;
      OutdoorNodeModel endNode;
      for (int i = 0; i < maxIndex - 1; i++) {
         startNode = outdoorNodeModelList.get(i);
         endNode = outdoorNodeModelList.get(i + 1);

         // update bearing for start node
         calculateBearing(startNode, endNode);

         // update sub node list for start node
         if (startNode.getTransportMode() == endNode.getTransportMode()) {
            // Counts outdoor steps by rounding the segment length over the fixed outdoor step
            // distance to the nearest whole number. Unlike the indoor pass, the end node is not
            // moved.
            double numberOfNewNode = Math.floor(MapHelper.calculateDistance(startNode.getNodeLat(),
                  startNode.getNodeLong(), endNode.getNodeLat(), endNode.getNodeLong()) / ConstantsOfData.Route.DISTANCE_BETWEEN_OUTDOOR_NODE + 0.5);
            startNode.setNumberOfNewNode(numberOfNewNode);
         }
      }
   }

   /**
    * recalculate indoor nodes' position
    *
    * @param indoorNodeModels
    */
   private void repositioningIndoorNodes(List<IndoorNodeModel> indoorNodeModels) {
      // Each iteration may move endNode, which is the next iteration's startNode, so later
      // segments are measured from the already adjusted position; the loop must run in list order.
      int maxIndex = indoorNodeModels.size();
      IndoorNodeModel startNode;
      IndoorNodeModel endNode;
      for (int i = 0; i < maxIndex - 1; i++) {
         startNode = indoorNodeModels.get(i);
         endNode = indoorNodeModels.get(i + 1);

         // update bearing for start node
         calculateBearing(startNode, endNode);

         // update sub node list for start node
         if (startNode.getLevel() == endNode.getLevel()) {
            // Distance is read from the LatLng location, which generatePositionOfEndNode keeps in
            // sync when it moves a node.
            double distance = MapHelper.calculateDistance(startNode.getLocation().latitude, startNode.getLocation().longitude, endNode.getLocation().latitude, endNode.getLocation().longitude);
            where.place.poc.log.MyLog.logDebug("startNode.getRadius() " + startNode.getRadius());
            // The radius must already be set on the nodes, as the v2 methods do; a radius of 0
            // falls back to a 5.0 step.
            double stepDistance = 5.0;
            if (startNode.getRadius() != 0) {
               stepDistance = startNode.getRadius() * 3;
            }
            //make sure it is integer after round it
            double numberOfNewNode = Math.floor(distance / stepDistance + 0.5);
            // This count is what generateSubNodes later reads for the indoor segment.
            startNode.setNumberOfNewNode(numberOfNewNode);
            // Moves the end node to exactly count * step from the start so that the sub nodes come
            // out one step apart. A segment under half a step gets count 0 and its end node is
            // pulled onto the start node.
            generatePositionOfEndNode(startNode, endNode, distance, numberOfNewNode * stepDistance);
         }
      }
   }

   /**
    * The model must be an IndoorDirectionModelv2, since its node id list is read through a cast;
    * another subtype throws ClassCastException.
    */
   public void processIndoorRouteDatav2(IndoorDirectionModel indoorDirectionModel, List<IndoorNodeModel> listNodesOnCurrentKiosk) {
      indoorDirectionModel.setNodesOnRouting(getListNodeByListNodeIds(((IndoorDirectionModelv2) indoorDirectionModel).getNodesList(), listNodesOnCurrentKiosk));
      List<IndoorNodeModel> indoorNodeModelList = indoorDirectionModel.getNodesOnRouting();

      MyLog.logDebug("before " + indoorDirectionModel + " has " + (indoorNodeModelList != null ? indoorNodeModelList.size() : 0));

      // Every node gets radius 0.5, so every indoor step in this route is 1.5. This has to happen
      // before repositioning, which derives the step from the radius.
      if (indoorNodeModelList != null) {
         for (IndoorNodeModel indoorNodeModel : indoorNodeModelList) {
            indoorNodeModel.setRadius(0.5f);
         }
      }

      // The from and destination POIs must already be set on the model, because their floor levels
      // decide the multi-floor flag.
      if (indoorDirectionModel.getFromPoi().getFloorLevel() != indoorDirectionModel.getDestPoi().getFloorLevel()) {
         indoorDirectionModel.setRouteOnMultiFloor(true);
      }

      // Order matters: repositioning sets counts and moves nodes, the end bearing uses the final
      // last node, and sub node generation reads those counts and positions.
      RouteHelper.getInstance().repositioningIndoorNodes(indoorNodeModelList);
      RouteHelper.getInstance().calculateBearingOfEndNode(indoorNodeModelList, indoorDirectionModel.getDestPoi());
      RouteHelper.getInstance().generateSubNodeForIndoorNodes(indoorNodeModelList);
      RouteHelper.getInstance().generateSubNodeForEndNode(indoorNodeModelList);

      indoorDirectionModel.setNodesOnRouting(indoorNodeModelList);

      MyLog.logDebug("after " + indoorDirectionModel + " has " + (indoorNodeModelList != null ? indoorNodeModelList.size() : 0));
   }

   /**
    * Identical to the other overload except that the caller's radius replaces the fixed 0.5, so
    * the step becomes radius * 3.
    */
   public void processIndoorRouteDatav2(IndoorDirectionModel indoorDirectionModel, List<IndoorNodeModel> listNodesOnCurrentKiosk, float radius) {
      indoorDirectionModel.setNodesOnRouting(getListNodeByListNodeIds(((IndoorDirectionModelv2) indoorDirectionModel).getNodesList(), listNodesOnCurrentKiosk));
      List<IndoorNodeModel> indoorNodeModelList = indoorDirectionModel.getNodesOnRouting();

      MyLog.logDebug("before " + indoorDirectionModel + " has " + (indoorNodeModelList != null ? indoorNodeModelList.size() : 0) + " radius " + radius);

      // Setting one radius for the whole route keeps the step length uniform across every segment.
      if (indoorNodeModelList != null) {
         for (IndoorNodeModel indoorNodeModel : indoorNodeModelList) {
            indoorNodeModel.setRadius(radius);
         }
      }

      if (indoorDirectionModel.getFromPoi().getFloorLevel() != indoorDirectionModel.getDestPoi().getFloorLevel()) {
         indoorDirectionModel.setRouteOnMultiFloor(true);
      }

      // Same required order as the fixed-radius overload; see the pipeline there.
      RouteHelper.getInstance().repositioningIndoorNodes(indoorNodeModelList);
      RouteHelper.getInstance().calculateBearingOfEndNode(indoorNodeModelList, indoorDirectionModel.getDestPoi());
      RouteHelper.getInstance().generateSubNodeForIndoorNodes(indoorNodeModelList);
      RouteHelper.getInstance().generateSubNodeForEndNode(indoorNodeModelList);

      indoorDirectionModel.setNodesOnRouting(indoorNodeModelList);

      MyLog.logDebug("after " + indoorDirectionModel + " has " + (indoorNodeModelList != null ? indoorNodeModelList.size() : 0));
   }

   /**
    * process indoor route data to draw route on map
    *
    * @param indoorDirectionModels
    * @param listNodesOnCurrentKiosk
    */
   public IndoorDirectionModel processIndoorRouteData(List<IndoorDirectionModel> indoorDirectionModels, PoiModel fromPoi, PoiModel nearestDestPoi, List<IndoorNodeModel> listNodesOnCurrentKiosk) {
      // Candidates come from the caller's list; the shortest by stored distance wins, and the list
      // must not be empty.
      IndoorDirectionModel indoorDirectionModel = findShortestDirectionModel(indoorDirectionModels);
      indoorDirectionModel.setFromPoi(fromPoi);
      indoorDirectionModel.setDestPoi(nearestDestPoi);
      if (fromPoi.getFloorLevel() != nearestDestPoi.getFloorLevel()) {
         indoorDirectionModel.setRouteOnMultiFloor(true);
      }
      // Uses the node id list of the chosen model, resolved against the kiosk's nodes, so ids
      // missing on this kiosk leave gaps in the route.
      indoorDirectionModel.setNodesOnRouting(getListNodeByListNodeIds(indoorDirectionModel.getNodeIdList(),
            listNodesOnCurrentKiosk));

      List<IndoorNodeModel> indoorNodeModelList = indoorDirectionModel.getNodesOnRouting();
      // Computed before repositioning. The second and third nodes stored below are references to
      // the nodes on either side of the floor change, so they reflect any later moves.
      int indexOfSeparationLevel = findIndexOfSeparationLevel(indoorNodeModelList);
      indoorDirectionModel.setIndexOfSeparationLevel(indexOfSeparationLevel);
      // -1 means the route stays on one floor, and the separation nodes are left untouched.
      if (indexOfSeparationLevel != -1) {
         indoorDirectionModel.setSecondIndoorNodeModelOnRouting(indoorNodeModelList.get(indexOfSeparationLevel));
         indoorDirectionModel.setThirdIndoorNodeModelOnRouting(indoorNodeModelList.get(indexOfSeparationLevel + 1));
      }

      // No radius is set here, so the step depends on the radius the nodes already carry; a radius
      // of 0 gives 5.0.
      RouteHelper.getInstance().repositioningIndoorNodes(indoorNodeModelList);
      RouteHelper.getInstance().calculateBearingOfEndNode(indoorNodeModelList, indoorDirectionModel.getDestPoi());
      RouteHelper.getInstance().generateSubNodeForIndoorNodes(indoorNodeModelList);
      RouteHelper.getInstance().generateSubNodeForEndNode(indoorNodeModelList);

      indoorDirectionModel.setNodesOnRouting(indoorNodeModelList);

      return indoorDirectionModel;
   }

   /**
    * process outdoor route data to draw route on map
    *
    * @param outdoorRouteModels
    * @param outdoorNodeModelMapOnKiosk
    * @param fromVenue
    * @param destVenue
    * @return
    */
   public OutdoorRouteModel processOutdoorRouteData(ArrayList<OutdoorRouteModel> outdoorRouteModels, Map<Long,
         OutdoorNodeModel> outdoorNodeModelMapOnKiosk, VenueModel fromVenue, VenueModel destVenue,
                                                    VenueStoreInterface venueStoreInterface) {
      // Picks the shortest candidate and then resolves only that route's node ids.
      OutdoorRouteModel outdoorRouteModel = findShortestOutdoorRouteModel(outdoorRouteModels);
      outdoorRouteModel.setFromVenue(fromVenue);
      outdoorRouteModel.setDestVenue(destVenue);
      // A new list is built, so nodes missing from the kiosk map are left out of the final route
      // rather than stored as nulls.
      List<OutdoorNodeModel> outdoorNodeModelList = new ArrayList<>();
      boolean isFoundFirstBts = false;
      VenueModel venueModel;
      // Walks the ids in route order; the first-station flag depends on this order, since only the
      // first station met is marked.
      for (Long nodeId : outdoorRouteModel.getNodeIdList()) {
         OutdoorNodeModel outdoorNodeModel = outdoorNodeModelMapOnKiosk.get(nodeId);
         if (outdoorNodeModel != null) {
            if (!TextUtils.isEmpty(outdoorNodeModel.getLinkedVenueId())) {
               venueModel = venueStoreInterface.getVenueByIDFromMem(outdoorNodeModel.getLinkedVenueId());
               if (venueModel != null) {
                  // Exit nodes take priority; an exit node is never also marked as a first or last
                  // station.
                  if (outdoorNodeModel.getNodeType() == ConstantsOfData.OUTDOOR_NODE_TYPE.EXIT) {
                     outdoorNodeModel.setIsExitNode(true);
                  } else if (!isFoundFirstBts) {
                     // Until a station has been found, a linked non-station node is simply skipped
                     // for flagging.
                     if (venueModel.getVenueTypeId() == ConstantsOfData.VENUE_TYPE.STATION) {
                        outdoorNodeModel.setFirstBts(true);
                        isFoundFirstBts = true;
                     }
                  } else {
                     // Only after the first station is found can a later station node be marked
                     // last, and only when its venue is the destination venue. The destination
                     // venue must be non-null once this branch is reached.
                     if (venueModel.getId() == destVenue.getId() && venueModel.getVenueTypeId() == ConstantsOfData.VENUE_TYPE.STATION) {
                        outdoorNodeModel.setLastBts(true);
                        MyLog.logDebug("dest venue is bts");
                     }
                  }

                  // Only flagged nodes need a venue floor, so indoor data is loaded only for
                  // these.
                  if (outdoorNodeModel.isExitNode() || outdoorNodeModel.isFirstBts() || outdoorNodeModel.isLastBts()) {
                     // Loads the venue's indoor data on demand before the floor lookup, so the
                     // lookup can see floors not yet in memory.
                     if (!venueModel.isGotInfo()) {
                        venueStoreInterface.loadIndoorDataOfVenueFromDB(venueModel);
                     }
                     FloorModel floorModel = venueStoreInterface.getFloorInVenueById(venueModel, outdoorNodeModel.getFloorId());
                     // The venue link is set only when the floor exists. checkExitNodes therefore
                     // lists an exit venue only when its floor was found here.
                     if (floorModel != null) {
                        outdoorNodeModel.setLinkedVenue(venueModel);
                        outdoorNodeModel.setLinkedFloor(floorModel);
                     } else {
                        // A missing floor leaves the node unlinked and flags it so that venue data
                        // can be fetched by other code.
                        outdoorNodeModel.setNeedCallAPIToGetDataOfVenue(true);
                     }
                  }
               }
            }
            // Nodes are kept whether or not they link to a venue; only nodes absent from the kiosk
            // map are dropped.
            outdoorNodeModelList.add(outdoorNodeModel);
         } else {
            // Logs the id of each route node that the kiosk map does not contain.
            MyLog.logDebug("dont have outdoor node id " + nodeId);
         }
      }
      // Bearings and step counts must be computed before sub nodes are generated; exit collection
      // runs last, on the final list set on the model.
      RouteHelper.getInstance().repositioningOutdoorNodes(outdoorNodeModelList);
      RouteHelper.getInstance().generateSubNodeForOutdoorNodes(outdoorNodeModelList);
      outdoorRouteModel.setOutdoorNodeModelList(outdoorNodeModelList);
      RouteHelper.getInstance().checkExitNodes(outdoorRouteModel);
      return outdoorRouteModel;
   }

   /**
    * Lets the caller supply venue lookups and loading. getVenueByIDFromMem may return null, which
    * skips all flagging for that node.
    */
   public interface VenueStoreInterface {
      void loadIndoorDataOfVenueFromDB(VenueModel venueModel);

      VenueModel getVenueByIDFromMem(String id);

      FloorModel getFloorInVenueById(VenueModel venueModel, long floorId);
   }

   /**
    * Converts each stored route into a direction model whose ids run toward endNode.
    */
   private List<IndoorDirectionModel> transformFromOfflineDirectionModel(
         List<OfflineIndoorDirectionModel> offlineIndoorDirectionModels, IndoorNodeModel endNode) {
      List<IndoorDirectionModel> indoorDirectionModels = new ArrayList<>();
      offlineIndoorDirectionModels.forEach(offlineIndoorDirectionModel -> {
         IndoorDirectionModel indoorDirectionModel = new IndoorDirectionModel();
         List<Long> nodeIdList = offlineIndoorDirectionModel.getNodeIdList();
         // Stored routes may be saved in either direction. When the stored destination is not
         // endNode, the id list returned by the getter is reversed in place, with no copy made
         // here.
         if (offlineIndoorDirectionModel.getDestNodeId() != endNode.getId()) {
            Collections.reverse(nodeIdList);
         }
         // Start and destination ids are copied as stored, even when the ids were reversed above.
         indoorDirectionModel.setNodeIdList(nodeIdList);
         indoorDirectionModel.setDistance(offlineIndoorDirectionModel.getDistance());
         indoorDirectionModel.setOriginNodeId(offlineIndoorDirectionModel.getStartNodeId());
         indoorDirectionModel.setDestNodeId(offlineIndoorDirectionModel.getDestNodeId());
         indoorDirectionModels.add(indoorDirectionModel);
      });
      return indoorDirectionModels;
   }

   /**
    * Builds every combination of leg one, from a from-node to a stair's start node, and leg two,
    * from that stair's neighbor node to a destination node. With 2 from-nodes, 3 stairs and 2
    * destination nodes there are up to 12 lookup pairs, and each adds from-routes times to-routes
    * models.
    */
   public List<IndoorDirectionModel> findRouteOnTwoFloors(IDatabaseManager mDatabaseManager,
                                                    OfflineIndoorRouteModelMapper mOfflineIndoorRouteModelMapper,
                                                    List<IndoorNodeModel> potentialFromNodes,
                                                    List<DBFloorStairNeighbor> dbFloorStairNeighbors,
                                                    List<IndoorNodeModel> potentialDestNodes) {
      List<IndoorDirectionModel> indoorDirectionModels = new ArrayList<>();
      // Leg one is looked up once per from-node and stair, and reused for every destination node.
      potentialFromNodes.forEach(fromNode -> {
         dbFloorStairNeighbors.forEach(dbFloorStairNeighbor -> {
            // Leg one ends at the stair's own start node; leg two starts at its neighbor node, the
            // node on the other floor.
            List<DBOfflineIndoorRoute> routesFromDB = mDatabaseManager.getOfflineIndoorRoute(fromNode.getId(),
                  dbFloorStairNeighbor.getStartNodeId());
            if (routesFromDB != null && !routesFromDB.isEmpty()) {
               List<OfflineIndoorDirectionModel> indoorDirectionModelsFrom =
                     mOfflineIndoorRouteModelMapper.transform(routesFromDB);
               // An empty or null leg-one result skips this stair entirely, without looking up leg
               // two.
               potentialDestNodes.forEach(destNode1 -> {
                  List<DBOfflineIndoorRoute> routesToDB = mDatabaseManager.getOfflineIndoorRoute(
                        dbFloorStairNeighbor.getNodeNeighborId(), destNode1.getId());
                  if (routesToDB != null && !routesToDB.isEmpty()) {
                     List<OfflineIndoorDirectionModel> indoorDirectionModelsTo =
                           mOfflineIndoorRouteModelMapper.transform(routesToDB);
                     // The mapped leg-two list is checked again, since a non-empty database result
                     // may still map to nothing.
                     if ((indoorDirectionModelsTo != null && !indoorDirectionModelsTo.isEmpty())) {
                        indoorDirectionModelsFrom.forEach(offlineIndoorDirectionModel1 -> {
                           indoorDirectionModelsTo.forEach(offlineIndoorDirectionModel2 -> {
                              IndoorDirectionModel indoorDirectionModel = new IndoorDirectionModel();
                              List<Long> nodeIdListFrom = new ArrayList<>(offlineIndoorDirectionModel1.getNodeIdList());
                              // The first leg must run from fromNode to the stair, so a stored
                              // route that ends at fromNode is reversed. The ids are copied first,
                              // so Collections.reverse leaves the mapped model's list untouched.
                              if (offlineIndoorDirectionModel1.getDestNodeId() == fromNode.getId()) {
                                 Collections.reverse(nodeIdListFrom);
                              }
                              indoorDirectionModel.setNodeIdList(nodeIdListFrom);
                              // Stores the size of leg one, which is the index of the first node
                              // on leg two. findIndexOfSeparationLevel instead returns the index
                              // of the last node before the floor change.
                              indoorDirectionModel.setIndexOfSeparationLevel(nodeIdListFrom.size());
                              // Leg two is copied the same way, so reversing it leaves the mapped
                              // model unchanged.
                              List<Long> nodeIdListTo = new ArrayList<>(offlineIndoorDirectionModel2.getNodeIdList());
                              // Leg two must run from the stair to the destination node, so a
                              // stored route starting at the destination node is reversed.
                              if (offlineIndoorDirectionModel2.getStartNodeId() == destNode1.getId()) {
                                 Collections.reverse(nodeIdListTo);
                              }
                              // Appends leg two to the list already set on the model, so the full
                              // route reads from-node, stair, neighbor, destination.
                              indoorDirectionModel.getNodeIdList().addAll(nodeIdListTo);
                              // The total is the sum of the two legs' stored distances; no cost is
                              // added for the stair itself.
                              indoorDirectionModel.setDistance(offlineIndoorDirectionModel1.getDistance() +
                                    offlineIndoorDirectionModel2.getDistance());

                              indoorDirectionModel.setTypeOfStair(dbFloorStairNeighbor.getTypeOfStair());
                              indoorDirectionModel.setRouteOnMultiFloor(true);
                              indoorDirectionModels.add(indoorDirectionModel);
                           });
                        });
                     }
                  }
               });
            }
         });
      });
      return indoorDirectionModels;
   }

   /**
    * Returns every stored route for every from and destination pair, each oriented toward its
    * destination node, with no ordering or de-duplication.
    */
   public List<IndoorDirectionModel> findRouteOnAFloor(IDatabaseManager mDatabaseManager,
                                                 OfflineIndoorRouteModelMapper mOfflineIndoorRouteModelMapper,
                                                 List<IndoorNodeModel> mPotentialFromNodes,
                                                 List<IndoorNodeModel> mPotentialDestNodes) {
      List<IndoorDirectionModel> indoorDirectionModels = new ArrayList<>();
      // One database lookup per pair, so the cost grows with the product of the two candidate
      // lists.
      mPotentialFromNodes.forEach(fromNode -> {
         mPotentialDestNodes.forEach(destNode -> {
            // Pairs with no stored route add nothing.
            List<DBOfflineIndoorRoute> routesFromDB =
                  mDatabaseManager.getOfflineIndoorRoute(fromNode.getId(), destNode.getId());

            if (routesFromDB != null && !routesFromDB.isEmpty()) {
               List<OfflineIndoorDirectionModel> indoorDirectionModelsFrom =
                     mOfflineIndoorRouteModelMapper.transform(routesFromDB);
               // Orients each route toward this pair's destination node before the routes are
               // collected.
               List<IndoorDirectionModel> indoorDirectionModelList = transformFromOfflineDirectionModel(
                     indoorDirectionModelsFrom, destNode);
               indoorDirectionModels.addAll(indoorDirectionModelList);
            }
         });
      });
      return indoorDirectionModels;
   }


   /**
    * generate sub nodes between 2 indoor nodes
    *
    * @param startNode
    * @param endNode
    * @param maxRadius
    */
   public void generateSubNodeBetweenIndoorNodes(IndoorNodeModel startNode, IndoorNodeModel endNode, float maxRadius) {
      // update bearing for start node
      calculateBearing(startNode, endNode);
      // Both nodes take the given radius before the step is computed, so the step is maxRadius *
      // 3, or 5.0 when maxRadius is 0.
      startNode.setRadius(maxRadius);
      endNode.setRadius(maxRadius);
      MyLog.logDebug("cacaulate " + startNode.getLevel() + " " + endNode.getLevel());
      // Cross-floor pairs only get the bearing; no step count, move or sub nodes.
      if (startNode.getLevel() == endNode.getLevel()) {
         // The distance is taken before the end node is moved, from the two nodes' current
         // locations.
         double distance = MapHelper.calculateDistance(startNode.getLocation().latitude,
               startNode.getLocation().longitude, endNode.getLocation().latitude, endNode.getLocation().longitude);
         MyLog.logDebug(distance + " 5.0");
         double stepDistance = 5.0;
         if (startNode.getRadius() != 0) {
            stepDistance = startNode.getRadius() * 3;
         }
         // Math.round(x + 0.5) equals floor(x) + 1, so the count is always at least 1. Distance 7
         // with step 1.5 gives 4.67, so 5 steps; distance 6 gives exactly 4.0, so 5 steps, not 4.
         double numberOfNewNode = Math.round(distance / stepDistance + 0.5);
         MyLog.logDebug("numberOfNewNode " + numberOfNewNode);
         // Stored on the start node for generateSubNodes to read below.
         startNode.setNumberOfNewNode(numberOfNewNode);
         // Moves the end node to count * step from the start. At zero distance the count is 1, but
         // the move is skipped because the original distance is 0.
         generatePositionOfEndNode(startNode, endNode, distance, numberOfNewNode * stepDistance);
      }

      // update sub node list for start node
      if (startNode.getLevel() == endNode.getLevel()) {
         // Runs after the count and the end position are set, so the sub nodes are spaced one step
         // apart.
         generateSubNodes(startNode, endNode);
      }
   }

   /**
    * Same as the maxRadius overload with a fixed radius of 0.5, but the count rounds to the
    * nearest whole step instead of floor(x) + 1.
    */
   public void generateSubNodeBetweenIndoorNodes(IndoorNodeModel startNode, IndoorNodeModel endNode) {
      // update bearing for start node
      calculateBearing(startNode, endNode);
      // A radius of 0.5 makes the step 1.5.
      startNode.setRadius(0.5f);
      endNode.setRadius(0.5f);
      MyLog.logDebug("cacaulate " + startNode.getLevel() + " " + endNode.getLevel());
      if (startNode.getLevel() == endNode.getLevel()) {
         double distance = MapHelper.calculateDistance(startNode.getLocation().latitude,
               startNode.getLocation().longitude, endNode.getLocation().latitude, endNode.getLocation().longitude);
         MyLog.logDebug(distance + " 5.0");
         double stepDistance = 5.0;
         if (startNode.getRadius() != 0) {
            stepDistance = startNode.getRadius() * 3;
         }
         //make sure it is integer after round it
         double numberOfNewNode = Math.floor(distance / stepDistance + 0.5);
         MyLog.logDebug("numberOfNewNode " + numberOfNewNode);
         // With distance 7 the count is floor(4.67 + 0.5) = 5; a segment under 0.75 gets 0, and
         // its end node is pulled onto the start node.
         startNode.setNumberOfNewNode(numberOfNewNode);
         generatePositionOfEndNode(startNode, endNode, distance, numberOfNewNode * stepDistance);
      }

      // update sub node list for start node
      if (startNode.getLevel() == endNode.getLevel()) {
         // With a count of 0 or 1 only the copy of the start position is added.
         generateSubNodes(startNode, endNode);
      }
   }

   /*
   * if mark is in the middle of the room, we calculate an markNode which has located on floor of that location in composition with the last indoor node before dest pin (end Node)
   * */
   public void generateSubNodeBetweenIndoorNodeAndEndMarker(PoiModel destPoi, List<IndoorNodeModel> nodesOnRouting, float maxRadius) {
      // An empty route is left unchanged; otherwise a node is built at the POI and joined to the
      // last route node.
      if(nodesOnRouting.size()>0) {
         // The marker node takes the POI's position and floor so it can be compared with the last
         // route node's level.
         IndoorNodeModel markNode = new IndoorNodeModel(destPoi.getLatitude(), destPoi.getLongitude());
         markNode.setLevel(destPoi.getFloorLevel());
         markNode.setRadius(maxRadius);

         // The last route node is the start of this extra segment, and its bearing is aimed at the
         // marker.
         IndoorNodeModel endNode = nodesOnRouting.get(nodesOnRouting.size() - 1);
         MyLog.logDebug(endNode + "");
         // update bearing for last indoor node
         calculateBearing(endNode, markNode);

         // The step comes from the last route node's radius, while maxRadius is applied only to
         // the marker node.
         if (endNode.getLevel() == markNode.getLevel()) {
            double distance = MapHelper.calculateDistance(endNode.getLocation().latitude,
                  endNode.getLocation().longitude, markNode.getLocation().latitude, markNode.getLocation().longitude);
            double stepDistance = 5.0;
            if (endNode.getRadius() != 0) {
               stepDistance = endNode.getRadius() * 3;
            }
            // Uses floor(x) + 1, as the other maxRadius method does; a marker 2 away with step 1.5
            // gives 1.33, so 2 steps, and the marker moves to 3.0 from the last node.
            double numberOfNewNode = Math.round(distance / stepDistance + 0.5);
            MyLog.logDebug("generate end Poi " + destPoi + " " + numberOfNewNode);
            endNode.setNumberOfNewNode(numberOfNewNode);
            // The marker node is the one moved, so it ends a whole number of steps from the last
            // node and may sit off the exact POI position.
            generatePositionOfEndNode(endNode, markNode, distance, numberOfNewNode * stepDistance);
         }

         // When the POI is on another floor, nothing is appended; only the bearing of the last
         // node changes.
         if (endNode.getLevel() == markNode.getLevel()) {
            generateSubNodes(endNode, markNode);
            // The marker becomes the new last node of the route list, after the last route node's
            // sub nodes were filled toward it.
            nodesOnRouting.add(markNode);
         }
      }
   }

   /**
    * Fixed-radius counterpart: the marker radius is 0.5, and the count rounds to the nearest whole
    * step.
    */
   public void generateSubNodeBetweenIndoorNodeAndEndMarker(PoiModel destPoi, List<IndoorNodeModel> nodesOnRouting) {
      if(nodesOnRouting.size()>0) {
         IndoorNodeModel markNode = new IndoorNodeModel(destPoi.getLatitude(), destPoi.getLongitude());
         markNode.setLevel(destPoi.getFloorLevel());
         // The step is still taken from the last route node's radius, not from this 0.5.
         markNode.setRadius(0.5f);

         IndoorNodeModel endNode = nodesOnRouting.get(nodesOnRouting.size() - 1);
         MyLog.logDebug(endNode + "");
         // update bearing for last indoor node
         calculateBearing(endNode, markNode);

         if (endNode.getLevel() == markNode.getLevel()) {
            double distance = MapHelper.calculateDistance(endNode.getLocation().latitude,
                  endNode.getLocation().longitude, markNode.getLocation().latitude, markNode.getLocation().longitude);
            double stepDistance = 5.0;
            if (endNode.getRadius() != 0) {
               stepDistance = endNode.getRadius() * 3;
            }
            //make sure it is integer after round it
            double numberOfNewNode = Math.floor(distance / stepDistance + 0.5);
            endNode.setNumberOfNewNode(numberOfNewNode);
            // With count 0, when the marker lies within half a step, the marker is pulled onto the
            // last route node.
            generatePositionOfEndNode(endNode, markNode, distance, numberOfNewNode * stepDistance);
         }

         if (endNode.getLevel() == markNode.getLevel()) {
            generateSubNodes(endNode, markNode);
            // Appended only on a shared floor, so a route ending on another floor keeps its
            // length.
            nodesOnRouting.add(markNode);
         }
      }
   }

   /*
   * if mark is in the middle of the room, we calculate an markNode which has located on floor of that location in composition with the first indoor node after start pin (start Node)
   * */
   public void generateSubNodeBetweenStartMarkerAndIndoorNode(PoiModel startPoi, List<IndoorNodeModel> nodesOnRouting, float maxRadius) {
      // Mirror of the end-marker case: the marker node comes first and the existing first route
      // node is the segment's end.
      if(nodesOnRouting.size()>0) {
         IndoorNodeModel markNode = new IndoorNodeModel(startPoi.getLatitude(), startPoi.getLongitude());
         markNode.setLevel(startPoi.getFloorLevel());
         markNode.setRadius(maxRadius);

         // The marker receives the bearing toward the first route node, since it becomes the
         // route's new start.
         IndoorNodeModel startNode = nodesOnRouting.get(0);
         // update bearing for mark node
         calculateBearing(markNode, startNode);

         if (markNode.getLevel() == startNode.getLevel()) {
            double distance = MapHelper.calculateDistance(markNode.getLocation().latitude,
                  markNode.getLocation().longitude, startNode.getLocation().latitude, startNode.getLocation().longitude);
            double stepDistance = 5.0;
            // Here the step comes from the marker's own radius, which was just set to maxRadius.
            if (markNode.getRadius() != 0) {
               stepDistance = markNode.getRadius() * 3;
            }
            //make sure it is integer after round it
            double numberOfNewNode = Math.floor(distance / stepDistance + 0.5);
            markNode.setNumberOfNewNode(numberOfNewNode);
            // The existing first route node is the one moved, so it lands a whole number of steps
            // from the marker; the marker keeps the exact POI position.
            generatePositionOfEndNode(markNode, startNode, distance, numberOfNewNode * stepDistance);
         }

         if (markNode.getLevel() == startNode.getLevel()) {
            generateSubNodes(markNode, startNode);
            // Prepended so the route list starts at the marker; a POI on another floor leaves the
            // list unchanged.
            nodesOnRouting.add(0, markNode);
         }
      }
   }

   /*
   * if mark is in the middle of the room, we calculate an markNode which has located on floor of that location in composition with the first indoor node after start pin (start Node)
   * */
   public void generateSubNodeBetweenStartMarkerAndIndoorNode(PoiModel startPoi, List<IndoorNodeModel> nodesOnRouting) {
      // Fixed-radius counterpart of the start-marker method: the radius is 0.5, so the step is
      // 1.5, and the count rounds to the nearest whole step.
      if(nodesOnRouting.size()>0) {
         IndoorNodeModel markNode = new IndoorNodeModel(startPoi.getLatitude(), startPoi.getLongitude());
         markNode.setLevel(startPoi.getFloorLevel());
         markNode.setRadius(0.5f);

         IndoorNodeModel startNode = nodesOnRouting.get(0);
         // update bearing for mark node
         calculateBearing(markNode, startNode);

         if (markNode.getLevel() == startNode.getLevel()) {
            double distance = MapHelper.calculateDistance(markNode.getLocation().latitude,
                  markNode.getLocation().longitude, startNode.getLocation().latitude, startNode.getLocation().longitude);
            double stepDistance = 5.0;
            if (markNode.getRadius() != 0) {
               stepDistance = markNode.getRadius() * 3;
            }
            //make sure it is integer after round it
            double numberOfNewNode = Math.floor(distance / stepDistance + 0.5);
            markNode.setNumberOfNewNode(numberOfNewNode);
            // A first route node within 0.75 of the marker gets count 0 and is pulled onto the
            // marker's position.
            generatePositionOfEndNode(markNode, startNode, distance, numberOfNewNode * stepDistance);
         }

         if (markNode.getLevel() == startNode.getLevel()) {
            generateSubNodes(markNode, startNode);
            // Insertion at index 0 shifts every existing route node one place later.
            nodesOnRouting.add(0, markNode);
         }
      }
   }

   /**
    * resolve the route nodes and mark the route as multi floor when needed
    * @param indoorDirectionModel
    * @param listNodesOnCurrentKiosk
    */
   public void processIndoorRouteDataByRemaining(IndoorDirectionModelv2 indoorDirectionModel, List<IndoorNodeModel> listNodesOnCurrentKiosk) {
      // Resolves nodes and sets the multi-floor flag only; no repositioning, bearings or sub nodes
      // are computed.
      MyLog.logDebug("processIndoorRouteData 1 "+indoorDirectionModel);
      MyLog.logDebug("processIndoorRouteData 2 "+listNodesOnCurrentKiosk);
      indoorDirectionModel.setNodesOnRouting(getListNodeByListNodeIds(indoorDirectionModel.getNodesList(), listNodesOnCurrentKiosk));
      MyLog.logDebug("processIndoorRouteData 2");
      List<IndoorNodeModel> indoorNodeModelList = indoorDirectionModel.getNodesOnRouting();
      MyLog.logDebug("processIndoorRouteData 3 "+indoorNodeModelList.size());

      // The from and destination POIs must already be on the model, since their floors are
      // compared here.
      if(indoorDirectionModel.getFromPoi().getFloorLevel() != indoorDirectionModel.getDestPoi().getFloorLevel()) {
         indoorDirectionModel.setRouteOnMultiFloor(true);
      }
   }

   /**
    * process indoor route data to draw route on map
    *
    */
   public void processIndoorRouteData(IndoorDirectionModelv2 indoorDirectionModel, List<IndoorNodeModel> listNodesOnCurrentKiosk) {
      // Same pipeline as processIndoorRouteDatav2, but no radius is set, so each step uses
      // whatever radius the nodes already carry.
      MyLog.logDebug("processIndoorRouteData 1 "+indoorDirectionModel);
      MyLog.logDebug("processIndoorRouteData 2 "+listNodesOnCurrentKiosk);
      indoorDirectionModel.setNodesOnRouting(getListNodeByListNodeIds(indoorDirectionModel.getNodesList(), listNodesOnCurrentKiosk));
      MyLog.logDebug("processIndoorRouteData 2");
      List<IndoorNodeModel> indoorNodeModelList = indoorDirectionModel.getNodesOnRouting();
      MyLog.logDebug("processIndoorRouteData 3 "+indoorNodeModelList.size());

      if(indoorDirectionModel.getFromPoi().getFloorLevel() != indoorDirectionModel.getDestPoi().getFloorLevel()) {
         indoorDirectionModel.setRouteOnMultiFloor(true);
      }
      MyLog.logDebug("processIndoorRouteData 4");

      // A fresh instance behaves the same as the singleton, because the class keeps no instance
      // state.
      RouteHelper routeHelper = new RouteHelper();
      MyLog.logDebug("processIndoorRouteData 5");

      // Must run first, since it stores the step counts and moves the nodes that the later steps
      // read.
      routeHelper.repositioningIndoorNodes(indoorNodeModelList);
      MyLog.logDebug("processIndoorRouteData 6");

      // Runs after repositioning so the bearing starts from the last node's final position.
      routeHelper.calculateBearingOfEndNode(indoorNodeModelList, indoorDirectionModel.getDestPoi());
      MyLog.logDebug("processIndoorRouteData 7");

      // Reads the counts set by repositioning; cross-floor pairs get no sub nodes.
      routeHelper.generateSubNodeForIndoorNodes(indoorNodeModelList);
      MyLog.logDebug("processIndoorRouteData 8");

      // Gives the final node its own sub node so that the drawn route reaches it.
      routeHelper.generateSubNodeForEndNode(indoorNodeModelList);
      MyLog.logDebug("processIndoorRouteData 9");

      indoorDirectionModel.setNodesOnRouting(indoorNodeModelList);
      MyLog.logDebug("processIndoorRouteData 10");

   }
}
