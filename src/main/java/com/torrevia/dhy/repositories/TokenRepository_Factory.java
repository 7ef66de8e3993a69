/*
 * Dagger factory that builds TokenRepository objects through the two-argument @Inject constructor,
 * taking a value from the local-source provider and the remote-source provider. The create
 * overloads accept either javax.inject or dagger.internal providers, and the javax.inject form is
 * wrapped with Providers.asDaggerProvider first. This factory never uses the no-arg constructor or
 * getInstance.
 */
package com.torrevia.dhy.repositories;

import com.torrevia.dhy.datasources.TokenLocalDataSource;
import com.torrevia.dhy.datasources.TokenRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TokenRepository_Factory implements Factory<TokenRepository> {
  private final Provider<TokenLocalDataSource> tokenLocalDataSourceProvider;

  private final Provider<TokenRemoteDataSource> tokenRemoteDataSourceProvider;

  public TokenRepository_Factory(Provider<TokenLocalDataSource> tokenLocalDataSourceProvider,
      Provider<TokenRemoteDataSource> tokenRemoteDataSourceProvider) {
    this.tokenLocalDataSourceProvider = tokenLocalDataSourceProvider;
    this.tokenRemoteDataSourceProvider = tokenRemoteDataSourceProvider;
  }

  @Override
  public TokenRepository get() {
    // Every call asks both providers again and builds a new repository, because the factory caches
    // nothing.
    return newInstance(tokenLocalDataSourceProvider.get(), tokenRemoteDataSourceProvider.get());
  }

  public static TokenRepository_Factory create(
      javax.inject.Provider<TokenLocalDataSource> tokenLocalDataSourceProvider,
      javax.inject.Provider<TokenRemoteDataSource> tokenRemoteDataSourceProvider) {
    // Converts each javax.inject provider to the dagger.internal Provider type the constructor
    // requires.
    return new TokenRepository_Factory(Providers.asDaggerProvider(tokenLocalDataSourceProvider), Providers.asDaggerProvider(tokenRemoteDataSourceProvider));
  }

  public static TokenRepository_Factory create(
      Provider<TokenLocalDataSource> tokenLocalDataSourceProvider,
      Provider<TokenRemoteDataSource> tokenRemoteDataSourceProvider) {
    return new TokenRepository_Factory(tokenLocalDataSourceProvider, tokenRemoteDataSourceProvider);
  }

  /**
   * Builds a repository directly from resolved sources, bypassing the providers.
   */
  public static TokenRepository newInstance(TokenLocalDataSource tokenLocalDataSource,
      TokenRemoteDataSource tokenRemoteDataSource) {
    return new TokenRepository(tokenLocalDataSource, tokenRemoteDataSource);
  }
}
