package com.torrevia.dhy.di;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import place.where.common.utils.ConfigOfData;
import place.where.isofh.apis.IsofhApiClient;
import place.where.isofh.apis.IsofhApiService;

/**
 * The two hospital API clients, under /isofh/ of the app's server address (ConfigOfData, from
 * the setting aeon.server.url).
 */
@Module
public class NetworkModule {

    private static String isofhUrl() {
        return ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/isofh/";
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
