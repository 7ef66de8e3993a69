/*
 * Fills BaseController's lifecycleOwnerProvider field from a provider. The two create overloads
 * yield the same injector, the second first wrapping a javax.inject.Provider with
 * Providers.asDaggerProvider. injectMembers asks the provider for a value on each call and hands
 * it to the static setter, which can also be called directly with a ready value.
 */
package com.torrevia.dhy.controllers;

import com.torrevia.dhy.providers.LifecycleOwnerProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BaseController_MembersInjector implements MembersInjector<BaseController> {
  private final Provider<LifecycleOwnerProvider> lifecycleOwnerProvider;

  public BaseController_MembersInjector(Provider<LifecycleOwnerProvider> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  public static MembersInjector<BaseController> create(
      Provider<LifecycleOwnerProvider> lifecycleOwnerProvider) {
    return new BaseController_MembersInjector(lifecycleOwnerProvider);
  }

  public static MembersInjector<BaseController> create(
      javax.inject.Provider<LifecycleOwnerProvider> lifecycleOwnerProvider) {
    return new BaseController_MembersInjector(Providers.asDaggerProvider(lifecycleOwnerProvider));
  }

  @Override
  public void injectMembers(BaseController instance) {
    injectLifecycleOwnerProvider(instance, lifecycleOwnerProvider.get());
  }

  public static void injectLifecycleOwnerProvider(BaseController instance,
      LifecycleOwnerProvider lifecycleOwnerProvider) {
    instance.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }
}
