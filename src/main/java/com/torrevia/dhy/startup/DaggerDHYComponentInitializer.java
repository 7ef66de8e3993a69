package com.torrevia.dhy.startup;

import com.torrevia.dhy.di.DHYComponent;

import place.where.common.apis.VenueAPIAdapter;
import place.where.common.app.ApplicationLoader;
import place.where.common.parser.VenueAPIParser;

/**
 * Gives the hospital module its subcomponent of the application's Dagger graph, and starts the
 * app's venue API adapter and parser whose no-argument getInstance() the module's data sources
 * call.
 */
public class DaggerDHYComponentInitializer {

    /**
     * A new subcomponent on each call; all of them hand out the application graph's shared
     * instances.
     */
    public static DHYComponent getDhyComponent() {
        ApplicationLoader applicationLoader = ApplicationLoader.getInstance();
        VenueAPIAdapter.getInstance(applicationLoader);
        VenueAPIParser.getInstance(applicationLoader);
        return applicationLoader.getApplicationComponents().dhyComponentFactory().create();
    }
}
