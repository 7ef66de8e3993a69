/*
 * Dagger-generated injector that fills WifiService.mVenueStore. injectMembers asks the provider
 * for a value on every call and assigns it directly to the field. The two create overloads accept
 * either a Dagger provider or a javax provider, and the javax one is wrapped first.
 */
package place.where.common.wifiKit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;

import place.where.common.stores.VenueStore;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class WifiService_MembersInjector implements MembersInjector<WifiService> {
  private final Provider<VenueStore> mVenueStoreProvider;

  public WifiService_MembersInjector(Provider<VenueStore> mVenueStoreProvider) {
    this.mVenueStoreProvider = mVenueStoreProvider;
  }

  public static MembersInjector<WifiService> create(Provider<VenueStore> mVenueStoreProvider) {
    return new WifiService_MembersInjector(mVenueStoreProvider);
  }

  @Override
  public void injectMembers(WifiService instance) {
    injectMVenueStore(instance, mVenueStoreProvider.get());
  }

  @InjectedFieldSignature("place.where.common.wifiKit.WifiService.mVenueStore")
  public static void injectMVenueStore(WifiService instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }

// Converts a standard javax Provider so that the same constructor can be used.
public static MembersInjector<WifiService> create(javax.inject.Provider<VenueStore>
    mVenueStoreProvider) {
    return new WifiService_MembersInjector(Providers.asDaggerProvider(mVenueStoreProvider));
  }
}
