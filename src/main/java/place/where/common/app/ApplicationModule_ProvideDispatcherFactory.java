/*
 * Dagger factory that wraps ApplicationModule.provideDispatcher() as a provider of Dispatcher.
 * Every call returns the module's single Dispatcher field, the one built around the shared
 * ActionBus.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.dispatchers.Dispatcher;

public final class ApplicationModule_ProvideDispatcherFactory implements Factory<Dispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDispatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Dispatcher get() {
    return provideDispatcher(module);
  }

  public static ApplicationModule_ProvideDispatcherFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDispatcherFactory(module);
  }

  public static Dispatcher provideDispatcher(ApplicationModule instance) {
    // A null from the module throws here rather than reaching injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcher());
  }
}
