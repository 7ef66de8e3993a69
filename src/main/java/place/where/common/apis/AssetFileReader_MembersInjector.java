/*
 * Fills the protected mResources field of an AssetFileReader from a Provider. The javax overload
 * of create wraps its provider into a Dagger provider and is otherwise the same as the other
 * overload. injectMembers asks the provider for a value on every call. It then assigns that value
 * through the static injectMResources, which can also be called directly with a ready value.
 */
package place.where.common.apis;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings("nullness")
public final class AssetFileReader_MembersInjector implements MembersInjector<AssetFileReader> {
  private final Provider<Resources> mResourcesProvider;

  public AssetFileReader_MembersInjector(Provider<Resources> mResourcesProvider) {
    this.mResourcesProvider = mResourcesProvider;
  }

  public static MembersInjector<AssetFileReader> create(Provider<Resources> mResourcesProvider) {
    return new AssetFileReader_MembersInjector(mResourcesProvider);
  }

  public static MembersInjector<AssetFileReader> create(
      javax.inject.Provider<Resources> mResourcesProvider) {
    return new AssetFileReader_MembersInjector(Providers.asDaggerProvider(mResourcesProvider));
  }

  @Override
  public void injectMembers(AssetFileReader instance) {
    injectMResources(instance, mResourcesProvider.get());
  }

  public static void injectMResources(AssetFileReader instance, Resources mResources) {
    instance.mResources = mResources;
  }
}
