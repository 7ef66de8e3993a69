package place.where.common.actions;

import java.util.HashMap;

/**
 * A named action with its key/value data, sent by the Dispatcher to the stores. The data map is
 * mutable: a store may add derived values to it while handling the action.
 */
public class Action {
    private final String type;
    private final HashMap<String, Object> data;

    public Action(String type, HashMap<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
