/*
 * Sends a login request to the authentication API to get a fresh token, and keeps a static
 * reference to the most recently constructed instance for code that cannot receive it by
 * injection. The constructor takes the local token store, but the API service arrives afterwards
 * through field injection, so the service field is set only after construction and member
 * injection have both finished.
 */
package com.torrevia.dhy.datasources;

import com.torrevia.dhy.di.Authentication;

import io.reactivex.Single;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.requests.LoginBody;
import place.where.isofh.responses.IsofhBaseResponse;
import place.where.isofh.responses.LoginData;

@Singleton
public class TokenRemoteDataSource {
    @Authentication
    @Inject
    IsofhApiService isofhApiService;
    private TokenLocalDataSource tokenLocalDataSource;
    private static TokenRemoteDataSource instance;

    @Inject
    public TokenRemoteDataSource(TokenLocalDataSource tokenLocalDataSource) {
        this.tokenLocalDataSource = tokenLocalDataSource;
        instance = this;
    }


    public Single<IsofhBaseResponse<LoginData>> refreshAccessToken(String accessToken) throws IOException {
        return isofhApiService.login(
                createJsonRequestBody(new LoginBody().gson())
        );
    }

    private RequestBody createJsonRequestBody(String json){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Returns null until the constructor has run at least once, and each later construction
     * replaces the reference.
     */
    public static TokenRemoteDataSource getInstance() {
        return instance;
    }
}
