/*
 * Dagger factory that builds a RoomStateDataListRepository from a provider of the remote data
 * source and a provider of Context. get() takes a value from each provider and passes both to
 * newInstance, which calls the @Inject constructor. The two create overloads take either
 * javax.inject or dagger.internal providers; the javax.inject form is wrapped with
 * Providers.asDaggerProvider first.
 */
package com.torrevia.dhy.repositories;

import android.content.Context;

import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RoomStateDataListRepository_Factory implements Factory<RoomStateDataListRepository> {
  private final Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  public RoomStateDataListRepository_Factory(
      Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.roomStateDataListRemoteDataSourceProvider = roomStateDataListRemoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomStateDataListRepository get() {
    // The factory keeps no instance, so every call builds a new repository, with its own mediator
    // subscription to the source.
    return newInstance(roomStateDataListRemoteDataSourceProvider.get(), contextProvider.get());
  }

  public static RoomStateDataListRepository_Factory create(
      javax.inject.Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider,
      javax.inject.Provider<Context> contextProvider) {
    // Wrapping adapts javax.inject providers to the dagger.internal Provider type that the
    // constructor accepts.
    return new RoomStateDataListRepository_Factory(Providers.asDaggerProvider(roomStateDataListRemoteDataSourceProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static RoomStateDataListRepository_Factory create(
      Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new RoomStateDataListRepository_Factory(roomStateDataListRemoteDataSourceProvider, contextProvider);
  }

  /**
   * Builds the repository from already-resolved dependencies, without going through any provider.
   */
  public static RoomStateDataListRepository newInstance(
      RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource, Context context) {
    return new RoomStateDataListRepository(roomStateDataListRemoteDataSource, context);
  }
}
