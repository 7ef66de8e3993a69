/*
 * Supplies LifecycleOwnerProvider instances to Dagger; the factory itself is one shared object
 * created lazily through a nested holder class, while each get call builds a new provider.
 */
package com.torrevia.dhy.providers;

import dagger.internal.Factory;

public final class LifecycleOwnerProvider_Factory implements Factory<LifecycleOwnerProvider> {
  @Override
  public LifecycleOwnerProvider get() {
    return newInstance();
  }

  public static LifecycleOwnerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleOwnerProvider newInstance() {
    return new LifecycleOwnerProvider();
  }

  private static final class InstanceHolder {
    static final LifecycleOwnerProvider_Factory INSTANCE = new LifecycleOwnerProvider_Factory();
  }
}
