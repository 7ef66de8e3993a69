/*
 * Background job that downloads every page of the room info list, publishes the merged list to the
 * room info LiveData and saves it as JSON in the app's files directory. A second JSON file keeps
 * only the rooms whose getBsKham is non-empty. Both files are written from onLoaded on the
 * worker's background thread, after the LiveData post. setRoomInfoDataListRemoteDataSource must
 * run before the work starts, because the fetcher reads isofhApiService only when a page is
 * requested.
 */
package com.torrevia.dhy.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.torrevia.dhy.datasources.LoadCallbackWithList;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;

import io.reactivex.Observable;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import place.where.common.MyLog;
import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.exceptions.SameRequestException;
import place.where.isofh.responses.IsofhBasePageResponse;
import place.where.isofh.responses.RoomInfoData;

public class RoomInfoDataListRxWorker<T extends RoomInfoData> extends PaginatedNetworkRxWorker<RoomInfoData> {


    public RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource;
    public IsofhApiService isofhApiService;


    public RoomInfoDataListRxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        fetcher = new PaginatedDataFetcher<RoomInfoData>() {
            @Override
            public Observable<IsofhBasePageResponse<List<RoomInfoData>>> fetchData(long pageNumber) {
                return isofhApiService.getRoomInfoDataList(pageNumber);
            }
        };

        loadCallback = new LoadCallbackWithList<RoomInfoData>() {
            @Override
            public void onLoaded(List<RoomInfoData> roomInfoDataList) {

                MyLog.logDebug("RoomInfoDataListRxWorker " + (roomInfoDataList != null ? roomInfoDataList.size() + "" : "0"));
                // postValue delivers the list later on the main thread, so observers can receive
                // it before either file has been written.
                roomInfoDataListRemoteDataSource.getRoomInfoListLiveData().postValue(roomInfoDataList);
                // A write failure is only printed, so the run still ends in success.
                saveRoomInfoDataList(roomInfoDataList);
                saveRoomInfoDataListThatHasDoctor(roomInfoDataList);
            }

            @Override
            public void onError(Throwable throwable) {
                MyLog.logDebug("RoomInfoDataListRxWorker " + throwable.toString());
                if (!(throwable instanceof SameRequestException)) {
                    // Only the LiveData is reset here; both JSON files keep whatever the last
                    // successful run wrote.
                    roomInfoDataListRemoteDataSource.getRoomInfoListLiveData().postValue(new ArrayList<RoomInfoData>());
                }
            }
        };


    }

    private void saveRoomInfoDataListThatHasDoctor(List<RoomInfoData> roomInfoDataList) {

        // A room passes only when getBsKham is neither null nor empty, as TextUtils.isEmpty
        // checks.
        List<RoomInfoData> roomInfoDataListHasDoctor = Stream.of(roomInfoDataList).filter(roomInfoData -> !TextUtils.isEmpty(roomInfoData.getBsKham())).collect(Collectors.toList());

        // With no matching rooms the method returns before opening the file, so an earlier
        // roomInfoDataListWithDoctor.json is left as it was rather than emptied.
        if (roomInfoDataListHasDoctor == null || roomInfoDataListHasDoctor.isEmpty()) {
            MyLog.logDebug("saveRoomInfoDataListThatHasDoctor empty");
            return;
        }


        // The path is the same on every run. FileWriter without append truncates the file, so each
        // run replaces the previous contents.
        String filePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/roomInfoDataListWithDoctor.json";
        try {

            // try-with-resources closes the writer even when write throws; the IOException is then
            // caught below.
            try (FileWriter fileWriter = new FileWriter(filePath)) {
                fileWriter.write(new Gson().toJson(roomInfoDataListHasDoctor));
            }
            System.out.println("Successfully wrote to the file.");

        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }


    }

    private void saveRoomInfoDataList(List<RoomInfoData> roomInfoDataList) {

        // This file is always written, even for an empty list, unlike the filtered file, which is
        // skipped when empty.
        String filePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/roomInfoDataList.json";
        try {

            try (FileWriter fileWriter = new FileWriter(filePath)) {
                fileWriter.write(new Gson().toJson(roomInfoDataList));
            }
            System.out.println("Successfully wrote to the file.");

        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }


    }


    public void setRoomInfoDataListRemoteDataSource(RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource) {
        this.roomInfoDataListRemoteDataSource = roomInfoDataListRemoteDataSource;
        isofhApiService = roomInfoDataListRemoteDataSource.getIsofhApiService();
    }
}
