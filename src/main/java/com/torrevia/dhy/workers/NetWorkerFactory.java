/*
 * Builds the three network workers by hand so each one gets its data source before WorkManager
 * runs it. createWorker compares the requested class name with each worker class. On a match it
 * constructs that worker and calls its setter, which also copies the API service out of the data
 * source. Every worker this factory creates shares the same three data source instances held in
 * its final fields.
 */
package com.torrevia.dhy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetWorkerFactory extends WorkerFactory {
    private final RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource;
    private final DoctorDataListRemoteDataSource doctorDataListRemoteDataSource;
    private final RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource;

    @Inject
    public NetWorkerFactory(RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource, DoctorDataListRemoteDataSource doctorDataListRemoteDataSource, RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource) {
        this.roomInfoDataListRemoteDataSource = roomInfoDataListRemoteDataSource;
        this.doctorDataListRemoteDataSource = doctorDataListRemoteDataSource;
        this.roomStateDataListRemoteDataSource = roomStateDataListRemoteDataSource;
    }

    @Override
    public ListenableWorker createWorker(
            @NonNull Context appContext,
            @NonNull String workerClassName,
            @NonNull WorkerParameters workerParameters) {
        // Compared against the fully qualified name taken from the class literal, so the match
        // follows the class if it is renamed or moved.
        if (workerClassName.equals(DoctorDataListRxWorker.class.getName())) {
            DoctorDataListRxWorker worker = new DoctorDataListRxWorker(appContext, workerParameters);
            // The setter must run before the worker is returned; otherwise the worker's fetcher
            // reads a null API service once the work starts.
            worker.setDoctorDataListRemoteDataSource(doctorDataListRemoteDataSource);
            return worker;
        } else if (workerClassName.equals(RoomInfoDataListRxWorker.class.getName())) {
            RoomInfoDataListRxWorker worker = new RoomInfoDataListRxWorker(appContext, workerParameters);
            worker.setRoomInfoDataListRemoteDataSource(roomInfoDataListRemoteDataSource);
            return worker;
        } else if (workerClassName.equals(RoomStateDataListWorker.class.getName())) {
            RoomStateDataListWorker worker = new RoomStateDataListWorker(appContext, workerParameters);
            worker.setRoomStateDataListRemoteDataSource(roomStateDataListRemoteDataSource);
            return worker;
        } else {
            // Return null to fall back to the default WorkerFactory
            return null;
        }
    }
}
