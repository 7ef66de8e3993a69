/*
 * Fetches a venue's raw response from the server through VenueAPIAdapter's Volley listeners. It
 * offers the result at three levels: raw string callbacks, parsed VenueModel callbacks and an
 * RxJava Observable, each built on the one below. Network and parse errors both travel up through
 * onError to the subscriber. A lazily created static instance exists beside the injectable
 * constructor, and it is a separate object from any instance made by injection.
 */
package com.torrevia.dhy.datasources;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.common.apis.VenueAPIAdapter;
import place.where.common.parser.VenueAPIParser;

import where.place.poc.log.MyLog;

@Singleton
public class VenueRemoteDataSource {

    public final String VENUE = "venue";
    private static VenueRemoteDataSource remoteDataSource;
    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static VenueRemoteDataSource getInstance(){
        if (remoteDataSource == null){
            remoteDataSource = new VenueRemoteDataSource();
        }
        return remoteDataSource;
    }
    @Inject
    public VenueRemoteDataSource() {
    }

    public void getVenue(long venueId, LoadCallback<String> callback) {
        VenueAPIAdapter venueAdapter = VenueAPIAdapter.getInstance();
        VenueAPIParser.getInstance();
        venueAdapter.getInfoOfVenue(venueId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.logDebug("response");
                // An exception thrown by the caller's onLoaded is caught and sent to the same
                // callback's onError, so a single response can reach both methods.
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
                callback.onError(error);
            }
        });
    }

    /** Loads the venue from the server and hands it on parsed. */
    public void fetchVenue(long venueId, LoadCallback<VenueModel> callback) {
        getVenue(venueId, new LoadCallback<String>() {
            @Override
            public void onLoaded(String response) {
                try {
                    // A parse failure is reported through onError instead of being thrown into the
                    // Volley listener.
                    callback.onLoaded(VenueAPIParser.getInstance().parseGetInfoVenueResponse(response));
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public Observable<VenueModel> fetchVenueByRx(long venueId) {
        return Observable.create(emitter -> fetchVenue(venueId, new LoadCallback<VenueModel>() {
            @Override
            public void onLoaded(VenueModel venueModel) {
                emitter.onNext(venueModel);
                emitter.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                // Unlike the local source, failures reach subscribers as onError instead of as an
                // empty completion.
                emitter.onError(throwable);
            }
        }));
    }
}
