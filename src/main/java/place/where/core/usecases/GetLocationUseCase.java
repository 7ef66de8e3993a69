/*
 * Forwards location requests to the location repository and exposes its location LiveData. One
 * overload starts a request with no listener. The other also hands a LocationListener through to
 * the repository.
 */
package place.where.core.usecases;

import android.location.Location;

import androidx.lifecycle.LiveData;

import com.google.android.gms.location.LocationListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.repositories.LocationRepository;

@Singleton
public class GetLocationUseCase {

    private final LocationRepository locationRepository;

    @Inject
    public GetLocationUseCase(LocationRepository locationRepository) {
        this.locationRepository = locationRepository;
    }

    public void requestLocation() {
        locationRepository.requestLocation();
    }

    public void requestLocation(LocationListener caller) {
        locationRepository.requestLocation(caller);
    }

    public LiveData<Location> getLocation() {
        return locationRepository.getLocation();
    }

}
