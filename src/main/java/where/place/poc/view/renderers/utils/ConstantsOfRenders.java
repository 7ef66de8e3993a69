/*
 * Holds the shared lookup tables and constants that the map renderers and their helpers read. The
 * icon and landmark-rank maps start empty and are filled once, by whichever init overload runs
 * first. The display-name maps and STAIR_TYPE_MAP are filled by static blocks when their nested
 * class is first loaded. POI type strings such as "poi-staircase" act as common keys:
 * TYPE_ICON_MAP gives their icon, TYPE_NAME_MAP gives their string resource, and STAIR_TYPE_MAP
 * turns a numeric code into one of them. The other nested classes only hold fixed keys and
 * numbers.
 */
package where.place.poc.view.renderers.utils;

import com.torrevia.maputils.R;

import java.util.HashMap;
import java.util.Map;

import where.place.poc.log.MyLog;

/**
 * All members are static, so the maps and ic_node_direction are process-wide state shared by every
 * caller.
 */
public class ConstantsOfRenders {
    // CONFIG
    public static final String POI_SUB_VENUE_TYPE = "poi-sub-venue";
    /**
     * Guard shared by both init overloads; it is set once and never reset, so only the first init
     * call in the process fills the maps.
     */
    private static boolean bindIcons = false;

    /**
     * Short overload that fills only the type and category icon maps and the direction icon;
     * LANDMARK_RANK_MAP stays empty when this one wins the single init slot.
     */
    public static void init(HashMap<String, Integer> poiTypeIcons, HashMap<String, Integer> poiCategoryIcons, Integer ic_node_direction) {
        if (bindIcons) {
            return;
        }
        // The flag is set before the copies, so a putAll that throws, as HashMap.putAll does for a
        // null map, still leaves it true and later init calls return early.
        bindIcons = true;
        // Entries are copied into the existing final map; keys already present are overwritten by
        // the caller's values.
        POI_TYPE_ICON.TYPE_ICON_MAP.putAll(poiTypeIcons);
        POI_CATEGORY_ICON.TYPE_ICON_MAP.putAll(poiCategoryIcons);
        ConstantsOfRenders.ic_node_direction = ic_node_direction;
    }

    /**
     * Long overload that also fills LANDMARK_RANK_MAP and logs the map sizes; it takes effect only
     * if no earlier init call ran.
     */
    public static void init(HashMap<String, Integer> poiTypeIcons, HashMap<String, Integer> poiCategoryIcons,
                            HashMap<String, Integer> landmarksRanks, Integer ic_node_direction) {
        if (bindIcons) {
            return;
        }
        bindIcons = true;
        POI_TYPE_ICON.TYPE_ICON_MAP.putAll(poiTypeIcons);
        POI_CATEGORY_ICON.TYPE_ICON_MAP.putAll(poiCategoryIcons);
        // Fills the landmark ranks, keyed by the caller's own strings; LANDMARK_RANK_MAP is filled
        // nowhere else in this class.
        LANDMARK_RANK.LANDMARK_RANK_MAP.putAll(landmarksRanks);

        // The counts show how many keys the caller supplied, since both maps start empty.
        MyLog.logDebug("POI_TYPE_ICON " + POI_TYPE_ICON.TYPE_ICON_MAP.size());
        MyLog.logDebug("POI_CATEGORY_ICON " + POI_CATEGORY_ICON.TYPE_ICON_MAP.size());
        // Logs the icon for one type key, or null when the caller's map has no such key.
        MyLog.logDebug("POI_TYPE_ICON " +POI_TYPE_ICON.TYPE_ICON_MAP.get("poi-staircase"));
        ConstantsOfRenders.ic_node_direction = ic_node_direction;
    }

    /**
     * Reports whether the icon maps have been filled, so callers can tell if lookups on them are
     * meaningful.
     */
    public static boolean isBindIcons() {
        return bindIcons;
    }

    /**
     * Icon resource set by init; it stays null until an init overload runs and is public, so any
     * caller can also replace it.
     */
    public static Integer ic_node_direction = null;
    /**
     * HTTP status numbers: 200 for success and 422 for a validation error.
     */
    public class API_STATUS_CODE {
        public static final int VALIDATION_ERROR = 422;
        public static final int SUCCESS = 200;
    }

    /**
     * Field names for reading API response objects; each value is the exact key string as written
     * here.
     */
    public class API_RESPONSE_KEY {
        public static final String STATUS_CODE = "status_code";

        public static final String DATA = "data";
        public static final String NODES = "nodes";
        public static final String PATHS = "paths";
        public static final String ROUTES = "routes";
        public static final String ERROR = "error";
        public static final String MESSAGE = "message";
        public static final String META = "meta";
        public static final String BUILD_NUMBER = "build_number";
        public static final String TOKEN = "token";
        public static final String QR_CODE = "qrcode";
        public static final String USER = "user";
    }

    /**
     * Ordering values for map layers, from 9 for background up to 14 for venue and flag; PATH_ICON
     * and POI_ADS share 13, and VENUE and FLAG share 14.
     */
    public class MAP_INDEX {
        public static final float BACKGROUND_INDEX = 9f;
        public static final float FLOOR_PLAN_INDEX = 10f;
        public static final float PATH_LINE_INDEX = 11f;
        public static final float PATH_ICON_INDEX = 13f;
        public static final float POI_ADS_INDEX = 13f;
        public static final float POI_INDEX = 12f;
        public static final float VENUE_INDEX = 14f;
        public static final float FLAG_INDEX = 14f;
    }

    /**
     * Integer codes for venue kinds; code compared against these must use the same numbers, since
     * the names carry no value of their own.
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
     * Type-to-icon table filled by init and read by IndoorMapHelper.
     */
    public static class POI_TYPE_ICON {
        /**
         * Map from POI type string to icon resource id; get returns null for any type the caller
         * did not supply.
         */
        public static final Map<String, Integer> TYPE_ICON_MAP = new HashMap<>();
        /**
         * The type string for airport gates, which also appears as a key in TYPE_NAME_MAP.
         */
        public static final String AIRPORT_GATE_TYPE = "poi-gate";
    }

    /**
     * Nothing in this class puts entries into TYPE_ICON_CATEGORIES.
     */
    public static class POI_CATEGORIES_TYPE_ICON {
        public static final Map<String, Integer> TYPE_ICON_CATEGORIES = new HashMap<>();
    }


    /**
     * Category-to-icon table, filled alongside POI_TYPE_ICON by init.
     */
    public static class POI_CATEGORY_ICON {
        public static final Map<String, Integer> TYPE_ICON_MAP = new HashMap<>();
    }

    /**
     * Map from POI type string to a string resource id, filled by a static block on first use of
     * this class.
     */
    public static class POI_TYPE_NAME {
        public static final Map<String, Integer> TYPE_NAME_MAP = new HashMap<>();

        static {
            // Keys use the same type strings as TYPE_ICON_MAP, so one type string gives both an
            // icon and a name.
            TYPE_NAME_MAP.put("poi-wc", R.string.poi_wc);
            TYPE_NAME_MAP.put("poi-staircase", R.string.poi_stair);
            TYPE_NAME_MAP.put("poi-atm", R.string.poi_atm);
            TYPE_NAME_MAP.put("poi-elevator", R.string.poi_elevator);
            TYPE_NAME_MAP.put("poi-escalator", R.string.poi_escalator);
            // Two keys may share one resource: both handicap types show the same name.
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
            // "node-poi" is the only key here without the "poi-" prefix.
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
            // Because put replaces an existing value, "poi-coffee" ends up mapped to
            // R.string.poi_coffee and not to poi_drink.
            TYPE_NAME_MAP.put("poi-coffee", R.string.poi_coffee);

            TYPE_NAME_MAP.put("poi-exhibitor", R.string.poi_exhibitor);
            TYPE_NAME_MAP.put("poi-wifi", R.string.poi_wifi);
            TYPE_NAME_MAP.put("poi-bike-parking", R.string.poi_bike_parking);
            TYPE_NAME_MAP.put("poi-foundtain", R.string.poi_foundtain);
            TYPE_NAME_MAP.put("poi-kiosk", R.string.poi_kiosk);


        }

    }

    /**
     * Map from a category's display text to a string resource id, filled by a static block on
     * first use of this class.
     */
    public static class POI_CATEGORY_NAME {
        /**
         * Keys must match the category text exactly, including case, punctuation and apostrophes;
         * a near miss such as "Kids" returns null.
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
            // "Foods" and "Food" both map to poi_food, so either spelling finds the same name.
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

            // A lower-case key, kept with the rest of the category names.
            CATEGORY_POI_NAME.put("vna", R.string.vna);
        }


    }

    /**
     * Landmark ranking data; the map is filled only by the four-argument init.
     */
    public static class LANDMARK_RANK {
        /**
         * This AIRPORT_GATE_TYPE holds a different string from POI_TYPE_ICON.AIRPORT_GATE_TYPE, so
         * code must name the class it reads it from.
         */
        public static final String AIRPORT_GATE_TYPE = "poi-polygon-parking";
        /**
         * Fixed integer kept with the rank map; nothing in this class reads it.
         */
        public static final int DELTA1 = 7;
        public static final Map<String, Integer> LANDMARK_RANK_MAP = new HashMap<>();
    }

    /**
     * Map from numeric codes held as strings to POI type strings; the results are keys that
     * TYPE_ICON_MAP and TYPE_NAME_MAP use.
     */
    public static class STAIR_TYPE {
        public static final Map<String, String> STAIR_TYPE_MAP = new HashMap<>();

        static {
            // Lookups need the code as a string: get("9") finds "poi-elevator", while an Integer 9
            // finds nothing.
            STAIR_TYPE_MAP.put("9", "poi-elevator");
            STAIR_TYPE_MAP.put("11", "poi-escalator");
            STAIR_TYPE_MAP.put("17", "poi-staircase");
        }
    }

    /**
     * Integer codes for outdoor node kinds.
     */
    public class OUTDOOR_NODE_TYPE {
        public static final int NORMAL = 3;
        public static final int EXIT = 4;

    }

    /**
     * Key strings for stored settings; several values differ from their constant names, so code
     * must use the constants rather than retyping the text.
     */
    public class PREF {
        /**
         * Ends with an underscore; the two keys below are exactly this prefix followed by digits.
         */
        public static final String PUBLISH_TIME_VENUE = "PUBLISH_TIME_VENUE_";
        public static final String PUBLISH_ID_VENUE = "PUBLISH_ID_VENUE";
        public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
        public static final String MY_FIREBASE_TOKEN_ON_SERVER = "MY_FIREBASE_TOKEN_ON_SERVER";

        public static final String LAST_FLOOR_INDEX = "LAST_FLOOR_INDEX";
        /**
         * The stored key is "LAST_VISITED_VENUE_ID", not the constant's name.
         */
        public static final String LAST_VENUE_ID = "LAST_VISITED_VENUE_ID";
        public static final String LAST_VENUE_TYPE_ID = "LAST_VENUE_TYPE_ID";
        public static final String CURRENT_ID_VENUE = "CURRENT_ID_VENUE";
        public static final String CURRENT_ID_KIOSK = "CURRENT_ID_KIOSK";
        public static final String PUBLISH_TIME_VENUE_638 = "PUBLISH_TIME_VENUE_638";
        public static final String PUBLISH_TIME_VENUE_1756 = "PUBLISH_TIME_VENUE_1756";
        public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";
        public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";
        public static final String LAST_KNOWN_LATIDUTE = "LAST_KNOWN_LATIDUTE";
        public static final String LAT_DEFAULT = "LAT";
        public static final String LONG_DEFAULT = "LONG";
        public static final String ZOOM_DEFAULT = "ZOOM_DEFAULT";
        public static final String BEARING_DEFAULT = "BEARING_DEFAULT";
        public static final String LAST_KNOWN_LONGITUDE = "LAST_KNOWN_LONGITUDE";
        public static final String OFFLINE_SAVE_COMPLETED = "OFFLINE_SAVE_COMPLETED";
        /**
         * The stored key carries a "_1" suffix that the constant name does not.
         */
        public static final String LAST_TIME_CALL_API = "LAST_TIME_CALL_API_1";
        public static final String LAST_TIME_GET_DEALS_FROM_API = "LAST_TIME_GET_DEALS_FROM_API_2";
        /**
         * The stored key is "IS_GOT_VENUES_FROM_API", which differs from the constant name.
         */
        public static final String IS_GOT_ALL_VENUE_FROM_API = "IS_GOT_VENUES_FROM_API";
        public static final String IS_FROM_SPLASH = "IS_FROM_SPLASH";
        public static final String IS_INTERNAL_MODE = "IS_INTERNAL_MOD";

        public static final String LAST_SUB_VENUE_ID = "LAST_SUB_VENUE_ID";
        public static final String LAST_BUILD_NUMBER = "LAST_BUILD_NUMBER";


        /**
         * These stored keys are spelled "LATIDUTE" and "ZOOM_LEVE"; changing the text would make a
         * different key from any value stored under the old one.
         */
        public static final String LATITUDE = "LATIDUTE";
        public static final String LONGITUDE = "LONGITUDE";
        public static final String ZOOM_LEVEL = "ZOOM_LEVE";

        public static final String OUTDOOR_LAST_LATIDUTE = "OUTDOOR_LAST_LATIDUTE";
        public static final String OUTDOOR_LAST_LONGITUDE = "OUTDOOR_LAST_LONGITUDE";
        public static final String OUTDOOR_LAST_ZOOM_LEVEL = "OUTDOOR_LAST_ZOOM_LEVEL";
        public static final String NEED_FIND_DIRECTION = "NEED_FIND_DIRECTION";
        public static final String LAST_ZOOM_LEVEL = "LAST_ZOOM_LEVEL";


        //FACILITY
        public static final String FACILITY_NEED_SHOW = "FACILITY_NEED_SHOW";
        public static final String FACILITY_HEIGHT = "FACILITY_HEIGHT";
        public static final String ITEM_FACILITY_SIZE = "ITEM_FACILITY_SIZE";

        /**
         * One flag key per venue filter; the set is narrower than the codes in VENUE_TYPE.
         */
        public static final String FILTER_VENUE_MALLS = "FILTER_VENUE_MALLS";
        public static final String FILTER_VENUE_HOTELS = "FILTER_VENUE_HOTELS";
        public static final String FILTER_VENUE_AIRPORT = "FILTER_VENUE_AIRPORT";
        public static final String FILTER_VENUE_STATION = "FILTER_VENUE_STATION";
        public static final String FILTER_VENUE_PARK = "FILTER_VENUE_PARK";
        public static final String FILTER_VENUE_SPORT = "FILTER_VENUE_SPORT";
        public static final String FILTER_VENUE_TRADE_SHOW = "FILTER_VENUE_TRADE_SHOW";
    }

    /**
     * Integer codes for how an outdoor path segment is travelled.
     */
    public class OUTDOOR_NODE_TRANSPORT_TYPE {
        public static final int WALK = 1;
        public static final int TRAIN = 2;


    }

    /**
     * Numbers for drawing and building routes; the three distances are doubles and the radius is a
     * float, in units this class does not state.
     */
    public class Route {
        public static final float CIRCLE_RADIUS = 1.6f;
        public static final double MIN_DISTANCE_BETWEEN_NODE = 5;
        public static final double OUTDOOR_NODE_RADIUS = 5;
        /**
         * Ten times OUTDOOR_NODE_RADIUS and MIN_DISTANCE_BETWEEN_NODE, which are both 5.
         */
        public static final double DISTANCE_BETWEEN_OUTDOOR_NODE = 50;
    }
}
