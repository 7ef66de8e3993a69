package com.torrevia.dhy.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Runtime-retained Dagger qualifier for telling apart bindings of the same type.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Data {

}
