/*
 * Dagger factory for RoomStateDataListRemoteDataSource. Each get call pulls a fresh
 * IsofhApiService and Context from its providers and passes them to the injected constructor.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.isofh.apis.IsofhApiService;

public final class RoomStateDataListRemoteDataSource_Factory implements Factory<RoomStateDataListRemoteDataSource> {
  private final Provider<IsofhApiService> isofhApiServiceProvider;

  private final Provider<Context> contextProvider;

  public RoomStateDataListRemoteDataSource_Factory(Provider<IsofhApiService> isofhApiServiceProvider,
      Provider<Context> contextProvider) {
    this.isofhApiServiceProvider = isofhApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomStateDataListRemoteDataSource get() {
    return newInstance(isofhApiServiceProvider.get(), contextProvider.get());
  }

  /**
   * Overload for javax.inject providers: each one is wrapped with Providers.asDaggerProvider, then
   * handed to the constructor in the same way as the dagger-provider overload.
   */
  public static RoomStateDataListRemoteDataSource_Factory create(
      javax.inject.Provider<IsofhApiService> isofhApiServiceProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new RoomStateDataListRemoteDataSource_Factory(Providers.asDaggerProvider(isofhApiServiceProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static RoomStateDataListRemoteDataSource_Factory create(
      Provider<IsofhApiService> isofhApiServiceProvider, Provider<Context> contextProvider) {
    return new RoomStateDataListRemoteDataSource_Factory(isofhApiServiceProvider, contextProvider);
  }

  /**
   * Builds an instance from already resolved values, without any provider.
   */
  public static RoomStateDataListRemoteDataSource newInstance(IsofhApiService isofhApiService,
      Context context) {
    return new RoomStateDataListRemoteDataSource(isofhApiService, context);
  }
}
