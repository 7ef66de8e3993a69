/*
 * Fills the three @Inject fields of LocationUpdateService. It keeps one provider per field.
 * injectMembers asks each provider for a value at call time and assigns ActionsCreator, Dispatcher
 * and VenueStore in that order, writing the service's public fields directly. The static inject
 * methods can also set a single field on its own.
 */
package place.where.common.app;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.common.actions.ActionsCreator;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

public final class LocationUpdateService_MembersInjector implements MembersInjector<LocationUpdateService> {
  private final Provider<ActionsCreator> mActionsCreatorProvider;

  private final Provider<Dispatcher> mDispatcherProvider;

  private final Provider<VenueStore> mVenueStoreProvider;

  public LocationUpdateService_MembersInjector(Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<Dispatcher> mDispatcherProvider, Provider<VenueStore> mVenueStoreProvider) {
    this.mActionsCreatorProvider = mActionsCreatorProvider;
    this.mDispatcherProvider = mDispatcherProvider;
    this.mVenueStoreProvider = mVenueStoreProvider;
  }

  public static MembersInjector<LocationUpdateService> create(Provider<ActionsCreator> mActionsCreatorProvider, Provider<Dispatcher> mDispatcherProvider, Provider<VenueStore> mVenueStoreProvider) {
    return new LocationUpdateService_MembersInjector(mActionsCreatorProvider, mDispatcherProvider, mVenueStoreProvider);
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so both create
   * overloads yield the same injector type.
   */
  public static MembersInjector<LocationUpdateService> create(javax.inject.Provider<ActionsCreator> mActionsCreatorProvider, javax.inject.Provider<Dispatcher> mDispatcherProvider, javax.inject.Provider<VenueStore> mVenueStoreProvider) {
    return new LocationUpdateService_MembersInjector(Providers.asDaggerProvider(mActionsCreatorProvider), Providers.asDaggerProvider(mDispatcherProvider), Providers.asDaggerProvider(mVenueStoreProvider));
  }

  @Override
  public void injectMembers(LocationUpdateService instance) {
    // The providers are queried on every injectMembers call, so whether two services share an
    // instance depends on each provider's scoping.
    injectMActionsCreator(instance, mActionsCreatorProvider.get());
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMVenueStore(instance, mVenueStoreProvider.get());
  }

  public static void injectMActionsCreator(LocationUpdateService instance, ActionsCreator mActionsCreator) {
    instance.mActionsCreator = mActionsCreator;
  }

  public static void injectMDispatcher(LocationUpdateService instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  public static void injectMVenueStore(LocationUpdateService instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }
}
