/*
 * Dagger factory for LocationDataSource. It resolves the Context provider on each get() and builds
 * a new instance through newInstance.
 */
package place.where.core.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LocationDataSource_Factory implements Factory<LocationDataSource> {
  private final Provider<Context> contextProvider;

  public LocationDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps a javax.inject Provider in Dagger's Provider type before constructing the factory.
   */
  public static LocationDataSource_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new LocationDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static LocationDataSource_Factory create(Provider<Context> contextProvider) {
    return new LocationDataSource_Factory(contextProvider);
  }

  /**
   * Constructs directly from an already resolved Context.
   */
  public static LocationDataSource newInstance(Context context) {
    return new LocationDataSource(context);
  }
}
