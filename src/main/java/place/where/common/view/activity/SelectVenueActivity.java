/*
 * A venue picker screen that lists venues in sticky-header sections, narrows the list by typed
 * name or by a chosen venue type, and fetches a tapped venue's info from memory, the local
 * database or the server. Requests go out through the venue actions creator, and results come back
 * as VenueListData, ComplexVenueData, VenueData and ErrorStoreChangeEvent events. The handlers and
 * the venue store are registered only between onResume and onPause. searchVenuesByName picks which
 * query to run from the current text and type filter. When venue info arrives, the venue is saved
 * to preferences and the activity finishes, possibly returning a prepared intent with a result
 * code that names the info's source.
 */
package place.where.common.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.SimpleVenueTypeVenueItem;
import place.where.common.apimodels.VenueModel;
import place.where.common.app.ApplicationComponents;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.ComplexVenueData;
import place.where.common.data.VenueData;
import place.where.common.data.VenueListData;
import place.where.common.stores.ErrorStoreChangeEvent;
import place.where.common.utils.InputMethodUtils;
import place.where.common.utils.TimeHelper;
import place.where.common.view.adapters.VenueSectionAdapter;

public class SelectVenueActivity extends TorreviaActivity
        implements VenueSectionAdapter.VenueItemClickReactor {
    private static final String TAG = "SelectVenueActivity";
    public static final String SHOULD_START_INDOOR = "SHOULD_START_INDOOR";
    /**
     * Intent extra read in onCreate and handed to the adapter to decide whether venue locations
     * are shown.
     */
    public static final String SHOULD_SHOW_VENUE_LOCATION = "SHOULD_SHOW_VENUE_LOCATION";

    private boolean shouldShowVenueLocation = false;

    /**
     * Result codes, one per source of venue info; checkToGetInfoOfVenue picks one and
     * onVenueDataUpdated returns it to the caller with setResult.
     */
    public static final int SELECT_VENUE_FROM_DB = 100;
    public static final int SELECT_VENUE_FROM_API = 101;
    public static final int SELECT_VENUE_FROM_MEM = 102;

    EditText mEdtSearch;
    ImageView mImgSearchClose;
    RecyclerView mRecyclerView;
    TextView mTvwHeaderTitle;
    TextView mTvwFilter;
    View mRootView;
    View mViewVenueTypeHeader;
    TextView mTvwVenueType;
    private VenueSectionAdapter allVenueRecyclerAdapter;

    private boolean shouldStartIndoor;
    private ApplicationComponents mApplicationComponents;
    /**
     * Both are filled by checkToGetInfoOfVenue and read only when onVenueDataUpdated returns a
     * result.
     */
    private int resultCode;
    private Intent intent;
    private AppLinkObject mAppLinkObject;
    private List<VenueModel> mVenueModelList;
    private VenueModel downloadingVenue;
    /**
     * Allows one venue download at a time: set when a download starts, cleared when the store
     * reports it completed or not downloaded.
     */
    private boolean isDownloadingVenueData;
    /**
     * Venue whose private key is being checked, kept so the success event can continue with it.
     */
    private VenueModel pendingVeriryVenue;
    /**
     * Time of the last adapter refresh during a download, used to throttle progress updates.
     */
    private long lastUpdateUITime = 0;
    /**
     * Trimmed search text; it is null until the first text change, which TextUtils.isEmpty treats
     * as empty.
     */
    private String textSearch;
    private boolean isSearchByVenueType = false;
    /**
     * Type chosen in onVenueTypeClick; 0 makes searchVenuesByName ignore the type filter.
     */
    private int currentVenueType;

    @Override
    protected void setScreenName() {
        screenName = "SearchVenue";
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Read before setupAllVenueRecyclerView, which passes it to the adapter.
        shouldShowVenueLocation = getIntent().getBooleanExtra(SHOULD_SHOW_VENUE_LOCATION, false);
        // Called before the search request at the end of onCreate, which uses the actions creator
        // and preferences.
        initDependencies();
        setContentView(R.layout.activity_select_venue);
        mEdtSearch = (EditText) findViewById(R.id.select_venue_search_box);
        mImgSearchClose = (ImageView) findViewById(R.id.select_venue_search_close);
        mRecyclerView = (RecyclerView) findViewById(R.id.select_venue_recycler);
        mTvwHeaderTitle = (TextView) findViewById(R.id.header_title);
        mTvwFilter = (TextView) findViewById(R.id.header_right_button);
        mRootView = findViewById(R.id.select_venue_root_view);
        mViewVenueTypeHeader = findViewById(R.id.select_venue_type_header_layout);
        mTvwVenueType = (TextView) findViewById(R.id.venue_type_name);

        // Must follow the findViewById calls because it configures mRecyclerView.
        setupAllVenueRecyclerView();

        mTvwHeaderTitle.setText(R.string.title_search_airport);

        InputMethodUtils.hideKeyboardWhenTouch(mRecyclerView, this);
        setOnClick();
        // The server's list, once as the screen opens; the store reports it as NEARBY_FROM_API.
        mVenueActionsCreator.searchNearbyVenues(mPreferences.getLong("LAST_TIME_CALL_API_1", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The venue store is registered with the handlers, so actions dispatched while the screen
        // is visible reach it; rerunning the search on each resume refreshes the list after
        // returning, for example from FilterVenueActivity.
        mDispatcher.register(this);
        mDispatcher.register(mVenueStore);
        mDataBus.register(this);
        searchVenuesByName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so no events reach this screen or the store while it is paused.
        mDispatcher.unregister(this);
        mDispatcher.unregister(mVenueStore);
        mDataBus.unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.logDebug("onStop");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the venue-type filter and only closes the screen when no type filter
        // is active.
        if (isSearchByVenueType) {
            onClearVenueTypeClick();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onListVenueUpdated(VenueListData data) {
        // The field is assigned before the null check, so a null list clears it and leaves the
        // adapter unchanged.
        mVenueModelList = data.venueModelList;

        MyLog.logDebug("onListVenueUpdated " + data.dataType);
        if (mVenueModelList == null) {
            return;
        }
        switch (data.dataType) {
            // A name search shows a flat list, wrapped as ComplexVenueData with its other three
            // parts null.
            case FILTER_BY_NAME:
                allVenueRecyclerAdapter.setComplexVenueData(new ComplexVenueData(data.venueModelList, null, null, null));
                break;
            // Download status events only toggle the download lock and redraw rows; completed and
            // not-downloaded release the lock, extracting keeps it.
            case UPDATE_DOWNLOAD_STATUS_COMPLETED:
                isDownloadingVenueData = false;
                allVenueRecyclerAdapter.notifyAllSectionsDataSetChanged();
                break;
            case UPDATE_DOWNLOAD_STATUS_NOT_DOWNLOAD:
                isDownloadingVenueData = false;
                allVenueRecyclerAdapter.notifyAllSectionsDataSetChanged();
                break;
            case UPDATE_DOWNLOAD_STATUS_EXTRACTING:
                isDownloadingVenueData = true;
                allVenueRecyclerAdapter.notifyAllSectionsDataSetChanged();
                break;
            // Rather than showing the nearby list directly, the current query is rerun so the text
            // and type filters apply to the refreshed data.
            case NEARBY_FROM_API:
                searchVenuesByName();
                break;
            case UPDATE_DOWNLOAD_STATUS_DOWNLOADING:
                // The timestamp is set only when a refresh actually happens, so progress events
                // that arrive within a second of the last refresh are dropped.
                isDownloadingVenueData = true;
                // Throttle UI refreshes while downloading
                if (TimeHelper.isPassedARangeTime(lastUpdateUITime, 1000L)) {
                    allVenueRecyclerAdapter.notifyAllSectionsDataSetChanged();
                    lastUpdateUITime = System.currentTimeMillis();
                }
                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onComplexVenueUpdated(ComplexVenueData data) {
        MyLog.logDebug("onComplexVenueUpdated");
        // Replaces the adapter's content with the sectioned venue data.
        allVenueRecyclerAdapter.setComplexVenueData(data);
    }

    @Subscribe
    public void onVenueDataUpdated(VenueData data) {
        VenueData.TYPE dataType = data.dataType;

        // Hidden for every VenueData event, including failures, so a failed lookup does not leave
        // the spinner up.
        hideLoadingDialog();
        if (dataType == VenueData.TYPE.API_SUCCEED || dataType == VenueData.TYPE.DB_SUCCEED) {

            // Read before saveInfoOfLastVenue writes the ID, so it is true only when no venue was
            // saved before; both branches finish, but this first-visit case returns no result.
            shouldStartIndoor = mPreferences.getLong("LAST_VISITED_VENUE_ID", 0) == 0;

            MyLog.logDebug("onVenueDataUpdated " + dataType + " shouldStartIndoor " + shouldStartIndoor);

            saveInfoOfLastVenue(data.venueModel);

            if (shouldStartIndoor) {
                finish();
            } else {
                setResult(resultCode, intent);
                finish();
            }
        }
    }

    @Subscribe
    public void onErrorStoreChange(ErrorStoreChangeEvent event) {
        // Every error-store event closes the loading dialog; action types not listed below are
        // ignored.
        hideLoadingDialog();
        String actionType = event.getActionType();

        switch (actionType) {
            case "ACTION_API_ERROR":
                showError(event.getMessage());
                break;
            // A valid key continues the normal selection path with the venue remembered when the
            // key was entered.
            case "ACTION_VERIFY_PRIVATE_KEY_SUCCESS":
                hideLoadingDialog();
                checkToGetInfoOfVenue(pendingVeriryVenue);
                break;
            case "ACTION_VERIFY_PRIVATE_KEY_FAIL":
                hideLoadingDialog();
                showError(R.string.veriry_key_fail);
                break;
        }
    }

    /**
     * Clearing the text fires the TextWatcher, which hides the close icon and reruns the search.
     */
    void onClearClick() {
        mEdtSearch.setText("");
    }

    void onBackClick() {
        if (isSearchByVenueType) {
            onClearVenueTypeClick();
        } else {
            finish();
        }
    }

    void onFilterClick() {
        startActivity(new Intent(this, FilterVenueActivity.class));
    }

    /**
     * currentVenueType is kept, but with the flag false searchVenuesByName ignores it and returns
     * to the full list.
     */
    void onClearVenueTypeClick() {
        isSearchByVenueType = false;
        mViewVenueTypeHeader.setVisibility(View.GONE);
        searchVenuesByName();
        mEdtSearch.setHint(R.string.search_venues_hint);
    }

    /**
     * Trimming means a query of only spaces, such as "  ", hides the close icon and requests the
     * unfiltered list.
     */
    void onTextChanged(CharSequence s) {
        MyLog.logDebug("onTextChanged " + s);
        textSearch = s.toString().trim();
        if (TextUtils.isEmpty(textSearch)) {
            mImgSearchClose.setVisibility(View.GONE);
        } else {
            mImgSearchClose.setVisibility(View.VISIBLE);
        }
        searchVenuesByName();
    }

    private void setOnClick() {
        findViewById(R.id.select_venue_search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClick();
            }
        });

        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        findViewById(R.id.header_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick();
            }
        });

        findViewById(R.id.venue_type_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearVenueTypeClick();
            }
        });

        EditText editText = (EditText) findViewById(R.id.select_venue_search_box);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Qualified because an unqualified call would find only the TextWatcher's own
                // onTextChanged, whose signature does not match.
                SelectVenueActivity.this.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onVenueItemClick(VenueModel venueModel) {
        MyLog.logDebug("onVenueItemClick " + venueModel);
        // Private venues need a key first; checkToGetInfoOfVenue runs only after the key check
        // succeeds.
        if (venueModel.isPrivate()) {
            showVenueKeyPopup(venueModel);
        } else {
            checkToGetInfoOfVenue(venueModel);
        }
    }

    @Override
    public void onVenueLocationClick(VenueModel venueModel) {
    }

    private void checkToGetInfoOfVenue(VenueModel venueModel) {
        // The selection is logged and reported before the source is chosen, and the result intent
        // is filled first so any path reaching onVenueDataUpdated returns these extras.
        mLogActionCreator.logActionSearchVenue(venueModel);
        mVenueActionsCreator.manualSelectVenue(venueModel);
        boolean isNoIndoor = !venueModel.isHasIndoorData();

        intent = new Intent();
        intent.putExtra("LAST_VENUE_ID", venueModel.getId());
        intent.putExtra("VENUE_SHOULD_CALL_API", venueModel.isShouldCallAPIToGetInfo());
        intent.putExtra("VENUE_LAT", venueModel.getVenueCenterLat());
        intent.putExtra("VENUE_LONG", venueModel.getVenueCenterLong());
        intent.putExtra("VENUE_IS_NO_INDOOR", isNoIndoor);
        intent.putExtra("VENUE_TYPE_ID", venueModel.getVenueTypeId());

        // Sources are tried in order: memory if info is already held, then the database if the
        // data was downloaded offline or the publish time equals the last API fetch time and is
        // non-zero. For example, 500 and 500 use the database, but 0 and 0 fall through.
        if (venueModel.isGotInfo()) {
            resultCode = SELECT_VENUE_FROM_MEM;
            mVenueActionsCreator.getInfoOfVenueFromMem(venueModel);
        } else if (venueModel.isDataOfflineDownloaded()
                || (venueModel.getPublishTime() == venueModel.getLastTimeGotInfoFromAPI() && venueModel.getPublishTime() != 0)) {
            resultCode = SELECT_VENUE_FROM_DB;
            //Check downloaded -> Query to DB
            mVenueActionsCreator.getInfoOfVenueFromDB(venueModel.getId());
        } else {
            // 1 = downloading, 2 = extracting
            if (venueModel.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_DOWNLOADING
                    || venueModel.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_EXTRACTING) {

                // While the venue's data is downloading or extracting, no request is made and
                // resultCode is left unchanged.
                Toast.makeText(this, getResources().getString(R.string.please_wait_when_downloading_data), Toast.LENGTH_LONG).show();

            } else {
                // Only the API path shows a loading dialog; onVenueDataUpdated or an error event
                // closes it.
                resultCode = SELECT_VENUE_FROM_API;
                showLoadingDialog(R.string.getting_info_of_venue);
                mVenueActionsCreator.getInfoOfVenueFromAPI(venueModel.getId(), true);
            }
        }
    }

    @Override
    public void onDownloadVenueDataClick(VenueModel venueModel) {
        // The status is set locally and the rows redrawn before the request, so the row shows
        // progress at once.
        if (canDownloadVenue()) {
            downloadingVenue = venueModel;
            isDownloadingVenueData = true;
            venueModel.setDataDownloadStatus(VenueModel.DOWNLOAD_STATUS_DOWNLOADING);
            allVenueRecyclerAdapter.notifyAllSectionsDataSetChanged();

            mVenueActionsCreator.downloadVenueData(venueModel);
        } else {
            showError(R.string.please_wait_when_downloading_data);
        }
    }

    @Override
    public void onVenueTypeClick(SimpleVenueTypeVenueItem simpleVenueTypeVenueItem) {
        // Scrolls to the top and filters by type immediately, ignoring any typed text until the
        // next change runs searchFilteredVenueByName.
        isSearchByVenueType = true;
        mViewVenueTypeHeader.setVisibility(View.VISIBLE);
        mTvwVenueType.setText(simpleVenueTypeVenueItem.getItemName());
        mRecyclerView.scrollToPosition(0);
        currentVenueType = simpleVenueTypeVenueItem.getVenueTypeID();
        mVenueActionsCreator.filterIndoorVenueByType(currentVenueType);
        mEdtSearch.setHint(getString(R.string.search_for) + " " + simpleVenueTypeVenueItem.getItemName());
    }

    @Override
    public void onSubVenueItemClick(VenueModel venueModel, VenueModel parentVenueModel) {
        mVenueActionsCreator.selectSubVenue(venueModel);
    }

    /**
     * Injects this activity's dependencies from the application's component graph.
     */
    private void initDependencies() {
        ApplicationLoader app = (ApplicationLoader) getApplication();
        mApplicationComponents = app.getApplicationComponents();
        mApplicationComponents.inject(this);
    }

    /**
     * The key is not checked here: the callback remembers the venue and sends the key, and the
     * outcome arrives as an error-store event.
     */
    private void showVenueKeyPopup(final VenueModel venueModel) {
        new MaterialDialog.Builder(this)
                .title(R.string.enter_key_of_private_venue)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getString(R.string.secret_key), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        pendingVeriryVenue = venueModel;
                        checkPrivateKeyOfVenue(venueModel.getId(), input.toString());
                    }
                }).show();
    }

    private void checkPrivateKeyOfVenue(long venueId, String privateKey) {
        // The dialog stays up until onErrorStoreChange handles the verification result.
        showLoadingDialog(R.string.checking_key_of_venue);
        mVenueActionsCreator.checkPrivateKeyOfVenue(venueId, privateKey);
    }

    /**
     * Private venues are never saved, so choosing one leaves LAST_VISITED_VENUE_ID and the stored
     * outdoor position untouched.
     */
    private void saveInfoOfLastVenue(VenueModel venueModel) {
        MyLog.logDebug("saveInfoOfLastVenue " + venueModel.getName());
        if (venueModel.isPrivate()) {
            return;
        }
        // Coordinates are stored as floats, so the doubles lose precision when saved.
        double longtitude = venueModel.getVenueCenterLong();
        double latitude = venueModel.getVenueCenterLat();

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("OUTDOOR_LAST_LONGITUDE", (float) longtitude).apply();
        editor.putFloat("OUTDOOR_LAST_LATIDUTE", (float) latitude).apply();
        editor.putLong("LAST_VISITED_VENUE_ID", venueModel.getId()).apply();
        editor.putInt("LAST_VENUE_TYPE_ID", venueModel.getVenueTypeId()).apply();
    }

    private void searchVenuesByName() {
        // Four cases: with a type filter and text, the filtered set is searched by name; with a
        // type filter and no text, the type filter is reapplied; without a type filter, empty text
        // loads the sectioned list and other text searches all venues.
        if (isSearchByVenueType && currentVenueType != 0) {
            if (!TextUtils.isEmpty(textSearch)) {
                mVenueActionsCreator.searchFilteredVenueByName(textSearch);
            } else {
                mVenueActionsCreator.filterIndoorVenueByType(currentVenueType);
            }
        } else {
            if (TextUtils.isEmpty(textSearch)) {
                mVenueActionsCreator.getComplexVenueList();
            } else {
                mVenueActionsCreator.searchAllVenueByName(textSearch);
            }
        }
    }

    private void setupAllVenueRecyclerView() {
        // This activity implements VenueItemClickReactor, so item, download and type clicks come
        // back to the overrides above.
        allVenueRecyclerAdapter = new VenueSectionAdapter(this, this);
        allVenueRecyclerAdapter.setShouldShowVenueLocation(shouldShowVenueLocation);
        // A sticky-header layout manager, used with the sectioned adapter.
        mRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        mRecyclerView.setAdapter(allVenueRecyclerAdapter);
    }

    /**
     * Refuses a second download while one is still running.
     */
    private boolean canDownloadVenue() {
        return !isDownloadingVenueData;
    }

}
