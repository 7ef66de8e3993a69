package com.torrevia.dhy.usecases;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.repositories.VenueRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;

/**
 * Loads a venue through the venue repository; the venue or the error arrives in its LiveData.
 */
@Singleton
public class LoadVenueUseCase {
    private final VenueRepository venueRepository;

    @Inject
    public LoadVenueUseCase(VenueRepository venueRepository) {
        this.venueRepository = venueRepository;
    }

    public void loadVenue(long venueId) {
        venueRepository.loadVenue(venueId);
    }

    public MutableLiveData<VenueModel> getVenue() {
        return venueRepository.getVenue();
    }

    public MutableLiveData<String> getLoadError() {
        return venueRepository.getLoadError();
    }
}
