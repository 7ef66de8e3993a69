/*
 * Singleton-scoped class that declares no fields or methods, holding nothing.
 */
package place.where.core.datasources;

import javax.inject.Singleton;

@Singleton
public class BitmapDataCache {
}
