package com.torrevia.dhy.usecases;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.isofh.responses.RoomInfoData;

/**
 * Remembers which room code (ma phong) a POI ref id of the map stands for, as handed in by the
 * host, and finds that room in the hospital's room list; a ref id the host named no code for is
 * the room whose in-map value it is.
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
     * Null when the room list holds no room with the ref id's code or, without one, its in-map value.
     */
    public RoomInfoData lookup(String refId) {
        String maPhong = maPhongByRefId.get(refId);
        return maPhong == null ? getRoomInfoDataListUseCase.lookupRoomInfoDataByCxInmapValue(refId)
                : getRoomInfoDataListUseCase.lookupRoomInfoDatabyMaPhong(maPhong);
    }
}
