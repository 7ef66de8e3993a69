/*
 * Sets the @Inject fields of an existing BaseViewModel from one provider per field. The providers
 * are passed in through a constructor or one of two static create overloads, one taking Dagger's
 * own Provider and one taking javax.inject.Provider, which it wraps. Nothing is fetched until
 * injectMembers runs, and then each provider's get() is called once, in a fixed order. Static
 * inject methods do the actual field writes, so a single field can also be set without an
 * injector.
 */
package com.torrevia.dhy.viewmodels;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;
import com.torrevia.dhy.providers.LifecycleOwnerProvider;
import com.torrevia.dhy.repositories.TokenRepository;
import com.torrevia.dhy.usecases.FindDhyInfoOfPoiUseCase;
import com.torrevia.dhy.usecases.GetDoctorDataListUseCase;
import com.torrevia.dhy.usecases.GetIndoorRouteDataUseCase;
import com.torrevia.dhy.usecases.GetRoomInfoDataListUseCase;
import com.torrevia.dhy.usecases.GetRoomStateDataListUseCase;
import com.torrevia.dhy.usecases.LoadFloorDataUseCase;
import com.torrevia.dhy.usecases.LoadVenueUseCase;
import com.torrevia.dhy.usecases.MapRefIdToMaPhongUseCase;
import com.torrevia.dhy.usecases.ProcessVenueDataUseCase;
import com.torrevia.dhy.workers.NetWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Implements MembersInjector because BaseViewModel builds itself through its Application
 * constructor. The fields can only be filled after the object exists, not passed as constructor
 * arguments.
 */
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  /**
   * One final provider per injected field. Whether a get() call returns a new object or a shared
   * one is decided by the provider supplied, not by this class.
   */
  private final Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider;

  private final Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider;

  private final Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider;

  /**
   * Unlike its neighbours this field has no "Provider" suffix. It still holds a
   * Provider<LifecycleOwnerProvider>, and get() is called on it in injectMembers.
   */
  private final Provider<LifecycleOwnerProvider> lifecycleOwnerProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<LoadVenueUseCase> loadVenueUseCaseProvider;

  private final Provider<ProcessVenueDataUseCase> processVenueDataUseCaseProvider;

  private final Provider<GetIndoorRouteDataUseCase> getIndoorRouteDataUseCaseProvider;

  private final Provider<LoadFloorDataUseCase> loadFloorDataUseCaseProvider;

  private final Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider;

  private final Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider;

  private final Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider;

  private final Provider<NetWorkerFactory> netWorkerFactoryProvider;

  private final Provider<FindDhyInfoOfPoiUseCase> findDhyInfoOfPoiUseCaseProvider;

  private final Provider<MapRefIdToMaPhongUseCase> mapRefIdToMaPhongUseCaseProvider;

  /**
   * Only stores the providers and calls no get(), so building an injector creates no dependencies.
   * Any of them that are built for the first time are built only when injectMembers is called.
   */
  public BaseViewModel_MembersInjector(
      Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider,
      Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider,
      Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider,
      Provider<LifecycleOwnerProvider> lifecycleOwnerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LoadVenueUseCase> loadVenueUseCaseProvider,
      Provider<ProcessVenueDataUseCase> processVenueDataUseCaseProvider,
      Provider<GetIndoorRouteDataUseCase> getIndoorRouteDataUseCaseProvider,
      Provider<LoadFloorDataUseCase> loadFloorDataUseCaseProvider,
      Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider,
      Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider,
      Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider,
      Provider<NetWorkerFactory> netWorkerFactoryProvider,
      Provider<FindDhyInfoOfPoiUseCase> findDhyInfoOfPoiUseCaseProvider,
      Provider<MapRefIdToMaPhongUseCase> mapRefIdToMaPhongUseCaseProvider) {
    this.roomInfoDataListRemoteDataSourceProvider = roomInfoDataListRemoteDataSourceProvider;
    this.doctorDataListRemoteDataSourceProvider = doctorDataListRemoteDataSourceProvider;
    this.roomStateDataListRemoteDataSourceProvider = roomStateDataListRemoteDataSourceProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.loadVenueUseCaseProvider = loadVenueUseCaseProvider;
    this.processVenueDataUseCaseProvider = processVenueDataUseCaseProvider;
    this.getIndoorRouteDataUseCaseProvider = getIndoorRouteDataUseCaseProvider;
    this.loadFloorDataUseCaseProvider = loadFloorDataUseCaseProvider;
    this.getRoomStateDataListUseCaseProvider = getRoomStateDataListUseCaseProvider;
    this.getRoomInfoDataListUseCaseProvider = getRoomInfoDataListUseCaseProvider;
    this.getDoctorDataListUseCaseProvider = getDoctorDataListUseCaseProvider;
    this.netWorkerFactoryProvider = netWorkerFactoryProvider;
    this.findDhyInfoOfPoiUseCaseProvider = findDhyInfoOfPoiUseCaseProvider;
    this.mapRefIdToMaPhongUseCaseProvider = mapRefIdToMaPhongUseCaseProvider;
  }

  /**
   * Static factory over Dagger Provider arguments, which it forwards to the constructor unchanged.
   */
  public static MembersInjector<BaseViewModel> create(
      Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider,
      Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider,
      Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider,
      Provider<LifecycleOwnerProvider> lifecycleOwnerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LoadVenueUseCase> loadVenueUseCaseProvider,
      Provider<ProcessVenueDataUseCase> processVenueDataUseCaseProvider,
      Provider<GetIndoorRouteDataUseCase> getIndoorRouteDataUseCaseProvider,
      Provider<LoadFloorDataUseCase> loadFloorDataUseCaseProvider,
      Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider,
      Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider,
      Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider,
      Provider<NetWorkerFactory> netWorkerFactoryProvider,
      Provider<FindDhyInfoOfPoiUseCase> findDhyInfoOfPoiUseCaseProvider,
      Provider<MapRefIdToMaPhongUseCase> mapRefIdToMaPhongUseCaseProvider) {
    // Arguments are passed in the constructor's parameter order. Every parameter has a different
    // generic type, so swapping two of them would fail to compile rather than inject the wrong
    // object.
    return new BaseViewModel_MembersInjector(roomInfoDataListRemoteDataSourceProvider, doctorDataListRemoteDataSourceProvider, roomStateDataListRemoteDataSourceProvider, lifecycleOwnerProvider, tokenRepositoryProvider, loadVenueUseCaseProvider, processVenueDataUseCaseProvider, getIndoorRouteDataUseCaseProvider, loadFloorDataUseCaseProvider, getRoomStateDataListUseCaseProvider, getRoomInfoDataListUseCaseProvider, getDoctorDataListUseCaseProvider, netWorkerFactoryProvider, findDhyInfoOfPoiUseCaseProvider, mapRefIdToMaPhongUseCaseProvider);
  }

  /**
   * Overload for callers holding javax.inject.Provider instances. It has the same parameter order
   * as the first create, and only the Provider type of each parameter differs.
   */
  public static MembersInjector<BaseViewModel> create(
      javax.inject.Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider,
      javax.inject.Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider,
      javax.inject.Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider,
      javax.inject.Provider<LifecycleOwnerProvider> lifecycleOwnerProvider,
      javax.inject.Provider<TokenRepository> tokenRepositoryProvider,
      javax.inject.Provider<LoadVenueUseCase> loadVenueUseCaseProvider,
      javax.inject.Provider<ProcessVenueDataUseCase> processVenueDataUseCaseProvider,
      javax.inject.Provider<GetIndoorRouteDataUseCase> getIndoorRouteDataUseCaseProvider,
      javax.inject.Provider<LoadFloorDataUseCase> loadFloorDataUseCaseProvider,
      javax.inject.Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider,
      javax.inject.Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider,
      javax.inject.Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider,
      javax.inject.Provider<NetWorkerFactory> netWorkerFactoryProvider,
      javax.inject.Provider<FindDhyInfoOfPoiUseCase> findDhyInfoOfPoiUseCaseProvider,
      javax.inject.Provider<MapRefIdToMaPhongUseCase> mapRefIdToMaPhongUseCaseProvider) {
    // Each javax provider is wrapped with Providers.asDaggerProvider so the constructor, which
    // only takes Dagger's Provider type, can store it. Afterwards both create paths behave the
    // same.
    return new BaseViewModel_MembersInjector(Providers.asDaggerProvider(roomInfoDataListRemoteDataSourceProvider), Providers.asDaggerProvider(doctorDataListRemoteDataSourceProvider), Providers.asDaggerProvider(roomStateDataListRemoteDataSourceProvider), Providers.asDaggerProvider(lifecycleOwnerProvider), Providers.asDaggerProvider(tokenRepositoryProvider), Providers.asDaggerProvider(loadVenueUseCaseProvider), Providers.asDaggerProvider(processVenueDataUseCaseProvider), Providers.asDaggerProvider(getIndoorRouteDataUseCaseProvider), Providers.asDaggerProvider(loadFloorDataUseCaseProvider), Providers.asDaggerProvider(getRoomStateDataListUseCaseProvider), Providers.asDaggerProvider(getRoomInfoDataListUseCaseProvider), Providers.asDaggerProvider(getDoctorDataListUseCaseProvider), Providers.asDaggerProvider(netWorkerFactoryProvider), Providers.asDaggerProvider(findDhyInfoOfPoiUseCaseProvider), Providers.asDaggerProvider(mapRefIdToMaPhongUseCaseProvider));
  }

  /**
   * Calls get() once per field and assigns the results in the listed order. If a get() throws, the
   * fields before it stay set and the ones after it keep their old values. A null instance throws
   * NullPointerException at the first assignment, after the first provider has already been
   * called.
   */
  @Override
  public void injectMembers(BaseViewModel instance) {
    // The three data sources are injected first. BaseViewModel's constructor later puts them in a
    // list for the lifecycle owner provider, so all three must be set by the time this method
    // returns.
    injectRoomInfoDataListRemoteDataSource(instance, roomInfoDataListRemoteDataSourceProvider.get());
    injectDoctorDataListRemoteDataSource(instance, doctorDataListRemoteDataSourceProvider.get());
    injectRoomStateDataListRemoteDataSource(instance, roomStateDataListRemoteDataSourceProvider.get());
    // lifecycleOwnerProvider must be set before BaseViewModel's constructor reaches
    // setLifecycleObserverImps; injection runs just before that call.
    injectLifecycleOwnerProvider(instance, lifecycleOwnerProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
    injectLoadVenueUseCase(instance, loadVenueUseCaseProvider.get());
    injectProcessVenueDataUseCase(instance, processVenueDataUseCaseProvider.get());
    injectGetIndoorRouteDataUseCase(instance, getIndoorRouteDataUseCaseProvider.get());
    injectLoadFloorDataUseCase(instance, loadFloorDataUseCaseProvider.get());
    injectGetRoomStateDataListUseCase(instance, getRoomStateDataListUseCaseProvider.get());
    injectGetRoomInfoDataListUseCase(instance, getRoomInfoDataListUseCaseProvider.get());
    injectGetDoctorDataListUseCase(instance, getDoctorDataListUseCaseProvider.get());
    // netWorkerFactory is later passed by VenueViewModel to WorkManager's configuration when
    // WorkManager is not yet initialized.
    injectNetWorkerFactory(instance, netWorkerFactoryProvider.get());
    injectFindDhyInfoOfPoiUseCase(instance, findDhyInfoOfPoiUseCaseProvider.get());
    injectMapRefIdToMaPhongUseCase(instance, mapRefIdToMaPhongUseCaseProvider.get());
  }

  /**
   * The static inject methods assign the value with no null check, so a null from a provider is
   * stored as is. They must stay in BaseViewModel's package, because the first three fields are
   * package-private and the rest protected.
   */
  public static void injectRoomInfoDataListRemoteDataSource(BaseViewModel instance,
      RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource) {
    instance.roomInfoDataListRemoteDataSource = roomInfoDataListRemoteDataSource;
  }

  public static void injectDoctorDataListRemoteDataSource(BaseViewModel instance,
      DoctorDataListRemoteDataSource doctorDataListRemoteDataSource) {
    instance.doctorDataListRemoteDataSource = doctorDataListRemoteDataSource;
  }

  public static void injectRoomStateDataListRemoteDataSource(BaseViewModel instance,
      RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource) {
    instance.roomStateDataListRemoteDataSource = roomStateDataListRemoteDataSource;
  }

  /**
   * The parameter shares its name with the Provider field above but holds the
   * LifecycleOwnerProvider object itself.
   */
  public static void injectLifecycleOwnerProvider(BaseViewModel instance,
      LifecycleOwnerProvider lifecycleOwnerProvider) {
    instance.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  public static void injectTokenRepository(BaseViewModel instance,
      TokenRepository tokenRepository) {
    // The same TokenRepository object is later returned as is by getTokenRepository.
    instance.tokenRepository = tokenRepository;
  }

  public static void injectLoadVenueUseCase(BaseViewModel instance,
      LoadVenueUseCase loadVenueUseCase) {
    instance.loadVenueUseCase = loadVenueUseCase;
  }

  public static void injectProcessVenueDataUseCase(BaseViewModel instance,
      ProcessVenueDataUseCase processVenueDataUseCase) {
    instance.processVenueDataUseCase = processVenueDataUseCase;
  }

  public static void injectGetIndoorRouteDataUseCase(BaseViewModel instance,
      GetIndoorRouteDataUseCase getIndoorRouteDataUseCase) {
    instance.getIndoorRouteDataUseCase = getIndoorRouteDataUseCase;
  }

  public static void injectLoadFloorDataUseCase(BaseViewModel instance,
      LoadFloorDataUseCase loadFloorDataUseCase) {
    instance.loadFloorDataUseCase = loadFloorDataUseCase;
  }

  public static void injectGetRoomStateDataListUseCase(BaseViewModel instance,
      GetRoomStateDataListUseCase getRoomStateDataListUseCase) {
    instance.getRoomStateDataListUseCase = getRoomStateDataListUseCase;
  }

  public static void injectGetRoomInfoDataListUseCase(BaseViewModel instance,
      GetRoomInfoDataListUseCase getRoomInfoDataListUseCase) {
    instance.getRoomInfoDataListUseCase = getRoomInfoDataListUseCase;
  }

  public static void injectGetDoctorDataListUseCase(BaseViewModel instance,
      GetDoctorDataListUseCase getDoctorDataListUseCase) {
    instance.getDoctorDataListUseCase = getDoctorDataListUseCase;
  }

  public static void injectNetWorkerFactory(BaseViewModel instance,
      NetWorkerFactory netWorkerFactory) {
    // Overwrites any factory already in the field, so calling this again after WorkManager has
    // been set up changes the field only, not the factory WorkManager already holds.
    instance.netWorkerFactory = netWorkerFactory;
  }

  public static void injectFindDhyInfoOfPoiUseCase(BaseViewModel instance,
      FindDhyInfoOfPoiUseCase findDhyInfoOfPoiUseCase) {
    instance.findDhyInfoOfPoiUseCase = findDhyInfoOfPoiUseCase;
  }

  public static void injectMapRefIdToMaPhongUseCase(BaseViewModel instance,
      MapRefIdToMaPhongUseCase mapRefIdToMaPhongUseCase) {
    // Each call replaces the field's previous value, so injecting an instance twice leaves it
    // holding the objects from the second call.
    instance.mapRefIdToMaPhongUseCase = mapRefIdToMaPhongUseCase;
  }
}
