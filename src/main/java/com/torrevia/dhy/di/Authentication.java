package com.torrevia.dhy.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier that tells same-typed bindings apart, as for the API service in TokenRemoteDataSource.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Authentication {
}
