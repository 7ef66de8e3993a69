/*
 * Lets the user choose a start venue and a destination venue from a list that narrows as they type
 * in either field, and requests a route once both are set. Each field has its own TextWatcher that
 * sends a name search on every edit; VenueListData events from the bus refill the adapter, and a
 * list click fills whichever field the editing flags mark. Watchers are detached before text is
 * set from code, so filling a field with a venue name starts no search. The activity, and the
 * venue store with it, are registered with the dispatcher and bus only between onResume and
 * onPause.
 */
package place.where.common.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.VenueListData;
import place.where.common.stores.ErrorStoreChangeEvent;
import place.where.common.view.adapters.VenueRecyclerAdapter;

public class SearchVenueDirectionActivity extends TorreviaActivity implements VenueRecyclerAdapter.VenueItemClickReactor {

    private static final String TAG = "SearchVenueDirectionActivity";
    /**
     * Makes the nearby-venue load run on the first resume only, not each time the screen returns
     * to the foreground.
     */
    private boolean shouldGetListVenueData = true;
    /**
     * These two flags decide which field a list click fills; the focus handlers set one true and
     * the other false.
     */
    private boolean mIsFromEditing = false;
    private boolean mIsDestEditing = false;


    ImageButton mBtnSwap;

    ImageButton mBtnFromClear;

    ImageButton mBtnToClear;

    ImageButton mBtnCancel;

    EditText mEdtFrom;

    EditText mEdtTo;

    RecyclerView mRecyclerView;



    private VenueRecyclerAdapter mVenueRecycleAdapter;
    private TextWatcher mFromTextChangedListener;
    private TextWatcher mDestTextChangedListener;
    private VenueModel mFromVenue;
    private VenueModel mDestVenue;
    /**
     * Records which side was chosen last, so a route-not-found error can reopen that side for
     * another choice.
     */
    private boolean mIsFromLastEdit;

    @Override
    protected void setScreenName() {
        screenName = "SearchVenueDirection";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_venue);
        setFinishOnTouchOutside(false);

        mBtnSwap = findViewById(R.id.search_venue_swap);
        mBtnFromClear = findViewById(R.id.search_venue_from_clear);
        mBtnToClear = findViewById(R.id.search_venue_to_clear);
        mBtnCancel = findViewById(R.id.search_venue_delete);
        mEdtFrom = findViewById(R.id.search_venue_from);
        mEdtTo = findViewById(R.id.search_venue_to);
        mRecyclerView = findViewById(R.id.search_venue_list_poi);
        // Order matters: injection must come before the store is read, and the text is set before
        // focus is requested, so the watchers added by the focus step do not see the initial text.
        initDependencies();
        initTextWatcher();
        setupViews();
        getFromAndDestVenueFromStore();
        setDataForEditText();
        setFocusForEditText();

        mBtnToClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDestVenue = null;
                // If the destination watcher is attached at this point, clearing the text also
                // sends a search with an empty string.
                mEdtTo.setText("");
                requestFocusForToEdt();
                // Detaches the start watcher so that only the destination field's edits drive
                // searches.
                removeFromTextChangedListener();
                addToTextChangedListener();

            }
        });

        mBtnFromClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFromVenue = null;
                mEdtFrom.setText("");
                requestFocusForFromEdt();
                removeToTextChangeListener();
                addFromTextChangedListener();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.logDebug("onDeleteCLick");
                finish();
            }
        });

        mEdtFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each focus gain or loss of the field runs the focus logic.
                onFromFocusChange(hasFocus);
            }
        });

        mEdtTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onDestFocusChange(hasFocus);
            }
        });

        mBtnSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwapClick();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The venue store is registered alongside the activity, so it receives dispatched actions
        // only while this screen is resumed.
        mDispatcher.register(this);
        mDispatcher.register(mVenueStore);
        mDataBus.register(this);

        // The flag is cleared before the load is requested.
        if (shouldGetListVenueData) {
            shouldGetListVenueData = false;
            mVenueActionsCreator.getAllNearbyVenuesFromDB();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mDispatcher.unregister(this);
        mDispatcher.unregister(mVenueStore);
        mDataBus.unregister(this);
    }


    @Subscribe
    public void onListVenueUpdated(VenueListData venueListData) {
        // Both the nearby list and name-filter results replace the adapter contents; any other
        // data type is ignored.
        switch (venueListData.dataType) {
            case NEARBY_FROM_DB:
                setupDataForRecyclerView(venueListData.venueModelList);
                break;
            case FILTER_BY_NAME:
                setupDataForRecyclerView(venueListData.venueModelList);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onNewEvent(String str) {
        MyLog.logDebug(str);
        // Only the route-found event is handled; other strings are just logged.
        switch (str) {
            case "OUTDOOR_ROUTE_FOUND":
                hideLoadingDialog();
                Toast.makeText(this, R.string.message_route_found, Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Subscribe
    public void onErrorStoreChange(ErrorStoreChangeEvent errorStoreChangeEvent) {
        // The loading dialog is hidden for every error type, but only a route-not-found error
        // shows a message and reopens a field.
        hideLoadingDialog();
        switch (errorStoreChangeEvent.getActionType()) {
            case "OUTDOOR_ROUTE_NOT_FOUND":
                showError(errorStoreChangeEvent.getMessage());
                // Example: if the destination was picked last, mIsFromLastEdit is false, so the To
                // field gets focus and its watcher back.
                if(mIsFromLastEdit){
                    addFromTextChangedListener();
                    requestFocusForFromEdt();
                }else{
                    addToTextChangedListener();
                    requestFocusForToEdt();
                }
                break;
        }

    }

    void onSwapClick() {
        // With only one side set, the swap still runs and moves that venue to the other field.
        if (mFromVenue == null && mDestVenue == null) {
            return;
        }
        MyLog.logDebug("onSwapClick");
        // Both watchers are detached so that rewriting the two texts below starts no searches.
        removeFromTextChangedListener();
        removeToTextChangeListener();
        swapFromAndDestVenue();
        setDataForEditText();
        // Example: start A and no destination become no start and destination A, so focus then
        // goes to the start field.
        setFocusForEditText();
    }

    void onFromFocusChange(boolean isFocused) {
        MyLog.logDebug("onFromFocusChange " + isFocused);
        if (isFocused) {
            mIsFromEditing = true;
            mIsDestEditing = false;
            // The clear button is shown on focus only when the field already has text.
            if (!TextUtils.isEmpty(mEdtFrom.getText())) {
                mBtnFromClear.setVisibility(View.VISIBLE);
            }
            addFromTextChangedListener();

        } else {
            // Losing focus always hides the clear button, whatever the text.
            mBtnFromClear.setVisibility(View.INVISIBLE);
        }
    }

    void onDestFocusChange(boolean isFocused) {
        MyLog.logDebug("onDestFocusChange " + isFocused);
        if (isFocused) {
            mIsFromEditing = false;
            mIsDestEditing = true;
            if (!TextUtils.isEmpty(mEdtTo.getText())) {
                mBtnToClear.setVisibility(View.VISIBLE);
            }
            addToTextChangedListener();

        } else {
            mBtnToClear.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onVenueItemClick(VenueModel venueModel) {

        // The destination flag is checked first; only when it is false is the start flag looked
        // at.
        if (mIsDestEditing) {
            // A venue with the same id as the chosen start is refused; with no start set, nothing
            // counts as a duplicate.
            if(!isDuplicateWithFromVenue(venueModel.getId())){
                removeToTextChangeListener();
                mIsDestEditing = false;
                mIsFromLastEdit = false;
                mDestVenue = venueModel;
                mVenueActionsCreator.selectDestVenue(mDestVenue);
                // Clearing focus runs onDestFocusChange(false), which hides the clear button.
                mEdtTo.clearFocus();
                setDestText(mDestVenue);
                // A route is requested only once both sides are set; the dialog is closed by the
                // route-found event or by an error event.
                if(mFromVenue != null){
                    showLoadingDialog(String.format(getString(R.string.searching_route),mFromVenue.getName(),mDestVenue.getName()));
                    mVenueActionsCreator.findRouteBetweenVenues(mFromVenue,mDestVenue);
                }
            }else{
                showError(R.string.duplicate_with_start_poi);
            }

        } else {
            if (mIsFromEditing) {
                if(!isDuplicateWithDestVenue(venueModel.getId())){
                    removeFromTextChangedListener();
                    mIsFromEditing = false;
                    mIsFromLastEdit = true;
                    mFromVenue = venueModel;
                    mVenueActionsCreator.selectFromVenue(mFromVenue);
                    mEdtFrom.clearFocus();
                    setFromText(mFromVenue);

                    if(mDestVenue != null){
                        showLoadingDialog(String.format(getString(R.string.searching_route),mFromVenue.getName(),mDestVenue.getName()));
                        mVenueActionsCreator.findRouteBetweenVenues(mFromVenue,mDestVenue);
                    }
                }else{
                    showError(R.string.duplicate_with_dest_poi);
                }

            } else {
                // After a pick both flags are false, so clicks are ignored until a field gains
                // focus again.
                MyLog.logDebug("click not do sth");
            }
        }
    }

    private void addFromTextChangedListener() {
        MyLog.logDebug("addFromTextChangedListener");
        // Removing before adding keeps the watcher attached at most once, so a single edit never
        // sends two searches.
        mEdtFrom.removeTextChangedListener(mFromTextChangedListener);
        mEdtFrom.addTextChangedListener(mFromTextChangedListener);
    }

    private void addToTextChangedListener() {
        MyLog.logDebug("addToTextChangedListener");
        mEdtTo.removeTextChangedListener(mDestTextChangedListener);
        mEdtTo.addTextChangedListener(mDestTextChangedListener);
    }

    private void getFromAndDestVenueFromStore() {
        mFromVenue = mVenueStore.getFromVenue();
        mDestVenue = mVenueStore.getDestVenue();
    }

    private void removeFromTextChangedListener() {
        MyLog.logDebug("removeFromTextChangedListener");
        mEdtFrom.removeTextChangedListener(mFromTextChangedListener);
    }

    private void removeToTextChangeListener() {
        MyLog.logDebug("removeToTextChangeListener");
        mEdtTo.removeTextChangedListener(mDestTextChangedListener);
    }

    /**
     * Venues are compared by id only, not by reference or name.
     */
    private boolean isDuplicateWithDestVenue(long venueId) {
        if (mDestVenue == null) {
            return false;
        }
        return (mDestVenue.getId() == venueId);
    }

    private boolean isDuplicateWithFromVenue(long venueId) {
        if (mFromVenue == null) {
            return false;
        }
        return (mFromVenue.getId() == venueId);
    }

    private void initDependencies() {
        // Fills this activity's injected fields from the application component; the store and bus
        // are used right after this.
        getApplicationComponents().inject(this);
    }

    private void initTextWatcher() {

        mFromTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each edit sends the whole current text as the query; results arrive through
                // onListVenueUpdated.
                mVenueActionsCreator.searchAllVenueByName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end of the text after every change.
                mEdtFrom.setSelection(editable.length());
                if (mEdtFrom.hasFocus()) {
                    // The clear button is toggled here only while the field has focus; the focus
                    // handler covers focus loss.
                    if (TextUtils.isEmpty(editable)) {
                        mBtnFromClear.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnFromClear.setVisibility(View.VISIBLE);
                    }
                }

            }

        };
        mDestTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mVenueActionsCreator.searchAllVenueByName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

                mEdtTo.setSelection(editable.length());
                if (mEdtTo.hasFocus()) {
                    if (TextUtils.isEmpty(editable)) {
                        mBtnToClear.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnToClear.setVisibility(View.VISIBLE);
                    }
                }
            }

        };
    }

    private void requestFocusForToEdt() {
        mEdtTo.requestFocus();
        // The flag and watcher below are set even if the field already had focus, when
        // onDestFocusChange does not run.
        mEdtTo.setSelection(mEdtTo.getText().length());
        // The flag and watcher are set directly because onDestFocusChange runs only when focus
        // changes. A field that already has focus would leave them unset.
        mIsDestEditing = true;
        addToTextChangedListener();

    }

    private void requestFocusForFromEdt() {
        mEdtFrom.requestFocus();
        mEdtFrom.setSelection(mEdtFrom.getText().length());
        // The flag is set directly for the same reason as in requestFocusForToEdt.
        mIsFromEditing = true;
        addFromTextChangedListener();
    }

    private void setDataForEditText() {
        setFromText(mFromVenue);
        setDestText(mDestVenue);
    }

    private void setupDataForRecyclerView(List<VenueModel> venueModels) {
        mVenueRecycleAdapter.setVenueList(venueModels);
    }

    private void setDestText(VenueModel dest) {
        // Clearing the flag and detaching the watcher first means setting the name neither starts
        // a search nor lets a later click refill this field.
        mIsDestEditing = false;
        removeToTextChangeListener();
        if (dest != null) {
            mEdtTo.setText(dest.getName());
        } else {
            mEdtTo.setText("");
        }
    }

    private void setFocusForEditText() {
        // With a destination known, the start field gets focus; with only a start known, the
        // destination field does; with neither, no field is focused by code.
        if (mDestVenue != null) {
            removeFromTextChangedListener();
            requestFocusForFromEdt();
        } else {
            if (mFromVenue != null) {
                removeToTextChangeListener();
                requestFocusForToEdt();
            }
        }
    }

    private void setFromText(VenueModel from) {
        // Mirrors setDestText for the start field: flag cleared and watcher detached before the
        // text changes.
        mIsFromEditing = false;
        removeFromTextChangedListener();
        if (from != null) {
            mEdtFrom.setText(from.getName());
        } else {
            mEdtFrom.setText("");
        }

    }

    private void setupViews() {
        // The activity is passed as the click reactor, so list taps come back to onVenueItemClick.
        mVenueRecycleAdapter = new VenueRecyclerAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mVenueRecycleAdapter);
    }

    private void swapFromAndDestVenue() {
        // Only the two references swap; the field texts are updated afterwards by
        // setDataForEditText.
        VenueModel temp = mFromVenue;
        mFromVenue = mDestVenue;
        mDestVenue = temp;
    }
}
