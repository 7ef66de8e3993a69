/*
 * Declares no fields or methods, so instances carry no state or behavior.
 */
package place.where.core.datasources;

public class BitmapDataSource {
}
