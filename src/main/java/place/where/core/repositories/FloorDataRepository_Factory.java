/*
 * Creates FloorDataRepository instances from providers of a Context and an ImageDataSource. get
 * fetches a value from each provider and passes both to newInstance, which calls the injectable
 * constructor. The two create overloads build the factory from either javax.inject or dagger
 * providers, and the javax.inject ones are adapted with Providers.asDaggerProvider.
 */
package place.where.core.repositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.datasources.ImageDataSource;

public final class FloorDataRepository_Factory implements Factory<FloorDataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageDataSource> imageDataSourceProvider;

  public FloorDataRepository_Factory(
      Provider<Context> contextProvider, Provider<ImageDataSource> imageDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.imageDataSourceProvider = imageDataSourceProvider;
  }

  @Override
  public FloorDataRepository get() {
    // No caching happens here: each get call builds a new repository from the providers' current
    // values.
    return newInstance(contextProvider.get(), imageDataSourceProvider.get());
  }

  public static FloorDataRepository_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ImageDataSource> imageDataSourceProvider) {
    return new FloorDataRepository_Factory(
        Providers.asDaggerProvider(contextProvider),
        Providers.asDaggerProvider(imageDataSourceProvider));
  }

  public static FloorDataRepository_Factory create(
      Provider<Context> contextProvider, Provider<ImageDataSource> imageDataSourceProvider) {
    return new FloorDataRepository_Factory(contextProvider, imageDataSourceProvider);
  }

  public static FloorDataRepository newInstance(
      Context context, ImageDataSource imageDataSource) {
    return new FloorDataRepository(context, imageDataSource);
  }
}
