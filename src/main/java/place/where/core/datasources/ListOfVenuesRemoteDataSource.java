/*
 * Fetches a company's venue list two ways: getVenues passes the raw response string from the
 * shared VenueAPIAdapter to a LoadCallback, and fetchVenues uses the injected TorreViaApiService
 * to deliver a List of VenueModel. Both report failures through the callback's onError.
 */
package place.where.core.datasources;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.common.apis.VenueAPIAdapter;
import place.where.core.apis.TorreViaApiService;

import where.place.poc.log.MyLog;

@Singleton
public class ListOfVenuesRemoteDataSource {

    private final TorreViaApiService torreViaApiService;

    @Inject
    public ListOfVenuesRemoteDataSource(TorreViaApiService torreViaApiService) {
        this.torreViaApiService = torreViaApiService;
    }

    /**
     * If onLoaded throws, the exception is logged and then passed to onError, so one response can
     * reach both callback methods.
     */
    public void getVenues(String companyToken, LoadCallback<String> callback) {
        VenueAPIAdapter.getInstance().searchNearbyVenues(companyToken, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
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


    public void fetchVenues(String companyToken, LoadCallback<List<VenueModel>> callback) {
        // The request runs on the io scheduler and the callbacks run on a computation thread, not
        // the main thread. The subscription is not kept, so the request cannot be cancelled from
        // here.
        torreViaApiService.getVenueList(companyToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe((result) -> {
                    callback.onLoaded(result);
                }, error -> {
                    callback.onError(error);
                });
    }
}
