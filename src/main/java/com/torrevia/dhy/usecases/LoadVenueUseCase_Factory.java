package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.VenueRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() constructs a new LoadVenueUseCase from the provider's current value.
 */
public final class LoadVenueUseCase_Factory implements Factory<LoadVenueUseCase> {
  private final Provider<VenueRepository> venueRepositoryProvider;

  public LoadVenueUseCase_Factory(Provider<VenueRepository> venueRepositoryProvider) {
    this.venueRepositoryProvider = venueRepositoryProvider;
  }

  @Override
  public LoadVenueUseCase get() {
    return newInstance(venueRepositoryProvider.get());
  }

  public static LoadVenueUseCase_Factory create(javax.inject.Provider<VenueRepository> venueRepositoryProvider) {
    return new LoadVenueUseCase_Factory(Providers.asDaggerProvider(venueRepositoryProvider));
  }

  public static LoadVenueUseCase_Factory create(Provider<VenueRepository> venueRepositoryProvider) {
    return new LoadVenueUseCase_Factory(venueRepositoryProvider);
  }

  public static LoadVenueUseCase newInstance(VenueRepository venueRepository) {
    return new LoadVenueUseCase(venueRepository);
  }
}
