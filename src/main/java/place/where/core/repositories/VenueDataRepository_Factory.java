/*
 * Supplies VenueDataRepository instances to Dagger from two providers, a VenueRepository and an
 * Android Context. Each get call resolves them in that order and hands both to newInstance. The
 * javax.inject create overload wraps both providers with Providers.asDaggerProvider, so the fields
 * hold Dagger providers, and the other overload stores them unchanged.
 */
package place.where.core.repositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VenueDataRepository_Factory implements Factory<VenueDataRepository> {
  private final Provider<VenueRepository> venueRepositoryProvider;

  private final Provider<Context> contextProvider;

  public VenueDataRepository_Factory(Provider<VenueRepository> venueRepositoryProvider,
      Provider<Context> contextProvider) {
    this.venueRepositoryProvider = venueRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VenueDataRepository get() {
    return newInstance(venueRepositoryProvider.get(), contextProvider.get());
  }

  public static VenueDataRepository_Factory create(javax.inject.Provider<VenueRepository> venueRepositoryProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new VenueDataRepository_Factory(Providers.asDaggerProvider(venueRepositoryProvider),
        Providers.asDaggerProvider(contextProvider));
  }

  public static VenueDataRepository_Factory create(Provider<VenueRepository> venueRepositoryProvider,
      Provider<Context> contextProvider) {
    return new VenueDataRepository_Factory(venueRepositoryProvider, contextProvider);
  }

  // The VenueRepository comes before the Context here, unlike IndoorRouteDataRepository, which
  // takes the Context first.
  public static VenueDataRepository newInstance(VenueRepository venueRepository, Context context) {
    return new VenueDataRepository(venueRepository, context);
  }
}
