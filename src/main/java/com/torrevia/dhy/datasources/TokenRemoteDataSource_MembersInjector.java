/*
 * Sets the @Authentication-qualified API service on TokenRemoteDataSource. It does this through
 * injectMembers, which fetches a value from its provider, or through the static
 * injectIsofhApiService, which a caller such as the factory invokes with a value it already holds.
 */
package com.torrevia.dhy.datasources;

import com.torrevia.dhy.di.Authentication;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.isofh.apis.IsofhApiService;

public final class TokenRemoteDataSource_MembersInjector implements MembersInjector<TokenRemoteDataSource> {
  private final Provider<IsofhApiService> isofhApiServiceProvider;

  public TokenRemoteDataSource_MembersInjector(
      Provider<IsofhApiService> isofhApiServiceProvider) {
    this.isofhApiServiceProvider = isofhApiServiceProvider;
  }

  public static MembersInjector<TokenRemoteDataSource> create(
      Provider<IsofhApiService> isofhApiServiceProvider) {
    return new TokenRemoteDataSource_MembersInjector(isofhApiServiceProvider);
  }

  public static MembersInjector<TokenRemoteDataSource> create(
      javax.inject.Provider<IsofhApiService> isofhApiServiceProvider) {
    return new TokenRemoteDataSource_MembersInjector(Providers.asDaggerProvider(isofhApiServiceProvider));
  }

  @Override
  public void injectMembers(TokenRemoteDataSource instance) {
    // Fetches from the provider on each call, so whether instances share one service depends on
    // that provider.
    injectIsofhApiService(instance, isofhApiServiceProvider.get());
  }

  @Authentication
  public static void injectIsofhApiService(TokenRemoteDataSource instance,
      IsofhApiService isofhApiService) {
    // Writes the package-visible field directly, which requires this class to sit in the same
    // package.
    instance.isofhApiService = isofhApiService;
  }
}
