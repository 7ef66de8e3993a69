/*
 * A point of interest that also returns its nearest point of interest.
 */
package where.place.poc.modelproxies;

public interface DropPinProxy extends PoiModelProxy {
    PoiModelProxy getNearestPoi();
}
