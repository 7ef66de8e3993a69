/*
 * Dagger factory for ContextDataSource. Each get() takes a Context from the stored provider and
 * passes it to the constructor, so every call makes a new instance. The two create overloads
 * accept either provider type, wrapping a javax.inject provider first.
 */
package place.where.core.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ContextDataSource_Factory implements Factory<ContextDataSource> {
  private final Provider<Context> contextProvider;

  public ContextDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ContextDataSource_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ContextDataSource_Factory create(Provider<Context> contextProvider) {
    return new ContextDataSource_Factory(contextProvider);
  }

  public static ContextDataSource newInstance(Context context) {
    return new ContextDataSource(context);
  }
}
