package place.where.common.stores;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import place.where.common.actions.Action;
import place.where.common.actions.GenericActionKeys;
import place.where.common.app.ApplicationLoader;
import place.where.common.busses.DataBus;
import place.where.common.database.DatabaseManager;
import place.where.common.database.IDatabaseManager;
import place.where.common.dispatchers.Dispatcher;

/**
 * Base of the stores: receives actions from the Dispatcher (onAction) and posts its changes on
 * the DataBus. A store is registered with the Dispatcher by the screen that shows it.
 */
public abstract class Store {
    protected final ApplicationLoader mApplicationLoader;
    protected final Dispatcher mDispatcher;
    protected DataBus mDataBus;
    protected IDatabaseManager mDatabaseManager;
    protected SharedPreferences mPreferences;
    protected ErrorStoreChangeEvent mErrorStoreChangeEvent;

    protected Store(ApplicationLoader applicationLoader, Dispatcher dispatcher) {
        mApplicationLoader = applicationLoader;
        mDispatcher = dispatcher;
        mDatabaseManager = DatabaseManager.getInstance(applicationLoader);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(applicationLoader);
    }

    /**
     * Puts the action's message (KEY_MESSAGE) into the error event of the action being handled.
     */
    protected void getMessageOfErrorEvent(Action action) {
        mErrorStoreChangeEvent.setMessage((String) action.getData().get(GenericActionKeys.KEY_MESSAGE));
    }

    void emitStoreChange() {
        mDataBus.post(changeEvent());
    }

    abstract StoreChangeEvent changeEvent();

    public abstract void onAction(Action action);
}
