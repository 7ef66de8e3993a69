/*
 * Provides LocationRepository instances to Dagger from a single LocationDataSource provider. The
 * javax.inject create overload wraps that provider with Providers.asDaggerProvider, and the other
 * overload stores it as given.
 */
package place.where.core.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.datasources.LocationDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<LocationDataSource> locationDataSourceProvider;

  public LocationRepository_Factory(Provider<LocationDataSource> locationDataSourceProvider) {
    this.locationDataSourceProvider = locationDataSourceProvider;
  }

  @Override
  public LocationRepository get() {
    // Each call resolves the provider and constructs a new repository around whatever it returns.
    return newInstance(locationDataSourceProvider.get());
  }

  public static LocationRepository_Factory create(
      javax.inject.Provider<LocationDataSource> locationDataSourceProvider) {
    return new LocationRepository_Factory(Providers.asDaggerProvider(locationDataSourceProvider));
  }

  public static LocationRepository_Factory create(
      Provider<LocationDataSource> locationDataSourceProvider) {
    return new LocationRepository_Factory(locationDataSourceProvider);
  }

  // Builds the repository from a data source that is already resolved, bypassing the provider.
  public static LocationRepository newInstance(LocationDataSource locationDataSource) {
    return new LocationRepository(locationDataSource);
  }
}
