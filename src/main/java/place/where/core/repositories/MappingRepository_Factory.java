/*
 * Supplies MappingRepository instances to Dagger from one MappingRemoteDataSource provider, which
 * get resolves on every call before building a new repository. The javax.inject create overload
 * adapts its provider with Providers.asDaggerProvider, and the other overload keeps the provider
 * it is given.
 */
package place.where.core.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.datasources.MappingRemoteDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MappingRepository_Factory implements Factory<MappingRepository> {
  private final Provider<MappingRemoteDataSource> mappingDataSourceProvider;

  public MappingRepository_Factory(Provider<MappingRemoteDataSource> mappingDataSourceProvider) {
    this.mappingDataSourceProvider = mappingDataSourceProvider;
  }

  @Override
  public MappingRepository get() {
    return newInstance(mappingDataSourceProvider.get());
  }

  public static MappingRepository_Factory create(
      javax.inject.Provider<MappingRemoteDataSource> mappingDataSourceProvider) {
    return new MappingRepository_Factory(Providers.asDaggerProvider(mappingDataSourceProvider));
  }

  public static MappingRepository_Factory create(
      Provider<MappingRemoteDataSource> mappingDataSourceProvider) {
    return new MappingRepository_Factory(mappingDataSourceProvider);
  }

  // Builds directly from a resolved data source, without the stored provider.
  public static MappingRepository newInstance(MappingRemoteDataSource mappingDataSource) {
    return new MappingRepository(mappingDataSource);
  }
}
