/*
 * Indexes the room-info list published by the repository three ways: by CXInMapValue keeping one
 * room per value, by the same value keeping every room, and by the room's Ma code. loadRoomInfos
 * must be called on the main thread, as observeForever requires, before any lookup finds data.
 * Until the first list arrives, every lookup returns null.
 */
package com.torrevia.dhy.usecases;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.torrevia.dhy.repositories.RoomInfoDataListRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.isofh.responses.RoomInfoData;

@Singleton
public class GetRoomInfoDataListUseCase {
    private HashMap<String, RoomInfoData> lookup = new HashMap<>();
    /**
     * HashMultimap keeps all rooms that share a CXInMapValue, storing pairs that are equal under
     * RoomInfoData.equals only once. The plain lookup map keeps only the last such room.
     */
    private Multimap<String, RoomInfoData> lookupByRefId = HashMultimap.create();
    private HashMap<String, RoomInfoData> lookupByMaPhong = new HashMap<>();

    private final RoomInfoDataListRepository roomInfoDataListRepository;
    private boolean observing;

    @Inject
    public GetRoomInfoDataListUseCase(RoomInfoDataListRepository roomInfoDataListRepository) {
        this.roomInfoDataListRepository = roomInfoDataListRepository;
    }

    public void loadRoomInfos() {
        roomInfoDataListRepository.loadRoomInfos();
        // The repository reload runs on every call, while the observer is registered only the
        // first time.
        if (observing) return;
        observing = true;
        
        getRoomInfoListLiveData().observeForever(list -> {
            // All three lookups are rebuilt from scratch on each update.
            lookup.clear();
            lookupByMaPhong.clear();
            lookupByRefId.clear();
            for (RoomInfoData roomInfoData: list) {

                if ( !TextUtils.isEmpty(roomInfoData.getCXInMapValue())) {
                    lookup.put(roomInfoData.getCXInMapValue(), roomInfoData);
                    lookupByRefId.put(roomInfoData.getCXInMapValue(), roomInfoData);
                }

                if ( !TextUtils.isEmpty(roomInfoData.getMa())) {
                    lookupByMaPhong.put(roomInfoData.getMa(), roomInfoData);
                }
            }
        });
    }

    public RoomInfoData lookupRoomInfoDataByCxInmapValue(String cxInmapValue) {
        return lookup.get(cxInmapValue);
    }

    public RoomInfoData lookupRoomInfoDatabyMaPhong(String maPhong) {
        MyLog.logDebug("lookupByMaPhong " + lookupByMaPhong.size() + " " + maPhong);
        if (null == maPhong) return null;
        return lookupByMaPhong.get(maPhong);
    }

    public List<RoomInfoData> lookupRoomInfoDataByRefId(String refId) {
        if (lookupByRefId.containsKey(refId)) {
            // Returns a fresh copy, so callers may change it without touching the index. A missing
            // refId gives null rather than an empty list.
            return new ArrayList<>(lookupByRefId.get(refId));
        }
        return null;
    }

    public RoomInfoData randomRoomInfoData() {
        // Math.random() times size, truncated to int, gives an index from 0 to size-1; for
        // example, 0.999 with 3 rooms gives 2. An empty index makes get(0) throw
        // IndexOutOfBoundsException.
        return lookupByMaPhong.get(new ArrayList<>(lookupByMaPhong.keySet()).get( (int) (Math.random() * lookupByMaPhong.size())));
    }

    public MutableLiveData<List<RoomInfoData>> getRoomInfoListLiveData() {
        return roomInfoDataListRepository.getRoomInfoListLiveData();
    }
}
