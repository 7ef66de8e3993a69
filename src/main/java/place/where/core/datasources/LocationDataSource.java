/*
 * Collects locations from the fused provider and from the platform GPS and network providers at
 * the same time, and posts each fix into one LiveData. Callers either observe getLocation() or
 * pass a one-shot listener to requestLocation. That listener is answered at once from the stored
 * fix, or it is queued until the next non-null fix drains the queue. startLocationUpdates
 * registers the fused source and the platform sources at most once each, keyed on whether their
 * callback fields are set. It clears a field when registration throws, so a later request can
 * retry.
 */
package place.where.core.datasources;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

import where.place.poc.log.MyLog;

@Singleton
public class LocationDataSource {

    private final long mMinTimeGpsProvider;
    private final long mMinTimeNetProvider;
    /**
     * The fused request uses the smaller of the two platform intervals, min(3000, 5000) = 3000 ms.
     */
    private final long mMinTimeFuseProvider;
    /**
     * These are minimum intervals in milliseconds: GPS updates come at most every 3000 ms and
     * network updates at most every 5000 ms.
     */
    private static final long GPS_TIME = 3000;
    private static final long NET_TIME = 5000;
    /**
     * One listener is shared by the GPS and network registrations; null means neither is
     * registered yet.
     */
    private LocationListener mOwnLocationListener;
    private LocationRequest mLocationRequest;
    LocationManager mLocationManager;
    private Context context;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * This field is non-null once fused updates have been requested, and it guards against
     * registering them twice.
     */
    private LocationCallback locationCallback;
    /**
     * Holds the latest fix from any source. postValue sets it later on the main thread, not
     * immediately.
     */
    private MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
    /**
     * Listeners waiting for their first fix. Each is removed as it is notified, so it hears one
     * location only.
     */
    private ConcurrentLinkedQueue<com.google.android.gms.location.LocationListener> locationListeners = new ConcurrentLinkedQueue<>();

    @Inject
    public LocationDataSource(Context context) {
        this.context = context;
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.mMinTimeGpsProvider = GPS_TIME;
        this.mMinTimeNetProvider = NET_TIME;
        this.mMinTimeFuseProvider = Math.min(mMinTimeGpsProvider, mMinTimeNetProvider);
    }

    /**
     * Starts updates only when both fine and coarse permissions are granted; otherwise nothing
     * happens and no permission is requested. Any exception from starting is logged.
     */
    public void requestLocation() {
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                checkLocationSetting();
            } catch (Exception e) {
                MyLog.logInfo("startLocationUpdates failed: " + e);
            }
        }
    }

    /**
     * A listener arriving just after the first post may still see a null value and be queued, so
     * it is answered by the following fix. Without both permissions the listener stays queued
     * until some later start succeeds.
     */
    public void requestLocation(com.google.android.gms.location.LocationListener locationListener) {
        if (locationLiveData.getValue() != null) {
            locationListener.onLocationChanged(locationLiveData.getValue());
            return;
        }
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        locationListeners.add(locationListener);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                checkLocationSetting();
            } catch (Exception e) {
                MyLog.logInfo("startLocationUpdates failed: " + e);
            }
        }
    }

    /**
     * Returns early only when both permissions are missing, so either one alone lets
     * startLocationUpdates proceed.
     */
    private void checkLocationSetting() {
        MyLog.logInfo("checkLocationSetting");
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            MyLog.logInfo("No permission");
            return;
        }
        MyLog.logDebug("startLocationUpdates");

        // The fused setup happens once, with balanced-power priority at the 3000 ms interval.
        if (locationCallback == null) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(mMinTimeFuseProvider);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    try
                    {
                        // Every location in a batch is posted, but the first non-null one drains
                        // the queued listeners, so later locations in the batch only reach the
                        // LiveData.
                        for (Location location : locationResult.getLocations()) {
                            locationLiveData.postValue(location);
                            if (location != null) {
                                com.google.android.gms.location.LocationListener locationListener;
                                // An exception from one listener leaves the loop and is swallowed,
                                // so the remaining listeners stay queued for a later fix.
                                while ((locationListener = locationListeners.poll()) != null) {
                                    locationListener.onLocationChanged(location);
                                }
                            }
                        }
                    }
                    catch (Exception ignored) {}
                }
            };
            try {
                // Callbacks are delivered on the calling thread's Looper. If this throws, the
                // field is reset so the next call tries again.
                fusedLocationProviderClient.requestLocationUpdates(mLocationRequest,locationCallback, Looper.myLooper() );
            } catch (RuntimeException e) {
                locationCallback = null;
                throw e;
            }
            // Seeds the LiveData with the cached last fix. A null result is posted too, but it
            // does not release queued listeners.
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    try
                    {
                        locationLiveData.postValue(location);
                        if (location != null) {
                            com.google.android.gms.location.LocationListener locationListener;
                            while ((locationListener = locationListeners.poll()) != null) {
                                locationListener.onLocationChanged(location);
                            }
                        }
                    }
                    catch (Exception ignored) {}
                }
            });
        }
        if (mOwnLocationListener == null) {
            try {
                // The listener is assigned inside the argument list, so it is already set if this
                // call throws, and the same instance is reused for the network provider below. A
                // minimum distance of 0 means only time throttles updates.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        mMinTimeGpsProvider, 0, mOwnLocationListener = new LocationListener() {
                            @Override
                            public void onLocationChanged(@NonNull Location location) {
                                try {
                                    locationLiveData.postValue(location);
                                    if (location != null) {
                                        com.google.android.gms.location.LocationListener locationListener;
                                        while ((locationListener = locationListeners.poll()) != null) {
                                            locationListener.onLocationChanged(location);
                                        }
                                    }
                                } catch (Exception ignored) { }
                            }
                        }, Looper.myLooper()
                );
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        mMinTimeNetProvider, 0, mOwnLocationListener,
                        Looper.myLooper()
                );
            } catch (RuntimeException e) {
                // If either registration throws, the shared listener is unregistered and cleared
                // so a later call can retry.
                mLocationManager.removeUpdates(mOwnLocationListener);
                mOwnLocationListener = null;
                throw e;
            }
        }
    }

    public LiveData<Location> getLocation() {
        return locationLiveData;
    }
}
