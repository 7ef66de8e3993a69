/*
 * Background job that fetches the room state list in one unpaged request and publishes it to the
 * room state LiveData of its data source. The base class retries the request and then calls
 * loadCallback once, on success or on failure. setRoomStateDataListRemoteDataSource must run
 * before the work starts, because the fetcher reads isofhApiService only when the request is made.
 */
package com.torrevia.dhy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.torrevia.dhy.datasources.LoadCallbackWithList;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import place.where.common.MyLog;
import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.exceptions.SameRequestException;
import place.where.isofh.responses.IsofhBaseResponse;
import place.where.isofh.responses.RoomStateData;

public class RoomStateDataListWorker<T extends RoomStateData> extends SingleNetworkRxWorker<RoomStateData> {

    RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource;

    IsofhApiService isofhApiService;

    public RoomStateDataListWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        fetcher = new SingleDataFetcher<RoomStateData>() {
            @Override
            public Observable<IsofhBaseResponse<List<RoomStateData>>> fetchData() {
                // The argument is a fixed string, so every run asks for the same list.
                return isofhApiService.getRoomStateDataList("PK");
            }
        };

        loadCallback = new LoadCallbackWithList<RoomStateData>() {
            @Override
            public void onLoaded(List<RoomStateData> roomStateDataList) {

                MyLog.logDebug("RoomStateDataListWorker " + (roomStateDataList != null ? roomStateDataList.size() + "" : "0"));
                // postValue is used because the callback runs on the worker's background thread.
                roomStateDataListRemoteDataSource.getRoomStateListLiveData().postValue(roomStateDataList);
            }

            @Override
            public void onError(Throwable throwable) {
                MyLog.logDebug("RoomStateDataListWorker " + throwable.toString());
                // A SameRequestException keeps the previous list; any other error posts an empty
                // one.
                if (!(throwable instanceof SameRequestException)) {
                    roomStateDataListRemoteDataSource.getRoomStateListLiveData().postValue(new ArrayList<RoomStateData>());
                }
            }
        };


    }


    public void setRoomStateDataListRemoteDataSource(RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource) {
        this.roomStateDataListRemoteDataSource = roomStateDataListRemoteDataSource;

        isofhApiService = roomStateDataListRemoteDataSource.getIsofhApiService();
    }
}
