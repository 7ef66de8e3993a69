/*
 * Dagger factory that builds NetWorkerFactory from three providers, one per data source. get
 * resolves each provider at the moment it is called and passes the results to newInstance, which
 * calls the injected constructor. get builds a new NetWorkerFactory on every call. The two create
 * overloads differ only in the provider type they accept: one takes javax.inject providers and
 * wraps each with Providers.asDaggerProvider, the other stores Dagger providers as given.
 */
package com.torrevia.dhy.workers;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NetWorkerFactory_Factory implements Factory<NetWorkerFactory> {
  /**
   * Providers are stored rather than resolved values, so the data sources are looked up only when
   * get runs.
   */
  private final Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider;

  private final Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider;

  private final Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider;

  public NetWorkerFactory_Factory(
      Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider,
      Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider,
      Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider) {
    this.roomInfoDataListRemoteDataSourceProvider = roomInfoDataListRemoteDataSourceProvider;
    this.doctorDataListRemoteDataSourceProvider = doctorDataListRemoteDataSourceProvider;
    this.roomStateDataListRemoteDataSourceProvider = roomStateDataListRemoteDataSourceProvider;
  }

  @Override
  public NetWorkerFactory get() {
    // Arguments follow the constructor order: room info, doctor, then room state. Swapping two of
    // them would not compile, because the three types differ.
    return newInstance(roomInfoDataListRemoteDataSourceProvider.get(), doctorDataListRemoteDataSourceProvider.get(), roomStateDataListRemoteDataSourceProvider.get());
  }

  public static NetWorkerFactory_Factory create(
      javax.inject.Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider,
      javax.inject.Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider,
      javax.inject.Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider) {
    // Each javax.inject provider is wrapped, so the instance holds only Dagger providers,
    // whichever overload built it.
    return new NetWorkerFactory_Factory(Providers.asDaggerProvider(roomInfoDataListRemoteDataSourceProvider), Providers.asDaggerProvider(doctorDataListRemoteDataSourceProvider), Providers.asDaggerProvider(roomStateDataListRemoteDataSourceProvider));
  }

  public static NetWorkerFactory_Factory create(
      Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider,
      Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider,
      Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider) {
    return new NetWorkerFactory_Factory(roomInfoDataListRemoteDataSourceProvider, doctorDataListRemoteDataSourceProvider, roomStateDataListRemoteDataSourceProvider);
  }

  public static NetWorkerFactory newInstance(
      RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource,
      DoctorDataListRemoteDataSource doctorDataListRemoteDataSource,
      RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource) {
    return new NetWorkerFactory(roomInfoDataListRemoteDataSource, doctorDataListRemoteDataSource, roomStateDataListRemoteDataSource);
  }
}
