/*
 * Shows details of the POI selected in the activity-scoped VenueViewModel and adds doctor and
 * order info taken from room data. When a selection exists and the room-info list is loaded,
 * triggerPoi resolves the matching room by ref id and asks for that room's state. Once room states
 * are non-empty, updatedPoi re-emits the POI and findByPoi is called, and its result fills the
 * doctor and order views. Separately, each new selection fills the name, place, contact fields,
 * image and route buttons. Most UI changes end with refreshView, which runs the view model's
 * shared refresh callback.
 */
package com.torrevia.dhy.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.torrevia.dhy.R;
import com.torrevia.dhy.databinding.PoidetailUiBinding;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

import java.util.List;

import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.isofh.responses.DoctorData;
import place.where.isofh.responses.RoomInfoData;
import place.where.isofh.responses.RoomStateData;

public class PoiInforFragment extends BaseFragment {

    PoidetailUiBinding binding;
    VenueViewModel venueViewModel;
    /**
     * Carries the selected POI whenever any of the doctor, room-info, room-state or selection
     * sources changes, but only while room states are non-empty; otherwise it carries null.
     */
    MediatorLiveData<PoiModel> updatedPoi = new MediatorLiveData<>();
    /**
     * Carries the selected POI once both a selection and the room-info list exist, so the room can
     * be resolved and its state loaded.
     */
    MediatorLiveData<PoiModel> triggerPoi = new MediatorLiveData<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity so the selection, route endpoints and refresh callback are shared
        // with the other fragments, such as SearchPoiFragment, that open this one.
        venueViewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).
                get(VenueViewModel.class);
        binding = PoidetailUiBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Doctor and order views stay hidden until room info for this POI arrives.
        binding.doctorName.setVisibility(View.GONE);
        binding.orderName.setVisibility(View.GONE);
        binding.orderValue.setVisibility(View.GONE);



        // All four sources call combineSources with the same arguments, so a change in any one
        // recomputes updatedPoi from the current values of all of them.
        updatedPoi.addSource(venueViewModel.getGetDoctorDataListUseCase().getDoctorListLiveData(),
                list->{
                    combineSources(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData(),
                            venueViewModel.getGetDoctorDataListUseCase().getDoctorListLiveData(),
                            venueViewModel.getGetRoomStateDataListUseCase().getRoomStateListLiveData(),
                            venueViewModel.getSelectedPoi());

                });
        updatedPoi.addSource(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData(),
                list->{
                    combineSources(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData(),
                            venueViewModel.getGetDoctorDataListUseCase().getDoctorListLiveData(),
                            venueViewModel.getGetRoomStateDataListUseCase().getRoomStateListLiveData(),
                            venueViewModel.getSelectedPoi());

                });
        updatedPoi.addSource(venueViewModel.getGetRoomStateDataListUseCase().getRoomStateListLiveData(),
                list->{
                    combineSources(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData(),
                            venueViewModel.getGetDoctorDataListUseCase().getDoctorListLiveData(),
                            venueViewModel.getGetRoomStateDataListUseCase().getRoomStateListLiveData(),
                            venueViewModel.getSelectedPoi());

                });

        updatedPoi.addSource(venueViewModel.getSelectedPoi(),
                list->{
                    combineSources(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData(),
                            venueViewModel.getGetDoctorDataListUseCase().getDoctorListLiveData(),
                            venueViewModel.getGetRoomStateDataListUseCase().getRoomStateListLiveData(),
                            venueViewModel.getSelectedPoi());

                });

        // Both sources post here, so the room-state load runs on whichever arrives last, the
        // selection or the room-info list.
        triggerPoi.addSource(venueViewModel.getSelectedPoi(),poiModel -> {
            if(poiModel == null){
                return;
            }
            if(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData().getValue() == null){
                return;
            }
            triggerPoi.postValue(venueViewModel.getSelectedPoi().getValue());
        });

        triggerPoi.addSource(venueViewModel.getGetRoomInfoDataListUseCase().getRoomInfoListLiveData(),list->{
            if(venueViewModel.getSelectedPoi()==null){
                return;
            }
            if(list==null){
                return;
            }
            triggerPoi.postValue(venueViewModel.getSelectedPoi().getValue());
        });

        // If the POI's ref id maps to a room, that room's getMa() value is used to load its
        // states, which then feed updatedPoi through the room-state source above; POIs with no
        // matching room stop here.
        triggerPoi.observe(getViewLifecycleOwner(),poiModel -> {
            if(poiModel == null){
                return; //do nothing
            }

            RoomInfoData data = venueViewModel.getGetRoomInfoDataListUseCase().lookupRoomInfoDataByCxInmapValue(poiModel.getRefId());
            if(data == null)return;

            venueViewModel.getGetRoomStateDataListUseCase().loadRoomStateOfRoom(data.getMa());
        });

        // Null arrives while room states are missing, so findByPoi only runs once they exist.
        updatedPoi.observe(getViewLifecycleOwner(),updatedPoi->{
            if(updatedPoi == null){
                return; //do nothing
            }

            MyLog.logDebug("getFindDhyInfoOfPoiUseCase "+ updatedPoi );
            venueViewModel.getFindDhyInfoOfPoiUseCase().findByPoi(updatedPoi);
        });

        // Each view is hidden when its value is empty; the doctor text is prefixed with the
        // localized doctor label and set even when hidden.
        venueViewModel.getFindDhyInfoOfPoiUseCase().getSelectedDhyRoomInfoLiveData().observe(getViewLifecycleOwner(), dhyRoomInfo -> {
            if(dhyRoomInfo == null){
                return; //do nothing
            }
            MyLog.logDebug("getFindDhyInfoOfPoiUseCase "+ dhyRoomInfo );
            binding.doctorName.setVisibility(TextUtils.isEmpty(dhyRoomInfo.getDoctorName())?View.GONE:View.VISIBLE);
            binding.doctorName.setText(requireContext().getString(R.string.doctor)+" "+ dhyRoomInfo.getDoctorName());

            binding.orderName.setVisibility(TextUtils.isEmpty(dhyRoomInfo.getOrderName())?View.GONE:View.VISIBLE);
            binding.orderValue.setVisibility(!TextUtils.isEmpty(dhyRoomInfo.getOrderName())?View.VISIBLE:View.GONE);
            binding.orderValue.setText(dhyRoomInfo.getOrderName());

            // LiveData replays its latest value to new observers, so clearing the consumed result
            // keeps a later view from showing it again; the null this sets is ignored by the check
            // above.
            venueViewModel.getFindDhyInfoOfPoiUseCase().getSelectedDhyRoomInfoLiveData().setValue(null);
            refreshView();
        });


        venueViewModel.getSelectedPoi().observe(getViewLifecycleOwner(), poiModel -> {


            binding.poiName.setText(poiModel.getName());

            // A POI with a ref id shows the names of its matching rooms instead of its own name.
            if(!TextUtils.isEmpty(poiModel.getRefId())){
                List<RoomInfoData> roomInfoData = venueViewModel.getGetRoomInfoDataListUseCase().lookupRoomInfoDataByRefId(poiModel.getRefId());

                if(roomInfoData!=null){
                    // Each room name is followed by a newline, so rooms named A and B give A,
                    // newline, B, newline; an empty list leaves the name blank.
                    String roomNames = "";
                    for(RoomInfoData dt:roomInfoData){
                        roomNames+=dt.getTen()+"\n";
                    }
                    binding.poiName.setText(roomNames);
                }

            }

            // Shown as floor then venue, e.g. floor F2 in venue North gives F2-North.
            binding.poiPlace.setText(poiModel.getParentFloor().getName()+"-"+poiModel.getParentFloor().getParentVenue().getName());
            binding.emailTxt.setText(poiModel.getEmail());
            binding.mobileTxt.setText(poiModel.getPhone());
            binding.timeTxt.setText(poiModel.getOpenCloseTime());

            Glide.with(requireContext())
                    .load(poiModel.getImageLogoUrl())
                    .placeholder(R.drawable.pk)
                    .into(binding.poiImg);

            // Listeners are replaced on every selection so they use the latest POI; each sets one
            // route endpoint, then swaps the front container to the route screen.
            binding.fromBtn.setOnClickListener(v->{
                venueViewModel.getFromPoi().postValue(poiModel);
                requireActivity()
                .getSupportFragmentManager().beginTransaction().replace(R.id.front_container, new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName()).commit();
            });

            binding.toBtn.setOnClickListener(v->{
                venueViewModel.getToPoi().postValue(poiModel);
                requireActivity()
                        .getSupportFragmentManager().beginTransaction().replace(R.id.front_container, new DirectionRoutesFragment(), DirectionRoutesFragment.class.getName()).commit();
            });

            refreshView();


        });

        binding.backBtn.setOnClickListener(v->{
            // commitNow removes the fragment synchronously, so the removal is done before
            // refreshView runs.
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
            refreshView();
        });

        refreshView();
    }

    /**
     * Only the room-state list and the selected POI decide the result; since postValue is used,
     * several changes in quick succession yield one dispatch carrying the last value.
     */
    public void combineSources(
            MutableLiveData<List<RoomInfoData>>roomInfoList,
            MutableLiveData<List<DoctorData>>doctorDataList,
            MutableLiveData<List<RoomStateData>>roomStateList,
            MutableLiveData<PoiModel>pois){

        // Emit the selected poi only once room states are available
        updatedPoi.postValue(empty(roomStateList.getValue()) || pois.getValue() == null ? null : pois.getValue());
    }

    /**
     * True for null or an empty list.
     */
    public <T> boolean empty(List<T>l){
        return l==null || l.isEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshView();
        // Detaches the view-owned observers of the shared room-info result and the selection.
        venueViewModel.getFindDhyInfoOfPoiUseCase().getSelectedDhyRoomInfoLiveData().removeObservers(getViewLifecycleOwner());
        venueViewModel.getSelectedPoi().removeObservers(getViewLifecycleOwner());
        // Undoes the room-state load requested by the triggerPoi observer.
        venueViewModel.getGetRoomStateDataListUseCase().unloadRoomStateOfRoom();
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
