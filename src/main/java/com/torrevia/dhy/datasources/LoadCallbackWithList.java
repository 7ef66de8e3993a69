/*
 * Same shape as LoadCallback, but onLoaded always takes a List of T.
 */
package com.torrevia.dhy.datasources;

import java.util.List;

public interface LoadCallbackWithList<T> {
    void onLoaded(List<T> obj);
    void onError(Throwable throwable);
}
