/*
 * Wraps a list of POI models with a TYPE tag naming how the list was obtained, such as filtering
 * by type, category or name, or getting or searching exhibitors.
 */
package place.where.common.data;

import java.util.List;

import place.where.common.apimodels.PoiModel;

public class POIListData {
    public List<PoiModel> poiModelList;
    public TYPE dataType;

    public POIListData(List<PoiModel> poiModelList,TYPE type){
        this.poiModelList=poiModelList;
        this.dataType=type;
    }

    public enum TYPE{
        ALL_EXCEPT_LANDMARK,
        FILTER_BY_TYPE,
        FILTER_BY_CATEGORY,
        GET_EXHIBITORS,
        SEARCH_EXHIBITORS,
        FILTER_BY_NAME,
    }
}
