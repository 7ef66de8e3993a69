/*
 * Holds a local and a remote token data source, which only the @Inject constructor sets; no method
 * here reads them. getInstance lazily creates one static instance with the no-arg constructor, so
 * both of that instance's fields stay null, and it is a different object from the one Dagger
 * injects.
 */
package com.torrevia.dhy.repositories;

import com.torrevia.dhy.datasources.TokenLocalDataSource;
import com.torrevia.dhy.datasources.TokenRemoteDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TokenRepository {
    private TokenLocalDataSource tokenLocalDataSource;
    private TokenRemoteDataSource tokenRemoteDataSource;

    private static TokenRepository instance;

    public static TokenRepository getInstance() {
        if(instance == null){
            instance = new TokenRepository();
        }

        return instance;
    }

    public TokenRepository() {}

    @Inject
    public TokenRepository(TokenLocalDataSource tokenLocalDataSource, TokenRemoteDataSource tokenRemoteDataSource) {
        this.tokenLocalDataSource = tokenLocalDataSource;
        this.tokenRemoteDataSource = tokenRemoteDataSource;
    }
}
