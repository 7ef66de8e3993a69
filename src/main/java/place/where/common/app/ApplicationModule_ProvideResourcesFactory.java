/*
 * Dagger factory that supplies Resources from ApplicationModule. Each get() goes through the
 * static provideResources, which calls the module method again on every request. A null result is
 * rejected with a NullPointerException by checkNotNullFromProvides.
 */
package place.where.common.app;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideResourcesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static ApplicationModule_ProvideResourcesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideResourcesFactory(module);
  }

  public static Resources provideResources(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources());
  }
}
