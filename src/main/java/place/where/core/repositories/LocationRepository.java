/*
 * Passes location work straight through to one LocationDataSource and adds no state or logic:
 * getLocation returns the source's LiveData, and the two requestLocation overloads forward the
 * request with or without a Play Services LocationListener.
 */
package place.where.core.repositories;

import android.location.Location;

import androidx.lifecycle.LiveData;

import com.google.android.gms.location.LocationListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.datasources.LocationDataSource;

@Singleton
public class LocationRepository {
    private LocationDataSource locationDataSource;

    @Inject
    public LocationRepository(LocationDataSource locationDataSource) {
        this.locationDataSource = locationDataSource;
    }

    public LiveData<Location> getLocation() {
        return locationDataSource.getLocation();
    }

    public void requestLocation() {
        locationDataSource.requestLocation();
    }

    public void requestLocation(LocationListener locationListener) {
        locationDataSource.requestLocation(locationListener);
    }
}
