package com.torrevia.dhy.startup;

import com.torrevia.dhy.di.DHYComponent;

import place.where.common.app.ApplicationLoader;

/**
 * Gives the hospital module its subcomponent of the application's Dagger graph.
 */
public class DaggerDHYComponentInitializer {

    /**
     * A new subcomponent on each call; all of them hand out the application graph's shared
     * instances.
     */
    public static DHYComponent getDhyComponent() {
        return ApplicationLoader.getInstance().getApplicationComponents().dhyComponentFactory().create();
    }
}
