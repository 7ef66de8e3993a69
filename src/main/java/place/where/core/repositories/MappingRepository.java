/*
 * Loads a company's MappingResponse into one LiveData and picks its sources by what the LiveData
 * already holds. With no value or an empty one, it emits a stored copy (from MMKV, or from assets
 * if that fails) and then the network result, and distinctUntilChanged drops a network result
 * equal to the stored one. With a non-empty value it asks only the network. Each emission is
 * posted, and an error posts an empty response only when nothing is held or emitted.
 */
package place.where.core.repositories;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.datasources.MappingRemoteDataSource;
import place.where.core.domainmodels.MappingResponse;

@Singleton
public class MappingRepository{
    MutableLiveData<MappingResponse> mappingResponseMutableLiveData = new MutableLiveData<>();
    MappingRemoteDataSource mappingDataSource;

    @Inject
    public MappingRepository(MappingRemoteDataSource mappingDataSource) {
        this.mappingDataSource = mappingDataSource;
    }

    public void loadMapping(String company){
        Observable<MappingResponse> observable = Observable.empty();
        // Example: on the first call the value is null, so the local-then-network chain runs; once
        // a non-empty response is posted, later calls query only the network.
        if(mappingResponseMutableLiveData.getValue() != null && !mappingResponseMutableLiveData.getValue().isEmpty()){
            observable = mappingDataSource.loadFromNetwork(company)
                    .toObservable();
        }else {
            observable = mappingDataSource.loadFromMMKV(company)
                    .onErrorResumeNext(mappingDataSource.loadFromAssets(company).onErrorResumeNext(Observable.empty()))
                    .concatWith(mappingDataSource.loadFromNetwork(company)
                            .toObservable())
                    .distinctUntilChanged();
        }

        // A one-element array lets the lambdas set and read the flag, since a captured local
        // variable must be effectively final.
        final boolean[] emitted = {false};
        observable.subscribe(response -> {
                    emitted[0] = true;
                    mappingResponseMutableLiveData.postValue(response);

        }, error -> {
            // An error posts an empty MappingResponse only when no value is set or emitted yet, so a
            // mapping already held or pending is kept.
            if (!emitted[0] && mappingResponseMutableLiveData.getValue() == null) {
                MappingResponse response = new MappingResponse();
                mappingResponseMutableLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<MappingResponse> getMappingResponseMutableLiveData() {
        return mappingResponseMutableLiveData;
    }
}
