/*
 * Passes indoor routing through to IndoorRouteDataRepository. getRouteBetweenPois starts a
 * request, and its outcome is read from the route and error LiveData that the repository exposes.
 */
package com.torrevia.dhy.usecases;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.repositories.IndoorRouteDataRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.PoiModel;
import place.where.common.data.IndoorRouteData;

@Singleton
public class GetIndoorRouteDataUseCase {
    private static GetIndoorRouteDataUseCase instance;
    public IndoorRouteDataRepository repository;

    /**
     * Lazily creates one static instance on the first call. Later calls return it and ignore their
     * repository argument, and instances built by injection never set this field.
     */
    public static GetIndoorRouteDataUseCase getInstance(IndoorRouteDataRepository repository) {
        if (instance == null) {
            instance = new GetIndoorRouteDataUseCase(repository);
        }
        return instance;
    }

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

    public void getRouteBetweenPois(PoiModel fromPoi, PoiModel toPoi) {
        repository.getRouteBetweenPois(fromPoi, toPoi);
    }
}
