package place.where.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's lookup tables from POI type or category strings to resource ids, built on the tables
 * of ConstantsOfData (names) and com.torrevia.dhy_icons.Constants (icons). Keys match exactly;
 * get on an unknown key returns null.
 */
public class Constants {

    public enum MapViewMode {
        internal
    }

    public static class POI_TYPE_NAME extends ConstantsOfData.POI_TYPE_NAME {
    }

    public static class POI_CATEGORY_NAME extends ConstantsOfData.POI_CATEGORY_NAME {
    }

    public static class POI_CATEGORY_ICON extends com.torrevia.dhy_icons.Constants.POI_CATEGORY_ICON {
    }

    public static class STAIR_TYPE_ICON extends com.torrevia.dhy_icons.Constants.STAIR_TYPE_ICON {
    }

    /**
     * Facility (landmark) types: TYPE_ICON_MAP holds the _1 icons, TYPE_ICON_MAP_INACTIVE the _0
     * icons of the types that have one (callers fall back to a marker for the others).
     */
    public static class POI_LANDMARK_TYPE_ICON {
        public static final Map<String, Integer> TYPE_ICON_MAP =
                com.torrevia.dhy_icons.Constants.POI_TYPE_ICON.TYPE_ICON_MAP;
        public static final Map<String, Integer> TYPE_ICON_MAP_INACTIVE =
                com.torrevia.dhy_icons.Constants.STAIR_TYPE_ICON_ACTIVE.STAIR_TYPE_ICON_MAP;
    }

    public static class POI_LANDMARK_TYPE_ICON_MAP {
        public static final Map<String, Integer> TYPE_ICON_MAP = POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP;
    }

    /**
     * Order of the facility types in the facility lists; the rank also identifies a type. Every
     * key of POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP has a rank.
     */
    public static class LANDMARK_RANK {
        public static final Map<String, Integer> LANDMARK_RANK_MAP = new HashMap<>();

        static {
            String[] order = {
                    "poi-wc", "poi-wc-baby", "poi-elevator", "poi-escalator", "poi-staircase",
                    "poi-entrance-exit", "poi-sub-venue", "poi-fire-exits", "poi-info", "poi-atm",
                    "poi-medical", "poi-police", "poi-handicap", "poi-handicap-parking",
                    "poi-self-parking", "poi-valet-parking", "poi-car-parking", "poi-motor-parking",
                    "poi-bike-parking", "poi-vehicle-charging-station", "poi-taxi", "poi-bus",
                    "poi-metro", "poi-ticket", "poi-counter", "poi-checkin-counter", "poi-gate",
                    "poi-baggage-check", "poi-baggage-claim", "poi-baggage-storage", "poi-carousel",
                    "poi-passport-control", "poi-transfer", "poi-flight-info", "poi-lost-found",
                    "poi-currency-exchange", "poi-duty-free", "poi-lounge", "poi-public-chair",
                    "poi-sleep-room", "poi-prayer-room", "poi-stroller", "poi-kid", "poi-theater",
                    "poi-conference", "poi-exhibitor", "poi_exhibitor", "poi-game-card",
                    "poi-coffee", "poi-drinking", "poi-foundtain", "poi-charging", "poi-wifi",
                    "poi-e-locker", "poi-kiosk", "poi-smoking", "poi-villa"
            };
            for (int i = 0; i < order.length; i++) {
                LANDMARK_RANK_MAP.put(order[i], i + 1);
            }
        }
    }
}
