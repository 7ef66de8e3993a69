/*
 * Dagger factory that passes the provider's Context to the ListOfVenuesLocalDataSource
 * constructor, making a new instance on each get(). create accepts either provider kind and wraps
 * a javax.inject provider with Providers.asDaggerProvider. newInstance builds directly from a
 * Context.
 */
package place.where.core.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ListOfVenuesLocalDataSource_Factory implements Factory<ListOfVenuesLocalDataSource> {
  private final Provider<Context> contextProvider;

  public ListOfVenuesLocalDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ListOfVenuesLocalDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ListOfVenuesLocalDataSource_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new ListOfVenuesLocalDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ListOfVenuesLocalDataSource_Factory create(Provider<Context> contextProvider) {
    return new ListOfVenuesLocalDataSource_Factory(contextProvider);
  }

  public static ListOfVenuesLocalDataSource newInstance(Context context) {
    return new ListOfVenuesLocalDataSource(context);
  }
}
