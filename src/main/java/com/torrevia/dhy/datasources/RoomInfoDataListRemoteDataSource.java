/*
 * Keeps a LiveData list of room info entries current. Once loadRoomInfos is called and the
 * lifecycle owner is at least STARTED, executeNetworkRequest is handed to a
 * NetworkRequestScheduler with a 15 minute argument. Each run first posts the list bundled in
 * assets if the LiveData is still empty. It then fetches every page from IsofhApiService, posts
 * the combined list and writes it, plus the entries with a non-empty getBsKham, as JSON files in
 * the app's files directory. loadData is a separate callback-based paging path that delivers on
 * the main thread.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.work.ListenableWorker;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrevia.dhy.di.Data;
import com.torrevia.dhy.providers.LifecycleObserverImp;
import com.torrevia.dhy.schedulers.NetworkRequestScheduler;
import com.torrevia.dhy.utils.FileUtils;
import com.torrevia.dhy.workers.PaginatedDataFetcher;
import com.torrevia.dhy.workers.WorkerRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.isofh.apis.IsofhApiClient;
import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.requests.RetryWithDelay;
import place.where.isofh.responses.DataByPage;
import place.where.isofh.responses.IsofhBasePageResponse;
import place.where.isofh.responses.RoomInfoData;

@Singleton
public class RoomInfoDataListRemoteDataSource extends LifecycleObserverImp {
    private IsofhApiService isofhApiService;
    /**
     * Held by getInstance. Instances made that way have no context, so file reading and writing
     * need an instance from the injected constructor.
     */
    private static RoomInfoDataListRemoteDataSource dataSource;
    private Context context;

    /**
     * Set by loadRoomInfos and never cleared here, so once polling is requested every later
     * ON_START restarts it.
     */
    private boolean isRequestActive = false;
    private NetworkRequestScheduler networkRequestScheduler = new NetworkRequestScheduler();
    /**
     * Written from the scheduler thread with postValue, which hands the value to observers on the
     * main thread.
     */
    private MutableLiveData<List<RoomInfoData>> roomInfoListLiveData = new MutableLiveData<>();

    RoomInfoDataListRemoteDataSource() {
        isofhApiService = IsofhApiClient.getDataClient("https://venues.vendor.example/api/").create(IsofhApiService.class);
    }

    @Inject
    public RoomInfoDataListRemoteDataSource(@Data IsofhApiService isofhApiService, Context context) {
        this.isofhApiService = isofhApiService;
        this.context = context;
    }


    /**
     * Body run by the scheduler. It blocks its thread until all pages are fetched and catches
     * every exception, so a failing run only logs.
     */
    private Runnable executeNetworkRequest = new Runnable() {
        @Override
        public void run() {
            try {
                // Seeds observers with the bundled asset list only when nothing is shown yet; the
                // network result posted later replaces it.
                if (getRoomInfoListLiveData().getValue() == null || getRoomInfoListLiveData().getValue().isEmpty()) {
                    MyLog.logDebug("RoomInfoDataListAssetsDataSource ");
                    getRoomInfoListLiveData().postValue(readRoomInfoDataList());
                }

                PaginatedDataFetcher<RoomInfoData> fetcher = new PaginatedDataFetcher<RoomInfoData>() {
                    @Override
                    public Observable<IsofhBasePageResponse<List<RoomInfoData>>> fetchData(long pageIndex) {
                        return isofhApiService.getRoomInfoDataList(pageIndex);
                    }
                };

                LoadCallbackWithList<RoomInfoData> callbackWithList = new LoadCallbackWithList<RoomInfoData>() {
                    // Receives the combined list of all pages. It publishes the list first, then
                    // persists the full list and the filtered list.
                    @Override
                    public void onLoaded(List<RoomInfoData> roomInfoDataList) {
                        MyLog.logDebug("RoomInfoDataListRemoteDataSource " + (roomInfoDataList != null ? roomInfoDataList.size() + "" : "0"));
                        getRoomInfoListLiveData().postValue(roomInfoDataList);
                        saveRoomInfoDataList(roomInfoDataList);
                        saveRoomInfoDataListThatHasDoctor(roomInfoDataList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MyLog.logDebug("RoomInfoDataListRemoteDataSource " + throwable.toString());
                    }
                };
                // Maps any result to success and any error to failure, reporting the error to
                // callbackWithList. blockingGet then waits for the outcome on the scheduler's
                // thread.
                WorkerRxUtils.fetchAllPages(fetcher, callbackWithList).map(i -> ListenableWorker.Result.success())
                        .onErrorReturn(error -> {
                            if (callbackWithList != null)
                                callbackWithList.onError(error);
                            return ListenableWorker.Result.failure();
                        })
                        .blockingGet();
            } catch (Exception e) {
                MyLog.logDebug("RoomInfoDataListRemoteDataSource " + e.getMessage());
            }
        }
    };

    /**
     * Writes only entries whose getBsKham is non-empty to roomInfoDataListWithDoctor.json. When
     * none match, it returns before writing, so an earlier file stays as it was. IO errors are
     * printed, not rethrown.
     */
    private void saveRoomInfoDataListThatHasDoctor(List<RoomInfoData> roomInfoDataList) {
        List<RoomInfoData> roomInfoDataListHasDoctor = Stream.of(roomInfoDataList).filter(s -> !TextUtils.isEmpty(s.getBsKham())).collect(Collectors.toList());
        if (roomInfoDataListHasDoctor == null || roomInfoDataListHasDoctor.isEmpty()) {
            MyLog.logDebug("saveRoomInfoDataListThatHasDoctor empty");
            return;
        }

        String filePath = context.getFilesDir().getAbsolutePath() + "/roomInfoDataListWithDoctor.json";
        try {
            FileWriter myWriter = new FileWriter(filePath);
            myWriter.write(new Gson().toJson(roomInfoDataListHasDoctor));
            myWriter.close();
            System.out.println("Successfully wrote to the file.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * Reads roomInfoDataList.json from the app assets, not the file that saveRoomInfoDataList
     * writes in the files directory. It returns null on any read or parse failure, and
     * executeNetworkRequest then posts that null.
     */
    public List<RoomInfoData> readRoomInfoDataList() {
        context.getFilesDir().getAbsolutePath();
        try {
            String roomInfo_asset = FileUtils.readTextFromAssets(context, "roomInfoDataList.json");
            return new Gson().fromJson(roomInfo_asset, new TypeToken<ArrayList<RoomInfoData>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overwrites roomInfoDataList.json in the files directory with the full list as JSON; IO
     * errors are printed, not rethrown.
     */
    private void saveRoomInfoDataList(List<RoomInfoData> roomInfoDataList) {
        String filePath = context.getFilesDir().getAbsolutePath() + "/roomInfoDataList.json";
        try {
            FileWriter myWriter = new FileWriter(filePath);
            myWriter.write(new Gson().toJson(roomInfoDataList));
            myWriter.close();
            System.out.println("Successfully wrote to the file.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    public static RoomInfoDataListRemoteDataSource getInstance() {
        if (dataSource == null) {
            dataSource = new RoomInfoDataListRemoteDataSource();
        }
        return dataSource;
    }


    /**
     * Loads pages one after another starting at page 0, appending each page's items to one list,
     * and calls loadCallback once at the end. The inner callback passes itself to the next
     * request, so only one page request is in flight at a time. Any page error goes straight to
     * onError, and the items gathered so far are not delivered.
     */
    public void loadData(LoadCallback<List<RoomInfoData>> loadCallback) {

        List<RoomInfoData> roomInfoDataList = new ArrayList<>();

        loadDatabyPageIndex(0, new LoadCallback<DataByPage<RoomInfoData>>() {
            @Override
            public void onLoaded(DataByPage<RoomInfoData> roomInfoDataDataByPage) {
                roomInfoDataList.addAll(roomInfoDataDataByPage.getItems());
                // Example: with 3 total pages, pages 0 and 1 report a next page, so requests go 0,
                // 1, 2 and the list is delivered after page 2.
                if (roomInfoDataDataByPage.isNextLoad()) {
                    loadDatabyPageIndex(roomInfoDataDataByPage.getPageIndex() + 1, this);
                } else {
                    loadCallback.onLoaded(roomInfoDataList);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                loadCallback.onError(throwable);
            }
        });

    }


    /**
     * Marks polling as wanted and starts it at once only if the owner is already STARTED;
     * otherwise onEnterForeground starts it at the next ON_START.
     */
    public void loadRoomInfos() {
        isRequestActive = true;

        if (currentLifecycleOwner != null && currentLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // stop runs before start, so the scheduler is reset before executeNetworkRequest is
            // handed to it again.
            networkRequestScheduler.stop();
            networkRequestScheduler.start(executeNetworkRequest, 15, TimeUnit.MINUTES);
        }
    }

    /**
     * Fetches one page with the fixed argument PK on an IO thread and delivers it on the main
     * thread. A null response or null data becomes an error, so RetryWithDelay(3, 2000) can
     * re-subscribe. Errors that pass the retry step go to onError.
     */
    private void loadDatabyPageIndex(int pageIndex, LoadCallback<DataByPage<RoomInfoData>> loadCallback) {
        isofhApiService.getRoomInfoDataList(pageIndex, "PK")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response != null && response.getData() != null)
                        return Observable.just(response);
                    else
                        return Observable.error(new NullPointerException("Received null data"));
                })
                .retryWhen(new RetryWithDelay(3, 2000))
                .subscribe(response -> {
                    // The next-page flag is pageIndex < totalPages - 1, so with totalPages 1 or 0,
                    // page 0 is already the last.
                    loadCallback.onLoaded(new DataByPage<>(pageIndex, response.getData(), pageIndex < response.getTotalPages() - 1));
                }, e -> {
                    loadCallback.onError(e);
                });
    }


    /**
     * Restarts polling on ON_START only after loadRoomInfos has set isRequestActive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        if (isRequestActive) {
            networkRequestScheduler.stop();
            networkRequestScheduler.start(executeNetworkRequest, 15, TimeUnit.MINUTES);
        }
    }

    /**
     * Stops polling on ON_STOP. isRequestActive stays set, so polling resumes at the next
     * ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        networkRequestScheduler.stop();
    }

    public IsofhApiService getIsofhApiService() {
        return isofhApiService;
    }

    public MutableLiveData<List<RoomInfoData>> getRoomInfoListLiveData() {
        return roomInfoListLiveData;
    }

    public void loadData(LoadCallbackWithList<RoomInfoData> callbackWithList) {
    }

}
