package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.FloorDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() constructs a new LoadFloorDataUseCase from the provider's current value.
 */
public final class LoadFloorDataUseCase_Factory implements Factory<LoadFloorDataUseCase> {
  private final Provider<FloorDataRepository> repositoryProvider;

  public LoadFloorDataUseCase_Factory(Provider<FloorDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadFloorDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoadFloorDataUseCase_Factory create(javax.inject.Provider<FloorDataRepository> repositoryProvider) {
    return new LoadFloorDataUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static LoadFloorDataUseCase_Factory create(Provider<FloorDataRepository> repositoryProvider) {
    return new LoadFloorDataUseCase_Factory(repositoryProvider);
  }

  public static LoadFloorDataUseCase newInstance(FloorDataRepository repository) {
    return new LoadFloorDataUseCase(repository);
  }
}
