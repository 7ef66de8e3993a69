/*
 * Dagger factory for GetDoctorDataListUseCase. Each get() pulls the repository from its provider
 * and builds a new use case through newInstance, with no caching in the factory.
 */
package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.DoctorDataListRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetDoctorDataListUseCase_Factory implements Factory<GetDoctorDataListUseCase> {
  private final Provider<DoctorDataListRepository> doctorDataListRepositoryProvider;

  public GetDoctorDataListUseCase_Factory(
      Provider<DoctorDataListRepository> doctorDataListRepositoryProvider) {
    this.doctorDataListRepositoryProvider = doctorDataListRepositoryProvider;
  }

  @Override
  public GetDoctorDataListUseCase get() {
    return newInstance(
        doctorDataListRepositoryProvider.get());
  }

  /**
   * javax.inject providers are wrapped with Providers.asDaggerProvider; the overload below takes a
   * dagger.internal provider and stores it unchanged.
   */
  public static GetDoctorDataListUseCase_Factory create(
      javax.inject.Provider<DoctorDataListRepository> doctorDataListRepositoryProvider) {
    return new GetDoctorDataListUseCase_Factory(Providers.asDaggerProvider(doctorDataListRepositoryProvider));
  }

  public static GetDoctorDataListUseCase_Factory create(
      Provider<DoctorDataListRepository> doctorDataListRepositoryProvider) {
    return new GetDoctorDataListUseCase_Factory(doctorDataListRepositoryProvider);
  }

  /**
   * Direct construction from a ready repository, also used by get().
   */
  public static GetDoctorDataListUseCase newInstance(DoctorDataListRepository doctorDataListRepository) {
    return new GetDoctorDataListUseCase(doctorDataListRepository);
  }
}
