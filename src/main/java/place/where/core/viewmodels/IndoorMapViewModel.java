package place.where.core.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.torrevia.dhy.viewmodels.VenueViewModel;

/** The indoor map's view model: the venue, route and direction data of VenueViewModel. */
public class IndoorMapViewModel extends VenueViewModel {
    public IndoorMapViewModel(@NonNull Application application) {
        super(application);
    }
}
