/*
 * Dagger factory that builds a new FindPoiUseCase on every get(). It needs no dependencies, so one
 * lazily held factory instance serves all callers.
 */
package place.where.core.usecases;

import dagger.internal.Factory;

public final class FindPoiUseCase_Factory implements Factory<FindPoiUseCase> {
  @Override
  public FindPoiUseCase get() {
    return newInstance();
  }

  public static FindPoiUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FindPoiUseCase newInstance() {
    return new FindPoiUseCase();
  }

  private static final class InstanceHolder {
    static final FindPoiUseCase_Factory INSTANCE = new FindPoiUseCase_Factory();
  }
}
