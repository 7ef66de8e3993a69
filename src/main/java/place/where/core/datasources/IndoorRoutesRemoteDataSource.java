/*
 * Finds indoor routes between two POIs in one of two ways. getIndoorRoute goes through the shared
 * VenueAPIAdapter and VenueAPIParser singletons. findRoutes builds a query map for
 * TorreViaApiService and runs it with RxJava. Both report through a LoadCallback, and both turn a
 * missing or empty route result into an empty list.
 */
package place.where.core.datasources;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apis.VenueAPIAdapter;
import place.where.common.parser.VenueAPIParser;
import place.where.core.apis.TorreViaApiService;

@Singleton
public class IndoorRoutesRemoteDataSource {
    private TorreViaApiService torreViaApiService;

    @Inject
    public IndoorRoutesRemoteDataSource(TorreViaApiService torreViaApiService) {
        this.torreViaApiService = torreViaApiService;
    }

    public void getIndoorRoute(PoiModel origin, PoiModel destination, LoadCallback<ArrayList<IndoorDirectionModel>> callback) {
        VenueAPIAdapter venueAPIAdapter = VenueAPIAdapter.getInstance();
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();

        // On error the callback gets an empty list first and then onError, so a caller sees
        // onLoaded even when the request fails.
        venueAPIAdapter.findRouteBetweenPoisv3(origin, destination, response -> {

            ArrayList<IndoorDirectionModel> foundIndoorRoute = venueAPIParser.parseGetRoutesResponsev2(response);
            if (foundIndoorRoute != null && foundIndoorRoute.size() > 0) {
                callback.onLoaded(foundIndoorRoute);
            } else {
                callback.onLoaded(new ArrayList<>());
            }

        }, error -> {
            callback.onLoaded(new ArrayList<>());
            callback.onError(error);
        });
    }

    /**
     * Positive ids map to start/end, and others map to startnode/endnode with the sign dropped.
     * For example, (true, 42) gives &start=42 and (false, -7) gives &endnode=7. Zero also takes
     * the node form.
     */
    public String parameter(boolean isStart, long poiID) {
        return isStart ? (poiID > 0 ? "&start=" : "&startnode=") + Math.abs(poiID) : (poiID > 0 ? "&end=" : "&endnode=") + Math.abs(poiID);
    }

    public void findRoutes(PoiModel origin, PoiModel destination, LoadCallback<ArrayList<IndoorDirectionModel>> callback) {
        Map<String, String> params = new HashMap<>();

        // vid holds one venue id when both ends share a venue. Otherwise it lists the outer venue
        // of the sub-venue side, then the origin's and destination's venue ids, comma-separated.
        if (origin.isOnSubVenue() && destination.isOnSubVenue()) {
            if (origin.getParentVenue().getId() == destination.getParentVenue().getId()) {
                params.put("vid", origin.getParentVenue().getId() + "");
            } else {
                params.put("vid", origin.getParentVenue().getParentPoiModel().getParentVenue().getId() + "," + origin.getParentVenue().getId() + "," + destination.getParentVenue().getId());
            }
        } else if (origin.isOnSubVenue()) {
            params.put("vid", origin.getParentVenue().getParentPoiModel().getParentVenue().getId() + "," + origin.getParentVenue().getId() + "," + destination.getParentVenue().getId());
        } else if (destination.isOnSubVenue()) {
            // Here the outer venue comes from the destination, but the order stays outer, origin,
            // destination, e.g. 5,9,3.
            params.put("vid", destination.getParentVenue().getParentPoiModel().getParentVenue().getId() + "," + origin.getParentVenue().getId() + "," + destination.getParentVenue().getId());
        } else {
            params.put("vid", origin.getParentVenue().getId() + "");
        }

        // Same sign rule as parameter(): id 42 sends start=42, and id -7 sends startnode=7.
        params.put((origin.getId() > 0 ? "start" : "startnode"), Math.abs(origin.getId()) + "");
        params.put((destination.getId() > 0 ? "end" : "endnode"), Math.abs(destination.getId()) + "");

        torreViaApiService.findRoutes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(x -> {
                    ArrayList paths = x.getPaths();
                    if (paths != null && paths.size() > 0) {
                        callback.onLoaded(new ArrayList<>(paths));
                    } else {
                        callback.onLoaded(new ArrayList<>());
                    }
                }, e -> {
                    callback.onError(e);
                });
    }
}
