/*
 * Gives Dagger the IsofhApiService returned by the module's provideAuthenticationApiService
 * method. It calls that method again on each get and fails with a NullPointerException if the
 * method returns null.
 */
package com.torrevia.dhy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.isofh.apis.IsofhApiService;

public final class NetworkModule_ProvideAuthenticationApiServiceFactory implements Factory<IsofhApiService> {
  private final NetworkModule module;

  public NetworkModule_ProvideAuthenticationApiServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public IsofhApiService get() {
    return provideAuthenticationApiService(module);
  }

  public static NetworkModule_ProvideAuthenticationApiServiceFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAuthenticationApiServiceFactory(module);
  }

  public static IsofhApiService provideAuthenticationApiService(NetworkModule instance) {
    // checkNotNullFromProvides throws when the @Provides method yields null, so a null service
    // shows up here instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationApiService());
  }
}
