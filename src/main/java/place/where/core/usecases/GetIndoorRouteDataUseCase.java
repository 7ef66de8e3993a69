/*
 * Passes indoor route requests, and the route and error LiveData, straight through to the route
 * repository. getRouteBetweenPois returns nothing, so callers can only read an outcome through the
 * two LiveData objects the repository hands out.
 */
package place.where.core.usecases;

import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.PoiModel;
import place.where.common.data.IndoorRouteData;
import place.where.core.repositories.IndoorRouteDataRepository;

@Singleton
public class GetIndoorRouteDataUseCase {
    public IndoorRouteDataRepository repository;

    @Inject
    public GetIndoorRouteDataUseCase(IndoorRouteDataRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<IndoorRouteData> getIndoorRouteData() {
        return repository.getIndoorRouteData();
    }

    public MutableLiveData<String> getErrorOfRoutes() {
        return repository.getErrorOfRoutes();
    }

    public void getRouteBetweenPois(PoiModel source, PoiModel destination) {
        repository.getRouteBetweenPois(source, destination);
    }

}
