package com.torrevia.dhy.usecases;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.repositories.VenueDataRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.VenueData;

/**
 * Loads and prepares the venue data the map shows (floors, POIs, categories, sub-venues).
 */
@Singleton
public class ProcessVenueDataUseCase {
    private final VenueDataRepository venueDataRepository;

    /**
     * The graph hands in the load use case too; the venue data repository loads through the venue
     * repository itself, so only the repository is kept.
     */
    @Inject
    public ProcessVenueDataUseCase(LoadVenueUseCase loadVenueUseCase, VenueDataRepository venueDataRepository) {
        this.venueDataRepository = venueDataRepository;
    }

    public MutableLiveData<VenueData> getVenueData() {
        return venueDataRepository.getVenueData();
    }

    public MutableLiveData<String> getLoadError() {
        return venueDataRepository.getLoadError();
    }

    /**
     * Loads the venue unless the same venue is already loaded and not empty.
     */
    public void getVenueData(long venueId) {
        VenueData current = getVenueData().getValue();
        if (current == null || current.isEmpty() || current.venueModel.getId() != venueId) {
            venueDataRepository.loadVenueData(venueId);
        } else {
            MyLog.logDebug("no need to load venue data again " + venueId);
        }
    }

    public void selectSubVenue(VenueModel venueModel) {
        venueDataRepository.selectSubVenue(venueModel);
    }

    public void exitSubVenue(boolean isUpdateData, VenueData venueData) {
        venueDataRepository.exitSubVenue(isUpdateData, venueData);
    }
}
