/*
 * Keeps five providers and, on each injectMembers call, takes one value from each and assigns it
 * to the matching field of a POIInfoActivity. The two create factories build the same injector;
 * the javax.inject version first wraps each provider with Providers.asDaggerProvider. The static
 * inject methods each set a single field and can be used without an injector instance. Because
 * get() is called on every provider at every injection, whether an activity gets a shared or a
 * fresh object depends only on the providers passed in.
 */
package place.where.common.view.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

public final class POIInfoActivity_MembersInjector implements MembersInjector<POIInfoActivity> {
  /**
   * One provider per injected field; all are final and set once in the constructor.
   */
  private final Provider<DataBus> mDataBusProvider;

  private final Provider<Dispatcher> mDispatcherProvider;

  private final Provider<ActionsCreator> mActionsCreatorProvider;

  private final Provider<LogActionCreator> mLogActionCreatorProvider;

  private final Provider<VenueStore> mVenueStoreProvider;

  public POIInfoActivity_MembersInjector(
      Provider<DataBus> mDataBusProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    this.mDataBusProvider = mDataBusProvider;
    this.mDispatcherProvider = mDispatcherProvider;
    this.mActionsCreatorProvider = mActionsCreatorProvider;
    this.mLogActionCreatorProvider = mLogActionCreatorProvider;
    this.mVenueStoreProvider = mVenueStoreProvider;
  }

  /**
   * Takes providers already of the dagger.internal type, so no wrapping is needed.
   */
  public static MembersInjector<POIInfoActivity> create(
      Provider<DataBus> mDataBusProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    return new POIInfoActivity_MembersInjector(mDataBusProvider, mDispatcherProvider, mActionsCreatorProvider, mLogActionCreatorProvider, mVenueStoreProvider);
  }

  /**
   * Accepts javax.inject providers and adapts each one so the injector stores a single provider
   * type.
   */
  public static MembersInjector<POIInfoActivity> create(
      javax.inject.Provider<DataBus> mDataBusProvider,
      javax.inject.Provider<Dispatcher> mDispatcherProvider,
      javax.inject.Provider<ActionsCreator> mActionsCreatorProvider,
      javax.inject.Provider<LogActionCreator> mLogActionCreatorProvider,
      javax.inject.Provider<VenueStore> mVenueStoreProvider) {
    return new POIInfoActivity_MembersInjector(Providers.asDaggerProvider(mDataBusProvider), Providers.asDaggerProvider(mDispatcherProvider), Providers.asDaggerProvider(mActionsCreatorProvider), Providers.asDaggerProvider(mLogActionCreatorProvider), Providers.asDaggerProvider(mVenueStoreProvider));
  }

  @Override
  public void injectMembers(POIInfoActivity instance) {
    injectMDataBus(instance, mDataBusProvider.get());
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMActionsCreator(instance, mActionsCreatorProvider.get());
    injectMLogActionCreator(instance, mLogActionCreatorProvider.get());
    injectMVenueStore(instance, mVenueStoreProvider.get());
  }

  /**
   * Writes the field directly, so the activity field must be visible within this package.
   */
  public static void injectMDataBus(POIInfoActivity instance, DataBus mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMDispatcher(POIInfoActivity instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  public static void injectMActionsCreator(POIInfoActivity instance, ActionsCreator mActionsCreator) {
    instance.mActionsCreator = mActionsCreator;
  }

  public static void injectMLogActionCreator(POIInfoActivity instance, LogActionCreator mLogActionCreator) {
    instance.mLogActionCreator = mLogActionCreator;
  }

  public static void injectMVenueStore(POIInfoActivity instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }
}
