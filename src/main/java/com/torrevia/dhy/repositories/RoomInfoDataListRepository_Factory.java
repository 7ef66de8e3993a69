/*
 * Builds RoomInfoDataListRepository for Dagger. It keeps one provider per constructor argument and
 * asks both for values on each get call. The two create overloads accept either javax.inject or
 * Dagger providers. The javax.inject one wraps its arguments with Providers.asDaggerProvider, so
 * both paths store the same field type. newInstance calls the constructor directly with ready
 * objects.
 */
package com.torrevia.dhy.repositories;

import android.content.Context;

import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * A {@link dagger.internal.Factory} implementation for constructing {@link RoomInfoDataListRepository}
 * instances using the {@link javax.inject.Inject @Inject} constructor.
 */
public final class RoomInfoDataListRepository_Factory implements Factory<RoomInfoDataListRepository> {

    private final Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider;

      private final Provider<Context> contextProvider;

    /**
     * @param roomInfoDataListRemoteDataSourceProvider A {@link Provider} instance that extends {@link
     *     RoomInfoDataListRemoteDataSource} .
     * @param contextProvider A {@link Provider} instance that extends {@link Context} .
     */
    public RoomInfoDataListRepository_Factory(
            Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider ,
            Provider<Context> contextProvider) {
        this.roomInfoDataListRemoteDataSourceProvider = roomInfoDataListRemoteDataSourceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public RoomInfoDataListRepository get() {
        // The data source is resolved before the context, matching the constructor's parameter
        // order; whether repeated get calls share these objects depends on each provider's own
        // scope.
        return newInstance(roomInfoDataListRemoteDataSourceProvider.get() ,contextProvider.get());
    }

    /**
     * Entry point for callers holding javax.inject providers; wrapping gives the stored fields the
     * Dagger provider type.
     */
    public static RoomInfoDataListRepository_Factory  create(
            javax.inject.Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider ,
            javax.inject.Provider<Context> contextProvider) {
        return new RoomInfoDataListRepository_Factory(
                Providers.asDaggerProvider(roomInfoDataListRemoteDataSourceProvider)   ,Providers.asDaggerProvider(contextProvider));
    }

    public static RoomInfoDataListRepository_Factory  create(
            Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider ,
            Provider<Context> contextProvider) {
        return new RoomInfoDataListRepository_Factory(
                roomInfoDataListRemoteDataSourceProvider  ,contextProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without going through
     * providers.
     */
    public static RoomInfoDataListRepository newInstance(
            RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource ,
            Context context) {
        return new RoomInfoDataListRepository(roomInfoDataListRemoteDataSource  ,context);
    }
}
