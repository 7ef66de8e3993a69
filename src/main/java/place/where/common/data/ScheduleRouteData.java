/*
 * Wraps a list of schedule route models.
 */
package place.where.common.data;

import java.util.List;

import place.where.common.apimodels.ScheduleRouteModel;

public class ScheduleRouteData {
    public List<ScheduleRouteModel> scheduleRouteModels;
    /**
     * Declared as IndoorRouteData.TYPE rather than this class's own TYPE, and left null by the
     * constructor until it is assigned directly.
     */
    public IndoorRouteData.TYPE dataType;

    public ScheduleRouteData(List<ScheduleRouteModel> models) {
        this.scheduleRouteModels = models;
    }

    public enum TYPE {
        ROUTE_INSIDE_PARENT,
        ROUTE_SUB_TO_PARENT,
        ROUTE_PARENT_TO_SUB,
        ROUTE_BETWEEN_TWO_SUB,
        ROUTE_INSIDE_SUB
    }
}
