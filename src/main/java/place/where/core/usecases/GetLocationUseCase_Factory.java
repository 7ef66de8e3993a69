/*
 * Dagger factory that produces GetLocationUseCase instances from a provider of LocationRepository.
 * newInstance holds the only constructor call, and get() feeds it a repository fetched from the
 * provider each time.
 */
package place.where.core.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.repositories.LocationRepository;

public final class GetLocationUseCase_Factory implements Factory<GetLocationUseCase> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public GetLocationUseCase_Factory(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetLocationUseCase get() {
    return newInstance(locationRepositoryProvider.get());
  }

  /**
   * This overload accepts a javax.inject provider and adapts it with Providers.asDaggerProvider,
   * so the stored field always has the Dagger Provider type.
   */
  public static GetLocationUseCase_Factory create(
      javax.inject.Provider<LocationRepository> locationRepositoryProvider) {
    return new GetLocationUseCase_Factory(Providers.asDaggerProvider(locationRepositoryProvider));
  }

  public static GetLocationUseCase_Factory create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new GetLocationUseCase_Factory(locationRepositoryProvider);
  }

  public static GetLocationUseCase newInstance(LocationRepository locationRepository) {
    return new GetLocationUseCase(locationRepository);
  }
}
