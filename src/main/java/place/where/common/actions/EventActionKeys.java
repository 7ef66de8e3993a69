/*
 * Names the camera-change action and the keys for its camera position and map bounds payload.
 */
package place.where.common.actions;

public class EventActionKeys {

    public static final String ACTION_CAMERA_CHANGE = "ACTION_CAMERA_CHANGE";
    public static final Object KEY_CAMERA_CHANGE = "KEY_CAMERA_CHANGE";
    public static final Object KEY_LAT_LNG_BOUND = "KEY_LAT_LNG_BOUND";
}
