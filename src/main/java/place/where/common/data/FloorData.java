/*
 * Pairs a floor model with a TYPE tag for the stage of walking-path or logo loading that produced
 * it, and exposes both through the FloorDataProxy interface.
 */
package place.where.common.data;

import place.where.common.apimodels.FloorModel;

import where.place.poc.dataproxies.FloorDataProxy;
import where.place.poc.modelproxies.FloorModelProxy;

public class FloorData implements FloorDataProxy {
    public FloorModel floorModel;
    public TYPE dataType;

    public FloorData(FloorModel floorModel, TYPE type) {
        this.floorModel = floorModel;
        this.dataType = type;
    }

    @Override
    public FloorModelProxy getFloorModel() {
        // The FloorModel is returned as a FloorModelProxy, which requires FloorModel to implement
        // that interface.
        return floorModel;
    }

    @Override
    public boolean isWalkingPathDownloaded() {
        // Only the two WALKING_PATH_SUCCEED constants count as downloaded; WALKING_PATH_PROGRESS,
        // both failure constants, LOGOS_SUCCEED and a null dataType all give false.
        return dataType == TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI || dataType == TYPE.WALKING_PATH_SUCCEED_NOT_SHOW_POI;
    }

    public enum TYPE {
        WALKING_PATH_SUCCEED_THEN_SHOW_POI,
        LOGOS_SUCCEED,
        WALKING_PATH_FAILED,
        WALKING_PATH_FAILED_NOT_RETRY,
        WALKING_PATH_SUCCEED_NOT_SHOW_POI,
        WALKING_PATH_PROGRESS
    }
}
