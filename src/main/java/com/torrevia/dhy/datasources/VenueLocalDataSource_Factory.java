package com.torrevia.dhy.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() builds a new VenueLocalDataSource from the provider's current Context.
 */
public final class VenueLocalDataSource_Factory implements Factory<VenueLocalDataSource> {
  private final Provider<Context> contextProvider;

  public VenueLocalDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VenueLocalDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Overload that wraps a javax.inject provider into Dagger's Provider type.
   */
  public static VenueLocalDataSource_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new VenueLocalDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static VenueLocalDataSource_Factory create(Provider<Context> contextProvider) {
    return new VenueLocalDataSource_Factory(contextProvider);
  }

  public static VenueLocalDataSource newInstance(Context context) {
    return new VenueLocalDataSource(context);
  }
}
