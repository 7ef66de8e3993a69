package place.where.common.dispatchers;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.actions.Action;
import place.where.common.busses.ActionBus;
import place.where.common.utils.ThreadUtils;

/**
 * Sends actions over the ActionBus to the registered stores and views. Actions dispatched from a
 * background thread are handed to the main thread first, because stores answer on the DataBus,
 * which only accepts posts from the main thread.
 */
@Singleton
public class Dispatcher {
    private final ActionBus bus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public Dispatcher(ActionBus bus) {
        this.bus = bus;
    }

    public void register(Object object) {
        bus.register(object);
    }

    public void unregister(Object object) {
        bus.unregister(object);
    }

    /**
     * keysAndValues alternate: key (String), value, key, value...
     */
    public void dispatch(String type, Object... keysAndValues) {
        Action action = packAction(type, keysAndValues);
        if (ThreadUtils.isMainThread()) {
            bus.post(action);
        } else {
            mainHandler.post(() -> bus.post(action));
        }
    }

    public static Action packAction(String type, Object... keysAndValues) {
        if (type == null || type.isEmpty()) {
            throw new IllegalArgumentException("Type must not be empty");
        }
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Data must be a valid list of key,value pairs");
        }
        HashMap<String, Object> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Action(type, data);
    }
}
