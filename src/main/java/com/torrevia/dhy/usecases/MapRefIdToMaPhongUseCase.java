package com.torrevia.dhy.usecases;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.isofh.responses.RoomInfoData;

/**
 * Remembers which room code (ma phong) a POI ref id of the map stands for, as handed in by the
 * host, and finds that room in the hospital's room list.
 */
@Singleton
public class MapRefIdToMaPhongUseCase {
    private final GetRoomInfoDataListUseCase getRoomInfoDataListUseCase;
    private final HashMap<String, String> maPhongByRefId = new HashMap<>();

    @Inject
    public MapRefIdToMaPhongUseCase(GetRoomInfoDataListUseCase getRoomInfoDataListUseCase) {
        this.getRoomInfoDataListUseCase = getRoomInfoDataListUseCase;
    }

    public void update(String refId, String maPhong) {
        maPhongByRefId.put(refId, maPhong);
    }

    /**
     * Null when the ref id has no room code or the room list holds no room with it.
     */
    public RoomInfoData lookup(String refId) {
        return getRoomInfoDataListUseCase.lookupRoomInfoDatabyMaPhong(maPhongByRefId.get(refId));
    }
}
