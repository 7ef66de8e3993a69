/*
 * Pairs a callback registration for the loaded value with a call that triggers inflation.
 */
package com.view.viewstub;

public interface ViewProvider<T> {

    void whenLoaded(Callback<T> listener);

    void inflate();

}
