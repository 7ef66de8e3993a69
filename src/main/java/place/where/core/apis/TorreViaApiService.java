/*
 * Retrofit interface for three GET endpoints. Each returns an RxJava Observable, and the relative
 * paths resolve against the base URL.
 */
package place.where.core.apis;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import place.where.common.apimodels.VenueModel;
import place.where.core.apis.responses.TorreViaRouteResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TorreViaApiService {

    @GET("venues2")
    @Headers("Content-Type: application/json")
    Observable<List<VenueModel>> getVenueList(@Query("token") String token);

    @GET("venue")
    @Headers("Content-Type: application/json")
    Observable<VenueModel> getVenue(@Query("id") long id);

    /**
     * Each map entry is sent as a separate query parameter.
     */
    @GET("route")
    @Headers("Content-Type: application/json")
    Observable<TorreViaRouteResponse> findRoutes(@QueryMap Map<String, String> queryMap);
}
