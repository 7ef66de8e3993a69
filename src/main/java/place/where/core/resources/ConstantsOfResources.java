/*
 * Holds shared lookup tables and key strings for points of interest (POIs). The icon and
 * landmark-rank maps start empty and are filled once, by whichever init overload runs first; the
 * bindIcons flag then makes every later init call do nothing. The name maps and the stair-code map
 * are filled by static initializers when their nested class is first loaded. A stair code can be
 * chained through STAIR_TYPE_MAP into TYPE_NAME_MAP to reach a string resource. The other nested
 * classes only group compile-time constants: preference keys, venue and transport codes, API
 * response keys, status codes and map layer values.
 */
package place.where.core.resources;

import com.example.kiosk_data.MyLog;
import com.torrevia.kiosk_data.R;

import java.util.HashMap;
import java.util.Map;

public class ConstantsOfResources {
    /**
     * Type string for a POI that stands for a sub-venue; unlike the keys in POI_TYPE_NAME, it has
     * no name resource here.
     */
    public static final String POI_SUB_VENUE_TYPE = "poi-sub-venue";

    /**
     * Set to true at the start of either init overload, before any map is filled. Once it is true,
     * both overloads return at once, so the first caller's maps win and maps passed later are
     * ignored.
     */
    private static boolean bindIcons = false;
    /**
     * Resource id taken from init; it stays null until the first init call reaches its last line,
     * and later calls never change it.
     */
    public static Integer ic_node_direction;

    /**
     * Three-argument overload: it copies the type and category icon maps and the direction icon.
     * It leaves LANDMARK_RANK_MAP empty, so rank lookups return null if only this overload is
     * used.
     */
    public static void init(HashMap<String, Integer> poiTypeIcon,
                            HashMap<String, Integer> poiCategoryIcon, Integer ic_node_direction) {
        // With two calls, the second returns here even if it passes different maps.
        if (bindIcons)
            return;
        // The flag is raised before copying. If a putAll throws, for example NullPointerException
        // on a null map, the flag stays true, a retry returns early and the maps stay partly
        // filled.
        bindIcons = true;
        // putAll copies the entries into the shared static map, where an incoming key overwrites
        // one already present. Later changes to the caller's map do not reach this map.
        POI_TYPE_ICON.TYPE_ICON_MAP.putAll(poiTypeIcon);
        POI_CATEGORY_ICON.TYPE_ICON_MAP.putAll(poiCategoryIcon);

        ConstantsOfResources.ic_node_direction = ic_node_direction;
    }

    /**
     * Four-argument overload: same as the three-argument one, plus the landmark rank map, and it
     * logs what was copied.
     */
    public static void init(HashMap<String, Integer> poiTypeIcon,
                            HashMap<String, Integer> poiCategoryIcon, HashMap<String, Integer> landMarkRankMap, Integer ic_node_direction) {
        if (bindIcons)
            return;
        bindIcons = true;
        POI_TYPE_ICON.TYPE_ICON_MAP.putAll(poiTypeIcon);
        POI_CATEGORY_ICON.TYPE_ICON_MAP.putAll(poiCategoryIcon);
        // Only this overload fills the rank map.
        LANDMARK_RANK.LANDMARK_RANK_MAP.putAll(landMarkRankMap);

        // Debug output only; for example, a type map of 40 entries logs "POI_TYPE_ICON 40".
        MyLog.logDebug("POI_TYPE_ICON " + POI_TYPE_ICON.TYPE_ICON_MAP.size());
        MyLog.logDebug("POI_CATEGORY_ICON " + POI_CATEGORY_ICON.TYPE_ICON_MAP.size());
        // Logs the icon id stored for the staircase type as a spot check; it prints null when the
        // passed type map has no "poi-staircase" key.
        MyLog.logDebug("POI_TYPE_ICON " + POI_TYPE_ICON.TYPE_ICON_MAP.get("poi-staircase"));

        ConstantsOfResources.ic_node_direction = ic_node_direction;

    }

    /**
     * Reports whether an init overload has already run. The flag is private and only init sets it,
     * so once true it stays true for the life of the class.
     */
    @SuppressWarnings("unused")
    public static boolean isBindIcons() {
        return bindIcons;
    }

    /**
     * Icon resource ids keyed by POI type string, filled only by init; a read before init finds an
     * empty map and gets null.
     */
    public static class POI_TYPE_ICON {
        public static final Map<String, Integer> TYPE_ICON_MAP = new HashMap<>();

        /**
         * The same "poi-gate" string is also a key in TYPE_NAME_MAP, so it resolves to
         * R.string.poi_gate there.
         */
        public static final String AIRPORT_GATE_TYPE = "poi-gate";
    }

    /**
     * Icon resource ids keyed by category text, filled only by init and empty before it.
     */
    public static class POI_CATEGORY_ICON {
        public static final Map<String, Integer> TYPE_ICON_MAP = new HashMap<>();
    }

    public static class STAIR_TYPE {
        /**
         * Turns a stair code given as a string into a POI type key. For example, "17" gives
         * "poi-staircase", which TYPE_NAME_MAP maps to R.string.poi_stair; a code not listed gives
         * null.
         */
        public static final Map<String, String> STAIR_TYPE_MAP = new HashMap<>();

        static {
            STAIR_TYPE_MAP.put("9", "poi-elevator");
            STAIR_TYPE_MAP.put("11", "poi-escalator");
            STAIR_TYPE_MAP.put("17", "poi-staircase");
        }
    }

    public static class POI_CATEGORY_NAME {
        /**
         * Keys must match the category text exactly, including case, ampersands and apostrophes; a
         * lowercase "foods" lookup returns null.
         */
        public static final Map<String, Integer> CATEGORY_POI_NAME = new HashMap<>();

        static {
            CATEGORY_POI_NAME.put("Accessories", R.string.poi_accessories);
            CATEGORY_POI_NAME.put("Auto", R.string.poi_auto);
            CATEGORY_POI_NAME.put("Cards, Books, Gifts & Stationery", R.string.poi_card_books);
            CATEGORY_POI_NAME.put("Children's & Infant Fashions", R.string.poi_children_fashions);
            CATEGORY_POI_NAME.put("Department Stores", R.string.poi_department);
            CATEGORY_POI_NAME.put("Electronics", R.string.poi_electronics);
            CATEGORY_POI_NAME.put("Entertainment", R.string.poi_entertainment);
            // "Foods" and "Food" both resolve to the same string resource, so either spelling
            // finds a name.
            CATEGORY_POI_NAME.put("Foods", R.string.poi_food);
            CATEGORY_POI_NAME.put("Food", R.string.poi_food);
            CATEGORY_POI_NAME.put("Fashions", R.string.poi_fashions);
            CATEGORY_POI_NAME.put("Health, Bath & Beauty", R.string.poi_beauty);
            CATEGORY_POI_NAME.put("Home Furnishings", R.string.poi_furnishings);
            CATEGORY_POI_NAME.put("Jewelry & Watches", R.string.poi_jewelry);
            CATEGORY_POI_NAME.put("Luggage", R.string.poi_luggage);
            CATEGORY_POI_NAME.put("Men's Fashions", R.string.poi_men_fashions);
            CATEGORY_POI_NAME.put("Women's Fashions", R.string.poi_women_fashions);
            CATEGORY_POI_NAME.put("Music & Movies", R.string.poi_music);
            CATEGORY_POI_NAME.put("Photography & Printing", R.string.poi_photography);
            CATEGORY_POI_NAME.put("Restaurants", R.string.poi_restaurants);
            CATEGORY_POI_NAME.put("Seasonal & Holiday Items", R.string.poi_seasonal);
            CATEGORY_POI_NAME.put("Services", R.string.poi_services);
            CATEGORY_POI_NAME.put("Shoes & Footwear", R.string.poi_shoes);
            CATEGORY_POI_NAME.put("Specialty", R.string.poi_specialty);
            CATEGORY_POI_NAME.put("Sporting Goods", R.string.poi_sporting);
            CATEGORY_POI_NAME.put("Sunglasses and Eyewear", R.string.poi_sunglasses);
            CATEGORY_POI_NAME.put("Teen's Fashions", R.string.poi_teen_fashions);
            CATEGORY_POI_NAME.put("Toys & Games", R.string.poi_toys_games);
            CATEGORY_POI_NAME.put("vna", R.string.vna);
        }
    }

    public static class POI_TYPE_NAME {
        /**
         * Several keys share one resource; for example, "poi-handicap-parking" and "poi-handicap"
         * both give R.string.poi_handicap.
         */
        public static final Map<String, Integer> TYPE_NAME_MAP = new HashMap<>();

        static {
            TYPE_NAME_MAP.put("poi-wc", R.string.poi_wc);
            TYPE_NAME_MAP.put("poi-staircase", R.string.poi_stair);
            TYPE_NAME_MAP.put("poi-atm", R.string.poi_atm);
            TYPE_NAME_MAP.put("poi-elevator", R.string.poi_elevator);
            TYPE_NAME_MAP.put("poi-escalator", R.string.poi_escalator);
            TYPE_NAME_MAP.put("poi-handicap-parking", R.string.poi_handicap);
            TYPE_NAME_MAP.put("poi-handicap", R.string.poi_handicap);
            TYPE_NAME_MAP.put("poi-theater", R.string.poi_theather);
            TYPE_NAME_MAP.put("poi-kid", R.string.poi_kidsplay);
            TYPE_NAME_MAP.put("poi-medical", R.string.poi_medical);
            TYPE_NAME_MAP.put("poi-info", R.string.poi_info);
            TYPE_NAME_MAP.put("poi-police", R.string.poi_police);
            TYPE_NAME_MAP.put("poi-self-parking", R.string.parking);
            TYPE_NAME_MAP.put("poi-valet-parking", R.string.poi_valet);
            TYPE_NAME_MAP.put("poi-entrance-exit", R.string.poi_exit);
            TYPE_NAME_MAP.put("poi-coffee", R.string.poi_drink);
            TYPE_NAME_MAP.put("poi-taxi", R.string.taxi);
            TYPE_NAME_MAP.put("poi-ticket", R.string.ticket);
            TYPE_NAME_MAP.put("poi-counter", R.string.counter);
            TYPE_NAME_MAP.put("poi-conference", R.string.conference);
            TYPE_NAME_MAP.put("poi-smoking", R.string.smoking);
            TYPE_NAME_MAP.put("poi-pokeStop", R.string.pokestops);
            TYPE_NAME_MAP.put("poi-game-card", R.string.poi_game_card);
            TYPE_NAME_MAP.put("poi-game-slot", R.string.poi_game_slots);
            // "node-poi" is the only key here without the "poi-" prefix; it maps to the store
            // name.
            TYPE_NAME_MAP.put("node-poi", R.string.poi_store);
            TYPE_NAME_MAP.put("poi-gate", R.string.poi_gate);

            TYPE_NAME_MAP.put("poi-baby-care", R.string.poi_babycare);
            TYPE_NAME_MAP.put("poi-baggage-check", R.string.poi_baggage_check);
            TYPE_NAME_MAP.put("poi-baggage-claim", R.string.poi_baggage_claim);
            TYPE_NAME_MAP.put("poi-baggage-storage", R.string.poi_baggage_storage);
            TYPE_NAME_MAP.put("poi-bus", R.string.poi_bus);
            TYPE_NAME_MAP.put("poi-carousel", R.string.poi_carousel);
            TYPE_NAME_MAP.put("poi-checkin-counter", R.string.poi_checkin_counter);
            TYPE_NAME_MAP.put("poi-currency-exchange", R.string.poi_currency_exchange);
            TYPE_NAME_MAP.put("poi-duty-free", R.string.poi_duty_free);
            TYPE_NAME_MAP.put("poi-flight-info", R.string.poi_flight_information);
            TYPE_NAME_MAP.put("poi-lost-found", R.string.poi_lost_found);
            TYPE_NAME_MAP.put("poi-lounge", R.string.poi_lounge);
            TYPE_NAME_MAP.put("poi-metro", R.string.poi_metro);
            TYPE_NAME_MAP.put("poi-passport-control", R.string.poi_passport_control);
            TYPE_NAME_MAP.put("poi-sleep-room", R.string.poi_sleep_room);
            TYPE_NAME_MAP.put("poi-stroller", R.string.poi_stroller);
            TYPE_NAME_MAP.put("poi-prayer-room", R.string.poi_prayer_room);
            TYPE_NAME_MAP.put("poi-transfer", R.string.poi_transfer);
            TYPE_NAME_MAP.put("poi-villa", R.string.poi_villa);
            TYPE_NAME_MAP.put("poi-fire-exits", R.string.fire_exit);
            TYPE_NAME_MAP.put("poi-public-chair", R.string.public_chair);
            TYPE_NAME_MAP.put("poi-drinking", R.string.drinking);
            TYPE_NAME_MAP.put("poi-charging", R.string.charging);
            TYPE_NAME_MAP.put("poi-car-parking", R.string.car_parking);
            TYPE_NAME_MAP.put("poi-motor-parking", R.string.motor_parking);
            TYPE_NAME_MAP.put("poi-pickup-point", R.string.pickup_point);
            TYPE_NAME_MAP.put("poi-wc-baby", R.string.wc_baby);

            TYPE_NAME_MAP.put("poi-ostomate-toilet", R.string.poi_ostomate_toilet);
            TYPE_NAME_MAP.put("poi-vehicle-charging-station", R.string.poi_vehicle_charging_station);
            TYPE_NAME_MAP.put("poi-coffee", R.string.poi_coffee);
            TYPE_NAME_MAP.put("poi-exhibitor", R.string.poi_exhibitor);
            TYPE_NAME_MAP.put("poi-wifi", R.string.poi_wifi);
            TYPE_NAME_MAP.put("poi-bike-parking", R.string.poi_bike_parking);
            TYPE_NAME_MAP.put("poi-foundtain", R.string.poi_foundtain);
            TYPE_NAME_MAP.put("poi-kiosk", R.string.poi_kiosk);
        }
    }

    public static class LANDMARK_RANK {
        /**
         * Rank values keyed by string; the four-argument init is the only writer, so the map stays
         * empty after the three-argument one.
         */
        public static final Map<String, Integer> LANDMARK_RANK_MAP = new HashMap<>();
        public static final String AIRPORT_GATE_TYPE = "poi-polygon-parking";
        public static final int DELTA1 = 7;
    }

    /**
     * Starts empty, and neither init overload writes to it.
     */
    public static class POI_CATEGORIES_TYPE_ICON {
        public static final Map<String, Integer> TYPE_ICON_CATEGORIES = new HashMap<>();
    }

    /**
     * PREF is an inner, non-static class, yet its constants can still be read as
     * ConstantsOfResources.PREF.LATITUDE without an instance, because compile-time constant fields
     * are static. Where these strings serve as storage keys, the string value matters and not the
     * field name, so changing a value loses access to anything saved under the old one.
     */
    public class PREF {
        public static final String LAT_DEFAULT = "LAT";
        public static final String LONG_DEFAULT = "LONG";
        public static final String ZOOM_DEFAULT = "ZOOM_DEFAULT";
        public static final String BEARING_DEFAULT = "BEARING_DEFAULT";
        public static final String LATITUDE = "LATIDUTE";
        public static final String LONGITUDE = "LONGITUDE";
        public static final String ZOOM_LEVEL = "ZOOM_LEVE";
        public static final String CURRENT_ID_KIOSK = "CURRENT_ID_KIOSK";
        public static final String CURRENT_ID_VENUE = "CURRENT_ID_VENUE";
        public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";
        public static final String IS_FROM_SPLASH = "IS_FROM_SPLASH";
        public static final String LAST_SUB_VENUE_ID = "LAST_SUB_VENUE_ID";
        public static final String LAST_VENUE_ID = "LAST_VISITED_VENUE_ID";
        public static final String PUBLISH_TIME_VENUE = "PUBLISH_TIME_VENUE_";
        public static final String PUBLISH_ID_VENUE = "PUBLISH_ID_VENUE";
        public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";
        public static final String LAST_ZOOM_LEVEL = "LAST_ZOOM_LEVEL";
        public static final String LAST_KNOWN_LATIDUTE = "LAST_KNOWN_LATIDUTE";
        public static final String LAST_KNOWN_LONGITUDE = "LAST_KNOWN_LONGITUDE";
        public static final String IS_INTERNAL_MODE = "IS_INTERNAL_MOD";
        public static final String OFFLINE_SAVE_COMPLETED = "OFFLINE_SAVE_COMPLETED";
        public static final String LAST_TIME_CALL_API = "LAST_TIME_CALL_API_1";
        public static final String FACILITY_HEIGHT = "FACILITY_HEIGHT";
        public static final String ITEM_FACILITY_SIZE = "ITEM_FACILITY_SIZE";
        public static final String FACILITY_NEED_SHOW = "FACILITY_NEED_SHOW";
        public static final String LAST_VENUE_TYPE_ID = "LAST_VENUE_TYPE_ID";
        public static final String LAST_FLOOR_INDEX = "LAST_FLOOR_INDEX";

        /**
         * These two keys carry a fixed numeric suffix after the same text as PUBLISH_TIME_VENUE,
         * so each is a separate key from the base one.
         */
        public static final String PUBLISH_TIME_VENUE_1756 = "PUBLISH_TIME_VENUE_1756";
        public static final String PUBLISH_TIME_VENUE_638 = "PUBLISH_TIME_VENUE_638";

        public static final String FILTER_VENUE_MALLS = "FILTER_VENUE_MALLS";
        public static final String FILTER_VENUE_HOTELS = "FILTER_VENUE_HOTELS";
        public static final String FILTER_VENUE_STATION = "FILTER_VENUE_STATION";
        public static final String FILTER_VENUE_AIRPORT = "FILTER_VENUE_AIRPORT";
        public static final String FILTER_VENUE_SPORT = "FILTER_VENUE_SPORT";
        public static final String FILTER_VENUE_PARK = "FILTER_VENUE_PARK";
        public static final String FILTER_VENUE_TRADE_SHOW = "FILTER_VENUE_TRADE_SHOW";

        public static final String OUTDOOR_LAST_ZOOM_LEVEL = "OUTDOOR_LAST_ZOOM_LEVEL";
        public static final String OUTDOOR_LAST_LATIDUTE = "OUTDOOR_LAST_LATIDUTE";
        public static final String OUTDOOR_LAST_LONGITUDE = "OUTDOOR_LAST_LONGITUDE";
        public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
        public static final String LAST_BUILD_NUMBER = "LAST_BUILD_NUMBER";

        public static final String NEED_FIND_DIRECTION = "NEED_FIND_DIRECTION";

        public static final String MY_FIREBASE_TOKEN_ON_SERVER = "MY_FIREBASE_TOKEN_ON_SERVER";
        public static final String LAST_TIME_GET_DEALS_FROM_API = "LAST_TIME_GET_DEALS_FROM_API_2";
        public static final String IS_GOT_ALL_VENUE_FROM_API = "IS_GOT_VENUES_FROM_API";
    }

    /**
     * Integer codes for how an outdoor node is travelled: 1 for walking and 2 for train.
     */
    public class OUTDOOR_NODE_TRANSPORT_TYPE {
        public static final int WALK = 1;
        public static final int TRAIN = 2;
    }

    /**
     * Integer codes for venue categories, numbered upward from MALL at 1. The FILTER_VENUE_ keys
     * in PREF name several of the same categories.
     */
    public class VENUE_TYPE {
        public static final int MALL = 1;
        public static final int AIRPORT = 2;
        public static final int CONVENTION = 3;
        public static final int STATION = 4;
        public static final int HOTEL = 5;
        public static final int CHURCH = 6;
        public static final int MUSEUM = 7;
        public static final int PARK = 8;
        public static final int STADIUM = 9;
        public static final int TEMPLE = 10;
        public static final int UNIVERSITY = 11;
        public static final int SCHOOL = 12;
        public static final int HOSPITAL = 12;
        public static final int CONCERT = 13;
        public static final int FESTIVAL = 14;
        public static final int MARKET = 15;

        public static final int TOURIST = 16;
        public static final int TRADE_SHOW = 17;

    }

    /**
     * JSON field names used with API responses. The status, data, error and message fields come
     * first, and the route data fields meta, paths, routes and nodes are grouped after them.
     */
    public class API_RESPONSE_KEY {
        public static final String STATUS_CODE = "status_code";
        public static final String DATA = "data";
        public static final String QR_CODE = "qrcode";
        public static final String ERROR = "error";
        public static final String MESSAGE = "message";
        public static final String TOKEN = "token";
        public static final String BUILD_NUMBER = "build_number";
        public static final String USER = "user";

        public static final String META = "meta";
        public static final String PATHS = "paths";
        public static final String ROUTES = "routes";
        public static final String NODES = "nodes";
    }

    /**
     * Float layer values rising from background at 9 to 14. Equal values share a level:
     * POI_ADS_INDEX and PATH_ICON_INDEX at 13, FLAG_INDEX and VENUE_INDEX at 14. Placing a new
     * layer between two levels needs a fractional value or a shift of the others.
     */
    public class MAP_INDEX {
        public static final float BACKGROUND_INDEX = 9;
        public static final float FLOOR_PLAN_INDEX = 10;
        public static final float PATH_LINE_INDEX = 11;
        public static final float POI_INDEX = 12;

        public static final float POI_ADS_INDEX = 13;
        public static final float PATH_ICON_INDEX = 13;

        public static final float FLAG_INDEX = 14;
        public static final float VENUE_INDEX = 14;

    }

    /**
     * Integer HTTP status codes: 200 is the standard success code, and 422 is the standard code
     * for content that is well formed but cannot be processed.
     */
    public class API_STATUS_CODE {
        public static final int SUCCESS = 200;
        public static final int VALIDATION_ERROR = 422;
    }

}
