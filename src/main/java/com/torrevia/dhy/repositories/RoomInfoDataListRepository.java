/*
 * Exposes the room info list from the remote data source. loadRoomInfos only passes the request
 * on; results arrive through the source's LiveData, which a mediator forwards into the LiveData
 * returned by getRoomInfoListLiveData.
 */
package com.torrevia.dhy.repositories;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.isofh.responses.RoomInfoData;

@Singleton
public class RoomInfoDataListRepository {
    private MediatorLiveData<List<RoomInfoData>> roomInfoListLiveData = new MediatorLiveData<>();
    private final RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource;
    private Context context;

    @Inject
    public RoomInfoDataListRepository(RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource,
                                    Context context) {
        this.roomInfoDataListRemoteDataSource = roomInfoDataListRemoteDataSource;
        this.context = context;
        // A MediatorLiveData observes its sources only while it has an active observer, so
        // responses are forwarded only while the returned LiveData is observed.
        this.roomInfoListLiveData.addSource(this.roomInfoDataListRemoteDataSource.getRoomInfoListLiveData(), response -> {
            this.roomInfoListLiveData.postValue(response);
        });
    }

    /**
     * Returns nothing; the loaded list reaches callers only through getRoomInfoListLiveData.
     */
    public void loadRoomInfos() {
         this.roomInfoDataListRemoteDataSource.loadRoomInfos();
    }

    public MutableLiveData<List<RoomInfoData>> getRoomInfoListLiveData() {
        return roomInfoListLiveData;
    }
}
