/*
 * Dagger's members injector for ApplicationLoader. It holds one provider per @Inject field. On
 * injectMembers it pulls a value from each provider and writes it straight into the
 * package-private field. The second create overload adapts javax.inject providers to Dagger's own
 * provider type.
 */
package place.where.common.app;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.common.busses.ActionBus;
import place.where.common.dispatchers.Dispatcher;

public final class ApplicationLoader_MembersInjector implements MembersInjector<ApplicationLoader> {
  private final Provider<Dispatcher> mDispatcherProvider;

  private final Provider<ActionBus> mActionBusProvider;

  public ApplicationLoader_MembersInjector(Provider<Dispatcher> mDispatcherProvider,
      Provider<ActionBus> mActionBusProvider) {
    this.mDispatcherProvider = mDispatcherProvider;
    this.mActionBusProvider = mActionBusProvider;
  }

  public static MembersInjector<ApplicationLoader> create(Provider<Dispatcher> mDispatcherProvider, Provider<ActionBus> mActionBusProvider) {
    return new ApplicationLoader_MembersInjector(mDispatcherProvider, mActionBusProvider);
  }

  public static MembersInjector<ApplicationLoader> create(javax.inject.Provider<Dispatcher> mDispatcherProvider, javax.inject.Provider<ActionBus> mActionBusProvider) {
    return new ApplicationLoader_MembersInjector(Providers.asDaggerProvider(mDispatcherProvider), Providers.asDaggerProvider(mActionBusProvider));
  }

  @Override
  public void injectMembers(ApplicationLoader instance) {
    // Each call asks the providers again; both bindings are @Singleton in ApplicationModule, so
    // the same objects come back.
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMActionBus(instance, mActionBusProvider.get());
  }

  /**
   * Assigns the field directly, which only works because the field is non-private and in the same
   * package.
   */
  public static void injectMDispatcher(ApplicationLoader instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  public static void injectMActionBus(ApplicationLoader instance, ActionBus mActionBus) {
    instance.mActionBus = mActionBus;
  }
}
