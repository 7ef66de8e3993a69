/*
 * Dagger factory that adapts ApplicationModule.provideLogActionCreator() into a provider of
 * LogActionCreator. get() itself holds nothing; repeated use relies on the component's singleton
 * scoping.
 */
package place.where.common.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import place.where.common.actions.LogActionCreator;

public final class ApplicationModule_ProvideLogActionCreatorFactory implements Factory<LogActionCreator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLogActionCreatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LogActionCreator get() {
    return provideLogActionCreator(module);
  }

  public static ApplicationModule_ProvideLogActionCreatorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLogActionCreatorFactory(module);
  }

  public static LogActionCreator provideLogActionCreator(ApplicationModule instance) {
    // The module method builds a new object per call, and a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideLogActionCreator());
  }
}
