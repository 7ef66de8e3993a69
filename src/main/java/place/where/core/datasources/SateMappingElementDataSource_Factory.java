/*
 * Dagger factory for SateMappingElementDataSource. It resolves both the Context and
 * StateMappingElementCache providers on each get() and passes them to newInstance, so every call
 * constructs a new data source around whatever cache instance the cache provider returns.
 */
package place.where.core.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SateMappingElementDataSource_Factory implements Factory<SateMappingElementDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<StateMappingElementCache> stateMappingElementCacheProvider;

  public SateMappingElementDataSource_Factory(Provider<Context> contextProvider,
      Provider<StateMappingElementCache> stateMappingElementCacheProvider) {
    this.contextProvider = contextProvider;
    this.stateMappingElementCacheProvider = stateMappingElementCacheProvider;
  }

  @Override
  public SateMappingElementDataSource get() {
    return newInstance(contextProvider.get(), stateMappingElementCacheProvider.get());
  }

  /**
   * This overload takes javax.inject Providers and wraps each one into Dagger's Provider type with
   * Providers.asDaggerProvider before the factory is built.
   */
  public static SateMappingElementDataSource_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<StateMappingElementCache> stateMappingElementCacheProvider) {
    return new SateMappingElementDataSource_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(stateMappingElementCacheProvider));
  }

  public static SateMappingElementDataSource_Factory create(Provider<Context> contextProvider,
      Provider<StateMappingElementCache> stateMappingElementCacheProvider) {
    return new SateMappingElementDataSource_Factory(contextProvider, stateMappingElementCacheProvider);
  }

  /**
   * Builds the data source directly from already resolved dependencies, without going through any
   * provider.
   */
  public static SateMappingElementDataSource newInstance(Context context,
      StateMappingElementCache StateMappingElementCache) {
    return new SateMappingElementDataSource(context, StateMappingElementCache);
  }
}
