/*
 * Supplies ListOfVenuesRepository instances to Dagger from two providers, one for the local and
 * one for the remote venue-list data source. The create overload that takes javax.inject providers
 * wraps each one with Providers.asDaggerProvider, so both fields hold Dagger providers whichever
 * overload is used. Each get call pulls from both providers and builds a new repository through
 * newInstance.
 */
package place.where.core.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.core.datasources.ListOfVenuesLocalDataSource;
import place.where.core.datasources.ListOfVenuesRemoteDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ListOfVenuesRepository_Factory implements Factory<ListOfVenuesRepository> {
  private final Provider<ListOfVenuesLocalDataSource> listOfVenuesLocalDataSourceProvider;

  private final Provider<ListOfVenuesRemoteDataSource> listOfVenuesRemoteDataSourceProvider;

  public ListOfVenuesRepository_Factory(
      Provider<ListOfVenuesLocalDataSource> listOfVenuesLocalDataSourceProvider,
      Provider<ListOfVenuesRemoteDataSource> listOfVenuesRemoteDataSourceProvider) {
    this.listOfVenuesLocalDataSourceProvider = listOfVenuesLocalDataSourceProvider;
    this.listOfVenuesRemoteDataSourceProvider = listOfVenuesRemoteDataSourceProvider;
  }

  @Override
  public ListOfVenuesRepository get() {
    // The local source is resolved before the remote one, matching the constructor's parameter
    // order.
    return newInstance(listOfVenuesLocalDataSourceProvider.get(), listOfVenuesRemoteDataSourceProvider.get());
  }

  public static ListOfVenuesRepository_Factory create(
      javax.inject.Provider<ListOfVenuesLocalDataSource> listOfVenuesLocalDataSourceProvider,
      javax.inject.Provider<ListOfVenuesRemoteDataSource> listOfVenuesRemoteDataSourceProvider) {
    return new ListOfVenuesRepository_Factory(Providers.asDaggerProvider(listOfVenuesLocalDataSourceProvider),
        Providers.asDaggerProvider(listOfVenuesRemoteDataSourceProvider));
  }

  public static ListOfVenuesRepository_Factory create(
      Provider<ListOfVenuesLocalDataSource> listOfVenuesLocalDataSourceProvider,
      Provider<ListOfVenuesRemoteDataSource> listOfVenuesRemoteDataSourceProvider) {
    return new ListOfVenuesRepository_Factory(listOfVenuesLocalDataSourceProvider, listOfVenuesRemoteDataSourceProvider);
  }

  // Direct construction for callers that already hold both data sources, independent of the stored
  // providers.
  public static ListOfVenuesRepository newInstance(
      ListOfVenuesLocalDataSource listOfVenuesLocalDataSource,
      ListOfVenuesRemoteDataSource listOfVenuesRemoteDataSource) {
    return new ListOfVenuesRepository(listOfVenuesLocalDataSource, listOfVenuesRemoteDataSource);
  }
}
