/*
 * Supplies VenueRepository instances to Dagger from providers of a VenueLocalDataSource and a
 * VenueRemoteDataSource. Each get call resolves the local provider first and then the remote one,
 * and builds a new repository through newInstance. The javax.inject create overload wraps each
 * provider with Providers.asDaggerProvider before storing it, and the Dagger overload stores them
 * as given, so the fields hold Dagger providers either way.
 */
package place.where.core.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.torrevia.dhy.datasources.VenueLocalDataSource;
import com.torrevia.dhy.datasources.VenueRemoteDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VenueRepository_Factory implements Factory<VenueRepository> {
  private final Provider<VenueLocalDataSource> localDataSourceProvider;

  private final Provider<VenueRemoteDataSource> remoteDataSourceProvider;

  public VenueRepository_Factory(Provider<VenueLocalDataSource> localDataSourceProvider,
      Provider<VenueRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VenueRepository get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static VenueRepository_Factory create(
      javax.inject.Provider<VenueLocalDataSource> localDataSourceProvider,
      javax.inject.Provider<VenueRemoteDataSource> remoteDataSourceProvider) {
    return new VenueRepository_Factory(Providers.asDaggerProvider(localDataSourceProvider),
        Providers.asDaggerProvider(remoteDataSourceProvider));
  }

  public static VenueRepository_Factory create(
      Provider<VenueLocalDataSource> localDataSourceProvider,
      Provider<VenueRemoteDataSource> remoteDataSourceProvider) {
    return new VenueRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  // Constructs directly from data sources that are already resolved, without consulting the stored
  // providers.
  public static VenueRepository newInstance(VenueLocalDataSource localDataSource,
      VenueRemoteDataSource remoteDataSource) {
    return new VenueRepository(localDataSource, remoteDataSource);
  }
}
