/*
 * Fills seven dependency fields of a BaseMapsFragment from providers held by this injector. The
 * constructor stores one provider per field. injectMembers then asks each provider for a value and
 * hands it to a static setter that writes the matching field directly. The static setters can also
 * be called on their own to set a single field. Of the two create factories, one takes Dagger
 * providers and the other takes javax.inject providers, which it wraps first.
 */
package place.where.common.view.fragment;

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

public final class BaseMapsFragment_MembersInjector implements MembersInjector<BaseMapsFragment> {
  /**
   * Each provider field is kept for the injector's whole life. Its get() runs once per
   * injectMembers call, so the provider's binding decides whether each fragment gets a new object
   * or a shared one.
   */
  private final Provider<ActionsCreator> mActionsCreatorProvider;

  private final Provider<DataBus> mDataBusProvider;

  private final Provider<Dispatcher> mDispatcherProvider;

  private final Provider<VenueStore> mVenueStoreProvider;

  private final Provider<LogActionCreator> mLogActionCreatorProvider;

  private final Provider<SharedPreferences> mPreferencesProvider;

  private final Provider<VenueActionsCreator> mVenueActionsCreatorProvider;

  public BaseMapsFragment_MembersInjector(
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<DataBus> mDataBusProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<VenueStore> mVenueStoreProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider) {
    // The providers are stored without null checks. A null provider only fails later, with a
    // NullPointerException when injectMembers calls get() on it.
    this.mActionsCreatorProvider = mActionsCreatorProvider;
    this.mDataBusProvider = mDataBusProvider;
    this.mDispatcherProvider = mDispatcherProvider;
    this.mVenueStoreProvider = mVenueStoreProvider;
    this.mLogActionCreatorProvider = mLogActionCreatorProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mVenueActionsCreatorProvider = mVenueActionsCreatorProvider;
  }

  /**
   * Builds the injector from providers that are already Dagger providers, so no wrapping is
   * needed.
   */
  public static MembersInjector<BaseMapsFragment> create(
      Provider<ActionsCreator> mActionsCreatorProvider,
      Provider<DataBus> mDataBusProvider,
      Provider<Dispatcher> mDispatcherProvider,
      Provider<VenueStore> mVenueStoreProvider,
      Provider<LogActionCreator> mLogActionCreatorProvider,
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<VenueActionsCreator> mVenueActionsCreatorProvider) {
    return new BaseMapsFragment_MembersInjector(
        mActionsCreatorProvider,
        mDataBusProvider,
        mDispatcherProvider,
        mVenueStoreProvider,
        mLogActionCreatorProvider,
        mPreferencesProvider,
        mVenueActionsCreatorProvider);
  }

  /**
   * Each javax.inject provider is wrapped with Providers.asDaggerProvider, so callers holding the
   * standard interface end up with the same injector as the other create method.
   */
  public static MembersInjector<BaseMapsFragment> create(
      javax.inject.Provider<ActionsCreator> mActionsCreatorProvider,
      javax.inject.Provider<DataBus> mDataBusProvider,
      javax.inject.Provider<Dispatcher> mDispatcherProvider,
      javax.inject.Provider<VenueStore> mVenueStoreProvider,
      javax.inject.Provider<LogActionCreator> mLogActionCreatorProvider,
      javax.inject.Provider<SharedPreferences> mPreferencesProvider,
      javax.inject.Provider<VenueActionsCreator> mVenueActionsCreatorProvider) {
    return new BaseMapsFragment_MembersInjector(
        Providers.asDaggerProvider(mActionsCreatorProvider),
        Providers.asDaggerProvider(mDataBusProvider),
        Providers.asDaggerProvider(mDispatcherProvider),
        Providers.asDaggerProvider(mVenueStoreProvider),
        Providers.asDaggerProvider(mLogActionCreatorProvider),
        Providers.asDaggerProvider(mPreferencesProvider),
        Providers.asDaggerProvider(mVenueActionsCreatorProvider));
  }

  @Override
  public void injectMembers(BaseMapsFragment instance) {
    // Fields are set one at a time in this fixed order, with one get() call each. If a provider
    // throws partway through, the fields before it stay set and the ones after it stay untouched.
    injectMActionsCreator(instance, mActionsCreatorProvider.get());
    injectMDataBus(instance, mDataBusProvider.get());
    injectMDispatcher(instance, mDispatcherProvider.get());
    injectMVenueStore(instance, mVenueStoreProvider.get());
    injectMLogActionCreator(instance, mLogActionCreatorProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMVenueActionsCreator(instance, mVenueActionsCreatorProvider.get());
  }

  /**
   * This setter is static, so it can set one field without building an injector. It assigns the
   * field directly, which compiles only because the field is not private in BaseMapsFragment.
   */
  public static void injectMActionsCreator(
      BaseMapsFragment instance, ActionsCreator mActionsCreator) {
    instance.mActionsCreator = mActionsCreator;
  }

  public static void injectMDataBus(BaseMapsFragment instance, DataBus mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMDispatcher(BaseMapsFragment instance, Dispatcher mDispatcher) {
    instance.mDispatcher = mDispatcher;
  }

  /**
   * The same VenueStore reaches the fragment only if the provider returns one shared instance.
   * Otherwise each call gives the fragment its own store.
   */
  public static void injectMVenueStore(BaseMapsFragment instance, VenueStore mVenueStore) {
    instance.mVenueStore = mVenueStore;
  }

  public static void injectMLogActionCreator(
      BaseMapsFragment instance, LogActionCreator mLogActionCreator) {
    instance.mLogActionCreator = mLogActionCreator;
  }

  public static void injectMPreferences(
      BaseMapsFragment instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  /**
   * Like the other setters, this one simply overwrites the field. Calling it again, or running
   * injectMembers again, replaces the earlier value.
   */
  public static void injectMVenueActionsCreator(
      BaseMapsFragment instance, VenueActionsCreator mVenueActionsCreator) {
    instance.mVenueActionsCreator = mVenueActionsCreator;
  }
}
