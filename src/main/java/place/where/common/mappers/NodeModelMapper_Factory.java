/*
 * Provides NodeModelMapper instances for dependency injection. create() returns one shared
 * factory, held in a nested holder class. get() and newInstance() build a new mapper on every
 * call.
 */
package place.where.common.mappers;

import dagger.internal.Factory;

public final class NodeModelMapper_Factory implements Factory<NodeModelMapper> {
  @Override
  public NodeModelMapper get() {
    return newInstance();
  }

  public static NodeModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NodeModelMapper newInstance() {
    return new NodeModelMapper();
  }

  private static final class InstanceHolder {
    static final NodeModelMapper_Factory INSTANCE = new NodeModelMapper_Factory();
  }
}
