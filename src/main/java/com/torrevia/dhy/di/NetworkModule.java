package com.torrevia.dhy.di;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import place.where.isofh.apis.IsofhApiClient;
import place.where.isofh.apis.IsofhApiService;

/**
 * The two hospital API clients. Both are based on the system property aeon.server.url, the
 * setting that also points the app's venue server addresses (ConfigOfData) at this machine.
 */
@Module
public class NetworkModule {

    private static String isofhUrl() {
        return System.getProperty("aeon.server.url", "http://127.0.0.1:8421") + "/isofh/";
    }

    @Provides
    @Singleton
    @Authentication
    public IsofhApiService provideAuthenticationApiService() {
        return IsofhApiClient.getDataClient(isofhUrl() + "auth/").create(IsofhApiService.class);
    }

    @Provides
    @Singleton
    @Data
    public IsofhApiService provideDataApiService() {
        return IsofhApiClient.getDataClient(isofhUrl() + "api/").create(IsofhApiService.class);
    }
}
