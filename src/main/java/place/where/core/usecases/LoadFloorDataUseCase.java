/*
 * Delegates floor downloads to the floor-data repository and returns whatever LiveData the
 * repository gives for each request. There are three entry points: one floor, several floors
 * collected into a list, and one floor through the repository's asset path. Each call returns its
 * LiveData directly instead of through a separate getter.
 */
package place.where.core.usecases;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.data.FloorData;
import place.where.core.repositories.FloorDataRepository;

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

    public MutableLiveData<List<FloorData>> downloadMultiple(ArrayList<FloorModel> floorModels) {
        return repository.downloadMultiple(floorModels);
    }

    public MutableLiveData<FloorData> downloadFromAssets(FloorModel floorModel) {
        return repository.downloadFromAssets(floorModel);
    }


}
