/*
 * Shows one venue's details in a sliding panel and lets the user call it, open its website or go
 * to the directions screen. init reads the venue id from the intent extras, injects the
 * dependencies and wires the click handlers. onResume registers the activity and the venue store,
 * then asks the actions creator for that venue. onVenueDataUpdated receives the VENUE_BY_ID event
 * from the data bus, keeps the model and passes it to onVenueModelLoaded, which fills the cover
 * image and text rows. onPause unregisters, so events are handled only while the activity is
 * resumed.
 */
package place.where.common.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.klinker.android.sliding.SlidingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.apimodels.VenueModel;
import place.where.common.app.ApplicationComponents;
import place.where.common.app.ApplicationLoader;
import place.where.common.busses.DataBus;
import place.where.common.data.VenueData;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

public class VenueInfoActivity extends SlidingActivity {
    private static final String TAG = VenueInfoActivity.class.getSimpleName();

    /**
     * Read from the "LAST_VENUE_ID" extra in init; it stays 0 when the extras or the key are
     * absent, and 0 is then requested on every resume.
     */
    private long      venueID;
    /**
     * Null until the first VENUE_BY_ID event arrives, which is why the website click handler
     * checks it before use.
     */
    private VenueModel mVenueModel;
    /**
     * Shared by all instances and cached on disk only. ARGB_4444 stores 2 bytes per pixel instead
     * of 4 for ARGB_8888, so a 1000x500 cover takes 1,000,000 bytes rather than 2,000,000.
     */
    private static final DisplayImageOptions mVenueDisplayImageOptions =  new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Set by onDestroy or onDetachedFromWindow and never reset; the image callback checks it so a
     * bitmap arriving late is not put into a view that has gone.
     */
    private boolean isDetached;
    TextView mTvwVenueAddress, mTvwVenuePhone, mTvwVenueWebsite, mTvwVenueTime;
    View mViewVNUInform, mViewVNULogo;
    private RelativeLayout mVenuePhoneLayout, mVenueWebLayout;

    private ApplicationLoader application;

    private ApplicationComponents mApplicationComponents;
    @Inject
    DataBus mDataBus;

    @Inject
    Dispatcher mDispatcher;

    @Inject
    VenueStore mVenueStore;

    @Inject
    VenueActionsCreator mMallActionsCreator;

    @Inject
    VenueActionsCreator mVenueActionsCreator;

    @Inject
    LogActionCreator mLogActionCreator;

    @Override
    public void init(Bundle bundle) {
        setContent(R.layout.activity_venue_info);
        // Must run before onResume, which uses the injected dispatcher, bus, store and actions
        // creator.
        injectComponents();

        setPrimaryColors(getResources().getColor(R.color.dark_gray), getResources().getColor(R.color.dark_gray));

        mTvwVenueAddress = (TextView) findViewById(R.id.venue_address);
        mTvwVenuePhone = (TextView) findViewById(R.id.venue_phone);
        mTvwVenueWebsite = (TextView) findViewById(R.id.venue_website);
        mTvwVenueTime = (TextView) findViewById(R.id.venue_time);
        mViewVNUInform = findViewById(R.id.layout_vnu_inform);
        mViewVNULogo = findViewById(R.id.layout_vnu_logo);

        mVenuePhoneLayout = (RelativeLayout) findViewById(R.id.venue_phone_layout);
        mVenueWebLayout = (RelativeLayout) findViewById(R.id.venue_website_layout);

        mVenuePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone text is read at click time, so it is whatever the last loaded model
                // set; before any load it is the layout's text.
                gotoCallAirport(mTvwVenuePhone.getText().toString());
            }
        });

        mVenueWebLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVenueModel != null) {
                    gotoWebAirport(mVenueModel.getWebsite());
                }
            }
        });

        findViewById(R.id.venue_direction_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSearchVenueDirectionActivity();
            }
        });

        Bundle bd = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, which leaves venueID at its
        // default of 0.
        if (bd != null) {
            venueID = bd.getLong("LAST_VENUE_ID", 0);
        }
    }

    /**
     * Needs CALL_PHONE at runtime: without it the method only asks for the permission with request
     * code 1 and returns, so the call starts only on a later tap once the permission is granted.
     */
    private void gotoCallAirport(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));

        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, PERMISSIONS_CALL_PHONE, 1);
        }else{
            startActivity(callIntent);
        }
    }

    private void gotoWebAirport(String mArgWebsite) {
        try {
            Intent intent =new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse(mArgWebsite);
            if(!mArgWebsite.startsWith("http://") && !mArgWebsite.startsWith("https://")) {
                data = Uri.parse("http://" + mArgWebsite);
            }
            intent.setData(data);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

        }
    }
    /**
     * Passed to requestPermissions in gotoCallAirport.
     */
    private static  String[] PERMISSIONS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE
    };

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
        // Registration comes before the getVenueById request so the store and this activity are
        // listening when the answer is dispatched.
        mDispatcher.register(this);
        mDispatcher.register(mVenueStore);
        mDataBus.register(this);
        MyLog.logDebug("onResume getVenueById " + venueID);
        mVenueActionsCreator.getVenueById(venueID);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same three objects registered in onResume; events sent while paused are
        // not handled, and the next resume requests the venue again.
        mDispatcher.unregister(this);
        mDispatcher.unregister(mVenueStore);
        mDataBus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDetached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
    }

    private void trackScreen() {
    }


    /**
     * Receive event from DataBus
     *
     * @param data is event
     */
    @Subscribe public void onVenueDataUpdated(VenueData data) {
        // Only VENUE_BY_ID is handled; any other VenueData type on the same bus is ignored.
        switch (data.dataType) {
            case VENUE_BY_ID:
                mVenueModel = data.venueModel;
                onVenueModelLoaded(mVenueModel);
                break;
            default:
                break;
        }
    }

    private void injectComponents() {
        application = (ApplicationLoader) getApplication();
        mApplicationComponents = application.getApplicationComponents();
        mApplicationComponents.inject(this);
    }

    private void onVenueModelLoaded(VenueModel model) {
        String mUrl;
        // When the venue was downloaded for offline use, the local cover path is used instead of
        // the network URL.
        if(model.isDataOfflineDownloaded()) {
            mUrl = model.getOfflineCoverPath();
        } else {
            mUrl = model.getCoverUrl();
        }

        // The header photo view comes from the sliding library's own layout, not from
        // activity_venue_info.
        final ImageView imageView = (ImageView)findViewById(com.klinker.android.sliding.R.id.photo);

        // A null or empty URL shows the placeholder drawable instead of starting a load.
        if (!TextUtils.isEmpty(mUrl)) {
            ImageLoader.getInstance().loadImage(mUrl, mVenueDisplayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    MyLog.logDebug("loadingComplete " + imageUri);
                    // The listener runs after the load finishes, possibly after the activity has
                    // gone, hence the check.
                    if (!isDetached){
                        imageView.setImageBitmap(loadedImage);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    MyLog.logDebug("onLoadingFailed " + imageUri);
                }
            });
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.commingsoon));
        }

        setTitle(model.getName());
        mTvwVenueAddress.setText(model.getAddress());
        mTvwVenuePhone.setText(model.getPhone());
        mTvwVenueTime.setText(model.getOpenCloseTime());
        mTvwVenueWebsite.setText(model.getWebsite());

        // Shows or hides the two extra views depending on the id check, so a reload with another
        // venue resets them.
        if (isVNUVenue(model)) {
            mViewVNUInform.setVisibility(View.VISIBLE);
            mViewVNULogo.setVisibility(View.VISIBLE);
        } else {
            mViewVNUInform.setVisibility(View.GONE);
            mViewVNULogo.setVisibility(View.GONE);
        }
    }

    private void gotoSearchVenueDirectionActivity(){
        Intent intent = new Intent(getApplicationContext(), SearchVenueDirectionActivity.class);
        startActivity(intent);
    }

    private void searchDirectionInGoogleMap(double latitude, double longitude) {
        try {
            // Coordinates are joined as text, e.g. 10.5 and 106.7 give
            // "google.navigation:q=10.5,106.7".
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Limits the intent to one package; if that app is absent, startActivity throws
            // ActivityNotFoundException and the dialog below is shown.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showError(getString(R.string.please_install_Google_map_to_use_this_function), "");
        }
    }

    private MaterialDialog notifyDialog;
    /**
     * One dialog is built lazily and reused. An empty title or message leaves the previous text in
     * place, so showError(msg, "") keeps the title of an earlier call.
     */
    public void showError(String message, String title) {
        if (notifyDialog == null) {
            notifyDialog = new MaterialDialog.Builder(this).contentGravity(GravityEnum.START).canceledOnTouchOutside(true).build();
        }
        if (!TextUtils.isEmpty(title)) {
            notifyDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            notifyDialog.setContent(message);
        }
        notifyDialog.show();
    }

    /**
     * True only for the four ids listed below; every other id, including 0, gives false.
     */
    private boolean isVNUVenue(VenueModel model) {
        long _id = model.getId();
        return (_id == 1466L || _id == 1431L
                || _id == 1445L || _id == 1384L);
    }
}
