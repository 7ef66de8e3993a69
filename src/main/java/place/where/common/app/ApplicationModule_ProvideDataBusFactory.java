/*
 * Dagger factory that wraps ApplicationModule.provideDataBus() as a provider of DataBus. get()
 * forwards to the static helper and keeps no cached copy.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.busses.DataBus;

public final class ApplicationModule_ProvideDataBusFactory implements Factory<DataBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDataBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DataBus get() {
    return provideDataBus(module);
  }

  public static ApplicationModule_ProvideDataBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDataBusFactory(module);
  }

  public static DataBus provideDataBus(ApplicationModule instance) {
    // Throws if the module hands back null for this non-nullable binding.
    return Preconditions.checkNotNullFromProvides(instance.provideDataBus());
  }
}
