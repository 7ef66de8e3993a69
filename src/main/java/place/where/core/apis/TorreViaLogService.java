/*
 * Retrofit POST that sends a string map as the body to user/log and returns the reply as a String.
 */
package place.where.core.apis;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TorreViaLogService {

    @POST("user/log")
    @Headers("Accept: application/json")
    Observable<String> logAction(
            @Body Map<String, String> request
    );
}
