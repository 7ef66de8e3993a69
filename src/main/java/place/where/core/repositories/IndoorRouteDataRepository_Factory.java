/*
 * Builds IndoorRouteDataRepository instances for Dagger from three providers: a Context, an
 * IndoorRoutesRemoteDataSource and a VenueDataRepository. One create overload takes javax.inject
 * providers and wraps each with Providers.asDaggerProvider, and the other stores Dagger providers
 * as given, so the fields hold Dagger providers either way. Whether get yields shared or fresh
 * dependencies is up to those providers, and newInstance lets a caller pass the three objects
 * directly.
 */
package place.where.core.repositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.datasources.IndoorRoutesRemoteDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IndoorRouteDataRepository_Factory implements Factory<IndoorRouteDataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider;

  private final Provider<VenueDataRepository> venueDataRepositoryProvider;

  public IndoorRouteDataRepository_Factory(Provider<Context> contextProvider,
      Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider,
      Provider<VenueDataRepository> venueDataRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.indoorRoutesRemoteDataSourceProvider = indoorRoutesRemoteDataSourceProvider;
    this.venueDataRepositoryProvider = venueDataRepositoryProvider;
  }

  @Override
  public IndoorRouteDataRepository get() {
    // Resolves the providers in constructor order (context, remote data source, venue data
    // repository) and creates a new repository object on each call.
    return newInstance(contextProvider.get(), indoorRoutesRemoteDataSourceProvider.get(), venueDataRepositoryProvider.get());
  }

  public static IndoorRouteDataRepository_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider,
      javax.inject.Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new IndoorRouteDataRepository_Factory(Providers.asDaggerProvider(contextProvider),
        Providers.asDaggerProvider(indoorRoutesRemoteDataSourceProvider),
        Providers.asDaggerProvider(venueDataRepositoryProvider));
  }

  public static IndoorRouteDataRepository_Factory create(Provider<Context> contextProvider,
      Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider,
      Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new IndoorRouteDataRepository_Factory(contextProvider, indoorRoutesRemoteDataSourceProvider, venueDataRepositoryProvider);
  }

  // Constructs straight from dependencies the caller already holds, without touching the stored
  // providers.
  public static IndoorRouteDataRepository newInstance(Context context,
      IndoorRoutesRemoteDataSource indoorRoutesRemoteDataSource,
      VenueDataRepository venueDataRepository) {
    return new IndoorRouteDataRepository(context, indoorRoutesRemoteDataSource, venueDataRepository);
  }
}
