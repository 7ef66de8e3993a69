package com.torrevia.dhy.repositories;

import com.torrevia.dhy.datasources.VenueLocalDataSource;
import com.torrevia.dhy.datasources.VenueRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() builds a new VenueRepository from the local and remote source providers.
 */
public final class VenueRepository_Factory implements Factory<VenueRepository> {
  private final Provider<VenueLocalDataSource> localDataSourceProvider;

  private final Provider<VenueRemoteDataSource> remoteDataSourceProvider;

  public VenueRepository_Factory(Provider<VenueLocalDataSource> localDataSourceProvider,
      Provider<VenueRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VenueRepository get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static VenueRepository_Factory create(
      javax.inject.Provider<VenueLocalDataSource> localDataSourceProvider,
      javax.inject.Provider<VenueRemoteDataSource> remoteDataSourceProvider) {
    return new VenueRepository_Factory(Providers.asDaggerProvider(localDataSourceProvider),
        Providers.asDaggerProvider(remoteDataSourceProvider));
  }

  public static VenueRepository_Factory create(
      Provider<VenueLocalDataSource> localDataSourceProvider,
      Provider<VenueRemoteDataSource> remoteDataSourceProvider) {
    return new VenueRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static VenueRepository newInstance(VenueLocalDataSource localDataSource,
      VenueRemoteDataSource remoteDataSource) {
    return new VenueRepository(localDataSource, remoteDataSource);
  }
}
