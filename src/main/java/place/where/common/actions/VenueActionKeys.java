/*
 * Defines venue action names and payload keys, mostly as String actions and Object keys. Every
 * constant except VENUE_ID holds its own name as its value. String-typed static finals set from
 * literals are compile-time constants, so callers inline them and may use them as switch labels.
 * The Object-typed keys are read at run time and need a cast wherever a String is required.
 */
package place.where.common.actions;

public class VenueActionKeys {
    /**
     * Action Keys
     */

    public static final String ACTION_GET_NEW_WALL_POST_SUCCEED = "ACTION_GET_NEW_WALL_POST_SUCCEED";
    public static final String ACTION_GET_LOAD_MORE_WALL_POST_SUCCEED = "ACTION_GET_LOAD_MORE_WALL_POST_SUCCEED";
    public static final String ACTION_CREATE_POST_SUCCEED = "ACTION_CREATE_POST_SUCCEED";
    public static final String ACTION_GET_COMMENT_OF_POST_SUCCEED = "ACTION_GET_COMMENT_OF_POST_SUCCEED";
    /**
     * A timeout has its own name apart from the general API error, so a handler that checks only
     * ACTION_API_ERROR will not match a timeout.
     */
    public static final String ACTION_API_ERROR = "ACTION_API_ERROR";
    public static final String ACTION_API_TIMEOUT_ERROR = "ACTION_API_TIMEOUT_ERROR";
    public static final String ACTION_GET_VENUE_INFO_SUCCEED_LOAD_PATH =
            "ACTION_GET_VENUE_INFO_SUCCEED_LOAD_PATH";
    /**
     * Download results come in SUCCEED/FAILED pairs for the walking paths of the current and the
     * outdoor venue and for the background. POI logos have only a SUCCEED name.
     */
    public static final String ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED =
            "ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_SUCCEED";
    public static final String ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED =
            "ACTION_DOWNLOAD_WALKING_PATH_OF_CURRENT_VENUE_FAILED";
    public static final String ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_SUCCEED =
            "ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_SUCCEED";
    public static final String ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_FAILED =
            "ACTION_DOWNLOAD_WALKING_PATH_OF_OUTDOOR_VENUE_FAILED";
    public static final String ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_SUCCEED =
            "ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_SUCCEED";
    public static final String ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_FAILED =
            "ACTION_DOWNLOAD_BACKGROUND_OF_CURRENT_VENUE_FAILED";
    public static final String ACTION_DOWNLOAD_POI_LOGOS_OF_FLOOR_SUCCEED =
            "ACTION_DOWNLOAD_POI_LOGOS_OF_FLOOR_SUCCEED";
    /**
     * Venue info can be requested from the database or from memory, and the memory variant also
     * has a by-id form.
     */
    public static final String ACTION_GET_VENUE_INFO_FROM_DB = "ACTION_GET_VENUE_INFO_FROM_DB";
    public static final String ACTION_GET_VENUE_INFO_FROM_MEM = "ACTION_GET_VENUE_INFO_FROM_MEM";
    public static final String ACTION_GET_VENUE_INFO_FROM_MEM_BY_ID = "ACTION_GET_VENUE_INFO_FROM_MEM_BY_ID";
    public static final String ACTION_SEARCH_ALL_VENUE_BY_NAME =
            "ACTION_SEARCH_ALL_VENUE_BY_NAME";
    public static final String ACTION_VIEW_FLOOR_SUB_VENUE = "ACTION_VIEW_FLOOR_SUB_VENUE";
    public static final String ACTION_EXIT_SUB_VENUE = "ACTION_EXIT_SUB_VENUE";

    public static final String ACTION_SEARCH_FILTERED_VENUE_BY_NAME =
            "ACTION_SEARCH_FILTERED_VENUE_BY_NAME";

    public static final String ACTION_VIEW_INDOOR_SUB_VENUE_SELECTED =
            "ACTION_VIEW_INDOOR_SUB_VENUE_SELECTED";
    public static final String ACTION_VIEW_INDOOR_SUB_VENUE = "ACTION_VIEW_INDOOR_SUB_VENUE";


    public static final String ACTION_GET_CURRENT_VENUE = "ACTION_GET_CURRENT_VENUE";


    public static final String ACTION_GET_COMPLEX_VENUE_LIST = "ACTION_GET_COMPLEX_VENUE_LIST";

    public static final String ACTION_CHOOSE_VENUE_FROM = "ACTION_CHOOSE_VENUE_FROM";
    public static final String ACTION_CHOOSE_VENUE_TO = "ACTION_CHOOSE_VENUE_TO";

    /**
     * KEY_VENUE_TYPE is the only KEY_ constant here typed String. The keys below are typed Object
     * even though their values are strings.
     */
    public static final String KEY_VENUE_TYPE = "KEY_VENUE_TYPE";

    public static final Object KEY_VENUE_LIST = "KEY_VENUE_LIST";
    public static final Object KEY_VENUE_NAME = "KEY_VENUE_NAME";
    public static final Object KEY_VENUE = "KEY_VENUE";
    public static final Object KEY_SUB_VENUE = "KEY_SUB_VENUE";
    public static final Object KEY_FLOOR = "KEY_FLOOR";
    public static final String ACTION_SWAP_VENUE = "ACTION_SWAP_VENUE";
    /**
     * The value is "LAST_VENUE_ID", the one constant in this file whose value differs from its
     * name, so a literal "VENUE_ID" will not match it.
     */
    public static final Object VENUE_ID = "LAST_VENUE_ID";
    public static final Object KEY_MAP_LOCATION = "KEY_MAP_LOCATION";
    public static final Object KEY_SHOULD_SHOW_POI = "KEY_SHOULD_SHOW_POI";
    public static final Object KEY_TMP_VENUE = "KEY_TMP_VENUE";
    public static final Object KEY_SPEAKER_LIST = "KEY_SPEAKER_LIST";
    public static final Object KEY_SUB_VENUE_ID = "KEY_SUB_VENUE_ID";
    /**
     * WALL_POST_MODEL has no KEY_ prefix, yet it is typed Object like the KEY_ constants beside
     * it.
     */
    public static final Object WALL_POST_MODEL = "WALL_POST_MODEL";
    public static final Object KEY_WALL_MODEL_LIST = "KEY_WALL_MODEL_LIST";
    public static final Object KEY_WALL_ID = "KEY_WALL_ID";

    public static final String ACTION_READ_VENUE_FROM_ASSEST_COMPLETE = "ACTION_READ_VENUE_FROM_ASSEST_COMPLETE";
    public static final String ACTION_PATH_OFFLINE_VENUE = "ACTION_PATH_OFFLINE_VENUE";
    public static final String ACTION_GET_VENUE_INFO_SUCCEED = "ACTION_GET_VENUE_INFO_SUCCEED";
    public static final String ACTION_LIKE_POST_ERROR = "ACTION_LIKE_POST_ERROR";
    public static final String ACTION_COMMENT_ON_POST_ERROR = "ACTION_COMMENT_ON_POST_ERROR";
    public static final String ACTION_FIND_AVAILABLE_VENUE = "ACTION_FIND_AVAILABLE_VENUE";
    /**
     * Nearby venues, like venue info, have both a succeed name and a from-database name.
     */
    public static final String ACTION_GET_NEARBY_VENUES_SUCCEED =
            "ACTION_GET_NEARBY_VENUES_SUCCEED";
    public static final String ACTION_GET_NEARBY_VENUES_FROM_DB =
            "ACTION_GET_NEARBY_VENUES_FROM_DB";
    public static final String ACTION_GET_EXHIBITORS_FROM_MEM = "ACTION_GET_EXHIBITORS_FROM_MEM";
    /**
     * A data download ends in one of two names, COMPLETE or ERROR.
     */
    public static final String ACTION_DOWNLOAD_DATA_COMPLETE = "ACTION_DOWNLOAD_DATA_COMPLETE";
    public static final String ACTION_DOWNLOAD_DATA_ERROR = "ACTION_DOWNLOAD_DATA_ERROR";

    public static final String ACTION_GET_SPEAKERS_SUCCEED = "ACTION_GET_SPEAKERS_SUCCEED";
    public static final String ACTION_GET_ALL_POIS_OF_VENUE = "ACTION_GET_ALL_POIS_OF_VENUE";
    public static final String ACTION_CREATE_COMMENT_SUCCEED = "ACTION_CREATE_COMMENT_SUCCEED";

    /**
     * UPDATE_DOWNLOAD_STATUS_ERROR lacks the ACTION_ prefix but is a String like the action names,
     * so it can sit in the same switch.
     */
    public static final String ACTION_UPDATE_DOWNLOAD_STATUS = "ACTION_UPDATE_DOWNLOAD_STATUS";
    public static final String UPDATE_DOWNLOAD_STATUS_ERROR = "UPDATE_DOWNLOAD_STATUS_ERROR";

    public static final String ACTION_GET_WALL_BY_ID = "ACTION_GET_WALL_BY_ID";

    public static final String ACTION_GET_VENUE_BY_ID = "ACTION_GET_VENUE_BY_ID";

    /**
     * Private key verification uses a SUCCESS/FAIL pair, spelled unlike the SUCCEED/FAILED pairs
     * above, so the two families cannot be matched by one suffix.
     */
    public static final String ACTION_VERIFY_PRIVATE_KEY_SUCCESS = "ACTION_VERIFY_PRIVATE_KEY_SUCCESS";
    public static final String ACTION_VERIFY_PRIVATE_KEY_FAIL = "ACTION_VERIFY_PRIVATE_KEY_FAIL";
    public static final String ACTION_GET_RECENT_VENUES = "ACTION_GET_RECENT_VENUES";
    public static final String ACTION_GET_POI_INFO_SUCCEED = "ACTION_GET_POI_INFO_SUCCEED";
    /**
     * Manual selection has a separate name for choosing the parent venue.
     */
    public static final String ACTION_MANUAL_SELECT_VENUE = "ACTION_MANUAL_SELECT_VENUE";
    public static final String ACTION_MANUAL_SELECT_VENUE_PARENT = "ACTION_MANUAL_SELECT_VENUE_PARENT";
    public static final String ACTION_SELECT_AND_GO_INTO_VENUE = "ACTION_SELECT_AND_GO_INTO_VENUE";
    /**
     * Clearing targets the destination, the origin or the current venue, each by its own name.
     */
    public static final String ACTION_CLEAR_DEST_VENUE = "ACTION_CLEAR_DEST_VENUE";
    public static final String ACTION_CLEAR_FROM_VENUE = "ACTION_CLEAR_FROM_VENUE";
    public static final String ACTION_CLEAR_CURRENT_VENUE = "ACTION_CLEAR_CURRENT_VENUE";
    /**
     * The last two names are filters: one for indoor venues by type, and one for all POIs except
     * landmarks.
     */
    public static final String ACTION_FILTER_INDOOR_VENUE_BY_TYPE = "ACTION_FILTER_INDOOR_VENUE_BY_TYPE";
    public static final String ACTION_GET_ALL_POIS_EXCEPT_LANDMARK = "ACTION_GET_ALL_POIS_EXCEPT_LANDMARK";
}
