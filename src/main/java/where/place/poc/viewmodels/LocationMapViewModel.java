package where.place.poc.viewmodels;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.GoogleMap;

/**
 * Shared by an activity's fragments: the map once it is ready, and the last known location.
 */
public class LocationMapViewModel extends ViewModel {
    private final MutableLiveData<GoogleMap> mMap = new MutableLiveData<>();
    private final MutableLiveData<Location> mLocation = new MutableLiveData<>();

    public MutableLiveData<GoogleMap> getmMap() {
        return mMap;
    }

    public MutableLiveData<Location> getmLocation() {
        return mLocation;
    }
}
