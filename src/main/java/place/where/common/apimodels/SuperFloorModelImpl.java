/*
 * Extends FloorModelImpl with a minimum and maximum zoom for SuperFloorModelBridge; each
 * constructor hands the floor model, and optionally a location SVG file, to the superclass, then
 * stores the two bounds as given.
 */
package place.where.common.apimodels;

import where.place.poc.view.providers.SuperFloorModelBridge;

public class SuperFloorModelImpl extends FloorModelImpl implements SuperFloorModelBridge {

    float zoomMin, zoomMax;

    public SuperFloorModelImpl(FloorModel floorModel, float zoomMin, float zoomMax) {
        super(floorModel);
        this.zoomMax = zoomMax;
        this.zoomMin = zoomMin;
    }

    public SuperFloorModelImpl(FloorModel floorModel, String locationSvgFile, float zoomMin, float zoomMax) {
        super(floorModel, locationSvgFile);
        this.zoomMax = zoomMax;
        this.zoomMin = zoomMin;
    }

    @Override
    public float getZoomMax() {
        return zoomMax;
    }

    @Override
    public float getZoomMin() {
        return zoomMin;
    }
}
