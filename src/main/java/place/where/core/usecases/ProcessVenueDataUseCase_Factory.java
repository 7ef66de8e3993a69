/*
 * Dagger factory for ProcessVenueDataUseCase. It keeps a provider of VenueDataRepository and, on
 * each get(), fetches a repository and constructs the use case through newInstance.
 */
package place.where.core.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.repositories.VenueDataRepository;

public final class ProcessVenueDataUseCase_Factory implements Factory<ProcessVenueDataUseCase> {
  private final Provider<VenueDataRepository> venueDataRepositoryProvider;

  public ProcessVenueDataUseCase_Factory(Provider<VenueDataRepository> venueDataRepositoryProvider) {
    this.venueDataRepositoryProvider = venueDataRepositoryProvider;
  }

  @Override
  public ProcessVenueDataUseCase get() {
    return newInstance(venueDataRepositoryProvider.get());
  }

  /**
   * This overload takes a javax.inject provider and converts it with Providers.asDaggerProvider,
   * so the stored field always has the Dagger Provider type whichever overload the graph calls.
   */
  public static ProcessVenueDataUseCase_Factory create(
      javax.inject.Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new ProcessVenueDataUseCase_Factory(Providers.asDaggerProvider(venueDataRepositoryProvider));
  }

  public static ProcessVenueDataUseCase_Factory create(
      Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new ProcessVenueDataUseCase_Factory(venueDataRepositoryProvider);
  }

  public static ProcessVenueDataUseCase newInstance(VenueDataRepository venueDataRepository) {
    return new ProcessVenueDataUseCase(venueDataRepository);
  }
}
