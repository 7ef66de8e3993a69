/*
 * Background service that listens for location fixes and rebroadcasts them inside the app.
 * onCreate injects dependencies, builds one LOCATION_CHANGED_ACTION intent limited to this
 * package, and records the instance. onStartCommand then registers a single listener with both the
 * GPS and network providers. Each accepted fix is written into that shared intent's extras and
 * sent with sendBroadcast, and LocationReceiver reads the same keys. onDestroy unregisters the
 * listener. onCreate must run before any fix arrives, because the listener uses the intent built
 * there.
 */
package place.where.common.app;

import android.Manifest;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import place.where.common.MyLog;
import place.where.common.actions.ActionsCreator;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;
import place.where.common.utils.Log;

public class LocationUpdateService extends Service {
    private static final String TAG = LocationUpdateService.class.getSimpleName();

    /**
     * Set in onCreate; getInstance returns null until the service has been created.
     */
    private static LocationUpdateService instance = null;
    public static final String LOCATION_CHANGED_ACTION = "place.where.common.app.LOCATION_CHANGED_ACTION";
    /**
     * One intent is reused for every broadcast, and each fix overwrites the previous extras before
     * sending.
     */
    Intent intent;

    private static final int TWENTY_METERS = 20;
    /**
     * Minimum time between updates in milliseconds: 1000 * 60 * 5 = 300000, which is five minutes.
     * It is paired with TWENTY_METERS as the minimum distance in requestLocationUpdates.
     */
    private static final int  FIVE_MINUTES = 1000 * 60 * 5;
    public  LocationManager locationManager;
    public MyLocationListener listener;
    public Location previousBestLocation = null;
    Uri alarmSound;
    private static final int A_METER = 1;
    private static final int FIVE_METERS = 5;
    private static final int A_HALF_MINUTE = 30 * 1000;
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private static final int NOTIFY_DEAL_ID = 100;
    NotificationManager mNotifyMgr;

    private List<Long> mNotifiedDealIDs;
    @Inject
    public ActionsCreator mActionsCreator;
    @Inject
    public Dispatcher mDispatcher;
    @Inject
    public VenueStore mVenueStore;
    private ApplicationComponents mApplicationComponents;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        injectComponents();
         intent= new Intent(LOCATION_CHANGED_ACTION);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        MyLog.logDebug("onCreate ");
        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        instance= this;
        mNotifiedDealIDs= new ArrayList<>();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The restart mode chosen by the base Service is passed back unchanged, on both the
        // early-exit path and the normal path.
        int toReturn = super.onStartCommand(intent, flags, startId);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The listener is created once and reused, so later start commands register the same
        // object and onDestroy can remove it.
        if (listener == null) {
            listener = new MyLocationListener();
        }
        // Without fine-location permission no updates are requested and the service stays idle.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return toReturn;
        }
        // Each provider gets its own try, so an IllegalArgumentException from one (for example a
        // provider the device lacks) still lets the other register.
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, FIVE_MINUTES, TWENTY_METERS, listener);
        } catch(java.lang.IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, FIVE_MINUTES, TWENTY_METERS, listener);
        } catch(java.lang.IllegalArgumentException e) {
            e.printStackTrace();
        }
        return toReturn;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("STOP_SERVICE", "DONE");
        // Same permission gate as onStartCommand, so removeUpdates is called only when updates
        // could have been requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.removeUpdates(listener);
    }
    public void clearDealNotification()
    {
        // mNotifyMgr is null before onCreate, and in that case nothing is cancelled.
        if(mNotifyMgr != null){
            mNotifyMgr.cancel(NOTIFY_DEAL_ID);
        }
    }
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            MyLog.logDebug("Location changed "+location);
            // a zero latitude is treated as no usable fix
            if (location.getLatitude() != 0) {
                // LATIDUTE and LONGITUDE are the keys LocationReceiver reads; the producing
                // provider's name is attached as well.
                intent.putExtra("LATIDUTE", location.getLatitude());
                intent.putExtra("LONGITUDE", location.getLongitude());
                intent.putExtra("Provider", location.getProvider());
                sendBroadcast(intent);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
    private void injectComponents()
    {
        ApplicationLoader app = (ApplicationLoader)getApplication();
        mApplicationComponents = app.getApplicationComponents();
        mApplicationComponents.inject(this);
    }
    public static LocationUpdateService getInstance()
    {
        return instance;
    }

}
