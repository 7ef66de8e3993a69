/*
 * Dagger factory that adapts ApplicationModule.provideActionsCreator() into a provider of
 * ActionsCreator. get() keeps nothing between calls; every call reaches the module method.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.actions.ActionsCreator;

public final class ApplicationModule_ProvideActionsCreatorFactory implements Factory<ActionsCreator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideActionsCreatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ActionsCreator get() {
    return provideActionsCreator(module);
  }

  public static ApplicationModule_ProvideActionsCreatorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideActionsCreatorFactory(module);
  }

  public static ActionsCreator provideActionsCreator(ApplicationModule instance) {
    // The module method builds a new creator on each call, and a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideActionsCreator());
  }
}
