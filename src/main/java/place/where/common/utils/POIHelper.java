/*
 * Classifies POIs by their type string. A POI is a landmark when its type has an entry in the
 * landmark icon map, and a gate or an exhibitor when its type matches exactly.
 */
package place.where.common.utils;

import place.where.common.apimodels.PoiModel;

public class POIHelper {
    static final String EXHIBITOR_TYPE = "poi-exhibitor";
    /**
     * A null POI or a null type gives false before the map lookup.
     */
    public static boolean isLandmarkPOI(PoiModel poiModel) {

        if (poiModel != null && poiModel.getPoiType() != null && Constants.POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP.get(poiModel.getPoiType()) != null) {
            return true;

        }
        return false;
    }

    /**
     * Comparing from the literal makes a null type return false, but the POI itself must not be
     * null.
     */
    public static boolean isAirportGate(PoiModel poiModel) {
        String airportGateType = "poi-gate";
        if (airportGateType.equals(poiModel.getPoiType())) {
            return true;

        }
        return false;
    }

    public static boolean isExhibitor(PoiModel poiModel) {
        if (EXHIBITOR_TYPE.equals(poiModel.getPoiType())) {
            return true;
        }
        return false;
    }
}
