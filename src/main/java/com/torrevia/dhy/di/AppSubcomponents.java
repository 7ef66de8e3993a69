package com.torrevia.dhy.di;

/**
 * Registers DHYComponent as a subcomponent of any component that includes this module.
 */
@dagger.Module(subcomponents = DHYComponent.class)
public class AppSubcomponents {
}
