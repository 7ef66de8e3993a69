/*
 * getInstance creates a TokenDataSource on its first call and returns that same object afterwards.
 */
package com.torrevia.dhy.datasources;

public class TokenDataSource {
    private static TokenDataSource instance;

    public static TokenDataSource getInstance() {
        if (instance == null)
            instance = new TokenDataSource();
        return instance;
    }
}
