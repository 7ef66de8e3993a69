/*
 * Fetches doctor data from IsofhApiService in two ways. loadData walks pages from index 0 with the
 * arguments "BS" and an empty string, collecting every page into one list that goes to the
 * caller's callback once the last page arrives. loadDoctors instead schedules a Runnable that
 * fetches all pages through WorkerRxUtils and posts the list to doctorListLiveData. The lifecycle
 * callbacks stop that schedule on ON_STOP and start it again on ON_START while a request is
 * active. The lifecycle owner and the active flag are inherited from LifecycleObserverImp.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.work.ListenableWorker;

import com.torrevia.dhy.di.Data;
import com.torrevia.dhy.providers.LifecycleObserverImp;
import com.torrevia.dhy.schedulers.NetworkRequestScheduler;
import com.torrevia.dhy.workers.PaginatedDataFetcher;
import com.torrevia.dhy.workers.WorkerRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
import place.where.isofh.responses.DoctorData;
import place.where.isofh.responses.IsofhBasePageResponse;

@Singleton
public class DoctorDataListRemoteDataSource extends LifecycleObserverImp {

    private static DoctorDataListRemoteDataSource dataSource;

    private IsofhApiService isofhApiService;

    private MutableLiveData<List<DoctorData>> doctorListLiveData = new MutableLiveData<List<DoctorData>>();

    private NetworkRequestScheduler networkRequestScheduler = new NetworkRequestScheduler();

    private Context context;

    /**
     * Run by networkRequestScheduler. blockingGet holds the calling thread until all pages are
     * fetched or an error ends the chain.
     */
    private Runnable executeNetworkRequest = new Runnable() {
        @Override
        public void run() {
            try {
                PaginatedDataFetcher<DoctorData> paginatedDataFetcher = new PaginatedDataFetcher <DoctorData>(){

                    @Override
                    public Observable<IsofhBasePageResponse<List<DoctorData>>> fetchData(long page) {
                        return isofhApiService.getDoctorDataList(page);
                    }
                };

                LoadCallbackWithList<DoctorData> loadCallback = new LoadCallbackWithList<DoctorData>() {
                    @Override
                    public void onLoaded(List<DoctorData> doctorDataList) {
                        MyLog.d("DoctorDataListRemoteDataSource " + (doctorDataList != null ? "" + doctorDataList.size() : "0"));
                        // postValue can be called from whatever thread runs this callback;
                        // observers are notified on the main thread.
                        getDoctorListLiveData().postValue(doctorDataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.d("DoctorDataListRemoteDataSource " +(e.toString()));
                    }

                };


                WorkerRxUtils.fetchAllPages(paginatedDataFetcher, loadCallback)
                        .map(sResult -> ListenableWorker.Result.success())
                        .onErrorReturn(e -> {
                                loadCallback.onError(e);
                                return ListenableWorker.Result.failure();

                        })
                        .blockingGet();
            } catch (Exception e) {
                MyLog.d("DoctorDataListRemoteDataSource " + e.getMessage());
            }

        }
    };

    DoctorDataListRemoteDataSource(){
        isofhApiService = IsofhApiClient.getDataClient("https://api.venues.example/doctorapi/").create(IsofhApiService.class);
    }

    @Inject
    public DoctorDataListRemoteDataSource(@Data IsofhApiService isofhApiService, Context context){
         this.isofhApiService = isofhApiService;
         this.context = context;
    }

    public static DoctorDataListRemoteDataSource getInstance() {
        if (dataSource == null) {
            dataSource = new DoctorDataListRemoteDataSource();
        }
        return dataSource;
    }


    /**
     * Collects into one list shared by all page callbacks. The anonymous callback passes itself to
     * the next request, so it runs once per page. With three total pages, pages 0 and 1 report a
     * next page, and page 2 ends the walk by delivering all items.
     */
    public void loadData(LoadCallback<List<DoctorData>> loadCallback) {
        List<DoctorData> doctorDataList = new ArrayList<>();
        loadDatabyPageIndex(0, new LoadCallback<DataByPage<DoctorData>>() {

            @Override
            public void onLoaded(DataByPage<DoctorData> dataByPage) {
                doctorDataList.addAll(dataByPage.getItems());
                if (dataByPage.isNextLoad()) {
                    loadDatabyPageIndex(dataByPage.getPageIndex() + 1, this);
                } else {
                    loadCallback.onLoaded(doctorDataList);
                }
            }

            @Override
            public void onError(Throwable t) {
                // An error on any page stops the walk, and items already gathered are not
                // delivered.
                loadCallback.onError(t);
            }
        });
    }


    public void loadDoctors() {
        // The flag is set even when the owner is not started, so onEnterForeground can start the
        // schedule later.
        isRequestActive = true;
        if(currentLifecycleOwner != null && currentLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            networkRequestScheduler.stop();
            networkRequestScheduler.start(executeNetworkRequest, 15, TimeUnit.MINUTES);
        }
    }
    private void loadDatabyPageIndex(int pageIndex, LoadCallback<DataByPage<DoctorData>>  loadCallback) {
        // Requests the given page with the fixed arguments "BS" and "". The request is subscribed
        // on the io scheduler, while the null check and both callbacks run on the main thread.
        isofhApiService.getDoctorDataList(pageIndex,"BS","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    // A null response or null data becomes an error, so it goes through the
                    // RetryWithDelay policy instead of reaching onLoaded.
                    if (response != null && response.getData() != null) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(new NullPointerException("Received null data"));
                    }
                })
                .retryWhen(new RetryWithDelay(3, 2000))
                .subscribe(
                        response -> {
                            // A page has a next one when its index is below totalPages - 1. With
                            // totalPages 3, page 1 continues and page 2 stops; with totalPages 1
                            // or 0, page 0 is the last.
                            loadCallback.onLoaded(new DataByPage<DoctorData>(
                                    pageIndex,
                                    response.getData(),
                                    pageIndex < response.getTotalPages() - 1
                            ));


                        },
                        error -> {
                            loadCallback.onError(error);
                        }
                );
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        // Restarts only after loadDoctors has set the flag.
        if(isRequestActive ) {
            networkRequestScheduler.stop();
            networkRequestScheduler.start(executeNetworkRequest, 15, TimeUnit.MINUTES);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        // Stops on every ON_STOP, whether or not a request is active.
        networkRequestScheduler.stop();
    }

    public MutableLiveData<List<DoctorData>> getDoctorListLiveData() {
        return doctorListLiveData;
    }

    public IsofhApiService getIsofhApiService() {
        return isofhApiService;
    }

    public void loadData(LoadCallbackWithList<DoctorData> loadCallback) {}
}
