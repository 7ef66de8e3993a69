/*
 * Builds a DHYRoomInfo for a selected POI by joining three lookup tables that other use cases
 * fill: room info keyed by the POI's refId, the doctor keyed by the room's BsKham value, and room
 * state keyed by the room's Ma code. The result goes out through postValue on one shared LiveData,
 * so findByPoi may run on any thread, and observers see the latest posted room. If the room-info
 * table has no match yet, for example before loadRoomInfos has delivered a list, only the code
 * name and room name are filled.
 */
package com.torrevia.dhy.usecases;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.entities.DHYRoomInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.isofh.responses.DoctorData;
import place.where.isofh.responses.RoomInfoData;
import place.where.isofh.responses.RoomStateData;

@Singleton
public class FindDhyInfoOfPoiUseCase {
    private final GetRoomInfoDataListUseCase getRoomInfoDataListUseCase;
    private final GetDoctorDataListUseCase getDoctorDataListUseCase;
    private final GetRoomStateDataListUseCase getRoomStateDataListUseCase;

    private MutableLiveData<DHYRoomInfo> selectedDhyRoomInfoLiveData = new MutableLiveData<>();

    @Inject
    public FindDhyInfoOfPoiUseCase(GetRoomInfoDataListUseCase getRoomInfoDataListUseCase,
                                   GetDoctorDataListUseCase getDoctorDataListUseCase,
                                   GetRoomStateDataListUseCase getRoomStateDataListUseCase) {
        this.getRoomInfoDataListUseCase = getRoomInfoDataListUseCase;
        this.getDoctorDataListUseCase = getDoctorDataListUseCase;
        this.getRoomStateDataListUseCase = getRoomStateDataListUseCase;
    }

    private VenueModel getRootVenueModel(VenueModel vm) {
        while (vm.getParentVenue() != null) {
            vm = vm.getParentVenue();
        }
        return vm;
    }

    public void findByPoi(PoiModel poi) {
        MyLog.logDebug("findByPoi " + poi);
        RoomInfoData roomInfoData = getRoomInfoDataListUseCase.lookupRoomInfoDataByCxInmapValue(poi.getRefId());
        MyLog.logDebug("roomInfoData " + roomInfoData);
        DHYRoomInfo dhyRoomInfo = new DHYRoomInfo();
        // Without a room-info match, the POI's refId stands in as the code name.
        dhyRoomInfo.setCodeName(roomInfoData != null ? roomInfoData.getMa() : poi.getRefId());
        dhyRoomInfo.setRoomName(poi.getName());
        
        if (roomInfoData != null) {
            DoctorData doctorData = getDoctorDataListUseCase.lookupDoctorDataById(roomInfoData.getBsKham());
            MyLog.logDebug("doctorData " + doctorData + " " + roomInfoData.getBsKham());
            if (doctorData != null) {
                try {
                    // Prefixes the name with the "ten" entry of getHocHamHocVi(). Any exception
                    // while reading it, such as a null map, falls back to the bare name.
                    dhyRoomInfo.setDoctorName(doctorData.getHocHamHocVi().get("ten") + doctorData.getTen());
                } catch (Exception ex) {
                    dhyRoomInfo.setDoctorName(doctorData.getTen());
                }
            }

            RoomStateData roomStateData = getRoomStateDataListUseCase.lookupRoomStateData(roomInfoData.getMa());
            MyLog.logDebug("roomStateData " + roomStateData);
            if (roomStateData != null) {
                // Prefers the number currently being served and uses the plain stt only when that
                // number is null or empty.
                dhyRoomInfo.setOrderName(parseStt(
                        !TextUtils.isEmpty(roomStateData.getSttDangThucHien()) ?
                                roomStateData.getSttDangThucHien() : roomStateData.getStt()));
            }
        }

        MyLog.logDebug("selectedDhyRoomInfoLiveData " + dhyRoomInfo);
        selectedDhyRoomInfoLiveData.postValue(dhyRoomInfo);
    }

    private String parseStt(String stt) {
        if (TextUtils.isEmpty(stt)) return stt;
        // Keeps the text after the last dot only when that dot is past index 0. For example,
        // "A.12" gives "12" and "1.2.3" gives "3", while ".5" and "7" come back unchanged.
        return stt.lastIndexOf(".") > 0 ? stt.substring(stt.lastIndexOf(".") + 1) : stt;
    }

    public MutableLiveData<DHYRoomInfo> getSelectedDhyRoomInfoLiveData() {
        return selectedDhyRoomInfoLiveData;
    }
}
