/*
 * Base FrameLayout for screens that keeps a reference to its hosting AppCompatActivity and gives
 * subclasses shared helpers: field injection, status bar and action bar setup, location permission
 * requests, a Google API client for fused location updates, reusable error and loading dialogs, a
 * custom toast and a feedback email intent. The constructor runs onCreate, which injects the
 * fields and styles the window. onStart, onResume and the other lifecycle methods are not View
 * callbacks, so whoever hosts the view must call them. Location work needs this order:
 * createLocationRequest and createGoogleApiClient, then connectGoogleApiClient, then
 * startLocationUpdates, and stopLocationUpdates before disconnecting.
 */
package place.where.common.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.GoogleApiClient;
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

public abstract class BaseView extends FrameLayout {

    /**
     * Same value as Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_OK = -1;
    private static final String TAG = BaseView.class.getCanonicalName();
    private static final String FEEDBACK_EMAIL_ADDRESS = "help@feedback.example";
    private static final String FEEDBACK_SUBJECT = "Feedback to Example Maps";
    /**
     * Passed to requestPermissions and holds only fine location, so a permission result for
     * REQUEST_LOCATION carries a single entry.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Request code sent with the location permission request; the activity's permission result
     * callback receives the grant under this code.
     */
    protected static final int REQUEST_LOCATION = 1;
    /**
     * Built by createLocationRequest and null until then; startLocationUpdates passes it on as it
     * is.
     */
    protected LocationRequest mLocationRequest;
    protected ApplicationLoader application;
    protected String screenName;
    /**
     * Created once by createGoogleApiClient; connectGoogleApiClient and disconnectGoogleApiClient
     * assume it is non-null.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Shared by every showError call and kept after it is shown, so a later call with an empty
     * title or message keeps the earlier text.
     */
    protected MaterialDialog notifyDialog;
    /**
     * Built lazily by showLoadingDialog and cleared by hideLoadingDialog, so showing after a hide
     * builds a new dialog.
     */
    protected MaterialDialog mLoadingMaterialDialog;

    private ApplicationComponents mApplicationComponents;
    /**
     * Set together with mToast by inflateToast; showToast reads the TextView inside this layout.
     */
    private View mToastLayout;
    private Toast mToast;
    Context mContext;
    AppCompatActivity mActivity;

    @Inject
    public ActionsCreator mActionsCreator;
    @Inject
    public Dispatcher mDispatcher;
    @Inject
    public DataBus mDataBus;
    @Inject
    public LogActionCreator mLogActionCreator;
    @Inject
    public VenueActionsCreator mVenueActionsCreator;
    @Inject
    public SharedPreferences mPreferences;
    @Inject
    public VenueStore mVenueStore;


    /**
     * onCreate runs from this constructor, so a subclass's setScreenName override executes before
     * that subclass's own field initializers and constructor body.
     */
    public BaseView(Context context, AppCompatActivity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
        onCreate();
    }

    public void onCreate() {
        setScreenName();
        // The cast requires the host application to be an ApplicationLoader. Injection must happen
        // before any step that touches the @Inject fields.
        mApplicationComponents = ((ApplicationLoader) mActivity.getApplication())
                .getApplicationComponents();
        mApplicationComponents.inject(this);
        hideActionBar();
        setStatusBarColor();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Reports the screen name set by setScreenName. If LocationUpdateService has a live instance,
     * its deal notification is cleared; a null instance is skipped.
     */
    public void onResume() {
        trackScreen(screenName);
        LocationUpdateService locationUpdateService = LocationUpdateService.getInstance();
        if (locationUpdateService != null) {
            locationUpdateService.clearDealNotification();
        }
    }

    protected void onPause() {

    }

    /**
     * Closes any open loading dialog, which is built with cancelable false and so cannot be
     * dismissed by the user.
     */
    protected void onDestroy() {
        hideLoadingDialog();
    }

    protected abstract void setScreenName();

    public void trackScreen(String screenName) {

    }

    public void createLocationRequest() {
        // Balanced power accuracy, with a normal interval of 60 * 1000 = 60000 ms (one minute) and
        // a fastest interval of 1000 ms. Updates requested by other clients can therefore arrive
        // as often as once a second.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(60 * 1000);
        mLocationRequest.setFastestInterval(1000);
    }

    public void createGoogleApiClient(GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // A second call returns early, so its callbacks and listener are never registered and the
        // first client is kept.
        if (mGoogleApiClient != null) {
            return;
        }
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();
    }

    public boolean checkIfLocationPermissionGranted() {
        boolean isGranted = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        MyLog.logDebug("checkIfLocationPermissionGranted " + isGranted);
        return isGranted;
    }

    public void connectGoogleApiClient() {
        // Requires createGoogleApiClient to have run first, because mGoogleApiClient is null until
        // then.
        mGoogleApiClient.connect();
    }

    public void disconnectGoogleApiClient() {
        mGoogleApiClient.disconnect();
    }

    public void requestLocationsPermissions(final Activity activity, View view) {
        // If the user has denied the permission before, shouldShowRequestPermissionRationale is
        // true and a Snackbar explains the reason before asking again; otherwise the system dialog
        // is requested straight away. The check and the direct request use mActivity, while the
        // Snackbar path uses the activity argument.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            MyLog.logDebug("Displaying Locations permission rationale to provide additional context.");
            showLocationRationale(activity, view);

        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }

    protected void showLocationRationale(final Activity activity, View view) {
        // LENGTH_INDEFINITE keeps the Snackbar visible until the user taps OK. That tap sends the
        // same permissions and request code as the direct path.
        Snackbar.make(view, R.string.permission_location_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION,
                                REQUEST_LOCATION);
                    }
                })
                .show();
    }

    protected void setStatusBarColor() {
        Window window = mActivity.getWindow();
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the
        // window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(mContext, R.color.status_bar));
    }

    protected void startWifiService() {
        Intent wifiServiceIntent = new Intent(mContext, WifiService.class);
        mContext.startService(wifiServiceIntent);
    }

    public void startLocationUpdates(
            com.google.android.gms.location.LocationListener locationListener) {
        try {
            MyLog.logDebug("startLocationUpdates");
            // Needs mLocationRequest from createLocationRequest and a connected client. Without
            // location permission the SecurityException is caught and printed, and no updates
            // start.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    mLocationRequest,
                    locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stopLocationUpdates(
            com.google.android.gms.location.LocationListener locationListener) {
        try {
            MyLog.logDebug("stopLocationUpdates");
            // Removes the listener only while the client exists and is connected, so calling this
            // before creation or after disconnectGoogleApiClient does nothing.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi
                        .removeLocationUpdates(mGoogleApiClient, locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    protected void hideActionBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }

    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    public void hideLoadingDialog() {
        if (mLoadingMaterialDialog != null) {
            mLoadingMaterialDialog.cancel();
            mLoadingMaterialDialog = null;
        }
    }

    private Toast inflateToast() {
        // Builds the toast and its custom layout on first use and reuses them afterwards. Bottom
        // gravity with a y offset of 200 places it 200 pixels above the bottom edge.
        if (mToast == null) {
            mToast = new Toast(mActivity.getApplicationContext());
            mToast.setGravity(Gravity.BOTTOM, 0, 200);
            mToastLayout = mActivity.getLayoutInflater()
                    .inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
            mToast.setView(mToastLayout);
        }

        return mToast;
    }

    /* Show error MaterialDialog with text resource id to show */
    public void showError(@StringRes int error, String title) {
        showError(mContext.getString(error), title);
    }

    /* Show error MaterialDialog with text to show */
    public void showError(String error, String title) {
        // The dialog is built on the first call and reused afterwards; canceledOnTouchOutside lets
        // a tap outside close it.
        if (notifyDialog == null) {
            notifyDialog = new MaterialDialog.Builder(mContext)
                    .contentGravity(GravityEnum.START)
                    .canceledOnTouchOutside(true)
                    .build();
        }

        // A null or empty title or error leaves what the dialog showed last. For example,
        // showError("Failed", "") after showError("x", "Login") shows the title Login with the
        // content Failed.
        if (!TextUtils.isEmpty(title)) {
            notifyDialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(error)) {
            notifyDialog.setContent(error);
        }

        notifyDialog.show();
    }

    /* Show error MaterialDialog with text to show */
    public void showError(String error) {
        // Uses the app name string as the default title.
        showError(error, mContext.getString(R.string.app_name));
    }

    /* Show error MaterialDialog with text to show */
    public void showError(@StringRes int error) {
        String msg = mContext.getString(error);
        showError(msg);
    }


    /* Show loading MaterialDialog with text resource id to show */
    public void showLoadingDialog(@StringRes int res) {
        String message = mContext.getString(res);
        // A null title keeps any title from an earlier call on the same dialog.
        showLoadingDialog(null, message);
    }

    /* Show loading MaterialDialog with title and content text resource id to show */
    public void showLoadingDialog(String title, @StringRes int res) {
        String message = mContext.getString(res);
        showLoadingDialog(title, message);
    }

    /* Show loading MaterialDialog with title and message to show */
    public void showLoadingDialog(String title, String message) {
        if (mLoadingMaterialDialog == null) {
            // Shows indeterminate progress and cannot be cancelled by back or an outside touch, so
            // only hideLoadingDialog, directly or through onDestroy, closes it.
            mLoadingMaterialDialog = new MaterialDialog.Builder(mContext)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .contentGravity(GravityEnum.START)
                    .canceledOnTouchOutside(false)
                    .build();
        }
        if (!TextUtils.isEmpty(title)) {
            mLoadingMaterialDialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            mLoadingMaterialDialog.setContent(message);
        }

        mLoadingMaterialDialog.show();
    }

    /* Show loading MaterialDialog with message to show */
    public void showLoadingDialog(String message) {
        showLoadingDialog(null, message);
    }

    public void showToast(String message, int duration) {
        // inflateToast must run first because it sets mToastLayout and mToast. The duration is
        // passed straight to Toast, so it should be LENGTH_SHORT or LENGTH_LONG.
        inflateToast();

        TextView toastContent = (TextView) mToastLayout.findViewById(R.id.toast_content);
        toastContent.setText(message);

        mToast.setDuration(duration);
        mToast.show();
    }

    public void showToast(int messageId) {
        inflateToast();

        TextView toastContent = (TextView) mToastLayout.findViewById(R.id.toast_content);
        // setText with an int treats messageId as a string resource id.
        toastContent.setText(messageId);

        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void sendFeedbackEmail() {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages. The
        // recipient and subject come from the constants, and the body is empty.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
                FEEDBACK_EMAIL_ADDRESS
        }); // recipients
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, FEEDBACK_SUBJECT);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

        // If no activity can handle the intent, the ActivityNotFoundException is swallowed and the
        // call returns without showing anything.
        try {
            mContext.startActivity(Intent.createChooser(emailIntent, mContext.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Resolves a color resource for any context through ContextCompat; setStatusBarColor uses it
     * with mContext.
     */
    public static final int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public ApplicationComponents getApplicationComponents() {
        return mApplicationComponents;
    }
}
