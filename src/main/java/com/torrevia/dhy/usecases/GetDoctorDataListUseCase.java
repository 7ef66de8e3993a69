/*
 * Keeps two in-memory indexes of doctors, fed by the repository's doctor-list LiveData: one keyed
 * by the doctor's Ma code and one keyed by the numeric id written as a decimal string. loadDoctors
 * must run before lookups return anything, since the indexes are filled only by the observer it
 * registers.
 */
package com.torrevia.dhy.usecases;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.repositories.DoctorDataListRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.isofh.responses.DoctorData;

@Singleton
public class GetDoctorDataListUseCase {
    private HashMap<String, DoctorData> lookup = new HashMap<>();
    private HashMap<String, DoctorData> lookupById = new HashMap<>();
    private boolean observingDoctorList = false;

    private final DoctorDataListRepository doctorDataListRepository;
    @Inject
    public GetDoctorDataListUseCase(DoctorDataListRepository doctorDataListRepository) {
        this.doctorDataListRepository = doctorDataListRepository;
    }

    /**
     * The first call registers one forever observer; neither map is ever cleared, and a later
     * doctor with the same key replaces the earlier one. observeForever must be called on the main
     * thread.
     */
    public void loadDoctors() {
        doctorDataListRepository.loadDoctors();
        // The repository reload happens on every call; this flag guards only the observer
        // registration.
        if (observingDoctorList)
            return;
        observingDoctorList = true;
        getDoctorListLiveData().observeForever( list -> {
            for (DoctorData doctorData: list) {
                if ( !TextUtils.isEmpty(doctorData.getMa()))
                    lookup.put(doctorData.getMa(), doctorData);
                // Ids of zero or less are skipped. Id 42 is stored under the key "42", so
                // lookupDoctorDataById needs that string form.
                if (doctorData.getId() > 0)
                    lookupById.put(""+doctorData.getId(), doctorData);
            }
        });
    }

    public DoctorData lookupDoctorData(String ma) {
        MyLog.logDebug("lookupDoctorData " + ma + " " + lookup.size());
        return lookup.get(ma);
    }

    public DoctorData lookupDoctorDataById(String id) {
        MyLog.logDebug("lookupDoctorData " + id + " " + lookupById.size());
        return lookupById.get(id);
    }

    public DoctorData randomDoctorData() {
        // Picks a uniform random key among doctors with a non-empty Ma. On an empty index,
        // nextInt(0) throws IllegalArgumentException.
        return lookup.get( new ArrayList<>(lookup.keySet()).get( new Random().nextInt(lookup.size()) ));
    }

    public MutableLiveData<List<DoctorData>> getDoctorListLiveData() {
        return doctorDataListRepository.getDoctorListLiveData();
    }
}
