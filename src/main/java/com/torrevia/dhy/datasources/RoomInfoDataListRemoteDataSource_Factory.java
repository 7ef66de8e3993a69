/*
 * Dagger factory that builds RoomInfoDataListRemoteDataSource through its injected constructor.
 * Each get call asks the two providers for a fresh IsofhApiService and Context.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.isofh.apis.IsofhApiService;

public final class RoomInfoDataListRemoteDataSource_Factory implements Factory<RoomInfoDataListRemoteDataSource> {
  private final Provider<IsofhApiService> isofhApiServiceProvider;

  private final Provider<Context> contextProvider;

  public RoomInfoDataListRemoteDataSource_Factory(Provider<IsofhApiService> isofhApiServiceProvider,
      Provider<Context> contextProvider) {
    this.isofhApiServiceProvider = isofhApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomInfoDataListRemoteDataSource get() {
    return newInstance(isofhApiServiceProvider.get(), contextProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each one with Providers.asDaggerProvider before
   * building the factory. The other create overload takes dagger providers as they are.
   */
  public static RoomInfoDataListRemoteDataSource_Factory create(
      javax.inject.Provider<IsofhApiService> isofhApiServiceProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new RoomInfoDataListRemoteDataSource_Factory(Providers.asDaggerProvider(isofhApiServiceProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static RoomInfoDataListRemoteDataSource_Factory create(
      Provider<IsofhApiService> isofhApiServiceProvider, Provider<Context> contextProvider) {
    return new RoomInfoDataListRemoteDataSource_Factory(isofhApiServiceProvider, contextProvider);
  }

  /**
   * Builds an instance directly from already resolved values, without going through any provider.
   */
  public static RoomInfoDataListRemoteDataSource newInstance(IsofhApiService isofhApiService,
      Context context) {
    return new RoomInfoDataListRemoteDataSource(isofhApiService, context);
  }
}
