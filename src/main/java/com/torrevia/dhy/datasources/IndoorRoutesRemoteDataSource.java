/*
 * Requests an indoor route between two points of interest through the shared VenueAPIAdapter,
 * parses the reply with VenueAPIParser and reports the result to a LoadCallback. The callback
 * always receives a list and never null. It gets an empty list when parsing yields nothing. On a
 * request error it gets an empty list first and then the error.
 */
package com.torrevia.dhy.datasources;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apis.VenueAPIAdapter;
import place.where.common.parser.VenueAPIParser;

@Singleton
public class IndoorRoutesRemoteDataSource {

    /**
     * Lazily created by getInstance. The injected constructor does not set it, so callers of
     * getInstance and injected users can hold different instances.
     */
    private static IndoorRoutesRemoteDataSource indoorRouteRemoteDataSource;

    public static IndoorRoutesRemoteDataSource getInstance() {
        if (indoorRouteRemoteDataSource == null) {
            indoorRouteRemoteDataSource = new IndoorRoutesRemoteDataSource();
        }
        return indoorRouteRemoteDataSource;
    }


    @Inject
    public IndoorRoutesRemoteDataSource() {

    }

    public void getIndoorRoute(PoiModel fromPoiModel, PoiModel toPoiModel, LoadCallback<ArrayList<IndoorDirectionModel>> loadCallback) {

        VenueAPIAdapter venueAPIAdapter = VenueAPIAdapter.getInstance();
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();

        venueAPIAdapter.findRouteBetweenPoisv3(fromPoiModel, toPoiModel,
                response -> {
                    ArrayList<IndoorDirectionModel> indoorDirectionList = venueAPIParser.parseGetRoutesResponsev2(response);
                    if (indoorDirectionList != null && indoorDirectionList.size() > 0)
                        loadCallback.onLoaded(indoorDirectionList);
                    else loadCallback.onLoaded(new ArrayList<>());

                }, error -> {
                    loadCallback.onLoaded(new ArrayList<>());
                    loadCallback.onError(error);
                });
    }

}
