/*
 * Connects map screens to venue, floor and route loading: action methods pass ids or models to use
 * cases, and the matching getters return the use cases' LiveData, where results and errors arrive.
 * It also holds LiveData for the selected, source and destination POIs, the route choice, app
 * links and direction data, which views share through getters. The constructor starts doctor and
 * room-info loading and makes sure WorkManager is running before three refresh workers are
 * scheduled.
 */
package com.torrevia.dhy.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.torrevia.dhy.entities.CurrentIndoorDirectionModelData;
import com.torrevia.dhy.workers.DoctorDataListRxWorker;
import com.torrevia.dhy.workers.RoomInfoDataListRxWorker;
import com.torrevia.dhy.workers.RoomStateDataListWorker;
import com.torrevia.dhy.workers.WorkerScheduler;

import java.util.concurrent.TimeUnit;

import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.FloorData;
import place.where.common.data.IndoorRouteData;
import place.where.common.data.RouteChoosingData;
import place.where.common.data.VenueData;

public class VenueViewModel extends BaseViewModel {
  /**
   * Apart from the direction fields, these LiveData fields are private and written by no code
   * here. Views reach them through the getters and set or observe values there, so every observer
   * of one view model sees the same value.
   */
  private MutableLiveData<PoiModel> selectedPoi = new MutableLiveData<>();
  private MutableLiveData<PoiModel> fromPoi = new MutableLiveData<>();
  private MutableLiveData<PoiModel> toPoi = new MutableLiveData<>();
  private MutableLiveData<AppLinkObject> mAppLinkObject = new MutableLiveData<>();
  private MutableLiveData<RouteChoosingData> routeChoosingData = new MutableLiveData<>();
  /**
   * Both direction fields are public and also have getters, so they can be changed either directly
   * or through the getter.
   */
  public MutableLiveData<IndoorDirectionModel> currentIndoorDirection = new MutableLiveData<>();
  public MutableLiveData<CurrentIndoorDirectionModelData> currentIndoorDirectionModelData = new MutableLiveData<>();
  private MutableLiveData<AppLinkObject> needLoadMap = new MutableLiveData<>();
  private MutableLiveData<Runnable> doRefreshView = new MutableLiveData<>();





  /**
   * The use cases are non-null here only because BaseViewModel's constructor has already run
   * injection. Doctor and room-info loading starts on every new instance, and so does the
   * background refresh: WorkManager gets the NetWorkerFactory once, and the three workers are
   * scheduled every 15 minutes.
   */
  public VenueViewModel(@NonNull Application application) {
    super(application);
    getDoctorDataListUseCase.loadDoctors();
    getRoomInfoDataListUseCase.loadRoomInfos();
    // WorkManager.getInstance throws IllegalStateException when WorkManager has not been
    // initialized yet. Only in that case is it initialized here with the injected
    // NetWorkerFactory. If it was already initialized elsewhere, this factory is not applied, and
    // calling initialize again would throw.
    Context context = ApplicationLoader.getInstance();
    try {
      WorkManager.getInstance(context);
    } catch (IllegalStateException notInitialized) {
      WorkManager.initialize(context, new Configuration.Builder().setWorkerFactory(netWorkerFactory).build());
    }
    // Each worker's class name is passed as its work name, so the three schedules stay separate.
    // What happens to an existing schedule with the same name is decided by WorkerScheduler.
    WorkerScheduler.scheduleWorkForever(context, DoctorDataListRxWorker.class.getName(), DoctorDataListRxWorker.class, 15, TimeUnit.MINUTES);
    WorkerScheduler.scheduleWorkForever(context, RoomInfoDataListRxWorker.class.getName(), RoomInfoDataListRxWorker.class, 15, TimeUnit.MINUTES);
    WorkerScheduler.scheduleWorkForever(context, RoomStateDataListWorker.class.getName(), RoomStateDataListWorker.class, 15, TimeUnit.MINUTES);
  }

  /**
   * Returns nothing: the loaded venue arrives through getVenue() and failures through
   * getLoadError(), both held by loadVenueUseCase.
   */
  public void loadVenue(long venueId) {
    loadVenueUseCase.loadVenue(venueId);
  }

  public MutableLiveData<VenueModel> getVenue() {
    return loadVenueUseCase.getVenue();
  }

  public MutableLiveData<String> getLoadError() {
    return loadVenueUseCase.getLoadError();
  }

  /**
   * This error comes from processVenueDataUseCase and is separate from getLoadError, which carries
   * loadVenueUseCase failures.
   */
  public MutableLiveData<String> getLoadErrorOfVenueData() {
    return processVenueDataUseCase.getLoadError();
  }

  /**
   * Uses the id overload of getVenueData to start processing, and the result is published to the
   * LiveData returned by the no-argument getVenueData() below.
   */
  public void loadVenueData(long venueId) {
    processVenueDataUseCase.getVenueData(venueId);
  }

  public MutableLiveData<VenueData> getVenueData() {
    return processVenueDataUseCase.getVenueData();
  }


  /**
   * Returns the use case's LiveData for this floor model, which a caller observes for the
   * downloaded FloorData. downloadFromAssets below returns the same type for the assets source.
   */
  public MutableLiveData<FloorData> download(FloorModel model) {
    return loadFloorDataUseCase.download(model);
  }

  public MutableLiveData<FloorData> downloadFromAssets(FloorModel model) {
    return loadFloorDataUseCase.downloadFromAssets(model);
  }

  public MutableLiveData<IndoorRouteData> getIndoorRouteData() {
    return getIndoorRouteDataUseCase.getIndoorRouteData();
  }

  public MutableLiveData<String> getErrorOfRoutes() {
    return getIndoorRouteDataUseCase.getErrorOfRoutes();
  }

  public void selectSubVenue(VenueModel model){
    processVenueDataUseCase.selectSubVenue(model);
  }

  public void exitSubVenue(boolean isPopBackStackWithTransition, VenueData currentVenueData){
    processVenueDataUseCase.exitSubVenue(isPopBackStackWithTransition, currentVenueData);
  }

  /**
   * The route arrives through getIndoorRouteData() and failures through getErrorOfRoutes(), not
   * through a return value.
   */
  public void findRouteBetweenPOIs(PoiModel sourcePoi, PoiModel destinationPoi) {
    getIndoorRouteDataUseCase.getRouteBetweenPois(sourcePoi, destinationPoi);
  }

  public MutableLiveData<IndoorDirectionModel> getCurrentIndoorDirection() {
    return currentIndoorDirection;
  }

  public MutableLiveData<CurrentIndoorDirectionModelData> getCurrentIndoorDirectionModelData() {
    return currentIndoorDirectionModelData;
  }

  public MutableLiveData<Runnable> getDoRefreshView() {
    return doRefreshView;
  }


  public MutableLiveData<PoiModel> getFromPoi() {
    return fromPoi;
  }

  public MutableLiveData<AppLinkObject> getNeedLoadMap() {
    return needLoadMap;
  }

  public MutableLiveData<RouteChoosingData> getRouteChoosingData() {
    return routeChoosingData;
  }

  public MutableLiveData<PoiModel> getSelectedPoi() {
    return selectedPoi;
  }

  public MutableLiveData<PoiModel> getToPoi() {
    return toPoi;
  }

  public MutableLiveData<AppLinkObject> getmAppLinkObject() {
    return mAppLinkObject;
  }


}
