/*
 * Receives location-change broadcasts and turns each one into a LocationLogModel for logging.
 * onReceive first fills the device and network fields from the context, then the coordinates from
 * the intent extras. It passes the finished model to a fresh LogActionCreator's
 * logLocationChanged. The extra keys "LATIDUTE" and "LONGITUDE" match the ones
 * LocationUpdateService puts on its LOCATION_CHANGED_ACTION broadcasts.
 */
package place.where.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import place.where.common.MyLog;
import place.where.common.actions.LogActionCreator;
import place.where.common.apimodels.LocationLogModel;
import place.where.common.utils.NetworkHelper;

public class LocationReceiver extends BroadcastReceiver
{
    private static final String TAG = LocationReceiver.class.getSimpleName();
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        MyLog.logDebug("onReceive "+intent.getAction());
        LocationLogModel logModel = new LocationLogModel();
        setupLogData(context, logModel);
        setupLocationData(intent, logModel);
        new LogActionCreator(context).logLocationChanged(logModel);
    }

    private void setupLocationData(Intent intent, LocationLogModel logModel)
    {
        // A missing extra yields the default 0, so a broadcast without coordinates is logged as
        // 0,0.
        logModel.latitude = intent.getDoubleExtra("LATIDUTE", 0);
        logModel.longitude = intent.getDoubleExtra("LONGITUDE", 0);
    }

    /**
     * setup data which can be found locally
     * @param context
     * @param logModel
     */
    private void setupLogData(final Context context, LocationLogModel logModel)
    {
        // When the device is not on Wi-Fi, wifiName keeps the model's default value.
        if(NetworkHelper.isConnectedWifi(context)){
            logModel.wifiName = NetworkHelper.getWifiSSID(context);
        }
        logModel.deviceMacAddress = NetworkHelper.getMACAddress(context);
        logModel.deviceIMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
