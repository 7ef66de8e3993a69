/*
 * Contract that pairs a floor model with whether its walking-path file is available.
 */
package where.place.poc.dataproxies;

import where.place.poc.modelproxies.FloorModelProxy;

public interface FloorDataProxy {
    FloorModelProxy getFloorModel();
    boolean isWalkingPathDownloaded();
}
