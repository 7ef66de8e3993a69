/*
 * Finds the POI on a floor that lies closest to a device location, running the search on the
 * RxJava computation scheduler and delivering the answer through one shared LiveData. The method
 * returns that LiveData at once, before the search finishes, and the result arrives later by
 * postValue.
 */
package com.torrevia.dhy.usecases;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;

import where.place.poc.log.MyLog;

/**
 * All callers receive this same LiveData; a findNearestPoi call posts its result into it unless
 * a newer call has started.
 */
@Singleton
public class FindPoiUseCase {
    MutableLiveData<PoiModel> poiModel = new MutableLiveData<>();
    /**
     * Counter of issued requests. Each call takes the next value, and only the call still holding
     * the latest value may post.
     */
    private final AtomicLong latestRequest = new AtomicLong();

    @Inject
    public FindPoiUseCase() {
    }

    public MutableLiveData<PoiModel> findNearestPoi(Location location, FloorModel floorModel) {
        long request = latestRequest.incrementAndGet();
        Observable.fromCallable(() -> {
                    MyLog.logDebug("location " + location);
                    MyLog.logDebug(floorModel.getFloorBound() + "");
                    // Locations outside the floor bound give null without scanning any POI.
                    if (floorModel.getFloorBound().contains(new LatLng(location.getLatitude(), location.getLongitude()))) {
                        double distance = Double.MAX_VALUE;
                        PoiModel selectedPoiModel = null;
                        // find the nearest poi model by its position
                        for (PoiModel poiModel : floorModel.getPoiModelList()) {
                            // Linear scan that keeps the smallest great-circle distance in meters.
                            // The strict comparison keeps the first POI on a tie, and an empty
                            // list leaves the result null.
                            if ( distance > SphericalUtil.computeDistanceBetween(new LatLng( location.getLatitude(), location.getLongitude()), poiModel.getPosition())) {
                                distance = SphericalUtil.computeDistanceBetween(new LatLng( location.getLatitude(), location.getLongitude()), poiModel.getPosition());
                                selectedPoiModel = poiModel;
                            }
                        }
                        return selectedPoiModel;
                    } else {
                        MyLog.logDebug("not in bounds");
                        return null;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.single())
                .subscribe( poiModel -> {
                    if (request == latestRequest.get()) {
                        this.poiModel.postValue(poiModel);
                    }
                }, throwable -> {
                    // Also reached when the search returns null, because RxJava 2 turns a null
                    // from fromCallable into a NullPointerException. The out-of-bounds and
                    // empty-list cases therefore post null from here.
                    MyLog.logDebug("throwable "+ throwable);
                    if (request == latestRequest.get()) {
                        this.poiModel.postValue(null);
                    }
                });

        return poiModel;
    }
}
