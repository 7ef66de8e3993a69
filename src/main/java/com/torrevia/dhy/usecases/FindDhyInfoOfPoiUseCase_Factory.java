/*
 * Dagger factory that creates FindDhyInfoOfPoiUseCase from providers of its three lookup use
 * cases. Each get() asks every provider for its current instance and calls the constructor through
 * newInstance, so the factory itself caches nothing. Any single-instance behavior must come from
 * how the providers and this factory are wired.
 */
package com.torrevia.dhy.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FindDhyInfoOfPoiUseCase_Factory implements Factory<FindDhyInfoOfPoiUseCase> {
  private final Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider;

  private final Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider;

  private final Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider;

  public FindDhyInfoOfPoiUseCase_Factory(
      Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider,
      Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider,
      Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider) {
    this.getRoomInfoDataListUseCaseProvider = getRoomInfoDataListUseCaseProvider;
    this.getDoctorDataListUseCaseProvider = getDoctorDataListUseCaseProvider;
    this.getRoomStateDataListUseCaseProvider = getRoomStateDataListUseCaseProvider;
  }

  @Override
  public FindDhyInfoOfPoiUseCase get() {
    return newInstance(
        getRoomInfoDataListUseCaseProvider.get(),
        getDoctorDataListUseCaseProvider.get(),
        getRoomStateDataListUseCaseProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each one with Providers.asDaggerProvider, so the
   * constructor only ever stores dagger.internal providers.
   */
  public static FindDhyInfoOfPoiUseCase_Factory create(
      javax.inject.Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider,
      javax.inject.Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider,
      javax.inject.Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider) {
    return new FindDhyInfoOfPoiUseCase_Factory(
        Providers.asDaggerProvider(getRoomInfoDataListUseCaseProvider),
        Providers.asDaggerProvider(getDoctorDataListUseCaseProvider),
        Providers.asDaggerProvider(getRoomStateDataListUseCaseProvider));
  }

  /**
   * Overload for callers that already hold dagger.internal providers; these are stored as given,
   * without wrapping.
   */
  public static FindDhyInfoOfPoiUseCase_Factory create(
      Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider,
      Provider<GetDoctorDataListUseCase> getDoctorDataListUseCaseProvider,
      Provider<GetRoomStateDataListUseCase> getRoomStateDataListUseCaseProvider) {
    return new FindDhyInfoOfPoiUseCase_Factory(
        getRoomInfoDataListUseCaseProvider,
        getDoctorDataListUseCaseProvider,
        getRoomStateDataListUseCaseProvider);
  }

  /**
   * Plain constructor call used by get(); it also builds the use case directly from ready
   * instances, bypassing providers.
   */
  public static FindDhyInfoOfPoiUseCase newInstance(GetRoomInfoDataListUseCase gridluc, GetDoctorDataListUseCase gddluc, GetRoomStateDataListUseCase grsdluc) {
    return new FindDhyInfoOfPoiUseCase(gridluc, gddluc, grsdluc);
  }
}
