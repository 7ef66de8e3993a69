/*
 * Builds the Retrofit instance for the app's own API, with the base taken from the configured
 * server map.
 */
package place.where.core.clients;

import place.where.common.utils.ConfigOfData;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit on the app's API domain, answering with Gson-parsed RxJava 2 types. */
public class ApiClient {
    public static Retrofit getClient() {
        // A fresh instance is built on each call, and the appended slash is needed because
        // Retrofit rejects a base URL whose path does not end in one.
        return new Retrofit.Builder()
                .baseUrl(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
