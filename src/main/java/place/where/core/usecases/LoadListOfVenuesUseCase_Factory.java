/*
 * Dagger factory for LoadListOfVenuesUseCase. get() pulls a ListOfVenuesRepository from the stored
 * provider each time and builds the use case through newInstance, which callers can also use
 * directly with a repository they already hold.
 */
package place.where.core.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.repositories.ListOfVenuesRepository;

public final class LoadListOfVenuesUseCase_Factory implements Factory<LoadListOfVenuesUseCase> {
  private final Provider<ListOfVenuesRepository> repositoryProvider;

  public LoadListOfVenuesUseCase_Factory(Provider<ListOfVenuesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadListOfVenuesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoadListOfVenuesUseCase_Factory create(
      javax.inject.Provider<ListOfVenuesRepository> repositoryProvider) {
    // A javax.inject provider is adapted into a Dagger Provider here; the other overload stores
    // its argument unchanged.
    return new LoadListOfVenuesUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static LoadListOfVenuesUseCase_Factory create(
      Provider<ListOfVenuesRepository> repositoryProvider) {
    return new LoadListOfVenuesUseCase_Factory(repositoryProvider);
  }

  public static LoadListOfVenuesUseCase newInstance(ListOfVenuesRepository repository) {
    return new LoadListOfVenuesUseCase(repository);
  }
}
