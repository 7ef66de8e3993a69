/*
 * Converts precomputed offline routes between database rows and OfflineIndoorDirectionModel. The
 * route's node path is stored as a comma-separated string; on load it is kept as that string and
 * also parsed into a list. The list overloads map each element through the matching single-item
 * overload.
 */
package place.where.common.mappers;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.OfflineIndoorDirectionModel;
import place.where.common.databasemodels.DBOfflineIndoorRoute;
import place.where.common.parser.BaseAPIParser;

public class OfflineIndoorRouteModelMapper {

    /**
     * Copies the start node, destination node and distance. The node path is set twice: once as
     * the raw string, and once parsed by splitting on ",".
     */
    public OfflineIndoorDirectionModel transform(DBOfflineIndoorRoute dbOfflineIndoorRoute){
        OfflineIndoorDirectionModel offlineIndoorDirectionModel = new OfflineIndoorDirectionModel();
        offlineIndoorDirectionModel.setDestNodeId(dbOfflineIndoorRoute.getDestNodeId());
        offlineIndoorDirectionModel.setDistance(dbOfflineIndoorRoute.getDistance());
        offlineIndoorDirectionModel.setNodeIdListString(dbOfflineIndoorRoute.getNodeIdList());
        offlineIndoorDirectionModel.setStartNodeId(dbOfflineIndoorRoute.getStartNodeId());
        offlineIndoorDirectionModel.setNodeIdList(BaseAPIParser.parseStringIntoListNumber(dbOfflineIndoorRoute.getNodeIdList(), ","));
        return offlineIndoorDirectionModel;
    }

    /**
     * Only the string form of the path is stored, so any parsed list on the model is not
     * persisted. The venue id comes from the caller's venueID argument, since the model carries
     * none.
     */
    public DBOfflineIndoorRoute transform(OfflineIndoorDirectionModel offlineIndoorDirectionModel, long venueID){
        DBOfflineIndoorRoute dbOfflineIndoorRoute = new DBOfflineIndoorRoute();
        dbOfflineIndoorRoute.setNodeIdList(offlineIndoorDirectionModel.getNodeIdListString());
        dbOfflineIndoorRoute.setDestNodeId(offlineIndoorDirectionModel.getDestNodeId());
        dbOfflineIndoorRoute.setDistance(offlineIndoorDirectionModel.getDistance());
        dbOfflineIndoorRoute.setStartNodeId(offlineIndoorDirectionModel.getStartNodeId());
        dbOfflineIndoorRoute.setVenueId(venueID);
        return dbOfflineIndoorRoute;
    }

    /**
     * There is no null check: a null list throws NullPointerException, and an empty list yields an
     * empty result.
     */
    public List<OfflineIndoorDirectionModel> transform(List<DBOfflineIndoorRoute> dbOfflineIndoorRoutes){
        List<OfflineIndoorDirectionModel> results = new ArrayList<>();
        for (DBOfflineIndoorRoute dbOfflineIndoorRoute : dbOfflineIndoorRoutes){
            results.add(transform(dbOfflineIndoorRoute));
        }
        return results;
    }

    /**
     * Every route in the list is stamped with the same venueID, and a null list throws as in the
     * other list overload.
     */
    public List<DBOfflineIndoorRoute> transform(List<OfflineIndoorDirectionModel> offlineIndoorDirectionModels, long venueID){
        List<DBOfflineIndoorRoute> results = new ArrayList<>();
        for (OfflineIndoorDirectionModel offlineIndoorDirectionModel : offlineIndoorDirectionModels){
            results.add(transform(offlineIndoorDirectionModel, venueID));
        }
        return results;
    }
}
