/*
 * Builds DoctorDataListRepository for Dagger. It keeps one provider per constructor argument and
 * asks both for values on each get call. The two create overloads accept either javax.inject or
 * Dagger providers. The javax.inject one wraps its arguments with Providers.asDaggerProvider, so
 * both paths store the same field type. newInstance calls the constructor directly with ready
 * objects.
 */
package com.torrevia.dhy.repositories;

import android.content.Context;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * A {@link dagger.internal.Factory} implementation for constructing {@link DoctorDataListRepository}
 * instances using the {@link javax.inject.Inject @Inject} constructor.
 */
public final class DoctorDataListRepository_Factory implements Factory<DoctorDataListRepository> {

    private final Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider;

      private final Provider<Context> contextProvider;

    /**
     * @param doctorDataListRemoteDataSourceProvider A {@link Provider} instance that extends {@link
     *     DoctorDataListRemoteDataSource} .
     * @param contextProvider A {@link Provider} instance that extends {@link Context} .
     */
    public DoctorDataListRepository_Factory(
            Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider ,
            Provider<Context> contextProvider) {
        this.doctorDataListRemoteDataSourceProvider = doctorDataListRemoteDataSourceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public DoctorDataListRepository get() {
        // The data source is resolved before the context, matching the constructor's parameter
        // order; whether repeated get calls share these objects depends on each provider's own
        // scope.
        return newInstance(doctorDataListRemoteDataSourceProvider.get() ,contextProvider.get());
    }

    /**
     * Entry point for callers holding javax.inject providers; wrapping gives the stored fields the
     * Dagger provider type.
     */
    public static DoctorDataListRepository_Factory  create(
            javax.inject.Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider ,
            javax.inject.Provider<Context> contextProvider) {
        return new DoctorDataListRepository_Factory(
                Providers.asDaggerProvider(doctorDataListRemoteDataSourceProvider)   ,Providers.asDaggerProvider(contextProvider));
    }

    public static DoctorDataListRepository_Factory  create(
            Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider ,
            Provider<Context> contextProvider) {
        return new DoctorDataListRepository_Factory(
                doctorDataListRemoteDataSourceProvider  ,contextProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without going through
     * providers.
     */
    public static DoctorDataListRepository newInstance(
            DoctorDataListRemoteDataSource doctorDataListRemoteDataSource ,
            Context context) {
        return new DoctorDataListRepository(doctorDataListRemoteDataSource  ,context);
    }
}
