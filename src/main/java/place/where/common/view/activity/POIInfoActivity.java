/*
 * Shows the details of one point of interest in a sliding panel and lets the user make it the
 * start or end of a route. The POI id and some contact fields come from the intent. onResume
 * registers with the dispatcher and data bus and asks for the POI by that id, and the answer comes
 * back to onPOIUpdate. The first GET_POI_BY_ID event fills the local fields and asks once for
 * extra info, and the INFO_SUCCEED event then fills only the fields that are still blank. The From
 * and To buttons update the route state, set a result and hand over to DirectionsActivity.
 */
package place.where.common.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.klinker.android.sliding.SlidingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.apimodels.PoiAdsModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.app.ApplicationComponents;
import place.where.common.app.ApplicationLoader;
import place.where.common.busses.DataBus;
import place.where.common.data.POIData;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;
import place.where.common.utils.POIHelper;
import place.where.common.view.ui.AEONTextView;

public class POIInfoActivity extends SlidingActivity {

	private static final String TAG = "POIInfoActivity";

	/**
	 * Cover images are decoded at exact size in ARGB_4444 and cached only on disk.
	 * displayLocalData loads each one into a bitmap and sets it on the view itself.
	 */
	private static final DisplayImageOptions mPOIDisplayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.ARGB_4444)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Ad images use RGB_565 and disk caching only, and the loader writes them straight into
	 * mImgAds.
	 */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private ApplicationLoader application;
	private ApplicationComponents mApplicationComponents;

	@Inject
	LogActionCreator mLogActionCreator;
	@Inject
	ActionsCreator mActionsCreator;
	@Inject
	VenueStore mVenueStore;
	@Inject
	Dispatcher mDispatcher;
	@Inject
	DataBus mDataBus;

	/**
	 * Set by onDestroy and onDetachedFromWindow. The cover image callback checks it so that a
	 * bitmap arriving late is not put into a view that is gone.
	 */
	private boolean isDetached = false;
	/**
	 * Holds the last non-null POI from onPOIUpdate; clickFrom and clickTo do nothing while it is
	 * still null.
	 */
	private PoiModel mPointOfInterest;

	/**
	 * Cleared on the first GET_POI_BY_ID event, so getInfoOfPoi runs once per activity even though
	 * every onResume requests the POI again.
	 */
	private boolean shouldGetPOIInfo = true;
	private boolean mIsSubVenueNull = false;
	AEONTextView mBtnFrom;
	AEONTextView mBtnTo;

	AEONTextView mTvwFloor;
	AEONTextView mTvwPhone;
	AEONTextView mTvwWebsite;
	AEONTextView mTvwTime;
	ImageView mImgAds;

	AEONTextView mTvwBoothNumber;
	AEONTextView mTvwDescription;
	AEONTextView mTvwMailingAddress;
	AEONTextView mTvwEmail;
	AEONTextView mTvwContactName;
	View mViewExhibitorDetail;

	String mPhoneNumber;
	String mTime;
	String mWebsite;
	/**
	 * Stays 0 when the intent has no extras at all, but becomes 1 when extras exist without a
	 * POI_ID entry.
	 */
	long poiID;
	protected MaterialDialog mLoadingMaterialDialog;
	protected MaterialDialog notifyDialog;

	private void trackScreen() {
	}

	@Override
	public void init(Bundle bundle) {
		setContent(R.layout.activity_poiinfo);
		application = (ApplicationLoader) getApplication();
		mApplicationComponents = application.getApplicationComponents();
		// Injection must happen here, before onResume uses mDispatcher, mDataBus, mVenueStore and
		// mActionsCreator.
		mApplicationComponents.inject(this);

		setPrimaryColors(getResources().getColor(R.color.dark_gray), getResources().getColor(R.color.dark_gray));

		mBtnFrom = (AEONTextView) findViewById(R.id.poi_from_btn);
		mBtnTo = (AEONTextView) findViewById(R.id.poi_to_btn);

		mTvwFloor = (AEONTextView) findViewById(R.id.poi_floor);
		mTvwPhone = (AEONTextView) findViewById(R.id.poi_phone);
		mTvwWebsite = (AEONTextView) findViewById(R.id.poi_website);
		mTvwTime = (AEONTextView) findViewById(R.id.poi_time);
		mImgAds = (ImageView) findViewById(R.id.poi_ads);

		// exhibitors
		mTvwBoothNumber = (AEONTextView) findViewById(R.id.poi_booth_number);
		mTvwDescription = (AEONTextView) findViewById(R.id.poi_description);
		mTvwMailingAddress = (AEONTextView) findViewById(R.id.poi_mailing_address);
		mTvwEmail = (AEONTextView) findViewById(R.id.poi_email);
		mTvwContactName = (AEONTextView) findViewById(R.id.poi_contact_name);
		mViewExhibitorDetail = findViewById(R.id.layout_exhibitors_detail);

		Bundle extras = getIntent().getExtras();
		if (extras != null){
			poiID = extras.getLong("POI_ID", 1L);
			mPhoneNumber = extras.getString("POI_PHONE_NUMBER", "");
			mWebsite = extras.getString("POI_WEBSITE", "");
			mTime = extras.getString("POI_TIME", "");
			mIsSubVenueNull = extras.getBoolean("SUB_VENUE_NULL", false);

			// Intent values are shown at once. displayDataFromAPI fills only empty fields, so
			// these values win over the API values.
			mTvwPhone.setText(mPhoneNumber);
			mTvwWebsite.setText(mWebsite);
			mTvwTime.setText(mTime);
		}

		setOnClick();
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
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_poi_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled, and no action is taken for any of them.
		item.getItemId();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		trackScreen();
	
		mDispatcher.register(this);
		// The venue store is registered with the dispatcher only while this screen is resumed.
		// onPause undoes all three registrations.
		mDispatcher.register(mVenueStore);
		mDataBus.register(this);
		MyLog.logDebug("onResume");

		// Sent on every resume, after the registrations, so that a reply through onPOIUpdate can
		// be received.
		mActionsCreator.getPOIByID(poiID);

		setViewVenueNotAvailable();

	}

	@Override
	public void onPause() {
		super.onPause();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Subscribe
	public void onPOIUpdate(POIData event) {
		MyLog.logDebug("onPOIUpdate " + event.dataType + " - " + event.poiModel);
		// A null model is dropped, and mPointOfInterest keeps its previous value.
		if (event.poiModel == null)
			return;

		mPointOfInterest = event.poiModel;
		switch (event.dataType) {
		case GET_POI_BY_ID:
			displayLocalData(event.poiModel);

			// The exhibitor block is shown or hidden here. Its text is filled later, by
			// checkToDisplayExhibitors on the INFO_SUCCEED path.
			if(POIHelper.isExhibitor(event.poiModel)){
				mViewExhibitorDetail.setVisibility(View.VISIBLE);
			}else{
				mViewExhibitorDetail.setVisibility(View.GONE);
			}

			if (shouldGetPOIInfo) {
				shouldGetPOIInfo = false;
				mActionsCreator.getInfoOfPoi(event.poiModel);
			}
			break;

		case INFO_SUCCEED:

            displayDataFromAPI(event.poiModel);

			break;

		default:
			break;
		}
	}

	/**
	 * Makes this POI the start point, clears the destination and the route, returns its id as
	 * "from_poi", then goes on to directions.
	 */
	void clickFrom() {
		MyLog.logDebug("click from");
		if (mPointOfInterest == null)
			return;

		mActionsCreator.clearDestPOI();
		mActionsCreator.clearRoute();
		mActionsCreator.selectFromPOI(mPointOfInterest);

		Intent intent = new Intent();
		intent.putExtra("to_poi", 0);
		intent.putExtra("from_poi", mPointOfInterest.getId());
		// The result is set before gotoDirectionActivity finishes this activity, so the caller
		// receives the chosen from_poi.
		setResult(RESULT_OK, intent);
		gotoDirectionActivity();
	}

	/**
	 * Mirrors clickFrom but clears the start point instead of the destination. It returns the id
	 * as to_poi with from_poi 0, then goes on to directions.
	 */
	void clickTo() {
		MyLog.logDebug("click to");
		if (mPointOfInterest == null)
			return;

		mActionsCreator.clearFromPOI();
		mActionsCreator.clearRoute();
		mActionsCreator.selectDestPOI(mPointOfInterest);

		Intent intent = new Intent();
		intent.putExtra("to_poi", mPointOfInterest.getId());
		intent.putExtra("from_poi", 0);
		setResult(RESULT_OK, intent);
		gotoDirectionActivity();
	}

	private void setOnClick() {
		
		findViewById(R.id.poi_from_btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				clickFrom();
			}
		});
		
		findViewById(R.id.poi_to_btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				clickTo();
			}
		});
		

	}

	/**
	 * Non-exhibitors leave these fields untouched; their block is already hidden by onPOIUpdate.
	 */
	private void checkToDisplayExhibitors(PoiModel poiModel) {
		if (POIHelper.isExhibitor(poiModel)) {
			mTvwBoothNumber.setText(poiModel.getBoothNumber());
			mTvwDescription.setText(poiModel.getDescription());
			mTvwEmail.setText(poiModel.getEmail());
			mTvwMailingAddress.setText(poiModel.getMailingAddress());
			mTvwContactName.setText(poiModel.getContactName());
		}
	}

	/**
	 * Builds the title, floor text and cover image from the model alone. A POI named A on a sub
	 * venue B is titled "A (B)". The floor text shows the floor name when the parent venue has
	 * more than one floor and the venue name otherwise. It stays unchanged when there is no parent
	 * venue.
	 */
	private void displayLocalData(PoiModel poiModel) {

		String poiName ;
		if(poiModel.isOnSubVenue()) {
			String parentVenueName = poiModel.getParentVenue().getName();
			poiName = poiModel.getName() + " (" + parentVenueName + ")";
		} else {
			poiName = poiModel.getName();
		}

		
		if (poiModel.getParentVenue() != null) {
			if(poiModel.getParentVenue().getNumberFloor() > 1) {
				mTvwFloor.setText(poiModel.getParentFloor().getName());
			} else {
				mTvwFloor.setText(poiModel.getParentVenue().getName());
			}
			
		}

		String imageCoverURL ;
		// When the parent venue's data was downloaded for offline use, the cover comes from a
		// local path instead of its URL.
		if(poiModel.getParentVenue() != null && poiModel.getParentVenue().isDataOfflineDownloaded()) {
			imageCoverURL = poiModel.getOfflineCoverPath();
		} else {
			imageCoverURL = poiModel.getImageCoverUrl();
		}
		
		final ImageView photo = (ImageView) findViewById(com.klinker.android.sliding.R.id.photo);
		// The title is set only when there is a cover. With no cover the placeholder drawable is
		// shown and the title keeps its earlier value.
		if (!TextUtils.isEmpty(imageCoverURL)) {
			setTitle(poiName);
			
			ImageLoader.getInstance().loadImage(imageCoverURL, mPOIDisplayImageOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (isDetached)
						return;
					photo.setImageBitmap(loadedImage);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
			});

		} else{
			photo.setImageDrawable(getResources().getDrawable(R.drawable.commingsoon));
		}

	}

    private void displayDataFromAPI(PoiModel poiModel){

	    //Set phone data
        if(mTvwPhone.getText().toString() == null || mTvwPhone.getText().toString().equals("")){
            mTvwPhone.setText(poiModel.getPhone());
        }

        //Set time data
        if(mTvwTime.getText().toString() == null || mTvwTime.getText().toString().equals("")){
           mTvwTime.setText(poiModel.getOpenCloseTime());
        }

        //Set website data
        if(mTvwWebsite.getText().toString() == null || mTvwWebsite.getText().toString().equals("")){
            mTvwWebsite.setText(poiModel.getWebsite());
        }
        displayAds(poiModel);

        checkToDisplayExhibitors(poiModel);
    }

    private void displayAds(PoiModel poiModel) {
        List<PoiAdsModel> listAds = poiModel.getListAds();
        // Only the first ad is shown; a null or empty list leaves the ad image as it is.
        if(listAds == null || listAds.size() == 0) return;
        PoiAdsModel recentAds = listAds.get(0);
        String imageUrl = recentAds.getImageUrl();
        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoader.getInstance().displayImage(imageUrl, mImgAds, options);
        }
    }

    private void gotoDirectionActivity() {
		Intent i = new Intent(POIInfoActivity.this, DirectionsActivity.class);
		startActivity(i);
		// Finishing here removes this screen from the back stack, so backing out of directions
		// skips it.
		finish();
	}

	private void gotoEditPOIActivity() {
		Intent i = new Intent(this, EditPoiActivity.class);
		i.putExtra("POI_ID", poiID);
		startActivity(i);
	}

	/**
	 * Nulling the field makes the next showLoadingDialog build a fresh dialog.
	 */
	public void hideLoadingDialog() {
		if (mLoadingMaterialDialog != null) {
			mLoadingMaterialDialog.cancel();
			mLoadingMaterialDialog = null;
		}
	}

	public void showError(String message, String title) {

		// One dialog is built lazily and reused. An empty title or message keeps the text from the
		// previous call.
		if (notifyDialog == null) {
			notifyDialog = new MaterialDialog.Builder(this)
					.contentGravity(GravityEnum.START)
					.canceledOnTouchOutside(true).build();
		}

		if (!TextUtils.isEmpty(title)) {
			notifyDialog.setTitle(title);
		}

		if (!TextUtils.isEmpty(message)) {
			notifyDialog.setContent(message);
		}

		notifyDialog.show();
	}

	public void showLoadingDialog(String title, String message) {

		if (mLoadingMaterialDialog == null) {
			// Builds a spinner dialog that the user cannot cancel or dismiss by touch. It stays
			// until hideLoadingDialog is called.
			mLoadingMaterialDialog = new MaterialDialog.Builder(this)
					.progress(true, 0).progressIndeterminateStyle(false)
					.cancelable(false).contentGravity(GravityEnum.START)
					.canceledOnTouchOutside(false).build();

		}

		if (!TextUtils.isEmpty(title)) {
			mLoadingMaterialDialog.setTitle(title);
		}

		if (!TextUtils.isEmpty(message)) {
			mLoadingMaterialDialog.setContent(message);
		}

		mLoadingMaterialDialog.show();
	}

	private void setViewVenueNotAvailable(){

		// Acts only when SUB_VENUE_NULL was true. It never shows the buttons again, so a false
		// flag leaves the layout defaults in place.
		if (mIsSubVenueNull) {
			AEONTextView venueNotAvailableTextView = (AEONTextView) findViewById(R.id.venue_not_available_tv);
			venueNotAvailableTextView.setVisibility(View.VISIBLE);
			mBtnFrom.setVisibility(View.GONE);
			mBtnTo.setVisibility(View.GONE);
		}
	}

}
