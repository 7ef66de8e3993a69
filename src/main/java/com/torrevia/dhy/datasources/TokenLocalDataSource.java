/*
 * Stores and reads the access and refresh tokens in the default MMKV instance under two fixed
 * keys. The get methods return an empty string when the key is missing or reading throws. The load
 * methods report an empty token as an error. The save methods report through an optional
 * SaveCallback.
 */
package com.torrevia.dhy.datasources;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import javax.inject.Inject;
import javax.inject.Singleton;

import where.place.poc.log.MyLog;

@Singleton
public class TokenLocalDataSource {

    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";

    /**
     * Set by the injected constructor, so getInstance returns null until one instance has been
     * built, and afterwards returns the most recently built one.
     */
    private static TokenLocalDataSource instance;

    @Inject
    public TokenLocalDataSource() {
        instance = this;
    }

    public synchronized String getAccessToken() {
        try {
            return MMKV.defaultMMKV().decodeString(ACCESS_TOKEN, "");
        } catch (Exception e) {
            MyLog.logDebug(e.getMessage());
        }
        return "";
    }

    /**
     * An exception from MMKV is not caught here and reaches the caller. A missing key decodes to
     * an empty string, which goes to onError.
     */
    public void loadAccessToken(LoadCallback<String> loadCallback) {
        String accessToken = MMKV.defaultMMKV().decodeString(ACCESS_TOKEN, "");
        if (!TextUtils.isEmpty(accessToken))
            loadCallback.onLoaded(accessToken);
        else
            loadCallback.onError(new Exception("local_token is empty"));
    }

    /**
     * A null callback is allowed. An exception from encode goes to callback.onError instead of
     * being thrown.
     */
    public synchronized void saveAccessToken(String token, SaveCallback callback) {
        try {
            MMKV.defaultMMKV().encode(ACCESS_TOKEN, token);
            if (callback != null)
                callback.onSaveSuccess();
        } catch (Exception e) {
            if (callback != null)
                callback.onError(e);
        }
    }

    public synchronized String getRefreshToken() {
        try {
            return MMKV.defaultMMKV().decodeString(REFRESH_TOKEN, "");
        } catch (Exception e) {
            MyLog.logDebug(e.getMessage());
        }
        return "";
    }

    public synchronized void loadRefreshToken(LoadCallback<String> loadCallback) {
        String localToken = MMKV.defaultMMKV().decodeString(REFRESH_TOKEN, "");
        if (!TextUtils.isEmpty(localToken))
            loadCallback.onLoaded(localToken);
        else
            loadCallback.onError(new Exception("local_token is empty"));
    }

    public synchronized void saveRefreshToken(String token, SaveCallback callback) {
        try {
            MMKV.defaultMMKV().encode(REFRESH_TOKEN, token);
            if (callback != null)
                callback.onSaveSuccess();
        } catch (Exception e) {
            if (callback != null)
                callback.onError(e);
        }
    }

    public static TokenLocalDataSource getInstance() {
        return instance;
    }
}
