package com.torrevia.dhy.datasources;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apis.VenueAPIAdapter;
import place.where.common.parser.VenueAPIParser;

import where.place.poc.log.MyLog;

/**
 * Has both an injectable constructor and a lazily created static instance; the two paths can yield
 * different objects.
 */
@Singleton
public class VenueRemoteDataSource {

    public final String VENUE = "venue";
    private static VenueRemoteDataSource remoteDataSource;
    public static VenueRemoteDataSource getInstance(){
        if (remoteDataSource == null){
            remoteDataSource = new VenueRemoteDataSource();
        }
        return remoteDataSource;
    }
    @Inject
    public VenueRemoteDataSource() {
    }

    /**
     * Passes the raw response string on. If onLoaded throws, the same callback then gets onError,
     * so one request can reach both methods.
     */
    public void getVenue(long venueId, LoadCallback<String> callback) {
        VenueAPIAdapter venueAdapter = VenueAPIAdapter.getInstance();
        VenueAPIParser.getInstance();
        venueAdapter.getInfoOfVenue(venueId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("response");
                try {
                    callback.onLoaded(response);

                } catch (Exception e) {
                    MyLog.logDebug("e = " + e.getMessage());
                    callback.onError(e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures arrive here as VolleyError.
                callback.onError(error);
            }
        });
    }
}
