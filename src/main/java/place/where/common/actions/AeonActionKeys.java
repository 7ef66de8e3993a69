/*
 * Holds the action name and payload key for fetching top POIs.
 */
package place.where.common.actions;

public class AeonActionKeys {

    public static final String ACTION_GET_TOP_POI ="ACTION_GET_TOP_POI";
    public static final String KEY_GET_TOP_POI = "KEY_GET_TOP_POI";
}
