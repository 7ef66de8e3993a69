/*
 * Holds shared lookup tables and constant keys for the map and venue code. The fixed tables (POI
 * type and category names, stair codes) are filled by static blocks when their class is first
 * used. The icon and landmark-rank tables start empty and are filled once by init from maps the
 * caller supplies. The bindIcons flag makes init one-shot across both overloads, so the first call
 * decides the contents and later calls do nothing; isBindIcons exposes that flag. The other nested
 * classes are plain groups of string keys, numeric codes and distances for API parsing,
 * preferences, map layering and routing.
 */
package place.where.common.utils;

import com.example.kiosk_data.MyLog;
import com.torrevia.kiosk_data.R;

import java.util.HashMap;
import java.util.Map;

public class ConstantsOfData {
    public static final String POI_SUB_VENUE_TYPE = "poi-sub-venue";
    /**
     * Set by the first init call of either overload and never cleared in this class, so after that
     * call it stays true.
     */
    private static boolean bindIcons;
    /**
     * Icon value handed to init; it stays null until init runs, and later init calls return early,
     * so it keeps the first caller's value.
     */
    public static Integer ic_node_direction;
    /**
     * Three-map form: copies the type and category icons but leaves LANDMARK_RANK_MAP empty, and
     * because it sets bindIcons, a later four-argument call cannot add ranks.
     */
    public static void init(HashMap<String,Integer> POI_TYPE_ICON1,HashMap<String,Integer> POI_CATEGORY_ICON1,Integer ic_node_direction ){
        // Returning before touching the maps stops a second call from merging a different set into
        // tables already in use.
        if (bindIcons) return;
        bindIcons=true;
        // putAll copies the entries as they are at this moment, so changes made afterwards to the
        // caller's HashMap do not reach this shared map.
        POI_TYPE_ICON.TYPE_ICON_MAP.putAll(POI_TYPE_ICON1);
        POI_CATEGORY_ICON.TYPE_ICON_MAP.putAll(POI_CATEGORY_ICON1);
        ConstantsOfData.ic_node_direction=ic_node_direction;
    }

    /**
     * Four-map form: the same one-shot copy as the other overload, plus the landmark ranks,
     * followed by debug logging of what was loaded.
     */
    public static void init(HashMap<String, Integer> POI_TYPE_ICON1,
                            HashMap<String, Integer> POI_CATEGORY_ICON1, HashMap<String, Integer> LANDMARK_RANK_MAP, Integer ic_node_direction) {
        if (bindIcons) return;
        bindIcons=true;
        POI_TYPE_ICON.TYPE_ICON_MAP.putAll(POI_TYPE_ICON1);
        POI_CATEGORY_ICON.TYPE_ICON_MAP.putAll(POI_CATEGORY_ICON1);
        LANDMARK_RANK.LANDMARK_RANK_MAP.putAll(LANDMARK_RANK_MAP);
        // Logs both entry counts and then the icon for "poi-staircase"; get returns null when that
        // key was not supplied, so the third line prints null rather than failing.
        MyLog.logDebug("POI_TYPE_ICON "+POI_TYPE_ICON.TYPE_ICON_MAP.size());
        MyLog.logDebug("POI_CATEGORY_ICON "+POI_CATEGORY_ICON.TYPE_ICON_MAP.size());
        MyLog.logDebug("POI_TYPE_ICON " + POI_TYPE_ICON.TYPE_ICON_MAP.get("poi-staircase"));
        ConstantsOfData.ic_node_direction=ic_node_direction;
    }

    /**
     * Lets callers check whether either init has already run before relying on the icon and rank
     * maps.
     */
    public static boolean isBindIcons() {
        return bindIcons;
    }

    /**
     * Field names used to read API responses; each string value must match the response field
     * exactly, e.g. QR_CODE is "qrcode", not "qr_code".
     */
    public class API_RESPONSE_KEY {

        public static final String NODES = "nodes";
        public static final String PATHS = "paths";
        public static final String ROUTES = "routes";
        public static final String ERROR = "error";
        public static final String DATA = "data";
        public static final String META = "meta";
        public static final String TOKEN = "token";
        public static final String USER = "user";
        public static final String STATUS_CODE = "status_code";
        public static final String MESSAGE = "message";
        public static final String QR_CODE = "qrcode";
        public static final String BUILD_NUMBER = "build_number";
    }

    /**
     * HTTP status codes: 200 is OK and 422 is Unprocessable Entity, which this code names as a
     * validation error.
     */
    public class API_STATUS_CODE {

        public static final int SUCCESS = 200;
        public static final int VALIDATION_ERROR = 422;

    }

    /**
     * Layer-order values for map elements, rising from the background at 9 to the venue and flag
     * at 14; PATH_ICON and POI_ADS share 13, and VENUE and FLAG share 14.
     */
    public class MAP_INDEX {
        public static final float BACKGROUND_INDEX = 9.0f;
        public static final float FLOOR_PLAN_INDEX = 10.f;
        public static final float PATH_LINE_INDEX = 11.f;
        public static final float POI_INDEX = 12.f;

        public static final float PATH_ICON_INDEX = 13.f;
        public static final float POI_ADS_INDEX = 13.f;
        public static final float VENUE_INDEX = 14.f;
        public static final float FLAG_INDEX = 14.f;
    }

    /**
     * Icon values keyed by POI type string; the map is empty until init copies the caller's
     * entries in, so a lookup before init returns null.
     */
    public static class POI_TYPE_ICON {
        /**
         * Type key for gates; the same string is also a key in POI_TYPE_NAME.TYPE_NAME_MAP.
         */
        public static final String AIRPORT_GATE_TYPE = "poi-gate";
        public static final Map<String,Integer> TYPE_ICON_MAP=new HashMap<>();

    }

    /**
     * Icon values keyed by POI category; like POI_TYPE_ICON, it stays empty until init runs.
     */
    public static class POI_CATEGORY_ICON {
        public static final Map<String,Integer> TYPE_ICON_MAP=new HashMap<>();

    }

    /**
     * A string-to-integer table with the same shape as the icon maps; neither init overload fills
     * it.
     */
    public static class POI_CATEGORIES_TYPE_ICON {
        public static final Map<String,Integer> TYPE_ICON_CATEGORIES=new HashMap<>();

    }

    /**
     * Preference key names. The stored key is the string value, not the constant name, and several
     * values differ from their names (ZOOM_LEVEL is "ZOOM_LEVE", LATITUDE is "LATIDUTE"), so
     * editing a value makes entries written under the old string unreachable.
     */
    public class PREF {
        public static final String IS_INTERNAL_MODE = "IS_INTERNAL_MOD";
        public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
        public static final String MY_FIREBASE_TOKEN_ON_SERVER = "MY_FIREBASE_TOKEN_ON_SERVER";

        public static final String PUBLISH_ID_VENUE = "PUBLISH_ID_VENUE";
        public static final String PUBLISH_TIME_VENUE_638 = "PUBLISH_TIME_VENUE_638";
        public static final String PUBLISH_TIME_VENUE_1756 = "PUBLISH_TIME_VENUE_1756";
        /**
         * Prefix that ends in an underscore: appending 638 gives "PUBLISH_TIME_VENUE_638", the
         * same key as PUBLISH_TIME_VENUE_638, so both forms address one entry.
         */
        public static final String PUBLISH_TIME_VENUE = "PUBLISH_TIME_VENUE_";
        public static final String CURRENT_ID_VENUE = "CURRENT_ID_VENUE";
        public static final String CURRENT_ID_KIOSK = "CURRENT_ID_KIOSK";

        public static final String ZOOM_LEVEL = "ZOOM_LEVE";

        public static final String LAT_DEFAULT = "LAT";
        public static final String LONG_DEFAULT = "LONG";
        public static final String BEARING_DEFAULT = "BEARING_DEFAULT";
        public static final String ZOOM_DEFAULT = "ZOOM_DEFAULT";

        public static final String LAST_VENUE_ID = "LAST_VISITED_VENUE_ID";
        public static final String LAST_VENUE_TYPE_ID = "LAST_VENUE_TYPE_ID";
        public static final String LAST_ZOOM_LEVEL = "LAST_ZOOM_LEVEL";
        public static final String LAST_SUB_VENUE_ID = "LAST_SUB_VENUE_ID";
        public static final String LAST_FLOOR_INDEX = "LAST_FLOOR_INDEX";
        public static final String LAST_BUILD_NUMBER = "LAST_BUILD_NUMBER";

        public static final String OFFLINE_SAVE_COMPLETED = "OFFLINE_SAVE_COMPLETED";
        public static final String LAST_KNOWN_LATIDUTE = "LAST_KNOWN_LATIDUTE";
        public static final String LAST_KNOWN_LONGITUDE = "LAST_KNOWN_LONGITUDE";
        public static final String OUTDOOR_LAST_LATIDUTE = "OUTDOOR_LAST_LATIDUTE";
        public static final String OUTDOOR_LAST_LONGITUDE = "OUTDOOR_LAST_LONGITUDE";
        public static final String OUTDOOR_LAST_ZOOM_LEVEL = "OUTDOOR_LAST_ZOOM_LEVEL";

        /**
         * The "_1" suffix makes this key differ from a plain "LAST_TIME_CALL_API", so values saved
         * under another suffix are not read.
         */
        public static final String LAST_TIME_CALL_API = "LAST_TIME_CALL_API_1";
        public static final String IS_FROM_SPLASH = "IS_FROM_SPLASH";

        public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";
        public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";
        public static final String LONGITUDE = "LONGITUDE";
        public static final String LATITUDE = "LATIDUTE";
        public static final String NEED_FIND_DIRECTION = "NEED_FIND_DIRECTION";
        public static final String FACILITY_HEIGHT = "FACILITY_HEIGHT";
        public static final String FACILITY_NEED_SHOW = "FACILITY_NEED_SHOW";
        public static final String ITEM_FACILITY_SIZE = "ITEM_FACILITY_SIZE";

        public static final String IS_GOT_ALL_VENUE_FROM_API = "IS_GOT_VENUES_FROM_API";
        /**
         * Likewise suffixed "_2"; changing the suffix switches to a different stored entry.
         */
        public static final String LAST_TIME_GET_DEALS_FROM_API
                = "LAST_TIME_GET_DEALS_FROM_API_2";

        /**
         * Each filter key's value equals its constant name, so the two are interchangeable here.
         */
        public static final String FILTER_VENUE_MALLS= "FILTER_VENUE_MALLS";
        public static final String FILTER_VENUE_AIRPORT= "FILTER_VENUE_AIRPORT";
        public static final String FILTER_VENUE_STATION= "FILTER_VENUE_STATION";
        public static final String FILTER_VENUE_HOTELS= "FILTER_VENUE_HOTELS";
        public static final String FILTER_VENUE_TRADE_SHOW= "FILTER_VENUE_TRADE_SHOW";
        public static final String FILTER_VENUE_PARK= "FILTER_VENUE_PARK";
        public static final String FILTER_VENUE_SPORT= "FILTER_VENUE_SPORT";
    }

    /**
     * Maps POI type strings to string resource ids; the static block fills it once, when the class
     * is first used, and an unknown type returns null from get.
     */
    public static class POI_TYPE_NAME {
        public static final Map<String, Integer> TYPE_NAME_MAP = new HashMap<>();

        static {

            TYPE_NAME_MAP.put("poi-wc", R.string.poi_wc);
            TYPE_NAME_MAP.put("poi-staircase", R.string.poi_stair);
            TYPE_NAME_MAP.put("poi-atm", R.string.poi_atm);
            TYPE_NAME_MAP.put("poi-elevator", R.string.poi_elevator);
            TYPE_NAME_MAP.put("poi-escalator", R.string.poi_escalator);
            TYPE_NAME_MAP.put("poi-handicap-parking", R.string.poi_handicap);
            // Two type keys can share one label: "poi-handicap-parking" and "poi-handicap" both
            // resolve to poi_handicap.
            TYPE_NAME_MAP.put("poi-handicap", R.string.poi_handicap);
            TYPE_NAME_MAP.put("poi-theater", R.string.poi_theather);
            TYPE_NAME_MAP.put("poi-kid", R.string.poi_kidsplay);
            TYPE_NAME_MAP.put("poi-medical", R.string.poi_medical);
            TYPE_NAME_MAP.put("poi-info", R.string.poi_info);
            TYPE_NAME_MAP.put("poi-police", R.string.poi_police);
            TYPE_NAME_MAP.put("poi-self-parking", R.string.parking);
            TYPE_NAME_MAP.put("poi-valet-parking", R.string.poi_valet);
            TYPE_NAME_MAP.put("poi-entrance-exit", R.string.poi_exit);
            // A later put in this block replaces this "poi-coffee" entry, because HashMap keeps
            // the last value, so the key ends up mapped to poi_coffee, not poi_drink.
            TYPE_NAME_MAP.put("poi-coffee", R.string.poi_drink);
            TYPE_NAME_MAP.put("poi-taxi", R.string.taxi);
            TYPE_NAME_MAP.put("poi-ticket", R.string.ticket);
            TYPE_NAME_MAP.put("poi-counter", R.string.counter);
            TYPE_NAME_MAP.put("poi-conference", R.string.conference);
            TYPE_NAME_MAP.put("poi-smoking", R.string.smoking);
            TYPE_NAME_MAP.put("poi-pokeStop", R.string.pokestops);
            TYPE_NAME_MAP.put("poi-game-card", R.string.poi_game_card);
            TYPE_NAME_MAP.put("poi-game-slot", R.string.poi_game_slots);
            // "node-poi" lacks the "poi-" prefix used by the other keys, so lookups must use this
            // exact string.
            TYPE_NAME_MAP.put("node-poi", R.string.poi_store);
            TYPE_NAME_MAP.put("poi-gate", R.string.poi_gate);

            // airport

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
            TYPE_NAME_MAP.put("poi-vehicle-charging-station",R.string.poi_vehicle_charging_station);
            TYPE_NAME_MAP.put("poi-coffee", R.string.poi_coffee);
            TYPE_NAME_MAP.put("poi-exhibitor", R.string.poi_exhibitor);
            TYPE_NAME_MAP.put("poi-wifi", R.string.poi_wifi);
            TYPE_NAME_MAP.put("poi-bike-parking",R.string.poi_bike_parking);
            TYPE_NAME_MAP.put("poi-foundtain", R.string.poi_foundtain);
            TYPE_NAME_MAP.put("poi-kiosk", R.string.poi_kiosk);
        }
    }

    /**
     * Maps category labels to string resource ids, matched exactly, including case, spaces and
     * punctuation; "Foods" and "Food" both give poi_food, while "food" returns null.
     */
    public static class POI_CATEGORY_NAME {
        public static final Map<String, Integer> CATEGORY_POI_NAME = new HashMap<>();

        static {


            CATEGORY_POI_NAME.put("Accessories", R.string.poi_accessories);
            CATEGORY_POI_NAME.put("Auto", R.string.poi_auto);
            CATEGORY_POI_NAME.put("Cards, Books, Gifts & Stationery", R.string.poi_card_books);
            CATEGORY_POI_NAME.put("Children's & Infant Fashions", R.string.poi_children_fashions);
            CATEGORY_POI_NAME.put("Department Stores", R.string.poi_department);
            CATEGORY_POI_NAME.put("Electronics", R.string.poi_electronics);
            CATEGORY_POI_NAME.put("Entertainment", R.string.poi_entertainment);
            CATEGORY_POI_NAME.put("Foods", R.string.poi_food);
            CATEGORY_POI_NAME.put("Food", R.string.poi_food);
            CATEGORY_POI_NAME.put("Fashions", R.string.poi_fashions);
            CATEGORY_POI_NAME.put("Health, Bath & Beauty", R.string.poi_beauty);
            CATEGORY_POI_NAME.put("Home Furnishings", R.string.poi_furnishings);
            CATEGORY_POI_NAME.put("Jewelry & Watches", R.string.poi_jewelry);
            CATEGORY_POI_NAME.put("Luggage", R.string.poi_luggage);
            CATEGORY_POI_NAME.put("Men's Fashions", R.string.poi_men_fashions);
            CATEGORY_POI_NAME.put("Women's Fashions",R.string.poi_women_fashions);
            CATEGORY_POI_NAME.put("Music & Movies", R.string.poi_music);
            CATEGORY_POI_NAME.put("Photography & Printing", R.string.poi_photography);
            CATEGORY_POI_NAME.put("Restaurants", R.string.poi_restaurants);
            CATEGORY_POI_NAME.put("Seasonal & Holiday Items", R.string.poi_seasonal);
            CATEGORY_POI_NAME.put("Services", R.string.poi_services);
            CATEGORY_POI_NAME.put("Shoes & Footwear", R.string.poi_shoes);
            CATEGORY_POI_NAME.put("Specialty",  R.string.poi_specialty);
            CATEGORY_POI_NAME.put("Sporting Goods", R.string.poi_sporting);
            CATEGORY_POI_NAME.put("Sunglasses and Eyewear", R.string.poi_sunglasses);
            CATEGORY_POI_NAME.put("Teen's Fashions", R.string.poi_teen_fashions);
            CATEGORY_POI_NAME.put("Toys & Games", R.string.poi_toys_games);
            CATEGORY_POI_NAME.put("vna", R.string.vna);
        }
    }

    /**
     * Integer codes for kinds of outdoor node; the values start at 3, not 1.
     */
    public class OUTDOOR_NODE_TYPE {
        public static final int NORMAL = 3;
        public static final int EXIT = 4;
    }

    /**
     * Integer codes for how an outdoor leg is travelled.
     */
    public class OUTDOOR_NODE_TRANSPORT_TYPE {
        public static final int WALK = 1;
        public static final int TRAIN = 2;
    }

    /**
     * Integer venue type codes, numbered upward from MALL = 1.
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
     * Distance and size settings for building routes; only DISTANCE_BETWEEN_OUTDOOR_NODE is marked
     * as metres in the code.
     */
    public class Route {
        public static final double OUTDOOR_NODE_RADIUS = 5.0;
        // khoảng cách tối thiểu giữa 2 node ở danh sách outdoor, ko add node trong khoảng này
        public static final double MIN_DISTANCE_BETWEEN_NODE = 5.0;
        /**
         * Declared as float, unlike the double distances around it, so it can be passed where a
         * float is expected without a cast.
         */
        public static final float CIRCLE_RADIUS = 1.6f;

        public static final double DISTANCE_BETWEEN_OUTDOOR_NODE = 50.0; //(m)
    }

    /**
     * Maps numeric codes, held as strings, to POI type keys; lookups must pass the string "9", not
     * the int 9. Each result is also a key of POI_TYPE_NAME.TYPE_NAME_MAP, so get("17") gives
     * "poi-staircase", which in turn gives poi_stair.
     */
    public static class STAIR_TYPE {
        public static final Map<String, String > STAIR_TYPE_MAP = new HashMap<>();

        static {
            // elevator
            STAIR_TYPE_MAP.put("9", "poi-elevator");
            // Like "9" above, "11" is a string key, so an integer lookup finds nothing.
            STAIR_TYPE_MAP.put("11", "poi-escalator");
            STAIR_TYPE_MAP.put("17", "poi-staircase");
        }
    }

    /**
     * Rank values per landmark key; only the four-argument init fills it, so it stays empty if the
     * three-argument overload ran first.
     */
    public static class LANDMARK_RANK {
        public static final String AIRPORT_GATE_TYPE = "poi-polygon-parking";
        public static final Map<String, Integer> LANDMARK_RANK_MAP = new HashMap<>();
        // margin normal store
        public static final int DELTA1 = 7;
    }
}
