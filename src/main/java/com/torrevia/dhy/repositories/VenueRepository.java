package com.torrevia.dhy.repositories;

import com.torrevia.dhy.datasources.VenueLocalDataSource;
import com.torrevia.dhy.datasources.VenueRemoteDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The venue repository of place.where.core (local sources first, then the network), under the
 * name the hospital module's graph asks for.
 */
@Singleton
public class VenueRepository extends place.where.core.repositories.VenueRepository {

    @Inject
    public VenueRepository(VenueLocalDataSource localDataSource, VenueRemoteDataSource remoteDataSource) {
        super(localDataSource, remoteDataSource);
    }
}
