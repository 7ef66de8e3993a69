package place.where.core.usecases;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.core.repositories.ListOfVenuesRepository;

/**
 * this use case will deal with a set of venues which are available for user
 */

@Singleton
public class LoadListOfVenuesUseCase {

    ListOfVenuesRepository repository;

    @Inject
    public LoadListOfVenuesUseCase(ListOfVenuesRepository repository) {
        this.repository = repository;
    }

    /**
     * The authorization string is passed on unchanged; the result is read through getVenues.
     */
    public void loadVenues(String authorization) {
        repository.loadVenues(authorization);
    }

    /**
     * The same repository LiveData is returned to every caller.
     */
    public MutableLiveData<List<VenueModel>> getVenues() {
        return repository.getVenues();
    }

}
