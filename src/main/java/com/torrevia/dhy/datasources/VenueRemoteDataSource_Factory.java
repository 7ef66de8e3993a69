/*
 * Supplies VenueRemoteDataSource to Dagger. The class has no dependencies, so create hands back
 * one shared factory held in a lazily loaded holder class, while get still builds a new object on
 * each call.
 */
package com.torrevia.dhy.datasources;

import dagger.internal.Factory;

public final class VenueRemoteDataSource_Factory implements Factory<VenueRemoteDataSource> {
  @Override
  public VenueRemoteDataSource get() {
    return newInstance();
  }

  public static VenueRemoteDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VenueRemoteDataSource newInstance() {
    return new VenueRemoteDataSource();
  }

  private static final class InstanceHolder {
    static final VenueRemoteDataSource_Factory INSTANCE = new VenueRemoteDataSource_Factory();
  }
}
