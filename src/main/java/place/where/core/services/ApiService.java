package place.where.core.services;

import io.reactivex.Single;

import place.where.core.domainmodels.MappingResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/** The mapping API: the POI types (mapping elements) of a company. */
public interface ApiService {

    @GET("poi-types")
    Single<MappingResponse> getPoiTypes(@Query("company") String company);
}
