/*
 * Fills VenueInfoActivity's @Inject fields from providers. The constructor, or either create
 * overload, stores one provider per field. injectMembers then calls get() on each provider in turn
 * and hands the result to a static inject method that assigns the activity's field directly. The
 * javax.inject overload of create wraps each provider with Providers.asDaggerProvider before
 * building the injector.
 */
package place.where.common.view.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

public final class VenueInfoActivity_MembersInjector implements MembersInjector<VenueInfoActivity> {
  private final Provider<DataBus> mDataBusProvider;

  private final Provider<Dispatcher> mDispatcherProvider;

  private final Provider<LogActionCreator> mLogActionCreatorProvider;

  /**
   * Both this provider and the next supply VenueActionsCreator; whether they return the same
   * instance depends on how that type is bound.
   */
  private final Provider<VenueActionsCreator> mMallActionsCreatorProvider;

  private final Provider<VenueActionsCreator> mVenueActionsCreatorProvider;

  private final Provider<VenueStore> mVenueStoreProvider;

  public VenueInfoActivity_MembersInjector(Provider<DataBus> mDataBusProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueActionsCreator> mMallActionsCreatorProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    this.mDataBusProvider = mDataBusProvider;
    this.mDispatcherProvider = mDispatcherProvider;
    this.mLogActionCreatorProvider = mLogActionCreatorProvider;
    this.mMallActionsCreatorProvider = mMallActionsCreatorProvider;
    this.mVenueActionsCreatorProvider = mVenueActionsCreatorProvider;
    this.mVenueStoreProvider = mVenueStoreProvider;
  }

  public static MembersInjector<VenueInfoActivity> create(Provider<DataBus> mDataBusProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueActionsCreator> mMallActionsCreatorProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    // Arguments are passed in the same order as the constructor parameters, so swapping two
    // providers of the same type here would not be caught by the compiler.
    return new VenueInfoActivity_MembersInjector(mDataBusProvider, mDispatcherProvider, mLogActionCreatorProvider, mMallActionsCreatorProvider, mVenueActionsCreatorProvider, mVenueStoreProvider);
  }

  public static MembersInjector<VenueInfoActivity> create(
      javax.inject.Provider<DataBus> mDataBusProvider,
      javax.inject.Provider<Dispatcher> mDispatcherProvider,
      javax.inject.Provider<LogActionCreator> mLogActionCreatorProvider,
      javax.inject.Provider<VenueActionsCreator> mMallActionsCreatorProvider,
      javax.inject.Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      javax.inject.Provider<VenueStore> mVenueStoreProvider) {
    // Each javax.inject provider is wrapped so the injector stores only dagger providers.
    return new VenueInfoActivity_MembersInjector(Providers.asDaggerProvider(mDataBusProvider), Providers.asDaggerProvider(mDispatcherProvider), Providers.asDaggerProvider(mLogActionCreatorProvider), Providers.asDaggerProvider(mMallActionsCreatorProvider), Providers.asDaggerProvider(mVenueActionsCreatorProvider), Providers.asDaggerProvider(mVenueStoreProvider));
  }

  /**
   * Calls get() on every provider on each invocation, so whether the activity receives new or
   * shared objects depends on each provider's scope.
   */
  @Override
  public void injectMembers(VenueInfoActivity instance) {
    injectMDataBus(instance, mDataBusProvider.get());
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMLogActionCreator(instance, mLogActionCreatorProvider.get());
    injectMMallActionsCreator(instance, mMallActionsCreatorProvider.get());
    injectMVenueActionsCreator(instance, mVenueActionsCreatorProvider.get());
    injectMVenueStore(instance, mVenueStoreProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; this works only because the
   * activity's fields are package-private and this class shares its package.
   */
  public static void injectMDataBus(VenueInfoActivity instance, DataBus mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMDispatcher(VenueInfoActivity instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  public static void injectMLogActionCreator(VenueInfoActivity instance, LogActionCreator mLogActionCreator) {
    instance.mLogActionCreator = mLogActionCreator;
  }

  /**
   * Sets mMallActionsCreator from its own provider, separate from the one used for
   * mVenueActionsCreator.
   */
  public static void injectMMallActionsCreator(VenueInfoActivity instance, VenueActionsCreator mMallActionsCreator) {
    instance.mMallActionsCreator = mMallActionsCreator;
  }

  public static void injectMVenueActionsCreator(VenueInfoActivity instance, VenueActionsCreator mVenueActionsCreator) {
    instance.mVenueActionsCreator = mVenueActionsCreator;
  }

  public static void injectMVenueStore(VenueInfoActivity instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }
}
