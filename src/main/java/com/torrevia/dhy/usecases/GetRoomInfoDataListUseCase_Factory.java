/*
 * Dagger factory for GetRoomInfoDataListUseCase. get() takes the repository from its provider and
 * returns a new use case each time, leaving any reuse to the wiring around it.
 */
package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.RoomInfoDataListRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetRoomInfoDataListUseCase_Factory implements Factory<GetRoomInfoDataListUseCase> {
  private final Provider<RoomInfoDataListRepository> roomInfoDataListRepositoryProvider;

  public GetRoomInfoDataListUseCase_Factory(
      Provider<RoomInfoDataListRepository> roomInfoDataListRepositoryProvider) {
    this.roomInfoDataListRepositoryProvider = roomInfoDataListRepositoryProvider;
  }

  @Override
  public GetRoomInfoDataListUseCase get() {
    return newInstance(
        roomInfoDataListRepositoryProvider.get());
  }

  /**
   * javax.inject providers are adapted with Providers.asDaggerProvider; the overload below accepts
   * a dagger.internal provider unchanged.
   */
  public static GetRoomInfoDataListUseCase_Factory create(
      javax.inject.Provider<RoomInfoDataListRepository> roomInfoDataListRepositoryProvider) {
    return new GetRoomInfoDataListUseCase_Factory(Providers.asDaggerProvider(roomInfoDataListRepositoryProvider));
  }

  public static GetRoomInfoDataListUseCase_Factory create(
      Provider<RoomInfoDataListRepository> roomInfoDataListRepositoryProvider) {
    return new GetRoomInfoDataListUseCase_Factory(roomInfoDataListRepositoryProvider);
  }

  /**
   * Direct constructor call that get() also uses, for building from an existing repository.
   */
  public static GetRoomInfoDataListUseCase newInstance(RoomInfoDataListRepository roomInfoDataListRepository) {
    return new GetRoomInfoDataListUseCase(roomInfoDataListRepository);
  }
}
