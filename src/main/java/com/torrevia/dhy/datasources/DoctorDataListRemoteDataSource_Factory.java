/*
 * Dagger factory for DoctorDataListRemoteDataSource. It holds providers for the api service and
 * the Context and builds an instance from their current values each time get is called.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.isofh.apis.IsofhApiService;

public final class DoctorDataListRemoteDataSource_Factory implements Factory<DoctorDataListRemoteDataSource> {
  private final Provider<IsofhApiService> isofhApiServiceProvider;

  private final Provider<Context> contextProvider;

  public DoctorDataListRemoteDataSource_Factory(Provider<IsofhApiService> isofhApiServiceProvider,
      Provider<Context> contextProvider) {
    this.isofhApiServiceProvider = isofhApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DoctorDataListRemoteDataSource get() {
    // Each call asks both providers again and runs the constructor, so any reuse of one instance
    // depends on scoping outside this factory.
    return newInstance(isofhApiServiceProvider.get(), contextProvider.get());
  }

  public static DoctorDataListRemoteDataSource_Factory create(
      javax.inject.Provider<IsofhApiService> isofhApiServiceProvider,
      javax.inject.Provider<Context> contextProvider) {
    // javax.inject providers are wrapped with Providers.asDaggerProvider, so both create overloads
    // store the same provider type.
    return new DoctorDataListRemoteDataSource_Factory(Providers.asDaggerProvider(isofhApiServiceProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static DoctorDataListRemoteDataSource_Factory create(
      Provider<IsofhApiService> isofhApiServiceProvider, Provider<Context> contextProvider) {
    return new DoctorDataListRemoteDataSource_Factory(isofhApiServiceProvider, contextProvider);
  }

  public static DoctorDataListRemoteDataSource newInstance(IsofhApiService isofhApiService,
      Context context) {
    return new DoctorDataListRemoteDataSource(isofhApiService, context);
  }
}
