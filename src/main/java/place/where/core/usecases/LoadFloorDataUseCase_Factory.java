/*
 * Dagger factory for LoadFloorDataUseCase. get() asks the provider for a FloorDataRepository on
 * every call and passes it to newInstance, the only place the constructor runs.
 */
package place.where.core.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.repositories.FloorDataRepository;

public final class LoadFloorDataUseCase_Factory implements Factory<LoadFloorDataUseCase> {
  private final Provider<FloorDataRepository> repositoryProvider;

  public LoadFloorDataUseCase_Factory(Provider<FloorDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadFloorDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * This overload accepts a javax.inject provider and wraps it with Providers.asDaggerProvider, so
   * both overloads leave the same field type.
   */
  public static LoadFloorDataUseCase_Factory create(
      javax.inject.Provider<FloorDataRepository> repositoryProvider) {
    return new LoadFloorDataUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static LoadFloorDataUseCase_Factory create(
      Provider<FloorDataRepository> repositoryProvider) {
    return new LoadFloorDataUseCase_Factory(repositoryProvider);
  }

  public static LoadFloorDataUseCase newInstance(FloorDataRepository repository) {
    return new LoadFloorDataUseCase(repository);
  }
}
