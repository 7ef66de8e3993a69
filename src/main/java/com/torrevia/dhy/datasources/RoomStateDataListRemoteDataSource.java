/*
 * Polls IsofhApiService for the room state list of one room and publishes it through a LiveData.
 * loadRoomStateOfRoom stores the room id and, when the lifecycle owner is at least STARTED, starts
 * executeNetworkRequestOfRoom on a NetworkRequestScheduler with a one-minute argument. ON_START
 * restarts that scheduler and ON_STOP stops it. loadData is a separate one-shot request that
 * returns the list through a callback on the main thread.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrevia.dhy.di.Data;
import com.torrevia.dhy.providers.LifecycleObserverImp;
import com.torrevia.dhy.schedulers.NetworkRequestScheduler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.requests.RetryWithDelay;
import place.where.isofh.responses.IsofhBaseResponse;
import place.where.isofh.responses.RoomStateData;

@Singleton
public class RoomStateDataListRemoteDataSource extends LifecycleObserverImp {
    private static RoomStateDataListRemoteDataSource dataSource;
    private IsofhApiService isofhApiService;
    private final Context context;
    private MutableLiveData<List<RoomStateData>> roomStateListLiveData = new MutableLiveData<>();
    private NetworkRequestScheduler networkRequestScheduler = new NetworkRequestScheduler();
    private NetworkRequestScheduler networkRequestSchedulerOfRoom = new NetworkRequestScheduler();
    /**
     * Read by executeNetworkRequestOfRoom on each run, so a new id from loadRoomStateOfRoom
     * applies from the next run.
     */
    private String currentRoomRefId = "";

    @Inject
    public RoomStateDataListRemoteDataSource(@Data IsofhApiService isofhApiService, Context context) {
        this.isofhApiService = isofhApiService;
        this.context = context;
    }

    private Runnable executeNetworkRequest = new Runnable() {
        @Override
        public void run() {
            try {
                IsofhBaseResponse<List<RoomStateData>> response = isofhApiService.getRoomStateDataList()
                        .singleOrError()
                        .blockingGet();

                List<RoomStateData> roomStateDataList = response.getData();

                roomStateListLiveData.postValue(roomStateDataList);
                MyLog.logDebug("RoomStateDataListRemoteDataSource " + (roomStateDataList != null ? roomStateDataList.size() + "" : "0"));
            } catch (Exception e) {
                MyLog.logDebug("RoomStateDataListRemoteDataSource " + e.toString());
            }
        }
    };


    /**
     * Blocks its thread on the request. singleOrError makes a stream with no item or with more
     * than one item fail. Any exception, including one from a null response, is logged and the
     * LiveData keeps its previous value. Null data is posted as null.
     */
    private Runnable executeNetworkRequestOfRoom = new Runnable() {
        @Override
        public void run() {
            try {
                IsofhBaseResponse<List<RoomStateData>> response = isofhApiService.getRoomStateDataList(currentRoomRefId)
                        .singleOrError()
                        .blockingGet();

                List<RoomStateData> roomStateDataList = response.getData();

                roomStateListLiveData.postValue(roomStateDataList);
                MyLog.logDebug(" currentRoomRefId = " + currentRoomRefId + " RoomStateDataListRemoteDataSourceOfRoom " + (roomStateDataList != null ? roomStateDataList.size() + "" : "0"));
            } catch (Exception e) {
                MyLog.logDebug("RoomStateDataListRemoteDataSourceOfRoom " + e.toString() + " currentRoomRefId = " + currentRoomRefId);
            }
        }
    };

    /**
     * Requests the list with the fixed argument PK. A null response or null data becomes an error
     * before the retry step, so it is retried through RetryWithDelay(3, 2000). Both callbacks run
     * on the main thread via observeOn.
     */
    public void loadData(LoadCallback<List<RoomStateData>> loadCallback) {
        isofhApiService.getRoomStateDataList("PK")
                .flatMap(response -> {
                    if (response != null && response.getData() != null)
                        return Observable.just(response);
                    else
                        return Observable.error(new NullPointerException("Received null data"));
                })
                .retryWhen(new RetryWithDelay(3, 2000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadCallback.onLoaded(response.getData());
                }, e -> {
                    loadCallback.onError(e);
                });
    }


    /**
     * Restarts room polling on ON_START only when a room has been requested through
     * loadRoomStateOfRoom.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        if (isRequestActive) {
            networkRequestSchedulerOfRoom.stop();
            networkRequestSchedulerOfRoom.start(executeNetworkRequestOfRoom, 1, TimeUnit.MINUTES);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        networkRequestSchedulerOfRoom.stop();
    }

    /**
     * The id is stored before the restart, so the first run already uses the new room. If the
     * owner is not yet STARTED, polling starts at the next ON_START.
     */
    public void loadRoomStateOfRoom(String roomRefId) {
        currentRoomRefId = roomRefId;
        isRequestActive = true;
        if (currentLifecycleOwner != null && currentLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            networkRequestSchedulerOfRoom.stop();
            networkRequestSchedulerOfRoom.start(executeNetworkRequestOfRoom, 1, TimeUnit.MINUTES);
        }
    }

    /**
     * Stops polling but leaves isRequestActive set, so the next ON_START resumes polling for
     * currentRoomRefId.
     */
    public void unloadRoomStateOfRoom() {
        networkRequestSchedulerOfRoom.stop();
    }

    public IsofhApiService getIsofhApiService() {
        return isofhApiService;
    }

    public MutableLiveData<List<RoomStateData>> getRoomStateListLiveData() {
        return roomStateListLiveData;
    }
}
