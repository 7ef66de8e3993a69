/*
 * Action names and payload keys for choosing a floor either by its position in a list or by its
 * level number. ActionsCreator's two floor selection methods send these.
 */
package place.where.common.actions;

public class FloorLevelActionKeys {

    public static final String KEY_FLOOR_POSITION = "KEY_FLOOR_POSITION";
    public static final String KEY_FLOOR_LEVEL = "KEY_FLOOR_LEVEL";

    public static final String ACTION_SELECT_FLOOR_INDEX = "ACTION_SELECT_FLOOR_INDEX";

    public static final String ACTION_SELECT_FLOOR_BY_LEVEL = "ACTION_SELECT_FLOOR_BY_LEVEL";
}
