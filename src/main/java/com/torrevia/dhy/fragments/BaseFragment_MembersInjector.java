/*
 * Sets BaseFragment's lifecycleOwnerProvider field from a Dagger provider. The two create
 * factories accept either provider type and each returns a new injector.
 */
package com.torrevia.dhy.fragments;

import com.torrevia.dhy.providers.LifecycleOwnerProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<LifecycleOwnerProvider> lifecycleOwnerProvider;

  public BaseFragment_MembersInjector(Provider<LifecycleOwnerProvider> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<LifecycleOwnerProvider> lifecycleOwnerProvider) {
    return new BaseFragment_MembersInjector(lifecycleOwnerProvider);
  }

  public static MembersInjector<BaseFragment> create(
      javax.inject.Provider<LifecycleOwnerProvider> lifecycleOwnerProvider) {
    // The javax.inject provider is wrapped into Dagger's own Provider type, so both factories
    // share one constructor.
    return new BaseFragment_MembersInjector(Providers.asDaggerProvider(lifecycleOwnerProvider));
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The provider is asked again on each injection, so whether fragments share one instance
    // depends on how it is bound.
    injectLifecycleOwnerProvider(instance, lifecycleOwnerProvider.get());
  }

  public static void injectLifecycleOwnerProvider(BaseFragment instance,
      LifecycleOwnerProvider lifecycleOwnerProvider) {
    instance.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }
}
