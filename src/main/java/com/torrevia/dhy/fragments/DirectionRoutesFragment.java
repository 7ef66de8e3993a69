/*
 * Runs a two-field indoor route search: a start field and a destination field, each filtering the
 * venue's POI list as the user types, plus a strip of per-floor route cards once a route is found.
 * Endpoints arrive either from taps in the list or from the shared VenueViewModel's from/to POI
 * LiveData, and both paths end in findRouteBetweenPois. That method resolves dropped pins to their
 * nearest floor POI off the main thread, asks the view model for a route, and observes
 * IndoorRouteData once. Focus handlers set mIsFromEditing or mIsDestEditing, which decide which
 * field a list tap fills. Text watchers are attached on focus and detached before programmatic
 * setText, so filling a field does not refilter the list. Most UI changes end with refreshView,
 * which runs a callback held by the view model.
 */
package com.torrevia.dhy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.torrevia.dhy.R;
import com.torrevia.dhy.controllers.IndoorMapFragment3Helper;
import com.torrevia.dhy.databinding.EndRouteBinding;
import com.torrevia.dhy.databinding.RoutesUiBinding;
import com.torrevia.dhy.databinding.StartRouteBinding;
import com.torrevia.dhy.entities.CurrentIndoorDirectionModelData;
import com.torrevia.dhy.utils.VenueUtils;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import place.where.common.MyLog;
import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;
import place.where.common.apimodels.PoiModel;
import place.where.common.data.IndoorRouteData;
import place.where.common.data.RouteChoosingData;
import place.where.common.data.VenueData;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.InputMethodUtils;
import place.where.common.utils.NetworkHelper;
import place.where.common.view.adapters.POIRecyclerAdapter;
import place.where.common.view.ui.DividerItemDecoration;

import where.place.poc.language.Functions;

/**
 * Selection state lives in fields, not in the view model: mFromPoi and mDestPoi are the chosen
 * endpoints, and either may be a DropPin whose nearest POI is used for routing.
 */
public class DirectionRoutesFragment extends BaseFragment {

    private POIRecyclerAdapter mPoiRecyclerAdapter;
    private PoiModel mFromPoi = null;
    private PoiModel mDestPoi = null;
    /**
     * These flags pick which field a list tap fills. Focus gain or requestFocusFor* sets them;
     * setFromText, setDestText or a successful pick clears them.
     */
    private boolean mIsFromEditing = false;
    private boolean mIsDestEditing = false;
    private boolean mIsFromLastEdit;
    /**
     * Maps each card's circle icon to the POI type it shows, so
     * IndoorMapFragment3Helper.setDefaultViewRoutingItem can restore the icons; drawRouting clears
     * it on each redraw.
     */
    private HashMap<ImageView, String> mStairHashMap = new HashMap();
    private VenueData mCurrentVenueData;
    private TextWatcher mFromTextChangedListener;
    private TextWatcher mDestTextChangedListener;

    RoutesUiBinding routesUiBinding;
    VenueViewModel venueViewModel;
    /**
     * Last route result handled by the one-shot observer, used to ignore a second delivery of the
     * same object.
     */
    private IndoorRouteData mCurrentIndoorRouteData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        routesUiBinding = RoutesUiBinding.inflate(inflater, container, false);
        // Scoped to the activity, so this fragment shares POI selections, route data and the
        // refresh callback with the host and any other fragment using the same provider.
        venueViewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(VenueViewModel.class);
        return routesUiBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posts a "clearRouter" AppLinkObject for observers of the view model, hides the keyboard,
        // then removes this fragment with commitNow so the removal happens at once instead of
        // being queued.
        routesUiBinding.backBtn.setOnClickListener(view1 -> {
            AppLinkObject appLinkObject = new AppLinkObject();
            appLinkObject.type = "clearRouter";
            venueViewModel.getmAppLinkObject().postValue(appLinkObject);

            InputMethodUtils.hideSoftKeyboard(requireActivity());
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
            refreshView();
        });
        // Applies a start POI pushed through the view model: the field shows its display text and
        // drops focus. A search runs only when the object reference differs from the held one, so
        // re-delivery of the same PoiModel does not search again.
        venueViewModel.getFromPoi().observe(getViewLifecycleOwner(), fromPoi -> {
            if (fromPoi == null) return;

            PoiModel previousMFromPoi = mFromPoi;
            mFromPoi = fromPoi;

            MyLog.logDebug("mFromPoi " + mFromPoi.getName());
            routesUiBinding.fromPlace.setText(getInfoOfPoi(mFromPoi));
            routesUiBinding.fromPlace.clearFocus();

            // Reference comparison, not id comparison: a different object with the same id still
            // triggers a search.
            if (mFromPoi != previousMFromPoi) {
                findRouteBetweenPois();
            }
            refreshView();

        });

        // Mirror of the start observer for the destination field.
        venueViewModel.getToPoi().observe(getViewLifecycleOwner(), destPoi -> {
            if (destPoi == null) return;
            PoiModel previousMDestPOi = mDestPoi;
            mDestPoi = destPoi;

            MyLog.logDebug("mDestPoi " + mDestPoi.getName());
            routesUiBinding.toPlace.setText(getInfoOfPoi(mDestPoi));
            routesUiBinding.toPlace.clearFocus();
            if (mDestPoi != previousMDestPOi) {
                findRouteBetweenPois();
            }
            refreshView();
        });
        // Starts in search mode, with the list visible and the route strip hidden until a route
        // arrives.
        routesUiBinding.routesFrag.setVisibility(View.GONE);
        routesUiBinding.searchFrag.setVisibility(View.VISIBLE);

        // Setup runs once, on the first non-null venue; later emissions are ignored because
        // mCurrentVenueData stays set. Order matters: the watchers must exist before
        // setFocusForEditText attaches them, and setupViews creates the adapter that filter writes
        // into.
        venueViewModel.getVenueData().observe(getViewLifecycleOwner(), venueData -> {
            if (venueData != null) {
                if (mCurrentVenueData == null) {
                    mCurrentVenueData = venueData;
                    initTextWatcher();
                    setupViews();
                    setDataForEditText();
                    setFocusForEditText();
                    setOnClick(view);
                    refreshView();
                }
            }
        });

        refreshView();
    }

    /**
     * Builds "name (floor-venue)", e.g. "Cafe (Level 2-North Hall)", from the model's raw floor
     * name rather than the localized label from getName(FloorModel, Context). Parent floor and
     * venue must be non-null.
     */
    private String getInfoOfPoi(PoiModel model) {
        String floorName = model.getParentFloor().getName();
        String venueName = model.getParentFloor().getParentVenue().getName();
        String poiName = getName(model);
        return poiName + " (" + floorName + "-" + venueName + ")";
    }


    private void setupViews() {
        // Only item taps are forwarded. The location button is hidden below and its callback does
        // nothing.
        mPoiRecyclerAdapter = new POIRecyclerAdapter(new POIRecyclerAdapter.POIItemClickReactor() {
            @Override
            public void onPOIItemClick(PoiModel poiModel) {
                DirectionRoutesFragment.this.onPOIItemClick(poiModel);
            }

            @Override
            public void onLocationBtnClick(PoiModel poiModel) {
            }
        });
        mPoiRecyclerAdapter.setShouldShowLocationButton(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // stackFromEnd anchors the items to the bottom of the list.
        layoutManager.setStackFromEnd(true);
        routesUiBinding.poisResult.setLayoutManager(layoutManager);
        routesUiBinding.poisResult.setAdapter(mPoiRecyclerAdapter);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        routesUiBinding.poisResult.addItemDecoration(mDividerItemDecoration);
        // Before any typing, the list shows every POI of the venue.
        mPoiRecyclerAdapter.setItems(mCurrentVenueData.venueModel.getAllPois());


    }

    /**
     * Case-insensitive substring match on the display name from getName(PoiModel), run on the
     * computation scheduler, with results handed to the adapter on the main thread. Empty text
     * returns the full list. Example: "GATE" matches "Gate 3" because both sides are lowercased.
     * Uses java.util.stream on API 24 and up, and the Lightweight-Stream-API port below that.
     */
    private void filter(String text) {
        refreshView();
        Observable.<List<PoiModel>>fromCallable(
                () -> {
                    // do your heavy work here
                    if (TextUtils.isEmpty(text)) {
                        return mCurrentVenueData.venueModel.getAllPois();
                    } else {
                        List<PoiModel> modelList;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            modelList = mCurrentVenueData.venueModel.getAllPois().stream()
                                    .filter(model -> getName(model).toLowerCase().contains(text.toLowerCase()))
                                    .collect(Collectors.toList());
                        } else {
                            modelList = Stream.of(mCurrentVenueData.venueModel.getAllPois())
                                    .filter(model -> getName(model).toLowerCase().contains(text.toLowerCase()))
                                    .collect(com.annimon.stream.Collectors.toList());
                        }
                        if (modelList == null) {
                            return new ArrayList<>();
                        }
                        return modelList;
                    }

                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(poiModels -> {
                    // Adapter items are replaced on the main thread because observeOn moved
                    // delivery there.
                    mPoiRecyclerAdapter.setItems(poiModels);
                    refreshView();

                }, throwable -> {
                });
    }

    /**
     * Two watchers, one per field. Both refilter on every change, but in afterTextChanged they act
     * only while their own field has focus, so text written into an unfocused field does not
     * toggle its clear button or mFocusView.
     */
    private void initTextWatcher() {
        mFromTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Null text counts as empty, which restores the full list.
                filter(s != null ? s.toString() : "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (routesUiBinding.fromPlace.hasFocus()) {
                    // INVISIBLE keeps the clear button's space in the layout. mFocusView is
                    // updated only when the field has text.
                    if (TextUtils.isEmpty(s)) {
                        routesUiBinding.directionFromClear.setVisibility(View.INVISIBLE);
                    } else {
                        routesUiBinding.directionFromClear.setVisibility(View.VISIBLE);
                        mFocusView = 1;
                    }
                    refreshView();
                }
            }
        };
        // Same as the start watcher but for the destination field, setting mFocusView to 2.
        mDestTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s != null ? s.toString() : "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (routesUiBinding.toPlace.hasFocus()) {
                    if (TextUtils.isEmpty(s)) {
                        routesUiBinding.directionToClear.setVisibility(View.INVISIBLE);
                    } else {
                        routesUiBinding.directionToClear.setVisibility(View.VISIBLE);
                        mFocusView = 2;
                    }
                    refreshView();
                }
            }
        };
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    void onDeleteClick() {
        MyLog.logDebug("onDeleteCLick");
        getActivity().finish();
    }

    /**
     * Clears the destination. It detaches the start watcher, then focuses the destination field,
     * which sets mIsDestEditing and attaches its watcher, then empties it. That empty setText
     * already reaches the destination watcher and restores the full list; the final filter repeats
     * it with "". The panel grows to MATCH_PARENT so the list has room.
     */
    void onClearToClick() {
        mDestPoi = null;
        removeFromTextChangedListener();
        requestFocusForToEdt();
        routesUiBinding.toPlace.setText("");
        routesUiBinding.searchFrag.setVisibility(View.VISIBLE);
        routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        routesUiBinding.getRoot().requestLayout();
        filter(routesUiBinding.toPlace.getText() != null ? routesUiBinding.toPlace.getText().toString() : "");
    }

    /**
     * Mirror of onClearToClick for the start field: clears mFromPoi, focuses the start field and
     * shows the full list.
     */
    void onClearFromClick() {
        mFromPoi = null;
        removeToTextChangeListener();
        requestFocusForFromEdt();
        routesUiBinding.fromPlace.setText("");
        routesUiBinding.searchFrag.setVisibility(View.VISIBLE);
        routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        routesUiBinding.getRoot().requestLayout();
        filter(routesUiBinding.fromPlace.getText() != null ? routesUiBinding.fromPlace.getText().toString() : "");

    }

    /**
     * Needs at least one endpoint. Both watchers are removed first so the setText calls in
     * setDataForEditText do not filter. Example: start null, destination A; after the swap the
     * start is A and the destination is empty, so focus moves to the destination field and the
     * search stops at its empty-text guard.
     */
    void onSwapClick() {
        if (mFromPoi == null && mDestPoi == null) return;

        MyLog.logDebug("onSwapClick");
        removeFromTextChangedListener();
        removeToTextChangeListener();
        swapFromAndDestPOI();
        setDataForEditText();
        setFocusForEditText();
        findRouteBetweenPois();
        refreshView();
    }

    /**
     * Stores isChooseOnMapClick=true in the private "DirectionFragment" preferences and collapses
     * the panel. It then posts RouteChoosingData naming the endpoint being picked and carrying the
     * other one, and removes this fragment. If neither field is being edited, nothing is posted
     * and the fragment stays with both sections hidden.
     */
    void onChooseOnMapClick() {
        SharedPreferences sharedPref = requireActivity().getSharedPreferences(
                "DirectionFragment", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("isChooseOnMapClick", true);
        edit.apply();

        routesUiBinding.searchFrag.setVisibility(View.GONE);
        routesUiBinding.routesFrag.setVisibility(View.GONE);
        routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        routesUiBinding.getRoot().requestLayout();
        RouteChoosingData data = new RouteChoosingData();
        InputMethodUtils.hideSoftKeyboard(requireActivity());
        // CHOOSING_FROM carries the current destination; the CHOOSING_TO branch below carries the
        // current start.
        if (mIsFromEditing) {
            data.type = RouteChoosingData.TYPE.CHOOSING_FROM;
            data.mDestPoi = mDestPoi;
            venueViewModel.getRouteChoosingData().postValue(data);
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
        } else if (mIsDestEditing) {
            data.type = RouteChoosingData.TYPE.CHOOSING_TO;
            data.mFromPoi = mFromPoi;
            venueViewModel.getRouteChoosingData().postValue(data);
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
        }
        refreshView();
    }


    /**
     * Set to 1 or 2 when a focused field has text; within this class it is not set back to 0.
     */
    int mFocusView = 0; // 0 is none, 1 is mFromPoi, 2 is mDestPOI;

    /**
     * Gaining focus puts the panel in search mode for the start field: full height, editing flags
     * pointing at the start, clear button shown if there is text, watcher attached, list filtered
     * by the current text. Losing focus only hides the clear button; the watcher stays until it is
     * removed explicitly.
     */
    void onFromFocusChange(boolean hasFocus) {
        MyLog.logDebug("onFromFocusChange " + hasFocus);
        if (hasFocus) {
            routesUiBinding.searchFrag.setVisibility(View.VISIBLE);
            routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            routesUiBinding.getRoot().requestLayout();
            mIsFromEditing = true;
            mIsDestEditing = false;

            if (!TextUtils.isEmpty(routesUiBinding.fromPlace.getText())) {
                routesUiBinding.directionFromClear.setVisibility(View.VISIBLE);
                mFocusView = 1;
            }
            addFromTextChangedListener();
            filter(routesUiBinding.fromPlace.getText() != null ? routesUiBinding.fromPlace.getText().toString() : "");
        } else {
            routesUiBinding.directionFromClear.setVisibility(View.INVISIBLE);
        }
        refreshView();
    }

    /**
     * Mirror of onFromFocusChange for the destination field, setting mIsDestEditing and mFocusView
     * 2.
     */
    void onDestFocusChange(boolean hasFocus) {
        MyLog.logDebug("onDestFocusChange " + hasFocus);
        if (hasFocus) {
            routesUiBinding.searchFrag.setVisibility(View.VISIBLE);
            routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            routesUiBinding.getRoot().requestLayout();
            mIsFromEditing = false;
            mIsDestEditing = true;

            if (!TextUtils.isEmpty(routesUiBinding.toPlace.getText())) {
                routesUiBinding.directionToClear.setVisibility(View.VISIBLE);
                mFocusView = 2;
            }
            addToTextChangedListener();
            filter(routesUiBinding.toPlace.getText() != null ? routesUiBinding.toPlace.getText().toString() : "");
        } else {
            routesUiBinding.directionToClear.setVisibility(View.INVISIBLE);
        }
        refreshView();
    }

    /**
     * Wires the clear, swap and choose-on-map buttons and routes focus changes of both fields to
     * the on*FocusChange handlers.
     */
    private void setOnClick(View view) {
        routesUiBinding.directionToClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearToClick();
            }
        });
        routesUiBinding.directionFromClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearFromClick();
            }
        });
        routesUiBinding.swapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwapClick();
            }
        });
        routesUiBinding.selectOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChooseOnMapClick();
            }
        });

        routesUiBinding.fromPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                onFromFocusChange(hasFocus);
            }
        });

        routesUiBinding.toPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                onDestFocusChange(hasFocus);
            }
        });
    }

    /**
     * The key listener returns false, so key events keep their default handling.
     */
    private void addFromTextChangedListener() {
        routesUiBinding.fromPlace.addTextChangedListener(mFromTextChangedListener);
        routesUiBinding.fromPlace.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
    }

    private void addToTextChangedListener() {
        routesUiBinding.toPlace.addTextChangedListener(mDestTextChangedListener);
        routesUiBinding.toPlace.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });

    }

    /**
     * Detaching is what lets setFromText write a selection without refiltering the list.
     */
    private void removeFromTextChangedListener() {
        routesUiBinding.fromPlace.removeTextChangedListener(mFromTextChangedListener);
    }

    private void removeToTextChangeListener() {
        routesUiBinding.toPlace.removeTextChangedListener(mDestTextChangedListener);
    }

    /**
     * Needs a network connection; without one it shows an error and changes nothing. It fills
     * whichever field is being edited, checking the destination first, and rejects a POI equal to,
     * containing or contained in the other endpoint. Example: with start X set and the destination
     * being edited, tapping Y sets mDestPoi=Y, writes its text and searches X→Y; with no start
     * yet, focus moves to the start field instead.
     */
    public void onPOIItemClick(PoiModel poiModel) {
        if (!NetworkHelper.isConnected(getContext())) {
            showError(Functions.getLocalizedString(requireContext(), R.string.error_no_internet));
            return;
        }
        if (mIsDestEditing) {
            // The watcher is removed before setDestText writes the chosen POI's text, so the list
            // is not refiltered by that text.
            removeToTextChangeListener();
            if (!isDuplicateWithFromPOI(poiModel)) {
                mIsDestEditing = false;
                mIsFromLastEdit = false;
                this.mDestPoi = poiModel;
                routesUiBinding.toPlace.clearFocus();
                setDestText(mDestPoi);
                if (mFromPoi == null) {
                    requestFocusForFromEdt();
                } else {
                    findRouteBetweenPois();
                }
            } else {
                showError(Functions.getLocalizedString(requireContext(), place.where.aeon.R.string.duplicate_with_start_poi));

            }
        } else if (mIsFromEditing) {
            if (!isDuplicateWithDestPOI(poiModel)) {
                mIsFromEditing = false;
                mIsFromLastEdit = false;
                mFromPoi = poiModel;
                routesUiBinding.fromPlace.clearFocus();
                setFromText(mFromPoi);
                if (mDestPoi == null) {
                    requestFocusForToEdt();
                } else {
                    findRouteBetweenPois();
                }
            } else {
                showError(Functions.getLocalizedString(requireContext(), place.where.aeon.R.string.duplicate_with_dest_poi));
            }
        } else {
            // With neither field being edited, a tap only reruns the search for the current pair;
            // the tapped POI is not used.
            if (mFromPoi != null && mDestPoi != null) findRouteBetweenPois();
            MyLog.logDebug("click but not do sth");
        }
    }


    /**
     * The guard checks the fields' text, not the POI fields, so both inputs must show non-empty
     * text. With venue data present, no connection and the venue marked as downloaded offline, it
     * shows the no-internet error. Otherwise it collapses the panel, resolves nearest POIs off the
     * main thread, then requests the route on the main thread.
     */
    private void findRouteBetweenPois() {
        if (routesUiBinding.toPlace.getText() == null || routesUiBinding.fromPlace.getText() == null
                || routesUiBinding.fromPlace.getText().toString().equals("") || routesUiBinding.toPlace.getText().toString().equals(""))
            return;
        MyLog.logDebug("CallfindRouteBetweenPois " + mFromPoi + "->" + mDestPoi);
        showLoadingDialog(String.format(Functions.getLocalizedString(requireContext(), place.where.aeon.R.string.searching_route), getName(mFromPoi), getName(mDestPoi)));
        if (mCurrentVenueData != null && !NetworkHelper.isConnected(getContext()) && mCurrentVenueData.venueModel.isDataOfflineDownloaded()) {
            showError(Functions.getLocalizedString(requireContext(), R.string.no_internet));
        } else {
            routesUiBinding.searchFrag.setVisibility(View.GONE);
            routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            routesUiBinding.getRoot().requestLayout();
            InputMethodUtils.hideSoftKeyboard(requireActivity());
            // Each endpoint that is a DropPin gets the POI on its floor with the smallest
            // SphericalUtil distance, in metres. Example: floor POIs at 12 m and 5 m give the 5 m
            // one. Strict < keeps the first of equal distances, and an empty floor list leaves the
            // nearest null. For a non-DropPin endpoint the cast throws, the empty catch absorbs
            // it, and that POI is used as is.
            Observable.fromCallable(() -> {
                        try {
                            DropPin dropPin = (DropPin) mFromPoi;
                            PoiModel nearestPOI = null;
                            double minDistance = Double.MAX_VALUE;
                            List<PoiModel> poiModelList = dropPin.getParentFloor().getPoiModelList();
                            for (PoiModel floorPOI : poiModelList) {
                                if (SphericalUtil.computeDistanceBetween(floorPOI.getLocation(), dropPin.getLocation()) < minDistance) {
                                    minDistance = SphericalUtil.computeDistanceBetween(floorPOI.getLocation(), dropPin.getLocation());
                                    nearestPOI = floorPOI;
                                }
                            }
                            ((DropPin) mFromPoi).setNearestPoi(nearestPOI);
                            MyLog.logDebug("DropPin mFromPoi nearest " + nearestPOI);
                        } catch (Exception e) {

                        }
                        try {
                            DropPin dropPin = (DropPin) mDestPoi;
                            PoiModel nearestPOI = null;
                            double minDistance = Double.MAX_VALUE;
                            List<PoiModel> poiModelList = dropPin.getParentFloor().getPoiModelList();
                            for (PoiModel floorPOI : poiModelList) {
                                if (SphericalUtil.computeDistanceBetween(floorPOI.getLocation(), dropPin.getLocation()) < minDistance) {
                                    minDistance = SphericalUtil.computeDistanceBetween(floorPOI.getLocation(), dropPin.getLocation());
                                    nearestPOI = floorPOI;
                                }
                            }
                            ((DropPin) mDestPoi).setNearestPoi(nearestPOI);
                            MyLog.logDebug("DropPin mToPoi nearest " + nearestPOI);
                        } catch (Exception e) {

                        }
                        // The returned value only signals completion; the subscriber ignores it.
                        return true;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(value -> {
                        // Both values are cleared with setValue on the main thread before
                        // observing. LiveData hands the current value to a new observer, so
                        // without this the observer below would receive the previous route at
                        // once; null is skipped.
                        venueViewModel.getIndoorRouteData().setValue(null);
                        venueViewModel.getCurrentIndoorDirectionModelData().setValue(null);
                        // A DropPin is replaced by its nearest POI for the request, which is null
                        // if none was found.
                        PoiModel fromPoi = mFromPoi instanceof DropPin ? ((DropPin) mFromPoi).getNearestPoi() : mFromPoi;
                        PoiModel destPoi = mDestPoi instanceof DropPin ? ((DropPin) mDestPoi).getNearestPoi() : mDestPoi;
                        venueViewModel.findRouteBetweenPOIs(fromPoi, destPoi);
                        // One-shot observer: skips nulls and the result already handled, renders
                        // the first new result, then removes itself, so repeated searches do not
                        // stack observers.
                        venueViewModel.getIndoorRouteData().observe(getViewLifecycleOwner(), new Observer<IndoorRouteData>() {
                            @Override
                            public void onChanged(IndoorRouteData indoorRouteData) {
                                MyLog.logDebug("findRouteBetweenPois onChanged " + indoorRouteData);
                                if (indoorRouteData == null) return;
                                if ((indoorRouteData == null || indoorRouteData != mCurrentIndoorRouteData)) {

                                    mCurrentIndoorRouteData = indoorRouteData;
                                    hideLoadingDialog();
                                    routesUiBinding.fromPlace.clearFocus();
                                    routesUiBinding.toPlace.clearFocus();
                                    // A non-empty route switches to the strip at wrap height; an
                                    // empty one returns to the full-height list and shows the
                                    // not-found message.
                                    if (!indoorRouteData.isEmpty()) {
                                        routesUiBinding.searchFrag.setVisibility(View.GONE);
                                        routesUiBinding.routesFrag.setVisibility(View.VISIBLE);
                                        routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                        routesUiBinding.getRoot().requestLayout();
                                        drawRouting(indoorRouteData.indoorDirectionModels);
                                    } else {
                                        routesUiBinding.searchFrag.setVisibility(View.VISIBLE);
                                        routesUiBinding.getRoot().getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                                        routesUiBinding.getRoot().requestLayout();
                                        showError(Functions.getLocalizedString(requireContext(), R.string.message_route_not_found));
                                    }
                                    refreshView();
                                    venueViewModel.getIndoorRouteData().removeObserver(this);
                                }
                            }
                        });
                    }, throwable -> {
                        // Errors from the nearest-POI stage are only logged.
                        MyLog.logDebug("findRouteBetweenPois " + throwable.getMessage());
                    });


            refreshView();
        }
    }

    /**
     * No destination means no conflict. isOnePoiContainOther checks both directions, so the
     * argument order here does not change the result.
     */
    private boolean isDuplicateWithDestPOI(PoiModel poiModel) {
        if (mDestPoi == null) return false;

        if (mDestPoi.getId() == poiModel.getId()) return true;

        // if poi contains another poi, can't select both :
        if (isOnePoiContainOther(poiModel, mDestPoi)) {
            return true;
        }

        return false;
    }

    /**
     * Same rule against the start POI: equal ids or containment in either direction.
     */
    private boolean isDuplicateWithFromPOI(PoiModel poiModel) {
        if (mFromPoi == null) return false;

        if (mFromPoi.getId() == poiModel.getId()) return true;

        // if poi contains another poi, can't select both :
        if (isOnePoiContainOther(mFromPoi, poiModel)) {
            return true;
        }

        return false;
    }

    /**
     * Containment means one POI's parent venue has a poiReferenceId equal to the other POI's id.
     * Id 0 is excluded so unset ids never match. Example: A sits in a venue whose poiReferenceId
     * is 42 and B has id 42, so the result is true.
     */
    private boolean isOnePoiContainOther(PoiModel poiModel1, PoiModel poiModel2) {
        if (poiModel1.getParentVenue() != null
                && poiModel2.getId() != 0
                && poiModel1.getParentVenue().getPoiReferenceId() == poiModel2.getId()) {
            return true;
        }

        if (poiModel2.getParentVenue() != null
                && poiModel1.getId() != 0
                && poiModel2.getParentVenue().getPoiReferenceId() == poiModel1.getId()) {
            return true;
        }

        return false;
    }


    /**
     * Sets the editing flag and attaches the watcher directly. When focus actually moves,
     * onDestFocusChange also runs and sets the same state.
     */
    private void requestFocusForToEdt() {
        routesUiBinding.toPlace.requestFocus();
        mIsDestEditing = true;
        addToTextChangedListener();


    }

    /**
     * Start-field counterpart: focuses it, marks it as being edited and attaches its watcher.
     */
    private void requestFocusForFromEdt() {
        routesUiBinding.fromPlace.requestFocus();
        mIsFromEditing = true;
        addFromTextChangedListener();

    }


    /**
     * Each setter clears its editing flag and detaches its watcher before setText, so writing both
     * fields causes no filtering.
     */
    private void setDataForEditText() {
        setFromText(mFromPoi);
        setDestText(mDestPoi);
    }

    private void setDestText(PoiModel poiModel) {
        mIsDestEditing = false;
        removeToTextChangeListener();
        if (poiModel != null) {
            routesUiBinding.toPlace.setText(getInfoOfPoi(poiModel));
        } else {
            routesUiBinding.toPlace.setText("");
        }

    }

    /**
     * Focus goes to the start field when a destination exists, else to the destination field when
     * only a start exists; with neither, nothing is focused. Removing the watcher first avoids
     * registering it twice when requestFocusFor* adds it.
     */
    private void setFocusForEditText() {
        if (mDestPoi != null) {
            removeFromTextChangedListener();
            requestFocusForFromEdt();
        } else if (mFromPoi != null) {
            removeToTextChangeListener();
            requestFocusForToEdt();
        }
    }

    /**
     * With a null POI the start field is emptied; either way its watcher is detached and
     * mIsFromEditing cleared.
     */
    private void setFromText(PoiModel poiModel) {
        mIsFromEditing = false;
        removeFromTextChangedListener();
        if (poiModel != null) {
            routesUiBinding.fromPlace.setText(getInfoOfPoi(poiModel));
        } else {
            routesUiBinding.fromPlace.setText("");
        }
    }

    /**
     * Positive levels give the floor label plus the level. Level 0 and below give the basement
     * label, numbered abs(level)+1 only when the venue has more than one such level. Example:
     * levels {2,1,0,-1}: 2 gives "floor 2", -1 gives "basement 2", 0 gives "basement 1". If
     * counting throws, basementCount stays 0 and no number is added.
     */
    public String getName(FloorModel floorModel, Context context) {
        List<FloorModel> floorModels = floorModel.getParentVenue().getFloorModelList();
        String floorName = "";
        if (floorModel.getLevel() > 0) {
            floorName = Functions.getLocalizedString(context, R.string.floor) + " " + floorModel.getLevel();
        } else {
            long basementCount = 0;
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    basementCount = floorModels.stream().filter(floorModel1 -> floorModel1.getLevel() <= 0).count();
                } else {
                    basementCount = Stream.of(floorModels).filter(floorModel1 -> floorModel1.getLevel() <= 0).count();
                }
            } catch (Exception e) {
            }
            floorName = Functions.getLocalizedString(context, R.string.basement) + " " + (basementCount > 1 ? (Math.abs(floorModel.getLevel()) + 1) + "" : "");
        }
        return floorName;
    }

    /**
     * Builds one card for a floor segment: isFirst uses the segment's start marker, otherwise its
     * end marker. The icon comes from TYPE_ICON_MAP by POI type, with marker_1 as fallback. The
     * title is the floor label of the segment's first node, prefixed by the marker POI's name when
     * it has a type. The node list must be non-empty.
     */
    private View drawViewOfIndoorDirection(IndoorDirectionModelv2 indoorDirectionModelv2, boolean isFirst) {
        LayoutInflater inflater = (LayoutInflater) requireActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_routing_item, null, false);
        LinearLayout layout = view.findViewById(R.id.info_routing_layout);
        TextView floorName = view.findViewById(R.id.floor_name);
        TextView venueName = view.findViewById(R.id.venue_name);
        TextView moreInfo = view.findViewById(R.id.more_info_routing);
        ImageView stairCir = view.findViewById(R.id.stair_type_cir);
        ImageView arrowRight = view.findViewById(R.id.arrow_stair_img);

        String startPOIType = null;
        if (indoorDirectionModelv2.getMarkers().getStartPoi() != null) {
            startPOIType = indoorDirectionModelv2.getMarkers().getStartPoi().getPoiType();
        }
        String endPOIType = null;
        if (indoorDirectionModelv2.getMarkers().getEndPoi() != null) {
            endPOIType = indoorDirectionModelv2.getMarkers().getEndPoi().getPoiType();
        }
        String poiType = isFirst ? startPOIType : endPOIType;

        // Recording the type lets setDefaultViewRoutingItem restore every card's default icon when
        // another card is tapped.
        mStairHashMap.put(stairCir, poiType);

        stairCir.setImageResource(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(mStairHashMap.get(stairCir)) == null ? R.drawable.marker_1 : ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(mStairHashMap.get(stairCir)));


        //set floor name
        FloorModel nodeFloor = indoorDirectionModelv2.getNodesOnRouting().get(0).getParentFloor();
        // Start and end cards both take their floor from the segment's first node.
        String floor = getName(nodeFloor, requireContext());
        if (isFirst) { // start
            if (startPOIType != null) {
                floor = getName(indoorDirectionModelv2.getMarkers().getStartPoi()) + "(" + floor + ")";
            }
        } else {
            if (endPOIType != null) {
                floor = getName(indoorDirectionModelv2.getMarkers().getEndPoi()) + "(" + floor + ")";
            }
        }
        floorName.setText(floor);
        venueName.setText(indoorDirectionModelv2.getNodesOnRouting().get(0).getParentFloor().getParentVenue().getName());
        moreInfo.setVisibility(View.GONE);


        // Tagged "routing_item_<floorId>", so cards for the same floor share a tag.
        view.setTag("routing_item_" + nodeFloor.getId());
        // Captured once; the click handler posts the segment with its first node for a start card
        // or its last node for an end card.
        LatLng startNodeOfFloor = indoorDirectionModelv2.getNodesOnRouting().get(0).getLocation();
        LatLng endNodeOfFloor = indoorDirectionModelv2.getNodesOnRouting().get(indoorDirectionModelv2.getNodesOnRouting().size() - 1).getLocation();

        // Resets all cards through the helper, then re-highlights this card's icon and text, and
        // posts the segment so observers can focus on it.
        layout.setOnClickListener(v -> {
            if (isFirst) {
                venueViewModel.getCurrentIndoorDirectionModelData().postValue(new CurrentIndoorDirectionModelData(indoorDirectionModelv2, startNodeOfFloor));
            } else {
                venueViewModel.getCurrentIndoorDirectionModelData().postValue(new CurrentIndoorDirectionModelData(indoorDirectionModelv2, endNodeOfFloor));
            }
            IndoorMapFragment3Helper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);
            Integer imgId2 = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(mStairHashMap.get(stairCir));
            stairCir.setImageResource(imgId2 == null ? R.drawable.marker_1 : imgId2);
            floorName.setTextColor(ContextCompat.getColor(requireContext(), R.color.item_selected_color));
            venueName.setTextColor(ContextCompat.getColor(requireContext(), R.color.item_selected_color));
            refreshView();
        });
        return view;
    }

    /**
     * Rebuilds the strip: start header, then cards, then the arrow and end header after a delay.
     * For several segments, the first adds its end card, the last its start card, and each middle
     * one both. Example: segments S0,S1,S2 give header, S0-end, S1-start, S1-end, S2-start. A
     * single segment adds no cards, only totals.
     */
    private void drawRouting(List<IndoorDirectionModel> indoorDirectionModels) {
        routesUiBinding.descriptionRoutingLayout.removeAllViews();
        mStairHashMap.clear();
        StartRouteBinding startRouteBinding = StartRouteBinding.inflate(LayoutInflater.from(requireContext()));
        EndRouteBinding endRouteBinding = EndRouteBinding.inflate(LayoutInflater.from(requireContext()));
        routesUiBinding.descriptionRoutingLayout.addView(startRouteBinding.getRoot());
        float totalDistance = 0;
        float totalTime = 0;
        if (indoorDirectionModels.size() > 1) {
            int index = -1;
            for (IndoorDirectionModel indoorDirectionModel : indoorDirectionModels) {
                index++;
                IndoorDirectionModelv2 indoorDirectionModelv2 = (IndoorDirectionModelv2) indoorDirectionModel;
                // Both cards are built for every segment even when only one is added, so
                // mStairHashMap also holds icons of cards that are not shown.
                View startView = drawViewOfIndoorDirection(indoorDirectionModelv2, true);
                View endView = drawViewOfIndoorDirection(indoorDirectionModelv2, false);
                if (index == 0) {
                    routesUiBinding.descriptionRoutingLayout.addView(endView);
                } else if (index == indoorDirectionModels.size() - 1) {
                    routesUiBinding.descriptionRoutingLayout.addView(startView);
                } else {
                    routesUiBinding.descriptionRoutingLayout.addView(startView);
                    routesUiBinding.descriptionRoutingLayout.addView(endView);
                }
                // Totals are plain sums of the segments' distance and time.
                totalDistance += indoorDirectionModelv2.getDistance();
                totalTime += indoorDirectionModelv2.getTime();
            }
        } else {
            IndoorDirectionModelv2 indoorDirectionModelv2 = (IndoorDirectionModelv2) indoorDirectionModels.get(0);
            totalDistance += indoorDirectionModelv2.getDistance();
            totalTime += indoorDirectionModelv2.getTime();
        }

        // The 100 ms delay lets the cards be measured before canScroll() is checked. The arrow and
        // end header are appended then, so they always follow the cards. A fragment that has left
        // its activity by then adds nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                if (IndoorMapFragment3Helper.canScroll(routesUiBinding.scrollRoutingContentSv)) {
                    routesUiBinding.moreViewRouting.setVisibility(View.GONE);
                    routesUiBinding.shadownLeft.setVisibility(View.VISIBLE);
                    routesUiBinding.shadownRight.setVisibility(View.VISIBLE);
                } else {
                    routesUiBinding.moreViewRouting.setVisibility(View.GONE);
                    routesUiBinding.shadownLeft.setVisibility(View.GONE);
                    routesUiBinding.shadownRight.setVisibility(View.GONE);
                }
                ImageView imageView = new ImageView(requireContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(IndoorMapFragment3Helper.getPixelsFromDp(requireContext(), 20), IndoorMapFragment3Helper.getPixelsFromDp(requireContext(), 20)));
                imageView.setImageResource(R.drawable.vector_arrow);
                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).rightMargin = IndoorMapFragment3Helper.getPixelsFromDp(requireContext(), 20);
                // With a single segment there are no cards before the arrow, so it gets a left
                // margin as well.
                if (indoorDirectionModels.size() == 1) {
                    ((LinearLayout.LayoutParams) imageView.getLayoutParams()).leftMargin = IndoorMapFragment3Helper.getPixelsFromDp(requireContext(), 20);
                }
                routesUiBinding.descriptionRoutingLayout.addView(imageView);
                routesUiBinding.descriptionRoutingLayout.addView(endRouteBinding.getRoot());
                refreshView();
            }
        }, 100);

        // Two decimals in the default locale, e.g. distance 12.5 and time 3 give "12.50
        // <meter>-3.00 <minute>".
        routesUiBinding.routeInfo.setText(String.format("%.2f", totalDistance) + " " + Functions.getLocalizedString(requireContext(), R.string.meter) + "-" + String.format("%.2f", totalTime) + " " + Functions.getLocalizedString(requireContext(), R.string.minute_in_route));
        // Describes the destination, using the nearest POI for a DropPin, but the line below hides
        // it.
        routesUiBinding.routeDes.setText(Functions.getLocalizedString(requireContext(), R.string.route_to) + " " + getName(mDestPoi instanceof DropPin ? ((DropPin) mDestPoi).getNearestPoi() : mDestPoi));
        routesUiBinding.routeDes.setVisibility(View.GONE);
        // Start posts the first segment with its start POI's location; end posts the last segment
        // with its destination POI's location. Both reset the cards' highlight.
        startRouteBinding.startBtn.setOnClickListener(view -> {
            venueViewModel.getCurrentIndoorDirectionModelData().postValue(new CurrentIndoorDirectionModelData(indoorDirectionModels.get(0), indoorDirectionModels.get(0).getFromPoi().getLocation()));
            IndoorMapFragment3Helper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);
            refreshView();
        });
        endRouteBinding.endBtn.setOnClickListener(view -> {
            venueViewModel.getCurrentIndoorDirectionModelData().postValue(new CurrentIndoorDirectionModelData(indoorDirectionModels.get(indoorDirectionModels.size() - 1), indoorDirectionModels.get(indoorDirectionModels.size() - 1).getDestPoi().getLocation()));
            IndoorMapFragment3Helper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);
            refreshView();
        });
        // Posted right after drawing so observers get the first segment without a tap.
        venueViewModel.getCurrentIndoorDirectionModelData().postValue(new CurrentIndoorDirectionModelData(indoorDirectionModels.get(0), indoorDirectionModels.get(0).getFromPoi().getLocation()));
    }

    /**
     * Looks up the POI's refId through the view model's use case and passes the result to
     * VenueUtils.getNameOfPoi. Any exception, including a missing lookup result, falls back to the
     * raw POI name.
     */
    public String getName(PoiModel poiModel) {
        try {
            String tenPhong = venueViewModel.getMapRefIdToMaPhongUseCase().lookup(poiModel.getRefId()).getTen();
            return VenueUtils.getNameOfPoi(poiModel, tenPhong);
        } catch (Exception e) {
            return poiModel.getName();
        }
    }

    /**
     * Runs the shared refresh callback after the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshView();
    }

    /**
     * Runs the Runnable held in getDoRefreshView. Any exception, including no Runnable being set,
     * is swallowed, so a call before the view model has a callback has no effect.
     */
    public void refreshView() {
        try {
            venueViewModel.getDoRefreshView().getValue().run();
        } catch (Exception e) {
        }
    }

    /**
     * Swaps references only; the caller rewrites the fields with setDataForEditText.
     */
    private void swapFromAndDestPOI() {
        PoiModel temp = mFromPoi;
        mFromPoi = mDestPoi;
        mDestPoi = temp;
    }
}
