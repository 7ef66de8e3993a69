package com.torrevia.dhy.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() constructs a new VenueDataRepository from the provider's current value.
 */
public final class VenueDataRepository_Factory implements Factory<VenueDataRepository> {
  private final Provider<VenueRepository> venueRepositoryProvider;

  public VenueDataRepository_Factory(Provider<VenueRepository> venueRepositoryProvider) {
    this.venueRepositoryProvider = venueRepositoryProvider;
  }

  @Override
  public VenueDataRepository get() {
    return newInstance(venueRepositoryProvider.get());
  }

  public static VenueDataRepository_Factory create(javax.inject.Provider<VenueRepository> venueRepositoryProvider) {
    return new VenueDataRepository_Factory(Providers.asDaggerProvider(venueRepositoryProvider));
  }

  public static VenueDataRepository_Factory create(Provider<VenueRepository> venueRepositoryProvider) {
    return new VenueDataRepository_Factory(venueRepositoryProvider);
  }

  public static VenueDataRepository newInstance(VenueRepository venueRepository) {
    return new VenueDataRepository(venueRepository);
  }
}
