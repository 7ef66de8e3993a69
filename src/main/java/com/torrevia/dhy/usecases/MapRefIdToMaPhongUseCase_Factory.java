package com.torrevia.dhy.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() constructs a new MapRefIdToMaPhongUseCase from the provider's current value.
 */
public final class MapRefIdToMaPhongUseCase_Factory implements Factory<MapRefIdToMaPhongUseCase> {
  private final Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider;

  public MapRefIdToMaPhongUseCase_Factory(Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider) {
    this.getRoomInfoDataListUseCaseProvider = getRoomInfoDataListUseCaseProvider;
  }

  @Override
  public MapRefIdToMaPhongUseCase get() {
    return newInstance(getRoomInfoDataListUseCaseProvider.get());
  }

  public static MapRefIdToMaPhongUseCase_Factory create(javax.inject.Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider) {
    return new MapRefIdToMaPhongUseCase_Factory(Providers.asDaggerProvider(getRoomInfoDataListUseCaseProvider));
  }

  public static MapRefIdToMaPhongUseCase_Factory create(Provider<GetRoomInfoDataListUseCase> getRoomInfoDataListUseCaseProvider) {
    return new MapRefIdToMaPhongUseCase_Factory(getRoomInfoDataListUseCaseProvider);
  }

  public static MapRefIdToMaPhongUseCase newInstance(GetRoomInfoDataListUseCase getRoomInfoDataListUseCase) {
    return new MapRefIdToMaPhongUseCase(getRoomInfoDataListUseCase);
  }
}
