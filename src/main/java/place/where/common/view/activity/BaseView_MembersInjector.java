/*
 * Sets the seven @Inject fields of a BaseView from Dagger providers. One injector holds one
 * provider per field. injectMembers pulls a value from each provider and assigns it in declaration
 * order straight into the BaseView fields, which therefore cannot be private. The static create
 * overloads build the injector from either Dagger or javax.inject providers, and the static inject
 * methods let each field be set on its own.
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

public final class BaseView_MembersInjector implements MembersInjector<BaseView> {
  private final Provider<ActionsCreator> mActionsCreatorProvider;
  private final Provider<Dispatcher> mDispatcherProvider;
  private final Provider<DataBus> mDataBusProvider;
  private final Provider<LogActionCreator> mLogActionCreatorProvider;
  private final Provider<VenueActionsCreator> mVenueActionsCreatorProvider;
  private final Provider<SharedPreferences> mPreferencesProvider;
  private final Provider<VenueStore> mVenueStoreProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public BaseView_MembersInjector(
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

  public static MembersInjector<BaseView> create(
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<DataBus> mDataBusProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<VenueStore> mVenueStoreProvider) {
    return new BaseView_MembersInjector(
        mActionsCreatorProvider,
        mDispatcherProvider,
        mDataBusProvider,
        mLogActionCreatorProvider,
        mVenueActionsCreatorProvider,
        mPreferencesProvider,
        mVenueStoreProvider);
  }

  /**
   * Overload for javax.inject providers. Each one is wrapped by Providers.asDaggerProvider, so the
   * injector only ever holds Dagger providers.
   */
  public static MembersInjector<BaseView> create(
      javax.inject.Provider<ActionsCreator> mActionsCreatorProvider,
      javax.inject.Provider<Dispatcher> mDispatcherProvider,
      javax.inject.Provider<DataBus> mDataBusProvider,
      javax.inject.Provider<LogActionCreator> mLogActionCreatorProvider,
      javax.inject.Provider<VenueActionsCreator> mVenueActionsCreatorProvider,
      javax.inject.Provider<SharedPreferences> mPreferencesProvider,
      javax.inject.Provider<VenueStore> mVenueStoreProvider) {
    return new BaseView_MembersInjector(
        Providers.asDaggerProvider(mActionsCreatorProvider),
        Providers.asDaggerProvider(mDispatcherProvider),
        Providers.asDaggerProvider(mDataBusProvider),
        Providers.asDaggerProvider(mLogActionCreatorProvider),
        Providers.asDaggerProvider(mVenueActionsCreatorProvider),
        Providers.asDaggerProvider(mPreferencesProvider),
        Providers.asDaggerProvider(mVenueStoreProvider));
  }

  /**
   * Calls get on every provider once per injection. Each BaseView receives whatever the provider
   * returns at that moment: a shared instance or a new one, depending on its binding.
   */
  @Override
  public void injectMembers(BaseView instance) {
    injectMActionsCreator(instance, mActionsCreatorProvider.get());
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMDataBus(instance, mDataBusProvider.get());
    injectMLogActionCreator(instance, mLogActionCreatorProvider.get());
    injectMVenueActionsCreator(instance, mVenueActionsCreatorProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMVenueStore(instance, mVenueStoreProvider.get());
  }

  /**
   * Static setter used by injectMembers. It assigns without a null check, so passing null leaves
   * the field null.
   */
  public static void injectMActionsCreator(
      BaseView instance, ActionsCreator mActionsCreator) {
    instance.mActionsCreator = mActionsCreator;
  }

  public static void injectMDispatcher(
      BaseView instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  public static void injectMDataBus(BaseView instance, DataBus mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMLogActionCreator(
      BaseView instance, LogActionCreator mLogActionCreator) {
    instance.mLogActionCreator = mLogActionCreator;
  }

  public static void injectMVenueActionsCreator(
      BaseView instance, VenueActionsCreator mVenueActionsCreator) {
    instance.mVenueActionsCreator = mVenueActionsCreator;
  }

  public static void injectMPreferences(
      BaseView instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMVenueStore(
      BaseView instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }
}
