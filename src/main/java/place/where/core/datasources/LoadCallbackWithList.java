/*
 * Success-or-failure callback whose successful result is a List of T.
 */
package place.where.core.datasources;

import java.util.List;

public interface LoadCallbackWithList<T> {
    void onLoaded(List<T> data);
    void onError(Throwable error);
}
