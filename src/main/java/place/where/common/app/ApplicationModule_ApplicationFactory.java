/*
 * Dagger factory that exposes ApplicationModule.application() as a provider of Application. get()
 * itself does no caching; it defers to the static helper each time.
 */
package place.where.common.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  public static ApplicationModule_ApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ApplicationFactory(module);
  }

  public static Application application(ApplicationModule instance) {
    // Throws if the module returns null, because this binding is not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.application());
  }
}
