/*
 * Base activity for screens that need the app's injected dispatcher, store, data bus, preferences
 * and action creators, plus shared helpers for location, dialogs and the status bar. onCreate asks
 * the subclass for its screen name, injects the dependencies from the application components,
 * hides the action bar and colors the status bar, so subclasses must call super.onCreate before
 * using any injected field. Location work follows a fixed order: createLocationRequest and
 * createGoogleApiClient, then connectGoogleApiClient, then startLocationUpdates, with the
 * permission obtained through requestLocationsPermissions. Error and loading dialogs are kept in
 * fields, reused between calls and closed in onDestroy.
 */
package place.where.common.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.app.ApplicationComponents;
import place.where.common.app.ApplicationLoader;
import place.where.common.app.LocationUpdateService;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;
import place.where.common.view.ui.DividerItemDecoration;
import place.where.common.wifiKit.WifiService;

public abstract class TorreviaActivity extends AppCompatActivity {

    /**
     * Filled by mApplicationComponents.inject in onCreate, and null until then.
     */
    @Inject
    public Dispatcher mDispatcher;
    @Inject
    public VenueStore mVenueStore;
    @Inject
    public DataBus mDataBus;
    @Inject
    public SharedPreferences mPreferences;

    @Inject
    public ActionsCreator mActionsCreator;
    @Inject
    public VenueActionsCreator mVenueActionsCreator;
    @Inject
    public LogActionCreator mLogActionCreator;
    /**
     * Set by the subclass in setScreenName during onCreate, and passed to trackScreen on each
     * resume.
     */
    protected String screenName;

    private static final String FEEDBACK_EMAIL_ADDRESS = "help@mapfinder.example";
    private static final String FEEDBACK_SUBJECT = "Feedback to MapFinder";

    private static final String TAG = "place.where.common.view.activity.TorreviaActivity";
    public ApplicationComponents getApplicationComponents() {
        return mApplicationComponents;
    }
    /**
     * Component graph fetched from the application loader in onCreate. getApplicationComponents
     * returns null before that.
     */
    private ApplicationComponents mApplicationComponents;
    private Toast mToast;
    private View mToastLayout;

    // Request code for the location permission request
    protected static final int REQUEST_LOCATION = 1;

    /**
     * Created lazily by showLoadingDialog and set back to null by hideLoadingDialog, so a later
     * show builds fresh instances.
     */
    protected IOSDialog mLoadingIosDialog = null;
    protected MaterialDialog mLoadingMaterialDialog;
    protected MaterialDialog notifyDialog;
    protected LocationRequest mLocationRequest;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * The single permission asked for by both request paths, under request code REQUEST_LOCATION.
     */
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before injection and before the subclass's own onCreate body, so setScreenName may
        // only assign the name and must not use injected fields.
        setScreenName();
        mApplicationComponents = ApplicationLoader.getInstance().getApplicationComponents();
        mApplicationComponents.inject(this);
        this.hideActionBar();
        setStatusBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen(screenName);
        LocationUpdateService locationUpdateService = LocationUpdateService.getInstance();
        // When getInstance returns null, clearing the deal notification is skipped.
        if(locationUpdateService!= null)
            locationUpdateService.clearDealNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so the
        // loading and error dialogs are closed here.
        hideLoadingDialog();
        if (notifyDialog != null) notifyDialog.cancel();
    }


    /**
     * Asks for balanced-power updates every 60000 ms (one minute), and accepts them as often as
     * every 1000 ms when fixes are available sooner. This must run before startLocationUpdates,
     * which passes mLocationRequest to the API as it is.
     */
    public void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(60000L);
        mLocationRequest.setFastestInterval(1000L);
    }



    /**
     * Builds the client only once per activity. Later calls keep the first client, so the
     * callbacks passed to them are not attached.
     */
    public void createGoogleApiClient(final GoogleApiClient.ConnectionCallbacks connectionCallbacks, final GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(onConnectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    public boolean checkIfLocationPermissionGranted(){

        boolean isLocationPermissionGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        MyLog.logDebug("checkIfLocationPermissionGranted " + isLocationPermissionGranted);

        return isLocationPermissionGranted;
    }

    /**
     * Requires createGoogleApiClient to have run first, because mGoogleApiClient is used directly.
     */
    public void connectGoogleApiClient() {
        mGoogleApiClient.connect();
    }

    public void disconnectGoogleApiClient() {
        mGoogleApiClient.disconnect();
    }

    /**
     * If the system says a rationale should be shown, because the user declined before, a snackbar
     * explains the request and asks again when OK is tapped. Otherwise the system dialog is
     * requested straight away. Either way the answer arrives in onRequestPermissionsResult with
     * REQUEST_LOCATION.
     */
    public void requestLocationsPermissions(Activity activity, View anchorView) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            MyLog.logDebug("Displaying Locations permission rationale to provide additional context.");
            showLocationRationale(activity, anchorView);
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }

    protected void showLocationRationale(final Activity activity, View anchorView) {

        // LENGTH_INDEFINITE keeps the rationale on screen until its OK action is tapped or it is
        // dismissed some other way.
        Snackbar.make(anchorView, R.string.permission_location_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION, REQUEST_LOCATION);

                    }
                })
                .show();
    }

    public void trackScreen(String screenName) {
    }

    protected void setStatusBarColor() {
        Window window = getWindow();
        // This flag lets the window draw the system bar background, which setStatusBarColor needs
        // in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(this, R.color.status_bar));
    }



    protected void startWifiService() {
        Intent intent = new Intent( this,  WifiService.class);
        startService(intent);
    }

    protected abstract void setScreenName();

    /**
     * Needs mLocationRequest and a connected client. Without the permission the API throws
     * SecurityException, which is caught and printed, and no updates are requested.
     */
    public void startLocationUpdates(LocationListener locationListener) {
        try{
            MyLog.logDebug("startLocationUpdates");
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    public void stopLocationUpdates(LocationListener locationListener) {
        try{
            MyLog.logDebug("stopLocationUpdates");
            // Skips removal when the client was never built or is not connected, so this can be
            // called before connecting or after disconnecting without reaching the API.
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    protected void hideActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Nothing to do when the bar is already hidden.
            if (!actionBar.isShowing()) return;
            actionBar.hide();
        }
    }

    public static final int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Cancels and drops both loading dialogs. Calling it when no dialog exists does nothing.
     */
    public void hideLoadingDialog() {

        if (mLoadingMaterialDialog != null) {
            mLoadingMaterialDialog.cancel();
            mLoadingMaterialDialog = null;
        }
        if (mLoadingIosDialog != null) {
            mLoadingIosDialog.cancel();
            mLoadingIosDialog = null;
        }

    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * One dialog is built on first use and then reused. A null or empty title or message leaves
     * the previous text in place, so a call that passes only a message keeps the old title.
     */
    public void showError(String message, String title) {
        if (notifyDialog == null)
            notifyDialog = new MaterialDialog.Builder(this)
                    .contentGravity(GravityEnum.START)
                    .canceledOnTouchOutside(true)
                    .build();
        if (!TextUtils.isEmpty(title)) {
            notifyDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            notifyDialog.setContent(message);
        }
        notifyDialog.show();

    }

    public void showError(String message) {
        // Uses the app name string as the dialog title.
        showError(message, getString(R.string.app_name));
    }

    public void showError(int stringResId) {
        showError(getString(stringResId));
    }

    public void showLoadingDialog(int messageResId) {
        showLoadingDialog(null, getString(messageResId));
    }

    /**
     * Builds a non-cancelable, indeterminate material dialog and updates its text, but the dialog
     * actually shown is the cancelable iOS-style one below.
     */
    public void showLoadingDialog(String title, String message) {
        if (mLoadingMaterialDialog == null)
            mLoadingMaterialDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .contentGravity(GravityEnum.START)
                    .canceledOnTouchOutside(false)
                    .build();
        if (!TextUtils.isEmpty(title)) {
            mLoadingMaterialDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            mLoadingMaterialDialog.setContent(message);
        }

        // Built with the text of the call that creates it. Until hideLoadingDialog clears it,
        // later calls show it again with that old text. A null or empty title or message becomes
        // an empty string.
        if (mLoadingIosDialog == null) {
            mLoadingIosDialog = (new com.gmail.samehadar.iosdialog.IOSDialog.Builder(this))
                    .setTitle(TextUtils.isEmpty(title) ? "" : title)
                    .setMessageContent(TextUtils.isEmpty(message) ? "" : message)
                    .setSpinnerColorRes(R.color.colorPrimary)
                    .setMessageColorRes(R.color.colorPrimary)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                    .setTitleColorRes(R.color.colorPrimary)
                    .setCancelable(true)
                    .build();
        }
        mLoadingIosDialog.show();
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(null, message);
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email. The recipient and
     * subject are preset and the body starts empty. If no app can take the intent, the exception
     * is caught and nothing is shown.
     */
    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                FEEDBACK_EMAIL_ADDRESS
        });
        intent.putExtra(Intent.EXTRA_SUBJECT, FEEDBACK_SUBJECT);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            this.startActivity(Intent.createChooser(intent, this.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {

        }
    }

}
