/*
 * Supplies Dispatcher instances for dependency injection. get() takes a fresh ActionBus from the
 * stored provider and passes it to newInstance, so every call builds a new Dispatcher. The two
 * create overloads accept either a javax.inject provider, which is wrapped first, or an
 * already-compatible Dagger provider.
 */
package place.where.common.dispatchers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import place.where.common.busses.ActionBus;

public final class Dispatcher_Factory implements Factory<Dispatcher> {
  private final Provider<ActionBus> busProvider;

  public Dispatcher_Factory(Provider<ActionBus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public Dispatcher get() {
    return newInstance(busProvider.get());
  }

  public static Dispatcher_Factory create(javax.inject.Provider<ActionBus> busProvider) {
    return new Dispatcher_Factory(Providers.asDaggerProvider(busProvider));
  }

  public static Dispatcher_Factory create(Provider<ActionBus> busProvider) {
    return new Dispatcher_Factory(busProvider);
  }

  public static Dispatcher newInstance(ActionBus bus) {
    return new Dispatcher(bus);
  }
}
