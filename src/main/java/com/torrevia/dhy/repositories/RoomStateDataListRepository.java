/*
 * Exposes room-state lists from a remote data source as LiveData and forwards load and unload
 * requests for a room to that source. The constructor links a MediatorLiveData to the source's
 * LiveData, so each list the source emits is posted again on the repository's own LiveData.
 * Callers start a load with a room id and observe getRoomStateListLiveData for the result.
 */
package com.torrevia.dhy.repositories;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.isofh.responses.RoomStateData;

@Singleton
public class RoomStateDataListRepository {
    private final RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource;
    /**
     * A MediatorLiveData listens to its sources only while it has an active observer, so lists
     * emitted while nothing observes it are not forwarded at that moment.
     */
    private MediatorLiveData<List<RoomStateData>> roomStateListLiveData = new MediatorLiveData<>();
    private boolean isRequestActive = false;
    private Context context;

    @Inject
    public RoomStateDataListRepository(RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource, Context context) {
        this.roomStateDataListRemoteDataSource = roomStateDataListRemoteDataSource;
        this.context = context;

        // The source is added once per instance, which links the two LiveData objects for the
        // repository's lifetime; postValue accepts emissions from any thread and delivers them on
        // the main thread.
        roomStateListLiveData.addSource(this.roomStateDataListRemoteDataSource.getRoomStateListLiveData(), roomStateList -> {
            roomStateListLiveData.postValue(roomStateList);
        });
    }

    public void loadRoomStateOfRoom(String roomId){
        roomStateDataListRemoteDataSource.loadRoomStateOfRoom(roomId);
    }

    public void unloadRoomStateOfRoom(){
        roomStateDataListRemoteDataSource.unloadRoomStateOfRoom();
    }

    /**
     * The return type is MutableLiveData, so a caller can also set a value here directly without
     * going through the source.
     */
    public MutableLiveData<List<RoomStateData>> getRoomStateListLiveData(){
        return roomStateListLiveData;
    }
}
