/*
 * Dagger factory that builds ListOfVenuesRemoteDataSource from a provider of TorreViaApiService.
 * Each get() resolves the provider and calls newInstance, so every call yields a new data source.
 */
package place.where.core.datasources;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.apis.TorreViaApiService;

public final class ListOfVenuesRemoteDataSource_Factory implements Factory<ListOfVenuesRemoteDataSource> {
  private final Provider<TorreViaApiService> torreViaApiServiceProvider;

  public ListOfVenuesRemoteDataSource_Factory(Provider<TorreViaApiService> torreViaApiServiceProvider) {
    this.torreViaApiServiceProvider = torreViaApiServiceProvider;
  }

  @Override
  public ListOfVenuesRemoteDataSource get() {
    return newInstance(torreViaApiServiceProvider.get());
  }

  /**
   * Adapts a javax.inject Provider to Dagger's own Provider type before building the factory.
   */
  public static ListOfVenuesRemoteDataSource_Factory create(
      javax.inject.Provider<TorreViaApiService> torreViaApiServiceProvider) {
    return new ListOfVenuesRemoteDataSource_Factory(Providers.asDaggerProvider(torreViaApiServiceProvider));
  }

  public static ListOfVenuesRemoteDataSource_Factory create(
      Provider<TorreViaApiService> torreViaApiServiceProvider) {
    return new ListOfVenuesRemoteDataSource_Factory(torreViaApiServiceProvider);
  }

  /**
   * Constructs the data source directly from an already resolved service, without going through
   * any provider.
   */
  public static ListOfVenuesRemoteDataSource newInstance(TorreViaApiService torreViaApiService) {
    return new ListOfVenuesRemoteDataSource(torreViaApiService);
  }
}
