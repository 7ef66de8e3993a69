/*
 * Dagger factory that builds a GetIndoorRouteDataUseCase, resolving the repository from its
 * provider on each get(). The two create overloads accept either a javax.inject or a Dagger
 * Provider, and both end in the same constructor.
 */
package place.where.core.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.repositories.IndoorRouteDataRepository;

public final class GetIndoorRouteDataUseCase_Factory implements Factory<GetIndoorRouteDataUseCase> {
  private final Provider<IndoorRouteDataRepository> repositoryProvider;

  public GetIndoorRouteDataUseCase_Factory(Provider<IndoorRouteDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetIndoorRouteDataUseCase get() {
    // The provider is asked on every call, so whether callers share a repository depends on how
    // the repository is scoped, not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static GetIndoorRouteDataUseCase_Factory create(
      javax.inject.Provider<IndoorRouteDataRepository> repositoryProvider) {
    // A javax.inject provider is adapted so the field always holds the Dagger Provider type.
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
