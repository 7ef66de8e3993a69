/*
 * Same classification as POIHelper, but landmarks are looked up in the type icon map of
 * ConstantsOfData. Gates and exhibitors still need an exact type match.
 */
package place.where.common.utils;

import place.where.common.apimodels.PoiModel;

public class POIHelperOfData {
    static final String EXHIBITOR_TYPE = "poi-exhibitor";
    /**
     * Handles a null POI and a null type without failing.
     */
    public static boolean isLandmarkPOI(PoiModel poiModel) {

        if (poiModel != null && poiModel.getPoiType() != null && ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(poiModel.getPoiType()) != null) {
            return true;

        }
        return false;
    }

    public static boolean isAirportGate(PoiModel poiModel) {
        String airportGateType = "poi-gate";
        if (airportGateType.equals(poiModel.getPoiType())) {
            return true;

        }
        return false;
    }

    /**
     * A null type returns false; the POI itself must not be null.
     */
    public static boolean isExhibitor(PoiModel poiModel) {
        if (EXHIBITOR_TYPE.equals(poiModel.getPoiType())) {
            return true;
        }
        return false;
    }
}
