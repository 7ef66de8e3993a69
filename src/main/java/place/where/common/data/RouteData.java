/*
 * Start and destination POIs plus a TYPE saying which end is being chosen; only type is set at
 * construction.
 */
package place.where.common.data;

import place.where.common.apimodels.PoiModel;

public class RouteData {
    public PoiModel mFromPoi, mDestPoi;
    public TYPE type;

    public RouteData(TYPE type) {
        this.type = type;
    }

    public enum TYPE {
        CHOOSING_FROM,
        CHOOSING_TO,
    }
}
