/*
 * Runs as a background job that downloads every page of the doctor list and publishes the merged
 * list to the doctor LiveData of the injected data source. The inherited chain calls fetcher for
 * each page and then loadCallback once. Both anonymous classes read the two fields only when they
 * are called, so setDoctorDataListRemoteDataSource must run before the work starts, as
 * NetWorkerFactory does.
 */
package com.torrevia.dhy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.LoadCallbackWithList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import place.where.common.MyLog;
import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.exceptions.SameRequestException;
import place.where.isofh.responses.DoctorData;
import place.where.isofh.responses.IsofhBasePageResponse;

public class DoctorDataListRxWorker<T extends DoctorData> extends PaginatedNetworkRxWorker<DoctorData> {
    DoctorDataListRemoteDataSource doctorDataListRemoteDataSource;
    IsofhApiService isofhApiService;

    public DoctorDataListRxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        fetcher = new PaginatedDataFetcher<DoctorData>() {
            @Override
            public Observable<IsofhBasePageResponse<List<DoctorData>>> fetchData(long pageNumber) {
                return isofhApiService.getDoctorDataList(pageNumber);
            }
        };

        loadCallback = new LoadCallbackWithList<DoctorData>() {
            @Override
            public void onLoaded(List<DoctorData> doctorDataList) {

                MyLog.logDebug("DoctorDataListRxWorker " + (doctorDataList != null ? doctorDataList.size() + "" : "0"));
                // postValue is used because this callback runs on the worker's background thread,
                // not the main thread.
                doctorDataListRemoteDataSource.getDoctorListLiveData().postValue(doctorDataList);
            }

            @Override
            public void onError(Throwable throwable) {
                MyLog.logDebug("DoctorDataListRxWorker " + throwable.toString());
                // A SameRequestException leaves the last posted list in place; any other failure
                // posts an empty list.
                if (!(throwable instanceof SameRequestException)) {
                    doctorDataListRemoteDataSource.getDoctorListLiveData().postValue(new ArrayList<DoctorData>());
                }
            }
        };
    }

    public void setDoctorDataListRemoteDataSource(DoctorDataListRemoteDataSource doctorDataListRemoteDataSource) {
        this.doctorDataListRemoteDataSource = doctorDataListRemoteDataSource;
        isofhApiService = doctorDataListRemoteDataSource.getIsofhApiService();
    }


}
