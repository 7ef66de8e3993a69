/*
 * Dagger factory for GetIndoorRouteDataUseCase that uses the injected constructor, not the static
 * getInstance, so the objects it builds are separate from that static instance.
 */
package com.torrevia.dhy.usecases;

import com.torrevia.dhy.repositories.IndoorRouteDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetIndoorRouteDataUseCase_Factory implements Factory<GetIndoorRouteDataUseCase> {
  private final Provider<IndoorRouteDataRepository> repositoryProvider;

  public GetIndoorRouteDataUseCase_Factory(
      Provider<IndoorRouteDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetIndoorRouteDataUseCase get() {
    // Each call fetches the repository from its provider and constructs a new use case.
    return newInstance(
        repositoryProvider.get());
  }

  public static GetIndoorRouteDataUseCase_Factory create(
      javax.inject.Provider<IndoorRouteDataRepository> repositoryProvider) {
    // Wraps a javax.inject provider into a dagger.internal one; the next overload keeps a
    // dagger.internal provider as it is.
    return new GetIndoorRouteDataUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetIndoorRouteDataUseCase_Factory create(
      Provider<IndoorRouteDataRepository> repositoryProvider) {
    return new GetIndoorRouteDataUseCase_Factory(repositoryProvider);
  }

  public static GetIndoorRouteDataUseCase newInstance(IndoorRouteDataRepository repository) {
    return new GetIndoorRouteDataUseCase(repository);
  }
}
