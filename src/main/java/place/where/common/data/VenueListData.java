/*
 * Wraps a list of venue models with a TYPE tag naming where it came from (database, API, recent,
 * or a filter by name or type) or the download status it moves to, from not downloaded through
 * downloading and extracting to completed.
 */
package place.where.common.data;

import java.util.List;

import place.where.common.apimodels.VenueModel;

public class VenueListData {
    public List<VenueModel> venueModelList;
    public TYPE dataType;

    public VenueListData(List<VenueModel> venueModelList, TYPE dataType) {
        this.venueModelList = venueModelList;
        this.dataType = dataType;
    }

    public enum TYPE {
        NEARBY_FROM_DB,
        FILTER_BY_NAME,
        RECENT_VENUES,
        FILTER_BY_TYPE,
        NEARBY_FROM_API,
        UPDATE_DOWNLOAD_STATUS_NOT_DOWNLOAD,
        UPDATE_DOWNLOAD_STATUS_DOWNLOADING,
        UPDATE_DOWNLOAD_STATUS_EXTRACTING,
        UPDATE_DOWNLOAD_STATUS_COMPLETED
    }
}
