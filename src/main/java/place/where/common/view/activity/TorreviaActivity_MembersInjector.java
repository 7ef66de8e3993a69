/*
 * Sets seven dependency fields on an existing TorreviaActivity from seven providers. Either create
 * overload builds the injector. injectMembers then asks each provider for a value and hands it to
 * the matching static setter, always in the same order. The setters write package-visible fields
 * directly, so they work without the injector but need the activity to be in this package.
 */
package place.where.common.view.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

/**
 * Fills the injected fields of an TorreviaActivity after the platform has constructed it, using one
 * provider per field.
 */
public final class TorreviaActivity_MembersInjector implements MembersInjector<TorreviaActivity> {
  /**
   * Providers are kept rather than values, so nothing is resolved until injectMembers runs, and
   * each run asks the providers again.
   */
  private final Provider<ActionsCreator> mActionsCreatorProvider;

  private final Provider<Dispatcher> mDispatcherProvider;

  private final Provider<DataBus> mDataBusProvider;

  private final Provider<LogActionCreator> mLogActionCreatorProvider;

  private final Provider<VenueActionsCreator> mVenueActionsCreatorProvider;

  private final Provider<SharedPreferences> mPreferencesProvider;

  private final Provider<VenueStore> mVenueStoreProvider;

  /**
   * Keeps each provider in the field that injectMembers later reads for the same type. The
   * argument order must match both create methods.
   */
  public TorreviaActivity_MembersInjector(
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<DataBus> mDataBusProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    this.mActionsCreatorProvider = mActionsCreatorProvider;
    this.mDispatcherProvider = mDispatcherProvider;
    this.mDataBusProvider = mDataBusProvider;
    this.mLogActionCreatorProvider = mLogActionCreatorProvider;
    this.mVenueActionsCreatorProvider = mVenueActionsCreatorProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mVenueStoreProvider = mVenueStoreProvider;
  }

  /**
   * Plain factory that takes providers already of the dagger.internal type and passes them through
   * unchanged.
   */
  public static MembersInjector<TorreviaActivity> create(
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<DataBus> mDataBusProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    return new TorreviaActivity_MembersInjector(
        mActionsCreatorProvider,
        mDispatcherProvider,
        mDataBusProvider,
        mLogActionCreatorProvider,
        mVenueActionsCreatorProvider,
        mPreferencesProvider,
        mVenueStoreProvider);
  }

  /**
   * Overload for javax.inject providers. Each one is wrapped by Providers.asDaggerProvider before
   * the injector is built.
   */
  public static MembersInjector<TorreviaActivity> create(
      javax.inject.Provider<ActionsCreator> mActionsCreatorProvider,
      javax.inject.Provider<Dispatcher> mDispatcherProvider,
      javax.inject.Provider<DataBus> mDataBusProvider,
      javax.inject.Provider<LogActionCreator> mLogActionCreatorProvider,
      javax.inject.Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      javax.inject.Provider<SharedPreferences> mPreferencesProvider,
      javax.inject.Provider<VenueStore> mVenueStoreProvider) {
    return new TorreviaActivity_MembersInjector(
        Providers.asDaggerProvider(mActionsCreatorProvider),
        Providers.asDaggerProvider(mDispatcherProvider),
        Providers.asDaggerProvider(mDataBusProvider),
        Providers.asDaggerProvider(mLogActionCreatorProvider),
        Providers.asDaggerProvider(mVenueActionsCreatorProvider),
        Providers.asDaggerProvider(mPreferencesProvider),
        Providers.asDaggerProvider(mVenueStoreProvider));
  }

  /**
   * Calls get() once per field on every call, so whether two activities share an object depends on
   * each provider's own scoping. If a provider throws, the fields set before it stay set and the
   * later ones keep their old values.
   */
  @Override
  public void injectMembers(TorreviaActivity instance) {
    injectMActionsCreator(instance, mActionsCreatorProvider.get());
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMDataBus(instance, mDataBusProvider.get());
    injectMLogActionCreator(instance, mLogActionCreatorProvider.get());
    injectMVenueActionsCreator(instance, mVenueActionsCreatorProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMVenueStore(instance, mVenueStoreProvider.get());
  }

  /**
   * Each setter only assigns the field, so calling it again replaces the earlier value. A null
   * argument is stored as given.
   */
  public static void injectMActionsCreator(TorreviaActivity instance, ActionsCreator mActionsCreator) {
    instance.mActionsCreator = mActionsCreator;
  }

  public static void injectMDispatcher(TorreviaActivity instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  public static void injectMDataBus(TorreviaActivity instance, DataBus mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMLogActionCreator(TorreviaActivity instance, LogActionCreator mLogActionCreator) {
    instance.mLogActionCreator = mLogActionCreator;
  }

  public static void injectMVenueActionsCreator(
      TorreviaActivity instance, VenueActionsCreator mVenueActionsCreator) {
    instance.mVenueActionsCreator = mVenueActionsCreator;
  }

  /**
   * The SharedPreferences object is whatever mPreferencesProvider returns; this class does not
   * choose the file or the mode.
   */
  public static void injectMPreferences(TorreviaActivity instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMVenueStore(TorreviaActivity instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }
}
