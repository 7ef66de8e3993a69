/*
 * Result listener; runNullSafe skips a null listener, and bind packs a call with a fixed value
 * into a Runnable.
 */
package com.view.viewstub;

@FunctionalInterface
public interface Callback<T> {

    void onResult(T value);

    static <T> void runNullSafe(Callback<T> callback, T value) {
        if (callback != null)
            callback.onResult(value);
    }

    default Runnable bind(T value) {
        return () -> onResult(value);
    }

}
