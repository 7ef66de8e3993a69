/*
 * Dagger factory for GetRoomStateDataListUseCase. Each get() fetches the repository from its
 * provider and builds a new use case, so the observer and multimap state belong to each instance.
 */
package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.RoomStateDataListRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetRoomStateDataListUseCase_Factory implements Factory<GetRoomStateDataListUseCase> {
  private final Provider<RoomStateDataListRepository> roomStateDataListRepositoryProvider;

  public GetRoomStateDataListUseCase_Factory(
      Provider<RoomStateDataListRepository> roomStateDataListRepositoryProvider) {
    this.roomStateDataListRepositoryProvider = roomStateDataListRepositoryProvider;
  }

  @Override
  public GetRoomStateDataListUseCase get() {
    return newInstance(
        roomStateDataListRepositoryProvider.get());
  }

  /**
   * Adapts a javax.inject provider via Providers.asDaggerProvider; the overload after it stores a
   * dagger.internal provider directly.
   */
  public static GetRoomStateDataListUseCase_Factory create(
      javax.inject.Provider<RoomStateDataListRepository> roomStateDataListRepositoryProvider) {
    return new GetRoomStateDataListUseCase_Factory(Providers.asDaggerProvider(roomStateDataListRepositoryProvider));
  }

  public static GetRoomStateDataListUseCase_Factory create(
      Provider<RoomStateDataListRepository> roomStateDataListRepositoryProvider) {
    return new GetRoomStateDataListUseCase_Factory(roomStateDataListRepositoryProvider);
  }

  /**
   * Builds the use case from an existing repository; get() goes through here as well.
   */
  public static GetRoomStateDataListUseCase newInstance(RoomStateDataListRepository roomStateDataListRepository) {
    return new GetRoomStateDataListUseCase(roomStateDataListRepository);
  }
}
