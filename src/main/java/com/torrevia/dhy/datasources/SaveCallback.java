/*
 * Reports the outcome of a save: onSaveSuccess, or onError with the cause.
 */
package com.torrevia.dhy.datasources;

public interface SaveCallback {
    void onSaveSuccess();
    void onError(Throwable throwable);
}
