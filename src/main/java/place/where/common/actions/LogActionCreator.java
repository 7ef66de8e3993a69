/*
 * Turns app events into log requests: each method picks an action code, an object code and a
 * detail string, then hands them to one LogActionAPIAdapter that is given a Volley request queue.
 * The constructor must run first, since it builds the queue and the adapter that every method
 * uses. Location and loyalty events skip the action/object scheme and go to their own adapter
 * methods. A null model argument throws NullPointerException when its getter is called.
 */
package place.where.common.actions;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.LocationLogModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apis.LogActionAPIAdapter;
import place.where.common.utils.LogAction;

public class LogActionCreator {

    private static final String TAG = LogActionCreator.class.getSimpleName();
    private static final boolean IS_BUILD_DEBUG = false;
    private RequestQueue mRequestQueue;
    private LogActionAPIAdapter mLogActionAPIAdapter;
    private Context context;


    /**
     * Each instance makes its own request queue. The queue is built from the application context,
     * while the adapter gets the context as passed.
     */
    public LogActionCreator(Context context) {
        this.context = context;
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mLogActionAPIAdapter = new LogActionAPIAdapter(context, mRequestQueue);
    }

    public void logActionOpenApp() {
        // Opening the app concerns no object, so it passes 0 as the object code and an empty
        // detail string.
        mLogActionAPIAdapter.logAction(LogAction.Action.OPEN_APP,0,"");
    }

    public void logActionSearchVenue(final VenueModel venueModel) {
        mLogActionAPIAdapter.logAction(LogAction.Action.SEARCH,LogAction.Object.VENUE,String.valueOf(venueModel.getId()));
    }

    public void logActionSearchPOI(final PoiModel poiModel) {
        mLogActionAPIAdapter.logAction(LogAction.Action.SEARCH,LogAction.Object.POI,String.valueOf(poiModel.getId()));
    }

    public void logActionSearchDirection(final PoiModel poiModelFrom, final PoiModel poiModelTo) {
        // The detail joins both names: from "Gate A" and "Hall 2" it sends "Gate A to Hall 2".
        mLogActionAPIAdapter.logAction(LogAction.Action.SEARCH,LogAction.Object.DIRECTION,poiModelFrom.getName()+" to "+poiModelTo.getName());
    }

    public void logActionViewVenue(final VenueModel venueModel) {
        // Unlike the venue search call, the detail here is the venue's name, not its id.
        mLogActionAPIAdapter.logAction(LogAction.Action.VIEW,LogAction.Object.VENUE,String.valueOf(venueModel.getName()));
    }

    public void logActionViewFloor(final FloorModel floorModel) {
        mLogActionAPIAdapter.logAction(LogAction.Action.VIEW,LogAction.Object.FLOOR,String.valueOf(floorModel.getId()));
    }

    public void logActionViewPOI(final long poiId) {
        mLogActionAPIAdapter.logAction(LogAction.Action.VIEW,LogAction.Object.POI,String.valueOf(poiId));
    }

    public void logLocationChanged(final LocationLogModel locationLogModel) {
        mLogActionAPIAdapter.logLocation(locationLogModel);
    }

    public void logLoyaltyCheckIn(final long venueId) {
        mLogActionAPIAdapter.logLoyaltyAction(venueId, 11L);
    }
}
