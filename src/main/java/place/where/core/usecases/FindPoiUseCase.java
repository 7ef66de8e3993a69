/*
 * Finds the point of interest on a floor that is nearest to a device location, and hands the
 * answer back through LiveData. The search runs on the computation scheduler and the result is
 * posted from the single scheduler. The LiveData gets the nearest POI, or null when the location
 * lies outside the floor bounds, the floor has no POIs, or the work throws.
 */
package place.where.core.usecases;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;

import where.place.poc.log.MyLog;

@Singleton
public class FindPoiUseCase {

    MutableLiveData<PoiModel> poiModel = new MutableLiveData<>();

    @Inject
    public FindPoiUseCase() {
    }

    public MutableLiveData<PoiModel> findNearestPoi(Location location, FloorModel floorModel) {
        // Each call gets a fresh LiveData, and the lambdas post to the local copy, so an earlier
        // caller never receives a later search's answer.
        poiModel = new MutableLiveData<>();
        final MutableLiveData<PoiModel> result = poiModel;
        Observable<PoiModel> nearestPoiObservable = Observable.fromCallable(() -> {
            MyLog.d("location " + location);
            MyLog.d(floorModel.getFloorBound() + "");
            if (!floorModel.getFloorBound().contains(new LatLng(location.getLatitude(), location.getLongitude()))) {
                MyLog.d("not in bounds");
                return null;
            }
            PoiModel closestPoiModel = null;
            double minDistance = Double.MAX_VALUE;
            for (PoiModel poiModel : floorModel.getPoiModelList()) {
                // The strict comparison keeps the first of equal distances. With POIs at 12 m, 5 m
                // and 9 m, the minimum drops to 12, then to 5, and the 5 m POI is returned.
                if (minDistance > SphericalUtil.computeDistanceBetween(new LatLng(location.getLatitude(), location.getLongitude()), poiModel.getPosition())) {
                    minDistance = SphericalUtil.computeDistanceBetween(new LatLng(location.getLatitude(), location.getLongitude()), poiModel.getPosition());
                    closestPoiModel = poiModel;
                }
            }
            return closestPoiModel;
        });
        nearestPoiObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.single())
                .subscribe((PoiModel poi) -> result.postValue(poi), throwable -> {
                    MyLog.d("throwable " + throwable);
                    result.postValue(null);
                });
        return result;
    }


}
