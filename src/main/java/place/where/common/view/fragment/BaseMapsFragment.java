/*
 * Supplies the shared stores, busses, action creators and preferences that map fragments use. The
 * application's component fills the fields in onCreate, so subclasses may read them only after
 * super.onCreate has run.
 */
package place.where.common.view.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.app.ApplicationLoader;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

/**
 * Base of the map screens' fragments: the shared stores, busses and action creators, injected in
 * onCreate.
 */
public class BaseMapsFragment extends Fragment {

    /**
     * Each injected field stays null until onCreate runs the injection below.
     */
    @Inject
    ActionsCreator mActionsCreator;
    @Inject
    DataBus mDataBus;
    @Inject
    Dispatcher mDispatcher;
    @Inject
    VenueStore mVenueStore;
    @Inject
    LogActionCreator mLogActionCreator;
    @Inject
    SharedPreferences mPreferences;
    @Inject
    VenueActionsCreator mVenueActionsCreator;

    protected ApplicationLoader application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = ApplicationLoader.getInstance();
        // inject fills every @Inject field above from the app-wide component.
        application.getApplicationComponents().inject(this);
    }
}
