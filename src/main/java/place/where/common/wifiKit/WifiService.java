/*
 * Runs as a started Android service that repeatedly reads the Wi-Fi manager's latest scan results
 * and turns them into a position. onCreate injects the venue store and builds the data holder,
 * manager and a one-thread scheduler. onStartCommand reads once immediately, then again after 5 s
 * and every 15 s. Each read adds the networks to WifiData, computes and sorts their distances, and
 * asks VenueStore for a location. Any non-null location is sent as a local broadcast.
 */
package place.where.common.wifiKit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import place.where.common.MyLog;
import place.where.common.app.ApplicationComponents;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.WifiLocationData;
import place.where.common.stores.VenueStore;

public class WifiService extends Service {

    /**
     * Receivers register for this action and read the location from the WIFI_DATA extra.
     */
    public static final String INTENT_FILTER = "ANDROID_WIFI_SCANNER";
    public static final String WIFI_DATA = "WIFI_DATA";
    /**
     * Set by injectComponents during onCreate; startScanWifi still checks it for null.
     */
    @Inject
    VenueStore mVenueStore;
    private final String TAG = WifiService.class.getSimpleName();
    /**
     * Both values are in milliseconds and are passed to scheduleAtFixedRate.
     */
    private long initialDelay = 5000, periodReader = 15000;
    private WifiData mWifiData;
    private WifiManager mWifiManager;
    private ScheduledExecutorService mScheduler;
    private ScheduledFuture<?> scheduleReaderHandle;
    private ApplicationComponents mApplicationComponents;

    public WifiService() {
    }

    @Override
    public void onCreate() {
        injectComponents();
        mWifiData = new WifiData();
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // With a single thread, scheduled reads never run at the same time as each other.
        mScheduler = Executors.newScheduledThreadPool(1);
        MyLog.logDebug("onCreate " + mVenueStore);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        startScanWifi();
        scheduleReaderHandle = mScheduler.scheduleAtFixedRate(new ScheduleReader(),
                initialDelay, periodReader, TimeUnit.MILLISECONDS);
        return result;
    }

    @Override
    public void onDestroy() {
        // Passing true interrupts a read that is in progress. shutdown then lets the scheduler's
        // thread end.
        scheduleReaderHandle.cancel(true);
        mScheduler.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    private void injectComponents() {
        // The application object must be an ApplicationLoader, or this cast throws.
        mApplicationComponents = ((ApplicationLoader)getApplication()).getApplicationComponents();
        mApplicationComponents.inject(this);
    }

    class ScheduleReader implements Runnable {
        @Override
        public void run() {
            startScanWifi();
        }
    }

    /**
     * Does nothing while Wi-Fi is off. getScanResults returns the most recent scan without
     * starting a new one.
     */
    private void startScanWifi() {
        if (mWifiManager.isWifiEnabled()) {
            List<ScanResult> results = mWifiManager.getScanResults();
            MyLog.logDebug("New scan result: (" + results.size() + ") networks found");
            mWifiData.addNetworks(results);
            // Distances must be computed before sorting by them, and VenueStore then receives the
            // sorted data.
            mWifiData.calculateDistance();
            mWifiData.sortWifiByDistance();
            if(mVenueStore != null) {
                WifiLocationData wifiLocationData = mVenueStore.calculatePositionBaseOnWifiNetworks(mWifiData);
                if (wifiLocationData != null) {
                    Intent intent = new Intent(INTENT_FILTER);
                    intent.putExtra(WIFI_DATA, wifiLocationData);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        }
    }
}
