/*
 * Callback for an asynchronous load: onLoaded receives the result, onError the failure.
 */
package com.torrevia.dhy.datasources;

public interface LoadCallback<T> {
    void onLoaded(T obj);
    void onError(Throwable throwable);
}
