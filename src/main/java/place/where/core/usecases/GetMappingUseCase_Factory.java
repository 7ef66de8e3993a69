/*
 * Dagger factory for GetMappingUseCase that resolves a MappingRepository from its provider
 * whenever get() is called. The static create overloads cover both provider types, and newInstance
 * builds the use case directly from a given repository.
 */
package place.where.core.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.repositories.MappingRepository;

public final class GetMappingUseCase_Factory implements Factory<GetMappingUseCase> {
  private final Provider<MappingRepository> mappingRepositoryProvider;

  public GetMappingUseCase_Factory(Provider<MappingRepository> mappingRepositoryProvider) {
    this.mappingRepositoryProvider = mappingRepositoryProvider;
  }

  @Override
  public GetMappingUseCase get() {
    return newInstance(mappingRepositoryProvider.get());
  }

  public static GetMappingUseCase_Factory create(
      javax.inject.Provider<MappingRepository> mappingRepositoryProvider) {
    return new GetMappingUseCase_Factory(Providers.asDaggerProvider(mappingRepositoryProvider));
  }

  /**
   * The provider is stored as given; it needs no adapting because it already has the Dagger type.
   */
  public static GetMappingUseCase_Factory create(
      Provider<MappingRepository> mappingRepositoryProvider) {
    return new GetMappingUseCase_Factory(mappingRepositoryProvider);
  }

  public static GetMappingUseCase newInstance(MappingRepository mappingRepository) {
    return new GetMappingUseCase(mappingRepository);
  }
}
