/*
 * Dagger factory that builds a new ImageDataSource from the provided Context on each get(), so
 * each call runs the constructor, which initialises PRDownloader again. The create overloads
 * accept either Dagger or javax.inject providers.
 */
package place.where.core.datasources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ImageDataSource_Factory implements Factory<ImageDataSource> {
  private final Provider<Context> contextProvider;

  public ImageDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ImageDataSource_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new ImageDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ImageDataSource_Factory create(Provider<Context> contextProvider) {
    return new ImageDataSource_Factory(contextProvider);
  }

  public static ImageDataSource newInstance(Context context) {
    return new ImageDataSource(context);
  }
}
