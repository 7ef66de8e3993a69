/*
 * Gives the start and end points of interest marked on a route.
 */
package where.place.poc.modelproxies;

public interface MarkersProxy extends ModelProxy {
    PoiModelProxy getStartPoi();

    PoiModelProxy getEndPoi();
}
