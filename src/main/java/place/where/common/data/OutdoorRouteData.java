/*
 * Pairs an outdoor route model with a TYPE tag.
 */
package place.where.common.data;

import place.where.common.apimodels.OutdoorRouteModel;

public class OutdoorRouteData {
    public OutdoorRouteModel outdoorRouteModel;
    public TYPE dataType;

    public OutdoorRouteData(OutdoorRouteModel outdoorRouteModel, TYPE dataType) {
        this.outdoorRouteModel = outdoorRouteModel;
        this.dataType = dataType;
    }

    /**
     * No constants are declared, so dataType can hold only null.
     */
    public enum TYPE {
    }
}
