/*
 * Runs a two-field directions screen where the user picks a start and a destination point of
 * interest, then asks the action creator for a route between them. Endpoints come from the venue
 * store when the view is built, from taps in the filtered POI list, from a "my location" drop pin
 * built from one location fix, or from a map pick made after this screen closes. Text typed into
 * either field is sent as a name filter, and the resulting POIListData arrives on the bus to
 * refill the list. The flags mIsFromEditing and mIsDestEditing decide which endpoint a list tap
 * fills. Watchers are detached before any programmatic setText so that writing a name does not
 * send a filter request. String route events close the host activity.
 */
package place.where.common.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.POIData;
import place.where.common.data.POIListData;
import place.where.common.data.VenueData;
import place.where.common.stores.ErrorStoreChangeEvent;
import place.where.common.utils.NetworkHelper;
import place.where.common.view.activity.TorreviaActivity;
import place.where.common.view.adapters.POIRecyclerAdapter;
import place.where.common.view.ui.DividerItemDecoration;

/**
 * Receives list taps from POIRecyclerAdapter and Google API client and location callbacks; the
 * host activity gets this fragment as the callback target through createGoogleApiClient and
 * startLocationUpdates.
 */
public class DirectionsFragment extends BaseMapsFragment implements
		POIRecyclerAdapter.POIItemClickReactor, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener , LocationListener{

	private final static String TAG = "DirectionsFragment";
	ImageButton mBtnClear;

	EditText mEdtFrom;
	EditText mEdtTo;

	RecyclerView mRecyclerViewList;

	ImageButton mBtnFromClear;
	ImageButton mBtnToClear;

	ImageButton mBtnSwap;
	View mViewMyLocation;
	View mViewChooseOnMap;

	private boolean mIsFromLastEdit;
	private PoiModel mFromPoi;
	private PoiModel mDestPoi;

	private POIRecyclerAdapter mPoiRecyclerAdapter;

    private TextWatcher mFromTextChangedListener;
    private TextWatcher mDestTextChangedListener;

    /**
     * 0 means no field, 1 the start field and 2 the destination field. It is set only while a
     * focused field holds text, and ROUTE_NOT_FOUND uses it to put focus back.
     */
    int mFocusView = 0;

    /**
     * These flags pick the endpoint a list tap fills. Focus gain and requestFocusFor… set them; a
     * completed selection, setFromText or setDestText clears them.
     */
    private boolean mIsFromEditing = false;
    private boolean mIsDestEditing = false;

    private VenueData mCurrentVenueData;
    private TorreviaActivity mParentActivity;
    /**
     * Stays null until a location fix lands inside the selected floor's bounds.
     */
    private DropPin mMyLocationPoi;
    private FloorModel mFloorModel;

	public DirectionsFragment() {
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an TorreviaActivity; any other host fails this cast with a
        // ClassCastException.
        mParentActivity = ((TorreviaActivity)context);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_directions, container, false);

		mBtnClear = (ImageButton) view.findViewById(R.id.direction_delete);
		mEdtFrom = (EditText) view.findViewById(R.id.direction_from);
		mEdtTo = (EditText) view.findViewById(R.id.direction_to);

		mRecyclerViewList = (RecyclerView) view.findViewById(R.id.direction_list_poi);

		mBtnFromClear = (ImageButton) view.findViewById(R.id.direction_from_clear);
		mBtnToClear = (ImageButton) view.findViewById(R.id.direction_to_clear);

		mBtnSwap = (ImageButton) view.findViewById(R.id.direction_swap);
		mViewMyLocation = view.findViewById(R.id.direction_my_location);
		mViewChooseOnMap = view.findViewById(R.id.direction_choose_on_map);

		mEdtFrom.setTextColor(getContext().getResources().getColor((R.color.colorPrimary)));
		mEdtTo.setTextColor(getContext().getResources().getColor((R.color.colorPrimary)));

		// Injection must come first because getFromAndDestPoiFromStore reads the injected venue
		// store.
		initDependencies();
		// The watchers must exist before setDataForEditText and setFocusForEditText detach or
		// attach them.
		initTextWatcher();
		setupViews();
		// Restores both endpoints, writes their names with the watchers detached, and then focuses
		// the field that still needs input.
		getFromAndDestPoiFromStore();
		setDataForEditText();
		setFocusForEditText();

		// The client is only created here; onResume connects it and onPause disconnects it.
		mParentActivity.createGoogleApiClient(this, this);

		// Listeners are attached last, so the focus requested by setFocusForEditText does not
		// reach onFromFocusChange or onDestFocusChange; requestFocusFor… sets the edit flag and
		// watcher itself.
		setOnClick(view);
		return view;
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initTextWatcher() {

        mFromTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing in the start field filters within the destination's venue when a
                // destination is chosen; otherwise it passes -1L as the venue id.
                if (mDestPoi != null) {
                    mActionsCreator.filterPOIByName(s.toString(), mDestPoi.getParentVenue().getId());

                } else {
                    mActionsCreator.filterPOIByName(s.toString(), -1L);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the cursor at the end after every change.
                mEdtFrom.setSelection(s.length());

                // The clear button and mFocusView change only while the field has focus, so text
                // written into an unfocused field leaves them as they are.
                if (mEdtFrom.hasFocus()) {
                    if (TextUtils.isEmpty(s)) {
                        mBtnFromClear.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnFromClear.setVisibility(View.VISIBLE);
                        mFocusView = 1;
                    }
                }
            }
        };

        mDestTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the start watcher: the destination field filters within the start POI's
                // venue when one is chosen.
                if (mFromPoi != null) {

                    mActionsCreator.filterPOIByName(s.toString(),mFromPoi.getParentVenue().getId());
                }else {
                    mActionsCreator.filterPOIByName(s.toString(),-1L);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEdtTo.setSelection(s.length());
                if (mEdtTo.hasFocus()) {
                    if (TextUtils.isEmpty(s)) {
                        mBtnToClear.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnToClear.setVisibility(View.VISIBLE);
                        mFocusView = 2;
                    }
                }
            }
        };
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Registers with both buses only while visible, and any exception is just logged.
			mDataBus.register(this);
			mDispatcher.register(this);
			mDispatcher.register(mVenueStore);
		} catch (Exception e) {
			MyLog.logDebug(e.getMessage());
		}

        // Loads the list for the destination's venue first, then the start's venue, and otherwise
        // -1L.
        if(mDestPoi !=null) {
            mActionsCreator.getAllPoisOfCurrentVenue(mDestPoi.getParentVenue().getId());
        } else if (mFromPoi != null) {
            mActionsCreator.getAllPoisOfCurrentVenue(mFromPoi.getParentVenue().getId());
        } else {
                mActionsCreator.getAllPoisOfCurrentVenue(-1L);
        }
        mParentActivity.connectGoogleApiClient();

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Mirrors the registrations made in onResume.
			mDataBus.unregister(this);
			mDispatcher.unregister(this);
			mDispatcher.unregister(mVenueStore);
		} catch (Exception e) {

		}
        mParentActivity.disconnectGoogleApiClient();
	}

	@Override
	public void onStop() {
		super.onStop();
		((TorreviaActivity) getActivity()).hideLoadingDialog();
	}

	@Subscribe
	public void onListPoisChanged(POIListData poiListData) {
		// A null list leaves the current items on screen.
		List<PoiModel> listPoi = poiListData.poiModelList;
		if (listPoi != null)
			mPoiRecyclerAdapter.setItems(listPoi);
	}

	@Subscribe
	public void onNewEvent(String eventType) {
        MyLog.logDebug(eventType);
		// Events arrive as plain strings, and other event types are ignored.
		switch (eventType) {
			// A found route shows a toast and closes the host activity.
			case "ROUTE_FOUND":
				((TorreviaActivity) getActivity()).hideLoadingDialog();
                Toast.makeText(getContext(), R.string.message_route_found, Toast.LENGTH_LONG).show();
                mParentActivity.finish();
				break;

			// error
			case "ROUTE_NOT_FOUND":
				((TorreviaActivity) getActivity()).showError(getString(R.string.message_route_not_found));
				// Refocusing the field that was last edited with text also reattaches its watcher
				// and sets its edit flag.
				if (mFocusView == 1) {
					requestFocusForFromEdt();
				} else if (mFocusView == 2) {
					requestFocusForToEdt();
				}

                Toast.makeText(getContext(), R.string.message_route_not_found, Toast.LENGTH_LONG).show();
                mParentActivity.finish();
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onErrorStoreChange(ErrorStoreChangeEvent event) {
		((TorreviaActivity) getActivity()).hideLoadingDialog();
		// The loading dialog is hidden for every error, but a message is shown only for
		// ROUTE_NOT_FOUND.
		switch (event.getActionType()) {
		case "ROUTE_NOT_FOUND":
			((TorreviaActivity) getActivity()).showError(event.getMessage());
			break;
		default:
			break;
		}
	}

	@Subscribe
    public void onVenueUpdated(VenueData venueData) {
        MyLog.logDebug("onVenueUpdated "+venueData.dataType);
        // Kept for the offline check in findRouteBetweenPois and the floor bounds in
        // onLocationChanged.
        mCurrentVenueData = venueData;
    }

	@Subscribe
	public void onPOIUpdate(POIData poiData) {
		// The "my location" row becomes visible only after a nearest-POI answer, which
		// onLocationChanged requests.
		if (poiData.dataType == POIData.TYPE.POI_NEAREST_TO_PIN) {
			mViewMyLocation.setVisibility(View.VISIBLE);
		}
	}

	// ----------LISTENER---------------
	void onDeleteClick() {
		MyLog.logDebug("onDeleteCLick");
		// Closes the whole host activity, not just this fragment.
		getActivity().finish();

	}

	void onClearToClick() {
		// Focusing before setText attaches the destination watcher, both directly and through
		// onDestFocusChange, so emptying the field sends filterPOIByName with an empty string.
		mDestPoi = null;
		requestFocusForToEdt();
		removeFromTextChangedListener();
		mEdtTo.setText("");

	}

	void onClearFromClick() {
		// Same order as onClearToClick: once the start field has focus, emptying it sends an
		// empty-name filter request.
		mFromPoi = null;
		requestFocusForFromEdt();
		removeToTextChangeListener();
		mEdtFrom.setText("");
	}

	void onSwapClick() {
		// With both endpoints empty there is nothing to swap; with one empty, the swap moves the
		// filled one to the other field.
		if (mFromPoi == null && mDestPoi == null) {
			return;
		}
		MyLog.logDebug("onSwapClick");
		// Detaches both watchers so that writing the swapped names sends no filter requests.
		removeFromTextChangedListener();
		removeToTextChangeListener();

		swapFromAndDestPOI();
		setDataForEditText();
		setFocusForEditText();
		// findRouteBetweenPois returns early unless both fields show text, so a half-filled swap
		// only moves the name.
		findRouteBetweenPois();
	}

    /**
     * Written as true in the "DirectionFragment" preferences before the screen closes for a map
     * pick.
     */
    private String ISCHOOSEONMAPCLICK = "isChooseOnMapClick";

	void onMyLocationClick() {
        MyLog.logDebug("mIsFromEditing " +mIsFromEditing+" mIsDestEditing "+mIsDestEditing);
        // Treated exactly like a list tap, so the pin fills whichever endpoint is being edited.
        onPOIItemClick(mMyLocationPoi);
    }

	void onChooseOnMapClick() {
        SharedPreferences  preferences = mParentActivity.getSharedPreferences("DirectionFragment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ISCHOOSEONMAPCLICK, true);
        editor.apply();
        // Tells the action creator which endpoint the map pick will fill. If neither field is in
        // edit mode, no pick is requested, yet the preference is still written and the activity
        // still closes.
        if (mIsFromEditing) {
            mActionsCreator.chooseFromPoiOnMap();
        } else if (mIsDestEditing){
            mActionsCreator.chooseDestPoiOnMap();
        } 
        mParentActivity.finish();
	}

	void onFromFocusChange(boolean hasFocus) {
		MyLog.logDebug("onFromFocusChange "+hasFocus);
		// Gaining focus makes this field the edit target and reattaches its watcher; losing focus
		// only hides the clear button.
		if (hasFocus) {
            mIsFromEditing = true;
            mIsDestEditing = false;
			if (!TextUtils.isEmpty(mEdtFrom.getText())) {
				mBtnFromClear.setVisibility(View.VISIBLE);
				mFocusView = 1;
			}
			addFromTextChangedListener();
		} else {
			mBtnFromClear.setVisibility(View.INVISIBLE);
		}
	}

	void onDestFocusChange(boolean hasFocus) {
		MyLog.logDebug("onDestFocusChange "+hasFocus);
		if (hasFocus) {
            mIsFromEditing = false;
            mIsDestEditing = true;
			if (!TextUtils.isEmpty(mEdtTo.getText())) {
				mBtnToClear.setVisibility(View.VISIBLE);
				mFocusView = 2;
			}
			addToTextChangedListener();
		} else {
			mBtnToClear.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Views are looked up again by id, and each id matches a field assigned in onCreateView.
	 */
	private void setOnClick(View view) {
		view.findViewById(R.id.direction_delete).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onDeleteClick();
			}
		});

		view.findViewById(R.id.direction_to_clear).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onClearToClick();
			}
		});

		view.findViewById(R.id.direction_from_clear).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onClearFromClick();
			}
		});

		view.findViewById(R.id.direction_swap).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onSwapClick();
			}
		});

		view.findViewById(R.id.direction_my_location).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onMyLocationClick();
			}
		});

		view.findViewById(R.id.direction_choose_on_map).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onChooseOnMapClick();
			}
		});

		view.findViewById(R.id.direction_from).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				onFromFocusChange(hasFocus);
			}
		});

		view.findViewById(R.id.direction_to).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				onDestFocusChange(hasFocus);
			}
		});
	}


	 private void addFromTextChangedListener() {
		// Removing before adding keeps one copy, because TextView stacks duplicate watchers and
		// each copy would send its own filter request.
		mEdtFrom.removeTextChangedListener(mFromTextChangedListener);
		mEdtFrom.addTextChangedListener(mFromTextChangedListener);
        mEdtFrom.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
	}

	private void addToTextChangedListener() {
        mEdtTo.removeTextChangedListener(mDestTextChangedListener);
        mEdtTo.addTextChangedListener(mDestTextChangedListener);
        // Returning false lets every key go on to the field's default handling.
        mEdtTo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
	}

	private void removeFromTextChangedListener() {
		mEdtFrom.removeTextChangedListener(mFromTextChangedListener);
	}
	private void removeToTextChangeListener() {
		mEdtTo.removeTextChangedListener(mDestTextChangedListener);
	}

	@Override
	public void onPOIItemClick(PoiModel item) {
		// Taps do nothing while there is no network connection.
		if (!NetworkHelper.isConnected(getContext())) {
			return;
		}

		// The destination is checked first, so if both flags are set, the tap fills the
		// destination.
		if (mIsDestEditing) {
			if (!isDuplicateWithFromPOI(item)) {
                removeToTextChangeListener();
				mIsDestEditing = false;
				mIsFromLastEdit = false;
				// Stores the pick, leaves edit mode and writes the name. A route is searched only
				// when a start is already chosen, and the search is logged with both endpoints.
				mDestPoi = item;
				mActionsCreator.selectDestPOI(item);
                mEdtTo.clearFocus();
                setDestText(mDestPoi);
                if (mFromPoi != null) {
                    ((TorreviaActivity) getActivity()).showLoadingDialog(String.format(getString(R.string.searching_route), mFromPoi.getName(), mDestPoi.getName()));
                    findRouteBetweenPois();
                    mLogActionCreator.logActionSearchDirection(mFromPoi, mDestPoi);
                }
			} else {
				((TorreviaActivity) getActivity()).showError(R.string.duplicate_with_start_poi);
			}
		} else if (mIsFromEditing) {

			if (!isDuplicateWithDestPOI(item)) {
				mIsFromEditing = false;
				mIsFromLastEdit = false;
				mFromPoi = item;
				mActionsCreator.selectFromPOI(item);
                mEdtFrom.clearFocus();
                setFromText(mFromPoi);
                // With no destination yet, focus moves to the destination field so the next tap
                // fills it.
                if (mDestPoi == null) {
                    requestFocusForToEdt();
                } else {
					((TorreviaActivity) getActivity()).showLoadingDialog(String.format(getString(R.string.searching_route), mFromPoi.getName(), mDestPoi.getName()));
					findRouteBetweenPois();
                    mLogActionCreator.logActionSearchDirection(mFromPoi, mDestPoi);
				}
			} else {
				((TorreviaActivity) getActivity()).showError(R.string.duplicate_with_dest_poi);
			}
		} else {
			MyLog.logDebug("click but not do sth");
		}

	}

	private void findRouteBetweenPois() {
        // Both fields must show non-empty text before any route is requested.
        if (mEdtTo.getText() == null || mEdtFrom.getText() == null || mEdtFrom.getText().toString().equals("")
                || mEdtTo.getText().toString().equals(""))
            return;
        // Clears the old route and sends both endpoints again, so the store holds the current
        // pair, for example after a swap.
        mActionsCreator.clearRoute();
        mActionsCreator.selectFromPOI(mFromPoi);
        mActionsCreator.selectDestPOI(mDestPoi);
        // The offline finder is used only when venue data has arrived, the device is offline and
        // that venue's data is downloaded. A drop pin as start is checked before a drop pin as
        // destination.
        if(mCurrentVenueData!=null && !NetworkHelper.isConnected(getContext()) && mCurrentVenueData.venueModel.isDataOfflineDownloaded()) {
            if (mFromPoi instanceof DropPin) {
                mActionsCreator.findOfflineRouteFromDropPinToPoi((DropPin) mFromPoi, mDestPoi);
            } else if (mDestPoi instanceof DropPin) {
                mActionsCreator.findOfflineRouteFromPoiToDropPin(mFromPoi, (DropPin) mDestPoi);
            } else {
                mActionsCreator.findOfflineRouteBetweenPOIs(mFromPoi, mDestPoi);
            }
        } else {
            if (mFromPoi instanceof DropPin) {
                mActionsCreator.findRouteFromDropPinToPoi((DropPin) mFromPoi, mDestPoi);
            } else if (mDestPoi instanceof DropPin) {
                mActionsCreator.findRouteFromPoiToDropPin(mFromPoi, (DropPin) mDestPoi);
            } else {
                mActionsCreator.findRouteBetweenPOIs(mFromPoi, mDestPoi);
            }
		}
	}

	/**
	 * @return TRUE: if {@param item} is duplicate With {@link #mDestPoi}
	 */
	private boolean isDuplicateWithDestPOI(PoiModel item) {
		// With no destination chosen, nothing can clash.
		if (mDestPoi == null) {
			return false;
		}

		// Equal ids clash, and so does a POI that stands for the other's parent venue.
		if (mDestPoi.getId() == item.getId()) {
			return true;
		}

		if (isOnePoiContainOther(item, mDestPoi)) {
			return true;
		}

		return false;
	}

	/**
	 * @return TRUE: if {@param item} is duplicate With {@link #mFromPoi}
	 */
	private boolean isDuplicateWithFromPOI(PoiModel item) {
		// With no start chosen, nothing can clash.
		if (mFromPoi == null) {
			return false;
		}

		if (mFromPoi.getId() == item.getId()) {
			return true;
		}
		if (isOnePoiContainOther(mFromPoi, item)) {
			return true;
		}
		return false;
	}

    /**
     * True when either POI's parent venue has a poiReferenceId equal to the other's id. For
     * example, a start whose venue has poiReferenceId 42 clashes with a tapped POI of id 42. An id
     * of 0 never matches.
     */
    private boolean isOnePoiContainOther(PoiModel item1, PoiModel item2) {
        return    item1.getParentVenue() != null && item2.getId() != 0 && item1.getParentVenue().getPoiReferenceId() == (item2.getId()) ||
                item2.getParentVenue() != null && item1.getId() != 0 && item2.getParentVenue().getPoiReferenceId() == (item1.getId());
    }

	// --------Dependencies---------
	private void initDependencies(){
		((ApplicationLoader)((TorreviaActivity)getActivity()).getApplication()).getApplicationComponents().inject(this);
	}

	// --------SUPPORT FUNCTIONS-----------------
	private void requestFocusForToEdt() {
		// Moves the cursor to the end, marks the destination as the edit target and attaches its
		// watcher; remove-then-add keeps one copy even if the focus listener adds it too.
		mEdtTo.requestFocus();
		mEdtTo.setSelection(mEdtTo.getText().length());
		mIsDestEditing = true;
		addToTextChangedListener();
	}

	private void requestFocusForFromEdt() {
		mEdtFrom.requestFocus();
		mEdtFrom.setSelection(mEdtFrom.getText().length());
		mIsFromEditing = true;
		addFromTextChangedListener();
	}

	private void setDataForEditText() {
		setFromText(mFromPoi);
		setDestText(mDestPoi);
	}

	private void getFromAndDestPoiFromStore() {
		// Either endpoint may be null, which leaves its field empty.
		mFromPoi = mVenueStore.getFromPOI();
		mDestPoi = mVenueStore.getDestPOI();
	}

    private void setDestText(PoiModel poiModel) {
        // Leaving edit mode and detaching the watcher first means the written name is not treated
        // as typing and sends no filter request.
        mIsDestEditing = false;
        removeToTextChangeListener();
        if (poiModel!=null) {
            mEdtTo.setText(poiModel.getName());
        }else {
            mEdtTo.setText("");
        }
    }

	private void setFocusForEditText() {
		// Focuses the side that still needs input: the start field whenever a destination is
		// known, even if the start is set too, and otherwise the destination field when only a
		// start is known.
		if (mDestPoi != null) {
			removeFromTextChangedListener();
			requestFocusForFromEdt();
		} else if (mFromPoi != null) {
			removeToTextChangeListener();
			requestFocusForToEdt();
		}
	}

    private void setFromText(PoiModel poiModel) {
        mIsFromEditing = false;
        removeFromTextChangedListener();
        if (poiModel!=null){
            mEdtFrom.setText(poiModel.getName());
        } else {
            mEdtFrom.setText("");
        }
    }

	// --------SETUP-------------
	private void setupViews() {
		mPoiRecyclerAdapter = new POIRecyclerAdapter(this);
        // Rows hide their per-item location button.
        mPoiRecyclerAdapter.setShouldShowLocationButton(false);
        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewList.setAdapter(mPoiRecyclerAdapter);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerViewList.addItemDecoration(dividerItemDecoration);
	}

    @Override
    public void onConnected(Bundle bundle) {
        // Location updates start only after the client connects.
        mParentActivity.createLocationRequest();
        mParentActivity.startLocationUpdates(this);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationBtnClick(PoiModel item) {

    }

    @Override
    public void onLocationChanged(Location location) {
        MyLog.logDebug("onLocationChanged");
        // Only the first fix is used; updates stop as soon as it arrives.
        mParentActivity.stopLocationUpdates(this);
        if (mCurrentVenueData != null) {
            VenueModel venueModel = mCurrentVenueData.venueModel;
            int currentFloor = 0;
            // A negative selected position falls back to floor 0.
            if (venueModel.getSelectedFloorPosition()>-1) {
                currentFloor = venueModel.getSelectedFloorPosition();
            }
            mFloorModel = venueModel.getFloorModelList().get(currentFloor);
            // The pin is built only when the fix lies inside the selected floor's bounds; the
            // nearest-POI lookup then leads onPOIUpdate to show the "my location" row.
            if (mFloorModel != null && mFloorModel.getFloorBound().contains(new LatLng(location.getLatitude(), location.getLongitude()))) {
                mMyLocationPoi = new DropPin(location.getLatitude(),location.getLongitude());
                mMyLocationPoi.setName(getString(R.string.my_location));
                mMyLocationPoi.setParentFloor(mFloorModel);
                mActionsCreator.findNearestPOI(mMyLocationPoi, false);
            }
        }
    }

    private void getCurrentFocus() {
        if (mEdtFrom.isFocused()) {
            mFocusView = 1;
        } else if (mEdtFrom.isFocused()) {
            mFocusView = 2;
        } else {
            mFocusView = 0;
        }
    }

    /**
     * Swaps only the references; the caller rewrites the fields and sends both endpoints when it
     * requests the route.
     */
    private void swapFromAndDestPOI() {
        PoiModel tmp = mFromPoi;
        mFromPoi = mDestPoi;
        mDestPoi = tmp;
    }
}
