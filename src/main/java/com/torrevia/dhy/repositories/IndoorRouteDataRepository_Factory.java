/*
 * Builds IndoorRouteDataRepository for Dagger. It holds providers for the remote route source and
 * the venue repository and resolves both on every get call. The javax.inject overload of create
 * wraps each provider with Providers.asDaggerProvider, and the Dagger overload keeps them as
 * given. newInstance calls the constructor with ready objects. Instances made here come from the
 * injected constructor, not from the repository's static getInstance.
 */
package com.torrevia.dhy.repositories;

import com.torrevia.dhy.datasources.IndoorRoutesRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * A {@link dagger.internal.Factory} implementation for constructing {@link IndoorRouteDataRepository}
 * instances using the {@link javax.inject.Inject @Inject} constructor.
 */
public final class IndoorRouteDataRepository_Factory implements Factory<IndoorRouteDataRepository> {

    private final Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider;

    private final Provider<VenueDataRepository> venueDataRepositoryProvider;

   

    /**
     * @param indoorRoutesRemoteDataSourceProvider A {@link Provider} instance that extends {@link
     *     IndoorRoutesRemoteDataSource} .
     * @param venueDataRepositoryProvider A {@link Provider} instance that extends {@link
     *     VenueDataRepository} .
     */
    public IndoorRouteDataRepository_Factory(
            Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider,
            Provider<VenueDataRepository> venueDataRepositoryProvider) {
        this.indoorRoutesRemoteDataSourceProvider = indoorRoutesRemoteDataSourceProvider;
        this.venueDataRepositoryProvider = venueDataRepositoryProvider;
    }

    @Override
    public IndoorRouteDataRepository get() {
        // Arguments are resolved in constructor order, route source first, then venue repository;
        // whether they are shared across calls depends on each provider's scope.
        return newInstance(indoorRoutesRemoteDataSourceProvider.get(), venueDataRepositoryProvider.get());
    }

    /**
     * Entry point for callers holding javax.inject providers; wrapping gives both stored fields
     * the Dagger provider type.
     */
    public static IndoorRouteDataRepository_Factory  create(
            javax.inject.Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider,
            javax.inject.Provider<VenueDataRepository> venueDataRepositoryProvider) {
        return new IndoorRouteDataRepository_Factory(
                Providers.asDaggerProvider(indoorRoutesRemoteDataSourceProvider),
                Providers.asDaggerProvider(venueDataRepositoryProvider));
    }

    public static IndoorRouteDataRepository_Factory  create(
            Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider,
            Provider<VenueDataRepository> venueDataRepositoryProvider) {
        return new IndoorRouteDataRepository_Factory(
                indoorRoutesRemoteDataSourceProvider, venueDataRepositoryProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without providers.
     */
    public static IndoorRouteDataRepository newInstance(
            IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource,
            VenueDataRepository venueDataRepository) {
        return new IndoorRouteDataRepository(indoorRoutesRemoteDataSource, venueDataRepository);
    }
}
