/*
 * A fragment with no visible UI that obtains the device location for a map screen. Once the shared
 * view model supplies a GoogleMap, or when requestMyLocation is called, it walks a chain of steps.
 * checkLocationPermission confirms the GPS provider is on and the permissions are held, asking for
 * them or pointing to system settings as needed; checkLocationSetting builds a one-second request;
 * startLocationUpdates subscribes to fused updates and also reads the last known location. Every
 * fix is stored, posted to the view model, passed to the optional detection listener and used to
 * run the optional locationCall runnable. A preference flag limits the app-settings dialog to one
 * showing until requestMyLocation resets it.
 */
package where.place.poc.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torrevia.maputils.R;

import where.place.poc.log.MyLog;
import where.place.poc.viewmodels.LocationMapViewModel;

public class LocationObserver extends Fragment {
    /**
     * Set by the constructor or setmMap, and replaced by each non-null map from the view model.
     * While it is null, requestMyLocation defers through directRequest and checkLocationSetting
     * skips the my-location layer.
     */
    GoogleMap mMap;
    private static final int REQUEST_CHECK_SETTINGS = 1000;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest mLocationRequest;
    private Runnable locationCall;
    /**
     * When false, detection is cleared after the first non-null location, which makes it a
     * one-shot listener; the default true keeps it for every update.
     */
    private boolean loop = true;
    /**
     * When true, each non-null map from the view model starts the permission check;
     * requestMyLocation sets it when no map is ready yet.
     */
    private boolean directRequest = true;
    /**
     * Copied to the map's my-location layer only in checkLocationSetting, so a later change has no
     * effect until that method runs again.
     */
    private boolean enabled = false;
    private Location mLastLocation;
    private LocationMapViewModel mapViewModel;
    SharedPreferences mPreferences;

    /**
     * The launchers are created in field initializers because registerForActivityResult must be
     * called before the fragment is created.
     */
    ActivityResultLauncher<String[]> mRegisterForActivityResult =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                try {
                    // Either permission is enough to go on. If the fine permission is denied and
                    // Android offers no rationale, the app-settings dialog is shown, but only
                    // while the flag is still 0. Any exception in this handler is only logged.
                    if (result.get(Manifest.permission.ACCESS_FINE_LOCATION) || result.get(Manifest.permission.ACCESS_COARSE_LOCATION)) checkLocationSetting();
                    else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            && mPreferences.getInt("showLoadingDialogOfPermission", 0) == 0) {
                        showLoadingDialogOfPermission();
                        mPreferences.edit().putInt("showLoadingDialogOfPermission", 1).apply();
                    }
                } catch (Exception e) {
                    MyLog.d(e.getMessage());
                }
            });

    ActivityResultLauncher<Intent> mRegisterForStartActivityResult =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Runs on return from app settings whatever the result code;
                    // checkLocationSetting re-checks the permissions and stops if neither is held.
                    checkLocationSetting();
                }
            });

    public LocationDetection detection = null;

    /**
     * The no-argument constructor lets the framework re-create the fragment; mMap then comes from
     * the view model.
     */
    public LocationObserver() {}
    public LocationObserver(GoogleMap mMap) {
        this.mMap = mMap;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    @Override
    public void onDestroy() {
        // A callback exists only after startLocationUpdates, which also means the client has been
        // set.
        if (locationCallback != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before any location call, since startLocationUpdates uses fusedLocationClient.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());

        // Scoped to the activity, so the map and location LiveData are shared with whatever else
        // in that activity uses LocationMapViewModel.
        mapViewModel = new ViewModelProvider(requireActivity()).get(LocationMapViewModel.class);
        mapViewModel.getmMap().observe(getViewLifecycleOwner(), googleMap -> {
            if (googleMap == null) {
                return;
            }
            mMap = googleMap;
            if (directRequest) checkLocationPermission();
        });
        MyLog.d("LocationObserver");
        return new FrameLayout(requireContext());
    }

    private boolean shouldRequestLocationPermission = true;

    public void requestPermissions() {
        checkLocationPermission();
    }

    /**
     * A non-null runnable resets the dialog flag so the settings dialog may appear again. It then
     * checks permissions now, or, with no map yet, leaves that to the map observer through
     * directRequest. Null only clears locationCall, so later fixes stop running it while updates
     * continue.
     */
    public void requestMyLocation(Runnable locationCall) {
        if (locationCall != null) {
            mPreferences.edit().putInt("showLoadingDialogOfPermission", 0).apply();
            this.locationCall = locationCall;
            if (mMap != null) checkLocationPermission();
            else directRequest = true;
        } else {
            this.locationCall = locationCall;
        }
    }

    /**
     * OK runs okTask and Cancel only dismisses; nothing re-checks when the user comes back from
     * settings.
     */
    private void showGpsDialog(Runnable okTask) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.location)
                .setMessage(R.string.location_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okTask != null) okTask.run();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    public void checkLocationPermission() {
        String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so with network location on but GPS off the dialog
        // still appears.
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps_enabled) {
            showGpsDialog(() -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        } else {
            shouldRequestLocationPermission = false;
            // Both permissions must be held to skip the request. With either one missing, the
            // system request is launched, unless a rationale is due for both; in that case the
            // app-settings dialog appears instead, once per flag reset.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (mPreferences.getInt("showLoadingDialogOfPermission", 0) == 0) {
                        showLoadingDialogOfPermission();
                        mPreferences.edit().putInt("showLoadingDialogOfPermission", 1).apply();
                    }
                } else {
                    mRegisterForActivityResult.launch(permissions);
                }
            } else {
                checkLocationSetting();
            }
        }
    }

    /**
     * OK opens this app's details screen in system settings through
     * mRegisterForStartActivityResult, whose callback resumes at checkLocationSetting.
     */
    private void showLoadingDialogOfPermission() {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.location)
                .setMessage(R.string.location_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                        intent.setData(uri);

                        mRegisterForStartActivityResult.launch(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    public void checkLocationSetting() {
        MyLog.i("checkLocationSetting");
        // Unlike checkLocationPermission, one of the two permissions suffices here, so a
        // coarse-only grant still gets updates.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mMap != null) mMap.setMyLocationEnabled(enabled);

        // Balanced power accuracy with 1000 ms for both the interval and the fastest interval, so
        // fixes arrive about once a second and never faster.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);

        startLocationUpdates();
    }

    public void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            MyLog.i("No permission");
            return;
        }
        MyLog.d("startLocationUpdates");
        // Every call replaces the previous callback with a new one, and callbacks run on the main looper.
        if (locationCallback != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {
                    // The lock is the class object, so it is shared by every instance and
                    // serializes field updates from both the update stream and getLastLocation.
                    synchronized (LocationObserver.class) {
                        mLastLocation = location;
                        // postValue hands the value to observers later on the main thread; with
                        // several locations in one result, earlier ones may be dropped and only
                        // the latest delivered.
                        if (mapViewModel != null) mapViewModel.getmLocation().postValue(mLastLocation);
                        if (detection != null) {
                            detection.onLocationChanged(location);
                            // With loop false and two fixes in one result, the first reaches
                            // detection and clears it, so the second only updates mLastLocation,
                            // the view model and locationCall.
                            if (location != null && !loop) {
                                detection = null;
                            }
                        }
                        // Runs once per non-null fix, so a result holding three locations runs
                        // locationCall three times.
                        if (location != null && locationCall != null) locationCall.run();
                    }
                }
            }
        };
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper());

        // Supplies a cached value before the first update arrives. It may be null; mLastLocation
        // is then overwritten with null and posted, while detection and locationCall are skipped.
        fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                synchronized (LocationObserver.class) {
                    mLastLocation = location;
                    if (mapViewModel != null) mapViewModel.getmLocation().postValue(mLastLocation);
                    if (location != null && detection != null) {
                        detection.onLocationChanged(location);
                        if (location != null && !loop) {
                            detection = null;
                        }
                    }
                    if (location != null && locationCall != null) locationCall.run();
                }
            }
        });
    }

    /**
     * The latest stored fix: null before any arrives, or after a null last-known location.
     */
    public Location getMyLocation() {
        return mLastLocation;
    }

    /**
     * These setters return this for chaining and only affect later fixes or the next check.
     */
    public LocationObserver setDetection(LocationDetection detection) {
        this.detection = detection;
        return this;
    }

    public LocationObserver setDirectRequest(boolean directRequest) {
        this.directRequest = directRequest;
        return this;
    }

    public LocationObserver setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public LocationObserver setMyLocationEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LocationObserver setmMap(GoogleMap mMap) {
        this.mMap = mMap;
        return this;
    }

    /**
     * Receives fixes while it is set; with loop false it is cleared after the first non-null one.
     */
    public interface LocationDetection {
        void onLocationChanged(Location location);
    }
}
