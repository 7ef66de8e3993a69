/*
 * Dagger factory that supplies VenueStore from ApplicationModule. The factory caches nothing:
 * every get() calls the module's provideVenueStore again, so whether the store is shared depends
 * on that module method. A null return raises a NullPointerException.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.stores.VenueStore;

public final class ApplicationModule_ProvideVenueStoreFactory implements Factory<VenueStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideVenueStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VenueStore get() {
    return provideVenueStore(module);
  }

  public static ApplicationModule_ProvideVenueStoreFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideVenueStoreFactory(module);
  }

  public static VenueStore provideVenueStore(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVenueStore());
  }
}
