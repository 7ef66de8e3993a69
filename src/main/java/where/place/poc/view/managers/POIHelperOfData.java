/*
 * Classifies a POI by its type string: a landmark when the facility icon map has an entry for the
 * type, an airport gate for "poi-gate", and an exhibitor for "poi-exhibitor".
 */
package where.place.poc.view.managers;

import java.util.Map;

import where.place.poc.modelproxies.PoiModelProxy;

public class POIHelperOfData {

    static final String EXHIBITOR_TYPE = "poi-exhibitor";

    public static boolean isLandmarkPOI(PoiModelProxy theModel, Map<String, Integer> facilityIcons) {
        boolean isLandmark = false;

        // A null model or null type gives false, but facilityIcons must not be null.
        if (theModel != null) {
            if (theModel.getPoiType() != null) {
                if (null != facilityIcons.get(theModel.getPoiType())) {
                    isLandmark = true;
                }
            }
        }

        return isLandmark;
    }

    public static boolean isAirportGate(PoiModelProxy theModel) {
        boolean isAirportGate = false;
        // The constant is compared against the type, so a null type gives false; the model itself
        // must not be null.
        if ("poi-gate".equals(theModel.getPoiType())) {
            isAirportGate = true;
        }
        return isAirportGate;
    }

    public static boolean isExhibitor(PoiModelProxy theModel) {
        boolean isExhibitor = false;
        if (EXHIBITOR_TYPE.equals(theModel.getPoiType())) {
            isExhibitor = true;
        }
        return isExhibitor;
    }
}
