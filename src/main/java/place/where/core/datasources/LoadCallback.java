/*
 * Success-or-failure callback for one asynchronous load of type T.
 */
package place.where.core.datasources;

public interface LoadCallback<T> extends com.torrevia.dhy.datasources.LoadCallback<T> {
    void onLoaded(T data);
    void onError(Throwable error);
}
