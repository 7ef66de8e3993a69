/*
 * Gives the app's view models one shared set of data sources, use cases, a worker factory and a
 * token repository. The constructor first fills every @Inject field from the DHY component and
 * then hands the three remote data sources to the lifecycle owner provider as one list. Getters
 * then pass the same objects to subclasses and callers, so a subclass can use any field once
 * super() returns.
 */
package com.torrevia.dhy.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;
import com.torrevia.dhy.providers.LifecycleObserverImp;
import com.torrevia.dhy.providers.LifecycleOwnerProvider;
import com.torrevia.dhy.repositories.TokenRepository;
import com.torrevia.dhy.startup.DaggerDHYComponentInitializer;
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

import java.util.Arrays;

import javax.inject.Inject;

public class BaseViewModel extends AndroidViewModel {

  /**
   * These three fields have no access modifier, so only this class and code in this package, such
   * as the members injector, can reach them. In the code here they are only handed to the
   * lifecycle owner provider in the constructor.
   */
  @Inject
  RoomInfoDataListRemoteDataSource roomInfoDataListRemoteDataSource;
  @Inject
  DoctorDataListRemoteDataSource doctorDataListRemoteDataSource;
  @Inject
  RoomStateDataListRemoteDataSource roomStateDataListRemoteDataSource;

  @Inject
  protected LifecycleOwnerProvider lifecycleOwnerProvider;
  @Inject
  protected TokenRepository tokenRepository;

  /**
   * The protected use cases are read directly by subclasses. VenueViewModel calls loadDoctors and
   * loadRoomInfos on two of them in its own constructor, which is valid only because injection
   * here has already run.
   */
  @Inject
  protected LoadVenueUseCase loadVenueUseCase;
  @Inject
  protected ProcessVenueDataUseCase processVenueDataUseCase;
  @Inject
  protected GetIndoorRouteDataUseCase getIndoorRouteDataUseCase;
  @Inject
  protected LoadFloorDataUseCase loadFloorDataUseCase;
  @Inject
  protected GetRoomStateDataListUseCase getRoomStateDataListUseCase;
  @Inject
  protected GetRoomInfoDataListUseCase getRoomInfoDataListUseCase;
  @Inject
  protected GetDoctorDataListUseCase getDoctorDataListUseCase;
  @Inject
  protected NetWorkerFactory netWorkerFactory;
  @Inject
  protected FindDhyInfoOfPoiUseCase findDhyInfoOfPoiUseCase;
  @Inject
  protected MapRefIdToMaPhongUseCase mapRefIdToMaPhongUseCase;


  public BaseViewModel(@NonNull Application application) {
    super(application);
    // Injection has to come first: until it runs every @Inject field is null, so the next
    // statement and any subclass constructor would throw NullPointerException.
    DaggerDHYComponentInitializer.getDhyComponent().inject(this);
    // The explicit type argument makes this a List<LifecycleObserverImp>, so each of the three
    // data sources must be a LifecycleObserverImp or the call does not compile.
    lifecycleOwnerProvider.setLifecycleObserverImps(
            Arrays.<LifecycleObserverImp>asList(
                    roomInfoDataListRemoteDataSource,
                    roomStateDataListRemoteDataSource,
                    doctorDataListRemoteDataSource
            )
    );
  }

  /**
   * Each getter returns the injected instance itself, not a copy, so callers share state with this
   * view model and with each other.
   */
  public FindDhyInfoOfPoiUseCase getFindDhyInfoOfPoiUseCase() {
    return findDhyInfoOfPoiUseCase;
  }

  public GetDoctorDataListUseCase getGetDoctorDataListUseCase() {
    return getDoctorDataListUseCase;
  }

  public GetIndoorRouteDataUseCase getGetIndoorRouteDataUseCase() {
    return getIndoorRouteDataUseCase;
  }

  public GetRoomInfoDataListUseCase getGetRoomInfoDataListUseCase() {
    return getRoomInfoDataListUseCase;
  }

  public GetRoomStateDataListUseCase getGetRoomStateDataListUseCase() {
    return getRoomStateDataListUseCase;
  }

  public LoadFloorDataUseCase getLoadFloorDataUseCase() {
    return loadFloorDataUseCase;
  }

  public LoadVenueUseCase getLoadVenueUseCase() {
    return loadVenueUseCase;
  }

  public MapRefIdToMaPhongUseCase getMapRefIdToMaPhongUseCase() {
    return mapRefIdToMaPhongUseCase;
  }

  public NetWorkerFactory getNetWorkerFactory() {
    return netWorkerFactory;
  }

  public ProcessVenueDataUseCase getProcessVenueDataUseCase() {
    return processVenueDataUseCase;
  }


  public TokenRepository getTokenRepository() {
    return tokenRepository;
  }
}
