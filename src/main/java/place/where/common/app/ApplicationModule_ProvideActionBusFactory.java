/*
 * Dagger factory that turns ApplicationModule.provideActionBus() into a provider of ActionBus.
 * Each get() calls the module again; the module returns its single field instance.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.busses.ActionBus;

public final class ApplicationModule_ProvideActionBusFactory implements Factory<ActionBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideActionBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ActionBus get() {
    return provideActionBus(module);
  }

  public static ApplicationModule_ProvideActionBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideActionBusFactory(module);
  }

  public static ActionBus provideActionBus(ApplicationModule instance) {
    // Fails fast with an exception if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideActionBus());
  }
}
