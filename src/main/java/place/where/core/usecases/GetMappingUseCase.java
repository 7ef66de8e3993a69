/*
 * Starts a mapping load for a company name and exposes the repository's mapping LiveData.
 * loadMapping returns nothing, so callers read the outcome through getMappingResponse.
 */
package place.where.core.usecases;

import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.domainmodels.MappingResponse;
import place.where.core.repositories.MappingRepository;

@Singleton
public class GetMappingUseCase {
    MappingRepository mappingRepository;

    @Inject
    public GetMappingUseCase(MappingRepository mappingRepository) {
        this.mappingRepository = mappingRepository;
    }

    public void loadMapping(String company) {
        mappingRepository.loadMapping(company);
    }

    public MutableLiveData<MappingResponse> getMappingResponse() {
        return mappingRepository.getMappingResponseMutableLiveData();
    }
}
