/*
 * Dagger factory that serves ApplicationModule.provideContext(), the Application itself, wherever
 * a Context is requested. get() holds no state of its own.
 */
package place.where.common.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ApplicationModule instance) {
    // A null Context from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
