/*
 * Forwards floor loading to FloorDataRepository through two calls, download and
 * downloadFromAssets. Each returns the repository's LiveData of FloorData for the given floor, and
 * the use case keeps no state besides the repository.
 */
package com.torrevia.dhy.usecases;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.repositories.FloorDataRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.data.FloorData;

@Singleton
public class LoadFloorDataUseCase {
    FloorDataRepository repository;

    @Inject
    public LoadFloorDataUseCase(FloorDataRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<FloorData> download(FloorModel floorModel) {
        return repository.download(floorModel);
    }

    public MutableLiveData<FloorData> downloadFromAssets(FloorModel floorModel) {
        return repository.downloadFromAssets(floorModel);
    }
}
