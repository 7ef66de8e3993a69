/*
 * Builds TokenRemoteDataSource for Dagger in two steps: the constructor receives the local token
 * source, then the member injector assigns the @Authentication API service to its field. Both
 * dependencies are held as providers and resolved on every get, so each call yields a new object,
 * and sharing one instance depends on how this factory is wrapped.
 */
package com.torrevia.dhy.datasources;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.isofh.apis.IsofhApiService;

public final class TokenRemoteDataSource_Factory implements Factory<TokenRemoteDataSource> {
  private final Provider<TokenLocalDataSource> tokenLocalDataSourceProvider;

  private final Provider<IsofhApiService> isofhApiServiceProvider;

  public TokenRemoteDataSource_Factory(
      Provider<TokenLocalDataSource> tokenLocalDataSourceProvider,
      Provider<IsofhApiService> isofhApiServiceProvider) {
    this.tokenLocalDataSourceProvider = tokenLocalDataSourceProvider;
    this.isofhApiServiceProvider = isofhApiServiceProvider;
  }

  @Override
  public TokenRemoteDataSource get() {
    // Construction must come first, because the API service is written into a field of the
    // finished instance.
    TokenRemoteDataSource instance = newInstance(tokenLocalDataSourceProvider.get());
    TokenRemoteDataSource_MembersInjector.injectIsofhApiService(instance, isofhApiServiceProvider.get());
    return instance;
  }

  /**
   * Accepts javax.inject providers and adapts them to Dagger's provider type, so callers holding
   * either interface reach the same constructor.
   */
  public static TokenRemoteDataSource_Factory create(
      javax.inject.Provider<TokenLocalDataSource> tokenLocalDataSourceProvider,
      javax.inject.Provider<IsofhApiService> isofhApiServiceProvider) {
    return new TokenRemoteDataSource_Factory(Providers.asDaggerProvider(tokenLocalDataSourceProvider), Providers.asDaggerProvider(isofhApiServiceProvider));
  }

  public static TokenRemoteDataSource_Factory create(
      Provider<TokenLocalDataSource> tokenLocalDataSourceProvider,
      Provider<IsofhApiService> isofhApiServiceProvider) {
    return new TokenRemoteDataSource_Factory(tokenLocalDataSourceProvider, isofhApiServiceProvider);
  }

  public static TokenRemoteDataSource newInstance(TokenLocalDataSource tokenLocalDataSource) {
    return new TokenRemoteDataSource(tokenLocalDataSource);
  }
}
