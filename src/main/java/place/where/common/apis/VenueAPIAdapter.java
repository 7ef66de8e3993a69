/*
 * Builds request URLs for venue, POI, routing, deal and app-info endpoints and hands them to the
 * inherited makeGetRequest or makePostRequestForAPIV1. The caller's listeners receive the raw
 * response, so this class never parses results. Base hosts come from
 * ConfigOfData.Server.SERVER_MAP under the keys API_DOMAIN, API_DOMAIN_2, API_DOMAIN_3 and
 * API_DOMAIN_ROUTING; one endpoint uses a fixed external URL. A lazily created singleton shares
 * one Volley RequestQueue, while the public constructors still allow separate instances. The
 * routing methods differ in which host they call and in how they climb from a POI to its outer
 * venue.
 */
package place.where.common.apis;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ConfigOfData;

public class VenueAPIAdapter extends BaseAPIAdapter {
    private static final String TAG = VenueAPIAdapter.class.getName();
    /**
     * Singleton instance and its queue, set together on the first getInstance(Context) call and
     * shared by every caller after that.
     */
    private static VenueAPIAdapter mInstance;
    private static RequestQueue mRequestQueue;

    /**
     * The queue is built from the application context, so it does not hold a reference to an
     * Activity. On later calls the context argument is ignored.
     */
    public static synchronized VenueAPIAdapter getInstance(Context context) {
        if (mInstance == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            mInstance = new VenueAPIAdapter(context, mRequestQueue);
        }
        return mInstance;
    }

    /**
     * Returns null until getInstance(Context) has run at least once.
     */
    public static synchronized VenueAPIAdapter getInstance() {
        return mInstance;
    }

    public VenueAPIAdapter(Context c) {
        super(c);
    }

    public VenueAPIAdapter(Context c, RequestQueue rq) {
        super(c, rq);
    }
    /**
     * A positive id gives start=/end=, and zero or a negative id gives startnode=/endnode= with
     * the absolute value. For example, (true, 42) gives "&start=42", (false, -7) gives
     * "&endnode=7", and (true, 0) gives "&startnode=0".
     */
    public String parameter(boolean isStartParameter, long poiId) {
        return (isStartParameter ? "&" + (poiId > 0 ? "start=" : "startnode=") : "&" + (poiId > 0 ? "end=" : "endnode=")) + Math.abs(poiId);
    }

    /**
     * Route request to API_DOMAIN_ROUTING "/route?". Everything travels in the query string and
     * the params map stays empty. Both POIs must have a parent venue. POIs on a sub venue also
     * need a grandparent venue, except in the same-sub-venue case.
     */
    public void findRouteBetweenPoisv3(final PoiModel poiModelOrigin, final PoiModel poiModelDestination, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN_ROUTING") + "/route?";
        //Case 1: both POIs have the same parent venue
        if (poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue() && poiModelOrigin.getParentVenue().getId() == poiModelDestination.getParentVenue().getId()) {
            // Same sub venue: that sub venue is the only vid, for example "vid=12&start=5&end=9".
            apiUrl = apiUrl + "vid=" + poiModelOrigin.getParentVenue().getId() + parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
        } else {
            //Case 2: only one of the POIs is on a sub venue
            if((poiModelOrigin.isOnSubVenue() && !poiModelDestination.isOnSubVenue()) || (!poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue())){
                // The outer venue is the grandparent of whichever POI is on a sub venue. Example:
                // origin on sub venue 12 inside venue 3, destination directly in venue 3, gives
                // vid=3,12,3.
                long outerVenueId = poiModelOrigin.isOnSubVenue() ? poiModelOrigin.getParentVenue().getParentVenue().getId() : poiModelDestination.getParentVenue().getParentVenue().getId();
                long originVenueId = poiModelOrigin.getParentVenue().getId();
                long destinationVenueId = poiModelDestination.getParentVenue().getId();
                apiUrl = apiUrl +
                        "vid=" + outerVenueId + "," + originVenueId + "," + destinationVenueId +
                        parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
            } else {
                //Case 3: 2 POIs are on 2 different sub venues
                if(poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue()){
                    long originVenueId = poiModelOrigin.getParentVenue().getId();
                    long destinationVenueId = poiModelDestination.getParentVenue().getId();
                    // For two different sub venues, the outer id is taken only from the origin's
                    // grandparent, for example vid=3,12,14.
                    long outerVenueId = poiModelOrigin.getParentVenue().getParentVenue().getId();
                    apiUrl = apiUrl +
                            "vid=" + outerVenueId + "," + originVenueId + "," + destinationVenueId +
                            parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
                } else {
                    //Case 4: neither POI is on a sub venue
                    long venueId = poiModelOrigin.getParentVenue().getId();
                    // Neither POI is on a sub venue, so only the origin's parent venue is sent as
                    // vid.
                    apiUrl = apiUrl + "vid=" + venueId + parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), apiUrl);
    }

    /**
     * Same four cases as findRouteBetweenPoisv3, but it calls API_DOMAIN_2. It reaches the outer
     * venue through the sub venue's parent POI model, so that chain must be non-null.
     */
    public void findRouteBetweenPoisv2(final PoiModel poiModelOrigin, final PoiModel poiModelDestination, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN_2") + "/route?";
        //Case 1: both POIs have the same parent venue
        if (poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue() && poiModelOrigin.getParentVenue().getId() == poiModelDestination.getParentVenue().getId()) {
            apiUrl = apiUrl + "vid=" + poiModelOrigin.getParentVenue().getId() + parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
        } else {
            //Case 2: only one of the POIs is on a sub venue
            if((poiModelOrigin.isOnSubVenue() && !poiModelDestination.isOnSubVenue()) || (!poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue())){
                // The outer venue id is the venue of the POI that owns the sub venue, read from
                // whichever side is on a sub venue.
                long outerVenueId = poiModelOrigin.isOnSubVenue() ? poiModelOrigin.getParentVenue().getParentPoiModel().getParentVenue().getId() : poiModelDestination.getParentVenue().getParentPoiModel().getParentVenue().getId();
                long originVenueId = poiModelOrigin.getParentVenue().getId();
                long destinationVenueId = poiModelDestination.getParentVenue().getId();
                apiUrl = apiUrl +
                        "vid=" + outerVenueId + "," + originVenueId + "," + destinationVenueId +
                        parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
            } else {
                //Case 3: 2 POIs are on 2 different sub venues
                if(poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue()){
                    long originVenueId = poiModelOrigin.getParentVenue().getId();
                    long destinationVenueId = poiModelDestination.getParentVenue().getId();
                    // As in v3, the different-sub-venue case reads the outer venue only from the
                    // origin's chain.
                    long outerVenueId = poiModelOrigin.getParentVenue().getParentPoiModel().getParentVenue().getId();
                    apiUrl = apiUrl +
                            "vid=" + outerVenueId + "," + originVenueId + "," + destinationVenueId +
                            parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
                } else {
                    //Case 4: neither POI is on a sub venue
                    long venueId = poiModelOrigin.getParentVenue().getId();
                    apiUrl = apiUrl + "vid=" + venueId + parameter(true, poiModelOrigin.getId()) + parameter(false, poiModelDestination.getId());
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), apiUrl);

    }

    /**
     * Older /routes query. Unless both POIs share one sub venue, a POI on a sub venue is replaced
     * by its parent venue's getPoiReferenceId(). Example: origin 5 on sub venue 12 with reference
     * id 40, destination 9 not on a sub venue, gives origin_poi_id=40&destination_poi_id=9.
     */
    public void findRouteBetweenPois(final PoiModel poiModelOrigin, final PoiModel poiModelDestination, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        long originId;
        long destinationId;
        if (poiModelOrigin.isOnSubVenue() && poiModelDestination.isOnSubVenue() && poiModelOrigin.getParentVenue().getId() == poiModelDestination.getParentVenue().getId()) {
            originId = poiModelOrigin.getId();
            destinationId = poiModelDestination.getId();
        } else {
            originId = poiModelOrigin.isOnSubVenue() ? poiModelOrigin.getParentVenue().getPoiReferenceId() : poiModelOrigin.getId();
            destinationId = poiModelDestination.isOnSubVenue() ? poiModelDestination.getParentVenue().getPoiReferenceId() : poiModelDestination.getId();
        }

        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/routes";
        // The ids go both into the query string and into the params map.
        String url = String.format(apiUrl + "?origin_poi_id=%1$s&destination_poi_id=%2$s", originId, destinationId);

        Map<String, String> params = new HashMap<>();
        params.put("origin_poi_id", String.valueOf(originId));
        params.put("destination_poi_id", String.valueOf(destinationId));

        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    /**
     * Venue-to-venue route; the two venue ids are sent in both the query string and the params
     * map.
     */
    public void findRouteBetweenVenues(VenueModel venueModelOrigin, VenueModel venueModelDestination, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        long originId = venueModelOrigin.getId();
        long destinationId = venueModelDestination.getId();
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/routes";
        String url = String.format(apiUrl + "?origin_venue_id=%1$s&destination_venue_id=%2$s", originId, destinationId);

        Map<String, String> params = new HashMap<>();
        params.put("origin_venue_id", String.valueOf(originId));
        params.put("destination_venue_id", String.valueOf(destinationId));

        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    /**
     * The venue id is substituted into "/venue?id=%1$s", so venue 42 gives ".../venue?id=42".
     */
    public void getInfoOfVenue(final long venueId, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/venue?id=%1$s";
        String url = String.format(apiUrl, venueId);
        Map<String, String> params = new HashMap<>();
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    /**
     * Same pattern as getInfoOfVenue, with the id in the vid query parameter of
     * "/venuepublishedtime".
     */
    public void getPublishTimeVenue(final long venueId, Response.Listener<String> responseListener, Response.ErrorListener errorListener){
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/venuepublishedtime?vid=%1$s";
        String url = String.format(apiUrl, venueId);
        Map<String, String> params = new HashMap<>();
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    public void getKiosksInVenue(long vid, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The API_DOMAIN_3 value is itself a format template, and the venue id fills its first %s
        // placeholder.
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN_3");
        String url = String.format(apiUrl, "" + vid);
        Map<String, String> params = new HashMap<>();
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    public void getInfoOfPoi(PoiModel poiModel, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String url = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/pois/" + poiModel.getId();
        // Unlike the other GETs, this passes null params and null headers, so no base header is
        // attached here.
        makeGetRequest(responseListener, errorListener, null, null, url);
    }

    public void getInfoOfOutdoorNodes(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/outdoorNodes";
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), apiUrl);

    }

    /**
     * Fixed external URL with its own header set from getBaseAeonHeader, not a SERVER_MAP host.
     */
    public void getTopPoiAeon(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String apiUrl = "http://api.retail-centre.example/api/centres/wp.retail-centre.example/store-top";
        makeGetRequest(responseListener, errorListener, null, getBaseAeonHeader(), apiUrl);
    }

    public void searchNearbyVenues(Response.Listener responseListener, Response.ErrorListener errorListener, long lastUpdateTime) {
        // The URL is the API_DOMAIN host plus the configured LIST_VENUES path.
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + ConfigOfData.Server.LIST_VENUES;
        String url = String.format(apiUrl);
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), url);
    }

    public void searchNearbyVenues(String token, Response.Listener responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") ;
        // The token is appended as it is, without URL encoding, into the "/venues2" query.
        String url = String.format(apiUrl+"/venues2?token="+token);
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), url);
    }

    /**
     * The app id "8" fills the path placeholder, and os=2 is sent both in the URL and in the
     * params map.
     */
    public void getAppInfo(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String appId = "8";
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/en/app/%1$s/info?os=2";
        String url = String.format(apiUrl, appId);
        Map<String, String> params = new HashMap<>();
        params.put("os", "2");
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    /**
     * POSTs a JSON body {"key":"<privateKey>"} to "/venue/<venueId>/checkKey" through the API v1
     * post helper. The body is built by string formatting, so the key's characters are inserted as
     * they are.
     */
    public void checkPrivateKeyOfVenue(Response.Listener<String> responseListener, Response.ErrorListener errorListener, long venueId, String privateKey) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/venue/%s/checkKey";
        String url = String.format(apiUrl, venueId);
        String dataRequest = String.format("{\"key\":\"%1$s\"}", privateKey);
        makePostRequestForAPIV1(responseListener, errorListener, url, dataRequest);
    }

    /**
     * Joins the POI ids with commas, with no trailing comma. For example, [5, 9, 14] with venue 3
     * gives "vid=3&pid=5,9,14", and an empty list gives "pid=" with nothing after it.
     */
    public void findRouteMultiPois(VenueModel venueModel, ArrayList<Long> poiIds, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String poiIdList = "";
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN_ROUTING") + "/schedule-route?";
        apiUrl = apiUrl + "vid=" + venueModel.getId();
        for (int i = 0; i < poiIds.size(); i++) {
            Long poiId = poiIds.get(i);
            poiIdList = poiIdList + poiId;
            // Stopping on the last index is what keeps a trailing comma off the list.
            if (i == (poiIds.size() - 1)) {
                break;
            }
            poiIdList = poiIdList + ",";
        }
        apiUrl = apiUrl + "&pid=" + poiIdList;
        Map<String, String> params = new HashMap<>();
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), apiUrl);
    }

    public void getParking(long venueId, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The venue id goes both into the "/poi-density" URL and into the params map.
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN_2") + "/poi-density?vid=%1$s";
        String url = String.format(apiUrl, venueId);
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(venueId));
        makeGetRequest(responseListener, errorListener, params, getBaseHeader(), url);
    }

    /**
     * Deals list from API_DOMAIN "/deals", with no parameters.
     */
    public void searchNearbyDeals(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/deals";
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), apiUrl);
    }

    /**
     * Same key check, but the JSON body also carries userId as a quoted string, for example
     * {"key":"k","userId":"17"}.
     */
    public void checkPrivateKeyOfVenue(Response.Listener<String> responseListener, Response.ErrorListener errorListener, long venueId, String privateKey, long userId) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/venue/%s/checkKey";
        String url = String.format(apiUrl, venueId);
        String dataRequest = String.format("{\"key\":\"%1$s\",\"userId\":\"%2$s\"}", privateKey, userId);
        makePostRequestForAPIV1(responseListener, errorListener, url, dataRequest);
    }

}
