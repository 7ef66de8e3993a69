/*
 * Joins point-of-interest data with the marker clustering item contract, so these markers can be
 * clustered.
 */
package where.place.poc.modelproxies;

import where.place.poc.clustering.MarkerClusterItem;

public interface MarkerPoiModelProxy extends PoiModelProxy, MarkerClusterItem {
}
