/*
 * Fronts the venue-data repository. It exposes the venue and load-error LiveData, skips reloading
 * a venue it already holds, and forwards sub-venue selection and exit. The reload check reads the
 * repository's current LiveData value, so it relies on an earlier load having set that value.
 */
package place.where.core.usecases;

import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.common.data.VenueData;
import place.where.core.repositories.VenueDataRepository;

import where.place.poc.log.MyLog;

@Singleton
public class ProcessVenueDataUseCase {

    VenueDataRepository venueDataRepository;


    @Inject
    public ProcessVenueDataUseCase(VenueDataRepository venueDataRepository) {
        this.venueDataRepository = venueDataRepository;
    }

    public MutableLiveData<VenueData> getVenueData() {
        return venueDataRepository.getVenueData();
    }

    public MutableLiveData<String> getLoadError() {
        return venueDataRepository.getLoadError();
    }

    // loads the venue unless the same venue is already loaded and not empty
    public void getVenueData(long venueId) {
        // The null test runs first, so isEmpty and venueModel are read only on a held value. For
        // example, when venue 7 is held, a request for 7 is skipped and a request for 9 reloads.
        if (getVenueData().getValue() == null || getVenueData().getValue().isEmpty() || getVenueData().getValue().venueModel.getId() != venueId)
            venueDataRepository.loadVenueData(venueId);
        else
            MyLog.d("no need to load venue data again " + venueId);
    }

    public void selectSubVenue(VenueModel venueModel) {
        venueDataRepository.selectSubVenue(venueModel);
    }

    public void exitSubVenue(boolean isClickSubVenue, VenueData venueData) {
        venueDataRepository.exitSubVenue(isClickSubVenue, venueData);
    }


}
