/*
 * Dagger factory for StateMappingElementCache; get() builds a new, empty cache on every call.
 */
package place.where.core.datasources;

import dagger.internal.Factory;

public final class StateMappingElementCache_Factory implements Factory<StateMappingElementCache> {
  @Override
  public StateMappingElementCache get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so create() returns one shared instance, created lazily when
   * InstanceHolder is first loaded.
   */
  public static StateMappingElementCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StateMappingElementCache newInstance() {
    return new StateMappingElementCache();
  }

  private static final class InstanceHolder {
    static final StateMappingElementCache_Factory INSTANCE = new StateMappingElementCache_Factory();
  }
}
