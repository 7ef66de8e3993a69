/*
 * Dagger factory that builds an ImageDataSource from a Context provider, running the constructor
 * again on every get.
 */
package com.torrevia.dhy.datasources;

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
    // Wraps a javax.inject provider so it can be stored as a Dagger provider; the other overload
    // takes a Dagger provider directly.
    return new ImageDataSource_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ImageDataSource_Factory create(Provider<Context> contextProvider) {
    return new ImageDataSource_Factory(contextProvider);
  }

  public static ImageDataSource newInstance(Context context) {
    return new ImageDataSource(context);
  }
}
