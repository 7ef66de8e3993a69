/*
 * Wraps a list of top POI models with a TYPE tag; ALL_FROM_API is the only tag declared.
 */
package place.where.common.data;

import java.util.List;

import place.where.common.apimodels.PoiTopModel;

public class PoiTopData {
    public List<PoiTopModel> data;
    public TYPE type;

    public PoiTopData(List<PoiTopModel> data, TYPE type) {
        this.data = data;
        this.type = type;
    }

    public enum TYPE {
        ALL_FROM_API,
    }
}
