package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.VenueDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() builds a new ProcessVenueDataUseCase from the venue use case and venue data
 * repository providers.
 */
public final class ProcessVenueDataUseCase_Factory implements Factory<ProcessVenueDataUseCase> {
  private final Provider<LoadVenueUseCase> loadVenueUseCaseProvider;

  private final Provider<VenueDataRepository> venueDataRepositoryProvider;

  public ProcessVenueDataUseCase_Factory(Provider<LoadVenueUseCase> loadVenueUseCaseProvider,
      Provider<VenueDataRepository> venueDataRepositoryProvider) {
    this.loadVenueUseCaseProvider = loadVenueUseCaseProvider;
    this.venueDataRepositoryProvider = venueDataRepositoryProvider;
  }

  @Override
  public ProcessVenueDataUseCase get() {
    return newInstance(loadVenueUseCaseProvider.get(), venueDataRepositoryProvider.get());
  }

  public static ProcessVenueDataUseCase_Factory create(
      javax.inject.Provider<LoadVenueUseCase> loadVenueUseCaseProvider,
      javax.inject.Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new ProcessVenueDataUseCase_Factory(Providers.asDaggerProvider(loadVenueUseCaseProvider),
        Providers.asDaggerProvider(venueDataRepositoryProvider));
  }

  public static ProcessVenueDataUseCase_Factory create(
      Provider<LoadVenueUseCase> loadVenueUseCaseProvider,
      Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new ProcessVenueDataUseCase_Factory(loadVenueUseCaseProvider, venueDataRepositoryProvider);
  }

  public static ProcessVenueDataUseCase newInstance(LoadVenueUseCase loadVenueUseCase,
      VenueDataRepository venueDataRepository) {
    return new ProcessVenueDataUseCase(loadVenueUseCase, venueDataRepository);
  }
}
