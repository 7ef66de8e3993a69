/*
 * Dagger factory that supplies SharedPreferences from ApplicationModule. Both get() and the static
 * providePreferenceManager call the module's providePreferenceManager. checkNotNullFromProvides
 * throws a NullPointerException if the module returns null, so a consumer never receives a null
 * preferences object.
 */
package place.where.common.app;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePreferenceManagerFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePreferenceManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providePreferenceManager(module);
  }

  public static ApplicationModule_ProvidePreferenceManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidePreferenceManagerFactory(module);
  }

  public static SharedPreferences providePreferenceManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceManager());
  }
}
