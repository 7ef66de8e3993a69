/*
 * Dagger factory for the VenueActionsCreator binding, which the module declares under a method
 * named for extra mall info. Its name follows that method, not the type, and get() forwards to it
 * without caching.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.actions.VenueActionsCreator;

public final class ApplicationModule_ProvideMallExtraInfoActionsCreatorFactory implements Factory<VenueActionsCreator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMallExtraInfoActionsCreatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VenueActionsCreator get() {
    return provideMallExtraInfoActionsCreator(module);
  }

  public static ApplicationModule_ProvideMallExtraInfoActionsCreatorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMallExtraInfoActionsCreatorFactory(module);
  }

  public static VenueActionsCreator provideMallExtraInfoActionsCreator(ApplicationModule instance) {
    // Throws if the module returns null; otherwise it passes the new creator through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideMallExtraInfoActionsCreator());
  }
}
