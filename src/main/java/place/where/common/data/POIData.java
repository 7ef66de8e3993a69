/*
 * Wraps one POI model with a TYPE tag naming the request that produced it: lookup by id, nearest
 * to a pin, or info success.
 */
package place.where.common.data;

import place.where.common.apimodels.PoiModel;

public class POIData {
    public PoiModel poiModel;
    public TYPE dataType;

    public POIData(PoiModel poiModel, TYPE type)
    {
        this.poiModel=poiModel;
        this.dataType=type;
    }

    public enum TYPE
    {
        GET_POI_BY_ID,
        POI_NEAREST_TO_PIN,
        INFO_SUCCEED
    }
}
