package com.torrevia.dhy.di;

/**
 * Dagger module with no bindings, so including it adds nothing to a component.
 */
@dagger.Module
public class LifecycleModule {
}
