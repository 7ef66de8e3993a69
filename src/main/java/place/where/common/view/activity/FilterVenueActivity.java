/*
 * Shows seven venue-category checkboxes and keeps each one's checked state in the shared
 * preferences injected by the base activity, using one boolean key per category. On creation the
 * stored flags are read into fields and pushed onto the checkboxes, and only after that are the
 * click and check listeners attached. Tapping a row toggles its checkbox, and the checkbox's
 * change callback writes the new value through the shared editor, so every change is saved at once
 * and there is no separate save step. The back header finishes the activity. While resumed, the
 * activity and the venue store are registered with the dispatcher, and the activity with the data
 * bus.
 */
package place.where.common.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import place.where.aeon.R;
import place.where.common.MyLog;

public class FilterVenueActivity extends TorreviaActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "place.where.common.view.activity.FilterVenueActivity";

    TextView mTvwHeaderTitle;
    CheckBox mMallCheckbox, mHotelCheckbox, mStationCheckbox, mParkCheckbox, mAirportCheckbox,
            mTradeShowCheckbox, mTouristCheckbox;

    /**
     * Snapshot of the stored flags, taken once in onCreate. After the checkboxes are set from them
     * these fields are not read again, so the checkboxes and the preferences hold the current
     * state.
     */
    private boolean isMallsFilterEnable, isHotelsFilterEnable, isStationFilterEnable, isParkFilterEnable,
            isAirportFilterEnable, isTradeShowFilterEnable, isTouristSpotFilterEnable;

    /**
     * Single editor created from mPreferences in onCreate and reused by every change handler. Each
     * put is followed by apply, which updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    SharedPreferences.Editor mEditor;


    /**
     * Runs from the base onCreate before anything else, giving the base onResume the name it
     * passes to trackScreen.
     */
    @Override
    protected void setScreenName() {
        screenName = "FilterVenues";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate injects mPreferences and the other dependencies, so it must run before
        // mEditor and getFilterVenuePref use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_venue);

        mMallCheckbox = (CheckBox) findViewById(R.id.filter_venue_malls_checkbox);
        mHotelCheckbox = (CheckBox) findViewById(R.id.filter_venue_hotels_checkbox);
        mStationCheckbox = (CheckBox) findViewById(R.id.filter_venue_stations_checkbox);
        mParkCheckbox = (CheckBox) findViewById(R.id.filter_venue_parks_checkbox);
        mAirportCheckbox = (CheckBox) findViewById(R.id.filter_venue_airport_checkbox);
        mTradeShowCheckbox = (CheckBox) findViewById(R.id.filter_venue_trade_show_checkbox);
        mTouristCheckbox = (CheckBox) findViewById(R.id.filter_venue_tourist_checkbox);
        mTvwHeaderTitle = (TextView) findViewById(R.id.header_title);

        mEditor = mPreferences.edit();


        // Order matters here. The stored values are loaded and applied to the checkboxes before
        // setonCheckedChanged attaches listeners, so these initial setChecked calls do not fire
        // onCheckedChanged and rewrite every key.
        getFilterVenuePref();
        setFilterValuesForCheckboxes();
        mTvwHeaderTitle.setText(R.string.filter_venue);
        setOnClick();
        setonCheckedChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here is mirrored by an unregister call in onPause, so the activity and
        // the store receive dispatcher and bus events only while the screen is in the foreground.
        mDispatcher.register(this);
        mDispatcher.register(mVenueStore);
        mDataBus.register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mDispatcher.unregister(this);
        mDispatcher.unregister(mVenueStore);
        mDataBus.unregister(this);

    }

    /**
     * A missing key falls back to enabled for every category except stations, which defaults to
     * unchecked; for example, a fresh install shows six boxes ticked and the stations box clear.
     * The tourist flag is read from FILTER_VENUE_SPORT, the same key that onTouristCheckboxChanged
     * writes.
     */
    private void getFilterVenuePref() {

        isMallsFilterEnable = mPreferences.getBoolean("FILTER_VENUE_MALLS", true);
        isHotelsFilterEnable = mPreferences.getBoolean("FILTER_VENUE_HOTELS", true);
        isStationFilterEnable = mPreferences.getBoolean("FILTER_VENUE_STATION", false);
        isParkFilterEnable = mPreferences.getBoolean("FILTER_VENUE_PARK", true);
        isAirportFilterEnable = mPreferences.getBoolean("FILTER_VENUE_AIRPORT", true);
        isTradeShowFilterEnable = mPreferences.getBoolean("FILTER_VENUE_TRADE_SHOW", true);
        isTouristSpotFilterEnable = mPreferences.getBoolean("FILTER_VENUE_SPORT", true);

    }

    private void setFilterValuesForCheckboxes() {
        mMallCheckbox.setChecked(isMallsFilterEnable);
        mHotelCheckbox.setChecked(isHotelsFilterEnable);
        mStationCheckbox.setChecked(isStationFilterEnable);
        mParkCheckbox.setChecked(isParkFilterEnable);
        mAirportCheckbox.setChecked(isAirportFilterEnable);
        mTradeShowCheckbox.setChecked(isTradeShowFilterEnable);
        mTouristCheckbox.setChecked(isTouristSpotFilterEnable);
    }

    /**
     * Row handlers only flip the checkbox. The save happens in onCheckedChanged, which setChecked
     * triggers because the state actually changes.
     */
    void onMallsRowClick() {
        MyLog.logDebug( "onMallsRowClick");
        mMallCheckbox.setChecked(!mMallCheckbox.isChecked());
    }

    void onHotelsRowClick() {
        MyLog.logDebug( "onHotelsRowClick");
        mHotelCheckbox.setChecked(!mHotelCheckbox.isChecked());
    }

    void onStationsRowClick() {
        MyLog.logDebug( "onStationsRowClick");
        mStationCheckbox.setChecked(!mStationCheckbox.isChecked());
    }

    void onParksRowClick() {
        mParkCheckbox.setChecked(!mParkCheckbox.isChecked());
    }

    void onAirportRowClick() {
        mAirportCheckbox.setChecked(!mAirportCheckbox.isChecked());
    }

    void onTradeShowRowClick() {
        mTradeShowCheckbox.setChecked(!mTradeShowCheckbox.isChecked());
    }

    void onTouristRowClick() {
        mTouristCheckbox.setChecked(!mTouristCheckbox.isChecked());
    }

    /**
     * The click listener goes on each row rather than on the checkbox, so tapping anywhere on a
     * row toggles it. All these clicks are routed to onClick.
     */
    private void setOnClick() {
        findViewById(R.id.header_back).setOnClickListener(this);
        findViewById(R.id.filter_venue_malls_row).setOnClickListener(this);
        findViewById(R.id.filter_venue_hotels_row).setOnClickListener(this);
        findViewById(R.id.filter_venue_stations_row).setOnClickListener(this);
        findViewById(R.id.filter_venue_parks_row).setOnClickListener(this);
        findViewById(R.id.filter_venue_airport_row).setOnClickListener(this);
        findViewById(R.id.filter_venue_trade_show_row).setOnClickListener(this);
        findViewById(R.id.filter_venue_tourist_row).setOnClickListener(this);

    }

    /**
     * Change handlers store the new state under the same key that getFilterVenuePref reads, so a
     * value written here is what the next onCreate loads.
     */
    void onMallCheckboxChanged(boolean isChecked) {
        MyLog.logDebug( "onMallCheckboxChanged " + isChecked);
        mEditor.putBoolean("FILTER_VENUE_MALLS", isChecked).apply();
    }


    void onHotelCheckboxChanged(boolean isChecked) {
        MyLog.logDebug( "onHotelCheckboxChanged " + isChecked);
        mEditor.putBoolean("FILTER_VENUE_HOTELS", isChecked).apply();
    }

    void onStationCheckboxChanged(boolean isChecked) {
        MyLog.logDebug( "onStationCheckboxChanged " + isChecked);
        mEditor.putBoolean("FILTER_VENUE_STATION", isChecked).apply();
    }

    void onParkCheckboxChanged(boolean isChecked) {
        mEditor.putBoolean("FILTER_VENUE_PARK", isChecked).apply();
    }

    void onAirportCheckboxChanged(boolean isChecked) {
        mEditor.putBoolean("FILTER_VENUE_AIRPORT", isChecked).apply();
    }

    void onTradeShowCheckboxChanged(boolean isChecked) {
        mEditor.putBoolean("FILTER_VENUE_TRADE_SHOW", isChecked).apply();
    }

    void onTouristCheckboxChanged(boolean isChecked) {
        mEditor.putBoolean("FILTER_VENUE_SPORT", isChecked).apply();
    }

    /**
     * Looks each checkbox up again by the same ids bound to the fields in onCreate, and routes its
     * state changes to onCheckedChanged.
     */
    private void setonCheckedChanged() {
        ((CheckBox) findViewById(R.id.filter_venue_malls_checkbox)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.filter_venue_hotels_checkbox)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.filter_venue_stations_checkbox)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.filter_venue_parks_checkbox)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.filter_venue_airport_checkbox)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.filter_venue_trade_show_checkbox)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.filter_venue_tourist_checkbox)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id. Any id not listed falls through to default and is ignored.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.filter_venue_malls_row:
                onMallsRowClick();
                break;
            case R.id.filter_venue_hotels_row:
                onHotelsRowClick();
                break;
            case R.id.filter_venue_stations_row:
                onStationsRowClick();
                break;
            case R.id.filter_venue_parks_row:
                onParksRowClick();
                break;
            case R.id.filter_venue_airport_row:
                onAirportRowClick();
                break;
            case R.id.filter_venue_trade_show_row:
                onTradeShowRowClick();
                break;
            case R.id.filter_venue_tourist_row:
                onTouristRowClick();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires both for direct taps on a checkbox and for the toggles made by the row handlers.
        // It is only called when the state really changes, because setChecked notifies listeners
        // only on a change.
        switch (buttonView.getId()) {
            case R.id.filter_venue_malls_checkbox:
                onMallCheckboxChanged(isChecked);
                break;

            case R.id.filter_venue_hotels_checkbox:
                onHotelCheckboxChanged(isChecked);
                break;

            case R.id.filter_venue_stations_checkbox:
                onStationCheckboxChanged(isChecked);
                break;

            case R.id.filter_venue_parks_checkbox:
                onParkCheckboxChanged(isChecked);
                break;

            case R.id.filter_venue_airport_checkbox:
                onAirportCheckboxChanged(isChecked);
                break;
            case R.id.filter_venue_trade_show_checkbox:
                onTradeShowCheckboxChanged(isChecked);
                break;

            case R.id.filter_venue_tourist_checkbox:
                onTouristCheckboxChanged(isChecked);
                break;

            default:
                break;
        }

    }
}
