/*
 * Carries the result of an indoor route search: one direction model or a list of them, tagged with
 * a TYPE naming how the route relates parent and sub venues, or ROUTE_NOT_FOUND. A message and a
 * list of indoor nodes can be attached after construction, and setMessage returns this so it can
 * be chained onto a constructor call.
 */
package place.where.common.data;

import java.util.List;

import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorNodeModel;

public class IndoorRouteData {
    public IndoorDirectionModel indoorDirectionModel;
    public String message;
    public List<IndoorDirectionModel> indoorDirectionModels;

    public List<IndoorNodeModel> getTmpIndoorNodes() {
        return tmpIndoorNodes;
    }

    /**
     * No constructor fills this list; it is set only through setTmpIndoorNodes or direct field
     * access.
     */
    public List<IndoorNodeModel> tmpIndoorNodes;
    public TYPE dataType;

    /**
     * Leaves both direction fields null, so isEmpty reports true for an object built this way.
     */
    public IndoorRouteData(TYPE type) {
        this.dataType = type;
    }

    public IndoorRouteData(IndoorDirectionModel model, TYPE type) {
        this.indoorDirectionModel = model;
        this.dataType = type;
    }

    public IndoorRouteData(List<IndoorDirectionModel> directionModels, TYPE type) {
        this.indoorDirectionModels = directionModels;
        this.dataType = type;
    }

    public String getMessage() {
        return message;
    }

    public IndoorRouteData setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setTmpIndoorNodes(List<IndoorNodeModel> tmpIndoorNodes) {
        this.tmpIndoorNodes = tmpIndoorNodes;
    }

    /**
     * The object is empty only when there is no single model and the list is null or has no items.
     * A list of two models with no single model gives false, and so does a single model with a
     * null list.
     */
    public boolean isEmpty() {
        if (indoorDirectionModel == null) {
            return indoorDirectionModels == null || indoorDirectionModels.isEmpty();
        }
        return false;
    }

    public enum TYPE {
        ROUTE_INSIDE_PARENT,
        ROUTE_SUB_TO_PARENT,
        ROUTE_PARENT_TO_SUB,
        ROUTE_BETWEEN_TWO_SUB,
        ROUTE_INSIDE_SUB,
        ROUTE_NOT_FOUND
    }
}
