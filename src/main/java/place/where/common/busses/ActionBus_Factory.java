/*
 * Factory for ActionBus with one shared factory instance, created lazily by the holder class on
 * the first create(). get() still builds a new ActionBus on every call.
 */
package place.where.common.busses;

import dagger.internal.Factory;

public final class ActionBus_Factory implements Factory<ActionBus> {
  @Override
  public ActionBus get() {
    return newInstance();
  }

  public static ActionBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActionBus newInstance() {
    return new ActionBus();
  }

  private static final class InstanceHolder {
    static final ActionBus_Factory INSTANCE = new ActionBus_Factory();
  }
}
