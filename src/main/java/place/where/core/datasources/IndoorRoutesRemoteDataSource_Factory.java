/*
 * Dagger factory for IndoorRoutesRemoteDataSource. It holds a provider of TorreViaApiService and
 * passes that provider's value to the constructor. The two create overloads accept either a Dagger
 * provider or a javax.inject provider, adapting the latter before storing it.
 */
package place.where.core.datasources;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.apis.TorreViaApiService;

public final class IndoorRoutesRemoteDataSource_Factory
    implements Factory<IndoorRoutesRemoteDataSource> {
  /**
   * Each get() builds a new IndoorRoutesRemoteDataSource from the provider's current
   * TorreViaApiService. No instance is cached here, and scoping comes from the graph that uses this
   * factory.
   */
  private final Provider<TorreViaApiService> torreViaApiServiceProvider;

  public IndoorRoutesRemoteDataSource_Factory(
      Provider<TorreViaApiService> torreViaApiServiceProvider) {
    this.torreViaApiServiceProvider = torreViaApiServiceProvider;
  }

  @Override
  public IndoorRoutesRemoteDataSource get() {
    return newInstance(torreViaApiServiceProvider.get());
  }

  /**
   * Wraps the javax.inject provider with Providers.asDaggerProvider so the field always holds a
   * single provider type.
   */
  public static IndoorRoutesRemoteDataSource_Factory create(
      javax.inject.Provider<TorreViaApiService> torreViaApiServiceProvider) {
    return new IndoorRoutesRemoteDataSource_Factory(Providers.asDaggerProvider(torreViaApiServiceProvider));
  }

  public static IndoorRoutesRemoteDataSource_Factory create(
      Provider<TorreViaApiService> torreViaApiServiceProvider) {
    return new IndoorRoutesRemoteDataSource_Factory(torreViaApiServiceProvider);
  }

  /**
   * Builds an instance directly from an already-resolved service, without going through the
   * provider.
   */
  public static IndoorRoutesRemoteDataSource newInstance(TorreViaApiService torreViaApiService) {
    return new IndoorRoutesRemoteDataSource(torreViaApiService);
  }
}
