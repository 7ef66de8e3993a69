/*
 * Follows the same pattern for the module's provideDataApiService method. Each get calls the
 * module again, and a null result is rejected with a NullPointerException instead of being
 * injected.
 */
package com.torrevia.dhy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.isofh.apis.IsofhApiService;

public final class NetworkModule_ProvideDataApiServiceFactory implements Factory<IsofhApiService> {
  private final NetworkModule module;

  public NetworkModule_ProvideDataApiServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public IsofhApiService get() {
    return provideDataApiService(module);
  }

  public static NetworkModule_ProvideDataApiServiceFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDataApiServiceFactory(module);
  }

  /**
   * The static form lets component code call the module directly without a factory object.
   */
  public static IsofhApiService provideDataApiService(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataApiService());
  }
}
