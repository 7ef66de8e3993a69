/*
 * Builds one application-wide object graph from provider objects and uses it to fill the fields of
 * activities, fragments, services and readers. Builder collects a required ApplicationModule and
 * an optional NetworkModule. build() creates ApplicationComponentsImpl, whose constructor assigns
 * every provider field in two ordered passes; its inject methods then copy provider results into
 * target objects. Every provider is wrapped in DoubleCheck, so each type resolves to one instance
 * per ApplicationComponentsImpl. DHYComponentImpl, reached through dhyComponentFactory(), holds no
 * providers of its own and reads its parent's, so it hands out the same instances as the parent.
 */
package place.where.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.torrevia.dhy.controllers.BaseController;
import com.torrevia.dhy.controllers.BaseController_MembersInjector;
import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource_Factory;
import com.torrevia.dhy.datasources.ImageDataSource;
import com.torrevia.dhy.datasources.ImageDataSource_Factory;
import com.torrevia.dhy.datasources.IndoorRoutesRemoteDataSource;
import com.torrevia.dhy.datasources.IndoorRoutesRemoteDataSource_Factory;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource_Factory;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource_Factory;
import com.torrevia.dhy.datasources.TokenLocalDataSource;
import com.torrevia.dhy.datasources.TokenLocalDataSource_Factory;
import com.torrevia.dhy.datasources.TokenRemoteDataSource;
import com.torrevia.dhy.datasources.TokenRemoteDataSource_Factory;
import com.torrevia.dhy.datasources.VenueLocalDataSource;
import com.torrevia.dhy.datasources.VenueLocalDataSource_Factory;
import com.torrevia.dhy.datasources.VenueRemoteDataSource;
import com.torrevia.dhy.datasources.VenueRemoteDataSource_Factory;
import com.torrevia.dhy.di.DHYComponent;
import com.torrevia.dhy.di.NetworkModule;
import com.torrevia.dhy.di.NetworkModule_ProvideAuthenticationApiServiceFactory;
import com.torrevia.dhy.di.NetworkModule_ProvideDataApiServiceFactory;
import com.torrevia.dhy.fragments.BaseFragment;
import com.torrevia.dhy.fragments.BaseFragment_MembersInjector;
import com.torrevia.dhy.providers.LifecycleOwnerProvider;
import com.torrevia.dhy.providers.LifecycleOwnerProvider_Factory;
import com.torrevia.dhy.repositories.DoctorDataListRepository;
import com.torrevia.dhy.repositories.DoctorDataListRepository_Factory;
import com.torrevia.dhy.repositories.FloorDataRepository;
import com.torrevia.dhy.repositories.FloorDataRepository_Factory;
import com.torrevia.dhy.repositories.IndoorRouteDataRepository;
import com.torrevia.dhy.repositories.IndoorRouteDataRepository_Factory;
import com.torrevia.dhy.repositories.RoomInfoDataListRepository;
import com.torrevia.dhy.repositories.RoomInfoDataListRepository_Factory;
import com.torrevia.dhy.repositories.RoomStateDataListRepository;
import com.torrevia.dhy.repositories.RoomStateDataListRepository_Factory;
import com.torrevia.dhy.repositories.TokenRepository;
import com.torrevia.dhy.repositories.TokenRepository_Factory;
import com.torrevia.dhy.repositories.VenueDataRepository;
import com.torrevia.dhy.repositories.VenueDataRepository_Factory;
import com.torrevia.dhy.repositories.VenueRepository;
import com.torrevia.dhy.repositories.VenueRepository_Factory;
import com.torrevia.dhy.usecases.FindDhyInfoOfPoiUseCase;
import com.torrevia.dhy.usecases.FindDhyInfoOfPoiUseCase_Factory;
import com.torrevia.dhy.usecases.GetDoctorDataListUseCase;
import com.torrevia.dhy.usecases.GetDoctorDataListUseCase_Factory;
import com.torrevia.dhy.usecases.GetIndoorRouteDataUseCase;
import com.torrevia.dhy.usecases.GetIndoorRouteDataUseCase_Factory;
import com.torrevia.dhy.usecases.GetRoomInfoDataListUseCase;
import com.torrevia.dhy.usecases.GetRoomInfoDataListUseCase_Factory;
import com.torrevia.dhy.usecases.GetRoomStateDataListUseCase;
import com.torrevia.dhy.usecases.GetRoomStateDataListUseCase_Factory;
import com.torrevia.dhy.usecases.LoadFloorDataUseCase;
import com.torrevia.dhy.usecases.LoadFloorDataUseCase_Factory;
import com.torrevia.dhy.usecases.LoadVenueUseCase;
import com.torrevia.dhy.usecases.LoadVenueUseCase_Factory;
import com.torrevia.dhy.usecases.MapRefIdToMaPhongUseCase;
import com.torrevia.dhy.usecases.MapRefIdToMaPhongUseCase_Factory;
import com.torrevia.dhy.usecases.ProcessVenueDataUseCase;
import com.torrevia.dhy.usecases.ProcessVenueDataUseCase_Factory;
import com.torrevia.dhy.viewmodels.BaseViewModel;
import com.torrevia.dhy.viewmodels.BaseViewModel_MembersInjector;
import com.torrevia.dhy.workers.NetWorkerFactory;
import com.torrevia.dhy.workers.NetWorkerFactory_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.apis.AssetFileReader;
import place.where.common.apis.AssetFileReader_MembersInjector;
import place.where.common.busses.ActionBus;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;
import place.where.common.view.activity.BaseView;
import place.where.common.view.activity.BaseView_MembersInjector;
import place.where.common.view.activity.DirectionsActivity;
import place.where.common.view.activity.TorreviaActivity;
import place.where.common.view.activity.TorreviaActivity_MembersInjector;
import place.where.common.view.activity.POIInfoActivity;
import place.where.common.view.activity.POIInfoActivity_MembersInjector;
import place.where.common.view.activity.VenueInfoActivity;
import place.where.common.view.activity.VenueInfoActivity_MembersInjector;
import place.where.common.view.fragment.BaseMapsFragment;
import place.where.common.view.fragment.BaseMapsFragment_MembersInjector;
import place.where.common.wifiKit.WifiService;
import place.where.common.wifiKit.WifiService_MembersInjector;
import place.where.isofh.apis.IsofhApiService;

/**
 * Entry point; only builder() creates anything, and the private constructor keeps the class itself
 * from being instantiated.
 */
public final class DaggerApplicationComponents {
  private DaggerApplicationComponents() {
  }

  /**
   * Returns a fresh Builder on each call, so separate chains produce independent graphs, each with
   * its own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the two modules until build(); the setters may be called in any order and repeatedly,
   * and the last value set wins.
   */
  public static final class Builder {
    /**
     * Stays null unless networkModule(...) is called; build() then substitutes a default
     * NetworkModule.
     */
    private NetworkModule networkModule;

    /**
     * Required input: build() rejects a Builder on which this was never set.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // checkNotNull throws NullPointerException here for a null argument, so passing null does
      // not select the default module; to get the default, skip the call.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module fails here with NullPointerException, not later in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Example: builder().applicationModule(m).build() uses m plus a new NetworkModule;
     * builder().build() with no application module throws IllegalStateException.
     */
    public ApplicationComponents build() {
      // Only the network module has a fallback, created here with its no-argument constructor.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Throws IllegalStateException naming ApplicationModule when it was never set; this is the
      // only input the caller must supply.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Every build() call makes a new graph; two graphs built from one Builder share the module
      // objects but not their DoubleCheck singletons.
      return new ApplicationComponentsImpl(networkModule, applicationModule);
    }
  }

  /**
   * Creates DHY child components bound to one parent; each create() returns a new
   * DHYComponentImpl, and all of them read the same parent providers.
   */
  private static final class DHYComponentFactory implements DHYComponent.Factory {
    private final ApplicationComponentsImpl applicationComponentsImpl;

    private DHYComponentFactory(ApplicationComponentsImpl applicationComponentsImpl) {
      this.applicationComponentsImpl = applicationComponentsImpl;
    }

    @Override
    public DHYComponent create() {
      // Nothing is resolved when the child is made, so creating many children is cheap, and every
      // child sees the parent's singleton instances.
      return new DHYComponentImpl(applicationComponentsImpl);
    }
  }

  /**
   * Child graph whose inject methods resolve every dependency through the parent's provider
   * fields, so it adds no scope or instances of its own.
   */
  private static final class DHYComponentImpl implements DHYComponent {
    private final ApplicationComponentsImpl applicationComponentsImpl;

    private final DHYComponentImpl dHYComponentImpl = this;

    /**
     * Stores only the parent; no object is built until an inject method calls get().
     */
    private DHYComponentImpl(ApplicationComponentsImpl applicationComponentsImpl) {
      this.applicationComponentsImpl = applicationComponentsImpl;


    }

    /**
     * The body is empty, so a NetWorkerFactory passed here is left unchanged; the instance given
     * to view models comes from netWorkerFactoryProvider.
     */
    @Override
    public void inject(NetWorkerFactory netWorkerFactory) {
    }

    @Override
    public void inject(BaseViewModel baseViewModel) {
      // The returned instance is discarded because the argument itself has its fields set.
      injectBaseViewModel(baseViewModel);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
      injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(BaseController baseController) {
      injectBaseController(baseController);
    }

    /**
     * Each get() may build a whole chain the first time. Example:
     * findDhyInfoOfPoiUseCaseProvider.get() needs the room-info, doctor and room-state use cases,
     * which need their repositories, which need the remote data sources, the data IsofhApiService
     * and the Context. Later calls from any view model return those same objects.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
      // The three remote data sources set here are the same instances that
      // netWorkerFactoryProvider was given, because both read the same DoubleCheck providers.
      BaseViewModel_MembersInjector.injectRoomInfoDataListRemoteDataSource(instance, applicationComponentsImpl.roomInfoDataListRemoteDataSourceProvider.get());
      BaseViewModel_MembersInjector.injectDoctorDataListRemoteDataSource(instance, applicationComponentsImpl.doctorDataListRemoteDataSourceProvider.get());
      BaseViewModel_MembersInjector.injectRoomStateDataListRemoteDataSource(instance, applicationComponentsImpl.roomStateDataListRemoteDataSourceProvider.get());
      // lifecycleOwnerProvider is shared, so view models, fragments and controllers injected
      // through any DHY child hold one LifecycleOwnerProvider.
      BaseViewModel_MembersInjector.injectLifecycleOwnerProvider(instance, applicationComponentsImpl.lifecycleOwnerProvider.get());
      BaseViewModel_MembersInjector.injectTokenRepository(instance, applicationComponentsImpl.tokenRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectLoadVenueUseCase(instance, applicationComponentsImpl.loadVenueUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectProcessVenueDataUseCase(instance, applicationComponentsImpl.processVenueDataUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectGetIndoorRouteDataUseCase(instance, applicationComponentsImpl.getIndoorRouteDataUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectLoadFloorDataUseCase(instance, applicationComponentsImpl.loadFloorDataUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectGetRoomStateDataListUseCase(instance, applicationComponentsImpl.getRoomStateDataListUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectGetRoomInfoDataListUseCase(instance, applicationComponentsImpl.getRoomInfoDataListUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectGetDoctorDataListUseCase(instance, applicationComponentsImpl.getDoctorDataListUseCaseProvider.get());
      // Set from the parent's provider, so every view model receives the same NetWorkerFactory
      // object.
      BaseViewModel_MembersInjector.injectNetWorkerFactory(instance, applicationComponentsImpl.netWorkerFactoryProvider.get());
      BaseViewModel_MembersInjector.injectFindDhyInfoOfPoiUseCase(instance, applicationComponentsImpl.findDhyInfoOfPoiUseCaseProvider.get());
      BaseViewModel_MembersInjector.injectMapRefIdToMaPhongUseCase(instance, applicationComponentsImpl.mapRefIdToMaPhongUseCaseProvider.get());
      return instance;
    }

    /**
     * Fragments get only the lifecycle owner provider from this graph.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectLifecycleOwnerProvider(instance, applicationComponentsImpl.lifecycleOwnerProvider.get());
      return instance;
    }

    /**
     * Same single field as BaseFragment, taken from the same shared provider.
     */
    private BaseController injectBaseController(BaseController instance) {
      BaseController_MembersInjector.injectLifecycleOwnerProvider(instance, applicationComponentsImpl.lifecycleOwnerProvider.get());
      return instance;
    }
  }

  /**
   * Root graph. Its constructor only assigns provider fields; objects are created the first time
   * an inject method or accessor calls get() on them.
   */
  private static final class ApplicationComponentsImpl implements ApplicationComponents {
    /**
     * Each provider field is assigned once, in initialize or initialize2, and never reassigned, so
     * although not final each acts as a constant once the constructor returns.
     */
    private Provider<DoctorDataListRemoteDataSource> doctorDataListRemoteDataSourceProvider;

    private Provider<VenueRepository> venueRepositoryProvider;

    private Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider;

    private Provider<RoomInfoDataListRemoteDataSource> roomInfoDataListRemoteDataSourceProvider;

    private Provider<VenueDataRepository> venueDataRepositoryProvider;

    private Provider<NetWorkerFactory> netWorkerFactoryProvider;

    private Provider<Application> applicationProvider;

    private Provider<VenueLocalDataSource> venueLocalDataSourceProvider;

    private Provider<GetIndoorRouteDataUseCase> getIndoorRouteDataUseCaseProvider;

    private Provider<RoomInfoDataListRepository> roomInfoDataListRepositoryProvider;

    private Provider<ActionsCreator> provideActionsCreatorProvider;

    private Provider<ActionBus> provideActionBusProvider;

    private Provider<IndoorRouteDataRepository> indoorRouteDataRepositoryProvider;

    private Provider<TokenRepository> tokenRepositoryProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RoomStateDataListRemoteDataSource> roomStateDataListRemoteDataSourceProvider;

    private Provider<FloorDataRepository> floorDataRepositoryProvider;

    private Provider<TokenLocalDataSource> tokenLocalDataSourceProvider;

    /**
     * One of two IsofhApiService providers told apart only by field; this one feeds the room-info,
     * doctor and room-state remote data sources.
     */
    private Provider<IsofhApiService> provideDataApiServiceProvider;

    private Provider<TokenRemoteDataSource> tokenRemoteDataSourceProvider;

    /**
     * Read only by TokenRemoteDataSource, which keeps the authentication service apart from the
     * data service even though both have the same type.
     */
    private Provider<IsofhApiService> provideAuthenticationApiServiceProvider;

    private Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider;

    private Provider<LoadVenueUseCase> loadVenueUseCaseProvider;

    private Provider<VenueRemoteDataSource> venueRemoteDataSourceProvider;

    private Provider<MapRefIdToMaPhongUseCase> mapRefIdToMaPhongUseCaseProvider;

    private Provider<IndoorRoutesRemoteDataSource> indoorRoutesRemoteDataSourceProvider;

    /**
     * Supplies the VenueActionsCreator given to BaseMapsFragment, TorreviaActivity, BaseView,
     * VenueInfoActivity and DirectionsActivity, all as one instance.
     */
    private Provider<VenueActionsCreator> provideMallExtraInfoActionsCreatorProvider;

    /**
     * Shared by both graphs: DHYComponentImpl injects this same provider's result into view
     * models, fragments and controllers.
     */
    private Provider<LifecycleOwnerProvider> lifecycleOwnerProvider;

    private Provider<FindDhyInfoOfPoiUseCase> findDhyInfoOfPoiUseCaseProvider;

    private Provider<DoctorDataListRepository> doctorDataListRepositoryProvider;

    private Provider<VenueStore> provideVenueStoreProvider;

    private Provider<ProcessVenueDataUseCase> processVenueDataUseCaseProvider;

    private Provider<ImageDataSource> imageDataSourceProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<LoadFloorDataUseCase> loadFloorDataUseCaseProvider;

    private Provider<RoomStateDataListRepository> roomStateDataListRepositoryProvider;

    private Provider<LogActionCreator> provideLogActionCreatorProvider;

    private Provider<SharedPreferences> providePreferenceManagerProvider;

    private Provider<DataBus> provideDataBusProvider;

    private Provider<Dispatcher> provideDispatcherProvider;

    private Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider;

    /**
     * Self-reference handed to each DHYComponentFactory so child components can read these
     * provider fields.
     */
    private final ApplicationComponentsImpl applicationComponentsImpl = this;

    private ApplicationComponentsImpl(NetworkModule networkModuleParam,
        ApplicationModule applicationModuleParam) {

      // initialize must run first: the second pass reads loadVenueUseCaseProvider,
      // venueDataRepositoryProvider, the remote data source providers and provideContextProvider,
      // which stay null until the first pass sets them.
      initialize(networkModuleParam, applicationModuleParam);
      initialize2(networkModuleParam, applicationModuleParam);

    }

    /**
     * Order matters inside this pass too. Each factory captures the provider fields it is handed,
     * so a field must be assigned before any line that reads it, or a null would be captured.
     * Example: provideDataApiServiceProvider and provideContextProvider are set before the three
     * remote data sources that take them.
     */
    private void initialize(final NetworkModule networkModuleParam,
        final ApplicationModule applicationModuleParam) {
      // DoubleCheck.provider memoizes: the first get() asks the wrapped factory for an instance,
      // and later get() calls, including concurrent ones, return that same object.
      this.provideDispatcherProvider = DoubleCheck.provider(ApplicationModule_ProvideDispatcherFactory.create(applicationModuleParam));
      this.provideActionBusProvider = DoubleCheck.provider(ApplicationModule_ProvideActionBusFactory.create(applicationModuleParam));
      this.provideActionsCreatorProvider = DoubleCheck.provider(ApplicationModule_ProvideActionsCreatorFactory.create(applicationModuleParam));
      this.provideDataBusProvider = DoubleCheck.provider(ApplicationModule_ProvideDataBusFactory.create(applicationModuleParam));
      this.provideVenueStoreProvider = DoubleCheck.provider(ApplicationModule_ProvideVenueStoreFactory.create(applicationModuleParam));
      this.provideLogActionCreatorProvider = DoubleCheck.provider(ApplicationModule_ProvideLogActionCreatorFactory.create(applicationModuleParam));
      this.providePreferenceManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferenceManagerFactory.create(applicationModuleParam));
      this.provideMallExtraInfoActionsCreatorProvider = DoubleCheck.provider(ApplicationModule_ProvideMallExtraInfoActionsCreatorFactory.create(applicationModuleParam));
      this.provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModuleParam));
      this.applicationProvider = DoubleCheck.provider(ApplicationModule_ApplicationFactory.create(applicationModuleParam));
      // Uses the network module from the Builder, which build() defaulted if the caller gave none.
      this.provideDataApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideDataApiServiceFactory.create(networkModuleParam));
      this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
      this.roomInfoDataListRemoteDataSourceProvider = DoubleCheck.provider(RoomInfoDataListRemoteDataSource_Factory.create(provideDataApiServiceProvider, provideContextProvider));
      this.doctorDataListRemoteDataSourceProvider = DoubleCheck.provider(DoctorDataListRemoteDataSource_Factory.create(provideDataApiServiceProvider, provideContextProvider));
      this.roomStateDataListRemoteDataSourceProvider = DoubleCheck.provider(RoomStateDataListRemoteDataSource_Factory.create(provideDataApiServiceProvider, provideContextProvider));
      // Built from factories that take no arguments, so these two depend on no other field.
      this.lifecycleOwnerProvider = DoubleCheck.provider(LifecycleOwnerProvider_Factory.create());
      this.tokenLocalDataSourceProvider = DoubleCheck.provider(TokenLocalDataSource_Factory.create());
      this.provideAuthenticationApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideAuthenticationApiServiceFactory.create(networkModuleParam));
      // TokenRemoteDataSource and TokenRepository both read tokenLocalDataSourceProvider, so they
      // share one local token source.
      this.tokenRemoteDataSourceProvider = DoubleCheck.provider(TokenRemoteDataSource_Factory.create(tokenLocalDataSourceProvider, provideAuthenticationApiServiceProvider));
      this.tokenRepositoryProvider = DoubleCheck.provider(TokenRepository_Factory.create(tokenLocalDataSourceProvider, tokenRemoteDataSourceProvider));
      this.venueLocalDataSourceProvider = DoubleCheck.provider(VenueLocalDataSource_Factory.create(provideContextProvider));
      this.venueRemoteDataSourceProvider = DoubleCheck.provider(VenueRemoteDataSource_Factory.create());
      // LoadVenueUseCase and VenueDataRepository below both receive this single VenueRepository,
      // built from the Context-based local source and the remote source.
      this.venueRepositoryProvider = DoubleCheck.provider(VenueRepository_Factory.create(venueLocalDataSourceProvider, venueRemoteDataSourceProvider));
      this.loadVenueUseCaseProvider = DoubleCheck.provider(LoadVenueUseCase_Factory.create(venueRepositoryProvider));
      this.venueDataRepositoryProvider = DoubleCheck.provider(VenueDataRepository_Factory.create(venueRepositoryProvider));
    }

    private void initialize2(final NetworkModule networkModuleParam,
        final ApplicationModule applicationModuleParam) {
      // Receives the same LoadVenueUseCase that BaseViewModel is injected with, plus the shared
      // VenueDataRepository.
      this.processVenueDataUseCaseProvider = DoubleCheck.provider(ProcessVenueDataUseCase_Factory.create(loadVenueUseCaseProvider, venueDataRepositoryProvider));
      this.indoorRoutesRemoteDataSourceProvider = DoubleCheck.provider(IndoorRoutesRemoteDataSource_Factory.create());
      // Shares VenueDataRepository with ProcessVenueDataUseCase, so route lookups and venue
      // processing use one repository object.
      this.indoorRouteDataRepositoryProvider = DoubleCheck.provider(IndoorRouteDataRepository_Factory.create(indoorRoutesRemoteDataSourceProvider, venueDataRepositoryProvider));
      this.getIndoorRouteDataUseCaseProvider = DoubleCheck.provider(GetIndoorRouteDataUseCase_Factory.create(indoorRouteDataRepositoryProvider));
      // Starts the chain Context, ImageDataSource, FloorDataRepository, LoadFloorDataUseCase; each
      // link must be assigned before the next one reads it.
      this.imageDataSourceProvider = DoubleCheck.provider(ImageDataSource_Factory.create(provideContextProvider));
      this.floorDataRepositoryProvider = DoubleCheck.provider(FloorDataRepository_Factory.create(imageDataSourceProvider));
      this.loadFloorDataUseCaseProvider = DoubleCheck.provider(LoadFloorDataUseCase_Factory.create(floorDataRepositoryProvider));
      // Each of the three list repositories takes its remote data source from the first pass plus
      // the Context provider, and each use case must follow its repository.
      this.roomStateDataListRepositoryProvider = DoubleCheck.provider(RoomStateDataListRepository_Factory.create(roomStateDataListRemoteDataSourceProvider, provideContextProvider));
      this.getRoomStateDataListUseCaseProvider = DoubleCheck.provider(GetRoomStateDataListUseCase_Factory.create(roomStateDataListRepositoryProvider));
      this.roomInfoDataListRepositoryProvider = DoubleCheck.provider(RoomInfoDataListRepository_Factory.create(roomInfoDataListRemoteDataSourceProvider, provideContextProvider));
      this.getRoomInfoDataListUseCaseProvider = DoubleCheck.provider(GetRoomInfoDataListUseCase_Factory.create(roomInfoDataListRepositoryProvider));
      this.doctorDataListRepositoryProvider = DoubleCheck.provider(DoctorDataListRepository_Factory.create(doctorDataListRemoteDataSourceProvider, provideContextProvider));
      this.getDoctorDataListUseCaseProvider = DoubleCheck.provider(GetDoctorDataListUseCase_Factory.create(doctorDataListRepositoryProvider));
      // Given the providers themselves, so whatever NetWorkerFactory obtains from them is the same
      // remote data source instance that BaseViewModel fields hold.
      this.netWorkerFactoryProvider = DoubleCheck.provider(NetWorkerFactory_Factory.create(roomInfoDataListRemoteDataSourceProvider, doctorDataListRemoteDataSourceProvider, roomStateDataListRemoteDataSourceProvider));
      // Needs three use-case providers assigned earlier in this pass, so it must stay after them;
      // the next line likewise needs getRoomInfoDataListUseCaseProvider.
      this.findDhyInfoOfPoiUseCaseProvider = DoubleCheck.provider(FindDhyInfoOfPoiUseCase_Factory.create(getRoomInfoDataListUseCaseProvider, getDoctorDataListUseCaseProvider, getRoomStateDataListUseCaseProvider));
      this.mapRefIdToMaPhongUseCaseProvider = DoubleCheck.provider(MapRefIdToMaPhongUseCase_Factory.create(getRoomInfoDataListUseCaseProvider));
    }

    @Override
    public void inject(ApplicationLoader applicationLoader) {
      // Sets fields on the passed object; nothing is returned to the caller.
      injectApplicationLoader(applicationLoader);
    }

    @Override
    public void inject(BaseMapsFragment baseMapsFragment) {
      injectBaseMapsFragment(baseMapsFragment);
    }

    @Override
    public DHYComponent.Factory dhyComponentFactory() {
      // Returns a new factory on each call, but every factory and its children point at this
      // graph, so objects stay shared.
      return new DHYComponentFactory(applicationComponentsImpl);
    }

    @Override
    public void inject(TorreviaActivity torreviaActivity) {
      injectTorreviaActivity(torreviaActivity);
    }

    @Override
    public void inject(LocationUpdateService locationUpdateService) {
      injectLocationUpdateService(locationUpdateService);
    }

    @Override
    public void inject(WifiService wifiService) {
      injectWifiService(wifiService);
    }

    @Override
    public void inject(BaseView baseView) {
      injectBaseView(baseView);
    }

    @Override
    public void inject(POIInfoActivity pOIInfoActivity) {
      injectPOIInfoActivity(pOIInfoActivity);
    }

    @Override
    public void inject(Activity activity) {
    }

    @Override
    public void inject(VenueInfoActivity venueInfoActivity) {
      injectVenueInfoActivity(venueInfoActivity);
    }

    @Override
    public void inject(DirectionsActivity directionsActivity) {
      // Handled by injectDirectionsActivity below, which fills the fields through
      // TorreviaActivity's injector.
      injectDirectionsActivity(directionsActivity);
    }

    @Override
    public void inject(AssetFileReader assetFileReader) {
      injectAssetFileReader(assetFileReader);
    }

    /**
     * Accessors return the same singletons the inject methods hand out; for example,
     * provideActionBus() returns the ActionBus set on ApplicationLoader.
     */
    @Override
    public ActionBus provideActionBus() {
      return provideActionBusProvider.get();
    }

    @Override
    public Application application() {
      // Resolved through applicationProvider, which is wrapped the same way, so repeated calls
      // return one Application object.
      return applicationProvider.get();
    }

    @Override
    public DataBus provideDataBus() {
      return provideDataBusProvider.get();
    }

    @Override
    public SharedPreferences sharedPreferences() {
      // Returns the SharedPreferences instance that is also set as mPreferences on
      // BaseMapsFragment, TorreviaActivity, BaseView and DirectionsActivity.
      return providePreferenceManagerProvider.get();
    }

    @Override
    public Resources resources() {
      // Same Resources instance AssetFileReader receives as mResources.
      return provideResourcesProvider.get();
    }

    /**
     * Injecting the same object twice is harmless: each get() returns the same singletons, so the
     * fields are overwritten with identical references.
     */
    private ApplicationLoader injectApplicationLoader(ApplicationLoader instance) {
      ApplicationLoader_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      ApplicationLoader_MembersInjector.injectMActionBus(instance, provideActionBusProvider.get());
      return instance;
    }

    /**
     * All seven fields come from shared providers, so a fragment and an activity injected from
     * this graph hold the same Dispatcher, DataBus, VenueStore and preferences.
     */
    private BaseMapsFragment injectBaseMapsFragment(BaseMapsFragment instance) {
      BaseMapsFragment_MembersInjector.injectMActionsCreator(instance, provideActionsCreatorProvider.get());
      BaseMapsFragment_MembersInjector.injectMDataBus(instance, provideDataBusProvider.get());
      BaseMapsFragment_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      BaseMapsFragment_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      BaseMapsFragment_MembersInjector.injectMLogActionCreator(instance, provideLogActionCreatorProvider.get());
      BaseMapsFragment_MembersInjector.injectMPreferences(instance, providePreferenceManagerProvider.get());
      BaseMapsFragment_MembersInjector.injectMVenueActionsCreator(instance, provideMallExtraInfoActionsCreatorProvider.get());
      return instance;
    }

    /**
     * The same seven fields as BaseView and BaseMapsFragment, each from the same shared provider.
     */
    private TorreviaActivity injectTorreviaActivity(TorreviaActivity instance) {
      TorreviaActivity_MembersInjector.injectMActionsCreator(instance, provideActionsCreatorProvider.get());
      TorreviaActivity_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      TorreviaActivity_MembersInjector.injectMDataBus(instance, provideDataBusProvider.get());
      TorreviaActivity_MembersInjector.injectMLogActionCreator(instance, provideLogActionCreatorProvider.get());
      TorreviaActivity_MembersInjector.injectMVenueActionsCreator(instance, provideMallExtraInfoActionsCreatorProvider.get());
      TorreviaActivity_MembersInjector.injectMPreferences(instance, providePreferenceManagerProvider.get());
      TorreviaActivity_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * The service gets only the actions creator, dispatcher and venue store, with no data bus or
     * preferences.
     */
    private LocationUpdateService injectLocationUpdateService(
        LocationUpdateService instance) {
      LocationUpdateService_MembersInjector.injectMActionsCreator(instance, provideActionsCreatorProvider.get());
      LocationUpdateService_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      LocationUpdateService_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * Needs only the venue store, the same VenueStore instance the activities and fragments hold.
     */
    private WifiService injectWifiService(WifiService instance) {
      WifiService_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * Seven fields, matching TorreviaActivity's set, so views and activities work against the same
     * shared objects.
     */
    private BaseView injectBaseView(BaseView instance) {
      BaseView_MembersInjector.injectMActionsCreator(instance, provideActionsCreatorProvider.get());
      BaseView_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      BaseView_MembersInjector.injectMDataBus(instance, provideDataBusProvider.get());
      BaseView_MembersInjector.injectMLogActionCreator(instance, provideLogActionCreatorProvider.get());
      BaseView_MembersInjector.injectMVenueActionsCreator(instance, provideMallExtraInfoActionsCreatorProvider.get());
      BaseView_MembersInjector.injectMPreferences(instance, providePreferenceManagerProvider.get());
      BaseView_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * Unlike TorreviaActivity, no preferences or VenueActionsCreator are set here.
     */
    private POIInfoActivity injectPOIInfoActivity(POIInfoActivity instance) {
      POIInfoActivity_MembersInjector.injectMDataBus(instance, provideDataBusProvider.get());
      POIInfoActivity_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      POIInfoActivity_MembersInjector.injectMActionsCreator(instance, provideActionsCreatorProvider.get());
      POIInfoActivity_MembersInjector.injectMLogActionCreator(instance, provideLogActionCreatorProvider.get());
      POIInfoActivity_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * mMallActionsCreator and mVenueActionsCreator are both filled from
     * provideMallExtraInfoActionsCreatorProvider, so the two fields hold the same
     * VenueActionsCreator object.
     */
    private VenueInfoActivity injectVenueInfoActivity(VenueInfoActivity instance) {
      VenueInfoActivity_MembersInjector.injectMDataBus(instance, provideDataBusProvider.get());
      VenueInfoActivity_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      VenueInfoActivity_MembersInjector.injectMLogActionCreator(instance, provideLogActionCreatorProvider.get());
      VenueInfoActivity_MembersInjector.injectMMallActionsCreator(instance, provideMallExtraInfoActionsCreatorProvider.get());
      VenueInfoActivity_MembersInjector.injectMVenueActionsCreator(instance, provideMallExtraInfoActionsCreatorProvider.get());
      VenueInfoActivity_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * DirectionsActivity is filled through TorreviaActivity's injector, so it receives exactly the
     * fields listed for TorreviaActivity, with the same instances.
     */
    private DirectionsActivity injectDirectionsActivity(DirectionsActivity instance) {
      TorreviaActivity_MembersInjector.injectMActionsCreator(instance, provideActionsCreatorProvider.get());
      TorreviaActivity_MembersInjector.injectMDispatcher(instance, provideDispatcherProvider.get());
      TorreviaActivity_MembersInjector.injectMDataBus(instance, provideDataBusProvider.get());
      TorreviaActivity_MembersInjector.injectMLogActionCreator(instance, provideLogActionCreatorProvider.get());
      TorreviaActivity_MembersInjector.injectMVenueActionsCreator(instance, provideMallExtraInfoActionsCreatorProvider.get());
      TorreviaActivity_MembersInjector.injectMPreferences(instance, providePreferenceManagerProvider.get());
      TorreviaActivity_MembersInjector.injectMVenueStore(instance, provideVenueStoreProvider.get());
      return instance;
    }

    /**
     * The reader receives only Resources, the same instance resources() returns.
     */
    private AssetFileReader injectAssetFileReader(AssetFileReader instance) {
      AssetFileReader_MembersInjector.injectMResources(instance, provideResourcesProvider.get());
      return instance;
    }
  }
}
