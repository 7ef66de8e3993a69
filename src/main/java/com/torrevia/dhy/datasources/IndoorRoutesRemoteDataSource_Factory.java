/*
 * Dagger factory for IndoorRoutesRemoteDataSource: get and newInstance each build a new instance,
 * while create returns one shared factory held in InstanceHolder, which the JVM initialises on
 * first use.
 */
package com.torrevia.dhy.datasources;

import dagger.internal.Factory;

public final class IndoorRoutesRemoteDataSource_Factory implements Factory<IndoorRoutesRemoteDataSource> {
  @Override
  public IndoorRoutesRemoteDataSource get() {
    return newInstance();
  }

  public static IndoorRoutesRemoteDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IndoorRoutesRemoteDataSource newInstance() {
    return new IndoorRoutesRemoteDataSource();
  }

  private static final class InstanceHolder {
    static final IndoorRoutesRemoteDataSource_Factory INSTANCE = new IndoorRoutesRemoteDataSource_Factory();
  }
}
