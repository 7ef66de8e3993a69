/*
 * Sends usage logs to the server without waiting on a result. Each public method builds a form
 * parameter map and posts it through the inherited makePostRequest. All requests share two
 * listeners that only write the response or error to the debug log, so callers never learn the
 * outcome. Device identifiers are the secure Android ID and the MAC address from NetworkHelper,
 * read again on each logAction call. Location logs take their identifiers from the model instead.
 */
package place.where.common.apis;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.kiosk_data.MyLog;

import java.util.HashMap;
import java.util.Map;

import place.where.common.apimodels.LocationLogModel;
import place.where.common.databasemodels.DBAccount;
import place.where.common.utils.ConfigOfData;
import place.where.common.utils.NetworkHelper;

public class LogActionAPIAdapter extends BaseAPIAdapter {
    private static final String TAG = LogActionAPIAdapter.class.getSimpleName() ;

    public LogActionAPIAdapter(Context c) {
        super(c);
        getDeviceInfo();
    }

    public LogActionAPIAdapter(Context c, RequestQueue rq) {
        super(c, rq);
        getDeviceInfo();
    }

    /**
     * Shared success listener for every request here; it only logs the body, so a rejected log
     * entry is not visible to callers.
     */
    private final Response.Listener<String>  mResponseListener = new Response.Listener<String >() {
        @Override
        public void onResponse(String  response) {
            MyLog.logDebug("onResponse " + response);
        }
    };

    /**
     * Shared failure listener; it logs the Volley error and swallows it, so nothing is retried or
     * raised.
     */
    private final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            MyLog.logDebug("onErrorResponse " + error);
        }
    };

    private Map<String, String> deviceInfoParams;
    /**
     * Fills deviceInfoParams with the Android ID, the MAC address and a fixed "Android" type. Both
     * constructors call it after super, so the base class has already received the context.
     * String.valueOf turns a null Android ID into the text "null".
     */
    private void getDeviceInfo() {
        deviceInfoParams = new HashMap<>();
        final String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceInfoParams.put("device_imei",  String.valueOf(android_id));
        String macAddress = NetworkHelper.getMACAddress(mContext);
        deviceInfoParams.put("device_mac", macAddress);
        deviceInfoParams.put("device_type", "Android");
    }

    /**
     * Logs an action for a user. The user id, action, object type, object name, device identifiers
     * and a fixed app_id are all sent as form fields to API_DOMAIN + "/user/log".
     */
    public void logAction(DBAccount account, final int action, final int objectType, final String  objectName) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/user/log";
        Map<String, String> params = new HashMap<>();
        // A null account or a null id sends "0"; for example, passing account = null gives
        // user_id=0.
        params.put("user_id", String.valueOf((account == null || account.getId() == null) ? 0 : account.getId()));
        params.put("action", String.valueOf(action));
        params.put("object_type", String.valueOf(objectType));
        params.put("object_name", objectName);
        params.put("object_name", objectName);
        final String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Unlike getDeviceInfo, the Android ID goes in without String.valueOf, so a null value
        // stays null in the map.
        params.put("device_imei", android_id);
        String macAddress = NetworkHelper.getMACAddress(mContext);
        params.put("device_mac", macAddress);
        params.put("device_type", "Android");
        params.put("app_id", "5") ;

        makePostRequest(mResponseListener, mErrorListener, params, default_headers, apiUrl);
    }

    /**
     * Same request as the overload above, but it sends no user_id key at all.
     */
    public void logAction(final int action, final int objectType, final String  objectName) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/user/log";
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        params.put("object_type", String.valueOf(objectType));
        params.put("object_name", objectName);
        params.put("object_name", objectName)   ;
        final String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        params.put("device_imei", android_id);
        String macAddress = NetworkHelper.getMACAddress(mContext);
        params.put("device_mac", macAddress);
        params.put("device_type", "Android");
        params.put("app_id", "5") ;

        makePostRequest(mResponseListener, mErrorListener, params, default_headers, apiUrl);
    }

    /**
     * Loyalty log with only the venue and activity ids, posted to "/loyalty/addlog" with no device
     * fields.
     */
    public void logLoyaltyAction(long venueId, long loyaltyActivityId) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/loyalty/addlog";
        Map<String, String> params = new HashMap<>();
        params.put("venue_id", String.valueOf(venueId));
        params.put("loyalty_activity", String.valueOf(loyaltyActivityId));
        makePostRequest(mResponseListener, mErrorListener, params, default_headers, apiUrl);
    }

    /**
     * Device identifiers come from the model, not from the device. String.valueOf writes a null
     * field as "null". This request sends app_id "8", where logAction sends "5".
     */
    public void logLocation(final LocationLogModel locationLogModel ) {
        String apiUrl = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/user/log-location";
        Map<String, String> params = new HashMap<>();
        params.put("gps_latitude", String.valueOf(locationLogModel.latitude));
        params.put("gps_longitude", String.valueOf(locationLogModel.longitude));
        params.put("wifi", String.valueOf(locationLogModel.wifiName));
        params.put("device_imei",  String.valueOf(locationLogModel.deviceIMEI));
        params.put("device_mac", String.valueOf(locationLogModel.deviceMacAddress));
        params.put("device_type", "Android");
        params.put("app_id", "8");
        makePostRequest(mResponseListener, mErrorListener, params, default_headers, apiUrl);
    }
}
