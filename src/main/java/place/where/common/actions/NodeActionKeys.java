/*
 * Holds two constants, each valued as its own name: one String action and one Object key.
 */
package place.where.common.actions;

public class NodeActionKeys {
    /**
     * Action Keys
     */
    public static final String ACTION_READ_NODE_FROM_ASSET_COMPLETE =
            "ACTION_READ_NODE_FROM_ASSET_COMPLETE";

    public static final Object KEY_NODE_LIST = "KEY_NODE_LIST";
}
