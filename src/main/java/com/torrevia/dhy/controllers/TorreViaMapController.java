/*
 * Runs an indoor-map screen: it inflates the map layout, starts the Google map asynchronously,
 * loads venue data through an activity-scoped VenueViewModel and hands map work to an
 * IndoorMapController. That controller calls back through a UICallback to drive the floor picker,
 * the category filter list, the route, POI-info and search fragments, and the loading dialog.
 * Venue data reaches the map only once the inflated UI and the map are both ready: viewLoad and
 * mapLoad merge into uiFullLoad, which gates venueDataListener. Deep links and public entry points
 * build AppLinkObject tasks that are run at once or posted to the view model's app-link LiveData.
 * Teardown removes observers, disposes the indoor controller and sets the inherited disposed flag
 * that the lifecycle callbacks check.
 */
package com.torrevia.dhy.controllers;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.torrevia.dhy.DhyActivity;
import com.torrevia.dhy.R;
import com.torrevia.dhy.adapters.FloorPickerAdapter;
import com.torrevia.dhy.adapters.PoiFacilityMixedCategoryListAdapter;
import com.torrevia.dhy.adapters.PoiFacilityMixedCategoryListBaseAdapter;
import com.torrevia.dhy.animations.AnimationUtils;
import com.torrevia.dhy.databinding.MapScreenBinding;
import com.torrevia.dhy.databinding.MapUiBinding;
import com.torrevia.dhy.decorations.RecycleViewItemDecoration;
import com.torrevia.dhy.entities.CurrentIndoorDirectionModelData;
import com.torrevia.dhy.fragments.DirectionRoutesFragment;
import com.torrevia.dhy.fragments.LanguagesFragment;
import com.torrevia.dhy.fragments.PoiInforFragment;
import com.torrevia.dhy.fragments.SearchPoiFragment;
import com.torrevia.dhy.utils.LanguagesUtils;
import com.torrevia.dhy.utils.VenueUtils;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import place.where.common.apimodels.ActivityInterface;
import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.FloorData;
import place.where.common.data.RouteChoosingData;
import place.where.common.data.VenueData;

import where.place.poc.language.Functions;
import where.place.poc.log.MyLog;

public class TorreViaMapController extends BaseController {
    /**
     * Task built by an entry point. Each entry point sets it back to null once it has run or
     * posted it. The venue-data observer also runs and clears it if it is still set when new venue
     * data arrives.
     */
    private AppLinkObject mAppLinkObject;
    private VenueViewModel venueViewModel;
    private VenueModel mCurrentVenue;
    /**
     * A clone of sourceVenueData, so the indoor controller works on a separate VenueData object
     * from the one held by the view model's LiveData; it is null until the first non-empty venue
     * data arrives.
     */
    private VenueData mCurrentVenueData;
    private VenueData sourceVenueData;
    private FloorPickerAdapter mFloorPickerAdapter;

    private PoiFacilityMixedCategoryListAdapter mixedCategoryListAdapter;
    private PoiFacilityMixedCategoryListBaseAdapter mixedCategoryListBaseAdapter;

    MapScreenBinding mapScreenBinding;
    MapUiBinding binding;
    private GoogleMap mMap;
    /**
     * Becomes true when the ViewStub inflate listener has bound the UI and attached the observers.
     */
    private MutableLiveData<Boolean> viewLoad = new MutableLiveData<>();
    /**
     * Becomes true in onMapReady once the GoogleMap is stored in mMap.
     */
    private MutableLiveData<Boolean> mapLoad = new MutableLiveData<>();
    /**
     * True only while viewLoad and mapLoad are both true (see combineUI); venueDataListener waits
     * on it.
     */
    private MediatorLiveData<Boolean> uiFullLoad = new MediatorLiveData<>();
    /**
     * Re-emits the view model's venue data only while uiFullLoad is true, so the map is never
     * initialised before both the view and the map exist.
     */
    private MediatorLiveData<VenueData> venueDataListener = new MediatorLiveData<>();

    /**
     * Carries the view model's current direction, but only while indoor route data exists;
     * otherwise it holds null (see combineIndoor).
     */
    private MediatorLiveData<IndoorDirectionModel> currentIndoorDirection = new MediatorLiveData<>();
    private MediatorLiveData<CurrentIndoorDirectionModelData> currentIndoorDirectionModelData = new MediatorLiveData<>();
    private IndoorMapController indoorMapController;
    private RouteChoosingData routeChoosingData;

    /**
     * The screen layout is inflated without a parent, so the caller has to attach getView() to a
     * container; init then wires the map, the indoor controller, the UI stub and the first venue
     * load.
     */
    public TorreViaMapController(FragmentActivity activity,
                               int id,
                               LifecycleOwner lifecycleOwner) {
        super(activity, lifecycleOwner);
        this.id = id;
        mapScreenBinding = MapScreenBinding.inflate(LayoutInflater.from(mContext),null,false);
        init();
    }

    private void init() {
        // The view model is scoped to the activity, not to this controller, so its LiveData values
        // outlive the controller and are shared with anything else that fetches VenueViewModel
        // from the same activity.
        venueViewModel = new ViewModelProvider(requireActivity(),new ViewModelFactory()).get(VenueViewModel.class);
        // onMapReady is called later with the map; until then mMap stays null and mapLoad has no
        // value.
        mapScreenBinding.mapView.getMapAsync(this);
        // The callback methods below read binding and the category adapter, which exist only after
        // the ViewStub listener has run initUi; some guard this with null checks or try blocks.
        indoorMapController = new IndoorMapController(requireContext(), lifecycleOwner, mapScreenBinding.mapView, new UICallback() {
            @Override
            public void pointToPoiType(int poiRankID) {
                // Resets every category item, then activates the first PoiFacilityModel whose rank
                // equals poiRankID, points the map at its POIs and redraws the list. With items of
                // rank 3, 5 and 5 and poiRankID 5, only the first rank-5 item becomes active
                // because of the break. Any exception ends the search without activating anything.
                try {
                    ArrayList<ActivityInterface> data =  mixedCategoryListAdapter.getData();
                    mixedCategoryListAdapter.resetState();
                    for(ActivityInterface f : data){
                        if(f instanceof PoiFacilityModel){
                            if( ((PoiFacilityModel) f).getRank()  == poiRankID)
                            {
                                f.setIsActive(true);
                                indoorMapController.pointToPoimodels(f.getPoiModels());
                                mixedCategoryListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }catch (Exception e){

                }


            }


            @Override
            public void navigateToVenue(long venueID) {
                // Switching within the loaded venue tree is tried first. Only when no venue is
                // loaded or the id is not in the tree is the venue downloaded, with the loading
                // dialog shown until the data arrives.
                if (!goToVenue(venueID)) {
                    venueViewModel.loadVenueData(venueID);
                    showLoadingDialog(Functions.getLocalizedString(requireContext(), R.string.downloading_data));
                }
            }

            @Override
            public void refreshView() {
                TorreViaMapController.this.refreshView();
            }

            @Override
            public boolean isChooseLocationMode() {
                // Choose-location mode is defined by whether the drop-pin layout is visible;
                // showRouteChoosingViews and hideRouteChoosingViews toggle it.
                return binding.mapSelectDropPinLayout.getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean isRouteMode() {
                // Because && binds tighter than ||, this is true when the indoor controller holds
                // current route data, or when a DirectionRoutesFragment with its class-name tag is
                // present.
                return indoorMapController != null && indoorMapController.getmCurrentIndoorRouteData() != null || requireActivity().getSupportFragmentManager().findFragmentByTag(DirectionRoutesFragment.class.getName()) != null;
            }

            @Override
            public void loadMapAgain() {
                // A "venue" type target makes the needLoadMap observer reload the last visited
                // venue and reset the indoor controller without queuing any further task.
                AppLinkObject appLinkObject = new AppLinkObject();
                appLinkObject.type = "venue";

                venueViewModel.getNeedLoadMap().postValue(appLinkObject);


            }


            @Override
            public void onMapClick() {
                // The adapter is created in initUi, so a map click before the UI is inflated skips
                // the reset.
                if(mixedCategoryListAdapter != null){
                    mixedCategoryListAdapter.resetState();

                }
                // Closes both drop-down lists and turns the floor arrow back to its closed
                // position.
                AnimationUtils.hideView(binding.floorsResult);
                AnimationUtils.rotateView(binding.floorPickerButtonDropdown, true);
                AnimationUtils.hideView(binding.facilitiesResult);
                refreshView();
            }

            @Override
            public void onMapClick(LatLng latLng) {

                if(mixedCategoryListAdapter != null){
                    mixedCategoryListAdapter.resetState();

                }
                AnimationUtils.hideView(binding.floorsResult);
                AnimationUtils.rotateView(binding.floorPickerButtonDropdown, true);
                AnimationUtils.hideView(binding.facilitiesResult);
                // Unlike the no-argument variant, the clicked position is forwarded to the indoor
                // controller.
                if (indoorMapController != null)
                    indoorMapController.onMapClick(latLng);
                refreshView();
            }

            @Override
            public void goToDirection(PoiModel target, boolean isFrom) {

                // postValue delivers later on the main thread, so the fragment may start before
                // the POI arrives. With a null target, the other end keeps whatever the view model
                // already holds.
                if (target != null) {
                    if (isFrom) {
                        venueViewModel.getFromPoi().postValue(target);
                    } else {
                        venueViewModel.getToPoi().postValue(target);
                    }
                }
                // The tag lets isRouteMode, closeRouteMode and findRouteBetweenPOIs find this
                // fragment later.
                requireActivity().getSupportFragmentManager().beginTransaction().replace(binding.frontContainer.getId(), new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName()).commit();

            }

            @Override
            public void goToPoiInfo(PoiModel target) {
                venueViewModel.getSelectedPoi().postValue(target);
                // This fragment is added without a tag, so the route-mode lookups by tag do not
                // see it.
                requireActivity().getSupportFragmentManager().beginTransaction().replace(binding.frontContainer.getId(), new PoiInforFragment()).commit();

            }

            @Override
            public String getName(PoiModel poiModel) {
                try {
                    // The POI's ref id is looked up in the ref-to-code use case and the entry's
                    // getTen() is passed to VenueUtils for the name. If any step throws, the POI's
                    // own name is used.
                    return VenueUtils.getNameOfPoi(poiModel, venueViewModel.getMapRefIdToMaPhongUseCase().lookup(poiModel.getRefId()).getTen());
                } catch (Exception e) {
                    return poiModel.getName();
                }

            }

            @Override
            public void closeRouteMode() {
                // setValue is used instead of postValue so every route value is null before the
                // fragment is removed; it must therefore run on the main thread.
                venueViewModel.getCurrentIndoorDirectionModelData().setValue(null);
                venueViewModel.getCurrentIndoorDirection().setValue(null);
                venueViewModel.getRouteChoosingData().setValue(null);
                venueViewModel.getFromPoi().setValue(null);
                venueViewModel.getToPoi().setValue(null);
                venueViewModel.getIndoorRouteData().setValue(null);

                Fragment prevFragment = requireActivity().getSupportFragmentManager().findFragmentByTag(DirectionRoutesFragment.class.getName());

                if (prevFragment != null)
                    requireActivity()
                            .getSupportFragmentManager().beginTransaction()
                            .remove(prevFragment)
                            .commit();

                refreshView();
            }

            @Override
            public void showFloorPickerButtonIfHasMultiFloor(boolean show) {
                binding.floorPickerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                refreshView();
            }

            @Override
            public void activateFloor(FloorModel floorModel) {

                // The floor adapter is only told to redraw, so it must already track the active
                // floor itself.
                if (mFloorPickerAdapter != null)
                    mFloorPickerAdapter.notifyDataSetChanged();
                try {
                    binding.floorPickerButtonName.setText(LanguagesUtils.getName(floorModel, requireContext()));
                } catch (Exception e) {
                }
                if (mixedCategoryListAdapter != null ) {
                    mixedCategoryListAdapter.setCurrentFloor(floorModel, requireContext());
                    binding.facilitiesResult.requestLayout();
                    // In choose-location mode this returns before the filter button is shown
                    // again, so the button stays hidden as openChoosingMode left it, and
                    // refreshView is skipped.
                    if(isChooseLocationMode())
                        return;
                    binding.filterButton.setVisibility(mixedCategoryListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                }

                refreshView();
            }

            @Override
            public void setFloorModelList(List<FloorModel> floorModels) {
                // The adapter, layout manager and decoration are created only on the first call;
                // later calls only swap the floor list, so the decoration is not added twice.
                if (mFloorPickerAdapter == null) {
                    mFloorPickerAdapter = new FloorPickerAdapter(new FloorPickerAdapter.FloorPickerItemClickReactor() {
                        @Override
                        public void onFloorPickerItemClick(FloorModel floorModel, int position) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // The floor switch runs 300 ms after the click on the main looper,
                            // while hiding the list and rotating the arrow below start
                            // immediately.
                            handler.postDelayed(() -> {
                                if (indoorMapController != null)
                                    indoorMapController.onFloorPickerItemClick(floorModel, position);
                            }, 300);

                            AnimationUtils.hideView(binding.floorsResult);
                            AnimationUtils.rotateView(binding.floorPickerButtonDropdown, true);

                        }
                    });
                    // The layout manager is reversed (set in the constructor and again below) and
                    // stacked from the end, so the first floor in the list is drawn at the bottom
                    // of the drop-down.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(),
                            LinearLayoutManager.VERTICAL,
                            true);
                    binding.floorsResult.setLayoutManager(linearLayoutManager);
                    linearLayoutManager.setReverseLayout(true);
                    linearLayoutManager.setStackFromEnd(true);
                    RecycleViewItemDecoration decoration = new RecycleViewItemDecoration();
                    binding.floorsResult.addItemDecoration(decoration);
                    binding.floorsResult.setAdapter(mFloorPickerAdapter);

                }
                mFloorPickerAdapter.setFloorModelList(floorModels);

                refreshView();
            }

            @Override
            public void findRouteBetweenPOIs(PoiModel fromPoi, PoiModel toPoi) {
                MyLog.d("findRouteBetweenPOIs");
                Fragment prevFragment = requireActivity().getSupportFragmentManager().findFragmentByTag(DirectionRoutesFragment.class.getName());

                if (prevFragment != null)
                    requireActivity()
                            .getSupportFragmentManager().beginTransaction()
                            .remove(prevFragment)
                            .commitNow();
                MyLog.d("findRouteBetweenPOIs remove fragment");
                venueViewModel.getFromPoi().setValue(null);
                venueViewModel.getToPoi().setValue(null);
                venueViewModel.getFromPoi().postValue(fromPoi);
                venueViewModel.getToPoi().postValue(toPoi);

                MyLog.d("findRouteBetweenPOIs check fragment "+getView() + " "+ binding.frontContainer.getId()+ " "+ R.id.front_container +" "+ (getView().findViewById(R.id.front_container)));

                try{
                    // If commitNow throws, the same replacement is retried with an asynchronous
                    // commit.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .replace(binding.frontContainer.getId(), new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName())
                            .commitNow();
                }
                catch (Exception e)
                {
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .replace(binding.frontContainer.getId(), new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName())
                            .commit();
                }
                MyLog.d("findRouteBetweenPOIs done fragment "+getView() + " "+ binding.frontContainer.getId()+ " "+ R.id.front_container +" "+ (getView().findViewById(R.id.front_container)));
            }

            @Override
            public void selectSubVenue(VenueModel subVenue) {
                venueViewModel.selectSubVenue(subVenue);
            }

            @Override
            public void exitSubVenue(boolean needReload, VenueData venueData) {
                venueViewModel.exitSubVenue(needReload, mCurrentVenueData);
            }

            @Override
            public void showLoadingDialog(int resID) {
                TorreViaMapController.this.showLoadingDialog(resID);
            }

            @Override
            public void showLoadingDialog(String string) {
                TorreViaMapController.this.showLoadingDialog(string);
            }

            @Override
            public void hideLoadingDialog() {
                TorreViaMapController.this.hideLoadingDialog();
            }

            @Override
            public void showError(int resID) {
                TorreViaMapController.this.showError(resID);
            }

            @Override
            public MutableLiveData<FloorData> download(FloorModel floorModel) {
                // Returns null once teardown has cleared venueViewModel, so callers must handle a
                // missing LiveData.
                if (venueViewModel != null) {
                    return venueViewModel.download(floorModel);
                }
                return null;
            }

            @Override
            public MutableLiveData<FloorData> downloadFromAssets(FloorModel floorModel) {
                if (venueViewModel != null) {
                    return venueViewModel.downloadFromAssets(floorModel);
                }
                return null;
            }
        });


        // The inflate listener can run after the controller has been disposed, so it checks the
        // flag first. It binds the UI, builds the adapters and click handlers in initUi before
        // initObservers, because the observers use both, and only then opens the view half of the
        // readiness gate.
        mapScreenBinding.uiViewstub.setLayoutResource(R.layout.map_ui).setShouldInflateOnBackgroundThread(true).addOnInflateListener(inflated -> {
            if(disposed)
            {
                MyLog.d("loadview complete but disposed");
                return;

            }

            binding = MapUiBinding.bind(inflated);

            initUi();
            MyLog.d("initUi");
            initObservers();
            MyLog.d("initObservers");
            viewLoad.setValue(true);
            refreshView();
            MyLog.d("refreshView");
        }).inflate();

        // The venue with id 1508 starts loading at once, in parallel with map and view setup; its
        // data waits in the view model until venueDataListener lets it through.
        venueViewModel.loadVenueData(1508);
        showLoadingDialog(Functions.getLocalizedString(requireContext(), R.string.downloading_data));
        // Gives the view model a Runnable that re-lays out this screen; teardown sets it back to
        // null so the view model stops referring to this controller.
        venueViewModel.getDoRefreshView().setValue(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    /**
     * Root of the inflated screen; this is the view a host attaches and that refreshView re-lays
     * out.
     */
    public View getView() {
        return mapScreenBinding.getRoot();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Style problems are only logged; the map is still stored and used with its default style.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            requireContext(), R.raw.gmaps_style_2));

            if (!success) {
                MyLog.d("Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            MyLog.d("Can't find style. Error: " + e);
        }

        mMap = googleMap;
        mMap.setBuildingsEnabled(false);
        // Opens the map half of the readiness gate; setValue means this must run on the main
        // thread.
        mapLoad.setValue(true);
    }

    /**
     * This callback and the ones up to onStop only check the disposed flag and otherwise do
     * nothing.
     */
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        if(disposed)
            return;
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        if(disposed)
            return;
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if(disposed)
            return;
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        if(disposed)
            return;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if(disposed)
            return;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (disposed)
            return;
        destroyMapViewIfNecessary();
    }

    // removes the observers and disposes the indoor map controller
    private void destroyMapViewIfNecessary() {
        // Observer fields are set to null after their observers are removed, and venueViewModel is
        // nulled so the download callbacks return null afterwards; disposed is set last.
        if (disposed)
            return;


        if (venueDataListener != null) {
            venueDataListener.removeObservers(lifecycleOwner);
            venueDataListener = null;
        }
        if (uiFullLoad != null) {
            uiFullLoad.removeObservers(lifecycleOwner);
            uiFullLoad = null;
        }
        if (venueViewModel != null) {
            // These two observers were registered with the activity as owner, so they are removed
            // by that owner; otherwise they would stay attached for as long as the activity lives.
            venueViewModel.getmAppLinkObject().removeObservers(requireActivity());
            venueViewModel.getNeedLoadMap().removeObservers(requireActivity());
            venueViewModel.getIndoorRouteData().removeObservers(lifecycleOwner);
            venueViewModel.getRouteChoosingData().removeObservers(lifecycleOwner);
            venueViewModel.getDoRefreshView().setValue(null);
            venueViewModel = null;

        }
        if (currentIndoorDirection != null) {
            currentIndoorDirection.removeObservers(lifecycleOwner);
            currentIndoorDirection = null;
        }
        if (currentIndoorDirectionModelData != null) {
            currentIndoorDirectionModelData.removeObservers(lifecycleOwner);
            currentIndoorDirectionModelData = null;
        }
        indoorMapController.dispose();
        hideLoadingDialog();
        disposed = true;
    }

    /**
     * Public teardown; it runs the same path as the lifecycle destroy callback.
     */
    public void dispose() {
        onDestroy(lifecycleOwner);
    }

    private int id;


    /**
     * Posts the stored venue data only when it exists and uiFullLoad is true. If the data arrives
     * first, nothing happens; when the map later turns uiFullLoad true, this runs again and posts
     * the waiting data.
     */
    private void combine() {
        if (venueViewModel.getVenueData().getValue() == null || uiFullLoad.getValue() == null) return;
        if (uiFullLoad.getValue() == true) {
            venueDataListener.postValue(venueViewModel.getVenueData().getValue());
        }
    }

    /**
     * A missing value counts as false: viewLoad true with mapLoad not yet set gives false, and
     * both true gives true.
     */
    private void combineUI() {
        uiFullLoad.setValue(viewLoad.getValue() != null && viewLoad.getValue()
                && mapLoad.getValue() != null && mapLoad.getValue());
    }


    /**
     * The current direction is forwarded only while route data exists; when either is null this
     * emits null, which the observer ignores.
     */
    private void combineIndoor() {
        currentIndoorDirection.setValue(venueViewModel.getCurrentIndoorDirection().getValue() != null
                && venueViewModel.getIndoorRouteData().getValue() != null
                ? venueViewModel.getCurrentIndoorDirection().getValue() : null);
    }

    /**
     * Same rule as combineIndoor, applied to the direction list data.
     */
    private void combineIndoorData() {
        currentIndoorDirectionModelData.setValue(venueViewModel.getCurrentIndoorDirectionModelData().getValue() != null
                && venueViewModel.getIndoorRouteData().getValue() != null
                ? venueViewModel.getCurrentIndoorDirectionModelData().getValue() : null);
    }

    private void initObservers() {

        //for map data or container ui
        indoorMapController.closeRouteMode();
        venueDataListener.addSource(venueViewModel.getVenueData(), venueData -> combine());
        venueDataListener.addSource(uiFullLoad, aBoolean -> combine());
        // Each emission re-initialises the map with mMap, which is non-null here because
        // uiFullLoad needs mapLoad. Empty data only hides the loading dialog. Otherwise the data
        // is cloned, the controller is updated, the header and search view are set, and any
        // pending task is run.
        venueDataListener.observe(lifecycleOwner, venueData -> {


            indoorMapController.initMap(mMap);
            if (venueData == null || venueData.isEmpty()) {
                hideLoadingDialog();
                return;
            }
            sourceVenueData = venueData;
            try {
                mCurrentVenueData = sourceVenueData.clone();
            } catch (CloneNotSupportedException e) {
                // A failed clone is rethrown unchecked, so a VenueData that cannot be cloned
                // crashes instead of leaving the map half updated.
                throw new RuntimeException(e);
            }
            indoorMapController._onVenueUpdated(mCurrentVenueData);

            // At a root venue the back button appears only when the host is a DhyActivity; inside
            // a sub-venue it is always shown so the user can return to the parent.
            if (indoorMapController.getmCurrentVenue().getParentVenue() == null) {
                binding.backBtn.setVisibility((requireActivity() instanceof DhyActivity) ? View.VISIBLE : View.GONE);
            } else {
                binding.backBtn.setVisibility(View.VISIBLE);
            }

            binding.venueName.setText(indoorMapController.getmCurrentVenue().getName());
            //view
            if (!indoorMapController.getUiCallback().isChooseLocationMode())
                binding.floatingSearchView.setVisibility(View.VISIBLE);


            refreshView();

            if (mAppLinkObject != null) {
                indoorMapController.doTask(mAppLinkObject);
                mAppLinkObject = null;
            }
        });


        //for map container ui
        uiFullLoad.addSource(viewLoad, aBoolean -> combineUI());
        uiFullLoad.addSource(mapLoad, aBoolean -> combineUI());
        // A MediatorLiveData listens to its sources only while it has an active observer, so this
        // empty observer keeps combineUI running.
        uiFullLoad.observe(lifecycleOwner, aBoolean -> {

        });

        //for len lịch
        venueViewModel.getmAppLinkObject().observe(requireActivity(), pendingTask -> {
            // Setting the value back to null after running makes each task run once; the null that
            // this dispatch produces stops here.
            if (pendingTask == null)
                return;
            MyLog.d("pendingTask " + pendingTask);
            indoorMapController.doTask(pendingTask);
            venueViewModel.getmAppLinkObject().setValue(null);


        });

        // needload
        venueViewModel.getNeedLoadMap().observe(requireActivity(), target -> {
            // Reloads the last visited venue and resets the indoor controller. A target of type
            // "venue" ends there; any other type is posted back as an app-link task. For example,
            // a "poi_ref" target is re-posted so the app-link observer runs it.
            if (target == null)
                return;
            if (target != null) {
                loadMapView(requireActivity());
                indoorMapController.reset();
                {

                    switch (target.type) {
                        case "venue":
                            break;
                        default:
                            venueViewModel.getmAppLinkObject().postValue(target);

                    }


                }
                venueViewModel.getNeedLoadMap().setValue(null);
            }
        });


        /**for routes*/
        venueViewModel.getIndoorRouteData().observe(lifecycleOwner, indoorRouteData -> {
            if (indoorRouteData == null)
                return;
            // Null route data, such as the value closeRouteMode sets, is ignored, so clearing a
            // route does not redraw it.
            indoorMapController._onIndoorRouteUpdated(indoorRouteData);

            refreshView();
        });


        //for direction models data
        currentIndoorDirection.addSource(venueViewModel.getIndoorRouteData(), indoorRouteData -> combineIndoor());
        currentIndoorDirection.addSource(venueViewModel.getCurrentIndoorDirection(), indoorRouteData -> combineIndoor());
        currentIndoorDirection.observe(lifecycleOwner, indoorDirectionModel -> {
            if (indoorDirectionModel == null)
                return;
            // Both direction observers feed the same controller method, one with the direction
            // model and one with its list data.
            indoorMapController._onIndoorRouteDataSelected(indoorDirectionModel);

            refreshView();

        });

        //for direction list data
        currentIndoorDirectionModelData.addSource(venueViewModel.getCurrentIndoorDirectionModelData(), indoorRouteData -> combineIndoorData());
        currentIndoorDirectionModelData.addSource(venueViewModel.getIndoorRouteData(), indoorRouteData -> combineIndoorData());
        currentIndoorDirectionModelData.observe(lifecycleOwner, data -> {
            if (data == null)
                return;
            indoorMapController._onIndoorRouteDataSelected(data);

            refreshView();

        });

        //for map action ui
        venueViewModel.getRouteChoosingData().observe(lifecycleOwner, routeChoosingData -> {
            // The data is kept in a field because onSelectDropPinClick reads it after the user
            // confirms. Only the CHOOSING_FROM and CHOOSING_TO types show the drop-pin views;
            // other types leave them unchanged.
            if (routeChoosingData == null)
                return;
            indoorMapController.closeRouteMode();
            TorreViaMapController.this.routeChoosingData = routeChoosingData;

            if (routeChoosingData.type == RouteChoosingData.TYPE.CHOOSING_FROM) {


                binding.mapSelectDropPin.setText(Functions.getLocalizedString(requireContext(), R.string.from_here));
                showRouteChoosingViews();
            } else if (routeChoosingData.type == RouteChoosingData.TYPE.CHOOSING_TO) {

                binding.mapSelectDropPin.setText(Functions.getLocalizedString(requireContext(), R.string.to_here));
                showRouteChoosingViews();
            }
            refreshView();

        });
    }

    /**
     * Drops a pin at the map centre and uses it as the chosen end, taking the other end from
     * routeChoosingData, then opens the route fragment. It is reached only through the drop-pin
     * button, which is shown only after the route-choosing observer has stored routeChoosingData.
     */
    void onSelectDropPinClick() {
        PoiModel poiModel = indoorMapController.dropPinInCenter();
        if (routeChoosingData.type == RouteChoosingData.TYPE.CHOOSING_FROM) {

            venueViewModel.getFromPoi().postValue(poiModel);
            venueViewModel.getToPoi().postValue(routeChoosingData.mDestPoi);
            requireActivity().getSupportFragmentManager().beginTransaction().replace(binding.frontContainer.getId(), new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName()).commit();
        } else if (routeChoosingData.type == RouteChoosingData.TYPE.CHOOSING_TO) {
            venueViewModel.getFromPoi().postValue(routeChoosingData.mFromPoi);
            venueViewModel.getToPoi().postValue(poiModel);
            requireActivity().getSupportFragmentManager().beginTransaction().replace(binding.frontContainer.getId(), new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName()).commit();
        }
        hideRouteChoosingViews();
        refreshView();
    }

    private void hideRouteChoosingViews() {
        binding.mapCenterMarker.setVisibility(View.GONE);
        binding.mapSelectDropPinLayout.setVisibility(View.GONE);

    }

    private void showRouteChoosingViews() {
        binding.mapCenterMarker.setVisibility(View.VISIBLE);
        binding.mapSelectDropPinLayout.setVisibility(View.VISIBLE);
        openChoosingMode();
    }

    /**
     * When no venue id has been saved yet the key defaults to 0, and that 0 is what gets loaded.
     */
    public void loadMapView(Activity activity) {
        if (mPreferences == null)
            mPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        long lastVenueId = mPreferences.getLong("LAST_VISITED_VENUE_ID", 0);
        venueViewModel.loadVenueData(lastVenueId);
        showLoadingDialog(Functions.getLocalizedString(requireContext(), R.string.downloading_data));
    }

    private void initUi() {
        MyLog.d("initUi");
        // After confirming, choose-location mode is closed so the search view, filter button and
        // floor picker come back.
        binding.mapSelectDropPin.setOnClickListener(view -> {
            onSelectDropPinClick();
            closeChoosingMode();
        });
        binding.mapCancelDropPin.setOnClickListener(view -> {
            hideRouteChoosingViews();
            closeChoosingMode();
        });

        // The floor list is a toggle. Opening it closes the facilities list, and the rotateView
        // flag is false for the open arrow and true for the closed one.
        binding.floorPickerLayout.setOnClickListener(view -> {
            if (binding.floorsResult.getVisibility() == View.VISIBLE) {
                AnimationUtils.hideView(binding.floorsResult);
                AnimationUtils.rotateView(binding.floorPickerButtonDropdown, true);
            } else {
                AnimationUtils.showView(binding.floorsResult);
                AnimationUtils.rotateView(binding.floorPickerButtonDropdown, false);
                AnimationUtils.hideView(binding.facilitiesResult);
            }
            refreshView();
        });

        // isShown also checks the ancestors' visibility, unlike the getVisibility test used for
        // the floor list.
        binding.filterButton.setOnClickListener(view -> {
            if (binding.facilitiesResult.isShown()) {
                AnimationUtils.hideView(binding.facilitiesResult);
            } else {
                AnimationUtils.showView(binding.facilitiesResult);
                AnimationUtils.hideView(binding.floorsResult);
                AnimationUtils.rotateView(binding.floorPickerButtonDropdown, true);
            }

            refreshView();
        });
        mixedCategoryListBaseAdapter = new PoiFacilityMixedCategoryListBaseAdapter(new PoiFacilityMixedCategoryListBaseAdapter.ItemClicker() {
            @Override
            public void onItemClick(ActivityInterface model, int order) {
                if (model.isActive())
                    indoorMapController.pointToPoimodels(model.getPoiModels());
                else
                    indoorMapController.unpointToPoimodels();
                AnimationUtils.hideView(binding.facilitiesResult);
                refreshView();
            }
        });

        // isActive reflects the adapter's toggled state when the item is clicked: active points
        // the map at the item's POIs, inactive clears the pointing.
        mixedCategoryListAdapter = new PoiFacilityMixedCategoryListAdapter(new PoiFacilityMixedCategoryListAdapter.ItemClicker() {
            @Override
            public void onItemClick(ActivityInterface model, int order) {
                if (model.isActive())
                    indoorMapController.pointToPoimodels(model.getPoiModels());
                else
                    indoorMapController.unpointToPoimodels();
                AnimationUtils.hideView(binding.facilitiesResult);
                refreshView();

            }
        });

        // Only this adapter is attached to the facilities list; pointToPoiType and activateFloor
        // also work with this one.
        binding.facilitiesResult.setAdapter(mixedCategoryListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL,
                true);
        binding.facilitiesResult.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        RecycleViewItemDecoration decoration = new RecycleViewItemDecoration();
        binding.facilitiesResult.addItemDecoration(decoration);

        // At a root venue, back tears the screen down, detaches its view and replaces
        // fragment_container with LanguagesFragment. Inside a sub-venue it returns to the parent
        // through the view model.
        binding.backBtn.setOnClickListener(v -> {
            if (indoorMapController.getmCurrentVenue().getParentVenue() == null) {
                destroyMapViewIfNecessary();
                if (getView().getParent() != null) {
                    ((ViewGroup) getView().getParent()).removeView(getView());
                }
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new LanguagesFragment()).commit();
            } else {
                venueViewModel.exitSubVenue(false, mCurrentVenueData);
            }
            refreshView();
        });

        binding.floatingSearchView.clearSearchFocus();
        // Focusing the search view clears its focus at once and opens SearchPoiFragment in the
        // front container, so the view works as a button rather than a text field.
        binding.floatingSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                AnimationUtils.hideView(binding.facilitiesResult);
                AnimationUtils.hideView(binding.floorsResult);
                AnimationUtils.rotateView(binding.floorPickerButtonDropdown, true);

                binding.floatingSearchView.clearSearchFocus();
                requireActivity().getSupportFragmentManager().beginTransaction().replace(binding.frontContainer.getId(), new SearchPoiFragment()).commit();
                refreshView();
            }


            @Override
            public void onFocusCleared() {
            }
        });

        // Looks for the view tagged "GoogleWatermark", hides it and moves its anchor to the
        // top-end corner. If the view is missing or its parameters are not RelativeLayout ones,
        // the exception ends this step.
        try {
            View googleWatermark = mapScreenBinding.getRoot().findViewWithTag("GoogleWatermark");
            googleWatermark.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) googleWatermark.getLayoutParams();
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            googleWatermark.setLayoutParams(rlParams);
        } catch (Exception e) {
        }
    }


    /**
     * A ref "12_34" saves 12 as the last visited venue and 34 as the last sub-venue, and "1508"
     * saves 1508 with sub-venue 0. Non-numeric parts throw NumberFormatException. Callers assign
     * mPreferences first, and commit writes synchronously.
     */
    private void handle(String ref) {
        if (ref.contains("_")) {
            String[] tmp = ref.split("_");
            mPreferences.edit().putLong("LAST_VISITED_VENUE_ID", Long.parseLong(tmp[0])).commit();
            mPreferences.edit().putLong("LAST_SUB_VENUE_ID", Long.parseLong(tmp[1])).commit();

        } else {
            mPreferences.edit().putLong("LAST_VISITED_VENUE_ID", Long.parseLong(ref)).commit();
            mPreferences.edit().putLong("LAST_SUB_VENUE_ID", 0).commit();
        }

    }

    /**
     * Undoes openChoosingMode using the indoor controller's current floor. The filter button is
     * shown only if the category list has items for that floor, and the floor picker only if the
     * venue has more than one floor.
     */
    public void closeChoosingMode() {
        FloorModel floorModel = indoorMapController.getmFloorModel();
        if (mFloorPickerAdapter != null)
            mFloorPickerAdapter.notifyDataSetChanged();
        try {
            binding.floorPickerButtonName.setText(LanguagesUtils.getName(floorModel, requireContext()));
        } catch (Exception e) {
        }
        if (mixedCategoryListAdapter != null) {
            mixedCategoryListAdapter.setCurrentFloor(floorModel, requireContext());
            binding.facilitiesResult.requestLayout();
            binding.filterButton.setVisibility(mixedCategoryListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
        binding.floatingSearchView.setVisibility(View.VISIBLE);
        binding.floorPickerLayout.setVisibility(indoorMapController.getmCurrentVenue().getNumberFloor() > 1 ? View.VISIBLE : View.GONE);

    }

    public void openChoosingMode() {

        binding.floatingSearchView.setVisibility(View.GONE);
        binding.filterButton.setVisibility(View.GONE);

    }

    /**
     * Re-measures the root with exact specs equal to its last measured size and lays it out at the
     * origin, so visibility changes take effect without waiting for a layout pass; when the host
     * is a DhyActivity it only logs.
     */
    public void refreshView() {
        if (mapScreenBinding != null && mapScreenBinding.getRoot() != null && requireActivity() != null && !(requireActivity() instanceof DhyActivity)) {
            MyLog.d("refreshView");
            mapScreenBinding.getRoot().measure(
                    View.MeasureSpec.makeMeasureSpec(mapScreenBinding.getRoot().getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mapScreenBinding.getRoot().getMeasuredHeight(), View.MeasureSpec.EXACTLY));

            mapScreenBinding.getRoot().layout(0, 0, mapScreenBinding.getRoot().getMeasuredWidth(), mapScreenBinding.getRoot().getMeasuredHeight());
        } else
            MyLog.d("not refresh view in " + requireActivity());
    }

    /**
     * Saves 1508 as the last visited venue and builds a "findRouterRef" task from the two refs.
     * Without an indoor controller the task is posted to the app-link LiveData for its observer;
     * otherwise it runs directly.
     */
    public void directionBetweenPOIs(String fromPoiRef, String toPoiRef) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = 1508;
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("findRouterRef", lastVenueId, fromPoiRef, toPoiRef);

        if (indoorMapController == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    public void directionBetweenPOIs(String fromPoiRef, String toPoiRef, String fromCode, String toCode) {

        // Records both ref-to-code pairs first, so the getName callback can resolve these POIs'
        // names when the route is shown.
        venueViewModel.getMapRefIdToMaPhongUseCase().update(fromPoiRef, fromCode);
        venueViewModel.getMapRefIdToMaPhongUseCase().update(toPoiRef, toCode);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = 1508;
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("findRouterRef", lastVenueId, fromPoiRef, toPoiRef);

        if (indoorMapController == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    public void locatePoi(String poi, String maPhong) {
        // The ref-to-code pair is stored before the POI is located, so its name lookup can
        // succeed.
        venueViewModel.getMapRefIdToMaPhongUseCase().update(poi, maPhong);
        locatePOIOnMap(poi);
    }

    public void locatePoi(String poi){
        locatePOIOnMap(poi);
    }

    /**
     * Any exception from parsing or handling, such as NumberFormatException when a query parameter
     * is missing, turns into false.
     */
    public boolean handleDeepLink(String dep) {
        try {
            return handleDeeplink(Uri.parse(dep));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dispatches on the path prefix. A path of /showPOI with venue=1, floor=2 and poi=3 calls
     * showPOI(1, 2, 3). /direction needs venue, floor, poi, from and to, all numeric, and an
     * unknown path returns false.
     */
    public boolean handleDeeplink(Uri deep) {
        if (deep == null)
            return false;
        String path = deep.getPath();
        String host = deep.getHost();
        Set<String> args = deep.getQueryParameterNames();
        place.where.common.MyLog.d("host =" + host);
        if (path.startsWith("/openVenue")) {
            String venue = deep.getQueryParameter("venue");
            String floor = deep.getQueryParameter("floor");
            openVenue(Long.parseLong(venue), Long.parseLong(floor));

            return true;

        } else if (path.startsWith("/showPOI")) {
            String venue = deep.getQueryParameter("venue");
            String floor = deep.getQueryParameter("floor");
            String poi = deep.getQueryParameter("poi");
            showPOI(Long.parseLong(venue), Long.parseLong(floor), Long.parseLong(poi));

            return true;

        } else if (path.startsWith("/direction")) {
            String venue = deep.getQueryParameter("venue");
            String floor = deep.getQueryParameter("floor");
            String poi = deep.getQueryParameter("poi");
            String from = deep.getQueryParameter("from");
            String to = deep.getQueryParameter("to");
            direction(Long.parseLong(venue), Long.parseLong(floor), Long.parseLong(poi), Long.parseLong(from), Long.parseLong(to));

            return true;

        } else if (path.startsWith("/filter")) {
            String venue = deep.getQueryParameter("venue");
            String floor = deep.getQueryParameter("floor");
            String poiType = deep.getQueryParameter("poiType");
            filter(Long.parseLong(venue), Long.parseLong(floor), Integer.parseInt(poiType));

            return true;

        } else if (path.startsWith("/locatePOIOnMap")) {
            locatePOIOnMap(deep.getQueryParameter("poi"));

            return true;

        }
        return false;
    }

    /**
     * In openVenue, showPOI, direction and filter, the seven-argument AppLinkObject gets the type,
     * venue, floor, poi, poi type, from and to in that order, with 0 for values the link does not
     * carry.
     */
    private void openVenue(long targetVenue, long floor) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = targetVenue;
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("venue_qr", lastVenueId, floor, 0, 0, 0, 0);

        if (indoorMapController == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    private void showPOI(long targetVenue, long floor, long poi) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = targetVenue;
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("poi_qr", lastVenueId, floor, poi, 0, 0, 0);

        if (indoorMapController == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    private void direction(long targetVenue, long floor, long poi, long fr, long to) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = targetVenue;
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("findRouter_qr", lastVenueId, floor, poi, 0, fr, to);

        if (indoorMapController == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    private void filter(long targetVenue, long floor, int type) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = (targetVenue);
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("filter_qr", lastVenueId, floor, 0, type, 0, 0);

        if (indoorMapController == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    private void locatePOIOnMap(String poi, String code) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = (1508);
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("poi_ref", lastVenueId, poi);

        if (mCurrentVenueData == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    /**
     * Unlike the other entry points, this queues on whether venue data has arrived, not on the
     * indoor controller, so a POI request made before the first venue load is handed to the
     * app-link observer instead of running here.
     */
    private void locatePOIOnMap(String poi) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        long lastVenueId = (1508);
        handle(lastVenueId + "");
        mAppLinkObject = new AppLinkObject("poi_ref", lastVenueId, poi);

        if (mCurrentVenueData == null) {
            venueViewModel.getmAppLinkObject().postValue(mAppLinkObject);
            mAppLinkObject = null;
            return;
        }
        indoorMapController.doTask(mAppLinkObject);
        mAppLinkObject = null;
    }

    /**
     * Walks up to the root venue and searches its tree for the id. Under root R with sub-venue S
     * shown, R's id posts an EXIT_SUB_VENUE for R and a sibling T's id posts a VIEW_SUB_VENUE for
     * T. It returns false when nothing is loaded or the id is absent, which makes navigateToVenue
     * download instead.
     */
    private boolean goToVenue(long id) {
        if (mCurrentVenueData == null) return false;
        VenueModel root = mCurrentVenueData.venueModel;
        if (root.getParentVenue() != null) {
            while (root.getParentVenue() != null) {
                root = root.getParentVenue();
            }
        }
        VenueModel target = VenueUtils.findVenueFrom(root, id);
        if (target != null) {
            VenueData venueData;
            if (target == root) {
                venueData = new VenueData(root, VenueData.TYPE.EXIT_SUB_VENUE);
            } else {
                venueData = new VenueData(root, VenueData.TYPE.VIEW_SUB_VENUE);
                venueData.setSubVenue(target);
            }
            place.where.common.MyLog.d("go to Venue " + venueData.venueModel + " -> " + venueData.getSubVenue());
            // Posting to the view model's venue data sends the switch through venueDataListener,
            // the same path as a fresh download.
            venueViewModel.getVenueData().postValue(venueData);
            return true;
        }
        return false;
    }


}
