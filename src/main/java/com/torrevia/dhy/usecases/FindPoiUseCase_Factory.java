/*
 * Dagger factory for the dependency-free FindPoiUseCase. create() returns one shared factory held
 * lazily in InstanceHolder, while each get() builds a new use case.
 */
package com.torrevia.dhy.usecases;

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
