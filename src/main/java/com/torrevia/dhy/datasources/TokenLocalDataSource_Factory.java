/*
 * Dagger factory for TokenLocalDataSource: each get builds a new instance, which also replaces the
 * static one that getInstance returns, while create returns one shared factory.
 */
package com.torrevia.dhy.datasources;

import dagger.internal.Factory;

public final class TokenLocalDataSource_Factory implements Factory<TokenLocalDataSource> {
  @Override
  public TokenLocalDataSource get() {
    return newInstance();
  }

  public static TokenLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TokenLocalDataSource newInstance() {
    return new TokenLocalDataSource();
  }

  private static final class InstanceHolder {
    static final TokenLocalDataSource_Factory INSTANCE = new TokenLocalDataSource_Factory();
  }
}
