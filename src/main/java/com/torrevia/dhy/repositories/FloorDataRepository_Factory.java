/*
 * Builds FloorDataRepository for Dagger from one ImageDataSource provider, which get queries on
 * every call before passing the result to the constructor. The create overload that takes a
 * javax.inject provider wraps it with Providers.asDaggerProvider, and the other stores it as
 * given. newInstance builds the repository from a ready data source.
 */
package com.torrevia.dhy.repositories;

import com.torrevia.dhy.datasources.ImageDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * A {@link dagger.internal.Factory} implementation for constructing {@link FloorDataRepository}
 * instances using the {@link javax.inject.Inject @Inject} constructor.
 */
public final class FloorDataRepository_Factory implements Factory<FloorDataRepository> {

    private final Provider<ImageDataSource> imageDataSourceProvider;

    /**
     * @param imageDataSourceProvider A {@link Provider} instance that extends {@link
     *     ImageDataSource} .
     */
    public FloorDataRepository_Factory(
            Provider<ImageDataSource> imageDataSourceProvider) {
        this.imageDataSourceProvider = imageDataSourceProvider;
    }

    @Override
    public FloorDataRepository get() {
        // Resolving the provider inside get rather than in the constructor lets the data source's
        // scope decide whether repositories share one instance.
        return newInstance(imageDataSourceProvider.get());
    }

    public static FloorDataRepository_Factory  create(
            javax.inject.Provider<ImageDataSource> imageDataSourceProvider) {
        return new FloorDataRepository_Factory(
                Providers.asDaggerProvider(imageDataSourceProvider));
    }

    public static FloorDataRepository_Factory  create(
            Provider<ImageDataSource> imageDataSourceProvider) {
        return new FloorDataRepository_Factory(imageDataSourceProvider);
    }

    public static FloorDataRepository newInstance(
            ImageDataSource imageDataSource) {
        return new FloorDataRepository(imageDataSource);
    }
}
