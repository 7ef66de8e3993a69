/*
 * Dagger factory for MappingRemoteDataSource. Each get() resolves the Context provider and
 * constructs a new data source, which builds its own ApiService client.
 */
package place.where.core.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MappingRemoteDataSource_Factory implements Factory<MappingRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public MappingRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MappingRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Accepts a javax.inject Provider and adapts it to Dagger's Provider type.
   */
  public static MappingRemoteDataSource_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new MappingRemoteDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static MappingRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new MappingRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Constructs directly from a resolved Context, bypassing providers.
   */
  public static MappingRemoteDataSource newInstance(Context context) {
    return new MappingRemoteDataSource(context);
  }
}
