/*
 * Holds the start and destination POIs for a route while one end is being chosen.
 */
package place.where.common.data;

import place.where.common.apimodels.PoiModel;

public class RouteChoosingData {
    public PoiModel mFromPoi, mDestPoi;
    public TYPE type;
    public RouteChoosingData(TYPE type){
        this.type=type;
    }

    /**
     * This constructor leaves type and both POIs null.
     */
    public RouteChoosingData() {
    }

    public enum TYPE {
        CHOOSING_FROM,
        CHOOSING_TO,
    }
}
