/*
 * Exposes the doctor list from the remote data source. loadDoctors only passes the request on;
 * results arrive through the source's LiveData, which a mediator forwards into the LiveData
 * returned by getDoctorListLiveData.
 */
package com.torrevia.dhy.repositories;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.isofh.responses.DoctorData;

@Singleton
public class DoctorDataListRepository {
    private MediatorLiveData<List<DoctorData>> doctorListLiveData = new MediatorLiveData<>();
    private final DoctorDataListRemoteDataSource doctorDataListRemoteDataSource;
    private Context context;

    @Inject
    public DoctorDataListRepository(DoctorDataListRemoteDataSource doctorDataListRemoteDataSource,
                                    Context context) {
        this.doctorDataListRemoteDataSource = doctorDataListRemoteDataSource;
        this.context = context;
        // A MediatorLiveData observes its sources only while it has an active observer, so
        // responses are forwarded only while someone observes the returned LiveData; postValue
        // delivers them on the main thread.
        this.doctorListLiveData.addSource(this.doctorDataListRemoteDataSource.getDoctorListLiveData(), response -> {
            this.doctorListLiveData.postValue(response);
        });
    }

    public void loadDoctors() {
         this.doctorDataListRemoteDataSource.loadDoctors();
    }

    public MutableLiveData<List<DoctorData>> getDoctorListLiveData() {
        return doctorListLiveData;
    }
}
