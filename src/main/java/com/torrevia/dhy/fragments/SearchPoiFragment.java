/*
 * Lists every POI of the loaded venue and filters them by name as the user types, with the
 * filtering done off the main thread. Setup waits for venue data from the activity-scoped
 * VenueViewModel. Tapping an item stores it as the selected POI and opens PoiInforFragment, while
 * the location button posts a poi app link and closes the search. Display names come from the room
 * lookup when it succeeds and fall back to the POI's own name. Most UI changes end with
 * refreshView, which runs the view model's shared refresh callback.
 */
package com.torrevia.dhy.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.torrevia.dhy.R;
import com.torrevia.dhy.adapters.POIRecyclerAdapter;
import com.torrevia.dhy.databinding.SearchPoiUiBinding;
import com.torrevia.dhy.utils.VenueUtils;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.InputMethodUtils;
import place.where.common.view.ui.DividerItemDecoration;

public class SearchPoiFragment extends BaseFragment {

    SearchPoiUiBinding searchPoiUiBinding;
    private VenueViewModel venueViewModel;
    private POIRecyclerAdapter mPoiRecyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        searchPoiUiBinding = SearchPoiUiBinding.inflate(inflater, container, false);
        venueViewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).
                get(VenueViewModel.class);
        return searchPoiUiBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // List, adapter and search listeners are built only once non-null venue data is present,
        // since they read its POI list.
        venueViewModel.getVenueData().observe(getViewLifecycleOwner(), venueData -> {

            if(venueData == null){
                return;
            }

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
            searchPoiUiBinding.poisResult.setLayoutManager(mLayoutManager);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
            );
            searchPoiUiBinding.poisResult.addItemDecoration(mDividerItemDecoration);

            mPoiRecyclerAdapter = new POIRecyclerAdapter(new POIRecyclerAdapter.POIItemClickReactor() {
                @Override
                public void onPOIItemClick(PoiModel poi) {
                    // Stored before the swap so PoiInforFragment, sharing the activity-scoped view
                    // model, finds the selection when it observes it.
                    venueViewModel.getSelectedPoi().postValue(poi);
                    requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.front_container, new PoiInforFragment()).commit();

                }

                @Override
                public void onLocationBtnClick(PoiModel poi) {



                    // Hands the POI id with type poi to whatever observes getmAppLinkObject, then
                    // closes this screen.
                    AppLinkObject obj = new AppLinkObject();
                    obj.poiId = poi.getId();
                    obj.type = "poi";
                    venueViewModel.getmAppLinkObject().postValue(obj);

                    // commitNow finishes the removal before refreshView runs.
                    requireActivity().getSupportFragmentManager().beginTransaction().remove(SearchPoiFragment.this).commitNow();
                    refreshView();
                }

                @Override
                public String getNameOfPoi(PoiModel venuePoi) {
                    try {
                        // Any exception along the lookup chain, such as a null lookup result,
                        // falls back to the POI's own name.
                        return VenueUtils.getNameOfPoi(venuePoi,venueViewModel.getMapRefIdToMaPhongUseCase().lookup(venuePoi.getRefId()).getTen());
                    }catch(Exception e){
                        return venuePoi.getName();
                    }
                }
            });
            mPoiRecyclerAdapter.setShouldShowAvatar(true);
            mPoiRecyclerAdapter.setShouldShowInfoButton(true);
            mPoiRecyclerAdapter.setShouldShowLocationButton(true);
            searchPoiUiBinding.poisResult.setAdapter(mPoiRecyclerAdapter);
            // Starts with the full POI list before any query is typed.
            mPoiRecyclerAdapter.setItems(venueData.venueModel.getAllPois());

            searchPoiUiBinding.floatingSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
                @Override
                public void onFocus() {

                    // Asks for the soft keyboard when the search view gains focus; losing focus
                    // hides it again.
                    InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchPoiUiBinding.floatingSearchView, InputMethodManager.SHOW_IMPLICIT);


                    refreshView();

                }

                @Override
                public void onFocusCleared() {
                    InputMethodUtils.hideSoftKeyboard(requireActivity());
                }
            });
            searchPoiUiBinding.floatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
                @Override
                public void onSearchTextChanged(String oldQuery, String newQuery) {


                    // Each text change filters on the computation scheduler and delivers the list
                    // on the main thread; errors are swallowed and leave the list unchanged.
                    Observable.fromCallable(()->{

                        // An empty query restores the full POI list.
                        if(TextUtils.isEmpty(newQuery)){
                            return venueData.venueModel.getAllPois();
                        }

                        List<PoiModel>foundItems;
                        // Case-insensitive substring match on the POI name, e.g. query lab matches
                        // Xray Lab; Android N and later use java.util.stream, older versions the
                        // annimon Stream library.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                            foundItems=venueData
                                    .venueModel
                                    .getAllPois()
                                    .stream()
                                    .filter(poi -> poi.getName().toLowerCase().contains(newQuery.toLowerCase()))
                                    .collect(Collectors.toList());


                        } else {

                            foundItems= Stream
                                            .of(venueData
                                                .venueModel
                                                .getAllPois())
                                                .filter(poi -> poi.getName().toLowerCase().contains(newQuery.toLowerCase()))
                                                .collect(com.annimon.stream.Collectors.toList());
                        }

                        // Guarantees the adapter never receives null.
                        if(foundItems==null){
                            foundItems=new ArrayList<>();
                        }

                        return foundItems;
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(obj->{
                                // Replaces the shown items with the filter result.
                                mPoiRecyclerAdapter.setItems(obj);
                                refreshView();
                            },e->{

                            });

                }
            });

            refreshView();

        });

        // Back removes this fragment synchronously before refreshing.
        searchPoiUiBinding.indoorViewSearchHeaderBack.setOnClickListener(v->{
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
            refreshView();
        });

        refreshView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the shared callback update the screen as this view goes away.
        refreshView();

    }

    /**
     * Runs the Runnable held by getDoRefreshView; if none is set or it throws, the exception is
     * caught and nothing happens.
     */
    public void refreshView(){
        try{
                venueViewModel.getDoRefreshView().getValue().run();
            }catch (Exception e){

            }
    }
}
