/*
 * Holds the queue state of rooms as a multimap from room code to state entries, kept current by an
 * observer on the repository's room-state LiveData. loadRoomStateOfRoom asks the repository for
 * one room and swaps in a fresh observer. unloadRoomStateOfRoom detaches that observer, but
 * entries already gathered stay in the multimap.
 */
package com.torrevia.dhy.usecases;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.annimon.stream.Stream;
import com.google.common.collect.Multimap;
import com.google.common.collect.TreeMultimap;
import com.torrevia.dhy.repositories.RoomStateDataListRepository;

import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.isofh.responses.RoomStateData;

@Singleton
public class GetRoomStateDataListUseCase {
    private final RoomStateDataListRepository roomStateDataListRepository;
    /**
     * Keys sort by String order, and each room's entries sort by their stt string. TreeMultimap
     * treats entries with equal stt as the same, so only one entry per stt is kept, and a null stt
     * fails in compareTo.
     */
    private Multimap<String, RoomStateData> lookup = TreeMultimap.create(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }, new Comparator<RoomStateData>() {
        @Override
        public int compare(RoomStateData o1, RoomStateData o2) {
            return o1.getStt().compareTo(o2.getStt());
        }
    });

    private Observer<List<RoomStateData>> observer;

    @Inject
    public GetRoomStateDataListUseCase(RoomStateDataListRepository roomStateDataListRepository) {
        this.roomStateDataListRepository = roomStateDataListRepository;
    }

    public void loadRoomStateOfRoom(String roomCode) {
        roomStateDataListRepository.loadRoomStateOfRoom(roomCode);

        if (null != observer) {
            getRoomStateListLiveData().removeObserver(observer);
            observer = null;
        }

        getRoomStateListLiveData().observeForever(observer = new Observer<List<RoomStateData>>() {
            @Override
            public void onChanged(List<RoomStateData> list) {
                // All rooms named in the update are cleared first and filled in a second pass, so
                // several entries for one room in the same list all survive. Rooms absent from the
                // update keep their earlier entries.
                for (RoomStateData roomStateData :
                        list) {
                    if (!TextUtils.isEmpty(roomStateData.getMaPhong())) {
                        lookup.removeAll(roomStateData.getMaPhong());
                    }
                }
                for (RoomStateData roomStateData :
                        list) {
                    if (!TextUtils.isEmpty(roomStateData.getMaPhong())) {
                        lookup.put(roomStateData.getMaPhong(), roomStateData);
                    }
                }
            }
        });
    }

    public void unloadRoomStateOfRoom() {
        roomStateDataListRepository.unloadRoomStateOfRoom();
        if (null != observer) {
            getRoomStateListLiveData().removeObserver(observer);
            observer = null;
        }
    }

    public RoomStateData lookupRoomStateData(String maPhong) {
        if (TextUtils.isEmpty(maPhong)) return null;
        RoomStateData roomStateData = Stream.of(lookup.get(maPhong)).findFirstOrElse(null);
        if (null != roomStateData) {
            // Takes the lowest-stt entry's current number and returns the first entry whose stt
            // differs from it. For example, stt "1", "2", "3" with current "1" give "2". Order is
            // by string, so "10" sorts before "2".
            return Stream.of(lookup.get(maPhong)).filter(rsd -> {
                return !rsd.getStt().equals(roomStateData.getSttDangThucHien());
            }).findFirstOrElse(null);
        }
        return roomStateData;
    }

    public MutableLiveData<List<RoomStateData>> getRoomStateListLiveData() {
        return roomStateDataListRepository.getRoomStateListLiveData();
    }
}
