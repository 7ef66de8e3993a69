/*
 * Loads one point of interest by the id in the POI_ID intent extra and fills editable fields and a
 * cover image with its data. Loading is asynchronous: onResume registers this activity and
 * mVenueStore with mDispatcher and this activity with mDataBus, then asks mActionsCreator for the
 * POI. The resulting POIData arrives at the Otto @Subscribe method onPOIUpdate. onPause undoes all
 * three registrations, so updates reach this screen only between onResume and onPause.
 */
package place.where.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.squareup.otto.Subscribe;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.data.POIData;
import place.where.common.utils.ImageLoaderHelper;

public class EditPoiActivity extends TorreviaActivity {

  private static final String TAG = "EditPoiActivity";

  EditText mTvwPoiName;
  EditText mEdtAddress;
  EditText mEdtPhone;
  EditText mEdtRadius;
  EditText mEdtWebsite;
  ImageView mImgPoiCover;
  Spinner mSpnCloseTime;
  Spinner mSpnOpenTime;
  Spinner mSpnPoiType;
  PoiModel mPoiModel;
  long poiId;

  @Override
  protected void setScreenName() {
    screenName = "ViewEditPOI";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_poi);

    mTvwPoiName = (EditText) findViewById(R.id.edit_poi_name);
    mEdtAddress = (EditText) findViewById(R.id.edit_poi_address);
    mEdtPhone = (EditText) findViewById(R.id.edit_poi_phone);
    mEdtRadius = (EditText) findViewById(R.id.edit_poi_radius);
    mEdtWebsite = (EditText) findViewById(R.id.edit_poi_website);

    mImgPoiCover = (ImageView) findViewById(R.id.edit_poi_cover);

    mSpnCloseTime = (Spinner) findViewById(R.id.edit_poi_close_time);
    mSpnOpenTime = (Spinner) findViewById(R.id.edit_poi_open_time);
    mSpnPoiType = (Spinner) findViewById(R.id.edit_poi_type);

    setTitle(R.string.edit_poi);

    // A missing extra gives 0, and that 0 is still sent to getPOIByID.
    poiId = getIntent().getLongExtra("POI_ID", 0);

    setupPOITypeSpinner();

    findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        finish();
      }
    });
  }

  @Override
  protected void onResume() {

    super.onResume();

    mDispatcher.register(this);

    mDispatcher.register(mVenueStore);

    mDataBus.register(this);

    // Fetches only while nothing is loaded, so returning to the screen keeps the already loaded
    // model instead of requesting it again.
    if (mPoiModel == null) {
      mActionsCreator.getPOIByID(poiId);
    }
  }

  @Override
  protected void onPause() {

    super.onPause();

    // Each register call in onResume has its matching unregister here.
    mDispatcher.unregister(this);
    mDispatcher.unregister(mVenueStore);

    mDataBus.unregister(this);
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
  }

  @Subscribe
  public void onPOIUpdate(POIData data) {

    MyLog.logDebug("onPOIUpdate");

    // Only GET_POI_BY_ID is handled; POIData with any other data type is ignored.
    switch (data.dataType) {

      case GET_POI_BY_ID: {

        mPoiModel = data.poiModel;
        setPOIDataForViews(mPoiModel);

        break;
      }
    }
  }

  private void setPOIDataForViews(PoiModel poi){

    mTvwPoiName.setText(poi.getName());

    mEdtAddress.setText(poi.getAddress());

    mEdtPhone.setText(poi.getPhone());

    // Concatenating with an empty string converts the radius value to its text form before it is
    // set.
    mEdtRadius.setText(poi.getRadius() + "");

    mEdtWebsite.setText(poi.getWebsite());

    // Loads the cover image from its URL into the ImageView through ImageLoaderHelper.
    ImageLoaderHelper.displayImage(poi.getImageCoverUrl(), mImgPoiCover);
  }

  private void setupPOITypeSpinner() {
  }

}
